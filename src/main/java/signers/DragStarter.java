package signers;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Allows starting item drag
 */
public interface DragStarter {
    /**
     * Starts dragging the given row without waiting for a long press.
     */
    public void startDrag(RecyclerView.ViewHolder viewHolder);
}
