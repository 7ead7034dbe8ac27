package app.entity;

/**
 * Columns shared by the recipient tables (needs your signature, waiting for others, collect
 * signature in person, lapsed). Each row belongs to one document through pendingFileId.
 */
public interface RecipientEntity {

    long id();

    String getRecipientCreatedTime();

    String getRecipientModifiedTime();

    Long getPendingFileId();

    String getRecipientFirstName();

    String getRecipientLastName();

    String getOrderId();

    String getSignedStatus();

    String getRecipientId();

    String getRecipientUserId();

    String getRecipientEmail();

    String getOtpType();

    String getCountryCode();

    String getPhoneNumber();

    String getVerificationStatus();

    String getVerificationTime();

    /**
     * Number of files the recipient attached; may be null.
     */
    Long getAttachmentsCount();
}
