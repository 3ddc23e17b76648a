/*
 * Builds a two-page ViewPager in code: the inflated connect page and a RecyclerView whose
 * ServerSelectorAdapter gets each group list CoreManager publishes. Tabs come from TabLayoutHelper
 * over that pager. Two ad presenters are made once per activity: a rewarded one tied to the
 * activity and an interstitial one tied to the application. A tapped group comes back to
 * onServerSelected, which either asks for the rewarded ad or saves the choice in ServerSelection
 * and shows the interstitial.
 */
package com.pririrel.vpnmaster.free.unblock.vpn;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cloud.freevpn.common.core.ServerSelection;
import cloud.freevpn.common.core.bean.ServerGroup;
import cloud.freevpn.common.core.manager.CoreManager;
import cloud.freevpn.compat.vpn.OnServerSelectListener;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.ad.bean.AdConfig;
import com.free.iab.vip.ad.presenter.AdPresenterFactory;
import com.free.iab.vip.ad.presenter.AdmobInterstitialPresenter;
import com.free.iab.vip.ad.presenter.AdmobRewardedPresenter;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.tabs.TabLayout;
import com.pririrel.selector.ServerSelectorAdapter;
import com.pririrel.widget.TabLayoutHelper;

/**
 * The main screen: a connect page and a server list page under two tabs.
 */
public class MainActivity extends AppCompatActivity implements OnServerSelectListener {
    /**
     * Placement ids, each also passed as the house ad id of its AdConfig.
     */
    public static final String PLACEMENT_REWARDED = "server_video";
    public static final String PLACEMENT_INTERSTITIAL = "server_selected";

    private ServerSelectorAdapter adapter;
    private AdmobRewardedPresenter rewardedPresenter;
    private AdmobInterstitialPresenter interstitialPresenter;
    /**
     * Kept only in this activity instance, so a new instance starts locked again; the adapter is
     * told separately through setVideoUnlocked.
     */
    private boolean videoUnlocked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView serverList = new RecyclerView(this);
        // An id lets the RecyclerView save and restore its scroll state, since a view without one
        // saves no state.
        serverList.setId(R.id.server_list);
        serverList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ServerSelectorAdapter(this, this);
        adapter.setListener(this);
        serverList.setAdapter(adapter);
        // Both pages are made once here and reused by the pager below, so they keep their state
        // when the pager detaches them.
        final View[] pages = {getLayoutInflater().inflate(R.layout.page_connect, null), serverList};
        final String[] titles = {getString(R.string.tab_connect), getString(R.string.tab_servers)};
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The key object instantiateItem returns is the page view itself, so identity is
                // the test.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Adds the existing view instead of inflating a new one; destroyItem only removes
                // it, so it can be added again later.
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        TabLayoutHelper.setupTabs(tabLayout, viewPager);
        TabLayoutHelper.updateNewTipBadge(tabLayout);
        // Observed with the activity as lifecycle owner, so the adapter gets lists only while the
        // activity is started and the observer goes on destroy; nothing arrives until
        // CoreManager.init has stored a list.
        CoreManager.getInstance(this).getServerGroups().observe(this, adapter::setServers);
        // The rewarded presenter gets the activity, the interstitial the application; each
        // AdConfig enables two ad units, e.g. AD_UNIT_ID_3 as primary and AD_UNIT_ID_4 as
        // secondary for the rewarded one.
        rewardedPresenter = AdPresenterFactory.create(AdmobRewardedPresenter.class, this, PLACEMENT_REWARDED,
                new AdConfig(true, com.pririrel.ads.AdConfig.AD_UNIT_ID_3, true, com.pririrel.ads.AdConfig.AD_UNIT_ID_4,
                        PLACEMENT_REWARDED));
        interstitialPresenter = AdPresenterFactory.create(AdmobInterstitialPresenter.class, getApplication(),
                PLACEMENT_INTERSTITIAL, new AdConfig(true, com.pririrel.ads.AdConfig.AD_UNIT_ID_1, true,
                        com.pririrel.ads.AdConfig.AD_UNIT_ID_2, PLACEMENT_INTERSTITIAL));
    }

    /**
     * A group that needs a video asks for the rewarded ad first; its reward unlocks the videos.
     * Any other group is saved as the selection, and the interstitial ad follows.
     */
    @Override
    public void onServerSelected(ServerGroup group) {
        // VIP groups skip the video gate. A free group with needsVideo true, before any reward,
        // shows the rewarded ad and is not saved; once the reward arrives, the next tap on it gets
        // past this check and is saved. Closing the ad without a reward leaves everything as it
        // was.
        if (!group.isVip() && group.needsVideo() && !videoUnlocked) {
            rewardedPresenter.show(new AdCallback() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    videoUnlocked = true;
                    adapter.setVideoUnlocked(true);
                }
            });
            // The tap that started the ad is not itself a selection; the user taps again after the
            // reward.
            return;
        }
        // The VIP flag is saved with the region, so a reader knows which servers of the region
        // were chosen.
        ServerSelection.setSelected(this, group.getRegion(), group.isVip());
        // Rebinds every row after the saved selection changes.
        adapter.notifyDataSetChanged();
        // With a null callback the interstitial's events are ignored, and the selection is already
        // saved whatever the ad does.
        interstitialPresenter.show(null);
    }
}
