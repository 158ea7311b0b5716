/*
 * Item decoration that puts `space` pixels on the left and right of every RecyclerView item and
 * sets the top offset to 0.
 */
package com.TortaLio.Adapters;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        // For example, space 8 gives an 8 pixel gap on each side of every item, including the
        // first at position 0.
        if (parent.getChildLayoutPosition(view) == 0) {

            outRect.top = 0;
        } else {

            outRect.top = 0;
            outRect.bottom = 0;
            outRect.left = space;
            outRect.right = space;

        }

    }
}
