/*
 * Forwards fling gestures to the wheel: onFling passes the vertical velocity to LoopView.scrollBy
 * and returns true so the fling counts as handled.
 */
package com.bralaren.direktwetter.widget.loopView;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势识别
 */
final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final LoopView loopView;

    LoopViewGestureListener(LoopView loopview)
    {
        super();
        loopView = loopview;
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        loopView.scrollBy(velocityY);
        return true;
    }
}
