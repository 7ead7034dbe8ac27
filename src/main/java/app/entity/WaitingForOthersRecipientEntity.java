/*
 * Holds one recipient record as an immutable value: the constructor stores eighteen fields, and
 * most fields can be read through two getters, one ending in Value and one overriding
 * RecipientEntity. Equality, hashing and the string form all cover every field, so two instances
 * built from the same arguments behave the same as map keys or in set lookups. Every field except
 * entityId is a reference type and may hold null, and the class never checks or replaces such
 * values.
 */
package app.entity;

import kotlin.jvm.internal.Intrinsics;

public final class WaitingForOthersRecipientEntity implements RecipientEntity {

    /**
     * Primitive, so it can never be null; both id() and getEntityId() return it, and equals
     * compares it before any other field.
     */
    private final long entityId;

    private final String recipientCreatedTime;

    private final String recipientModifiedTime;

    /**
     * Boxed so that an absent file can be held as null; equals and hashCode treat null as a value
     * of its own.
     */
    private final Long pendingFileId;

    private final String recipientFirstName;

    private final String recipientLastName;

    private final String orderId;

    private final String signedStatus;

    /**
     * This is the only field with a single getter, getRecipientSetId, and no matching override in
     * this class.
     */
    private final String recipientSetId;

    private final String recipientId;

    private final String recipientUserId;

    private final String recipientEmail;

    private final String otpType;

    private final String countryCode;

    private final String phoneNumber;

    private final String verificationStatus;

    private final String verificationTime;

    /**
     * Boxed like pendingFileId, so null here is distinct from a count of zero, and callers that
     * unbox it must check for null first.
     */
    private final Long attachmentsCount;

