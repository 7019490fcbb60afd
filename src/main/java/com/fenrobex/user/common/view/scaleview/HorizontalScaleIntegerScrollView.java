/*
 * Implements the ruler as a horizontal bar with one tick per integer value and a labelled long
 * tick every ten values. The selected value is worked out while drawing the pointer, from the
 * scroller's final offset rounded to the nearest tick. That value is passed to the integer
 * listener on each draw and is used to highlight a label. Dragging scrolls by the finger's
 * movement and stops at either end. Lifting the finger snaps the offset to the selected tick.
 */
package com.fenrobex.user.common.view.scaleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.fenrobex.user.common.util.MyUtil;

/**
 * describe:水平刻度尺
 */
public class HorizontalScaleIntegerScrollView extends BaseScaleView
{
    public HorizontalScaleIntegerScrollView(Context context)
    {
        super(context);
    }
    
    public HorizontalScaleIntegerScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HorizontalScaleIntegerScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public HorizontalScaleIntegerScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    @Override
    protected void initVar()
    {
        // The full ruler is one tick spacing per value, e.g. 0..200 at 15 px gives 3000 px; the
        // height is eight tick heights and long ticks are two.
        mRectWidth = (mMax - mMin) * mScaleMargin;
        mRectHeight = mScaleHeight * 8;
        
        mScaleMaxHeight = mScaleHeight * 2;
        
        setLayoutParams(new ViewGroup.MarginLayoutParams(mRectWidth, mRectHeight));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Height is capped at the ruler height; the measured width is the visible span that sets
        // the centre tick.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mRectHeight, MeasureSpec.AT_MOST));
        mScaleScrollViewRange = getMeasuredWidth();
        // Half the visible ticks plus mMin is the value under the centre at zero offset, e.g. 300
        // px at 15 px spacing gives 10 + mMin.
        mTempScale = (mScaleScrollViewRange / mScaleMargin / 2 + mMin);
        mMidCountScale = (mScaleScrollViewRange / mScaleMargin / 2 + mMin);
    }
    
    @Override
    protected void onDrawLine(Canvas canvas, Paint paint)
    {
        // Baseline along the bottom edge across the whole ruler.
        canvas.drawLine(0, mRectHeight, mRectWidth, mRectHeight, paint);
    }

    @Override
    protected void onDrawScale(Canvas canvas, Paint paint)
    {
        paint.setTextSize(mRectHeight / 4);
        int tempMin = mMin;
        for (int i = 0; i <= mMax - mMin; i++)
        {
            if (i % 10 == 0) 
            {
                // Reset clears the colour, stroke and centre alignment set in onDraw, so the label
                // starts at the tick's x.
                paint.reset();
                paint.setTextSize(DisplayUtil.sp2px(mContext, 17.0F));
                // 当前选中的刻度值高亮显示
                if((mMin + i) == mCountScale)
                {
                	paint.setColor(0xFF4AA4FC);
                }
                else
                {
                	paint.setColor(0xFF666666);
                }
                canvas.drawText(String.valueOf(tempMin), i * mScaleMargin, mRectHeight - mScaleMaxHeight, paint);
                
                paint.setColor(0xFF171717);
                paint.setStrokeWidth(DisplayUtil.dip2px(mContext, 1.0F));
                canvas.drawLine(i * mScaleMargin, 0, i * mScaleMargin, mScaleMaxHeight, paint);
                
                // Keeps the label equal to mMin + i, since this branch runs every ten ticks.
                tempMin+=10;
            }
			else
			{
				paint.setColor(0xFF171717);
				paint.setStrokeWidth(DisplayUtil.dip2px(mContext, 1.0F));
				canvas.drawLine(i * mScaleMargin, 0, i * mScaleMargin, mScaleHeight, paint);
			}
        }
    }

    @Override
    protected void onDrawPointer(Canvas canvas, Paint paint)
    {
        paint.setColor(0xFF4AA4FC);
        
        int countScale = mScaleScrollViewRange/mScaleMargin / 2;
        
        // Uses the final offset, so the selected value jumps to where a scroll will end rather
        // than following the animation.
        int scrollX = mScroller.getFinalX();
        double mTempScale2 = scrollX / (double)mScaleMargin;
        // Rounds to the nearest tick: an offset of 47 px at 15 px spacing gives 3.13, so 3, and
        // with 10 centre ticks and mMin 0 the value is 13.
        int tempCountScale = (int)Math.rint(mTempScale2);
        
        mCountScale = countScale + tempCountScale + mMin;
        MyUtil.showLog("com.fenrobex.user.common.view.scaleview.HorizontalScaleIntegerScrollView.onDrawPointer."
        		+ "[canvas  , paint  mMin = " + mMin + " ; countScale = " + countScale + " ; tmpCountScale = "
        		+ tempCountScale + " ; mScaleMargin = " + mScaleMargin + " ; mScaleScrollViewRange = " + mScaleScrollViewRange);
        if(mScrollIntegerListener != null)
        {
        	// Fires on every redraw, so the listener can get the same value many times.
        	mScrollIntegerListener.onScaleScroll(this, mCountScale);
        }
        
            // Drawn at the centre tick shifted by the scroll offset, so it stays in the middle of
            // the visible area.
            canvas.drawLine(mScaleMargin * countScale + scrollX, 0, mScaleMargin * countScale + scrollX,
                            mRectHeight - mScaleMaxHeight - mScaleHeight - 40, paint);
    }

    @Override
    public void scrollToScale(int scale)
    {
    	if((scale >= mMin) && (scale <= mMax))
    	{
    		 // Converts the difference from the current value into pixels, e.g. from 13 to 20 at
    		 // 15 px is 105 px.
    		 smoothScrollBy((scale - mCountScale) * mScaleMargin, 0);
    	}
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	int x = (int) event.getX();
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                if (mScroller != null)
                {
                    if (!mScroller.isFinished())
                    {
                        // Stops any running scroll so the drag starts from where the ruler is now.
                        mScroller.abortAnimation();
                    }
                }

                mScrollLastX = x;
                // Consuming the down event is what makes the view receive the moves that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left, which scrolls toward larger values.
                int dx = mScrollLastX - x;

                // 已到达刻度尺两端时不再继续滚动
                if(mCountScale - mTempScale < 0)
                {
                    if(mCountScale <= mMin && dx <= 0)
                    {
                        return super.onTouchEvent(event);
                    }
                }
                else if(mCountScale - mTempScale > 0)
                {
                    if(mCountScale >= mMax && dx >= 0)
                    {
                        return super.onTouchEvent(event);
                    }
                }
                smoothScrollBy(dx, 0);
                mScrollLastX = x;
                postInvalidate();
                // Saved for the direction check on the next move.
                mTempScale = mCountScale;
                return true;
            case MotionEvent.ACTION_UP:
                if(mCountScale < mMin)
                {
                    mCountScale = mMin;
                }
                if(mCountScale > mMax)
                {
                    mCountScale = mMax;
                }
                
                // Clamped value minus the centre value, in pixels, gives the offset that puts the
                // pointer exactly on that tick, e.g. (13 − 10) × 15 = 45.
                int defX = (mCountScale - mMidCountScale) * mScaleMargin;
                mScroller.setFinalX(defX);
                postInvalidate();
                return true;
        }

        return super.onTouchEvent(event);
    }
}
