/*
 * Immutable record of one recipient with 18 constructor-set fields, implementing RecipientEntity.
 * Most fields have two accessors returning the same value: a get-prefixed form and either a short
 * form or an interface form. equals, hashCode and toString cover every field in declaration order.
 */
package app.entity;

import kotlin.jvm.internal.Intrinsics;

public final class CollectSignatureInPersonRecipientEntity implements RecipientEntity {
    /**
     * Primitive id, never null, exposed both as id() for RecipientEntity and as getId().
     */
    private final long id;
    private final String recipientCreatedTime;
    private final String recipientModifiedTime;
    /**
     * pendingFileId and attachmentsCount are boxed Longs, so they can be null. equals relies on
     * Long.equals, so two distinct boxes holding 7 still match.
     */
    private final Long pendingFileId;
    private final String recipientFirstName;
    private final String recipientLastName;
    private final String orderId;
    private final String signedStatus;
    /**
     * recipientSetId is the only field with a single accessor, getRecipientSetId.
     */
    private final String recipientSetId;
    private final String recipientId;
    private final String recipientUserId;
    private final String recipientEmail;
    private final String otpType;
    /**
     * countryCode and phoneNumber are stored separately and never joined here, and each compares
     * as exact text.
     */
    private final String countryCode;
    private final String phoneNumber;
    private final String verificationStatus;
    private final String verificationTime;
    private final Long attachmentsCount;

