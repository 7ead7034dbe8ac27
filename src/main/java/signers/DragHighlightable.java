package signers;

/**
 * Highlights the selection on long press for drag
 */
public interface DragHighlightable {

    /**
     * Shows drag highlight
     */
    public void showDragHighlight();

    /**
     * Clears drag highlight
     */
    public void clearDragHighlight();
}
