/*
 * Connects a list's scroll state to the picture loader: dragging and flinging can each pause
 * loading, chosen by a flag, and coming to rest always resumes it.
 */
package com.rh.android.network_common.xutils.bitmap;

import android.widget.AbsListView;

import com.rh.android.network_common.xutils.BitmapUtils;

/**
 * Scroll listener for lists that pauses picture loading while the list scrolls or is flung, and
 * resumes it when the list stops.
 */
public class PauseOnScrollListener implements AbsListView.OnScrollListener {

    private final BitmapUtils bitmapUtils;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public PauseOnScrollListener(BitmapUtils bitmapUtils, boolean pauseOnScroll, boolean pauseOnFling) {
        this.bitmapUtils = bitmapUtils;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Idle always resumes, whatever the flags.
            case SCROLL_STATE_IDLE:
                bitmapUtils.resumeTasks();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                // With pauseOnScroll true and pauseOnFling false, a drag followed by a fling stays
                // paused, since only idle resumes.
                if (pauseOnScroll) {
                    bitmapUtils.pauseTasks();
                }
                break;
            case SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    bitmapUtils.pauseTasks();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the scroll state matters here, not positions.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
