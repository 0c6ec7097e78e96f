/*
 * Adds the same padding on all four sides of every RecyclerView item. The padding is half of a
 * dimension resource, read once when the decoration is built.
 */
package com.evrarel.androidplayer.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces grid items evenly: half of the given dimension on every side of each item, so two
 * neighbours are one full dimension apart.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHalfSpacing;

    public GridSpacingItemDecoration(Context context, @DimenRes int spacingRes) {
        // Integer division rounds down an odd size: a 9px dimension gives 4px per side, so
        // neighbours end up 8px apart rather than 9px.
        mHalfSpacing = context.getResources().getDimensionPixelSize(spacingRes) / 2;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // The same half is used on the outer edges too, so the grid keeps a half-spacing margin
        // against the RecyclerView's bounds.
        outRect.set(mHalfSpacing, mHalfSpacing, mHalfSpacing, mHalfSpacing);
    }
}