    /**
     * Stores all 18 arguments unchecked; the Long parameters accept null as well as autoboxed
     * values. Argument order matches field order, which equals, hashCode and toString also follow.
     */
    public CollectSignatureInPersonRecipientEntity(final long id, final String recipientCreatedTime, final String recipientModifiedTime, final Long pendingFileId, final String recipientFirstName, final String recipientLastName, final String orderId, final String signedStatus, final String recipientSetId, final String recipientId, final String recipientUserId, final String recipientEmail, final String otpType, final String countryCode, final String phoneNumber, final String verificationStatus, final String verificationTime, final Long attachmentsCount) {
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
     * Returns the same recipientId as getRecipientId.
     */
    public final String getRecipient() {
        return this.recipientId;
    }

    public final String getLastName() {
        return this.recipientLastName;
    }

    public final String getModifiedTime() {
        return this.recipientModifiedTime;
    }

    public final String getRecipientSetId() {
        return this.recipientSetId;
    }

    public final String getUserId() {
        return this.recipientUserId;
    }

    /**
     * Returns the same signedStatus as getSignedStatus.
     */
    public final String getStatus() {
        return this.signedStatus;
    }

    /**
     * getVerification and getVerifiedAt return the same values as getVerificationStatus and
     * getVerificationTime.
     */
    public final String getVerification() {
        return this.verificationStatus;
    }

    public final String getVerifiedAt() {
        return this.verificationTime;
    }

    public String otpType() {
        return this.otpType;
    }

    @Override
    public String getVerificationStatus() {
        return this.verificationStatus;
    }

    public String phoneNumber() {
        return this.phoneNumber;
    }

    public String orderId() {
        return this.orderId;
    }

    @Override
    public String getSignedStatus() {
        return this.signedStatus;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // instanceof rejects null and any other class, including another RecipientEntity
        // implementation holding identical values.
        if (!(o instanceof CollectSignatureInPersonRecipientEntity)) {
            return false;
        }
        final CollectSignatureInPersonRecipientEntity collectSignatureInPersonRecipientEntity = (CollectSignatureInPersonRecipientEntity)o;
        // Checks id with == first, then every field with null-safe Intrinsics.areEqual in
        // declaration order, and returns false at the first difference.
        return this.id == collectSignatureInPersonRecipientEntity.id && Intrinsics.areEqual(this.recipientCreatedTime, collectSignatureInPersonRecipientEntity.recipientCreatedTime) && Intrinsics.areEqual(this.recipientModifiedTime, collectSignatureInPersonRecipientEntity.recipientModifiedTime) && Intrinsics.areEqual(this.pendingFileId, collectSignatureInPersonRecipientEntity.pendingFileId) && Intrinsics.areEqual(this.recipientFirstName, collectSignatureInPersonRecipientEntity.recipientFirstName) && Intrinsics.areEqual(this.recipientLastName, collectSignatureInPersonRecipientEntity.recipientLastName) && Intrinsics.areEqual(this.orderId, collectSignatureInPersonRecipientEntity.orderId) && Intrinsics.areEqual(this.signedStatus, collectSignatureInPersonRecipientEntity.signedStatus) && Intrinsics.areEqual(this.recipientSetId, collectSignatureInPersonRecipientEntity.recipientSetId) && Intrinsics.areEqual(this.recipientId, collectSignatureInPersonRecipientEntity.recipientId) && Intrinsics.areEqual(this.recipientUserId, collectSignatureInPersonRecipientEntity.recipientUserId) && Intrinsics.areEqual(this.recipientEmail, collectSignatureInPersonRecipientEntity.recipientEmail) && Intrinsics.areEqual(this.otpType, collectSignatureInPersonRecipientEntity.otpType) && Intrinsics.areEqual(this.countryCode, collectSignatureInPersonRecipientEntity.countryCode) && Intrinsics.areEqual(this.phoneNumber, collectSignatureInPersonRecipientEntity.phoneNumber) && Intrinsics.areEqual(this.verificationStatus, collectSignatureInPersonRecipientEntity.verificationStatus) && Intrinsics.areEqual(this.verificationTime, collectSignatureInPersonRecipientEntity.verificationTime) && Intrinsics.areEqual(this.attachmentsCount, collectSignatureInPersonRecipientEntity.attachmentsCount);
    }

    public String firstName() {
        return this.recipientFirstName;
    }

    public Long pendingFileId() {
        return this.pendingFileId;
    }

    @Override
    public String getRecipientId() {
        return this.recipientId;
    }

    @Override
    public int hashCode() {
        // Uses the same field order as equals in a 31-based polynomial, so equal records hash
        // alike.
        final int hash = Long.hashCode(this.id);
        final String recipientCreatedTime = this.recipientCreatedTime;
        // Holds the hash of attachmentsCount, the last field, and stays 0 when it is null.
        int hashCode = 0;
        int hashCode2;
        if (recipientCreatedTime == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = recipientCreatedTime.hashCode();
        }
        final String recipientModifiedTime = this.recipientModifiedTime;
        int hashCode3;
        if (recipientModifiedTime == null) {
            hashCode3 = 0;
        }
        else {
            hashCode3 = recipientModifiedTime.hashCode();
        }
        final Long pendingFileId = this.pendingFileId;
        int hashCode4;
        // A null pendingFileId hashes to 0, and so does 0L through Long.hashCode. Null and 0L
        // therefore collide in hash while equals still tells them apart.
        if (pendingFileId == null) {
            hashCode4 = 0;
        }
        else {
            hashCode4 = pendingFileId.hashCode();
        }
        final String recipientFirstName = this.recipientFirstName;
        int hashCode5;
        if (recipientFirstName == null) {
            hashCode5 = 0;
        }
        else {
            hashCode5 = recipientFirstName.hashCode();
        }
        final String recipientLastName = this.recipientLastName;
        int hashCode6;
        if (recipientLastName == null) {
            hashCode6 = 0;
        }
        else {
            hashCode6 = recipientLastName.hashCode();
        }
        final String orderId = this.orderId;
        int hashCode7;
        if (orderId == null) {
            hashCode7 = 0;
        }
        else {
            hashCode7 = orderId.hashCode();
        }
        final String signedStatus = this.signedStatus;
        int hashCode8;
        if (signedStatus == null) {
            hashCode8 = 0;
        }
        else {
            hashCode8 = signedStatus.hashCode();
        }
        final String recipientSetId = this.recipientSetId;
        int hashCode9;
        if (recipientSetId == null) {
            hashCode9 = 0;
        }
        else {
            hashCode9 = recipientSetId.hashCode();
        }
        final String recipientId = this.recipientId;
        int hashCode10;
        if (recipientId == null) {
            hashCode10 = 0;
        }
        else {
            hashCode10 = recipientId.hashCode();
        }
        final String recipientUserId = this.recipientUserId;
        int hashCode11;
        if (recipientUserId == null) {
            hashCode11 = 0;
        }
        else {
            hashCode11 = recipientUserId.hashCode();
        }
        final String recipientEmail = this.recipientEmail;
        int hashCode12;
        if (recipientEmail == null) {
            hashCode12 = 0;
        }
        else {
            hashCode12 = recipientEmail.hashCode();
        }
        final String otpType = this.otpType;
        int hashCode13;
        if (otpType == null) {
            hashCode13 = 0;
        }
        else {
            hashCode13 = otpType.hashCode();
        }
        final String countryCode = this.countryCode;
        int hashCode14;
        if (countryCode == null) {
            hashCode14 = 0;
        }
        else {
            hashCode14 = countryCode.hashCode();
        }
        final String phoneNumber = this.phoneNumber;
        int hashCode15;
        if (phoneNumber == null) {
            hashCode15 = 0;
        }
        else {
            hashCode15 = phoneNumber.hashCode();
        }
        final String verificationStatus = this.verificationStatus;
        int hashCode16;
        if (verificationStatus == null) {
            hashCode16 = 0;
        }
        else {
            hashCode16 = verificationStatus.hashCode();
        }
        final String verificationTime = this.verificationTime;
        int hashCode17;
        if (verificationTime == null) {
            hashCode17 = 0;
        }
        else {
            hashCode17 = verificationTime.hashCode();
        }
        final Long attachmentsCount = this.attachmentsCount;
        if (attachmentsCount != null) {
            hashCode = attachmentsCount.hashCode();
        }
        // Eighteen terms are folded with seventeen multiplications by 31, and int overflow wraps
        // silently. Adding a field means adding its term here and its check in equals.
        return ((((((((((((((((hash * 31 + hashCode2) * 31 + hashCode3) * 31 + hashCode4) * 31 + hashCode5) * 31 + hashCode6) * 31 + hashCode7) * 31 + hashCode8) * 31 + hashCode9) * 31 + hashCode10) * 31 + hashCode11) * 31 + hashCode12) * 31 + hashCode13) * 31 + hashCode14) * 31 + hashCode15) * 31 + hashCode16) * 31 + hashCode17) * 31 + hashCode;
    }

    /**
     * Returns the boxed value, so unboxing a null result into a long throws NullPointerException.
     */
    public Long attachmentsCount() {
        return this.attachmentsCount;
    }

    @Override
    public long id() {
        return this.id;
    }

    public String countryCode() {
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

    /**
     * Returns recipientEmail, the same value as getRecipientEmail; toString labels it
     * recipientEmail=.
     */
    public String email() {
        return this.recipientEmail;
    }

    public String createdTime() {
        return this.recipientCreatedTime;
    }

    @Override
    public String getRecipientUserId() {
        return this.recipientUserId;
    }

    @Override
    public String getRecipientModifiedTime() {
        return this.recipientModifiedTime;
    }

    public final Long getAttachmentsCount() {
        return this.attachmentsCount;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final long getId() {
        return this.id;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    @Override
    public String toString() {
        // Labels use the field names rather than the short accessor names, in declaration order,
        // and null values print as the text null.
        final StringBuilder sb = new StringBuilder();
        sb.append("CollectSignatureInPersonRecipientEntity(id=");
        sb.append(this.id);
        sb.append(", recipientCreatedTime=");
        sb.append(this.recipientCreatedTime);
        sb.append(", recipientModifiedTime=");
        sb.append(this.recipientModifiedTime);
        sb.append(", pendingFileId=");
        sb.append(this.pendingFileId);
        sb.append(", recipientFirstName=");
        sb.append(this.recipientFirstName);
        sb.append(", recipientLastName=");
        sb.append(this.recipientLastName);
        sb.append(", orderId=");
        sb.append(this.orderId);
        sb.append(", signedStatus=");
        sb.append(this.signedStatus);
        sb.append(", recipientSetId=");
        sb.append(this.recipientSetId);
        sb.append(", recipientId=");
        sb.append(this.recipientId);
        sb.append(", recipientUserId=");
        sb.append(this.recipientUserId);
        sb.append(", recipientEmail=");
        sb.append(this.recipientEmail);
        sb.append(", otpType=");
        sb.append(this.otpType);
        sb.append(", countryCode=");
        sb.append(this.countryCode);
        sb.append(", phoneNumber=");
        sb.append(this.phoneNumber);
        sb.append(", verificationStatus=");
        sb.append(this.verificationStatus);
        sb.append(", verificationTime=");
        sb.append(this.verificationTime);
        sb.append(", attachmentsCount=");
        sb.append(this.attachmentsCount);
        sb.append(')');
        return sb.toString();
    }

    public final String getOtpType() {
        return this.otpType;
    }

    public final Long getPendingFileId() {
        return this.pendingFileId;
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
}
