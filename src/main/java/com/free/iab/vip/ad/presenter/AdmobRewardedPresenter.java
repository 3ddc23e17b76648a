/*
 * AdMob rewarded presenter that can only be built from an activity, which it passes to each
 * `RewardedAd` and to `show`. Loading mirrors the interstitial presenter: a new ad is stored in
 * its public field only when its load callback succeeds. Showing instead clears the slot and
 * starts the next load before calling `show`. Its show callback forwards opened, closed, reward
 * earned and failed-to-show to the caller. The custom rewarded ad is created once and reused.
 */
package com.free.iab.vip.ad.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import cloud.freevpn.base.util.LogUtil;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.custom.CustomRewardedAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdmobRewardedPresenter extends AdPresenter {
    private static final String TAG = "AdmobRewardedPresenter";

    /**
     * Public and writable from outside, so assigning these skips the loading flags and timestamps
     * kept by `AdPresenter`.
     */
    public RewardedAd primaryAd = null;
    public RewardedAd secondaryAd = null;
    public CustomRewardedAd customAd = null;

    public AdmobRewardedPresenter(@NonNull AppCompatActivity activity) {
        super(activity);
    }

    @Override
    protected void loadPrimary() {
        LogUtil.log(TAG, "loadAdmobPrimaryAd");
        markPrimaryLoading();
        // `getActivity` is non-null here because the only constructor passes an activity to
        // `super`.
        final RewardedAd ad = new RewardedAd(getActivity(), getAdConfig().getPrimaryAdUnitId());
        ad.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                LogUtil.log(TAG, "loadAdmobPrimaryAd onRewardedAdLoaded");
                // The slot is filled only on success; a failure leaves it as it was and just
                // clears the loading flag.
                primaryAd = ad;
                onPrimaryLoaded();
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                LogUtil.log(TAG, "loadAdmobPrimaryAd onRewardedAdFailedToLoad@" + errorCode);
                onPrimaryFailed();
            }
        });
    }

    @Override
    protected void loadSecondary() {
        LogUtil.log(TAG, "loadAdmobSecondaryAd");
        markSecondaryLoading();
        final RewardedAd ad = new RewardedAd(getActivity(), getAdConfig().getSecondaryAdUnitId());
        ad.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                LogUtil.log(TAG, "loadAdmobSecondaryAd onRewardedAdLoaded");
                secondaryAd = ad;
                onSecondaryLoaded();
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                LogUtil.log(TAG, "loadAdmobSecondaryAd onRewardedAdFailedToLoad@" + errorCode);
                onSecondaryFailed();
            }
        });
    }

    @Override
    protected void loadCustom() {
        LogUtil.log(TAG, "loadCustomAd");
        if (customAd != null) {
            return;
        }
        // Created once per presenter; later calls return early above.
        customAd = new CustomRewardedAd(getActivity(), getAdConfig().getCustomAdId());
        customAd.load();
    }

    @Override
    protected boolean showPrimary(@Nullable final AdCallback callback) {
        if (primaryAd != null && primaryAd.isLoaded()) {
            LogUtil.log(TAG, "showAdmobPrimaryAd");
            final RewardedAd ad = primaryAd;
            // The slot is cleared and a new load is started before showing. The new load builds
            // its own `RewardedAd`, so `ad` is still the one shown. The new ad only replaces the
            // slot once its load succeeds.
            primaryAd = null;
            loadPrimary();
            // Rewarded ads report show events through this callback, not through a listener set at
            // load time.
            ad.show(getActivity(), new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    LogUtil.log(TAG, "showAdmobPrimaryAd onRewardedAdOpened");
                    if (callback != null) {
                        callback.onAdOpened();
                    }
                }

                @Override
                public void onRewardedAdClosed() {
                    LogUtil.log(TAG, "showAdmobPrimaryAd onRewardedAdClosed");
                    if (callback != null) {
                        callback.onAdClosed();
                    }
                }

                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    LogUtil.log(TAG, "showAdmobPrimaryAd onUserEarnedReward");
                    if (callback != null) {
                        callback.onUserEarnedReward(rewardItem);
                    }
                }

                // The error code goes to the caller, but `showPrimary` has already returned true.
                // `show` therefore never falls back to the secondary or custom source after a show
                // failure.
                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    LogUtil.log(TAG, "showAdmobPrimaryAd onRewardedAdFailedToShow");
                    if (callback != null) {
                        callback.onAdFailedToShow(errorCode);
                    }
                }
            });
            return true;
        }
        // A null slot triggers a load that skips the 50-minute and in-flight checks. A present but
        // unloaded ad is left to finish, and false lets `show` move on.
        if (primaryAd == null) {
            loadPrimary();
        }
        return false;
    }

    @Override
    protected boolean showSecondary(@Nullable final AdCallback callback) {
        if (secondaryAd != null && secondaryAd.isLoaded()) {
            LogUtil.log(TAG, "showAdmobSecondaryAd");
            final RewardedAd ad = secondaryAd;
            secondaryAd = null;
            loadSecondary();
            ad.show(getActivity(), new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    LogUtil.log(TAG, "showAdmobSecondaryAd onRewardedAdOpened");
                    if (callback != null) {
                        callback.onAdOpened();
                    }
                }

                @Override
                public void onRewardedAdClosed() {
                    LogUtil.log(TAG, "showAdmobSecondaryAd onRewardedAdClosed");
                    if (callback != null) {
                        callback.onAdClosed();
                    }
                }

                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    LogUtil.log(TAG, "showAdmobSecondaryAd onUserEarnedReward");
                    if (callback != null) {
                        callback.onUserEarnedReward(rewardItem);
                    }
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    LogUtil.log(TAG, "showAdmobSecondaryAd onRewardedAdFailedToShow");
                    if (callback != null) {
                        callback.onAdFailedToShow(errorCode);
                    }
                }
            });
            return true;
        }
        // Same as the primary slot: reload only when empty, then return false so custom is tried.
        if (secondaryAd == null) {
            loadSecondary();
        }
        return false;
    }

    /**
     * True whenever the custom object exists, even if it has nothing loaded; its own `show`
     * decides what the callback receives.
     */
    @Override
    protected boolean showCustom(@Nullable final AdCallback callback) {
        LogUtil.log(TAG, "showCustomAd");
        if (customAd != null) {
            customAd.show(callback);
            return true;
        }
        loadCustom();
        return false;
    }
}
