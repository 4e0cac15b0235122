package com.velvoto.utils;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.velvoto.R;

/**
 * A Google Mobile Ads interstitial that is loaded ahead and shown on a tap.
 */
public class Interstitial {
    private final InterstitialAd interstitialAd;

    public Interstitial(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the loaded ad, if there is one, and asks for the next unless one is on its way.
     */
    public void showAdOnClick() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        if (!interstitialAd.isLoading()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
