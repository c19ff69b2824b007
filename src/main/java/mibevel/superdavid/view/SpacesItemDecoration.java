/*
 * Sets each grid cell's offsets from its adapter position alone. The column is position modulo
 * spanCount, and left and right offsets split the spacing by column. Rows are kept apart by a top
 * offset, and with edges also by a bottom offset.
 */
package mibevel.superdavid.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing between the cells of a grid with spanCount columns. With includeEdge the outer
 * border gets the same spacing too.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpanCount;
    private final int mSpacing;
    private final boolean mIncludeEdge;

    public SpacesItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        mSpanCount = spanCount;
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Treats every item as one span wide, so the column follows from the position alone.
        int column = position % mSpanCount;

        // Each column gives up the same share of the spacing, so all cells keep one width.
        if (mIncludeEdge) {
            // Example with spanCount 3 and spacing 12: the columns get left/right 12/4, 8/8 and
            // 4/12. Each cell loses 16, and each inner gap is 4+8=12.
            outRect.left = mSpacing - column * mSpacing / mSpanCount;
            outRect.right = (column + 1) * mSpacing / mSpanCount;
            // Only the first row gets a top edge. Each row's bottom offset supplies the gap below
            // it.
            if (position < mSpanCount) {
                outRect.top = mSpacing;
            }
            outRect.bottom = mSpacing;
        } else {
            // Without edges, spanCount 3 and spacing 12 give 0/8, 4/4 and 8/0. The outer sides
            // stay bare while the inner gaps are still 12.
            outRect.left = column * mSpacing / mSpanCount;
            outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
            // Every row but the first gets top spacing, so rows are separated with no gap above
            // the grid.
            if (position >= mSpanCount) {
                outRect.top = mSpacing;
            }
        }
    }
}
