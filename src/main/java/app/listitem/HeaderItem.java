/*
 * Describes a section header row carrying a title, with an optional bottom divider and padding; it
 * has no top divider padding and uses value equality over its three fields.
 */
package app.listitem;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderItem implements ListItem {
    private final String headerTitle;
    private final boolean hasBottomDivider;
    private final float bottomDividerPadding;

    public HeaderItem(final String headerTitle, final boolean hasBottomDivider,
                      final float bottomDividerPadding) {
        // The title must be non-null; hashCode calls headerTitle.hashCode() directly and relies on
        // this check.
        Intrinsics.checkNotNullParameter(headerTitle, "headerTitle");

        this.headerTitle = headerTitle;
        this.hasBottomDivider = hasBottomDivider;
        this.bottomDividerPadding = bottomDividerPadding;
    }

    /** A header without a bottom divider. */
    public HeaderItem(final String headerTitle) {
        this(headerTitle, false, 0f);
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
        return bottomDividerPadding;
    }

    /**
     * @return view type for header
     */
    @Override
    public int getViewType() {
        // Returns 0 for every header, whatever its title or divider settings.
        return 0;
    }

    /**
     * Padding for the top divider
     */
    @Override
    public float getTopDividerPadding() {
        // Always 0 because the constructor takes no top padding, so only bottomDividerPadding can
        // vary.
        return 0;
    }

    /**
     * Color of the divider
     */
    @Override
    public int getDividerColor() {
        // Returns the platform's transparent colour resource rather than the app colour used by
        // detail, role and recipient rows.
        return android.R.color.transparent;
    }

    public final String getHeaderTitle() {
        return headerTitle;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof HeaderItem)) {
            return false;
        }

        HeaderItem other = (HeaderItem) obj;
        if (!Intrinsics.areEqual(headerTitle, other.headerTitle)) {
            return false;
        }

        if (hasBottomDivider != other.hasBottomDivider) {
            return false;
        }

        // Boxed Float comparison treats NaN as equal to NaN and 0f as unequal to -0f, in step with
        // Float.floatToIntBits in hashCode.
        if (!Intrinsics.areEqual((Object) bottomDividerPadding, (Object) other.bottomDividerPadding)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Two headers that differ only in hasBottomDivider get hashes exactly 31 apart, since the
        // 1 or 0 is multiplied once more by 31 before the padding bits are added.
        int result = headerTitle.hashCode();
        result = 31 * result + (hasBottomDivider ? 1 : 0);
        result = 31 * result + Float.floatToIntBits(bottomDividerPadding);
        return result;
    }

    @Override
    public String toString() {
        return "HeaderItem(" +
                "headerTitle=" + headerTitle +
                ", hasBottomDivider=" + hasBottomDivider +
                ", bottomDividerPadding=" + bottomDividerPadding +
                ")";
    }
}
