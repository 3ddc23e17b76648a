/*
 * One shared LiveData for the ad-free flag, with no value until init or setAdFree runs; both set
 * it the same way, through setValue, so both must be called on the main thread.
 */
package com.free.iab.vip.config;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Whether the app runs without ads (true only for a VIP).
 */
public class ConfigManager {
    private static ConfigManager instance;

    private final MutableLiveData<Boolean> adFreeStatus = new MutableLiveData<>();

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public void init(boolean adFree) {
        adFreeStatus.setValue(adFree);
    }

    public void setAdFree(boolean adFree) {
        adFreeStatus.setValue(adFree);
    }

    public LiveData<Boolean> getAdFreeStatus() {
        return adFreeStatus;
    }
}
