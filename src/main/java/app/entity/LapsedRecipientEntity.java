/*
 * Holds an immutable value object of 18 fields that implements RecipientEntity: a long id, two
 * nullable Long fields (pendingFileId and attachmentsCount), and Strings for the rest. Each field
 * is set once by the constructor. Fields are exposed through a name-only accessor such as
 * orderId() and a get-prefixed getter; recipientSetId is the exception and has only the getter.
 * equals, hashCode and toString visit the fields in constructor order, which differs from the
 * declaration order. equals and hashCode cover the same fields and must change together.
 */
package app.entity;

import kotlin.jvm.internal.Intrinsics;

public final class LapsedRecipientEntity implements RecipientEntity {
    /**
     * Boxed Long, so it may be null. hashCode counts null as 0 and toString prints it as null.
     */
    private final Long attachmentsCount;
    private final String countryCode;
    private final long id;
    private final String orderId;
    private final String otpType;
    private final Long pendingFileId;
    private final String phoneNumber;
    /**
     * Creation, modification and verification times are Strings that are never parsed here, so
     * equality on them is purely textual.
     */
    private final String recipientCreatedTime;
    private final String recipientEmail;
    private final String recipientFirstName;
    private final String recipientId;
    private final String recipientLastName;
    private final String recipientModifiedTime;
    private final String recipientSetId;
    private final String recipientUserId;
    private final String signedStatus;
    private final String verificationStatus;
    private final String verificationTime;

    /**
     * id comes first and attachmentsCount last. That sequence, not the field declarations above,
     * is what equals, hashCode and toString follow. No argument is checked, so null is stored for
     * any reference parameter.
     */
    public LapsedRecipientEntity(long id, String recipientCreatedTime, String recipientModifiedTime, Long pendingFileId, String recipientFirstName, String recipientLastName, String orderId, String signedStatus, String recipientSetId, String recipientId, String recipientUserId, String recipientEmail, String otpType, String countryCode, String phoneNumber, String verificationStatus, String verificationTime, Long attachmentsCount) {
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
     * Name-only accessors return the stored reference unchanged, null included.
     */
    public String otpType() {
        return this.otpType;
    }

    public String verificationStatus() {
        return this.verificationStatus;
    }

    public String phoneNumber() {
        return this.phoneNumber;
    }

    public String orderId() {
        return this.orderId;
    }

    public String signedStatus() {
        return this.signedStatus;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Rejects null and any other type, so this class never equals a different RecipientEntity
        // implementation, even one with matching values.
        if (!(obj instanceof LapsedRecipientEntity)) {
            return false;
        }
        LapsedRecipientEntity lapsedRecipientEntity = (LapsedRecipientEntity) obj;
        // The primitive id is compared first, which ends the check early for different records.
        if (this.id != lapsedRecipientEntity.id) {
            return false;
        }
        // Two null creation times count as equal; a null against a non-null does not.
        if (!Intrinsics.areEqual(this.recipientCreatedTime, lapsedRecipientEntity.recipientCreatedTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recipientModifiedTime, lapsedRecipientEntity.recipientModifiedTime)) {
            return false;
        }
        // pendingFileId is a Long, so it goes through Intrinsics.areEqual rather than !=, which would
        // compare boxed references.
        if (!Intrinsics.areEqual(this.pendingFileId, lapsedRecipientEntity.pendingFileId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recipientFirstName, lapsedRecipientEntity.recipientFirstName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recipientLastName, lapsedRecipientEntity.recipientLastName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.orderId, lapsedRecipientEntity.orderId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.signedStatus, lapsedRecipientEntity.signedStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recipientSetId, lapsedRecipientEntity.recipientSetId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recipientId, lapsedRecipientEntity.recipientId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recipientUserId, lapsedRecipientEntity.recipientUserId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recipientEmail, lapsedRecipientEntity.recipientEmail)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.otpType, lapsedRecipientEntity.otpType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.countryCode, lapsedRecipientEntity.countryCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phoneNumber, lapsedRecipientEntity.phoneNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.verificationStatus, lapsedRecipientEntity.verificationStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.verificationTime, lapsedRecipientEntity.verificationTime)) {
            return false;
        }
        // Long.equals compares values, so two separately boxed counts of 3 still match, while null
        // matches only null.
        return Intrinsics.areEqual(this.attachmentsCount, lapsedRecipientEntity.attachmentsCount);
    }

    public String recipientFirstName() {
        return this.recipientFirstName;
    }

    public Long pendingFileId() {
        return this.pendingFileId;
    }

    public String recipientId() {
        return this.recipientId;
    }

