/*
 * Draws a vertical picker from adapter views without adding them as children. Each item view is
 * obtained from the adapter, measured against an unattached host, laid out to one item height and
 * drawn through a translated canvas. Drags call scrollBy directly, while flings and snap
 * animations run on a Scroller that computeScroll reads each frame as deltas. scrollBy turns
 * accumulated pixels into changes of currentItem, so currentItem and scrollOffset together give
 * the position. Only onMeasure sets itemHeight, and scrolling and drawing do nothing while it is
 * zero.
 */
package com.fenrobex.commonlib.view.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel. The adapter supplies the item views; visibleItems of them are shown
 * with the current item in the middle between two lines, and the wheel settles on whole items
 * after a drag or fling. A cyclic wheel goes round from the last item to the first.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;
    private static final int SHADOW_COLOR = 0xEEFFFFFF;
    private static final int LINE_COLOR = 0xFFDDDDDD;
    /**
     * Duration in milliseconds of the snap and tap-scroll animations.
     */
    private static final int SETTLE_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    /**
     * Never negative: every assignment keeps it between 0 and count - 1, or sets it to 0 when the
     * adapter is empty.
     */
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean isCyclic;

    /**
     * Distance in pixels the wheel is moved past the current item; positive shows later items.
     */
    private int scrollOffset;
    /**
     * Height in pixels of one item, taken from item 0's measured height or a 40 dp fallback. It is
     * zero until onMeasure runs and again after setViewAdapter.
     */
    private int itemHeight;

    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * The Scroller position already applied. computeScroll passes only the difference to scrollBy,
     * so this must be reset to 0 whenever a new Scroller run starts.
     */
    private int lastScrollerY;
    /**
     * True from startScrolling until finishScrolling, so listeners get exactly one start and one
     * finish per gesture.
     */
    private boolean isScrolling;
    /**
     * True while the Scroller runs a snap animation rather than a fling. It decides what
     * computeScroll does when the Scroller stops.
     */
    private boolean isSettling;

    /**
     * Unattached parent that item views are measured and drawn against.
     */
    private final FrameLayout itemHost;
    /**
     * Views currently bound to item indices, kept from frame to frame. clearItemViews moves them
     * to recycledViews.
     */
    private final SparseArray<View> itemViews = new SparseArray<>();
    /**
     * Views released by clearItemViews, handed back to the adapter as convertView.
     */
    private final List<View> recycledViews = new ArrayList<>();

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint();

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    /**
     * Any data change drops all bound views, because an index may now show a different item, and
     * pulls currentItem back into range.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            clearItemViews();
            clampCurrentItem();
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        itemHost = new FrameLayout(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the previous y minus the current y, so dragging up gives a positive
                // delta and moves towards later items.
                scrollBy((int) distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollerY = 0;
                // Negating the velocity makes an upward fling, whose velocity is negative, run
                // towards later items. Bounds of half the int range leave the fling practically
                // unlimited; computeScroll stops it at the ends of a non-cyclic wheel.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -0x7FFFFFFF / 2, 0x7FFFFFFF / 2);
                // Marks this run as a fling, so computeScroll starts a snap when it ends.
                isSettling = false;
                invalidate();
                return true;
            }
        });
        linePaint.setColor(LINE_COLOR);
        // The line is one pixel per density unit and never thinner than 1 px.
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            // The observer moves from the old adapter to the new one, so the old adapter can no
            // longer trigger reloads.
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        scroller.forceFinished(true);
        scrollOffset = 0;
        clearItemViews();
        // Recycled views are also dropped so that views made by the old adapter are never passed
        // to the new one as convertView.
        recycledViews.clear();
        // Zero stops scrolling and drawing until the next onMeasure measures the new adapter's
        // items.
        itemHeight = 0;
        clampCurrentItem();
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, true);
    }

    private void setCurrentItem(int index, boolean resetScroll) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            // Out-of-range requests on a non-cyclic wheel are ignored, leaving both the item and
            // the offset unchanged.
            if (!isCyclic) {
                return;
            }
            // The double modulo also maps negative indices: with 12 items, -1 becomes 11 and 13
            // becomes 1.
            index = ((index % count) + count) % count;
        }
        // The public overload passes true to stop any animation and show the item exactly.
        // scrollBy passes false because its offset is already relative to the new item.
        if (resetScroll) {
            scroller.forceFinished(true);
            scrollOffset = 0;
        }
        // Listeners fire only when the index really changes.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    private void clampCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            currentItem = 0;
        } else if (currentItem >= count) {
            int old = currentItem;
            currentItem = count - 1;
            notifyChangingListeners(old, currentItem);
        }
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        // Shows at least one item, so the wanted height in onMeasure is never just the padding.
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        // There is no duplicate check, so a listener added twice is called twice.
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Notifies from a copy so a listener can add or remove listeners while being notified.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private void startScrolling() {
        if (!isScrolling) {
            isScrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrolling) {
            isScrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /**
     * Moves the wheel by delta pixels (positive towards later items), changing the current item
     * each time more than half an item has passed the middle.
     */
    private void scrollBy(int delta) {
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        scrollOffset += delta;
        int index = currentItem;
        // The current item changes once the offset passes half an item, so the item nearest the
        // middle is always current. For example, with itemHeight 80, an offset of 30 plus a delta
        // of 20 gives 50, which is over 40: the index goes up by one and the offset becomes -30.
        int half = itemHeight / 2;
        while (scrollOffset > half) {
            if (!isCyclic && index >= count - 1) {
                // At the last item of a non-cyclic wheel, the offset is capped at half an item,
                // which stops the wheel there.
                scrollOffset = Math.min(scrollOffset, half);
                break;
            }
            index++;
            scrollOffset -= itemHeight;
        }
        while (scrollOffset < -half) {
            if (!isCyclic && index <= 0) {
                scrollOffset = Math.max(scrollOffset, -half);
                break;
            }
            index--;
            scrollOffset += itemHeight;
        }
        // Passing false keeps the remaining offset and any running Scroller.
        setCurrentItem(index, false);
        invalidate();
    }

    private void settle() {
        if (scrollOffset != 0) {
            isSettling = true;
            lastScrollerY = 0;
            // Runs the Scroller from 0 to -scrollOffset, so the deltas passed to scrollBy bring
            // the offset back to zero. For example, an offset of 25 runs to -25.
            scroller.startScroll(0, 0, 0, -scrollOffset, SETTLE_DURATION);
            invalidate();
        } else {
            // Already aligned: there is no animation, and the gesture ends here.
            isSettling = false;
            finishScrolling();
        }
    }

    @Override
    public void computeScroll() {
        // While an animation runs, each frame applies its delta. Every branch that continues the
        // motion invalidates so that further frames are drawn.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollerY;
            lastScrollerY = y;
            if (delta != 0) {
                scrollBy(delta);
            }
            int count = getItemsCount();
            // A fling that has reached the end of a non-cyclic wheel keeps producing deltas that
            // scrollBy cannot use. It is cut off here, and a snap pulls the offset back to the end
            // item.
            boolean stuckAtEnd = !isCyclic && !isSettling
                    && ((currentItem == 0 && scrollOffset < 0) || (currentItem == count - 1 && scrollOffset > 0));
            if (stuckAtEnd) {
                scroller.forceFinished(true);
                settle();
            }
            invalidate();
        } else if (isScrolling && !isSettling) {
            settle();
        } else if (isSettling) {
            isSettling = false;
            scrollOffset = 0;
            finishScrolling();
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel refuses the touch, leaving it to the parent.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new touch stops any fling or snap so the finger takes over from the current
            // position. isSettling is cleared so the stopped animation is not treated as a
            // finished snap.
            scroller.forceFinished(true);
            isSettling = false;
            if (getParent() != null) {
                // Keeps a scrolling parent from taking vertical drags away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // Acts only when the Scroller is idle. A fling started by this same UP event leaves the
        // Scroller running, and computeScroll snaps the wheel when it ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            if (isScrolling) {
                settle();
            } else if (action == MotionEvent.ACTION_UP && itemHeight > 0) {
                // A tap without scrolling brings the tapped item to the middle. With height 400
                // and itemHeight 80, a tap at y 330 is 130 px below the centre, which rounds to 2
                // steps, so the wheel scrolls 160 px.
                int distance = (int) event.getY() - getHeight() / 2;
                int steps = Math.round(distance / (float) itemHeight);
                if (steps != 0) {
                    startScrolling();
                    // Marked as a snap, so computeScroll ends the gesture when the animation stops
                    // instead of starting another snap.
                    isSettling = true;
                    lastScrollerY = 0;
                    scroller.startScroll(0, 0, 0, steps * itemHeight, SETTLE_DURATION);
                    invalidate();
                }
            }
        }
        return true;
    }

    private void clearItemViews() {
        for (int i = 0; i < itemViews.size(); i++) {
            recycledViews.add(itemViews.valueAt(i));
        }
        itemViews.clear();
    }

    private View obtainItemView(int index, int width) {
        // Cached views are measured again on every call because the width passed in may differ.
        View view = itemViews.get(index);
        if (view == null) {
            // Uses the most recently recycled view as the convertView candidate.
            View convert = recycledViews.isEmpty() ? null : recycledViews.remove(recycledViews.size() - 1);
            view = viewAdapter.getItem(index, convert, itemHost);
            if (view == null) {
                // Null is not cached, so the adapter is asked again next time; the convertView
                // taken above is not put back.
                return null;
            }
            itemViews.put(index, view);
        }
        measureItem(view, width);
        return view;
    }

    private void measureItem(View view, int width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A fixed positive layout height is applied exactly; otherwise the view chooses its own
        // height. A width of 0 means unconstrained, which onMeasure uses to learn an item's
        // natural width.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int widthSpec = width > 0
                ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
    }

    /**
     * Every item is assumed to be as tall as item 0. A missing item or a zero height falls back to
     * 40 dp.
     */
    private int computeItemHeight(int width) {
        int height = 0;
        if (getItemsCount() > 0) {
            View view = obtainItemView(0, width);
            if (view != null) {
                height = view.getMeasuredHeight();
            }
        }
        if (height <= 0) {
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ITEM_HEIGHT_DP,
                    getResources().getDisplayMetrics());
        }
        return height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width = widthSize;
        // Unless the width is exact, only the current item's natural width plus padding is
        // requested, so a wider item elsewhere does not widen the wheel.
        if (widthMode != MeasureSpec.EXACTLY) {
            int widest = 0;
            if (getItemsCount() > 0) {
                View view = obtainItemView(currentItem, 0);
                if (view != null) {
                    widest = view.getMeasuredWidth();
                }
            }
            width = widest + getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        int contentWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        itemHeight = computeItemHeight(contentWidth);
        // Five items of 80 px with no padding ask for 400 px; resolveSize then applies the
        // parent's limit.
        int wanted = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        int height = resolveSize(wanted, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shadowPaint.setShader(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int centerY = getHeight() / 2;
        // Draws enough rows on each side to cover half the height, plus two for rows partly shown
        // while scrolling. For example, height 400 and itemHeight 80 give 2 + 2 = 4.
        int range = getHeight() / (2 * itemHeight) + 2;
        for (int i = -range; i <= range; i++) {
            int index = currentItem + i;
            // A cyclic wheel wraps neighbouring rows around the ends; a non-cyclic one leaves
            // those rows empty.
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            View view = obtainItemView(index, contentWidth);
            if (view == null) {
                continue;
            }
            // Each view is laid out at the origin and placed by translating the canvas, so the
            // view itself is never moved.
            view.layout(0, 0, contentWidth, itemHeight);
            // Row 0 is centred, row i sits i items below it, and the whole column moves up by
            // scrollOffset.
            int top = centerY - itemHeight / 2 + i * itemHeight - scrollOffset;
            canvas.save();
            canvas.translate(getPaddingLeft(), top);
            canvas.clipRect(0, 0, contentWidth, itemHeight);
            view.draw(canvas);
            canvas.restore();
        }
        // Shadows and lines are drawn after the items, so they fade the outer rows and frame the
        // middle one.
        drawShadows(canvas);
        float lineTop = centerY - itemHeight / 2f;
        float lineBottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, lineTop, getWidth(), lineTop, linePaint);
        canvas.drawLine(0, lineBottom, getWidth(), lineBottom, linePaint);
    }

    private void drawShadows(Canvas canvas) {
        int height = getHeight();
        // Each shadow reaches from an edge to the selection band; for example, height 400 and
        // itemHeight 80 give 160 px.
        float shadowHeight = Math.max(0, height / 2f - itemHeight / 2f);
        if (shadowHeight <= 0) {
            return;
        }
        // Fades from SHADOW_COLOR at the edge to transparent at the band. The gradient is built on
        // every draw from the current height.
        shadowPaint.setShader(new LinearGradient(0, 0, 0, shadowHeight, SHADOW_COLOR, 0x00FFFFFF,
                Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), shadowHeight, shadowPaint);
        shadowPaint.setShader(new LinearGradient(0, height, 0, height - shadowHeight, SHADOW_COLOR, 0x00FFFFFF,
                Shader.TileMode.CLAMP));
        canvas.drawRect(0, height - shadowHeight, getWidth(), height, shadowPaint);
    }
}
