package com.zalvetra.zenvirel;

/**
 * Implement {@link IMultiSelector}
 * to support selecting multiple items
 *
 */
public interface IMultiSelector {

    /**
     * Get the current state, whether items can be selected
     */
    boolean isSelectable();

    /**
     * Set whether items can be selected.
     *
     * @param isSelectable is selectable or not
     */
    void setSelectable(boolean isSelectable);

    /**
     * Get the number of selected items
     */
    int numOfItemSelected();

    /**
     * Clear all Selection
     */
    void clearSelections();

}
