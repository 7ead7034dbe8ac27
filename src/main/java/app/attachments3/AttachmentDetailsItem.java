/*
 * Represents one list row that holds an attachment file and the listener for that row. It is never
 * uploadable, reports ATTACHMENT_DETAILS_ITEM, and compares by value on both fields.
 * AttachmentViewFile.Companion scans lists of these rows to reuse a local file that is still
 * waiting for upload.
 */
package app.attachments3;

import app.attachments2.AttachmentItemListener;

import kotlin.jvm.internal.Intrinsics;

public final class AttachmentDetailsItem implements AttachmentListItem {

    private final AttachmentViewFile attachmentFile;
    private final AttachmentItemListener listener;

    public AttachmentDetailsItem(AttachmentViewFile attachmentFile, AttachmentItemListener listener) {
        this.attachmentFile = attachmentFile;
        this.listener = listener;
    }

    // isUploadable - Implementation from AttachmentListItem
    @Override
    public boolean isUploadable() {
        // Always false, so this row never counts as an uploadable slot; UploadFileItem is the
        // variant that returns true.
        return false;
    }

    // getViewType - Implementation from AttachmentListItem
    @Override
    public AttachmentViewType getViewType() {
        return AttachmentViewType.ATTACHMENT_DETAILS_ITEM;
    }

    // Instance method: getAttachmentFile()  field: attachmentFile
    public final AttachmentViewFile getAttachmentFile() {
        return this.attachmentFile;
    }

    // Instance method: getListener()  field: listener
    public final AttachmentItemListener getListener() {
        return this.listener;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // Compare other object's type
        if (!(other instanceof AttachmentDetailsItem)) {
            return false;
        }

        // Comparing two objects state:
        AttachmentDetailsItem attachmentDetailsItem = (AttachmentDetailsItem) other;
        // Both fields use the null-safe Intrinsics.areEqual, so two distinct rows with equal files
        // and equal listeners are equal.
        if (!Intrinsics.areEqual(this.attachmentFile, attachmentDetailsItem.attachmentFile)) {
            return false;
        }
        return Intrinsics.areEqual(this.listener, attachmentDetailsItem.listener);
    }

    @Override
    public int hashCode() {
        // Unlike equals, this dereferences both fields, so it throws NullPointerException if
        // either was constructed as null.
        return (this.attachmentFile.hashCode() * 31) + this.listener.hashCode();
    }

    @Override
    public String toString() {
        return "UAAttachmentDetailsItem(attachmentFile=" + this.attachmentFile + ", listener=" + this.listener + ")";
    }

}
