package com.fenrobex.user.component.stepservice;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * 作用: 根据加速度传感器的数据检测步伐
 * Each step is a peak of the smoothed acceleration magnitude that is high enough above the valley
 * before it and comes at least {@link #MIN_STEP_INTERVAL} ms after the previous step.
 */
public class StepDetector implements SensorEventListener {
    /**
     * 两步之间的最短间隔(毫秒)
     */
    public static final long MIN_STEP_INTERVAL = 250;
    /**
     * 波峰与前一个波谷之间的最小差值(m/s²)
     */
    public static final float MIN_PEAK_VALLEY_DIFF = 1.3f;
    /**
     * 波峰的最小值(m/s²), a little above gravity
     */
    public static final float MIN_PEAK_VALUE = 10.3f;
    private static final float SMOOTHING = 0.5f;

    private StepCountListener mStepCountListener;
    private float mSmoothed = -1;
    private float mLastValue;
    private boolean mRising;
    private float mValley = Float.MAX_VALUE;
    private long mLastStepTime;

    public void initListener(StepCountListener listener) {
        this.mStepCountListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        onAcceleration((float) Math.sqrt(x * x + y * y + z * z), event.timestamp / 1000000L);
    }

    /**
     * @param magnitude the length of the acceleration vector in m/s²
     * @param timeMillis when it was measured
     */
    public void onAcceleration(float magnitude, long timeMillis) {
        if (mSmoothed < 0) {
            mSmoothed = magnitude;
            mLastValue = magnitude;
            mValley = magnitude;
            return;
        }
        mSmoothed = mSmoothed + SMOOTHING * (magnitude - mSmoothed);
        float value = mSmoothed;
        if (value > mLastValue) {
            mRising = true;
        } else if (value < mLastValue) {
            if (mRising) {
                onPeak(mLastValue, timeMillis);
            }
            mRising = false;
            mValley = Math.min(mValley, value);
        }
        mLastValue = value;
    }

    private void onPeak(float peak, long timeMillis) {
        boolean isStep = peak >= MIN_PEAK_VALUE
                && peak - mValley >= MIN_PEAK_VALLEY_DIFF
                && timeMillis - mLastStepTime >= MIN_STEP_INTERVAL;
        mValley = Float.MAX_VALUE;
        if (isStep) {
            mLastStepTime = timeMillis;
            if (mStepCountListener != null) {
                mStepCountListener.countStep();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
