/*
 * Keeps the promoted-apps JSON in the app's private shared preferences under one key. setAdData
 * stores the text as received, and getAdData parses it with Gson each time it is read.
 */
package com.velvoto.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.velvoto.model.AdvertiseModel;

public class Utils {
    private static final String PREFERENCES = "velvoto";
    private static final String KEY_AD_DATA = "ad_data";

    /**
     * The promoted-apps list that the splash screen saved, or null when it saved none.
     */
    public static AdvertiseModel getAdData(Context context) {
        String json = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_AD_DATA, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, AdvertiseModel.class);
    }

    public static void setAdData(Context context, String json) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(KEY_AD_DATA, json).apply();
    }
}
