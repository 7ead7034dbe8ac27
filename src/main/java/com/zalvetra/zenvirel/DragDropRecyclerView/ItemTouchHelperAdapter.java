package com.zalvetra.zenvirel.DragDropRecyclerView;

/**
 * An interface to notify an adapter that a move has happened. This is implemented by the
 * {@link AddSignersListAdapter} in order to update the items.
 */
public interface ItemTouchHelperAdapter {
    /**
     * Called when two items have to be swapped.
     *
     * @param fromPosition int value of position one.
     * @param toPosition   int value of position two.
     * @return true if items swapped false otherwise.
     */
    boolean onItemMove(int fromPosition, int toPosition);

}
