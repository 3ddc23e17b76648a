// Stand-in for the Google Mobile Ads SDK (no ad server can be reached here): only the members the
// app calls. show() reports opened, the earned reward, then closed; unloaded, failed to show.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    /** The code show() fails with when no ad is loaded. */
    public static final int ERROR_CODE_AD_NOT_READY = 3;

    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        AdRequest.answer(adUnitId, () -> {
            loaded = true;
            callback.onRewardedAdLoaded();
        }, callback::onRewardedAdFailedToLoad);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            callback.onRewardedAdFailedToShow(ERROR_CODE_AD_NOT_READY);
            return;
        }
        loaded = false;
        callback.onRewardedAdOpened();
        // The reward comes on every shown ad, while the SDK grants it only once the user has
        // watched enough.
        callback.onUserEarnedReward(new RewardItem() {
        });
        callback.onRewardedAdClosed();
    }
}
