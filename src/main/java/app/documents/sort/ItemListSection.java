/*
 * List row that groups a section's items into a grid described by a column count, a row count and
 * padding. The selected flag is the only state that can change after construction.
 */
package app.documents.sort;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ItemListSection implements ListItem {
    private final boolean enabled;
    private final int sectionIndex;
    private final List items;
    private final int columnCount;
    private boolean selected;
    private final int rowCount;
    private final int padding;

    public final int getPadding() {
        return this.padding;
    }

    @Override
    public int getViewType() {
        // Every section reports the same view type, 7, whatever its contents.
        return 7;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    public final int getRowCount() {
        return this.rowCount;
    }

    public final int getSectionIndex() {
        return this.sectionIndex;
    }

    public final List getItems() {
        return this.items;
    }

    public ItemListSection(boolean enabled, int sectionIndex, List items, int columnCount, int rowCount, int padding) {
        // The list reference is stored as given, so later changes to that list show through
        // getItems.
        Intrinsics.checkNotNullParameter(items, "items");
        this.enabled = enabled;
        this.sectionIndex = sectionIndex;
        this.items = items;
        this.columnCount = columnCount;
        this.rowCount = rowCount;
        this.padding = padding;
    }

    public final int getColumnCount() {
        return this.columnCount;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    /**
     * This is the one mutable field, and the class does not override equals, so instances compare
     * by identity.
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
