/*
 * The contract every attachment list row implements: an upload flag plus the AttachmentViewType
 * naming its kind.
 */
package app.attachments3;

public interface AttachmentListItem {

    boolean isUploadable();

    AttachmentViewType getViewType();

}
