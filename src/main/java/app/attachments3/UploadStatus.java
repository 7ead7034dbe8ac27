/*
 * Upload states of an attachment, each tagged with a lowercase string form; AttachmentViewFile's
 * parseStatus maps four of those strings back.
 */
package app.attachments3;

public enum UploadStatus {

    // ===== Enum constant declarations =====
    NONE("none"),
    WAITING_FOR_UPLOAD("waiting_for_upload"),
    UPLOAD_INITIATED("upload_initiated"),
    PRE_FINALIZED("pre_finalized"),
    UPLOADED("uploaded"),
    FAILED_TO_UPLOAD("failed_to_upload");

    private final String value;

    UploadStatus(String value) {
        this.value = value;
    }

}
