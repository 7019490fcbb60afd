/*
 * Draws a scrollable ruler whose subclasses supply the sizes, the drawing of the line, the ticks
 * and the pointer, and the mapping from a scale value to a scroll offset. The constructors read
 * the range and tick sizes from styled attributes, then call the subclass hook to derive its own
 * sizes. Each draw paints the line, the ticks and then the pointer, in that order, with one shared
 * paint. Movement goes through one Scroller: computeScroll copies its position into the view's
 * scroll, and new scrolls start from its final position. Listeners are stored here for subclasses
 * to notify.
 */
package com.fenrobex.user.common.view.scaleview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import com.fenrobex.user.R;

/**
 * describe:自定义刻度尺抽象类
 */
public abstract class BaseScaleView extends View
{
    /**
     * Inclusive bounds of the selectable scale values; setCurScale ignores values outside them.
     */
    protected int mMin, mMax;
    
    protected int mScaleMargin;    //刻度线的间距
    protected int mScaleHeight;    //刻度线的高度
    protected int mScaleMaxHeight;//长刻度线的高度
    protected int mScaleScrollViewRange;//刻度尺滚动的总长度

    protected int mCountScale;   //刻度尺的刻度
    protected int mTempScale;   //刻度尺的临时刻度
    /**
     * Scale value under the centre of the view when the scroll offset is zero.
     */
    protected int mMidCountScale;  

    protected int mScrollLastX;
    protected int mRectWidth;
    protected int mRectHeight;
    
    protected boolean customScale = false;
    
    protected Scroller mScroller;
    
    protected OnScrollListener mScrollListener;
    protected OnScrollIntegerListener mScrollIntegerListener;
    public Context mContext;

    public BaseScaleView(Context context)
    {
        super(context);
        mContext = context;
        init(null);
    }
    
    public BaseScaleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        init(attrs);
    }

    public BaseScaleView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mContext = context;
        init(attrs);
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseScaleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init(attrs);
    }
    
    protected void init(AttributeSet attrs)
    {
        // Attributes are read by index with defaults of 0 and 200 for the range and 15 and 20
        // pixels for tick spacing and tick height; recycle must follow the reads.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.HWScaleView);
        mMin = ta.getInteger(3, 0);
        mMax = ta.getInteger(2, 200);


        mScaleMargin = ta.getDimensionPixelOffset(1, 15);
        mScaleHeight = ta.getDimensionPixelOffset(0, 20);
        ta.recycle();
        
        mScroller = new Scroller(getContext());
        // Runs last, so subclasses see the attribute values when deriving their sizes.
        initVar();
    }

    protected abstract void initVar();
    
    protected abstract void onDrawLine(Canvas canvas, Paint paint);
    
    protected abstract void onDrawScale(Canvas canvas, Paint paint);
    
    protected abstract void onDrawPointer(Canvas canvas, Paint paint);

    @Override
    protected void onDraw(Canvas canvas)
    {
        // A fresh paint per frame, because subclasses may reset it or change its colour and
        // stroke.
        Paint paint = new Paint();
		paint.setColor(Color.GRAY);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setTextAlign(Paint.Align.CENTER);

        // Order matters: the pointer is painted last so it stays above the ticks.
        onDrawLine(canvas, paint);
        onDrawScale(canvas, paint);
		onDrawPointer(canvas, paint);

        super.onDraw(canvas);
    }
    
    public void setCurScale(int scale)
    {
        if (scale >= mMin && scale <= mMax)
        {
            scrollToScale(scale);
            postInvalidate();
        }
    }
    
    public void setCurScale(int scale, boolean customScale)
    {
        if (scale >= mMin && scale <= mMax)
        {
        	// Records the flag before scrolling.
        	this.customScale = customScale;
            scrollToScale(scale);
            postInvalidate();
        }
    }

    @Override
    public void computeScroll()
    {
        super.computeScroll();

        // While the scroller is still moving, apply its current position and redraw so this method
        // runs again on the next frame.
        if (mScroller.computeScrollOffset())
        {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }
    
    public abstract void scrollToScale(int scale);

    public void smoothScrollBy(int distance, int duration)
    {
        // Starting from the final position rather than the current one makes back-to-back calls
        // add up instead of restarting from mid-animation.
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), distance, duration);
    }

    public void smoothScrollTo(int fx, int fy)
    {
        int dx = fx - mScroller.getFinalX();
        int dy = fy - mScroller.getFinalY();
        smoothScrollBy(dx, dy);
    }

    public void setOnScrollListener(OnScrollListener listener)
    {
        mScrollListener = listener;
    }
    
    public void setOnScrollIntegerListener(OnScrollIntegerListener listener)
    {
        mScrollIntegerListener = listener;
    }

    public interface OnScrollListener
    {
        public void onScroll(double scale);
    }
    
    public interface OnScrollIntegerListener
    {
        public void onScaleScroll(BaseScaleView view, int scale);
    }
}