    @Override
    public int hashCode() {
        // Same 31 fold, in the same field order as equals. With id 7 the result starts at 7 * 31 =
        // 217, and a null recipientCreatedTime then gives 217 * 31 = 6727.
        int result = Long.hashCode(this.id) * 31;
        result = (result + (this.recipientCreatedTime == null ? 0 : this.recipientCreatedTime.hashCode())) * 31;
        result = (result + (this.recipientModifiedTime == null ? 0 : this.recipientModifiedTime.hashCode())) * 31;
        // Long.hashCode on the boxed value gives the same result as on the primitive, so a
        // pendingFileId of 7 adds 7.
        result = (result + (this.pendingFileId == null ? 0 : this.pendingFileId.hashCode())) * 31;
        result = (result + (this.recipientFirstName == null ? 0 : this.recipientFirstName.hashCode())) * 31;
        result = (result + (this.recipientLastName == null ? 0 : this.recipientLastName.hashCode())) * 31;
        result = (result + (this.orderId == null ? 0 : this.orderId.hashCode())) * 31;
        result = (result + (this.signedStatus == null ? 0 : this.signedStatus.hashCode())) * 31;
        result = (result + (this.recipientSetId == null ? 0 : this.recipientSetId.hashCode())) * 31;
        result = (result + (this.recipientId == null ? 0 : this.recipientId.hashCode())) * 31;
        result = (result + (this.recipientUserId == null ? 0 : this.recipientUserId.hashCode())) * 31;
        result = (result + (this.recipientEmail == null ? 0 : this.recipientEmail.hashCode())) * 31;
        result = (result + (this.otpType == null ? 0 : this.otpType.hashCode())) * 31;
        result = (result + (this.countryCode == null ? 0 : this.countryCode.hashCode())) * 31;
        result = (result + (this.phoneNumber == null ? 0 : this.phoneNumber.hashCode())) * 31;
        result = (result + (this.verificationStatus == null ? 0 : this.verificationStatus.hashCode())) * 31;
        result = (result + (this.verificationTime == null ? 0 : this.verificationTime.hashCode())) * 31;
        // i stays 0 when attachmentsCount is null. Null and 0L therefore hash alike, but equals
        // still tells them apart.
        int i = 0;
        Long l2 = this.attachmentsCount;
        if (l2 != null) {
            i = l2.hashCode();
        }
        return result + i;
    }

    public Long attachmentsCount() {
        return this.attachmentsCount;
    }

    /**
     * Returns the same long as getId.
     */
    @Override
    public long id() {
        return this.id;
    }

    public String countryCode() {
        return this.countryCode;
    }

    public String recipientLastName() {
        return this.recipientLastName;
    }

    public String verificationTime() {
        return this.verificationTime;
    }

    public String recipientEmail() {
        return this.recipientEmail;
    }

    public String recipientCreatedTime() {
        return this.recipientCreatedTime;
    }

    public String recipientUserId() {
        return this.recipientUserId;
    }

    public String recipientModifiedTime() {
        return this.recipientModifiedTime;
    }

    /**
     * From here down, the get-prefixed getters duplicate the name-only accessors above. Both forms
     * read the same final fields, so they always return identical values.
     */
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

    public final String getRecipientId() {
        return this.recipientId;
    }

    public final String getRecipientLastName() {
        return this.recipientLastName;
    }

    public final String getRecipientModifiedTime() {
        return this.recipientModifiedTime;
    }

    /**
     * The only accessor for recipientSetId; no name-only form exists for it.
     */
    public final String getRecipientSetId() {
        return this.recipientSetId;
    }

    public final String getRecipientUserId() {
        return this.recipientUserId;
    }

    public final String getSignedStatus() {
        return this.signedStatus;
    }

    public final String getVerificationStatus() {
        return this.verificationStatus;
    }

    public final String getVerificationTime() {
        return this.verificationTime;
    }

    @Override
    public String toString() {
        // Copies each field to a local, then appends name=value pairs in constructor order, such
        // as LapsedRecipientEntity(id=7, recipientCreatedTime=null, ...).
        long id = this.id;
        String recipientCreatedTime = this.recipientCreatedTime;
        String recipientModifiedTime = this.recipientModifiedTime;
        Long pendingFileId = this.pendingFileId;
        String recipientFirstName = this.recipientFirstName;
        String recipientLastName = this.recipientLastName;
        String orderId = this.orderId;
        String signedStatus = this.signedStatus;
        String recipientSetId = this.recipientSetId;
        String recipientId = this.recipientId;
        String recipientUserId = this.recipientUserId;
        String recipientEmail = this.recipientEmail;
        String otpType = this.otpType;
        String countryCode = this.countryCode;
        String phoneNumber = this.phoneNumber;
        String verificationStatus = this.verificationStatus;
        String verificationTime = this.verificationTime;
        Long attachmentsCount = this.attachmentsCount;
        StringBuilder sb = new StringBuilder();
        sb.append("LapsedRecipientEntity(id=");
        // append(long) writes the id in decimal.
        sb.append(id);
        sb.append(", recipientCreatedTime=");
        sb.append(recipientCreatedTime);
        sb.append(", recipientModifiedTime=");
        sb.append(recipientModifiedTime);
        sb.append(", pendingFileId=");
        // Appending the Long prints its decimal value, or the text null when it is absent.
        sb.append(pendingFileId);
        sb.append(", recipientFirstName=");
        sb.append(recipientFirstName);
        sb.append(", recipientLastName=");
        sb.append(recipientLastName);
        sb.append(", orderId=");
        sb.append(orderId);
        sb.append(", signedStatus=");
        sb.append(signedStatus);
        sb.append(", recipientSetId=");
        sb.append(recipientSetId);
        sb.append(", recipientId=");
        sb.append(recipientId);
        sb.append(", recipientUserId=");
        sb.append(recipientUserId);
        sb.append(", recipientEmail=");
        sb.append(recipientEmail);
        sb.append(", otpType=");
        sb.append(otpType);
        sb.append(", countryCode=");
        sb.append(countryCode);
        sb.append(", phoneNumber=");
        sb.append(phoneNumber);
        sb.append(", verificationStatus=");
        sb.append(verificationStatus);
        sb.append(", verificationTime=");
        sb.append(verificationTime);
        sb.append(", attachmentsCount=");
        sb.append(attachmentsCount);
        sb.append(")");
        return sb.toString();
    }
}
