/*
 * Lays out a header just above and a footer just below the padded area, both hidden, with the
 * content and an optional tips view filling that area. Scrolling moves every child by one shared
 * translation offset. Touch handling takes over vertical drags once the content can scroll no
 * further that way, and moves the offset at half the finger speed. On release it either starts a
 * refresh, which parks the offset at the bar's height and calls the listener, or animates back to
 * zero. Completion methods reset the bar text and animate the offset to zero. A scroll listener
 * and a one-shot layout listener on the ViewTreeObserver trigger automatic loading at the end of
 * the content.
 */
package com.fenrobex.commonlib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Container for one scrolling view (list, recycler or scroll view) that adds pull-down-to-refresh
 * through a header and pull-up-to-load-more through a footer, plus an automatic load when the
 * content is scrolled to its end.
 * <ul>
 * <li>head / mHeaderAble: whether pulling down is allowed / whether the header exists at all;</li>
 * <li>foot / mFooterAble: whether loading more is possible now / whether the footer exists;</li>
 * <li>canAutoRefresh: whether reaching the end of the content calls the OnScrollBottomListener.</li>
 * </ul>
 * setDoneRefresh turns loading more off and shows a final message in the footer; setCanRefresh
 * turns it back on. showNoDataTips shows a message (and an image) over the content, for an empty
 * or failed first page, until the next refresh completes.
 */
public class PullToRefreshView extends ViewGroup {

    /**
     * mState goes from IDLE to PULL_DOWN or PULL_UP on intercept, then on release to a REFRESHING
     * state or back to IDLE; the complete methods return it to IDLE.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_HEADER_REFRESHING = 3;
    private static final int STATE_FOOTER_REFRESHING = 4;

    /**
     * The offset moves half as far as the finger, so a 120 px drag gives a 60 px offset.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Length of animateOffset in milliseconds.
     */
    private static final int ANIMATION_DURATION = 200;

    private static final String TEXT_PULL_DOWN = "下拉刷新";
    private static final String TEXT_RELEASE_REFRESH = "松开刷新";
    private static final String TEXT_REFRESHING = "正在刷新…";
    private static final String TEXT_PULL_UP = "上拉加载更多";
    private static final String TEXT_RELEASE_LOAD = "松开加载更多";
    private static final String TEXT_LOADING = "正在加载…";

    private final LinearLayout mHeaderView;
    private final TextView mHeaderText;
    private final ProgressBar mHeaderProgress;
    private final LinearLayout mFooterView;
    private final TextView mFooterText;
    private final ProgressBar mFooterProgress;

    /**
     * Minimum finger travel in pixels before a drag is taken from the content.
     */
    private final int mTouchSlop;
    private int mState = STATE_IDLE;
    /**
     * mDownY is where the gesture started and decides interception; mLastY is the previous move
     * position, used for per-event deltas.
     */
    private float mLastY;
    private float mDownY;
    /**
     * Translation shared by all children: positive shows the header, negative the footer.
     */
    private float mOffset;
    /**
     * True once this view owns the gesture; it also stops a running animateOffset.
     */
    private boolean mDragging;

    private boolean head = true;
    private boolean mHeaderAble = true;
    private boolean foot = true;
    private boolean mFooterAble = true;
    private boolean canAutoRefresh = true;
    /**
     * Set when the scroll-bottom listener fires, and blocks repeat calls until
     * onFooterRefreshComplete, setCanRefresh or setCanAutoRefresh(false) clears it.
     */
    private boolean mAutoLoading;
    /**
     * Set by setDoneRefresh; pull-up stays possible, but only to reveal mDoneMessage without
     * loading.
     */
    private boolean mDone;
    private String mDoneMessage;

    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;
    private OnScrollBottomListener mOnScrollBottomListener;

    private View mContentView;
    private TextView mTipsView;
    private ViewTreeObserver.OnScrollChangedListener mScrollChangedListener;
    private ViewTreeObserver.OnGlobalLayoutListener mFirstLoadListener;
    /** The first page of an empty list has been asked for (or the list was not empty). */
    private boolean mFirstLoadDone;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeaderText = createLabel(context);
        mHeaderView = createBar(context, mHeaderProgress, mHeaderText);

        mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mFooterText = createLabel(context);
        mFooterView = createBar(context, mFooterProgress, mFooterText);
        // After setDoneRefresh(message, true), a tap on the footer clears the done state and loads
        // at once; otherwise taps do nothing.
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDone && mDoneReload) {
                    setCanRefresh(true);
                    startFooterRefresh();
                }
            }
        });

        // getContentView skips these two and the tips view by identity, so their place among the
        // children does not matter.
        addView(mHeaderView);
        addView(mFooterView);
        resetHeader();
        resetFooter();
    }

    /**
     * Set together with mDone by setDoneRefresh and read by the footer click listener.
     */
    private boolean mDoneReload;

    private TextView createLabel(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private LinearLayout createBar(Context context, ProgressBar progressBar, TextView textView) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        int padding = dp(12);
        bar.setPadding(0, padding, 0, padding);
        // An 18 dp spinner with an 8 dp gap before the label, centered in a bar padded 12 dp above
        // and below.
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(dp(18), dp(18));
        progressParams.rightMargin = dp(8);
        bar.addView(progressBar, progressParams);
        bar.addView(textView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return bar;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // ------------------------------------------------------------------ layout

    private View getContentView() {
        // The cached content is looked up again once it has been removed; the first child that is
        // not the header, footer or tips is taken, and finding one attaches the scroll watchers.
        if (mContentView == null || mContentView.getParent() != this) {
            mContentView = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeaderView && child != mFooterView && child != mTipsView) {
                    mContentView = child;
                    attachScrollWatcher();
                    break;
                }
            }
        }
        return mContentView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Every child gets exactly the padded width; content and tips fill the padded height,
        // while the bars take their own wrap height.
        int contentWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int contentHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int childWidthSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
        int barHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView || child == mFooterView) {
                child.measure(childWidthSpec, barHeightSpec);
            } else {
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
            }
        }
        // The spec sizes are used whatever their mode, so wrap_content fills the space offered.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView) {
                // The header ends at the padded top and the footer starts at the padded bottom; a
                // 48 px header is laid out from top - 48 to top and stays hidden until the offset
                // moves it in.
                child.layout(left, top - child.getMeasuredHeight(), right, top);
            } else if (child == mFooterView) {
                child.layout(left, bottom, right, bottom + child.getMeasuredHeight());
            } else {
                child.layout(left, top, right, bottom);
            }
        }
        getContentView();
        // Re-applies the offset, so a layout pass during a pull or refresh leaves the children
        // where they were.
        applyOffset(mOffset);
    }

    private void applyOffset(float offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            // Translation rather than re-layout moves content and bars together without measuring
            // again.
            getChildAt(i).setTranslationY(offset);
        }
    }

    // ------------------------------------------------------------------ touch

    private boolean isContentAtTop() {
        View content = getContentView();
        // With no content, the view counts as both at its top and at its bottom, so pulls still
        // work on an empty container.
        return content == null || !content.canScrollVertically(-1);
    }

    private boolean isContentAtBottom() {
        View content = getContentView();
        return content == null || !content.canScrollVertically(1);
    }

    private boolean canPullDown() {
        return head && mHeaderAble && mOnHeaderRefreshListener != null && isContentAtTop();
    }

    private boolean canPullUp() {
        // After setDoneRefresh foot is false, but mDone still lets the user pull up to see the
        // done message.
        return (foot || mDone) && mFooterAble && mOnFooterRefreshListener != null && isContentAtBottom();
    }

    private boolean isRefreshing() {
        return mState == STATE_HEADER_REFRESHING || mState == STATE_FOOTER_REFRESHING;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // No new drag starts while a refresh runs; the content keeps the touch.
                if (isRefreshing()) {
                    return false;
                }
                // Distance is measured from the down point, so a drag is claimed as soon as its
                // total passes the slop in either direction.
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && canPullDown()) {
                    mState = STATE_PULL_DOWN;
                    mDragging = true;
                    // Measuring later deltas from here keeps the slop distance out of the offset.
                    mLastY = ev.getY();
                    return true;
                }
                if (dy < -mTouchSlop && canPullUp()) {
                    mState = STATE_PULL_UP;
                    mDragging = true;
                    mLastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragging) {
            // With no drag in progress, only a DOWN is accepted, and only when a pull is possible
            // in either direction; other events go unhandled.
            return event.getActionMasked() == MotionEvent.ACTION_DOWN && (canPullDown() || canPullUp());
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Uses the change since the previous event, halved: a 20 px finger move adds 10 px
                // to the offset.
                float dy = (event.getY() - mLastY) * DRAG_RATE;
                mLastY = event.getY();
                float offset = mOffset + dy;
                if (mState == STATE_PULL_DOWN) {
                    // Clamped at zero, so a downward pull can never reveal the footer.
                    offset = Math.max(0, offset);
                    applyOffset(offset);
                    // Once the offset reaches the header's full height, the label switches to the
                    // release text.
                    mHeaderText.setText(offset >= mHeaderView.getHeight() ? TEXT_RELEASE_REFRESH : TEXT_PULL_DOWN);
                } else if (mState == STATE_PULL_UP) {
                    offset = Math.min(0, offset);
                    applyOffset(offset);
                    // While done, the footer keeps its done message instead of the pull labels.
                    if (!mDone) {
                        mFooterText.setText(-offset >= mFooterView.getHeight() ? TEXT_RELEASE_LOAD : TEXT_PULL_UP);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mState == STATE_PULL_DOWN) {
                    // Released at or past the header's height starts the refresh; otherwise the
                    // header slides back.
                    if (mOffset >= mHeaderView.getHeight()) {
                        startHeaderRefresh();
                    } else {
                        mState = STATE_IDLE;
                        animateOffset(0);
                    }
                } else if (mState == STATE_PULL_UP) {
                    if (-mOffset >= mFooterView.getHeight()) {
                        // When done, the footer stays in view with its message and no load starts.
                        if (mDone) {
                            mState = STATE_IDLE;
                            animateOffset(-mFooterView.getHeight());
                        } else {
                            startFooterRefresh();
                        }
                    } else {
                        mState = STATE_IDLE;
                        animateOffset(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void animateOffset(final float target) {
        final float start = mOffset;
        // Already at the target, so nothing is posted.
        if (start == target) {
            return;
        }
        final long startTime = System.currentTimeMillis();
        post(new Runnable() {
            @Override
            public void run() {
                // Progress is linear in wall-clock time: 100 ms into the 200 ms run gives fraction
                // 0.5, halfway from start to target.
                float fraction = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) ANIMATION_DURATION);
                applyOffset(start + (target - start) * fraction);
                // A new drag stops the animation so the finger takes over; because fraction is
                // capped at 1, the last frame lands exactly on the target.
                if (fraction < 1f && !mDragging) {
                    postOnAnimation(this);
                }
            }
        });
    }

    // ------------------------------------------------------------------ refresh states

    private void startHeaderRefresh() {
        mState = STATE_HEADER_REFRESHING;
        mHeaderText.setText(TEXT_REFRESHING);
        mHeaderProgress.setVisibility(VISIBLE);
        // Keeps the header fully in view while the listener works; onHeaderRefreshComplete slides
        // it away.
        animateOffset(mHeaderView.getHeight());
        if (mOnHeaderRefreshListener != null) {
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    private void startFooterRefresh() {
        mState = STATE_FOOTER_REFRESHING;
        mFooterText.setText(TEXT_LOADING);
        mFooterProgress.setVisibility(VISIBLE);
        animateOffset(-mFooterView.getHeight());
        if (mOnFooterRefreshListener != null) {
            mOnFooterRefreshListener.onFooterRefresh(this);
        }
    }

    private void resetHeader() {
        mHeaderText.setText(TEXT_PULL_DOWN);
        mHeaderProgress.setVisibility(GONE);
    }

    private void resetFooter() {
        mFooterProgress.setVisibility(GONE);
        // In the done state the footer shows the done message instead of the pull label.
        mFooterText.setText(mDone && mDoneMessage != null ? mDoneMessage : TEXT_PULL_UP);
    }

    /**
     * Ends a pull-down refresh: the header slides away and the no-data tips, if shown, go.
     */
    public void onHeaderRefreshComplete() {
        // Only header states return to idle; any other state is left as it is.
        if (mState == STATE_HEADER_REFRESHING || mState == STATE_PULL_DOWN) {
            mState = STATE_IDLE;
        }
        hideNoDataTips();
        resetHeader();
        animateOffset(0);
    }

    /**
     * Shows tips over the content, with the drawable imageRes above the text (0 for none), for a
     * first page that is empty or failed. The tips stay until the next refresh completes or
     * hideNoDataTips; pulling down to refresh still works while they show.
     */
    public void showNoDataTips(String tips, int imageRes) {
        // The tips view is created and added once, then reused; getContentView skips it.
        if (mTipsView == null) {
            mTipsView = createLabel(getContext());
            mTipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mTipsView.setCompoundDrawablePadding(dp(12));
            mTipsView.setPadding(dp(24), dp(24), dp(24), dp(24));
            mTipsView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(mTipsView);
        }
        mTipsView.setText(tips);
        mTipsView.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
        mTipsView.setVisibility(VISIBLE);
        // bringToFront moves it to the end of the child list, so it draws over the content.
        mTipsView.bringToFront();
        requestLayout();
    }

    public void hideNoDataTips() {
        if (mTipsView != null) {
            mTipsView.setVisibility(GONE);
        }
    }

    /**
     * Ends a load-more: the footer slides away, the no-data tips, if shown, go, and automatic
     * loading is possible again.
     */
    public void onFooterRefreshComplete() {
        if (mState == STATE_FOOTER_REFRESHING || mState == STATE_PULL_UP) {
            mState = STATE_IDLE;
        }
        // Clearing mAutoLoading lets the next arrival at the end of the content load again.
        mAutoLoading = false;
        hideNoDataTips();
        resetFooter();
        animateOffset(0);
    }

    /**
     * No more data: loading more is turned off and the footer shows message.
     */
    public void setDoneRefresh(String message) {
        setDoneRefresh(message, false);
    }

    /**
     * No more data, as setDoneRefresh(String); with reLoadData a tap on the footer message turns
     * loading more back on and loads again.
     */
    public void setDoneRefresh(String message, boolean reLoadData) {
        mDone = true;
        mDoneReload = reLoadData;
        mDoneMessage = message;
        // Turning off foot and canAutoRefresh stops both pull-up loading and automatic loading.
        foot = false;
        canAutoRefresh = false;
        mAutoLoading = false;
        // A running load-more ends here, but the footer stays in view to show the message.
        if (mState == STATE_FOOTER_REFRESHING) {
            mState = STATE_IDLE;
            animateOffset(-mFooterView.getHeight());
        }
        resetFooter();
    }

    /**
     * Turns loading more (pull-up and automatic) back on after setDoneRefresh.
     */
    public void setCanRefresh() {
        setCanRefresh(true);
    }

    public void setCanRefresh(boolean canRefresh) {
        // setCanRefresh(false) enters the done state but keeps any earlier done message;
        // setCanRefresh(true) clears the message and the reload-on-tap flag.
        mDone = !canRefresh;
        if (canRefresh) {
            mDoneMessage = null;
            mDoneReload = false;
        }
        foot = canRefresh;
        // Automatic loading comes back only while the footer exists.
        canAutoRefresh = canRefresh && mFooterAble;
        mAutoLoading = false;
        resetFooter();
    }

    // ------------------------------------------------------------------ automatic load at the end

    private void attachScrollWatcher() {
        // Each watcher is added once per attachment; onDetachedFromWindow removes both.
        if (mScrollChangedListener == null) {
            mScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    checkScrollBottom();
                }
            };
            getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
        }
        // The layout watcher is needed only until the first empty-list check has run.
        if (mFirstLoadListener == null && !mFirstLoadDone) {
            mFirstLoadListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    checkFirstLoad();
                }
            };
            getViewTreeObserver().addOnGlobalLayoutListener(mFirstLoadListener);
        }
    }

    /**
     * A list laid out empty is at its end: the first page loads by itself, as the end of a list
     * does (once; later pages load at the end of the list or by pulling).
     */
    private void checkFirstLoad() {
        View content = getContentView();
        // Waits until the content is an AdapterView with an adapter; until then the check runs
        // again on every layout.
        if (mFirstLoadDone || !(content instanceof android.widget.AdapterView)
                || ((android.widget.AdapterView) content).getAdapter() == null) {
            return;
        }
        // Marking done and removing the listener before the callback makes the check run at most
        // once per view.
        mFirstLoadDone = true;
        getViewTreeObserver().removeOnGlobalLayoutListener(mFirstLoadListener);
        mFirstLoadListener = null;
        int items = ((android.widget.AdapterView) content).getCount();
        if (content instanceof android.widget.ListView) { // a list's header and footer views are not its items
            // A ListView's count includes its header and footer views: with one header view and a
            // count of 1, items becomes 0.
            items -= ((android.widget.ListView) content).getHeaderViewsCount() + ((android.widget.ListView) content).getFooterViewsCount();
        }
        if (items == 0 && canAutoRefresh && !mAutoLoading
                && !isRefreshing() && mOnScrollBottomListener != null) {
            mAutoLoading = true;
            // Position -1 is passed because there is no item to point at.
            mOnScrollBottomListener.onScrollBottomRefresh(-1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed here so the view tree stops calling into a detached view; onAttachedToWindow
        // adds them back.
        if (mFirstLoadListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(mFirstLoadListener);
            mFirstLoadListener = null;
        }
        if (mScrollChangedListener != null) {
            getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
            mScrollChangedListener = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-added only when content was found before; otherwise getContentView adds them at its
        // first lookup.
        if (mContentView != null) {
            attachScrollWatcher();
        }
    }

    private void checkScrollBottom() {
        View content = getContentView();
        if (content == null || !canAutoRefresh || mAutoLoading || isRefreshing() || mOnScrollBottomListener == null) {
            return;
        }
        // Fires only when the content can scroll up but not down, so content too short to scroll
        // never triggers it here.
        if (content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            mAutoLoading = true;
            // mAutoLoading is set before the callback, so scroll events during the load do not
            // call it again.
            mOnScrollBottomListener.onScrollBottomRefresh(lastVisiblePosition(content));
        }
    }

    private int lastVisiblePosition(View content) {
        if (content instanceof android.widget.AdapterView) {
            return ((android.widget.AdapterView) content).getLastVisiblePosition();
        }
        if (content instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView recyclerView = (android.support.v7.widget.RecyclerView) content;
            if (recyclerView.getChildCount() > 0) {
                // The last attached child is taken as the last visible one.
                return recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
            }
        }
        return -1;
    }

    // ------------------------------------------------------------------ flags and listeners

    public boolean isHead() {
        return head;
    }

    public void setHead(boolean head) {
        this.head = head;
    }

    public boolean ismHeaderAble() {
        return mHeaderAble;
    }

    public void setmHeaderAble(boolean headerAble) {
        mHeaderAble = headerAble;
        // The flag blocks pulling down; the visibility hides the bar.
        mHeaderView.setVisibility(headerAble ? VISIBLE : GONE);
    }

    public boolean isFoot() {
        return foot;
    }

    public void setFoot(boolean foot) {
        // Sets only the pull-up flag; automatic loading follows canAutoRefresh separately.
        this.foot = foot;
    }

    public boolean ismFooterAble() {
        return mFooterAble;
    }

    public void setmFooterAble(boolean footerAble) {
        mFooterAble = footerAble;
        mFooterView.setVisibility(footerAble ? VISIBLE : GONE);
        if (!footerAble) {
            // Removing the footer also turns automatic loading off; turning the footer back on
            // does not restore it.
            canAutoRefresh = false;
        }
    }

    public boolean isCanAutoRefresh() {
        return canAutoRefresh;
    }

    public void setCanAutoRefresh(boolean canAutoRefresh) {
        this.canAutoRefresh = canAutoRefresh;
        if (!canAutoRefresh) {
            // Clearing mAutoLoading means a later setCanAutoRefresh(true) does not stay blocked by
            // an earlier load.
            mAutoLoading = false;
        }
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    public void setOnScrollBottomListener(OnScrollBottomListener listener) {
        mOnScrollBottomListener = listener;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    public interface OnScrollBottomListener {
        /**
         * @param position last visible item position of a list or recycler view, -1 otherwise
         */
        void onScrollBottomRefresh(int position);
    }
}
