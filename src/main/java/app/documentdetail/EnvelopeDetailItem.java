/*
 * Immutable list row holding a document name and divider settings. It reports view type 9, the
 * same divider color as AttachmentDetailsItem and zero bottom padding, and equals and hashCode
 * cover all three fields.
 */
package app.documentdetail;

import com.zalvetra.zenvirel.R;

import java.util.Objects;

import app.listitem.ListItem;

/**
 * Fields are final and set only in the constructor.
 */
public final class EnvelopeDetailItem implements ListItem {
    private final String documentName;
    private final boolean hasBottomDivider;
    private final float topDividerPadding;

    public EnvelopeDetailItem(String documentName, boolean hasBottomDivider, float topDividerPadding) {
        this.documentName = documentName;
        this.hasBottomDivider = hasBottomDivider;
        this.topDividerPadding = topDividerPadding;
    }

    @Override
    public boolean hasBottomDivider() {
        return hasBottomDivider;
    }

    @Override
    public int getViewType() {
        return 9;
    }

    @Override
    public float getTopDividerPadding() {
        return this.topDividerPadding;
    }

    @Override
    public int getDividerColor() {
        return R.color.color_1a000000;
    }

    @Override
    public float getBottomDividerPadding() {
        return 0.0f;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EnvelopeDetailItem)) {
            return false;
        }
        EnvelopeDetailItem envelope = (EnvelopeDetailItem) other;
        if (!Objects.equals(this.documentName, envelope.documentName)) {
            return false;
        }
        if (this.hasBottomDivider != envelope.hasBottomDivider) {
            return false;
        }
        // Boxing to Float compares bit patterns, consistent with floatToIntBits in hashCode.
        if (!Objects.equals(this.topDividerPadding, envelope.topDividerPadding)) {
            return false;
        }
        return true;
    }

    public final String getDocumentName() {
        return this.documentName;
    }

    @Override
    public int hashCode() {
        // Hash is (name hash * 31 + divider bit) * 31 + padding bits; for name "a" (hash 97),
        // divider true and padding 0f that is (3007 + 1) * 31 + 0 = 93248.
        int result = this.documentName.hashCode() * 31;
        int divider = this.hasBottomDivider ? 1 : 0;
        return (result + divider) * 31 + Float.floatToIntBits(this.topDividerPadding);
    }

    @Override
    public String toString() {
        return "EnvelopeDetailItem(documentName=" + this.documentName + ", hasBottomDivider=" + this.hasBottomDivider + ", topDividerPadding=" + this.topDividerPadding + ")";
    }
}
