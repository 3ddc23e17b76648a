/*
 * AdMob interstitial presenter that works from the application context, so it needs no activity.
 * Each load builds a fresh `InterstitialAd` whose listener stores it in its field only after it
 * has loaded, then reports back to the base bookkeeping. Showing takes the stored ad, clears the
 * field and swaps in a listener that forwards open and close to the caller's callback. It then
 * shows the ad and starts the next load. The custom ad object is created once and reused for every
 * later show.
 */
package com.free.iab.vip.ad.presenter;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cloud.freevpn.base.util.LogUtil;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.custom.CustomInterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitialPresenter extends AdPresenter {
    private static final String TAG = "AdmobInterstitialPresenter";

    /**
     * Null until a load succeeds and again right after the ad is shown, so a non-null value means
     * one unshown ad.
     */
    private InterstitialAd primaryAd = null;
    private InterstitialAd secondaryAd = null;
    private CustomInterstitialAd customAd = null;

    public AdmobInterstitialPresenter(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void loadPrimary() {
        LogUtil.log(TAG, "loadAdmobPrimaryAd");
        // Marked before the request so a `loadAllAds` running meanwhile skips this source.
        markPrimaryLoading();
        final InterstitialAd ad = new InterstitialAd(getApplication().getApplicationContext());
        ad.setAdUnitId(getAdConfig().getPrimaryAdUnitId());
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                LogUtil.log(TAG, "loadAdmobPrimaryAd onAdLoaded");
                // Assigning only on success keeps a half-loaded or failed ad out of `primaryAd`.
                primaryAd = ad;
                onPrimaryLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                LogUtil.log(TAG, "loadAdmobPrimaryAd onAdFailedToLoad@" + errorCode);
                onPrimaryFailed();
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void loadSecondary() {
        LogUtil.log(TAG, "loadAdmobSecondaryAd");
        markSecondaryLoading();
        final InterstitialAd ad = new InterstitialAd(getApplication().getApplicationContext());
        ad.setAdUnitId(getAdConfig().getSecondaryAdUnitId());
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                LogUtil.log(TAG, "loadAdmobSecondaryAd onAdLoaded");
                secondaryAd = ad;
                onSecondaryLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                LogUtil.log(TAG, "loadAdmobSecondaryAd onAdFailedToLoad@" + errorCode);
                onSecondaryFailed();
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void loadCustom() {
        LogUtil.log(TAG, "loadCustomAd");
        // After the first call this always returns early, so the same `CustomInterstitialAd`
        // instance serves every later `showCustom`.
        if (customAd != null) {
            return;
        }
        customAd = new CustomInterstitialAd(getApplication().getApplicationContext(), getAdConfig().getCustomAdId());
        customAd.load();
    }

    @Override
    protected boolean showPrimary(@Nullable final AdCallback callback) {
        if (primaryAd != null && primaryAd.isLoaded()) {
            LogUtil.log(TAG, "showAdmobPrimaryAd");
            final InterstitialAd ad = primaryAd;
            // Clearing first stops a second `show` from reusing this ad, and leaves the slot free
            // for the ad `loadPrimary` is about to request.
            primaryAd = null;
            // Replacing the listener drops the load listener; only open and close reach the
            // caller.
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    if (callback != null) {
                        callback.onAdClosed();
                    }
                }

                @Override
                public void onAdOpened() {
                    if (callback != null) {
                        callback.onAdOpened();
                    }
                }
            });
            ad.show();
            // Called directly, so the reload skips both the 50-minute check and the loading flag.
            loadPrimary();
            return true;
        }
        // A null slot starts a load here, again bypassing `canLoadPrimary` and the loading flag. A
        // present but not-yet-loaded ad starts nothing, and false lets `show` fall through to the
        // secondary source.
        if (primaryAd == null) {
            loadPrimary();
        }
        return false;
    }

    @Override
    protected boolean showSecondary(@Nullable final AdCallback callback) {
        if (secondaryAd != null && secondaryAd.isLoaded()) {
            LogUtil.log(TAG, "showAdmobSecondaryAd");
            final InterstitialAd ad = secondaryAd;
            secondaryAd = null;
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    if (callback != null) {
                        callback.onAdClosed();
                    }
                }

                @Override
                public void onAdOpened() {
                    if (callback != null) {
                        callback.onAdOpened();
                    }
                }
            });
            ad.show();
            loadSecondary();
            return true;
        }
        // Same rule as the primary slot: reload only when empty, then report false so custom gets
        // its turn.
        if (secondaryAd == null) {
            loadSecondary();
        }
        return false;
    }

    /**
     * Returns true as soon as a custom ad object exists; whether it has content to display is left
     * to `CustomInterstitialAd`.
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
