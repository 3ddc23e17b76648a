/*
 * Tests ServerSelectorAdapter in a RecyclerView hosted by a bare AppCompatActivity. Groups are
 * parsed from JSON with Gson and passed to setServers, then the test waits until one row per group
 * is laid out; helpers read a row's text, visibility and signal icon. The cases cover titles and
 * intros, the flag and VIP icons, click delivery to the listener, the check mark from
 * ServerSelection, signal icons from ping results, no ping while the service state is CONNECTED,
 * and observers dropped when a row is rebound.
 */
package com.pririrel.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cloud.freevpn.common.core.ServerSelection;
import cloud.freevpn.common.core.bean.ServerGroup;
import cloud.freevpn.common.core.bean.VPNServer;
import cloud.freevpn.core.bean.CoreServiceState;
import cloud.freevpn.core.constants.ServiceStates;
import cloud.freevpn.core.ping.PingManager;
import cloud.freevpn.core.ping.PingResult;
import cloud.freevpn.core.service.CoreServiceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pririrel.AppTestCase;
import com.pririrel.vpnmaster.free.unblock.vpn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServerSelectorAdapterTest extends AppTestCase {
    private AppCompatActivity activity;
    private RecyclerView list;
    private ServerSelectorAdapter adapter;

    @Before
    public void showList() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ServerSelectorAdapter(activity, activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
    }

    private List<ServerGroup> show(String json) throws InterruptedException {
        // Gson's fromJson reads leniently, which accepts the unquoted names and single-quoted
        // strings used in these tests.
        List<ServerGroup> groups = new Gson().fromJson(json, new TypeToken<List<ServerGroup>>() { }.getType());
        adapter.setServers(groups);
        // Rows appear only after layout on the main looper, so this waits rather than reading
        // children at once; it needs every group to fit on screen as a row.
        waitFor(() -> list.getChildCount() == groups.size());
        return groups;
    }

    private String text(int row, int id) {
        TextView view = list.getChildAt(row).findViewById(id);
        // null means the view is not VISIBLE (GONE or INVISIBLE), so an assert of null below is
        // about visibility, not empty text.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    private int visibility(int row, int id) {
        return list.getChildAt(row).findViewById(id).getVisibility();
    }

    private int signal(int row) {
        return iconOf((ImageView) list.getChildAt(row).findViewById(R.id.iv_signal));
    }

    /**
     * Forces a measure and layout at 480 by 800 so rows rebound after an adapter change show their
     * new state before they are read.
     */
    private void relayout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void rowsShowGroupsAndAClickHandsOnTheGroup() throws Exception {
        // Traced: row 0 is the smart group, whose intro becomes the title with no flag; row 1 has
        // a country code, so its title is the country name and, needing a video while videos are
        // locked, its intro is a prompt; row 2 is VIP, shows the right-hand icon, and keeps its
        // own intro although it needs a video too.
        List<ServerGroup> groups = show("[{region:'smart',intro:'Fastest'},"
                + "{region:'us-east',country_code:'US',intro:'New York',needs_video:true},"
                + "{region:'jp-east',country_code:'JP',intro:'Tokyo',vip:true,needs_video:true}]");
        assertEquals("Fastest", text(0, R.id.tv_title));
        assertEquals("United States", text(1, R.id.tv_title));
        assertEquals("Watch a video to connect", text(1, R.id.tx_vpn_intro));
        assertEquals("Tokyo", text(2, R.id.tx_vpn_intro));
        assertEquals(View.VISIBLE, visibility(1, R.id.iv_region_flag));
        assertEquals(View.GONE, visibility(0, R.id.iv_region_flag));
        assertEquals(View.GONE, visibility(1, R.id.iv_title_right));
        assertEquals(View.VISIBLE, visibility(2, R.id.iv_title_right));
        assertEquals(R.mipmap.ic_signal_4, signal(2));

        List<ServerGroup> selected = new ArrayList<>();
        adapter.setListener(selected::add);
        // The click listener is on the ripple layout's child view, so the click goes there rather
        // than to the row root.
        View row = list.getChildAt(1).findViewById(R.id.vpn_selector_item_main_layout);
        ((cloud.freevpn.base.widget.MaterialRippleLayout) row).getChildView().performClick();
        assertSame(groups.get(1), selected.get(0));

        // Once videos are unlocked, row 1 is expected to show its own intro again, but only after
        // a layout pass rebinds it.
        adapter.setVideoUnlocked(true);
        relayout();
        assertEquals("New York", text(1, R.id.tx_vpn_intro));
    }

    @Test
    public void introAndTitleRules() throws Exception {
        // The smart group with an empty intro hides its title; rows 1 to 3 all hide the intro, and
        // row 3, with an empty country code, is expected to have an empty title.
        show("[{region:'smart',intro:''},{region:'us',country_code:'US',intro:'Same'},"
                + "{region:'us-west',country_code:'US',intro:''},{region:'de',country_code:'',intro:'No code'}]");
        assertEquals(View.GONE, visibility(0, R.id.tv_title));
        assertEquals(null, text(1, R.id.tx_vpn_intro));
        assertEquals(null, text(2, R.id.tx_vpn_intro));
        assertEquals(null, text(3, R.id.tx_vpn_intro));
        assertEquals("", text(3, R.id.tv_title));
    }

    @Test
    public void checkMarkFollowsTheSelection() throws Exception {
        // Two groups share the region smart and differ only in vip, so the check mark must match
        // on the VIP flag as well as the region; show runs again after each setSelected so rows
        // are bound anew.
        String groups = "[{region:'smart'},{region:'smart',vip:true},{region:'us',country_code:'US'}]";
        show(groups);
        // Unchecked rows use INVISIBLE, not GONE, and with nothing selected no row is checked.
        assertEquals(List.of(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE), checkMarks());
        ServerSelection.setSelected(activity, "smart", false);
        show(groups);
        assertEquals(List.of(View.VISIBLE, View.INVISIBLE, View.INVISIBLE), checkMarks());
        ServerSelection.setSelected(activity, "smart", true);
        show(groups);
        assertEquals(List.of(View.INVISIBLE, View.VISIBLE, View.INVISIBLE), checkMarks());
        ServerSelection.setSelected(activity, "us", false);
        show(groups);
        assertEquals(List.of(View.INVISIBLE, View.INVISIBLE, View.VISIBLE), checkMarks());
    }

    private List<Integer> checkMarks() {
        relayout();
        List<Integer> marks = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            marks.add(visibility(i, R.id.selector));
        }
        return marks;
    }

    @Test
    public void pingPicksTheSignalIconAndWaitsWhileTheServiceIsActive() throws Exception {
        int refusedPort;
        // Binds a free port and releases it at once, leaving a port number that is expected to
        // refuse connections.
        try (ServerSocket closed = new ServerSocket(0)) {
            refusedPort = closed.getLocalPort();
        }
        try (ServerSocket open = new ServerSocket(0)) {
            // A listening local socket is expected to give the strongest icon and the refused port
            // the weakest.
            List<ServerGroup> groups = show("[{region:'us',servers:[{host:'localhost',port:" + open.getLocalPort() + "}]},"
                    + "{region:'de',servers:[{host:'127.0.0.1',port:" + refusedPort + "}]}]");
            waitFor(() -> signal(0) == R.mipmap.ic_signal_4 && signal(1) == R.mipmap.ic_signal_1);

            // Results are pushed straight into PingManager's LiveData, which the cast expects to
            // be mutable. Traced: 150 gives ic_signal_3 and 300 gives ic_signal_2.
            VPNServer server = groups.get(0).getServers().get(0);
            ((MutableLiveData<PingResult>) PingManager.getInstance().getPingResult(server)).setValue(new PingResult(server, true, 150));
            assertEquals(R.mipmap.ic_signal_3, signal(0));
            ((MutableLiveData<PingResult>) PingManager.getInstance().getPingResult(server)).setValue(new PingResult(server, true, 300));
            assertEquals(R.mipmap.ic_signal_2, signal(0));
        }

        ((MutableLiveData<CoreServiceState>) CoreServiceManager.getInstance(activity).getServiceState())
                .setValue(new CoreServiceState(ServiceStates.CONNECTED));
        // With the service state set to CONNECTED, a newly shown server is expected not to be
        // pinged.
        List<ServerGroup> groups = show("[{region:'fr',servers:[{host:'127.0.0.4',port:1}]}]");
        assertFalse(groups.get(0).getServers().get(0).isPinged());

        // The row is rebound to another server: the first one's result no longer reaches it.
        VPNServer first = groups.get(0).getServers().get(0);
        show("[{region:'it',servers:[{host:'127.0.0.5',port:1}]}]");
        relayout();
        int shown = signal(0);
        ((MutableLiveData<PingResult>) PingManager.getInstance().getPingResult(first)).setValue(new PingResult(first, true, 150));
        assertEquals(shown, signal(0));
        // So rebinding removed the observer from the first server's LiveData, rather than only
        // ignoring its updates.
        assertFalse(PingManager.getInstance().getPingResult(first).hasObservers());
    }
}
