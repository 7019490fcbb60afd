/*
 * Runs a paging banner. setImageUris copies the urls, gives the ViewPager a new BannerAdapter that
 * builds one ImageView per url, rebuilds one dot per picture and posts autoPlay on the main-thread
 * handler. autoPlay moves one page forward, wrapping from the last page to the first, and posts
 * itself again every INTERVAL while there are at least two pictures. Every page change, automatic
 * or swiped, recolours the dots through the page change listener. Attaching to a window restarts
 * the cycle and detaching removes it, so no callback runs while the view is off screen.
 */
package com.fenrobex.user.common.view.flashview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrobex.user.common.pub.ImageLoaderUtil;
import com.fenrobex.user.common.view.flashview.listener.FlashViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: pictures from urls paged automatically every few seconds, with dots showing the page.
 * A tap on a picture reports its position to the FlashViewListener.
 */
public class FlashView extends FrameLayout {

    /**
     * Delay in milliseconds between automatic page turns, and also before the first one.
     */
    private static final long INTERVAL = 4000;

    private final ViewPager viewPager;
    private final LinearLayout dotLayout;
    /**
     * Copy of the urls last given. The adapter, the dots and autoPlay all read its size, and only
     * setImageUris changes it.
     */
    private final List<String> imageUris = new ArrayList<String>();
    /**
     * Bound to the main looper, so autoPlay always touches the ViewPager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FlashViewListener listener;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (imageUris.size() > 1) {
                // Wraps with modulo: with 3 pictures, page 2 goes to (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageUris.size(), true);
                // Posts again only inside the size check, so the loop stops by itself once fewer
                // than two pictures remain.
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public FlashView(Context context) {
        this(context, null);
    }

    public FlashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        // The pager is added first and the dots second, so the dots draw on top of the pictures.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotLayout = new LinearLayout(context);
        dotLayout.setGravity(Gravity.CENTER);
        LayoutParams dotParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        dotParams.bottomMargin = dp(8);
        addView(dotLayout, dotParams);
        // Keeps the dots in step with swipes as well as with autoPlay.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    private int dp(float value) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.5, dp(3) gives
        // (int)(4.5 + 0.5) = 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnPageClickListener(FlashViewListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the pictures from the first one and starts paging.
     */
    public void setImageUris(List<String> uris) {
        // Removing the pending autoPlay first stops repeated calls from running two loops at once.
        handler.removeCallbacks(autoPlay);
        imageUris.clear();
        if (uris != null) {
            imageUris.addAll(uris);
        }
        // A new adapter makes the pager rebuild every page from the new list and start again at
        // page 0.
        viewPager.setAdapter(new BannerAdapter());
        buildDots();
        // buildDots leaves no dots for zero or one picture, so in that case this does nothing.
        updateDots(0);
        if (imageUris.size() > 1) {
            handler.postDelayed(autoPlay, INTERVAL);
        }
    }

    /**
     * Adds one plain View per picture, which updateDots colours later. With one picture or none
     * there are no dots, so the indicator is empty.
     */
    private void buildDots() {
        dotLayout.removeAllViews();
        if (imageUris.size() <= 1) {
            return;
        }
        for (int i = 0; i < imageUris.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            dotLayout.addView(dot, params);
        }
    }

    private void updateDots(int selected) {
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            // Builds a fresh oval drawable for each dot on every call, so no two dots share a
            // background.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == selected ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            dotLayout.getChildAt(i).setBackgroundDrawable(shape);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removes any pending post before posting, so a view that is attached again does not get a
        // second loop.
        handler.removeCallbacks(autoPlay);
        if (imageUris.size() > 1) {
            handler.postDelayed(autoPlay, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Pages are built only when the pager asks for them. The final position is captured,
            // so a tap reports the picture's index in imageUris.
            ImageLoaderUtil.display(imageUris.get(position), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes a page the pager no longer keeps; instantiateItem added it to this same
            // container.
            container.removeView((View) object);
        }
    }
}
