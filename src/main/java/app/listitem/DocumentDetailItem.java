/*
 * Holds one key and value row for a details list, with settable divider visibility and top and
 * bottom divider paddings, and gives it value equality so two rows built from the same five inputs
 * compare and hash alike.
 */
package app.listitem;

import com.zalvetra.zenvirel.R;

import kotlin.jvm.internal.Intrinsics;

public final class DocumentDetailItem implements ListItem {

    private final String detailKey;
    private final String detailValue;
    private final boolean hasBottomDivider;
    private final float bottomDividerPadding;
    private final float topDividerPadding;

    /**
     * Both strings must be non-null or checkNotNullParameter throws before any field is set; the
     * three divider values are stored as given, with no range check.
     */
    public DocumentDetailItem(final String detailKey, final String detailValue,
                              final boolean hasBottomDivider, final float bottomDividerPadding,
                              final float topDividerPadding) {
        Intrinsics.checkNotNullParameter(detailKey, "detailKey");
        Intrinsics.checkNotNullParameter(detailValue, "detailValue");

        this.detailKey = detailKey;
        this.detailValue = detailValue;
        this.hasBottomDivider = hasBottomDivider;
        this.bottomDividerPadding = bottomDividerPadding;
        this.topDividerPadding = topDividerPadding;
    }

    /** A detail row without a bottom divider or extra padding. */
    public DocumentDetailItem(final String detailKey, final String detailValue) {
        // Delegates with no bottom divider and 0f for both paddings, so new DocumentDetailItem(k,
        // v) equals new DocumentDetailItem(k, v, false, 0f, 0f).
        this(detailKey, detailValue, false, 0f, 0f);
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
     * @return view type for document detail items
     */
    @Override
    public int getViewType() {
        // View type 6 sets this row apart from the other ListItem rows shown here, which return 0
        // to 5.
        return 6;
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
        return R.color.color_1a000000;
    }

    public final String getDetailKey() {
        return detailKey;
    }

    public final String getDetailValue() {
        return detailValue;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof DocumentDetailItem)) {
            return false;
        }

        DocumentDetailItem other = (DocumentDetailItem) obj;
        if (!Intrinsics.areEqual(detailKey, other.detailKey)) {
            return false;
        }

        if (!Intrinsics.areEqual(detailValue, other.detailValue)) {
            return false;
        }

        if (hasBottomDivider != other.hasBottomDivider) {
            return false;
        }

        // Boxing to Float makes areEqual use Float.equals, which compares bit patterns: NaN
        // matches NaN, but 0f and -0f differ, matching the floatToIntBits values used in hashCode.
        if (!Intrinsics.areEqual((Object) bottomDividerPadding, (Object) other.bottomDividerPadding)) {
            return false;
        }

        if (!Intrinsics.areEqual((Object) topDividerPadding, (Object) other.topDividerPadding)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = detailKey.hashCode();
        result = 31 * result + detailValue.hashCode();
        // Each field is folded in with the multiplier 31; a true divider adds 1 and false adds 0
        // before the next multiplication.
        result = 31 * result + (hasBottomDivider ? 1 : 0);
        result = 31 * result + Float.floatToIntBits(bottomDividerPadding);
        result = 31 * result + Float.floatToIntBits(topDividerPadding);
        return result;
    }

    @Override
    public String toString() {
        // Labels the paddings dividerBottomPadding and dividerTopPadding rather than by their
        // field names.
        return "DocumentDetailItem(" +
                "detailKey=" + detailKey +
                ", detailValue=" + detailValue +
                ", hasBottomDivider=" + hasBottomDivider +
                ", dividerBottomPadding=" + bottomDividerPadding +
                ", dividerTopPadding=" + topDividerPadding +
                ")";
    }
}
