/*
 * Holds one recipient row as an immutable value of eighteen fields. The constructor sets the
 * fields once, getters read them back, and equals, hashCode and toString compare, hash and print
 * them one field at a time. Most fields can be read through more than one getter that returns the
 * same reference, such as an @Override getter for the RecipientEntity interface and a final *Value
 * getter, so either path gives the same result. equals, hashCode and toString all walk the fields
 * in constructor order. A field added or removed must therefore be changed in the constructor and
 * all three methods together, or equal objects may stop hashing alike.
 */
package app.entity;

// Intrinsics.areEqual: null-safe equality check
import kotlin.jvm.internal.Intrinsics;

/**
 * The class is final, so no subclass can add fields. That means the instanceof test in equals
 * matches exactly this class, and equality stays symmetric.
 */
public final class NeedsSignatureRecipientEntity implements RecipientEntity {
   private final long id;
   /**
    * recipientId is declared second among the fields but passed tenth to the constructor.
    * Declaration order has no effect on equals, hashCode or toString, which follow constructor
    * order.
    */
   private final String recipientId;
    private final String recipientCreatedTime;
    private final String recipientModifiedTime;
    /**
     * pendingFileId is a boxed Long and may be null. In hashCode a null adds 0, and in equals it
     * matches only another null.
     */
    private final Long pendingFileId;
    private final String recipientFirstName;
    private final String recipientLastName;
    private final String orderId;
    private final String signedStatus;
    private final String recipientSetId;
    private final String recipientUserId;
    private final String recipientEmail;
    private final String otpType;
    private final String countryCode;
    private final String phoneNumber;
    private final String verificationStatus;
    private final String verificationTime;
    /**
     * attachmentsCount is a boxed Long like pendingFileId, so callers reading it must handle null
     * rather than unboxing directly.
     */
    private final Long attachmentsCount;

    /**
     * Returns the same field as getRecipientIdentifier, so the two always agree.
     */
    public final String getRecipientId() {
        return this.recipientId;
    }

    public final String getRecipientLastNameValue() {
        return this.recipientLastName;
    }

    public final String getRecipientModifiedTimeValue() {
        return this.recipientModifiedTime;
    }

    /**
     * This is the only accessor for recipientSetId; it has no *Value twin.
     */
    public final String getRecipientSetId() {
        return this.recipientSetId;
    }

    public final String getRecipientUserIdValue() {
        return this.recipientUserId;
    }

    public final String getSignedStatusValue() {
        return this.signedStatus;
    }

    public final String getVerificationStatusValue() {
        return this.verificationStatus;
    }

    public final String getVerificationTimeValue() {
        return this.verificationTime;
    }

    @Override
    public String getOtpType() {
        return this.otpType;
    }

    @Override
    public String getVerificationStatus() {
        return this.verificationStatus;
    }

    @Override
    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    @Override
    public String getOrderId() {
        return this.orderId;
    }

    @Override
    public String getSignedStatus() {
        return this.signedStatus;
    }

    @Override
    public String getRecipientFirstName() {
        return this.recipientFirstName;
    }

    @Override
    public Long getPendingFileId() {
        return this.pendingFileId;
    }

    /**
     * Returns recipientId, the same reference as getRecipientId.
     */
    public String getRecipientIdentifier() {
        return this.recipientId;
    }

    @Override
    public String getRecipientCreatedTime() {
        return this.recipientCreatedTime;
    }

    @Override
    public String getRecipientModifiedTime() {
        return this.recipientModifiedTime;
    }

    @Override
    public Long getAttachmentsCount() {
        return this.attachmentsCount;
    }

    /**
     * id can be read three ways, through getId, id() and getIdValue, and all three return this
     * same primitive.
     */
    public final long getId() {
        return id;
    }

    @Override
    public long id() {
        return this.id;
    }

    @Override
    public String getCountryCode() {
        return this.countryCode;
    }

    @Override
    public String getRecipientLastName() {
        return this.recipientLastName;
    }

    @Override
    public String getVerificationTime() {
        return this.verificationTime;
    }

    @Override
    public String getRecipientEmail() {
        return this.recipientEmail;
    }

    @Override
    public String getRecipientUserId() {
        return this.recipientUserId;
    }

    public final String getCountryCodeValue() {
        return this.countryCode;
    }

    /**
     * The cast targets a field already typed Long, so it changes nothing at runtime, and a null
     * field still comes back as null.
     */
    public final Long getAttachmentsCountValue() {
        return (Long) this.attachmentsCount;
    }

    public final Long getPendingFileIdValue() {
        return this.pendingFileId;
    }

    public final String getOrderIdValue() {
        return this.orderId;
    }

    public final String getRecipientCreatedTimeValue() {
        return this.recipientCreatedTime;
    }

    public final String getRecipientFirstNameValue() {
        return this.recipientFirstName;
    }

    public final String getOtpTypeValue() {
        return this.otpType;
    }

    public final String getPhoneNumberValue() {
        return this.phoneNumber;
    }

    public final String getRecipientEmailValue() {
        return this.recipientEmail;
    }

