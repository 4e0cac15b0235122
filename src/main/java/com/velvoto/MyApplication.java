/*
 * Application subclass that, when the process starts, initializes the mobile ads SDK and OneSignal
 * push messaging, and sends each opened notification back into the app through SplashActivity. A
 * category in the notification's additional data is forwarded as an intent extra. The inner
 * handler builds its intent from the context field, which is only set in onCreate.
 */
package com.velvoto;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velvoto.users.SplashActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class MyApplication extends Application {
    /**
     * Used both as the JSON key read from the notification data and as the intent extra name, so
     * the sender and the receiving activity must use the same string.
     */
    public static final String KEY_CATEGORY = "key_category";
    private String url;
    private Context context;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // The completion listener is empty, so nothing waits for ad initialization before the
        // OneSignal setup runs.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // OneSignal Initialization
        OneSignal.setAppId(context.getApplicationContext().getString(R.string.onrsignal_app_id));
        OneSignal.initWithContext(this);
        OneSignal.setNotificationOpenedHandler(new CustomNotificationOpenedHandler());
    }

    public class CustomNotificationOpenedHandler implements OneSignal.OSNotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenedResult result) {
            JSONObject data = result.getNotification().getAdditionalData();
            String customID = null;

            if (data != null) {
                // optString with a null fallback returns null when the key is absent, so customID
                // stays null and no extra is attached.
                customID = data.optString(KEY_CATEGORY, null);
                if (customID != null) {
                    Log.i("OneSignalExample", "customkey set with value: " + customID);
                }
            }
            Intent intent = new Intent(context, SplashActivity.class);
            // Starting an activity from an Application context requires FLAG_ACTIVITY_NEW_TASK;
            // the clear flags replace any existing task with the splash screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (customID != null) {
                intent.putExtra(KEY_CATEGORY, customID);
            }
            startActivity(intent);
        }
    }

}
