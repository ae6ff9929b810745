/*
 * Keeps three values shared between the ptr callbacks and onDraw: percent (how high the sun
 * stands), rotation, and refreshing (whether the spin runnable owns the rotation). Pull callbacks
 * set percent and rotation from the pull distance, and a refresh starts a self-reposting spin loop
 * that reset, completion or detaching stop. setUp must run before the first position change,
 * because the pull fraction is measured against that frame's refresh offset.
 */
package com.bralaren.direktwetter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header: a sun that rises and turns as the content is pulled down, spins while
 * the refresh runs and goes back down once the header is reset.
 */
public class RentalsSunHeaderView extends View implements PtrUIHandler {
    /**
     * The header asks for 60 dp plus its padding, and resolveSize still lets the parent's spec
     * override it.
     */
    private static final int HEIGHT_DP = 60;
    private static final int RAYS = 8;

    private final Paint sunPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private PtrFrameLayout frame;
    // 0 at rest, 1 once the pull reaches the refresh offset.
    private float percent;
    private float rotation;
    private boolean refreshing;

    private final Runnable spin = new Runnable() {
        @Override
        public void run() {
            // Each frame adds 6 degrees and wraps at 360; at a 16 ms delay that is close to one
            // full turn per second (60 frames × 16 ms = 960 ms).
            rotation = (rotation + 6) % 360;
            invalidate();
            if (refreshing) {
                // The loop re-posts only while refreshing, so clearing the flag ends it after at
                // most one more frame; removeCallbacks drops a frame that is already queued.
                postDelayed(this, 16);
            }
        }
    };

    public RentalsSunHeaderView(Context context) {
        this(context, null);
    }

    public RentalsSunHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        sunPaint.setColor(0xFFFFC107);
        sunPaint.setStrokeWidth(2 * density);
        sunPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * The frame whose refresh offset measures how far the sun has risen.
     */
    public void setUp(PtrFrameLayout frame) {
        this.frame = frame;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (HEIGHT_DP * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 10 * density;
        // The sun's centre travels between these two lines, each kept one diameter inside the
        // padding.
        float top = getPaddingTop() + 2 * radius;
        float bottom = getHeight() - getPaddingBottom() - 2 * radius;
        float cx = getWidth() / 2f;
        // cy moves from bottom at percent 0 to top at percent 1. For example, with height 120 px,
        // radius 20 and no padding, top is 40 and bottom is 80, so percent 0.5 gives cy 60.
        // Math.max keeps a view shorter than the sun at bottom.
        float cy = bottom - Math.max(0, bottom - top) * percent;
        canvas.drawCircle(cx, cy, radius, sunPaint);
        canvas.save();
        canvas.rotate(rotation, cx, cy);
        for (int i = 0; i < RAYS; i++) {
            // Each ray runs from 1.4 to 1.9 radii straight above the centre, and the canvas then
            // turns 45° for the next ray.
            canvas.drawLine(cx, cy - 1.4f * radius, cx, cy - 1.9f * radius, sunPaint);
            canvas.rotate(360f / RAYS, cx, cy);
        }
        // restore undoes both the spin rotation and the eight ray turns before the next draw.
        canvas.restore();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        refreshing = false;
        removeCallbacks(spin);
        percent = 0;
        rotation = 0;
        invalidate();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        invalidate();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        refreshing = true;
        // Removing the callback first means a repeated refresh-begin cannot start two loops and
        // double the speed.
        removeCallbacks(spin);
        post(spin);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        refreshing = false;
        removeCallbacks(spin);
        invalidate();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // This is the frame given to setUp, not the argument.
        int offset = this.frame.getOffsetToRefresh();
        // An offset of zero or less counts as fully risen and avoids dividing by zero. Otherwise,
        // for example, an offset of 120 and posY 60 give 0.5; pulls past the offset stay at 1.
        percent = offset <= 0 ? 1 : Math.min(1f, ptrIndicator.getCurrentPosY() / (float) offset);
        if (!refreshing) {
            // While refreshing, the spin loop owns the rotation; otherwise the rotation follows
            // the pull, so a half pull shows 180°.
            rotation = percent * 360;
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching drops any queued spin frame, so nothing stays posted for a view that is gone.
        removeCallbacks(spin);
        super.onDetachedFromWindow();
    }
}
