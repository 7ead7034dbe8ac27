/*
 * Holds an immutable value object of 26 fields with the same names and types as LapsedEntity,
 * except that an owner String takes the place LapsedEntity gives to ownerCompany. The constructor
 * stores every argument as given. The getters, equals, hashCode and toString all read those final
 * fields in constructor order. The class declares no supertype, so its instances never compare
 * equal to a LapsedEntity, even with identical values. equals and hashCode cover the same fields
 * and must change together.
 */
package app.entity;

import kotlin.jvm.internal.Intrinsics;

public final class NeedsYourSignatureEntity {
    private final String createdTime;
    private final String fileId;
    /**
     * Fields are declared in a different order from the constructor's. Only the constructor's
     * order matters to equals, hashCode and toString.
     */
    private final int hasRadioButtons;
    private final String hasMarkers;
    /**
     * The single long field. equals checks it first and hashCode seeds from it.
     */
    private final long id;
    private final int isEnvelope;
    private final String isInPerson;
    private final String isOrdered;
    private final String message;
    private final String modifiedTime;
    private final String name;
    private final String nextSignerId;
    /**
     * owner is constructor argument 18, between ownerLastName and ownerLogo, which is the slot
     * ownerCompany fills in LapsedEntity.
     */
    private final String owner;
    private final String ownerEmail;
    private final String ownerFirstName;
    private final String ownerLastName;
    private final String ownerLogo;
    private final String pageCount;
    private final String pendingStatus;
    private final int publicLink;
    private final String size;
    private final String type;
    private final String loggedInUserEmail;
    private final int envelopeSize;
    private final String expiryTime;
    private final String legacyPendingId;

    /**
     * Assigns each argument unchanged, with no null checks, so any reference field may be null.
     */
    public NeedsYourSignatureEntity(long id, String fileId, String name, String type, String createdTime, String modifiedTime, String size, String pageCount, String isOrdered, String isInPerson, int isEnvelope, int publicLink, int envelopeSize, String hasMarkers, String ownerEmail, String ownerFirstName, String ownerLastName, String owner, String ownerLogo, String nextSignerId, String pendingStatus, String loggedInUserEmail, int hasRadioButtons, String message, String expiryTime, String legacyPendingId) {
        this.id = id;
        this.fileId = fileId;
        this.name = name;
        this.type = type;
        this.createdTime = createdTime;
        this.modifiedTime = modifiedTime;
        this.size = size;
        this.pageCount = pageCount;
        this.isOrdered = isOrdered;
        this.isInPerson = isInPerson;
        this.isEnvelope = isEnvelope;
        this.publicLink = publicLink;
        this.envelopeSize = envelopeSize;
        this.hasMarkers = hasMarkers;
        this.ownerEmail = ownerEmail;
        this.ownerFirstName = ownerFirstName;
        this.ownerLastName = ownerLastName;
        this.owner = owner;
        this.ownerLogo = ownerLogo;
        this.nextSignerId = nextSignerId;
        this.pendingStatus = pendingStatus;
        this.loggedInUserEmail = loggedInUserEmail;
        this.hasRadioButtons = hasRadioButtons;
        this.message = message;
        this.expiryTime = expiryTime;
        this.legacyPendingId = legacyPendingId;
    }

    public final String getCreatedTime() {
        return this.createdTime;
    }

    public final int getEnvelopeSize() {
        return this.envelopeSize;
    }

    public final String getExpiryTime() {
        return this.expiryTime;
    }

    public final String getFileId() {
        return this.fileId;
    }

