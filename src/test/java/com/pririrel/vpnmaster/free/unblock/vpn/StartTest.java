/*
 * Runs the whole app under Robolectric against ApiServer on API_PORT, started once for the class
 * and stopped after it. The one test waits for the main screen's server list to show five rows and
 * for the cloud data to be stored, then for ping results to set the signal icons, and prints each
 * row. It then clicks rows to follow the rewarded ad path, the saved selection and the
 * interstitial ad.
 */
package com.pririrel.vpnmaster.free.unblock.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cloud.freevpn.base.widget.MaterialRippleLayout;
import cloud.freevpn.common.core.ServerSelection;
import cloud.freevpn.common.storage.CloudDataStorage;

import com.pririrel.AppTestCase;
import com.pririrel.cloud.CloudInfoDataManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

/**
 * Starts the app as the host does, with the stub API server running, and prints the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestCase {
    @BeforeClass
    public static void startServer() throws Exception {
        // ApiServer.start returns at once if a server is already running, so a second start does
        // not fail.
        ApiServer.start(API_PORT);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void startListsPingedServersAndSelectsRows() throws Exception {
        // Robolectric creates the manifest's application class, so the cast expects
        // VpnApplication, whose onCreate has already run.
        VpnApplication app = (VpnApplication) RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list is not there right after setup, so the test waits for it before looking it up.
        waitFor(() -> activity.findViewById(R.id.server_list) != null);
        RecyclerView list = activity.findViewById(R.id.server_list);
        // Both conditions are awaited together, since neither holds when the activity first shows.
        waitFor(() -> list.getChildCount() == 5 && CloudDataStorage.getData(app) != null);
        // Row 3's server is expected to be unreachable, giving the weakest icon, and row 1's to
        // answer, giving the strongest; this rests on the server list ApiServer serves.
        waitFor(() -> iconOf(signal(list, 3)) == R.mipmap.ic_signal_1 && iconOf(signal(list, 1)) == R.mipmap.ic_signal_4);
        assertEquals(0, CloudInfoDataManager.getInstance(app).getInfo().getCode());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("row " + i + ": " + text(row, R.id.tv_title) + " | " + text(row, R.id.tx_vpn_intro)
                    + " | flag " + (row.findViewById(R.id.iv_region_flag).getVisibility() == View.VISIBLE)
                    + " | vip " + (row.findViewById(R.id.iv_title_right).getVisibility() == View.VISIBLE)
                    + " | signal " + activity.getResources().getResourceEntryName(iconOf(signal(list, i))));
        }

        // A group that needs a video shows the rewarded ad; its reward drops the video prompts.
        waitFor(() -> logged("AdmobRewardedPresenter", "loadAdmobPrimaryAd onRewardedAdLoaded"));
        // Clicked only after the load log appears, so the show runs against a loaded rewarded ad.
        click(list, 2);
        waitFor(() -> list.getChildAt(2).findViewById(R.id.tx_vpn_intro).getVisibility() == View.GONE);
        assertTrue(logged("AdmobRewardedPresenter", "showAdmobPrimaryAd onUserEarnedReward"));
        // A group unlocked by the reward is not saved as the selection.
        assertNull(ServerSelection.getSelectedRegion(app));
        // Any other group is saved as the selection, is checked, and the interstitial ad follows.
        click(list, 1);
        // Row 1 is expected to be the us-east group of the served list.
        assertEquals("us-east", ServerSelection.getSelectedRegion(app));
        waitFor(() -> list.getChildAt(1).findViewById(R.id.selector).getVisibility() == View.VISIBLE);
        assertTrue(logged("AdmobInterstitialPresenter", "showAdmobPrimaryAd"));
    }

    private static void click(RecyclerView list, int row) {
        MaterialRippleLayout ripple = list.getChildAt(row).findViewById(R.id.vpn_selector_item_main_layout);
        ripple.getChildView().performClick();
    }

    private static ImageView signal(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.iv_signal);
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // Hidden views print as a dash so every column stays in the printed row.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "-";
    }
}
