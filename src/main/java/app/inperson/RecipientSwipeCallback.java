package app.inperson;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import signers.DragHighlightable;
import signers.ItemMoveListener;

/**
 * Drag-only touch callback for the recipient list. Moves go to the ItemMoveListener host, and the
 * list is refreshed after each drag.
 */
public class RecipientSwipeCallback extends ItemTouchHelper.Callback {

    private final ItemMoveListener host;

    RecipientSwipeCallback(ItemMoveListener host) {
        this.host = host;
    }


    private void refreshAfterLayout(final RecyclerView recyclerView, RecyclerView.Adapter adapter, Handler handler) {
        // Calling notifyDataSetChanged while RecyclerView computes a layout is not allowed, so a
        // busy view gets the refresh re-posted instead.
        if (!recyclerView.isComputingLayout())
            adapter.notifyDataSetChanged();
        else
            postRefresh(handler, recyclerView, adapter);

    }

    // Retries the refresh on the handler until the RecyclerView is no longer computing its layout.
    private void postRefresh(final Handler handler, final RecyclerView recyclerView, final RecyclerView.Adapter adapter) {

        handler.post(() -> refreshAfterLayout(recyclerView, adapter, handler));
    }

    // Long-press dragging disabled; a drag starts from the row's drag handle.
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    // Highlights the row once it leaves the idle state (0).
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        // This also runs with state 0 when a drag ends; only the non-idle states add the
        // highlight.
        if (actionState != 0 && viewHolder instanceof DragHighlightable) {
            final DragHighlightable dragHighlightable = (DragHighlightable) viewHolder;
            dragHighlightable.showDragHighlight();
        }

        super.onSelectedChanged(viewHolder, actionState);
    }


    // Only rows of the same view type can trade places.
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // Returning true after forwarding tells the helper that the move has been applied.
        this.host.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());


        return true;
    }

    /**
     * Left empty, since the swipe flags from getMovementFlags are always 0.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    // Refreshes the list and removes the highlight when the drag ends.
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Posted on the main looper, so the full refresh runs after the current callback returns.
        postRefresh(new Handler(Looper.getMainLooper()), recyclerView, recyclerView.getAdapter());

        if (viewHolder instanceof DragHighlightable) {
            final DragHighlightable dragHighlightable = (DragHighlightable) viewHolder;
            dragHighlightable.clearDragHighlight();
        }
    }

    // Movement flags: highlightable rows may be dragged up or down.
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        int dragFlags = 0;
        int swipeFlags = 0;

        if (viewHolder instanceof DragHighlightable) {
            // up | down
            dragFlags = 3;

            swipeFlags = 0;
        }

        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    // Swiping enabled, though getMovementFlags never sets a swipe flag.
    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }
}
