package app.attachments3;

/**
 * Heading row of the attachment list (for example the sender's instruction header); shows only its
 * title and is never uploadable.
 */
public final class HeaderItem implements AttachmentListItem {
    private final String title;

    public HeaderItem(String title) {
        this.title = title;
    }

    @Override
    public boolean isUploadable() {
        return false;
    }

    @Override
    public AttachmentViewType getViewType() {
        return AttachmentViewType.HEADER_ITEM;
    }

    public final String getTitle() {
        return this.title;
    }
}
