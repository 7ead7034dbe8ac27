/*
 * Tracks which list positions are selected while selection mode is on. It keeps a running count
 * and asks the DocumentListAdapter to redraw after each toggle or clear, and it exposes both
 * through Toggleable.
 */
package app.ui;

import android.util.SparseBooleanArray;

import adapters.DocumentListAdapter;

public class SelectionManager implements Toggleable {

    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    private boolean selectionMode = false;
    private DocumentListAdapter adapter;
    private int selectedCount;

    public SelectionManager(DocumentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isActive() {
        return selectionMode;
    }

    @Override
    public int getUsageCount() {
        return selectedCount;
    }

    @Override
    public void clearUsage() {
        this.selectedItems.clear();
        adapter.notifyDataSetChanged();
        selectedCount = 0;
    }

    @Override
    public void setActive(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public boolean isSelected(int position) {
        // Positions that were never set read as false.
        return selectedItems.get(position);
    }

    public void setSelected(int position, boolean selected) {
        // Does not change selectedCount; only toggleSelected and clearUsage keep the count in
        // step.
        selectedItems.put(position, selected);
    }

    public void toggleSelected(int position) {
        // Ignored outside selection mode. Otherwise it flips the position and moves the count up
        // or down by one.
        if (selectionMode) {
            if (isSelected(position)) {
                setSelected(position, false);
                selectedCount--;
            } else {
                setSelected(position, true);
                selectedCount++;
            }

            adapter.notifyDataSetChanged();
        }
    }
}