    public final String getHasMarkers() {
        return this.hasMarkers;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Rejects null and every other class, LapsedEntity included.
        if (!(obj instanceof NeedsYourSignatureEntity)) {
            return false;
        }
        NeedsYourSignatureEntity other = (NeedsYourSignatureEntity) obj;
        if (this.id != other.id) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal and a null against a non-null as unequal;
        // otherwise String.equals decides.
        if (!Intrinsics.areEqual(this.fileId, other.fileId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, other.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createdTime, other.createdTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.modifiedTime, other.modifiedTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.size, other.size)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pageCount, other.pageCount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isOrdered, other.isOrdered)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isInPerson, other.isInPerson)) {
            return false;
        }
        // The int fields compare by value with !=, so isEnvelope 0 against 1 ends the check with
        // false.
        if (this.isEnvelope != other.isEnvelope) {
            return false;
        }
        if (this.publicLink != other.publicLink) {
            return false;
        }
        if (this.envelopeSize != other.envelopeSize) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hasMarkers, other.hasMarkers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ownerEmail, other.ownerEmail)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ownerFirstName, other.ownerFirstName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ownerLastName, other.ownerLastName)) {
            return false;
        }
        // owner takes part in equality exactly like the other String fields.
        if (!Intrinsics.areEqual(this.owner, other.owner)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ownerLogo, other.ownerLogo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nextSignerId, other.nextSignerId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pendingStatus, other.pendingStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.loggedInUserEmail, other.loggedInUserEmail)) {
            return false;
        }
        if (this.hasRadioButtons != other.hasRadioButtons) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, other.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.expiryTime, other.expiryTime)) {
            return false;
        }
        // Reaching this return means all 25 earlier fields matched.
        return Intrinsics.areEqual(this.legacyPendingId, other.legacyPendingId);
    }

    public final int getHasRadioButtons() {
        return this.hasRadioButtons;
    }

    public final long getId() {
        return this.id;
    }

    public final String getLegacyPendingId() {
        return this.legacyPendingId;
    }

    @Override
    public int hashCode() {
        // Multiply-by-31 fold in constructor order. For id 2 the result starts at 62, and a null
        // fileId then makes it 62 * 31 = 1922. Overflow wraps, so the hash may be negative.
        int result = Long.hashCode(this.id) * 31;
        result = (result + (this.fileId == null ? 0 : this.fileId.hashCode())) * 31;
        result = (result + (this.name == null ? 0 : this.name.hashCode())) * 31;
        result = (result + (this.type == null ? 0 : this.type.hashCode())) * 31;
        result = (result + (this.createdTime == null ? 0 : this.createdTime.hashCode())) * 31;
        result = (result + (this.modifiedTime == null ? 0 : this.modifiedTime.hashCode())) * 31;
        result = (result + (this.size == null ? 0 : this.size.hashCode())) * 31;
        result = (result + (this.pageCount == null ? 0 : this.pageCount.hashCode())) * 31;
        result = (result + (this.isOrdered == null ? 0 : this.isOrdered.hashCode())) * 31;
        result = (result + (this.isInPerson == null ? 0 : this.isInPerson.hashCode())) * 31;
        result = (result + Integer.hashCode(this.isEnvelope)) * 31;
        result = (result + Integer.hashCode(this.publicLink)) * 31;
        result = (result + Integer.hashCode(this.envelopeSize)) * 31;
        result = (result + (this.hasMarkers == null ? 0 : this.hasMarkers.hashCode())) * 31;
        result = (result + (this.ownerEmail == null ? 0 : this.ownerEmail.hashCode())) * 31;
        result = (result + (this.ownerFirstName == null ? 0 : this.ownerFirstName.hashCode())) * 31;
        result = (result + (this.ownerLastName == null ? 0 : this.ownerLastName.hashCode())) * 31;
        // owner is folded in at the same position it has in equals, keeping the two methods
        // consistent.
        result = (result + (this.owner == null ? 0 : this.owner.hashCode())) * 31;
        result = (result + (this.ownerLogo == null ? 0 : this.ownerLogo.hashCode())) * 31;
        result = (result + (this.nextSignerId == null ? 0 : this.nextSignerId.hashCode())) * 31;
        result = (result + (this.pendingStatus == null ? 0 : this.pendingStatus.hashCode())) * 31;
        result = (result + (this.loggedInUserEmail == null ? 0 : this.loggedInUserEmail.hashCode())) * 31;
        result = (result + Integer.hashCode(this.hasRadioButtons)) * 31;
        result = (result + (this.message == null ? 0 : this.message.hashCode())) * 31;
        result = (result + (this.expiryTime == null ? 0 : this.expiryTime.hashCode())) * 31;
        // The last field is added without a trailing multiply; a null contributes 0.
        String str = this.legacyPendingId;
        return result + (str != null ? str.hashCode() : 0);
    }

    public final String getLoggedInUserEmail() {
        return this.loggedInUserEmail;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getModifiedTime() {
        return this.modifiedTime;
    }

    public final String getName() {
        return this.name;
    }

    public final String getNextSignerId() {
        return this.nextSignerId;
    }

    /**
     * Returns owner as stored; this class has no ownerCompany accessor.
     */
    public final String getOwner() {
        return this.owner;
    }

    public final String getOwnerEmail() {
        return this.ownerEmail;
    }

    public final String getOwnerFirstName() {
        return this.ownerFirstName;
    }

    public final String getOwnerLastName() {
        return this.ownerLastName;
    }

    public final String getOwnerLogo() {
        return this.ownerLogo;
    }

    public final String getPageCount() {
        return this.pageCount;
    }

    public final String getPendingStatus() {
        return this.pendingStatus;
    }

    public final int getPublicLink() {
        return this.publicLink;
    }

    public final String getSize() {
        return this.size;
    }

    public final String getType() {
        return this.type;
    }

    /**
     * Returns the raw int rather than a boolean.
     */
    public final int isEnvelope() {
        return this.isEnvelope;
    }

    public final String isInPerson() {
        return this.isInPerson;
    }

    public final String isOrdered() {
        return this.isOrdered;
    }

    @Override
    public String toString() {
        // String concatenation turns each null into the text null and appends ')' as a character.
        // The result follows the same name=value layout in constructor order as LapsedEntity's
        // toString.
        return "NeedsYourSignatureEntity(id=" + this.id + ", fileId=" + this.fileId + ", name=" + this.name + ", type=" + this.type + ", createdTime=" + this.createdTime + ", modifiedTime=" + this.modifiedTime + ", size=" + this.size + ", pageCount=" + this.pageCount + ", isOrdered=" + this.isOrdered + ", isInPerson=" + this.isInPerson + ", isEnvelope=" + this.isEnvelope + ", publicLink=" + this.publicLink + ", envelopeSize=" + this.envelopeSize + ", hasMarkers=" + this.hasMarkers + ", ownerEmail=" + this.ownerEmail + ", ownerFirstName=" + this.ownerFirstName + ", ownerLastName=" + this.ownerLastName + ", owner=" + this.owner + ", ownerLogo=" + this.ownerLogo + ", nextSignerId=" + this.nextSignerId + ", pendingStatus=" + this.pendingStatus + ", loggedInUserEmail=" + this.loggedInUserEmail + ", hasRadioButtons=" + this.hasRadioButtons + ", message=" + this.message + ", expiryTime=" + this.expiryTime + ", legacyPendingId=" + this.legacyPendingId + ')';
    }

    /**
     * getIsOrdered, getIsInPerson and getIsEnvelope delegate to the is-named methods, so each of
     * those values has two accessors returning the same field.
     */
    public final String getIsOrdered() {
        return isOrdered();
    }

    public final String getIsInPerson() {
        return isInPerson();
    }

    public final int getIsEnvelope() {
        return isEnvelope();
    }
}
