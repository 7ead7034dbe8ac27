/*
 * A list row with no fields that is never uploadable and always reports
 * ATTACHMENT_LIMITATION_ITEM, so every instance behaves the same.
 */
package app.attachments3;

public final class AttachmentLimitationItem implements AttachmentListItem {

    public AttachmentLimitationItem() {}

    @Override
    public boolean isUploadable() {
        return false; // Implementation from AttachmentListItem
    }

    @Override
    public AttachmentViewType getViewType() {
        return AttachmentViewType.ATTACHMENT_LIMITATION_ITEM; // Implementation from AttachmentListItem
    }

}
