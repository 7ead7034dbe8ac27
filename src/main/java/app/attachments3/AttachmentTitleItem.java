/*
 * A list row that carries a title string and a required flag; it is never uploadable and reports
 * ATTACHMENT_TITLE_ITEM.
 */
package app.attachments3;

public final class AttachmentTitleItem implements AttachmentListItem {

    private final String title;
    private final boolean required;

    public AttachmentTitleItem(String title, boolean required) {
        this.title = title;
        this.required = required;
    }

    @Override
    public boolean isUploadable() {
        return false;
    }

    @Override
    public AttachmentViewType getViewType() {
        return AttachmentViewType.ATTACHMENT_TITLE_ITEM;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Returns the primitive flag given at construction, so unlike AttachmentViewFile.required it
     * can never be null.
     */
    public final boolean getRequired() {
        return this.required;
    }

}
