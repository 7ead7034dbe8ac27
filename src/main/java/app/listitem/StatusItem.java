package app.listitem;

import kotlin.jvm.internal.Intrinsics;

/**
 * Status row. It has no equals override, so rows compare by identity.
 */
public final class StatusItem implements ListItem {
    private final String status;
    private final int statusTextRes;
    private final int statusIconRes;
    private final boolean hasBottomDivider;
    private final float topDividerPadding;

    public StatusItem(final String status, int statusTextRes, int statusIconRes,
                      boolean hasBottomDivider, float topDividerPadding) {
        // Only status goes through Intrinsics.checkNotNullParameter; the two resource ids are stored as given.
        Intrinsics.checkNotNullParameter(status, "status");

        this.status = status;
        this.statusTextRes = statusTextRes;
        this.statusIconRes = statusIconRes;
        this.hasBottomDivider = hasBottomDivider;
        this.topDividerPadding = topDividerPadding;
    }

    /**
     * @return true if item has bottom divider
     */
    @Override
    public boolean hasBottomDivider() {
        return hasBottomDivider;
    }

    /**
     * Padding for the bottom divider
     */
    @Override
    public float getBottomDividerPadding() {
        return 0;
    }

    /**
     * @return view type for status items
     */
    @Override
    public int getViewType() {
        // View type 4, distinct from the other ListItem rows.
        return 4;
    }

    /**
     * Padding for the top divider
     */
    @Override
    public float getTopDividerPadding() {
        return topDividerPadding;
    }

    /**
     * Color of the divider
     */
    @Override
    public int getDividerColor() {
        // Transparent, so even when hasBottomDivider is true the divider shows no color.
        return android.R.color.transparent;
    }

    public final String getStatus() {
        return status;
    }

    public final int getStatusIconRes() {
        return statusIconRes;
    }

    public final int getStatusTextRes() {
        return statusTextRes;
    }
}
