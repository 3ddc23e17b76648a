/*
 * House interstitial that needs load before show: load only sets a flag, and show before it does
 * nothing, with no callback. show starts HouseAdActivity with the stored context and no reward.
 */
package com.free.iab.vip.ad.custom;

import android.content.Context;

import com.free.iab.vip.ad.AdCallback;

/**
 * The app's own interstitial house ad.
 */
public class CustomInterstitialAd {
    private final Context context;
    private final String adId;
    private boolean loaded = false;

    public CustomInterstitialAd(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    public void load() {
        loaded = true;
    }

    public void show(AdCallback callback) {
        if (loaded) {
            HouseAdActivity.show(context, adId, callback, false);
        }
    }
}
