package com.pririrel.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cloud.freevpn.common.util.DisplayUtil;

import com.pririrel.vpnmaster.free.unblock.vpn.R;

/**
 * Three identical rings pulse outward from the centre, started 800 ms apart.
 */
public class LoadingWaveView extends RelativeLayout {
    private static final int MSG_WAVE2_ANIMATION = 2;
    private static final int MSG_WAVE3_ANIMATION = 3;
    private static final int OFFSET = 800;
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

    private void init(Context context, AttributeSet attrs) {
        this.mWaveImgView1 = new ImageView(context);
        this.mWaveImgView2 = new ImageView(context);
        this.mWaveImgView3 = new ImageView(context);
        this.mWaveImgView1.setBackgroundResource(R.drawable.ring);
        this.mWaveImgView2.setBackgroundResource(R.drawable.ring);
        this.mWaveImgView3.setBackgroundResource(R.drawable.ring);
        // All rings share one 180 dp square, centred by rule 13 (CENTER_IN_PARENT).
        LayoutParams imgParams = new LayoutParams(DisplayUtil.dp2px(context, 180.0f), DisplayUtil.dp2px(context, 180.0f));
        imgParams.addRule(13);
        addView(this.mWaveImgView1, imgParams);
        addView(this.mWaveImgView2, imgParams);
        addView(this.mWaveImgView3, imgParams);
        // Rings stay invisible until their own animation starts, so the delayed ones never show as
        // static rings.
        this.mWaveImgView1.setVisibility(4);
        this.mWaveImgView2.setVisibility(4);
        this.mWaveImgView3.setVisibility(4);
        // Each ring needs its own AnimationSet. An Animation has a single start time, so sharing
        // one would pulse all rings in step.
        this.mAnimationSet1 = initAnimationSet();
        this.mAnimationSet2 = initAnimationSet();
        this.mAnimationSet3 = initAnimationSet();
        showWaveAnimation();
    }

    private AnimationSet initAnimationSet() {
        AnimationSet animationSet = new AnimationSet(true);
        // Scales from 75% to full size about the ring's own centre (type 1 is RELATIVE_TO_SELF)
        // while fading from opaque to 10% over the same 2400 ms. A repeat count of -1 repeats
        // forever.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.75f, 1.0f, 0.75f, 1.0f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(2400L);
        scaleAnimation.setRepeatCount(-1);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
        alphaAnimation.setDuration(2400L);
        alphaAnimation.setRepeatCount(-1);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    /**
     * Messages 2 and 3 start the second and third rings; other codes are ignored. The Handler runs
     * on the looper of the thread that constructs the view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    LoadingWaveView.this.mWaveImgView2.setVisibility(0);
                    LoadingWaveView.this.mWaveImgView2.startAnimation(LoadingWaveView.this.mAnimationSet2);
                    return;
                case 3:
                    LoadingWaveView.this.mWaveImgView3.setVisibility(0);
                    LoadingWaveView.this.mWaveImgView3.startAnimation(LoadingWaveView.this.mAnimationSet3);
                    return;
                default:
                    return;
            }
        }
    };

    public void showWaveAnimation() {
        this.mWaveImgView1.setVisibility(0);
        this.mWaveImgView1.startAnimation(this.mAnimationSet1);
        // The 800 ms stagger is a third of the 2400 ms cycle, so the three rings stay evenly
        // spaced.
        this.mHandler.sendEmptyMessageDelayed(2, 800L);
        this.mHandler.sendEmptyMessageDelayed(3, 1600L);
    }

    public void clearWaveAnimation() {
        this.mHandler.removeMessages(2);
        this.mHandler.removeMessages(3);
        this.mWaveImgView1.setVisibility(4);
        this.mWaveImgView2.setVisibility(4);
        this.mWaveImgView3.setVisibility(4);
        this.mWaveImgView1.clearAnimation();
        this.mWaveImgView2.clearAnimation();
        this.mWaveImgView3.clearAnimation();
    }
}
