/*
 * Base for the Robolectric tests. Before each test it pauses Choreographer frames; after it, it
 * nulls the static instance field of a fixed list of singleton classes and clears the VIP test
 * flag. It also offers helpers that run the main looper until a condition holds, count log lines
 * by tag and exact text, and read the resource id an ImageView's drawable was made from.
 */
package com.pririrel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

/**
 * Each test starts the app anew: singletons that the last test's app made are dropped after it.
 */
public abstract class AppTestCase {
    /** The port of the api_base_url setting. */
    protected static final int API_PORT = 8765;

    /** The wave rings animate forever: frames come only as the clock is moved on. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void dropSingletons() throws Exception {
        for (String name : new String[]{"com.pririrel.cloud.CloudInfoDataManager",
                "cloud.freevpn.common.network.ApiClient", "cloud.freevpn.common.channel.ChannelManager",
                "cloud.freevpn.common.core.manager.CoreManager", "cloud.freevpn.common.region.RegionProvider",
                "cloud.freevpn.core.service.CoreServiceManager", "cloud.freevpn.core.ping.PingManager",
                "com.free.iab.vip.config.ConfigManager", "com.free.iab.vip.data.VipDataManager",
                "com.free.iab.vip.ad.AdManager"}) {
            // Each listed class needs a static field named instance: a missing class or field
            // throws here and fails the test in teardown. The null target works because the field
            // is static.
            java.lang.reflect.Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        billing.BillingService.setVipOwnedForTest(false);
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds of wall-clock time. Each round moves the looper clock 20 ms and sleeps 20 ms
        // of real time so other threads can progress; the condition is checked first, so one that
        // already holds returns at once.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /**
     * Matches the whole message, not a substring, among all logs ShadowLog holds for that tag.
     */
    protected static long count(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(msg)).count();
    }

    protected static boolean logged(String tag, String msg) {
        return count(tag, msg) > 0;
    }

    /**
     * Gives the resource id the shadow recorded, so it is meaningful only for drawables created
     * from a resource.
     */
    protected static int iconOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
