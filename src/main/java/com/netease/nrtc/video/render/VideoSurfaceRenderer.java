/*
 * Draws RGB565 video frames onto a SurfaceView. A producer calls prepareFrameBuffer with the frame
 * size and rotation to get a direct ByteBuffer sized for the bitmap, fills it, then calls
 * drawFrame. drawFrame copies the pixels into the bitmap and draws a cropped source rectangle into
 * a letterboxed destination on the surface. SurfaceHolder callbacks keep surfaceRect in step with
 * the surface size, and calculateOffset turns the bitmap and surface sizes into the crop offsets
 * and letterbox height that drawFrame reads.
 */
package com.netease.nrtc.video.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.netease.nrtc.trace.OrcTrace;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public final class VideoSurfaceRenderer implements SurfaceHolder.Callback {
    private static final String TAG = "VideoSurfaceRenderer";

    private SurfaceHolder surfaceHolder = null;
    private Bitmap bitmap = null;
    public ByteBuffer pixelBuffer = null;
    private int rendererId;
    private static AtomicInteger instanceCount = new AtomicInteger(0);

    private Rect bitmapRect = new Rect();
    private Rect surfaceRect = new Rect();

    private float scaleY = 1.0f;
    private float scaleX = 1.0f;
    private float offsetX = 0.0f;
    private float offsetY = 0.0f;
    private float letterboxX = 0.0f;
    private float letterboxY = 0.0f;
    /**
     * Cleared when a new bitmap is allocated, and prepareFrameBuffer keeps calling calculateOffset
     * until it is set again, which happens only once both the bitmap and surface sizes are
     * non-empty.
     */
    private boolean layoutDirty = false;
    private boolean fitToHeight = true;

    private Rect srcDrawRect = new Rect();
    private Rect dstDrawRect = new Rect();

    public VideoSurfaceRenderer(SurfaceView view) {
        surfaceHolder = view.getHolder();
        // With no holder the constructor stops here, so no id is assigned and no surface callbacks
        // are registered.
        if (surfaceHolder == null) {
            return;
        }
        Rect rect = surfaceHolder.getSurfaceFrame();
        if (!rect.isEmpty()) {
            surfaceRect.set(rect);
        }
        rendererId = instanceCount.addAndGet(1);
        OrcTrace.info(TAG, "new Render(" + rendererId + ")");

        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
        surfaceHolder.addCallback(this);
    }

    private void resizeSurfaceRect(int w, int h) {
        // Keeps the left/top corner and sets the size to the reported width and height multiplied
        // by scaleX and scaleY, then recomputes crop and letterbox.
        surfaceRect.right = ((int)(surfaceRect.left + ((float)w) * scaleX));
        surfaceRect.bottom =  ((int)(surfaceRect.top + scaleY * ((float)h)));
        calculateOffset();
    }

    private Bitmap allocateBitmap(int w, int h) {
        OrcTrace.info(TAG, "Render(" + rendererId + ") CreateByteBitmap " + w + ":" + h);

        // Only the first allocation raises the calling thread's priority, and any failure to do so
        // is ignored.
        if (bitmap == null) {
            try {
                android.os.Process.setThreadPriority(-4);
            } catch (Exception ignored) {}
        }

        // RGB_565 uses two bytes per pixel, matching the 2*w*h pixelBuffer allocated alongside it.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmapRect.left = 0;
        bitmapRect.top = 0;
        bitmapRect.bottom = h;
        bitmapRect.right = w;
        return bitmap;
    }

    private void calculateOffset() {
        if (bitmapRect.isEmpty() || surfaceRect.isEmpty()) {
            return;
        }

        OrcTrace.info(TAG, "Render(" + rendererId + ") calculateOffset");
        offsetX = offsetY = 0;
        letterboxX = letterboxY = 0;

        int bitmapWidth = bitmapRect.width();
        int bitmapHeight = bitmapRect.height();
        int displayWidth = surfaceRect.width();
        int displayHeight = surfaceRect.height();

        // Landscape or square frames are fitted to the surface width and the unused height becomes
        // black bars. For example, 640x480 on 1080x1920 scales to height 810, giving letterboxY
        // (1920-810)/2 = 555.
        if (bitmapWidth >= bitmapHeight) {
            fitToHeight = false;
            int displayHeight2 = (int) ((float) displayWidth / (float) bitmapWidth * (float) bitmapHeight + 0.5f);
            letterboxY = (displayHeight - displayHeight2) / 2;
            if (letterboxY < 0) {
                letterboxY = 0;
            }
        } else {
            // Portrait frames are cropped instead of letterboxed: offsetX or offsetY is the inset
            // in source pixels that trims the overflow. For example, 480x640 on 1080x1080 takes
            // the width branch with factor 2.25 and scaled height 1440, so offsetY is 0.5*360/2.25
            // = 80 and a 480x480 source fills the surface.
            fitToHeight = true;
            if (bitmapWidth * displayHeight > displayWidth * bitmapHeight) {
                // scale to height, letterbox display width
                float scaleFactor = (float) displayHeight / (float) bitmapHeight;
                int displayWidth2 = (int) ((float) bitmapWidth * scaleFactor + 0.5f);
                offsetX = 0.5f * Math.abs(displayWidth - displayWidth2) / scaleFactor;
            } else {
                // scale to width, letterbox display height
                float scaleFactor = (float) displayWidth / (float) bitmapWidth;
                int displayHeight2 = (int) ((float) bitmapHeight * scaleFactor + 0.5f);
                offsetY = 0.5f * Math.abs(displayHeight - displayHeight2) / scaleFactor;
            }
        }

        // Bars are painted once here rather than per frame, because drawFrame locks and draws only
        // the inset destination rectangle.
        if (!fitToHeight && surfaceHolder.getSurface().isValid()) {
            Canvas canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {
                try {
                    Paint paint = new Paint();
                    paint.setColor(0xFF000000);
                    canvas.drawRect(0, 0, surfaceRect.right, letterboxY, paint);
                    canvas.drawRect(0, surfaceRect.bottom - letterboxY, surfaceRect.right, surfaceRect.bottom, paint);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }

        layoutDirty = true;
    }

    public final ByteBuffer prepareFrameBuffer(int byteWidth, int height, int rotation) {
        // Quarter-turn rotations swap dimensions, so a 640x480 frame at 90 degrees gets a 480x640
        // bitmap; the absolute value of height becomes the width.
        if (rotation == 90 || rotation == 270) {
            int temp = byteWidth;
            byteWidth = Math.abs(height);
            height = temp;
        }
        if (bitmap == null || bitmap.getWidth() != byteWidth || bitmap.getHeight() != height) {
            if (bitmap != null) {
                OrcTrace.info(TAG, "Render(" + rendererId + ") Change (" + bitmap.getWidth() + "," + bitmap.getHeight() + "->" + byteWidth + "," + height + ")");
                bitmap.recycle();
            }
            bitmap = allocateBitmap(byteWidth, height);
            pixelBuffer = ByteBuffer.allocateDirect(2 * (byteWidth * height));
            layoutDirty = false;
        }

        // Resets position to zero and limit to capacity so the caller fills the buffer from its
        // start.
        pixelBuffer.clear();

        if (!layoutDirty) {
            calculateOffset();
        }

        return pixelBuffer;
    }

    public final void release() {
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(this);
        }
        OrcTrace.info(TAG, "Render(" + rendererId + ") remove call back");
    }

    public final void drawFrame() {
        if (pixelBuffer == null) {
            return;
        }
        try {
            // Rewinds so the copy reads from the first byte regardless of where the caller's
            // writes left the position.
            pixelBuffer.rewind();
            bitmap.copyPixelsFromBuffer(pixelBuffer);

            if (bitmap != null && surfaceHolder.getSurface().isValid()) {
                srcDrawRect.set(bitmapRect);
                // Offsets are rounded to whole pixels and trimmed from both opposite edges of the
                // source.
                srcDrawRect.inset((int)(offsetX + 0.5f), (int)(offsetY + 0.5f));

                dstDrawRect.set(surfaceRect);
                dstDrawRect.inset(0, (int)(letterboxY + 0.5f));
                // Locking only the destination rectangle leaves the black letterbox bars
                // untouched.
                Canvas canvas = surfaceHolder.lockCanvas(dstDrawRect);
				if (null != canvas) {
                    canvas.drawBitmap(bitmap, srcDrawRect, dstDrawRect, null);
                    surfaceHolder.unlockCanvasAndPost(canvas);
                } else {
                    OrcTrace.error(TAG, "Render(" + rendererId + ") DrawBitmap -> Canvas is null");
                }
            }
        } catch (Exception e) {
            OrcTrace.error(TAG, "Render(" + rendererId + ") DrawByteBuffer Exception " + e.getMessage());
        }
    }

    @Override
    protected final void finalize() throws Throwable {
        // release does not recycle the bitmap; that happens here or when prepareFrameBuffer
        // replaces it with one of a new size.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        super.finalize();
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        OrcTrace.info(TAG, "Render(" + rendererId + ") surfaceChanged");
        resizeSurfaceRect(width, height);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        OrcTrace.info(TAG, "Render(" + rendererId + ") surfaceCreated");
        // Clears a newly created surface to black and picks up its current frame size before any
        // frame is drawn.
        Canvas canvas = surfaceHolder.lockCanvas();
        if (canvas != null) {
            Rect rect = surfaceHolder.getSurfaceFrame();
            if (rect != null) {
                resizeSurfaceRect(rect.right - rect.left, rect.bottom - rect.top);
            }
            canvas.drawRGB(0x00, 0x00, 0x00);
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        OrcTrace.info(TAG, "Render(" + rendererId + ") surfaceDestroyed");
    }
}
