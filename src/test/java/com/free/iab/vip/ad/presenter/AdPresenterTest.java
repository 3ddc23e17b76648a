/*
 * Drives the interstitial and rewarded ad presenters under Robolectric and checks them through one
 * callback that records events in order, and through counts of exact log lines. Interstitial
 * presenters come from AdPresenterFactory with an AdConfig that switches each of two AdMob units
 * on or off. The helper then runs the main looper until idle, so pending main-thread work ends
 * before the presenter is used. The cases cover the order of primary, secondary and house ad, the
 * reload interval, the rewarded presenter's tie to MainActivity's lifecycle, VIP suppression, and
 * the factory's reflective constructor lookup.
 */
package com.free.iab.vip.ad.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.AdManager;
import com.free.iab.vip.ad.bean.AdConfig;
import com.free.iab.vip.ad.custom.HouseAdActivity;
import com.free.iab.vip.data.VipDataManager;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.pririrel.AppTestCase;
import com.pririrel.vpnmaster.free.unblock.vpn.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import billing.BillingService;

@RunWith(RobolectricTestRunner.class)
public class AdPresenterTest extends AppTestCase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the callback below in the order the presenter calls it; JUnit makes a new test
     * instance per test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private final AdCallback callback = new AdCallback() {
        @Override
        public void onAdOpened() {
            events.add("opened");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            events.add("reward");
        }
    };

    /**
     * The two flags pick which AdMob units are on; "house" is passed as the last AdConfig argument
     * in every case.
     */
    private AdmobInterstitialPresenter interstitial(boolean primary, boolean secondary) {
        AdmobInterstitialPresenter presenter = AdPresenterFactory.create(AdmobInterstitialPresenter.class, app, "test",
                new AdConfig(primary, com.pririrel.ads.AdConfig.AD_UNIT_ID_1, secondary, com.pririrel.ads.AdConfig.AD_UNIT_ID_2, "house"));
        shadowOf(Looper.getMainLooper()).idle();
        return presenter;
    }

    @Test
    public void interstitialShowsPrimaryThenSecondaryThenHouseAd() {
        // With both units on, the counts below show only the primary was shown; with the primary
        // off, the secondary is shown. Each show adds one opened and closed pair.
        interstitial(true, true).show(callback);
        interstitial(false, true).show(callback);
        assertEquals(List.of("opened", "closed", "opened", "closed"), events);
        assertEquals(1, count("AdmobInterstitialPresenter", "showAdmobPrimaryAd"));
        assertEquals(1, count("AdmobInterstitialPresenter", "showAdmobSecondaryAd"));

        // With both units off, the presenter starts HouseAdActivity instead; the third opened and
        // closed pair is checked only after that activity's close button is clicked and it is
        // destroyed.
        interstitial(false, false).show(callback);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HouseAdActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<HouseAdActivity> houseAd = Robolectric.buildActivity(HouseAdActivity.class, intent).setup();
        houseAd.get().findViewById(android.R.id.closeButton).performClick();
        houseAd.destroy();
        assertEquals(List.of("opened", "closed", "opened", "closed", "opened", "closed"), events);
    }

    @Test
    public void reloadWaitsFiftyMinutesAndForTheRequestInFlight() {
        // Trace: the first loadAllAds starts one load; calls right after the looper idles and 49
        // minutes later start none; after one more minute, at 50, a call starts the second load.
        AdmobInterstitialPresenter presenter = AdPresenterFactory.create(AdmobInterstitialPresenter.class, app, "test",
                new AdConfig(true, com.pririrel.ads.AdConfig.AD_UNIT_ID_1, false, "", "house"));
        presenter.loadAllAds();
        assertEquals(1, count("AdmobInterstitialPresenter", "loadAdmobPrimaryAd"));
        shadowOf(Looper.getMainLooper()).idle();
        presenter.loadAllAds();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(49));
        presenter.loadAllAds();
        assertEquals(1, count("AdmobInterstitialPresenter", "loadAdmobPrimaryAd"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        presenter.loadAllAds();
        assertEquals(2, count("AdmobInterstitialPresenter", "loadAdmobPrimaryAd"));
    }

    @Test
    public void rewardedFollowsTheActivityAndReportsTheReward() {
        // Only create() has run here, so the rewarded presenter is expected to be registered by
        // onCreate, before start and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        AdPresenter presenter = AdManager.getInstance().getPresenter(MainActivity.PLACEMENT_REWARDED);
        assertTrue(presenter instanceof AdmobRewardedPresenter);
        controller.start().resume();
        // Resume and pause of the activity are expected to be passed on, seen as the first and
        // second logs under that tag.
        assertTrue(ShadowLog.getLogsForTag("IronSource").get(0).msg.startsWith("onResume"));
        shadowOf(Looper.getMainLooper()).idle();
        // A rewarded show reports the reward between opened and closed.
        presenter.show(callback);
        assertEquals(List.of("opened", "reward", "closed"), events);
        controller.pause();
        assertTrue(ShadowLog.getLogsForTag("IronSource").get(1).msg.startsWith("onPause"));
        controller.stop().destroy();
        // After destroy the placement has no presenter left in AdManager.
        assertNull(AdManager.getInstance().getPresenter(MainActivity.PLACEMENT_REWARDED));
    }

    @Test
    public void vipNeitherLoadsNorShows() {
        // Set before VipDataManager is initialised; with VIP owned the test expects no load log
        // and no callback event at all. AppTestCase clears the flag after each test.
        BillingService.setVipOwnedForTest(true);
        VipDataManager.getInstance(app).init();
        interstitial(true, true).show(callback);
        assertEquals(0, count("AdmobInterstitialPresenter", "loadAdmobPrimaryAd"));
        assertEquals(List.of(), events);
    }

    @Test
    public void factoryNeedsTheMatchingConstructor() {
        // AdmobRewardedPresenter has no constructor for these arguments, so the factory's
        // reflective lookup fails and the NoSuchMethodException comes back wrapped as the cause of
        // a RuntimeException.
        RuntimeException e = assertThrows(RuntimeException.class, () -> AdPresenterFactory.create(AdmobRewardedPresenter.class,
                app, "test", new AdConfig(true, "a", true, "b", "c")));
        assertSame(NoSuchMethodException.class, e.getCause().getClass());
    }
}
