/*
 * House rewarded ad that needs load before show: load only sets a flag, and show before it does
 * nothing, with no callback. show starts HouseAdActivity from the stored activity with the
 * rewarded flag set, so its close button reports a reward.
 */
package com.free.iab.vip.ad.custom;

import androidx.appcompat.app.AppCompatActivity;

import com.free.iab.vip.ad.AdCallback;

/**
 * The app's own rewarded house ad.
 */
public class CustomRewardedAd {
    private final AppCompatActivity activity;
    private final String adId;
    private boolean loaded = false;

    public CustomRewardedAd(AppCompatActivity activity, String adId) {
        this.activity = activity;
        this.adId = adId;
    }

    public void load() {
        loaded = true;
    }

    public void show(AdCallback callback) {
        if (loaded) {
            HouseAdActivity.show(activity, adId, callback, true);
        }
    }
}
