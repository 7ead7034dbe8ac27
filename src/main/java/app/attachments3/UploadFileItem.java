/*
 * The uploadable counterpart of AttachmentDetailsItem: it wraps the same AttachmentViewFile and
 * listener pair, returns true from isUploadable, reports UPLOAD_FILE_ITEM, and uses value equality
 * over both fields.
 */
package app.attachments3;

import app.attachments2.AttachmentItemListener;

import kotlin.jvm.internal.Intrinsics;

public final class UploadFileItem implements AttachmentListItem {

    private final AttachmentViewFile attachmentFile;
    private final AttachmentItemListener listener;

    public UploadFileItem(AttachmentViewFile attachmentFile, AttachmentItemListener listener) {
        this.attachmentFile = attachmentFile;
        this.listener = listener;
    }

    @Override
    public boolean isUploadable() {
        // This is the only row type in this package that returns true here.
        return true;
    }

    @Override
    public AttachmentViewType getViewType() {
        return AttachmentViewType.UPLOAD_FILE_ITEM;
    }

    /**
     * AttachmentViewFile.Companion only inspects AttachmentDetailsItem rows, so fromAttachmentFile
     * and fromLegacyAttachmentFile never reuse the file held here.
     */
    public final AttachmentViewFile getAttachmentFile() {
        return this.attachmentFile;
    }

    public final AttachmentItemListener getListener() {
        return this.listener;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UploadFileItem)) {
            return false;
        }
        UploadFileItem uploadFileItem = (UploadFileItem) other;
        if (!Intrinsics.areEqual(this.attachmentFile, uploadFileItem.attachmentFile)) {
            return false;
        }
        return Intrinsics.areEqual(this.listener, uploadFileItem.listener);
    }

    @Override
    public int hashCode() {
        // Dereferences both fields, so a null file or listener makes this throw, even though
        // equals accepts nulls.
        return (this.attachmentFile.hashCode() * 31) + this.listener.hashCode();
    }

    @Override
    public String toString() {
        return "UAUploadFileItem(attachmentFile=" + this.attachmentFile + ", listener=" + this.listener + ")";
    }

}
