/* Stand-in for the AndroidAutoSize screen adaptation library (me.jessyan:autosize, not served): scales the density of activities that implement CustomAdapt. */
package me.jessyan.autosize;

import android.util.DisplayMetrics;

public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private boolean mCustomFragment;
    private onAdaptListener mOnAdaptListener;
    private boolean mInitialized;
    private float mInitDensity;
    private float mInitScaledDensity;
    private int mScreenWidth;
    private int mScreenHeight;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        // Only stored in this stub, whereas in AndroidAutoSize it turns on adapting fragments that
        // implement CustomAdapt.
        mCustomFragment = customFragment;
        return this;
    }

    public boolean isCustomFragment() {
        return mCustomFragment;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener listener) {
        mOnAdaptListener = listener;
        return this;
    }

    public onAdaptListener getOnAdaptListener() {
        return mOnAdaptListener;
    }

    /**
     * Keeps the system metrics seen first, so later scaling always starts from them.
     */
    synchronized void init(DisplayMetrics metrics) {
        if (!mInitialized) {
            mInitDensity = metrics.density;
            mInitScaledDensity = metrics.scaledDensity;
            mScreenWidth = metrics.widthPixels;
            mScreenHeight = metrics.heightPixels;
            mInitialized = true;
        }
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public float getInitDensity() {
        return mInitDensity;
    }

    public float getInitScaledDensity() {
        return mInitScaledDensity;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }
}
