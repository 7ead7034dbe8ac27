package app.recycler;

/**
 * <p>Listener interface for drag swipe events.</p>
 */
public interface ItemTouchListener
{
    boolean onMove(int fromPosition, int toPosition);
    void onItemSwiped(int position);
    /**
     * fromPosition and toPosition may both be -1, as DragSwipeCallback sends.
     */
    void onItemSwapped(int fromPosition, int toPosition);
}
