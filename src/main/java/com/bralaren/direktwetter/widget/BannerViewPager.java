/*
 * A ViewPager that asks its parent ViewGroup to stop intercepting touches when a gesture starts,
 * so an enclosing scrolling container does not take the pager's horizontal swipes. It withdraws
 * that request when the gesture is cancelled. The parent reference is looked up again on each
 * event, because it does not exist while the view is still being constructed.
 */
package com.bralaren.direktwetter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public class BannerViewPager extends ViewPager {

    private ViewGroup parent;

    public BannerViewPager(Context context) {
        super(context);
        // The view has not been added to a parent yet, so this stores null. dispatchTouchEvent
        // replaces it later.
        parent = (ViewGroup) getParent();
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        parent = (ViewGroup) getParent();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // the parent is only known once the view has been attached
        if (getParent() instanceof ViewGroup) {
            parent = (ViewGroup) getParent();
        }
        // Only DOWN and CANCEL change the parent's intercept flag. Every other action passes
        // through unchanged before normal dispatch.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
