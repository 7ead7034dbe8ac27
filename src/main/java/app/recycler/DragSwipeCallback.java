/*
 * Drives drag-to-reorder and swipe-to-remove for a RecyclerView through ItemTouchHelper, and
 * reports each gesture to an ItemTouchListener. During a drag, onMove passes every step to the
 * listener. It keeps the first source position and the latest target position. clearView then
 * reports the whole move once through onItemSwapped and resets both positions to -1. A swiped row
 * fades as it slides and is reported through onItemSwiped.
 */
package app.recycler;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DragSwipeCallback extends ItemTouchHelper.Callback {
    /**
     * Adapter position where the current drag began, or -1 when no drag is being tracked.
     * toPosition follows the same rule.
     */
    protected int fromPosition;
    protected final ItemTouchListener listener;
    protected final boolean longPressDragEnabled;
    protected int gridSpan;
    protected final boolean swipeEnabled;
    protected int toPosition;
    protected boolean dragEnabled;

    public DragSwipeCallback(
        final ItemTouchListener listener,
        final int spanCount,
        final boolean swipeEnabled,
        final boolean longPressDragEnabled
    ) {
        this.listener = listener;
        this.gridSpan = spanCount;
        this.swipeEnabled = swipeEnabled;
        this.longPressDragEnabled = longPressDragEnabled;
        this.fromPosition = -1;
        this.toPosition = -1;
    }

    @Override
    public void onSelectedChanged(
        final RecyclerView.ViewHolder viewHolder,
        final int actionState
    ) {
        // Action state 0 is ItemTouchHelper's idle state. When drag is enabled, the listener gets
        // (-1, -1) as the gesture ends.
        if (this.dragEnabled && actionState == 0) {
            this.listener.onItemSwapped(-1, -1);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(
        final RecyclerView.ViewHolder viewHolder,
        final int direction
    ) {
        this.listener.onItemSwiped(viewHolder.getAdapterPosition());
    }

    /**
     * Sets dragEnabled, which lets onMove cross view types and turns on the idle callback in
     * onSelectedChanged.
     */
    public void C(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    @Override
    public void clearView(
        final RecyclerView recyclerView,
        final RecyclerView.ViewHolder viewHolder
    ) {
        super.clearView(recyclerView, viewHolder);
        // Undoes the alpha that onChildDraw set during a swipe.
        viewHolder.itemView.setAlpha(1.0f);
        // Only a drag that moved at least once reports a swap. For a drag from 2 through 3 and 4
        // to 5, the listener gets (2, 5).
        if (this.fromPosition != -1 && this.toPosition != -1) {
            this.listener.onItemSwapped(this.fromPosition, this.toPosition);
        }
        this.toPosition = -1;
        this.fromPosition = -1;
    }

    @Override
    public int getMovementFlags(
        final RecyclerView recyclerView,
        final RecyclerView.ViewHolder viewHolder
    ) {
        int FLAG_NONE = 0;

        if (viewHolder.getItemViewType() == 1) {
            // Rows of view type 1 can be neither dragged nor swiped.
            return ItemTouchHelper.Callback.makeMovementFlags(FLAG_NONE, FLAG_NONE);
        }

        // grids may be dragged in all four directions, lists only up and down
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // 15 is UP|DOWN|LEFT|RIGHT (1+2+4+8) and 3 is UP|DOWN. The swipe flags are set in both
            // cases, but isItemViewSwipeEnabled decides whether a swipe can start.
            return ItemTouchHelper.Callback.makeMovementFlags(15, ItemTouchHelper.START | ItemTouchHelper.END);
        }
        return ItemTouchHelper.Callback.makeMovementFlags(3, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return this.longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return this.swipeEnabled;
    }

    @Override
    public void onChildDraw(
        final Canvas canvas,
        final RecyclerView recyclerView,
        final RecyclerView.ViewHolder viewHolder,
        final float dX,
        final float dY,
        final int actionState,
        final boolean isCurrentlyActive
    ) {
        if (actionState == 1) {
            // Action state 1 is swiping. Opacity falls with distance, so a row moved half its
            // width is drawn at alpha 0.5.
            float alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean onMove(
        final RecyclerView recyclerView,
        final RecyclerView.ViewHolder viewHolder,
        final RecyclerView.ViewHolder target
    ) {
        // A move between different view types is refused unless dragEnabled is set.
        if (
            viewHolder.getItemViewType() != target.getItemViewType()
                && !this.dragEnabled
        ) {
            return false;
        }
        // Only the first step of a drag sets the start position, and later steps only move the
        // target.
        if (this.fromPosition == -1) {
            this.fromPosition = viewHolder.getAdapterPosition();
        }

        this.toPosition = target.getAdapterPosition();
        this.listener.onMove(
            viewHolder.getAdapterPosition(), target.getAdapterPosition()
        );

        return true;
    }
}
