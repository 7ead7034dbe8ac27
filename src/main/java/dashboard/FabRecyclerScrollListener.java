/*
 * Collapses an extended floating action button as soon as a RecyclerView scrolls vertically, and
 * expands it again once scrolling stops at the very top. ScrollFabListeners.createRecyclerListener
 * builds it.
 */
package dashboard;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import kotlin.jvm.internal.Intrinsics;

public final class FabRecyclerScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Can be null; both callbacks check it first, so with a null button only the super calls run.
     */
    final ExtendedFloatingActionButton button;

    FabRecyclerScrollListener(ExtendedFloatingActionButton extendedFloatingActionButton) {

        this.button = extendedFloatingActionButton;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Kotlin's Intrinsics check throws a NullPointerException naming recyclerView when it is
        // null.
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // When the list settles at offset 0 and isExtended() is false, extend() runs.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            ExtendedFloatingActionButton button = this.button;
            // computeVerticalScrollOffset() == 0 means the list is at its top; stopping anywhere
            // else leaves the button collapsed.
            if ((button != null && !button.isExtended()) && recyclerView.computeVerticalScrollOffset() == 0) {

                this.button.extend();
            }
        }
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Any vertical move, up or down, calls shrink() while isExtended() is true; a null button is skipped.
        if (dy != 0) {
            ExtendedFloatingActionButton button = this.button;
            if ((button != null && button.isExtended())) {

                this.button.shrink();
            }
        }
        super.onScrolled(recyclerView, dx, dy);
    }
}