    /**
     * Lists every field in constructor order; string concatenation prints null fields as the text
     * null. The leading label is a fixed literal, not taken from getClass, so renaming the class
     * leaves it unchanged.
     */
    @Override
    public String toString() {
        return "NeedsYourSignatureRecipientEntity(id=" + this.id + ", recipientCreatedTime=" + this.recipientCreatedTime + ", recipientModifiedTime=" + this.recipientModifiedTime + ", pendingFileId=" + this.pendingFileId + ", recipientFirstName=" + this.recipientFirstName + ", recipientLastName=" + this.recipientLastName + ", orderId=" + this.orderId + ", signedStatus=" + this.signedStatus + ", recipientSetId=" + this.recipientSetId + ", recipientId=" + this.recipientId + ", recipientUserId=" + this.recipientUserId + ", recipientEmail=" + this.recipientEmail + ", otpType=" + this.otpType + ", countryCode=" + this.countryCode + ", phoneNumber=" + this.phoneNumber + ", verificationStatus=" + this.verificationStatus + ", verificationTime=" + this.verificationTime + ", attachmentsCount=" + this.attachmentsCount + ")";
    }

    /**
     * Starts from Long.hashCode(id), which XORs the high and low 32 bits of id. For each of the
     * seventeen nullable fields it then multiplies by 31 and adds that field's hash, or 0 for
     * null; int overflow wraps without error. Example: id 1L<<32 and id 1 both seed at 1, and id
     * -1 seeds at 0, the same as id 0, so those pairs collide when every other field matches.
     */
    @Override
    public int hashCode() {
        int result = Long.hashCode(this.id);
        result = result * 31 + (this.recipientCreatedTime != null ? this.recipientCreatedTime.hashCode() : 0);
        result = result * 31 + (this.recipientModifiedTime != null ? this.recipientModifiedTime.hashCode() : 0);
        result = result * 31 + (this.pendingFileId != null ? this.pendingFileId.hashCode() : 0);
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
        // Each step multiplies the earlier fields by 31, so swapping the values of two fields
        // usually changes the hash, even though the same field hashes are being summed.
        return result * 31 + (this.attachmentsCount != null ? this.attachmentsCount.hashCode() : 0);
    }

    /**
     * Returns true at once for the same reference, and false for null or any other class, since
     * instanceof is false for null. Otherwise it compares id by value and every other field with
     * Intrinsics.areEqual, which treats two nulls as equal and otherwise calls equals. Because the
     * Long fields go through equals rather than ==, two separately boxed 1000L values still match.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof NeedsSignatureRecipientEntity) {
                NeedsSignatureRecipientEntity entity = (NeedsSignatureRecipientEntity) other;
                // The && chain stops at the first differing field. Times, statuses and codes are
                // compared as exact text, so values that differ only in case or format make the
                // objects unequal.
                if (this.id == entity.id
                        && Intrinsics.areEqual(this.recipientCreatedTime, entity.recipientCreatedTime)
                        && Intrinsics.areEqual(this.recipientModifiedTime, entity.recipientModifiedTime)
                        && Intrinsics.areEqual(this.pendingFileId, entity.pendingFileId)
                        && Intrinsics.areEqual(this.recipientFirstName, entity.recipientFirstName)
                        && Intrinsics.areEqual(this.recipientLastName, entity.recipientLastName)
                        && Intrinsics.areEqual(this.orderId, entity.orderId)
                        && Intrinsics.areEqual(this.signedStatus, entity.signedStatus)
                        && Intrinsics.areEqual(this.recipientSetId, entity.recipientSetId)
                        && Intrinsics.areEqual(this.recipientId, entity.recipientId)
                        && Intrinsics.areEqual(this.recipientUserId, entity.recipientUserId)
                        && Intrinsics.areEqual(this.recipientEmail, entity.recipientEmail)
                        && Intrinsics.areEqual(this.otpType, entity.otpType)
                        && Intrinsics.areEqual(this.countryCode, entity.countryCode)
                        && Intrinsics.areEqual(this.phoneNumber, entity.phoneNumber)
                        && Intrinsics.areEqual(this.verificationStatus, entity.verificationStatus)
                        && Intrinsics.areEqual(this.verificationTime, entity.verificationTime)
                        && Intrinsics.areEqual(this.attachmentsCount, entity.attachmentsCount)) {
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
     * Stores each argument as given, with no null checks or validation. Fifteen String parameters
     * sit side by side, so swapping two of them still compiles and silently puts values in the
     * wrong fields.
     */
    public NeedsSignatureRecipientEntity(long id, String recipientCreatedTime, String recipientModifiedTime, Long pendingFileId, String recipientFirstName, String recipientLastName, String orderId, String signedStatus, String recipientSetId, String recipientId, String recipientUserId, String recipientEmail, String otpType, String countryCode, String phoneNumber, String verificationStatus, String verificationTime, Long attachmentsCount) {
        super();
        this.id = id;
        this.recipientCreatedTime = recipientCreatedTime;
        this.recipientModifiedTime = recipientModifiedTime;
        this.pendingFileId = pendingFileId;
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

    /**
     * Delegates to getId, so it returns the same primitive as id() and getId.
     */
    public final long getIdValue() {
        return getId();
    }
}
