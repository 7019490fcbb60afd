/*
 * Converts ECG display settings into the pixel factors a waveform renderer needs. Paper speed,
 * sample rate and resolution give the time factors, and gain with resolution gives the voltage
 * factors. Each setter and step method changes a raw field and then reruns updateTiming,
 * updateGain or both, so the derived fields stay current only when changes go through these
 * methods.
 */
package com.calnenex.osdk.ecgbrowser;

/**
 * This class keeps track of the scale controls: gain, speed and sample rate
 */
public class Scale {
    /** Possible Y scale values, including 5mm/mV, 10mm/mV, and 20mm/mV. */
    public static final float GAIN_5MM_MV = 5.0f;
    public static final float GAIN_10MM_MV = 10.0f;
    public static final float GAIN_20MM_MV = 20.0f;

    /** Possible X scale values, including 12.5mm/s, 25mm/s, 50mm/s. */
    public static final float SPEED_12_5MM_S = 12.5f;
    public static final float SPEED_25MM_S = 25.0f;
    public static final float SPEED_50MM_S = 50.0f;

    /** Default ECG control parameters. */
    final static float defaultGain = GAIN_10MM_MV;
    final static float defaultSpeed = SPEED_25MM_S;

    public static final String MM_PER_MV = "mm/mV";
    public static final String MM_PER_SEC = "mm/s";

    float gain = defaultGain;
    float speed = defaultSpeed;
    float sampleRate = 0;
    float resolution = 0;

    /**
     * Derived fields are written only by updateTiming and updateGain, so reading them after a raw
     * field change but before a refresh gives stale values.
     */
    float samplesPerPixel;
    double pixelsPerMv;
    double mvToPixelScale;

    float timeScale; // scale factor for time units to screen units
    private double msPerPixel;

    /**
     * Sets the rate before calling refresh, because both timing formulas divide by it or scale
     * with it. A resolution of zero makes samplesPerPixel and msPerPixel infinite and timeScale
     * zero rather than throwing.
     */
    public Scale(float res) {
        sampleRate = 200; //  初始化sample rate
        resolution = res;
        refresh();
    }

    // 修改sample rate
    private void setSampleRate(float rate) {
        sampleRate = rate;
        refresh();
    }

    private void setGainAndSpeed(float g, float s) {
        gain = g;
        speed = s;
        refresh();
    }

    private void setResolution(float res) {
        resolution = res;
        refresh();
    }

    /**
     * 获取一个像素点的毫秒数
     */
    private double getMsPerPixel() {
        return msPerPixel;
    }

    /**
     * 获取数据点和距离的比例
     */
    private float getTimeScale() {
        return timeScale;
    }

    private float getPixelsPerMvFactor() {
        // Both values are widened to double before multiplying, so at 25 mm/s and resolution 4
        // this gives 100.
        return (float) ((double) speed * (double) resolution);
    }

    /**
     * 获取每毫伏对应的像素数
     */
    private double getPixelsPerMv() {
        return pixelsPerMv;
    }

    private static double getUnitFactor() {
        return 0.001;
    }

    /**
     * millivolt 毫伏
     */
    private double getMvToPixelScale() {
        return mvToPixelScale;
    }

    private float getGain() {
        return gain;
    }

    private void increaseGain() {
        // Steps up one notch, from 5 to 10 to 20. At 20, or at any value outside these three, gain
        // stays the same, yet updateGain still runs.
        if (gain == GAIN_10MM_MV) {
            gain = GAIN_20MM_MV;
        } else if (gain == GAIN_5MM_MV) {
            gain = GAIN_10MM_MV;
        }
        updateGain();
    }

    private void decreaseGain() {
        // Mirrors increaseGain, with 5 as the floor.
        if (gain == GAIN_20MM_MV) {
            gain = GAIN_10MM_MV;
        } else if (gain == GAIN_10MM_MV) {
            gain = GAIN_5MM_MV;
        }
        updateGain();
    }

    private void increaseSpeed() {
        // Exact float comparison works because speed normally holds one of the three constants,
        // and 50 is the ceiling.
        if (speed == SPEED_12_5MM_S) {
            speed = SPEED_25MM_S;
        } else if (speed == SPEED_25MM_S) {
            speed = SPEED_50MM_S;
        }
        updateTiming();
    }

    private float getSpeed() {
        return speed;
    }

    private void cycleSpeedUp() {
        if (speed == SPEED_12_5MM_S) {
            speed = SPEED_25MM_S;
        } else if (speed == SPEED_25MM_S) {
            speed = SPEED_50MM_S;
        }
        updateTiming();
    }

    private void decreaseSpeed() {
        if (speed == SPEED_50MM_S) {
            speed = SPEED_25MM_S;
        } else if (speed == SPEED_25MM_S) {
            speed = SPEED_12_5MM_S;
        }
        updateTiming();
    }

    private float getSamplesPerPixel() {
        return samplesPerPixel;
    }


    public final void refresh() {
        updateTiming();
        updateGain();
    }

    /**
     * 更新显示锁对应的参数值
     * 牵涉到两个参数：samplesPerPixel和msPerPixel
     * samplesPerPixel：数据点的个数/距离
     * msPerPixel：测试时间/距离
     */
    final void updateTiming() {
        // With rate 200, speed 25 and resolution 4, this gives 200 / 25 / 4 = 2 samples per pixel.
        // msPerPixel is 1 / (4 * 25 / 1000) = 10, and timeScale is (1000 / 200) / 10 = 0.5 pixels
        // per sample.
        samplesPerPixel = (float) ((double) sampleRate / speed / resolution);
        msPerPixel = 1.0 / ((double) resolution * speed / 1000.0);
        timeScale = (float) ((1000f / sampleRate) / msPerPixel);
    }

    final void updateGain() {
        // With resolution 4 and gain 10, pixelsPerMv is 40 and mvToPixelScale is 1 / (1000 / 40) =
        // 0.04, which is pixelsPerMv divided by 1000.
        pixelsPerMv = (double) resolution * gain;
        mvToPixelScale = 1 / (1000 / pixelsPerMv);
    }
}