    public WaitingForOthersRecipientEntity(
            long entityId,
            String recipientCreatedTime,
            String recipientModifiedTime,
            Long pendingFileId,
            String recipientFirstName,
            String recipientLastName,
            String orderId,
            String signedStatus,
            String recipientSetId,
            String recipientId,
            String recipientUserId,
            String recipientEmail,
            String otpType,
            String countryCode,
            String phoneNumber,
            String verificationStatus,
            String verificationTime,
            Long attachmentsCount
    ) {
        // Stores each argument unchanged, with no null checks, trimming or defaults, so whatever
        // the caller passes, null included, is what every getter later returns.
        this.entityId = entityId;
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
     * The getters ending in Value return the same fields as the overrides below, so changing a
     * field means keeping both getters in step.
     */
    public final String getRecipientIdValue() { return recipientId; }
    public final String getRecipientLastNameValue() { return recipientLastName; }
    public final String getRecipientModifiedTimeValue() { return recipientModifiedTime; }
    public final String getRecipientSetId() { return recipientSetId; }
    public final String getRecipientUserIdValue() { return recipientUserId; }
    public final String getSignedStatusValue() { return signedStatus; }
    public final String getVerificationStatusValue() { return verificationStatus; }
    public final String getVerificationTimeValue() { return verificationTime; }
    public final Long getAttachmentsCountValue() { return attachmentsCount; }
    public final String getCountryCodeValue() { return countryCode; }
    public final long getEntityId() { return entityId; }
    public final String getOrderIdValue() { return orderId; }
    public final String getOtpTypeValue() { return otpType; }
    public final Long getPendingFileIdValue() { return pendingFileId; }
    public final String getPhoneNumberValue() { return phoneNumber; }
    public final String getRecipientCreatedTimeValue() { return recipientCreatedTime; }
    public final String getRecipientEmailValue() { return recipientEmail; }
    public final String getRecipientFirstNameValue() { return recipientFirstName; }

    /**
     * id() exposes entityId under the RecipientEntity name; each remaining override returns the
     * same field as its Value counterpart above.
     */
    @Override public long id() { return entityId; }
    @Override public String getOtpType() { return otpType; }
    @Override public String getVerificationStatus() { return verificationStatus; }
    @Override public String getPhoneNumber() { return phoneNumber; }
    @Override public String getOrderId() { return orderId; }
    @Override public String getSignedStatus() { return signedStatus; }
    @Override public Long getPendingFileId() { return pendingFileId; }
    @Override public String getRecipientId() { return recipientId; }
    @Override public Long getAttachmentsCount() { return attachmentsCount; }
    @Override public String getCountryCode() { return countryCode; }
    @Override public String getRecipientLastName() { return recipientLastName; }
    @Override public String getVerificationTime() { return verificationTime; }
    @Override public String getRecipientEmail() { return recipientEmail; }
    @Override public String getRecipientCreatedTime() { return recipientCreatedTime; }
    @Override public String getRecipientUserId() { return recipientUserId; }
    @Override public String getRecipientModifiedTime() { return recipientModifiedTime; }
    @Override public String getRecipientFirstName() { return recipientFirstName; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test also rejects null, and because the class is final, no subclass can
        // make equality asymmetric.
        if (!(o instanceof WaitingForOthersRecipientEntity)) return false;
        WaitingForOthersRecipientEntity that = (WaitingForOthersRecipientEntity) o;
        // The primitive id is compared first because it is the cheapest check. The other fields
        // use Intrinsics.areEqual, which treats two nulls as equal and otherwise calls equals on
        // the first value.
        if (entityId != that.entityId) return false;
        if (!Intrinsics.areEqual(recipientCreatedTime, that.recipientCreatedTime)) return false;
        if (!Intrinsics.areEqual(recipientModifiedTime, that.recipientModifiedTime)) return false;
        if (!Intrinsics.areEqual(pendingFileId, that.pendingFileId)) return false;
        if (!Intrinsics.areEqual(recipientFirstName, that.recipientFirstName)) return false;
        if (!Intrinsics.areEqual(recipientLastName, that.recipientLastName)) return false;
        if (!Intrinsics.areEqual(orderId, that.orderId)) return false;
        if (!Intrinsics.areEqual(signedStatus, that.signedStatus)) return false;
        if (!Intrinsics.areEqual(recipientSetId, that.recipientSetId)) return false;
        if (!Intrinsics.areEqual(recipientId, that.recipientId)) return false;
        if (!Intrinsics.areEqual(recipientUserId, that.recipientUserId)) return false;
        if (!Intrinsics.areEqual(recipientEmail, that.recipientEmail)) return false;
        if (!Intrinsics.areEqual(otpType, that.otpType)) return false;
        if (!Intrinsics.areEqual(countryCode, that.countryCode)) return false;
        if (!Intrinsics.areEqual(phoneNumber, that.phoneNumber)) return false;
        if (!Intrinsics.areEqual(verificationStatus, that.verificationStatus)) return false;
        if (!Intrinsics.areEqual(verificationTime, that.verificationTime)) return false;
        // The result of the last comparison is returned directly, so two instances are equal only
        // when all eighteen fields match.
        return Intrinsics.areEqual(attachmentsCount, that.attachmentsCount);
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the upper 32 bits into the lower 32, so an entityId of 1 hashes to
        // 1.
        int result = Long.hashCode(entityId);
        // Each step multiplies the running total by 31 and adds the field's hash, with null
        // counting as 0; with entityId 1 and a null recipientCreatedTime, the result after this
        // line is 31. This set of fields must stay the same as the one in equals so that equal
        // objects keep equal hashes; int overflow simply wraps.
        result = 31 * result + (recipientCreatedTime == null ? 0 : recipientCreatedTime.hashCode());
        result = 31 * result + (recipientModifiedTime == null ? 0 : recipientModifiedTime.hashCode());
        result = 31 * result + (pendingFileId == null ? 0 : pendingFileId.hashCode());
        result = 31 * result + (recipientFirstName == null ? 0 : recipientFirstName.hashCode());
        result = 31 * result + (recipientLastName == null ? 0 : recipientLastName.hashCode());
        result = 31 * result + (orderId == null ? 0 : orderId.hashCode());
        result = 31 * result + (signedStatus == null ? 0 : signedStatus.hashCode());
        result = 31 * result + (recipientSetId == null ? 0 : recipientSetId.hashCode());
        result = 31 * result + (recipientId == null ? 0 : recipientId.hashCode());
        result = 31 * result + (recipientUserId == null ? 0 : recipientUserId.hashCode());
        result = 31 * result + (recipientEmail == null ? 0 : recipientEmail.hashCode());
        result = 31 * result + (otpType == null ? 0 : otpType.hashCode());
        result = 31 * result + (countryCode == null ? 0 : countryCode.hashCode());
        result = 31 * result + (phoneNumber == null ? 0 : phoneNumber.hashCode());
        result = 31 * result + (verificationStatus == null ? 0 : verificationStatus.hashCode());
        result = 31 * result + (verificationTime == null ? 0 : verificationTime.hashCode());
        result = 31 * result + (attachmentsCount == null ? 0 : attachmentsCount.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints entityId under the label id; null fields appear as the text null because string
        // concatenation converts them.
        return "WaitingForOthersRecipientEntity(id=" + entityId
                + ", recipientCreatedTime=" + recipientCreatedTime
                + ", recipientModifiedTime=" + recipientModifiedTime
                + ", pendingFileId=" + pendingFileId
                + ", recipientFirstName=" + recipientFirstName
                + ", recipientLastName=" + recipientLastName
                + ", orderId=" + orderId
                + ", signedStatus=" + signedStatus
                + ", recipientSetId=" + recipientSetId
                + ", recipientId=" + recipientId
                + ", recipientUserId=" + recipientUserId
                + ", recipientEmail=" + recipientEmail
                + ", otpType=" + otpType
                + ", countryCode=" + countryCode
                + ", phoneNumber=" + phoneNumber
                + ", verificationStatus=" + verificationStatus
                + ", verificationTime=" + verificationTime
                + ", attachmentsCount=" + attachmentsCount
                + ")";
    }
}
