/*
 * Adds 2 dp of space on every side of each RecyclerView item and pads the RecyclerView by the same
 * amount. Neighbouring items are therefore 4 dp apart, the same as the gap to the list's edges.
 */
package com.mivorio.dev700274.app744158;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    public SpacingItemDecoration(Context context) {
        spacing = DimensionUtils.dpToPx(context, 2f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // Only the left padding is checked, so the padding is set once; clipToPadding false lets
        // items scroll through the padded area.
        if(parent.getPaddingLeft() != spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }
        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
