/* Stand-in for the ECG SDK's real-time ECG view (com.calnenex, not served): only the members the app and the SDK's DataSourceEcgBrowser
 * use. It draws the latest packages (one sample each) that fit its width at the set speed, gain and sample rate. */
package com.calnenex.osdk.ecgbrowser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayDeque;

public class RealTimeEcgBrowser extends View {
    protected int offsetY;
    private final Scale scale;
    private final ArrayDeque<Integer> samples = new ArrayDeque<>();
    private final Paint ecgPaint = new Paint(), gridPaint = new Paint();
    private int gridBackground = Color.TRANSPARENT;
    private boolean openTouch, gridVisible = true;
    private float lastX;
    private EcgBrowserInteractive interactive;

    public RealTimeEcgBrowser(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        scale = new Scale(context.getResources().getDisplayMetrics().xdpi / 25.4f);
        scale.speed = Scale.defaultSpeed;
        scale.gain = Scale.defaultGain;
        scale.refresh();
        ecgPaint.setColor(Color.GREEN);
        ecgPaint.setStyle(Paint.Style.STROKE);
    }

    public RealTimeEcgBrowser(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RealTimeEcgBrowser(Context context) {
        this(context, null, 0);
    }

    public void setSample(int sample) {
        scale.sampleRate = sample;
        scale.refresh();
        onLayoutReset();
    }

    public void setSpeedAndGain(float speed, float gain) {
        scale.speed = speed;
        scale.gain = gain;
        scale.refresh();
        if (interactive != null) {
            interactive.onChangeGainAndSpeed((int) (gain * 10), (int) (speed * 10));
        }
        onLayoutReset();
    }

    public void setScreenDPI(float dpi) {
        scale.resolution = dpi / 25.4f;
        scale.refresh();
    }

    public void setEcgColor(int color) {
        ecgPaint.setColor(color);
    }

    public void setGridColor(int backgroundColor, int dotColor) {
        gridBackground = backgroundColor;
        gridPaint.setColor(dotColor);
    }

    public void setOpenTouch(boolean openTouch) {
        this.openTouch = openTouch;
    }

    public void setGridVisible(boolean visible) {
        gridVisible = visible;
    }

    public void setStandRectVisible(boolean visible) {
    }

    public void setSpeedGainVisible(boolean visible) {
    }

    public void showFps(boolean show) {
    }

    public void setEcgBrowserInteractive(EcgBrowserInteractive interactive) {
        this.interactive = interactive;
    }

    /** Adds a package (its first lead's sample) at the right; the oldest leaves at the left once the width is full. */
    public synchronized void ecgPackage(int[] ecg) {
        samples.addLast(ecg.length > 0 ? ecg[0] : 0);
        int max = Math.max(1, (int) getNewChannelWidth());
        while (samples.size() > max) {
            samples.removeFirst();
        }
        postInvalidate();
    }

    public synchronized void clearEcg() {
        samples.clear();
        postInvalidate();
    }

    /** How many packages the width shows. */
    public float getNewChannelWidth() {
        return getWidth() * scale.samplesPerPixel;
    }

    public Scale getScale() {
        return scale;
    }

    public float getSpeedGainFontSize() {
        return 3f;
    }

    public int getStandLineColor() {
        return Color.RED;
    }

    public int getLeadTagColor() {
        return Color.GRAY;
    }

    public Rect getRect() {
        return new Rect(0, 0, getWidth(), getHeight());
    }

    public boolean canScrollY(float distanceY) {
        return false;
    }

    protected void resetOffset() {
    }

    protected void onFlingScroll(float x) {
    }

    protected void onLayoutReset() {
    }

    public void checkOnDrawing() {
    }

    public synchronized void drawFrame(Canvas canvas) {
        canvas.drawColor(gridBackground);
        if (gridVisible) {
            float step = scale.resolution * 5;
            for (float x = 0; step > 0 && x < getWidth(); x += step) {
                canvas.drawLine(x, 0, x, getHeight(), gridPaint);
            }
        }
        float x = 0, lastY = Float.NaN, middle = getHeight() / 2f + offsetY;
        for (int sample : samples) {
            float y = (float) (middle - sample * scale.mvToPixelScale);
            if (!Float.isNaN(lastY)) {
                canvas.drawLine(x - scale.timeScale, lastY, x, y, ecgPaint);
            }
            lastY = y;
            x += scale.timeScale;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        onLayoutReset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        checkOnDrawing();
        drawFrame(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!openTouch) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            onFlingScroll(lastX - event.getX());
        }
        lastX = event.getX();
        return true;
    }
}
