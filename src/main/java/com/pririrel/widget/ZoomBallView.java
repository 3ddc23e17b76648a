/*
 * Draws five translucent white circles that each grow, fade out and respawn at a random spot in
 * the lower part of the view, redrawing about every 16 ms. onMeasure sizes the view and randomizes
 * every ball; onDraw paints the current circles, advances each ball's state and schedules the next
 * frame. Each ball cycles through grow, fade and init states, and init re-randomizes it and sets
 * it growing again.
 */
package com.pririrel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class ZoomBallView extends View {
    private static final int DEFAULT_SIZE = 200;
    private int ballCount = 5;
    private int minSpeed = 5;
    private int maxSpeed = 20;
    private int width = 200;
    private int height = 200;
    private Random random = new Random();
    public Ball[] balls = new Ball[this.ballCount];
    private int maxRadius = 0;
    private int minRadius = 0;

    public ZoomBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < this.ballCount; i++) {
            this.balls[i] = new Ball();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor("#FFFFFF"));
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(100);
            paint.setStrokeWidth(0.0f);
            this.balls[i].paint = paint;
            // Growth per frame: nextInt(16) + 7 gives 7 to 22, so 0.7 to 2.2 px.
            this.balls[i].growStep = (this.random.nextInt((this.maxSpeed - this.minSpeed) + 1) + 7) / 10.0f;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.width = resolveSize(DEFAULT_SIZE, widthMeasureSpec);
        this.height = resolveSize(DEFAULT_SIZE, heightMeasureSpec);
        setMeasuredDimension(this.width, this.height);
        // Radii scale with width: width 240 gives maxRadius 40 and minRadius 10. Every measure
        // pass re-randomizes all balls. A size too small for a ball still gives nextInt a bound
        // of at least 1.
        this.maxRadius = this.width / 6;
        this.minRadius = this.maxRadius / 4;
        for (int i = 0; i < this.balls.length; i++) {
            randomizeBall(i);
        }
    }

    private void randomizeBall(int index) {
        // With maxRadius 40 and minRadius 10 the bound is 11, giving a start radius of 10 to 20.
        this.balls[index].radius = this.random.nextInt((this.maxRadius / 2) + 1 - this.minRadius) + this.minRadius;
        Ball ball = this.balls[index];
        // diameter is the radius the ball grows to, twice its start radius.
        ball.diameter = ball.radius * 2.0f;
        // Keeps the centre at least one grown radius from each side: width 240 and radius 10 give
        // an x of 20 to 219.
        ball.centerX = this.random.nextInt(Math.max(1, (int) (this.width - (ball.diameter * 2.0f)))) + ball.diameter;
        // Height 300 gives a y of 150 to 249, in the lower half.
        ball.centerY = this.random.nextInt(Math.max(1, this.height / 3)) + (this.height / 2);
        ball.state = Ball.STATE_GROW;
    }

    private void resetBall(int i) {
        randomizeBall(i);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long startTime = System.currentTimeMillis();
        for (int i = 0; i < this.ballCount; i++) {
            Ball ball = this.balls[i];
            canvas.drawCircle(ball.centerX, ball.centerY, ball.radius, ball.paint);
        }
        // Balls advance after they are drawn, so each frame shows the state from the previous
        // update.
        for (int i = 0; i < this.ballCount; i++) {
            updateBall(i);
        }
        // Aims at a 16 ms frame: 4 ms of work gives a 12 ms delay, and 20 ms of work or more gives
        // none.
        postInvalidateDelayed(Math.max(0, 16 - (System.currentTimeMillis() - startTime)));
    }

    private void updateBall(int i) {
        Ball ball = this.balls[i];
        // Growing switches to fading once the radius is within one step of its target and alpha
        // has reached 95; fading ends below 20.
        if (ball.state == Ball.STATE_GROW && ball.diameter - ball.radius < ball.growStep && ball.alpha >= 95) {
            ball.state = Ball.STATE_FADE;
        } else if (ball.state == Ball.STATE_FADE && ball.alpha < 20) {
            ball.state = Ball.STATE_INIT;
        }
        stepBall(i);
    }

    private void stepBall(int i) {
        switch (this.balls[i].state) {
            case Ball.STATE_INIT:
                resetBall(i);
                break;
            case Ball.STATE_GROW:
                growBall(i);
                break;
            case Ball.STATE_FADE:
                fadeBall(i);
                break;
            default:
                break;
        }
    }

    private void growBall(int i) {
        Ball ball = this.balls[i];
        // Alpha tracks progress: a fresh ball at half its target radius draws at 50, rising toward
        // 100.
        ball.alpha = (int) ((ball.radius / ball.diameter) * 100.0f);
        ball.paint.setAlpha(ball.alpha);
        ball.grow();
    }

    private void fadeBall(int i) {
        Ball ball = this.balls[i];
        // Drops by a fifth, rounded down: from 95 it goes 76, 61, 49, 40, 32, 26, 21, 17, and the
        // next update resets the ball.
        ball.alpha -= (int) (0.2d * ball.alpha);
        ball.paint.setAlpha(ball.alpha);
    }

    private class Ball {
        static final int STATE_FADE = 2;
        static final int STATE_GROW = 1;
        static final int STATE_INIT = 0;
        float baseSize;
        float diameter;
        float radius;
        float centerX;
        float centerY;
        float growStep;
        int alpha = 100;
        int state = STATE_INIT;
        Paint paint;

        Ball() {
        }

        void grow() {
            // radius can pass diameter by up to one step; the next call clamps it back.
            if (this.radius < this.diameter) {
                this.radius += this.growStep;
            } else {
                this.radius = this.diameter;
            }
        }
    }
}
