/*
 * Gives a TabLayout tied to a ViewPager one custom tab view per page, whose title color follows
 * the selection, and keeps a count badge on the second tab. setupTabs has to run first: it builds
 * the custom views that the selection listener and updateNewTipBadge look up through getTabTitle
 * and getNewTipView.
 */
package com.pririrel.widget;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cloud.freevpn.base.app.ContextProvider;

import com.google.android.material.tabs.TabLayout;
import com.pririrel.vpnmaster.free.unblock.vpn.R;

public class TabLayoutHelper {
    /**
     * Zero-based, so the badge sits on the second tab.
     */
    private static final int NEW_TIP_TAB_INDEX = 1;

    /**
     * The pager must already have an adapter; its page count and page titles fill the tabs.
     */
    public static void setupTabs(final TabLayout tabLayout, final ViewPager viewPager) {
        final int selectedColor = ContextProvider.getContext().getResources().getColor(R.color.textColorPrimary);
        final int unselectedColor = ContextProvider.getContext().getResources().getColor(R.color.gray);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.v_tab_item);
                // Only the first tab starts in the selected color; every other tab starts in the
                // unselected one.
                getTabTitle(tab).setTextColor(i == 0 ? selectedColor : unselectedColor);
                getTabTitle(tab).setText(adapter.getPageTitle(i));
            }
        }
        // Swipes also select tabs through setupWithViewPager, so taps and swipes both recolor
        // titles here.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TabLayoutHelper.getTabTitle(tab).setTextColor(selectedColor);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabLayoutHelper.getTabTitle(tab).setTextColor(unselectedColor);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private static TextView getTabTitle(TabLayout.Tab tab) {
        return tab.getCustomView().findViewById(R.id.txt_tab_name);
    }

    private static View getNewTipView(TabLayout.Tab tab) {
        return tab.getCustomView().findViewById(R.id.tv_new_tip);
    }

    /**
     * Does nothing when there is no second tab; the badge shows only for a positive count, with
     * the count as its text.
     */
    public static void updateNewTipBadge(TabLayout tabLayout) {
        TabLayout.Tab tab = tabLayout.getTabAt(NEW_TIP_TAB_INDEX);
        if (tab == null) {
            return;
        }
        int count = getNewTipCount();
        getNewTipView(tab).setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        ((TextView) getNewTipView(tab).findViewById(R.id.tv_new_tip)).setText(String.valueOf(count));
    }

    private static int getNewTipCount() {
        return 0;
    }
}
