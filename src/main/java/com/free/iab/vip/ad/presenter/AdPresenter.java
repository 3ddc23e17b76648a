/*
 * Base class for ad presenters that serve one placement from three sources: primary, secondary and
 * custom. `load` stores the placement id and `AdConfig`, clears all load bookkeeping and calls
 * `loadAllAds`. `loadAllAds` asks the subclass to load each enabled source that is neither in
 * flight nor loaded within the last 50 minutes. `show` tries primary, then secondary, then custom,
 * and stops at the first whose `showX` returns true. Subclasses must call `markXLoading` before a
 * request and `onXLoaded` or `onXFailed` when it ends, because those flags and timestamps gate
 * later loads. Presenters built from an activity also get a lifecycle observer for `AdManager`
 * registration and IronSource pause/resume.
 */
package com.free.iab.vip.ad.presenter;

import android.app.Application;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.free.iab.vip.ad.AdManager;
import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.bean.AdConfig;
import com.free.iab.vip.config.ConfigManager;
import com.ironsource.mediationsdk.IronSource;

public abstract class AdPresenter {
    private Application application = null;
    private AppCompatActivity activity = null;
    private String placementId = null;
    private AdConfig adConfig = null;
    /**
     * `elapsedRealtime` of the last successful load of each source, where 0 means never loaded;
     * `canLoadPrimary` and `canLoadSecondary` read these.
     */
    private long primaryLoadedAt = 0;
    private long secondaryLoadedAt = 0;
    /**
     * True from `markXLoading` until the matching loaded or failed callback, so `loadAllAds` does
     * not start a second request while one is pending.
     */
    private boolean primaryLoading = false;
    private boolean secondaryLoading = false;

    public AdPresenter(@NonNull Application application) {
        this.application = application;
    }

    public AdPresenter(@NonNull AppCompatActivity activity) {
        this.application = activity.getApplication();
        this.activity = activity;
        // Only presenters built with an activity observe its lifecycle; the observer holds a
        // reference back to this presenter through the inner class.
        getActivity().getLifecycle().addObserver(new LifecycleObserverImpl());
    }

    protected abstract void loadPrimary();

    protected abstract void loadSecondary();

    protected abstract void loadCustom();

    protected abstract boolean showPrimary(@Nullable AdCallback callback);

    protected abstract boolean showSecondary(@Nullable AdCallback callback);

    protected abstract boolean showCustom(@Nullable AdCallback callback);

    public Application getApplication() {
        return application;
    }

    @Nullable
    public AppCompatActivity getActivity() {
        return activity;
    }

    @Nullable
    public String getPlacementId() {
        return placementId;
    }

    @Nullable
    public AdConfig getAdConfig() {
        return adConfig;
    }

    /**
     * Zeroing the timestamps and flags lets a new placement or config load at once, whatever
     * earlier loads did.
     */
    public void load(@NonNull String placementId, @NonNull AdConfig adConfig) {
        this.placementId = placementId;
        this.adConfig = adConfig;
        this.primaryLoadedAt = 0;
        this.secondaryLoadedAt = 0;
        this.primaryLoading = false;
        this.secondaryLoading = false;
        loadAllAds();
    }

    /**
     * A source loads only if it is enabled, outside the 50-minute window and not already loading;
     * either of the last two blocks it on its own.
     */
    public void loadAllAds() {
        if (isAdDisabled() || getAdConfig() == null) {
            return;
        }
        if (getAdConfig().isPrimaryEnabled() && canLoadPrimary()) {
            if (!primaryLoading) {
                loadPrimary();
            }
        }
        if (getAdConfig().isSecondaryEnabled() && canLoadSecondary()) {
            if (!secondaryLoading) {
                loadSecondary();
            }
        }
        // Custom is requested on every pass; subclasses turn repeat calls into no-ops.
        loadCustom();
    }

    /**
     * When ads are disabled or no config is set, this returns without touching the callback. The
     * caller is never told whether any ad was shown.
     */
    public void show(@Nullable AdCallback callback) {
        if (isAdDisabled() || getAdConfig() == null) {
            return;
        }
        if (getAdConfig().isPrimaryEnabled() && showPrimary(callback)) {
            return;
        }
        if (getAdConfig().isSecondaryEnabled() && showSecondary(callback)) {
            return;
        }
        showCustom(callback);
    }

    // A new load is allowed 50 minutes after the last successful one.
    protected boolean canLoadPrimary() {
        // Example: a load finishing at 1,000,000 ms of elapsed time allows the next one from
        // 4,000,000 ms on, since 3,000,000 ms is 50 minutes. `elapsedRealtime` keeps counting
        // through deep sleep and ignores wall-clock changes.
        return this.primaryLoadedAt == 0 || SystemClock.elapsedRealtime() - this.primaryLoadedAt >= 3_000_000L;
    }

    protected boolean canLoadSecondary() {
        return this.secondaryLoadedAt == 0 || SystemClock.elapsedRealtime() - this.secondaryLoadedAt >= 3_000_000L;
    }

    protected void markPrimaryLoading() {
        this.primaryLoading = true;
    }

    protected void markSecondaryLoading() {
        this.secondaryLoading = true;
    }

    /**
     * Stamping the time here starts the 50-minute window, and clearing the flag lets later checks
     * go by the window alone.
     */
    protected void onPrimaryLoaded() {
        this.primaryLoadedAt = SystemClock.elapsedRealtime();
        this.primaryLoading = false;
    }

    protected void onSecondaryLoaded() {
        this.secondaryLoadedAt = SystemClock.elapsedRealtime();
        this.secondaryLoading = false;
    }

    /**
     * A failure clears only the flag; the timestamp of an earlier success stays. A source that
     * never loaded can therefore retry on the next `loadAllAds`.
     */
    protected void onPrimaryFailed() {
        this.primaryLoading = false;
    }

    protected void onSecondaryFailed() {
        this.secondaryLoading = false;
    }

    /**
     * A null status counts as ads enabled.
     */
    protected boolean isAdDisabled() {
        // The `Boolean` is unboxed by hand so a missing value reads as false instead of throwing.
        Boolean disabled = ConfigManager.getInstance().getAdFreeStatus().getValue();
        return disabled == null ? false : disabled;
    }

    /**
     * Ties registration with `AdManager` to create/destroy and forwards resume/pause to
     * IronSource, all keyed by the current placement id and activity.
     */
    private class LifecycleObserverImpl implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void onCreate() {
            registerPresenter();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            resumeIronSource();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            pauseIronSource();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            unregisterPresenter();
        }
    }

    private void registerPresenter() {
        AdManager.getInstance().register(placementId, this);
    }

    private void resumeIronSource() {
        IronSource.onResume(activity);
    }

    private void pauseIronSource() {
        IronSource.onPause(activity);
    }

    private void unregisterPresenter() {
        AdManager.getInstance().unregister(placementId);
    }
}
