package app.attachments2;

import app.attachments3.AttachmentDetailsItem;
import app.attachments3.UploadFileItem;

/**
 * What the attachments list reports back to its screen: a row's delete, upload and retry taps.
 * The current screen names upload and retry onUploadFileClick / onRetryUpload, the legacy screen
 * onAttachRequested / onRetryItem; each name of a pair hands on to the other, so a screen
 * implements one name of each pair.
 */
public interface AttachmentItemListener {

    void onDeleteItem(AttachmentDetailsItem item);

    default void onUploadFileClick(UploadFileItem item, int position) {
        onAttachRequested(item, position);
    }

    default void onRetryUpload(AttachmentDetailsItem item, int position) {
        onRetryItem(item, position);
    }

    default void onAttachRequested(UploadFileItem item, int position) {
        onUploadFileClick(item, position);
    }

    default void onRetryItem(AttachmentDetailsItem item, int position) {
        onRetryUpload(item, position);
    }
}
