/*
 * Disabled list row that reports its own position as its view type.
 */
package app.documents.sort;

public final class SpacerItem implements ListItem {
    private final int position;
    private final int spanSize;

    public final int getPosition() {
        return this.position;
    }

    @Override
    public int getViewType() {
        // Spacers at different positions therefore get different view types.
        return this.position;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    public SpacerItem(int position, int spanSize) {
        this.position = position;
        this.spanSize = spanSize;
    }
}
