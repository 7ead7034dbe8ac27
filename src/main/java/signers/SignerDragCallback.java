/*
 * Lets the user reorder signer rows by dragging. ItemTouchHelper calls onSelectedChanged to
 * highlight the picked row and onMove for each step, which passes both adapter positions to the
 * ItemMoveListener. On release it calls clearView, which removes the highlight and refreshes the
 * whole list. Swiping is turned off, so only drags take effect.
 */
package signers;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-and-drop callback with view holder highlighting for the signer list
 */
public class SignerDragCallback extends ItemTouchHelper.Callback {
    private final ItemMoveListener moveListener;


    public SignerDragCallback(ItemMoveListener moveListener) {
        this.moveListener = moveListener;

    }

    /**
     * notifyDataSetChanged is not allowed while the RecyclerView computes a layout, so in that
     * case the call is re-posted to the main-thread handler and retried until layout is done.
     */
    private void notifyAfterLayout(RecyclerView recyclerView, RecyclerView.Adapter adapter, Handler handler) {

        if (!recyclerView.isComputingLayout()) {

            adapter.notifyDataSetChanged();
        } else {

            postNotifyAfterLayout(handler, recyclerView, adapter);
        }
    }


    private void postNotifyAfterLayout(Handler handler, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        handler.post(() -> notifyAfterLayout(recyclerView, adapter, handler));
    }


    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any active state, here a drag, highlights a holder that implements DragHighlightable.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof DragHighlightable) {
            ((DragHighlightable) viewHolder).showDragHighlight();
        }

        super.onSelectedChanged(viewHolder, actionState);
    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int viewHolderType) {
    }


    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // After a drop the whole list is refreshed so position-based contents, such as row
        // numbers, match the new order.
        postNotifyAfterLayout(new Handler(Looper.getMainLooper()), recyclerView, recyclerView.getAdapter());
        viewHolder.itemView.setAlpha(1.0F);
        if (viewHolder instanceof DragHighlightable) {
            ((DragHighlightable) viewHolder).clearDragHighlight();
        }

    }


    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grid layouts drag in all four directions with no swipe; other layouts drag up and down
        // and declare start/end swipe flags, which isItemViewSwipeEnabled returning false keeps
        // from firing.
        return recyclerView.getLayoutManager() instanceof GridLayoutManager ? ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.DOWN | ItemTouchHelper.RIGHT, 0) : ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }


    @Override
    public boolean isLongPressDragEnabled() {
        // A long press also starts a drag, in addition to the handle touch in the row holder.
        return true;
    }


    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }


    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Swipe offsets are not drawn.
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {

            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Rows of different view types never trade places.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        } else {
            moveListener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }
    }


    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos,
                        RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
    }
}
