package signers;

/**
 *
 * For using with {@link SignerDragCallback}
 */
public interface ItemMoveListener {
    /**
     * Receives the adapter positions of the dragged row and the row it moved over.
     */
    public boolean onItemMove(int fromPosition, int toPosition);
}
