/*
 * Holds one recipient record as an immutable value of eighteen fields, each read through exactly
 * one getter that returns it directly. Its constructor takes the same fields in the same positions
 * as NeedsSignatureRecipientEntity, except that the fourth is signedFileId instead of
 * pendingFileId, and it implements no interface. equals, hashCode and toString all walk the fields
 * in constructor order, so they must be edited together with the constructor.
 */
package app.entity;

// Intrinsics.areEqual: null-safe equality check
import kotlin.jvm.internal.Intrinsics;

/**
 * The class is final and equals tests instanceof this class. A NeedsSignatureRecipientEntity
 * holding identical values is therefore never equal to an instance of this class.
 */
public final class SignedRecipientEntity {
    private final long id;
    private final String recipientCreatedTime;
    private final String recipientModifiedTime;
    /**
     * signedFileId is a nullable Long. A null adds 0 in hashCode and in equals matches only
     * another null.
     */
    private final Long signedFileId;
    private final String recipientFirstName;
    private final String recipientLastName;
    private final String orderId;
    private final String signedStatus;
    private final String recipientSetId;
    private final String recipientId;
    private final String recipientUserId;
    private final String recipientEmail;
    private final String otpType;
    private final String countryCode;
    private final String phoneNumber;
    private final String verificationStatus;
    private final String verificationTime;
    private final Long attachmentsCount;

    public final String getCountryCode() {
        return this.countryCode;
    }

    /**
     * The cast targets a field already typed Long, so a null attachmentsCount still returns null;
     * callers must check before unboxing.
     */
    public final Long getAttachmentsCount() {
        return (Long) this.attachmentsCount;
    }

