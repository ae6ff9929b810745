/*
 * Holds the wheel position as initPosition plus a pixel offset, totalScrollY, which
 * getSelectedItem rounds to an index and onDraw turns into rows. Every animation goes through
 * schedule, which keeps at most one repeating task in future; a touch, new items or a new position
 * cancel it first. A fling ticks its velocity down until it stops, then posts MSG_SMOOTH_SCROLL;
 * smoothScroll then hands the distance to the nearest row to SmoothScrollTimerTask. A release
 * without a fling goes straight to MSG_SMOOTH_SCROLL.
 */
package com.bralaren.direktwetter.widget.loopView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器
 * Wheel of text items: a drag moves it, a fling (LoopViewGestureListener → scrollBy) keeps it
 * going and slows down, and it then settles on the nearest item (SmoothScrollTimerTask) and
 * reports that item through OnItemSelectedRunnable. totalScrollY is the distance in pixels from
 * the item set by setCurrentPosition. The timer tasks run every 10 ms on the main thread; the
 * handler redraws (1000), settles (2000) and reports the selection (3000).
 */
public class LoopView extends View {
    static final int MSG_INVALIDATE = 1000;
    static final int MSG_SMOOTH_SCROLL = 2000;
    static final int MSG_SELECTED_ITEM = 3000;
    private static final long TICK_MS = 10;
    private static final float MAX_VELOCITY = 4000f;

    /**
     * This handler runs on the main looper, so scheduled ticks and messages touch the view on the
     * UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INVALIDATE) {
                invalidate();
            } else if (msg.what == MSG_SMOOTH_SCROLL) {
                smoothScroll();
            } else if (msg.what == MSG_SELECTED_ITEM) {
                invalidate();
                if (onItemSelectedListener != null) {
                    // The listener is called from a further posted runnable, so it runs after this
                    // message has been handled.
                    handler.post(new OnItemSelectedRunnable(LoopView.this));
                }
            }
        }
    };
    OnItemSelectedListener onItemSelectedListener;
    /**
     * Positive values move towards later items; a drag with the finger moving up increases it.
     */
    int totalScrollY;

