/*
 * Holds the position as currentItem plus scrollingOffset; doScroll keeps the offset under one row
 * by rolling currentItem on as rows pass. Drags call doScroll directly. Flings and the final
 * settle both drive the shared Scroller through scrollStep, which passes its deltas to doScroll
 * and, once the scroller stops, calls justify while an offset remains, then finishScrolling. Item
 * views come from the adapter on every measure and draw, reusing the previous pass's views through
 * the pools. They are never attached, only measured, laid out and drawn onto this view's canvas.
 */
package com.bralaren.direktwetter.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.bralaren.direktwetter.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Numeric/text wheel driven by a WheelViewAdapter. The adapter's item views are drawn in a column
 * around the current item; a drag or a fling scrolls them and the wheel then settles on the
 * nearest item. A cyclic wheel wraps around, otherwise it stops at the first and last item.
 * Scrolling listeners hear the start and the end of each scroll, changing listeners every change
 * of the current item, clicking listeners a tap on an item. A disabled wheel ignores touches.
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final long TICK_MS = 10;
    private static final int JUSTIFY_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    /**
     * Fixed at five, so five rows are measured and seven are drawn.
     */
    private final int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic = false;
    private int itemHeight = 0;
    /**
     * How far, in pixels, the items are drawn below their resting place; positive while the
     * wheel is pulled down towards earlier items.
     */
    private int scrollingOffset = 0;
    /**
     * This is true between onScrollingStarted and onScrollingFinished, so each scroll reports its
     * start and end once.
     */
    private boolean isScrollingPerformed;
    /**
     * When set, the UP that ends a fling skips justify, whose stopScrolling would cut the fling
     * short.
     */
    private boolean flingStarted;
    /**
     * This keeps the fractional pixels of a drag between onScroll calls.
     */
    private float touchRemainder;
    /**
     * Each scroll starts the Scroller at 0, so the difference from this value is the per-tick
     * delta.
     */
    private int lastScrollY;

    // Parent handed to the adapter so inflated items get layout params; the views are only drawn.
    private final LinearLayout itemsLayout;
    /**
     * The pools hold views from the last pass, offered back to the adapter for reuse; the used
     * lists collect the current pass's views. Item and empty views are kept apart.
     */
    private final List<View> itemPool = new ArrayList<>();
    private final List<View> emptyPool = new ArrayList<>();
    private final List<View> usedItems = new ArrayList<>();
    private final List<View> usedEmpties = new ArrayList<>();

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A data change drops every cached view and remeasures, since row heights may change.
            invalidateWheel();
        }

        @Override
        public void onInvalidated() {
            invalidateWheel();
        }
    };

    // Steps the fling or the settling scroll every tick until the scroller is done.
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            // For example, scroller Y moving from 120 to 135 scrolls the items down 15 px.
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            // The runnable re-posts while the scroller moves. Once it stops, a partial offset
            // starts justify's settle; that settle ends at offset 0 and lands in finishScrolling.
            if (more && !scroller.isFinished()) {
                handler.postDelayed(this, TICK_MS);
            } else if (scrollingOffset != 0) {
                justify();
            } else {
                finishScrolling();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        linePaint.setColor(0xFFC5C5C5);
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The offset stays where the touch caught it, and isScrollingPerformed stays set,
                // so a drag that follows does not report a second start.
                stopScrolling();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the previous minus the current position, so subtracting makes a
                // downward drag positive. Only whole pixels move the wheel: a remainder of 0.6
                // plus 0.7 scrolls 1 px and keeps 0.3.
                touchRemainder -= distanceY;
                int delta = (int) touchRemainder;
                touchRemainder -= delta;
                doScroll(delta);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                flingStarted = true;
                lastScrollY = 0;
                // The fling starts at 0 with a near-unbounded range, so only friction ends it;
                // doScroll stops the wheel at its ends.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                handler.post(scrollStep);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (itemHeight > 0) {
                    // This finds the row under the tap, relative to the centre row, allowing for
                    // the offset. With height 200, itemHeight 40 and offset 0, a tap at y 130
                    // gives floor(1.25) = 1 (the next item), and a tap at y 90 gives floor(0.25) =
                    // 0.
                    int shift = (int) Math.floor((e.getY() - getHeight() / 2f - scrollingOffset + itemHeight / 2f) / itemHeight);
                    int item = currentItem + shift;
                    int count = getItemsCount();
                    if (cyclic && count > 0) {
                        item = Math.floorMod(item, count);
                    }
                    // Taps on the empty rows beyond the ends of a non-cyclic wheel report nothing.
                    if (item >= 0 && item < count) {
                        for (OnWheelClickedListener listener : clickingListeners) {
                            listener.onItemClicked(WheelView.this, item);
                        }
                    }
                }
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            // The old adapter is unregistered, so its later changes no longer rebuild this wheel.
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        // The current item is kept, even where the new adapter has fewer items.
        invalidateWheel();
    }

    public void setCyclic(boolean isCyclic) {
        this.cyclic = isCyclic;
        invalidateWheel();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index outside the items is wrapped on a cyclic wheel and ignored otherwise.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no adapter or no items the call is ignored.
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // With 10 items, -1 becomes 9 and 12 becomes 2.
            index = Math.floorMod(index, count);
        }
        // Setting the same item at rest does nothing. Otherwise any scroll is cut and the offset
        // dropped. Changing listeners hear only a real change, and finishScrolling reports an end
        // only if a scroll was running.
        if (index != currentItem || scrollingOffset != 0) {
            stopScrolling();
            scrollingOffset = 0;
            changeCurrentItem(index);
            finishScrolling();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        // Duplicates are not checked, so a listener added twice is called twice.
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        int old = currentItem;
        currentItem = index;
        if (old != index) {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private void invalidateWheel() {
        // Cached views are discarded rather than reused, so the next pass asks the adapter for
        // fresh views.
        itemPool.clear();
        emptyPool.clear();
        usedItems.clear();
        usedEmpties.clear();
        requestLayout();
        invalidate();
    }

    /**
     * Moves the items by delta pixels (positive = down), rolling the current item on by every
     * whole item passed.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (itemHeight == 0 || count == 0) {
            return;
        }
        scrollingOffset += delta;
        // Integer division truncates towards zero, so steps counts whole rows passed in either
        // direction. With itemHeight 40, an offset of 95 gives 2 steps back and leaves 15; -95
        // gives 2 steps forward and leaves -15.
        int steps = scrollingOffset / itemHeight;
        int pos = currentItem - steps;
        if (cyclic) {
            pos = Math.floorMod(pos, count);
        } else if (pos < 0) {
            // At the first item, steps shrinks to the rows actually passed, so the offset keeps
            // only what was not used.
            steps = currentItem;
            pos = 0;
        } else if (pos >= count) {
            // At the last item, steps is the negative number of rows actually passed forward.
            steps = currentItem - count + 1;
            pos = count - 1;
        }
        scrollingOffset -= steps * itemHeight;
        if (!cyclic) {
            // The wheel does not move past its first or last item.
            if (pos <= 0 && scrollingOffset > 0) {
                scrollingOffset = 0;
            }
            if (pos >= count - 1 && scrollingOffset < 0) {
                scrollingOffset = 0;
            }
        }
        if (pos != currentItem) {
            changeCurrentItem(pos);
        }
        invalidate();
    }

    private void startScrolling() {
        // The guard makes repeated calls during one gesture report a single start.
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    private void stopScrolling() {
        handler.removeCallbacks(scrollStep);
        // forceFinished leaves the scroller where it is and removing scrollStep stops the next
        // tick; offset and listeners are untouched.
        scroller.forceFinished(true);
    }

    /**
     * Settles on the nearest item.
     */
    private void justify() {
        stopScrolling();
        int offset = scrollingOffset;
        int distance;
        // Within half a row the wheel returns; otherwise it moves on to the neighbour. With
        // itemHeight 40, an offset of 15 scrolls -15, while 25 scrolls +15 to 40, where doScroll
        // rolls to the previous item at offset 0. Exactly 20 returns.
        if (Math.abs(offset) <= itemHeight / 2) {
            distance = -offset;
        } else {
            distance = offset > 0 ? itemHeight - offset : -itemHeight - offset;
        }
        // With nothing to settle, only the end of the scroll is reported.
        if (distance == 0 || itemHeight == 0) {
            finishScrolling();
            return;
        }
        startScrolling();
        lastScrollY = 0;
        // The 300 ms settle runs through scrollStep, whose deltas reach doScroll.
        scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
        handler.post(scrollStep);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            // Touches are consumed without moving a disabled or empty wheel, so the parent does
            // not receive them.
            return true;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The fling flag and drag remainder are reset for each new gesture.
            flingStarted = false;
            touchRemainder = 0;
            if (getParent() != null) {
                // This keeps a scrolling parent from taking the drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        gestureDetector.onTouchEvent(event);
        // A release without a fling settles now; a fling settles through scrollStep once its
        // scroller stops.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flingStarted) {
            justify();
        }
        return true;
    }

    private View take(List<View> pool) {
        // This takes the most recently pooled view, or null when the pool is empty; the result is
        // what the adapter receives for reuse.
        return pool.isEmpty() ? null : pool.remove(pool.size() - 1);
    }

    /**
     * The view of the item at index (wrapped on a cyclic wheel), or the adapter's empty item
     * beyond the ends; null when there is none.
     */
    private View buildView(int index) {
        int count = getItemsCount();
        if (cyclic && count > 0) {
            // On a cyclic wheel every row wraps to an item, so empty items appear only on a
            // non-cyclic one.
            index = Math.floorMod(index, count);
        }
        View view;
        if (index >= 0 && index < count) {
            view = viewAdapter.getItem(index, take(itemPool), itemsLayout);
            if (view != null) {
                usedItems.add(view);
            }
        } else {
            view = viewAdapter.getEmptyItem(take(emptyPool), itemsLayout);
            if (view != null) {
                usedEmpties.add(view);
            }
        }
        // Views built in code come without layout params, which a reused TextView needs.
        if (view != null && view.getLayoutParams() == null) {
            // Views get full width and wrap-content height.
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    private void recycleViews() {
        itemPool.addAll(usedItems);
        emptyPool.addAll(usedEmpties);
        usedItems.clear();
        usedEmpties.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Last pass's views go back to the pools before this pass builds again.
        recycleViews();
        int maxWidth = 0;
        itemHeight = 0;
        if (getItemsCount() > 0) {
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // Five rows around the current item are measured at natural size. The widest sets the
            // width and the tallest sets itemHeight; with no views itemHeight stays 0, and drawing
            // and scrolling then do nothing.
            for (int k = -visibleItems / 2; k <= visibleItems / 2; k++) {
                View view = buildView(currentItem + k);
                if (view != null) {
                    view.measure(unspecified, unspecified);
                    maxWidth = Math.max(maxWidth, view.getMeasuredWidth());
                    itemHeight = Math.max(itemHeight, view.getMeasuredHeight());
                }
            }
        }
        int width = maxWidth + getPaddingLeft() + getPaddingRight();
        // The height fits five rows plus padding, unless the parent's spec overrides it.
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemHeight == 0 || getItemsCount() == 0) {
            return;
        }
        recycleViews();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // half is 3, so seven rows are drawn; with five rows of height, the outer two only slide
        // partly into view as the offset changes.
        int half = visibleItems / 2 + 1;
        for (int k = -half; k <= half; k++) {
            View view = buildView(currentItem + k);
            if (view == null) {
                continue;
            }
            // Each view is forced to the content width and exactly one row height, then laid out
            // at the origin.
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, itemHeight);
            canvas.save();
            // Row k's top sits at centre minus half a row, plus k rows, plus the offset. With
            // height 200, itemHeight 40, k = -1 and offset 10, that is 100 - 20 - 40 + 10 = 50.
            canvas.translate(getPaddingLeft(), centerY - itemHeight / 2f + k * itemHeight + scrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        // The two lines bound the current row.
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching stops the scroller and drops any queued tick.
        stopScrolling();
        super.onDetachedFromWindow();
    }
}
