/*
 * Runs app start-up setup in a fixed sequence: core manager, config, VIP helper, a cloud config
 * refresh, then VIP data.
 */
package com.pririrel.init;

import android.app.Application;

import androidx.annotation.NonNull;

import cloud.freevpn.common.core.manager.CoreManager;

import com.free.iab.vip.config.ConfigManager;
import com.free.iab.vip.config.VipHelper;
import com.pririrel.cloud.CloudInfoDataManager;
import com.free.iab.vip.data.VipDataManager;

public class AppInitializer {
    public static void init(@NonNull Application app) {
        CoreManager.getInstance(app.getApplicationContext()).init(null);
        ConfigManager.getInstance().init(false);
        VipHelper.init(app, null);
        // This only starts a fetch. Its result goes to storage, not to the CloudInfo already held
        // in memory.
        CloudInfoDataManager.getInstance(app.getApplicationContext()).refresh();
        VipDataManager.getInstance(app).init();
    }
}