    private final GestureDetector gestureDetector;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private boolean loop = true;
    private int visibleCount = 5;
    private int initPosition;
    private int itemHeight;
    private float lastY;
    /**
     * Compared by identity in schedule's wrapper, so a replaced or cancelled task stops re-posting
     * itself.
     */
    private Runnable future;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xFFFFFFFF);
        outerPaint.setColor(0xFFAFAFAF);
        linePaint.setColor(0xFFC5C5C5);
        setTextSize(16f);
    }

    public void setItems(List<String> items) {
        cancelFuture();
        // A null list becomes empty; any other list is kept as given, not copied.
        this.items = items == null ? new ArrayList<>() : items;
        // A start position beyond the new list falls back to the first item; otherwise it is kept.
        if (initPosition >= this.items.size()) {
            initPosition = 0;
        }
        totalScrollY = 0;
        requestLayout();
        invalidate();
    }

    /**
     * A position outside the items is ignored.
     */
    public void setCurrentPosition(int position) {
        if (position >= 0 && position < items.size()) {
            cancelFuture();
            initPosition = position;
            // The chosen item becomes the origin, so an offset of 0 means exactly that item.
            totalScrollY = 0;
            invalidate();
        }
    }

    /**
     * Rows shown; an even count gets one more row so the selected item sits in the middle.
     */
    public void setItemsVisibleCount(int count) {
        // For example, 2 (as the rain unit picker uses) gives 3 rows, and 5 stays 5.
        visibleCount = count;
        requestLayout();
        invalidate();
    }

    public void setNotLoop() {
        loop = false;
        // Turning looping off pulls an existing offset back within the first and last item.
        totalScrollY = clamp(totalScrollY);
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /**
     * Size in sp; each row is twice the text size high.
     */
    public void setTextSize(float size) {
        // The current selection is kept when the row height changes.
        initPosition = getSelectedItem();
        // The old offset was measured in the old row height, so it is cleared once folded into
        // initPosition.
        totalScrollY = 0;
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px);
        // For example, 16 sp at a scale of 2 is 32 px of text in 64 px rows; the floor of 1 keeps
        // every division by itemHeight defined.
        itemHeight = Math.max(1, (int) (px * 2));
        requestLayout();
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setOuterTextColor(int color) {
        outerPaint.setColor(color);
        invalidate();
    }

    public int getSelectedItem() {
        if (items.isEmpty()) {
            return 0;
        }
        // The offset rounds to the nearest row: with itemHeight 64, an offset of 100 is 1.56 rows,
        // so the index becomes initPosition + 2.
        int index = initPosition + Math.round((float) totalScrollY / itemHeight);
        if (loop) {
            // A looping wheel wraps, so -1 with 5 items is 4; a non-looping one is clamped to the
            // ends.
            return Math.floorMod(index, items.size());
        }
        return Math.max(0, Math.min(items.size() - 1, index));
    }

    /**
     * Keeps a fling going from the given velocity (pixels per second, positive when the finger
     * moves down), slowing down each tick, then settles on the nearest item.
     */
    void scrollBy(float velocityY) {
        // The velocity is capped at ±4000 px/s and held in an array so each tick can lower it.
        final float[] velocity = {Math.max(-MAX_VELOCITY, Math.min(MAX_VELOCITY, velocityY))};
        schedule(() -> {
            // Each 10 ms tick moves velocity/100 px, so 4000 px/s moves 40 px. A downward fling
            // subtracts and so moves towards earlier items. At ×0.95 per tick, the step truncates
            // to 0 below 100 px/s, about 72 ticks after a full-speed fling.
            int step = (int) (velocity[0] * TICK_MS / 1000f);
            int before = totalScrollY;
            totalScrollY = clamp(totalScrollY - step);
            velocity[0] *= 0.95f;
            // The fling ends once the step truncates to zero or the clamp holds the wheel at an
            // end.
            if (step == 0 || totalScrollY == before) {
                cancelFuture();
                // Because future was just cleared, the wrapper does not re-post, and settling
                // takes over.
                handler.sendEmptyMessage(MSG_SMOOTH_SCROLL);
                return;
            }
            handler.sendEmptyMessage(MSG_INVALIDATE);
        });
    }

    void cancelFuture() {
        if (future != null) {
            handler.removeCallbacks(future);
            future = null;
        }
    }

    private void schedule(final Runnable task) {
        cancelFuture();
        future = new Runnable() {
            @Override
            public void run() {
                // A tick whose task was cancelled or replaced after it was queued does nothing.
                if (future != this) {
                    return;
                }
                task.run();
                // The tick re-posts only if the task did not cancel or replace itself, so a task
                // ends by calling cancelFuture or schedule.
                if (future == this) {
                    handler.postDelayed(this, TICK_MS);
                }
            }
        };
        handler.post(future);
    }

    private void smoothScroll() {
        // floorMod keeps mod in 0..itemHeight-1 for negative offsets too. With itemHeight 64, an
        // offset of -70 gives mod 58, so +6 moves to -64 (one row back). An offset of 70 gives mod
        // 6, so -6 moves to 64. At exactly half a row the wheel goes back.
        int mod = Math.floorMod(totalScrollY, itemHeight);
        int offset = mod > itemHeight / 2 ? itemHeight - mod : -mod;
        schedule(new SmoothScrollTimerTask(this, offset));
    }

    /**
     * Without looping the wheel stops at the first and the last item.
     */
    private int clamp(int scrollY) {
        // A looping or empty wheel has no bounds.
        if (loop || items.isEmpty()) {
            return scrollY;
        }
        // The bounds are the offsets of the first and last item: with 2 items, initPosition 1 and
        // itemHeight 64, they are -64 and 0.
        int min = -initPosition * itemHeight;
        int max = (items.size() - 1 - initPosition) * itemHeight;
        return Math.max(min, Math.min(max, scrollY));
    }

    private int rows() {
        return visibleCount % 2 == 0 ? visibleCount + 1 : Math.max(1, visibleCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        for (String item : items) {
            maxWidth = Math.max(maxWidth, centerPaint.measureText(String.valueOf(item)));
        }
        // The width is the widest text plus one row height of margin.
        int width = (int) maxWidth + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * rows() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // floorDiv splits the offset into whole rows and a remainder in 0..itemHeight-1; with
        // itemHeight 64, an offset of -70 gives -2 rows and 58.
        int steps = Math.floorDiv(totalScrollY, itemHeight);
        int rest = totalScrollY - steps * itemHeight;
        // One extra row on each side draws the rows that are partly scrolled into view.
        int half = rows() / 2 + 1;
        for (int k = -half; k <= half; k++) {
            int index = initPosition + steps + k;
            if (loop) {
                index = Math.floorMod(index, items.size());
            } else if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centerY + k * itemHeight - rest;
            // Only the row within half a row of the centre uses the centre paint.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2f ? centerPaint : outerPaint;
            // Shifting by -(descent+ascent)/2 centres the glyphs vertically on y.
            canvas.drawText(String.valueOf(items.get(index)), centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the detector first; on ACTION_UP it returns what the listener's
        // onFling returned.
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling or settle in progress.
                cancelFuture();
                lastY = event.getRawY();
                if (getParent() != null) {
                    // This keeps a scrolling parent from taking the drag away.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only whole pixels are applied, and lastY moves by exactly that much, so the
                // dropped fraction carries into the next move instead of being lost.
                int dy = (int) (lastY - event.getRawY());
                lastY -= dy;
                totalScrollY = clamp(totalScrollY + dy);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!fling) {
                    // A release without a fling settles on the nearest row straight away.
                    handler.sendEmptyMessage(MSG_SMOOTH_SCROLL);
                }
                break;
        }
        // Every event is consumed, so the view receives the whole gesture.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching drops the running tick, so no task outlives the view.
        cancelFuture();
        super.onDetachedFromWindow();
    }
}
