/*
 * Kinds of attachment list rows, each with a fixed integer code equal to its declaration position;
 * for example, ATTACHMENT_DETAILS_ITEM is 5.
 */
package app.attachments3;

public enum AttachmentViewType {

    // ===== Enum constant declarations =====
    HEADER_ITEM(0),
    SIGNER_INSTRUCTION_ITEM(1),
    ATTACHMENT_LIMITATION_ITEM(2),
    ATTACHMENT_TITLE_ITEM(3),
    UPLOAD_FILE_ITEM(4),
    ATTACHMENT_DETAILS_ITEM(5);

    private final int value;

    AttachmentViewType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

}
