/*
 * Every method is empty, so an event a subclass doesn't override is dropped. HouseAdActivity
 * reports opened, reward and closed in that order.
 */
package com.free.iab.vip.ad;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * What an ad reports while shown; a caller overrides only what it needs.
 */
public abstract class AdCallback {
    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onUserEarnedReward(RewardItem rewardItem) {
    }

    public void onAdFailedToShow(int errorCode) {
    }
}
