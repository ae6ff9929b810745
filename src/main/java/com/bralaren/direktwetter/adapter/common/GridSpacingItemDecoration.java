/*
 * Gives every RecyclerView item the same spacing of width pixels on all four sides, whichever
 * getItemOffsets overload the RecyclerView calls.
 */
package com.bralaren.direktwetter.adapter.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int width;
    private int colum;
    public GridSpacingItemDecoration( int column,int width) {
        this.width = width;
        this.colum = column;
    }
    public GridSpacingItemDecoration(int width) {
        // With only a spacing given, the column count is 0.
        this(0,width);
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        outRect.set(width, width, width, width);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemcount =parent.getAdapter().getItemCount();

        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Each side gets width, so two neighbouring items are 2 × width apart; for example, width
        // 8 gives a 16-pixel gap between items and 8 pixels at the outer edges.
        outRect.set(width, width, width, width);

    }
}
