/*
 * Opens MainActivity and checks three widgets on it: the tab titles' colours and the pager they
 * drive, the staggered start and clearing of the LoadingWaveView rings, and ZoomBallView's
 * measured size and frames. AppTestCase pauses frames, so the ring starts are stepped by moving
 * the main looper clock. The balls are drawn again and again into a Canvas that records each
 * drawCircle call.
 */
package com.pririrel.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pririrel.AppTestCase;
import com.pririrel.vpnmaster.free.unblock.vpn.MainActivity;
import com.pririrel.vpnmaster.free.unblock.vpn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The tabs and the two animated widgets, on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest extends AppTestCase {
    private MainActivity activity;

    @Before
    public void openMainScreen() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen's content is not there right after setup, so every test waits for the
        // wave view first.
        waitFor(() -> activity.findViewById(R.id.loading_wave_view) != null);
    }

    private TextView tabTitle(TabLayout tabs, int i) {
        return tabs.getTabAt(i).getCustomView().findViewById(R.id.txt_tab_name);
    }

    @Test
    public void tabsColourTheSelectedOneAndMoveThePager() {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        int selected = activity.getResources().getColor(R.color.textColorPrimary);
        int unselected = activity.getResources().getColor(R.color.gray);
        assertEquals("Connect", tabTitle(tabs, 0).getText().toString());
        assertEquals("Servers", tabTitle(tabs, 1).getText().toString());
        assertEquals(selected, tabTitle(tabs, 0).getCurrentTextColor());
        assertEquals(unselected, tabTitle(tabs, 1).getCurrentTextColor());
        // The new tip badge on the Servers tab starts hidden.
        assertEquals(View.GONE, tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_new_tip).getVisibility());

        // Selecting tab 1 swaps the two title colours and moves the ViewPager to page 1.
        tabs.getTabAt(1).select();
        assertEquals(unselected, tabTitle(tabs, 0).getCurrentTextColor());
        assertEquals(selected, tabTitle(tabs, 1).getCurrentTextColor());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void waveRingsStart800MsApartAndClear() {
        LoadingWaveView wave = activity.findViewById(R.id.loading_wave_view);
        // Trace: at start only the first ring shows; each 800 ms step of the looper clock reveals
        // the next, so all three show at 1600 ms.
        assertEquals(List.of(View.VISIBLE, View.INVISIBLE, View.INVISIBLE), rings(wave));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(List.of(View.VISIBLE, View.VISIBLE, View.INVISIBLE), rings(wave));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(List.of(View.VISIBLE, View.VISIBLE, View.VISIBLE), rings(wave));
        // Clearing hides every ring at once, including those already shown.
        wave.clearWaveAnimation();
        assertEquals(List.of(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE), rings(wave));

        // A wave view built in code and cleared straight away is expected to stay hidden through
        // the 1600 ms the starts would take.
        LoadingWaveView built = new LoadingWaveView(activity);
        built.clearWaveAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(List.of(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE), rings(built));
    }

    private static List<Integer> rings(LoadingWaveView wave) {
        List<Integer> visibility = new ArrayList<>();
        for (int i = 0; i < wave.getChildCount(); i++) {
            visibility.add(wave.getChildAt(i).getVisibility());
        }
        return visibility;
    }

    @Test
    public void zoomBallsGrowFadeAndRespawn() {
        ZoomBallView balls = activity.findViewById(R.id.zoom_ball_view);
        // A 2-pixel limit is measured first; the test makes no assertion on that pass.
        balls.measure(View.MeasureSpec.makeMeasureSpec(2, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(2, View.MeasureSpec.AT_MOST));
        // Under an AT_MOST limit of 240 the expected height is 200, so the view takes less than
        // the space offered.
        balls.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.AT_MOST));
        assertEquals(200, balls.getMeasuredHeight());
        // This EXACTLY pass sets the 240 by 240 size the draws below use.
        balls.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        List<float[]> circles = new ArrayList<>();
        // Records centre x, centre y, radius and paint alpha of each circle; other draw calls are
        // not recorded.
        Canvas canvas = new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                circles.add(new float[]{cx, cy, radius, paint.getAlpha()});
            }
        };
        balls.draw(canvas);
        // Each draw is expected to paint five balls.
        assertEquals(5, circles.size());
        float[] first = circles.get(0);
        boolean grew = false;
        boolean faded = false;
        Set<Float> places = new HashSet<>();
        // The clock is never moved, so each draw call itself must advance the balls. Over 200
        // draws the first ball must at some point be larger than in the first frame and have alpha
        // under 20, and its centre must move: the key x*1000+y, such as 120080 for a centre at
        // (120, 80), collects the distinct centres.
        for (int frame = 0; frame < 200; frame++) {
            circles.clear();
            balls.draw(canvas);
            assertEquals(5, circles.size());
            grew |= circles.get(0)[2] > first[2];
            faded |= circles.get(0)[3] < 20;
            places.add(circles.get(0)[0] * 1000 + circles.get(0)[1]);
        }
        assertTrue(grew && faded);
        assertNotEquals(1, places.size());
    }
}
