/*
 * Stores nothing; passes the Application and the optional callback straight to
 * BillingService.connect.
 */
package com.free.iab.vip.config;

import android.app.Application;

import androidx.annotation.Nullable;

import billing.BillingService;

/**
 * Connects to the billing service; onConnected, when given, runs once it is connected.
 */
public class VipHelper {
    public static void init(Application application, @Nullable Runnable onConnected) {
        BillingService.connect(application, onConnected);
    }
}
