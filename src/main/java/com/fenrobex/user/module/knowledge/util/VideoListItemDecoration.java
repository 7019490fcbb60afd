/*
 * Adds spacing for a two-column video grid. Every item gets a bottom gap of margin_18, and items
 * in the first column also get a right gap of margin_11. Both sizes are looked up from resources
 * on each call.
 */
package com.fenrobex.user.module.knowledge.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;

import com.fenrobex.common.utils.ResLoader;
import com.fenrobex.user.R;

//视频item分割线
public class VideoListItemDecoration extends RecyclerView.ItemDecoration {
    public static final int COLUMN_COUNT = 2;

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        //设置偏移量
        int dimensionPixel = getDimensionPixel(parent.getContext(), R.dimen.margin_18);
        // Positions 0, 2, 4 fall in the left column; position 5 gives 5 % 2 = 1, the right column,
        // which gets no side gap.
        if (itemPosition % COLUMN_COUNT == 0) {
            outRect.set(0, 0, getDimensionPixel(parent.getContext(), R.dimen.margin_11), dimensionPixel);
        } else {
            outRect.set(0, 0, 0, dimensionPixel);
        }
    }

    private int getDimensionPixel(Context context, @DimenRes int id) {
        return ResLoader.DimensionPixelSize(context, id);
    }
}
