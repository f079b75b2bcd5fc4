/*
 * Puts half the gap on every side of each tile, so neighbouring tiles are one full gap apart and
 * the outer edges get half a gap.
 */
package com.huawei.readandwrite.view;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.huawei.readandwrite.R;

/**
 * Even gaps between the tiles of the feedback image grid.
 */
public class FeedbackImageItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public FeedbackImageItemDecoration(Resources resources) {
        // Read once in the constructor; with an odd pixel size, integer halving loses one pixel
        // per pair.
        space = resources.getDimensionPixelSize(R.dimen.feedback_image_space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
