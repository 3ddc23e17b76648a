/*
 * Shows a pulsing loading effect of three ring images stacked in the centre, each scaling up and
 * fading on a 2400 ms loop. Construction builds the rings and starts the effect: the first ring
 * starts at once and a Handler starts the second and third 800 ms and 1600 ms later, so the rings
 * pulse a third of a cycle apart. clearWaveAnimation hides all rings, stops their animations and
 * drops any start still pending.
 */
package com.pririrel.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cloud.freevpn.common.util.DisplayUtil;

import com.pririrel.vpnmaster.free.unblock.vpn.R;

public class LoadingWaveView extends RelativeLayout {
    /**
     * Message codes for the Handler; the first ring is started directly instead.
     */
    private static final int MSG_WAVE2_ANIMATION = 2;
    private static final int MSG_WAVE3_ANIMATION = 3;
    /**
     * Delay in ms between ring starts; three steps of 800 span one 2400 ms cycle, so the rings
     * stay evenly spaced.
     */
    private static final int OFFSET = 800;
    /**
     * One set per ring so each ring keeps its own timing.
     */
    private AnimationSet mAnimationSet1;
    private AnimationSet mAnimationSet2;
    private AnimationSet mAnimationSet3;
    private ImageView mWaveImgView1;
    private ImageView mWaveImgView2;
    private ImageView mWaveImgView3;

    public LoadingWaveView(Context context) {
        super(context);
        init(context, null);
    }

    public LoadingWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LoadingWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Runs after the field initializers, so mHandler already exists when showWaveAnimation posts
     * to it.
     */
    private void init(Context context, AttributeSet attrs) {
        this.mWaveImgView1 = new ImageView(context);
        this.mWaveImgView2 = new ImageView(context);
        this.mWaveImgView3 = new ImageView(context);
        this.mWaveImgView1.setBackgroundResource(R.drawable.ring);
        this.mWaveImgView2.setBackgroundResource(R.drawable.ring);
        this.mWaveImgView3.setBackgroundResource(R.drawable.ring);
        // All rings share one 180 dp square, centred in the view.
        LayoutParams imgParams = new LayoutParams(DisplayUtil.dp2px(context, 180.0f), DisplayUtil.dp2px(context, 180.0f));
        imgParams.addRule(CENTER_IN_PARENT);
        addView(this.mWaveImgView1, imgParams);
        addView(this.mWaveImgView2, imgParams);
        addView(this.mWaveImgView3, imgParams);
        // Rings stay hidden until their animation starts, so a delayed ring is not seen standing
        // still.
        this.mWaveImgView1.setVisibility(INVISIBLE);
        this.mWaveImgView2.setVisibility(INVISIBLE);
        this.mWaveImgView3.setVisibility(INVISIBLE);
        this.mAnimationSet1 = initAnimationSet();
        this.mAnimationSet2 = initAnimationSet();
        this.mAnimationSet3 = initAnimationSet();
        showWaveAnimation();
    }

    private AnimationSet initAnimationSet() {
        // true makes the scale and alpha parts share one interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        // Scales from 75% to full size about the ring's own centre while fading from opaque to 10%
        // over the same 2400 ms, repeating forever.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.75f, 1.0f, 0.75f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(2400L);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
        alphaAnimation.setDuration(2400L);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    /**
     * MSG_WAVE2_ANIMATION and MSG_WAVE3_ANIMATION start the second and third rings; other codes
     * are ignored. The Handler runs
     * on the looper of the thread that constructs the view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WAVE2_ANIMATION:
                    mWaveImgView2.setVisibility(VISIBLE);
                    mWaveImgView2.startAnimation(mAnimationSet2);
                    return;
                case MSG_WAVE3_ANIMATION:
                    mWaveImgView3.setVisibility(VISIBLE);
                    mWaveImgView3.startAnimation(mAnimationSet3);
                    return;
                default:
                    return;
            }
        }
    };

    public void showWaveAnimation() {
        this.mWaveImgView1.setVisibility(VISIBLE);
        this.mWaveImgView1.startAnimation(this.mAnimationSet1);
        // Ring 2 starts at 800 ms and ring 3 at 1600 ms; each loops on its own from then on.
        this.mHandler.sendEmptyMessageDelayed(MSG_WAVE2_ANIMATION, OFFSET);
        this.mHandler.sendEmptyMessageDelayed(MSG_WAVE3_ANIMATION, 2 * OFFSET);
    }

    public void clearWaveAnimation() {
        // Pending starts are removed first, so a ring cannot reappear after being cleared.
        this.mHandler.removeMessages(MSG_WAVE2_ANIMATION);
        this.mHandler.removeMessages(MSG_WAVE3_ANIMATION);
        this.mWaveImgView1.setVisibility(INVISIBLE);
        this.mWaveImgView2.setVisibility(INVISIBLE);
        this.mWaveImgView3.setVisibility(INVISIBLE);
        // clearAnimation stops the looping sets; showWaveAnimation starts them again from the
        // beginning.
        this.mWaveImgView1.clearAnimation();
        this.mWaveImgView2.clearAnimation();
        this.mWaveImgView3.clearAnimation();
    }
}
