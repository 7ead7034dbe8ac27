/*
 * Adds fixed pixel spacing around RecyclerView items, read once from a dimension resource when the
 * decoration is constructed. In vertical mode the first item gets space above and below and later
 * items only below, so neighbours are separated by one gap rather than two; horizontal mode puts
 * space only on each item's right.
 */
package app.pagethumbnail;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final Rect bounds;
    private int spacing;
    private int orientation;

    public SpacingItemDecoration(Context context, int orientation) {
        this.bounds = new Rect();
        this.spacing = 0;
        setOrientation(orientation);
        this.spacing = context.getResources().getDimensionPixelOffset(R.dimen.dimen_sixteen);
    }

    /**
     * Only 0 and 1 are accepted, the values of RecyclerView's HORIZONTAL and VERTICAL; any other
     * value throws and leaves the current orientation unchanged.
     */
    public void setOrientation(int orientation) {
        if (orientation != 0 && orientation != 1) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        } else {
            this.orientation = orientation;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int mAdapterPosition = parent.getChildAdapterPosition(view);
        if (this.orientation == 1) {
            if (mAdapterPosition == 0) {
                outRect.set(0, this.spacing, 0, this.spacing);
            } else {
                outRect.set(0, 0, 0, this.spacing);
            }
        } else {
            outRect.set(0, 0, this.spacing, 0);
        }
    }
}
