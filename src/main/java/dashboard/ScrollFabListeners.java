/*
 * Builds scroll listeners that shrink and extend an ExtendedFloatingActionButton. There is a
 * lambda for a NestedScrollView, which compares new and old scrollY, and a
 * FabRecyclerScrollListener for a RecyclerView. Scrolling down collapses the button and returning
 * to the top restores it. The class has no state and is reached through instance.
 */
package dashboard;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollFabListeners {

    public static final ScrollFabListeners instance = new ScrollFabListeners();

    private ScrollFabListeners() {
    }


    /**
     * Acts only when the scroll view has a child. Moving down while isExtended() is true calls shrink();
     * moving up and landing exactly at 0 while isExtended() is false calls extend().
     */
    private static final void updateFabVisibility(
            ExtendedFloatingActionButton button,
            NestedScrollView nestedScrollView,
            int scrollX,
            int scrollY,
            int oldScrollX,
            int oldScrollY
    ) {
        Intrinsics.checkNotNullParameter(button, "button");
        Intrinsics.checkNotNullParameter(nestedScrollView, "v");
        // With no children the index is -1, for which ViewGroup.getChildAt returns null.
        if (nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1) != null) {
            if (scrollY > oldScrollY && button.isExtended()) {

                button.shrink();
            } else if (scrollY < oldScrollY && scrollY == 0 && !button.isExtended()) {
                button.extend();
            }
        }
    }


    public final NestedScrollView.OnScrollChangeListener createScrollListener(ExtendedFloatingActionButton extendedFloatingActionButton) {
        Intrinsics.checkNotNullParameter(extendedFloatingActionButton, "fab");
        return (nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            ScrollFabListeners.updateFabVisibility(extendedFloatingActionButton, nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY);
        };
    }


    /**
     * Unlike createScrollListener, the fab is not null-checked here; the returned listener skips a
     * null button itself.
     */
    public final RecyclerView.OnScrollListener createRecyclerListener(ExtendedFloatingActionButton extendedFloatingActionButton) {
        return new FabRecyclerScrollListener(extendedFloatingActionButton);
    }
}
