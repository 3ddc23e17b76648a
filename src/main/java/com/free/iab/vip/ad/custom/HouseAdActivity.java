/*
 * show hands its callback and rewarded flag to the next onCreate through static fields, as an
 * Intent carries only parcelable data, and passes the ad id as an extra. onCreate builds the
 * screen in code: app name and ad id above a close button. The close button reports a reward when
 * rewarded, then finishes; onDestroy reports closed only while finishing, so leaving by back also
 * reports closed, without a reward.
 */
package com.free.iab.vip.ad.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.free.iab.vip.ad.AdCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.pririrel.vpnmaster.free.unblock.vpn.R;

/**
 * The app's own full-screen house ad with a close control. It reports opened when shown, and
 * closed when it goes; a rewarded one reports the earned reward first when closed by its control.
 */
public class HouseAdActivity extends Activity {
    private static final String EXTRA_AD_ID = "ad_id";
    /**
     * One pending callback at a time: a second show before the first onCreate replaces the first
     * callback.
     */
    private static AdCallback pendingCallback;
    private static boolean pendingRewarded;

    private AdCallback callback;
    private boolean rewarded;

    static void show(Context context, String adId, AdCallback callback, boolean rewarded) {
        pendingCallback = callback;
        pendingRewarded = rewarded;
        // NEW_TASK lets show start the activity from a non-activity context, as
        // CustomInterstitialAd may pass.
        context.startActivity(new Intent(context, HouseAdActivity.class).putExtra(EXTRA_AD_ID, adId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = pendingCallback;
        rewarded = pendingRewarded;
        // Cleared so a later launch without show doesn't pick up an old callback; pendingRewarded
        // stays, but each show overwrites it.
        pendingCallback = null;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        TextView text = new TextView(this);
        text.setText(getString(R.string.app_name) + "\n" + getIntent().getStringExtra(EXTRA_AD_ID));
        text.setTextColor(0xFFFFFFFF);
        text.setGravity(Gravity.CENTER);
        Button close = new Button(this);
        close.setId(android.R.id.closeButton);
        close.setText(R.string.house_ad_close);
        close.setOnClickListener(v -> {
            // The reward comes before finish, so before onAdClosed in onDestroy.
            if (rewarded && callback != null) {
                callback.onUserEarnedReward(new RewardItem() {
                });
            }
            finish();
        });
        layout.addView(text);
        layout.addView(close);
        setContentView(layout);
        if (callback != null) {
            callback.onAdOpened();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing tells a real close from a destroy the system does for other reasons, such as
        // a configuration change.
        if (isFinishing() && callback != null) {
            callback.onAdClosed();
        }
    }
}
