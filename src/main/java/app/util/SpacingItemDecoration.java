/*
 * Adds fixed gaps between RecyclerView items along one axis. getItemOffsets works out whether the
 * item is first or last and passes that to the vertical or horizontal helper. The helper sets the
 * trailing offset, plus the leading one for the first item when includeEdge is on.
 */
package app.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    
    private int spacing;
    
    private int orientation;
    
    private boolean includeEdge;
    
    private boolean includeEndSpacing;
    
    public SpacingItemDecoration(int spacing, int orientation){
        this.includeEndSpacing = true;
        this.spacing = spacing;
        this.setOrientation(orientation);
    }
    
    /**
     * With spacing 16 and includeEdge on, item 0 gets 16 on both sides and each later item gets 16
     * on the right only, so every gap between items is 16 wide.
     */
    private void applyHorizontalOffsets(Rect outRect, boolean first, boolean last) {
        if (includeEdge && first) {
            outRect.left = spacing;
            outRect.right = spacing;
        } else if (!includeEndSpacing && last) {
            outRect.right = 0;
        } else {
            outRect.right = spacing;
        }
    }
    
    private void applyVerticalOffsets(Rect outRect, boolean first, boolean last) {
        if (includeEdge && first) {
            outRect.top = spacing;
            outRect.bottom = spacing;
        } else if (!includeEndSpacing && last) {
            outRect.bottom = 0;
        } else {
            outRect.bottom = spacing;
        }
    }
    
    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }
    
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        
        final int itemCount = state.getItemCount();
        final int position = parent.getChildAdapterPosition(view);
        boolean first = (position == 0);
        boolean last = (position == itemCount - 1);
        
        // Any orientation other than VERTICAL is laid out as horizontal.
        if (orientation == RecyclerView.VERTICAL) {
            applyVerticalOffsets(outRect, first, last);
        } else {
            applyHorizontalOffsets(outRect, first, last);
        }
    }
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
