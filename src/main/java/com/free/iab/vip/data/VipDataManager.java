/*
 * init reads ownership once per call and only ever sets ad-free to true, never back to false; it
 * goes through LiveData.setValue, so call it on the main thread.
 */
package com.free.iab.vip.data;

import android.app.Application;

import com.free.iab.vip.config.ConfigManager;

import billing.BillingService;

/**
 * Asks the billing service whether the VIP is owned; only then does the app run ad-free.
 */
public class VipDataManager {
    private static VipDataManager instance;

    public static synchronized VipDataManager getInstance(Application application) {
        if (instance == null) {
            instance = new VipDataManager();
        }
        return instance;
    }

    public void init() {
        if (BillingService.isVipOwned()) {
            ConfigManager.getInstance().setAdFree(true);
        }
    }
}
