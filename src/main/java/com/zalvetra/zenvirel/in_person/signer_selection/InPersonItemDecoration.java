/*
 * Draws a horizontal line under each list row whose adapter position asks for one, and reserves
 * space below those rows to hold it. The adapter must implement InPersonItemDecorationListener:
 * both drawing and offsets cast to it and ask, per position, whether to draw, in which color and
 * how far to indent from the left. The stroke width is converted from dp once at construction and
 * sets both the line thickness and the reserved gap.
 */
package com.zalvetra.zenvirel.in_person.signer_selection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class InPersonItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    InPersonItemDecoration(Context context, float dividerLineThickness) {
        this.paint.setColor(Color.GRAY);
        // Thickness arrives in dp and is scaled by screen density; for example, 1 dp on a
        // density-2 screen gives a 2 px stroke.
        this.paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerLineThickness, context.getResources().getDisplayMetrics()));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawVertical(c, parent, state);
    }

    private void drawVertical(Canvas c, RecyclerView parent, RecyclerView.State state) {
        try {
            final int childCount = parent.getChildCount();
            // Half the stroke width moves the line's centre down so the whole stroke falls inside
            // the gap below the row; a 2 px stroke gives an offset of 1.
            int topSpace = (int) (0+paint.getStrokeWidth() / 2);
            InPersonItemDecorationListener adapter = (InPersonItemDecorationListener) parent.getAdapter();

            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewAdapterPosition();

                // Positions at or beyond the current item count are skipped, so rows that are no
                // longer in the data draw nothing.
                if (position < state.getItemCount() && adapter.hasBottomDivider(position)) {
                    float dividerPadding = adapter.dividerPadding(position);
                    // Color is set before every line because rows may use different colors and the
                    // single paint object keeps the last one set.
                    paint.setColor(adapter.getDividerColor(position));
                    // The line starts at the row's left edge plus its padding and runs to the
                    // right edge, so padded rows get an indented divider.
                    c.drawLine(child.getLeft() + dividerPadding, child.getBottom() + topSpace, child.getRight(), child.getBottom() + topSpace, paint);
                }
            }
        } catch (Exception e) {
            // Drawing errors are ignored
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The answer for this row decides whether a bottom gap is reserved; it must agree with
        // drawVertical so that lines land in reserved space.
        boolean hasBottomDivider = ((InPersonItemDecorationListener) parent.getAdapter()).hasBottomDivider(parent.getChildAdapterPosition(view));
        if (hasBottomDivider) {
            // The bottom inset is the stroke width truncated to an int; for example, 2.75 px
            // reserves 2 px.
            outRect.set(0, 0, 0, (int) paint.getStrokeWidth());
        } else {
            outRect.setEmpty(); // item does not have any spacing
        }
    }


}