    public final long getId() {
        return id;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final Long getSignedFileId() {
        return this.signedFileId;
    }

    public final String getOtpType() {
        return this.otpType;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final String getRecipientCreatedTime() {
        return this.recipientCreatedTime;
    }

    public final String getRecipientEmail() {
        return this.recipientEmail;
    }

    public final String getRecipientFirstName() {
        return this.recipientFirstName;
    }

    public final String getRecipientId() {
        return this.recipientId;
    }

    public final String getRecipientUserId() {
        return this.recipientUserId;
    }

    public final String getVerificationStatus() {
        return this.verificationStatus;
    }

    public final String getRecipientLastName() {
        return this.recipientLastName;
    }

    public final String getSignedStatus() {
        return this.signedStatus;
    }

    public final String getRecipientModifiedTime() {
        return this.recipientModifiedTime;
    }

    public final String getVerificationTime() {
        return this.verificationTime;
    }

    public final String getRecipientSetId() {
        return this.recipientSetId;
    }

    /**
     * Prints all eighteen fields in constructor order; null fields appear as the text null.
     */
    @Override
    public String toString() {
        return "SignedRecipientEntity(id=" + this.id + ", recipientCreatedTime=" + this.recipientCreatedTime + ", recipientModifiedTime=" + this.recipientModifiedTime + ", signedFileId=" + this.signedFileId + ", recipientFirstName=" + this.recipientFirstName + ", recipientLastName=" + this.recipientLastName + ", orderId=" + this.orderId + ", signedStatus=" + this.signedStatus + ", recipientSetId=" + this.recipientSetId + ", recipientId=" + this.recipientId + ", recipientUserId=" + this.recipientUserId + ", recipientEmail=" + this.recipientEmail + ", otpType=" + this.otpType + ", countryCode=" + this.countryCode + ", phoneNumber=" + this.phoneNumber + ", verificationStatus=" + this.verificationStatus + ", verificationTime=" + this.verificationTime + ", attachmentsCount=" + this.attachmentsCount + ")";
    }

    /**
     * Seeds with Long.hashCode(id), the XOR of id's high and low halves. For each of the seventeen
     * nullable fields it then computes result*31 plus that field's hash, or 0 for null, and int
     * overflow wraps silently. Example: id -1 seeds at 0, exactly like id 0, so two records that
     * differ only in those ids share a hash.
     */
    @Override
    public int hashCode() {
        int result = Long.hashCode(this.id);
        result = result * 31 + (this.recipientCreatedTime != null ? this.recipientCreatedTime.hashCode() : 0);
        result = result * 31 + (this.recipientModifiedTime != null ? this.recipientModifiedTime.hashCode() : 0);
        result = result * 31 + (this.signedFileId != null ? this.signedFileId.hashCode() : 0);
        result = result * 31 + (this.recipientFirstName != null ? this.recipientFirstName.hashCode() : 0);
        result = result * 31 + (this.recipientLastName != null ? this.recipientLastName.hashCode() : 0);
        result = result * 31 + (this.orderId != null ? this.orderId.hashCode() : 0);
        result = result * 31 + (this.signedStatus != null ? this.signedStatus.hashCode() : 0);
        result = result * 31 + (this.recipientSetId != null ? this.recipientSetId.hashCode() : 0);
        result = result * 31 + (this.recipientId != null ? this.recipientId.hashCode() : 0);
        result = result * 31 + (this.recipientUserId != null ? this.recipientUserId.hashCode() : 0);
        result = result * 31 + (this.recipientEmail != null ? this.recipientEmail.hashCode() : 0);
        result = result * 31 + (this.otpType != null ? this.otpType.hashCode() : 0);
        result = result * 31 + (this.countryCode != null ? this.countryCode.hashCode() : 0);
        result = result * 31 + (this.phoneNumber != null ? this.phoneNumber.hashCode() : 0);
        result = result * 31 + (this.verificationStatus != null ? this.verificationStatus.hashCode() : 0);
        result = result * 31 + (this.verificationTime != null ? this.verificationTime.hashCode() : 0);
        return result * 31 + (this.attachmentsCount != null ? this.attachmentsCount.hashCode() : 0);
    }

    /**
     * The same reference returns true, and null or another class returns false. Otherwise id is
     * compared by value and the other seventeen fields with Intrinsics.areEqual, which treats two
     * nulls as equal and otherwise calls equals. Strings therefore compare as exact text, and
     * Longs by value even when boxed separately.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SignedRecipientEntity) {
                SignedRecipientEntity entity = (SignedRecipientEntity) other;
                if (this.id == entity.id && Intrinsics.areEqual(this.recipientCreatedTime, entity.recipientCreatedTime) && Intrinsics.areEqual(this.recipientModifiedTime, entity.recipientModifiedTime) && Intrinsics.areEqual(this.signedFileId, entity.signedFileId) && Intrinsics.areEqual(this.recipientFirstName, entity.recipientFirstName) && Intrinsics.areEqual(this.recipientLastName, entity.recipientLastName) && Intrinsics.areEqual(this.orderId, entity.orderId) && Intrinsics.areEqual(this.signedStatus, entity.signedStatus) && Intrinsics.areEqual(this.recipientSetId, entity.recipientSetId) && Intrinsics.areEqual(this.recipientId, entity.recipientId) && Intrinsics.areEqual(this.recipientUserId, entity.recipientUserId) && Intrinsics.areEqual(this.recipientEmail, entity.recipientEmail) && Intrinsics.areEqual(this.otpType, entity.otpType) && Intrinsics.areEqual(this.countryCode, entity.countryCode) && Intrinsics.areEqual(this.phoneNumber, entity.phoneNumber) && Intrinsics.areEqual(this.verificationStatus, entity.verificationStatus) && Intrinsics.areEqual(this.verificationTime, entity.verificationTime) && Intrinsics.areEqual(this.attachmentsCount, entity.attachmentsCount)) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Stores each argument unchecked. Fifteen String parameters in a row mean a swapped pair
     * compiles and silently puts values in the wrong fields.
     */
    public SignedRecipientEntity(long id, String recipientCreatedTime, String recipientModifiedTime, Long signedFileId, String recipientFirstName, String recipientLastName, String orderId, String signedStatus, String recipientSetId, String recipientId, String recipientUserId, String recipientEmail, String otpType, String countryCode, String phoneNumber, String verificationStatus, String verificationTime, Long attachmentsCount) {
        super();
        this.id = id;
        this.recipientCreatedTime = recipientCreatedTime;
        this.recipientModifiedTime = recipientModifiedTime;
        this.signedFileId = signedFileId;
        this.recipientFirstName = recipientFirstName;
        this.recipientLastName = recipientLastName;
        this.orderId = orderId;
        this.signedStatus = signedStatus;
        this.recipientSetId = recipientSetId;
        this.recipientId = recipientId;
        this.recipientUserId = recipientUserId;
        this.recipientEmail = recipientEmail;
        this.otpType = otpType;
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
        this.verificationStatus = verificationStatus;
        this.verificationTime = verificationTime;
        this.attachmentsCount = attachmentsCount;
    }
}
