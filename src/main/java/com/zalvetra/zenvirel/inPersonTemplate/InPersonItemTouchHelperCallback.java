/*
 * Sets up drag reordering for a RecyclerView. Rows whose view holder implements
 * ItemTouchHelperViewHolder can be dragged up or down. A move is passed to the adapter only
 * between rows of the same view type, and the holder is told when a drag starts and ends.
 * Long-press drag is off, so a drag has to be started with ItemTouchHelper.startDrag. When a drag
 * ends, the whole adapter is refreshed from a main-thread post that retries until no layout pass
 * is running.
 */
package com.zalvetra.zenvirel.inPersonTemplate;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.DragDropRecyclerView.ItemTouchHelperAdapter;
import com.zalvetra.zenvirel.DragDropRecyclerView.ItemTouchHelperViewHolder;

public class InPersonItemTouchHelperCallback extends ItemTouchHelper.Callback {
    
    /**
     * Receives each accepted move as a from and to pair of adapter positions.
     */
    private final ItemTouchHelperAdapter mAdapter;
    
    InPersonItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }
    
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
    
    /**
     * Swiping is switched on here, but getMovementFlags grants no swipe directions, so the empty
     * onSwiped is never given work.
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }
    
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            // Only vertical dragging, no swiping
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }
        // Rows whose holders don't implement the interface get no flags, so they can be neither
        // dragged nor swiped.
        return makeMovementFlags(0, 0);
    }
    
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView,@NonNull RecyclerView.ViewHolder source,@NonNull RecyclerView.ViewHolder target) {
        
        // Refuses moves across different view types, so rows only reorder among rows of their own
        // type.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // Notify the adapter of the move
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }
    
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    
    }
    
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        
        // onItemSelected runs for any non-idle state, which means drag start. The return to idle
        // is handled in clearView instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }
        
        super.onSelectedChanged(viewHolder, actionState);
    }
    
    @Override
    public void clearView(@NonNull RecyclerView recyclerView,@NonNull RecyclerView.ViewHolder viewHolder) {
        // The base clearView runs before the refresh is posted and the holder is told the drag has
        // ended.
        super.clearView(recyclerView, viewHolder);
        
        // A new handler on the main looper is made on each call, so the refresh always runs on the
        // UI thread on a later loop turn.
        final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        
        postAndNotifyAdapter(mainThreadHandler, recyclerView, adapter);
        
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            // Tell the view holder it's time to restore back to idle state
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }
    
    // After the animation is complete, call notifyDataSetChanged.
    // The recycler view cannot handle notify calls when it is computing a layout!
    private void postAndNotifyAdapter(final Handler handler, final RecyclerView recyclerView, final RecyclerView.Adapter adapter) {
        handler.post(() -> {
            // Each retry is a fresh post, so the check repeats once per message-loop turn until
            // layout ends. There is no retry limit.
            if (!recyclerView.isComputingLayout()) {
                adapter.notifyDataSetChanged();
            } else {
                postAndNotifyAdapter(handler, recyclerView, adapter);
            }
        });
    }
}
