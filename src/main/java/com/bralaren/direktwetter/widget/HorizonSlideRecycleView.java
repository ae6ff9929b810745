/*
 * Switches paging on and off by attaching or detaching one shared PagerSnapHelper, and turns each
 * return to the idle scroll state into a stopScroll call on the one registered listener.
 */
package com.bralaren.direktwetter.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal chart list that pages one item per swipe while snapping is enabled, and tells its
 * StopScrollListener each time a scroll has settled.
 */
public class HorizonSlideRecycleView extends RecyclerView {
    /**
     * One helper instance serves every toggle; attaching it to null detaches it from this view.
     */
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private StopScrollListener stopScrollListener;

    public HorizonSlideRecycleView(Context context) {
        super(context);
    }

    public HorizonSlideRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizonSlideRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSnapEnabled(boolean enabled) {
        snapHelper.attachToRecyclerView(enabled ? this : null);
    }

    /**
     * Only one listener is held, so a second call replaces the first.
     */
    public void setStopScrollListener(StopScrollListener stopScrollListener) {
        this.stopScrollListener = stopScrollListener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the idle state counts, so a drag or fling reports once, after it has come to rest;
        // with no listener set nothing happens.
        if (state == SCROLL_STATE_IDLE && stopScrollListener != null) {
            stopScrollListener.stopScroll();
        }
    }

    public interface StopScrollListener {
        void stopScroll();
    }
}
