/*
 * Immutable list row for one sender's attachments: email, display email, joined attachment names,
 * a count and an expanded flag, plus divider settings. Through its ListItem methods it reports
 * view type 8, a fixed divider color, zero bottom padding and the top padding it was built with.
 * equals and hashCode both cover all seven fields, so two rows built from the same data compare
 * equal and hash alike, which anything diffing or keying on list items depends on.
 */
package app.documentdetail;

import com.zalvetra.zenvirel.R;

import java.util.Objects;

import app.listitem.ListItem;

/**
 * Every field is final and set once in the constructor, so a change in state means building a new
 * item.
 */
public final class AttachmentDetailsItem implements ListItem {
    private final String email;
    private final String emailToDisplay;
    private final String attachmentNames;
    private final int attachmentsCount;
    private final boolean isExpanded;
    private final boolean hasBottomDivider;
    private final float topDividerPadding;

    public AttachmentDetailsItem(String email, String emailToDisplay, String attachmentNames, int attachmentsCount, boolean isExpanded, boolean hasBottomDivider, float topDividerPadding) {
        this.email = email;
        this.emailToDisplay = emailToDisplay;
        this.attachmentNames = attachmentNames;
        this.attachmentsCount = attachmentsCount;
        this.isExpanded = isExpanded;
        this.hasBottomDivider = hasBottomDivider;
        this.topDividerPadding = topDividerPadding;
    }

    @Override
    public boolean hasBottomDivider() {
        return hasBottomDivider;
    }

    @Override
    public int getViewType() {
        // Constant per class; EnvelopeDetailItem reports 9, so the two row kinds never share a
        // view type.
        return 8;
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
        // Bottom padding is fixed at zero; only the top padding varies per instance.
        return 0.0f;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AttachmentDetailsItem)) {
            return false;
        }
        AttachmentDetailsItem attachmentDetailsItem = (AttachmentDetailsItem) other;
        // Objects.equals treats two null strings as equal, so null fields compare without throwing
        // here.
        if (!Objects.equals(this.email, attachmentDetailsItem.email)) {
            return false;
        }
        if (!Objects.equals(this.emailToDisplay, attachmentDetailsItem.emailToDisplay)) {
            return false;
        }
        if (!Objects.equals(this.attachmentNames, attachmentDetailsItem.attachmentNames)) {
            return false;
        }
        if (this.attachmentsCount != attachmentDetailsItem.attachmentsCount) {
            return false;
        }
        if (this.isExpanded != attachmentDetailsItem.isExpanded) {
            return false;
        }
        if (this.hasBottomDivider != attachmentDetailsItem.hasBottomDivider) {
            return false;
        }
        // Objects.equals boxes both floats into Float, whose equals compares floatToIntBits, so
        // NaN equals NaN and 0.0f differs from -0.0f, matching the bit-based term in hashCode.
        if (!Objects.equals(this.topDividerPadding, attachmentDetailsItem.topDividerPadding)) {
            return false;
        }
        return true;
    }

    public final String getAttachmentNames() {
        return this.attachmentNames;
    }

    public final int getAttachmentsCount() {
        return this.attachmentsCount;
    }

    public final String getEmail() {
        return this.email;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier chain over the fields in the same order as equals; int
        // overflow simply wraps, which is harmless for a hash.
        int result = ((((((this.email.hashCode() * 31) + this.emailToDisplay.hashCode()) * 31) + this.attachmentNames.hashCode()) * 31) + this.attachmentsCount) * 31;
        // Each boolean contributes 1 or 0 before the next multiply by 31.
        int expanded = this.isExpanded ? 1 : 0;
        int i = (result + expanded) * 31;
        int divider = this.hasBottomDivider ? 1 : 0;
        return (i + divider) * 31 + Float.floatToIntBits(this.topDividerPadding);
    }

    public final String getEmailToDisplay() {
        return this.emailToDisplay;
    }

    public final boolean isExpanded() {
        return this.isExpanded;
    }

    @Override
    public String toString() {
        return "AttachmentDetailsItem(email=" + this.email + ", emailToDisplay=" + this.emailToDisplay + ", attachmentNames=" + this.attachmentNames + ", attachmentsCount=" + this.attachmentsCount + ", isExpanded=" + this.isExpanded + ", hasBottomDivider=" + this.hasBottomDivider + ", topDividerPadding=" + this.topDividerPadding + ")";
    }
}
