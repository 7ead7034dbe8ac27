package app.attachments3;

/**
 * The signer's instruction text, shown collapsed to two lines until tapped; never uploadable.
 */
public final class ExpandableItem implements AttachmentListItem {
    private final String title;

    public ExpandableItem(String title) {
        this.title = title;
    }

    @Override
    public boolean isUploadable() {
        return false;
    }

    @Override
    public AttachmentViewType getViewType() {
        return AttachmentViewType.SIGNER_INSTRUCTION_ITEM;
    }

    public final String getTitle() {
        return this.title;
    }
}
