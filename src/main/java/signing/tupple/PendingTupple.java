/*
 * Immutable value record for one pending document entry, with 26 fields set once through the
 * constructor and read back through getters. equals, hashCode and toString each cover every field
 * in constructor order, so two instances count as the same only when all values match, nulls
 * included. Most fields are raw Strings, even ones that read like counts, sizes or times. A few
 * flag-like values are plain ints. Nothing here parses, converts or validates them.
 */
package signing.tupple;

import kotlin.jvm.internal.Intrinsics;

public final class PendingTupple {
    /**
     * Fields are declared grouped by type, but equals, hashCode and toString follow the
     * constructor's order. That constructor order is the one that matters for positional
     * construction.
     */
    private final int envelopeSize;
    private final int hasRadioButtons;
    private final int isEnvelope;
    private final int publicLink;

    private final String createdTime;
    private final String expiryTime;
    private final String fileId;
    private final String hasMarkers;
    private final String isInPerson;
    private final String isOrdered;
    private final String loggedInUserEmail;
    private final String message;
    private final String modifiedTime;
    private final String name;
    private final String nextSignerId;
    private final String owner;
    private final String ownerEmail;
    private final String ownerFirstName;
    private final String ownerLastName;
    private final String ownerLogo;
    /**
     * pageCount and size are held as text, so any numeric use of them needs parsing outside this
     * class.
     */
    private final String pageCount;
    private final String pendingStatus;
    private final String size;
    private final String type;
    /**
     * The only long field; it is compared first in equals and seeds hashCode.
     */
    private final long id;
    private final String legacyPendingId;

    /**
     * Assigns each argument to its field with no null checks, so every String field may be null,
     * and equals and hashCode handle that. Arguments are positional and several neighbours share a
     * type, such as the int run isEnvelope, publicLink, envelopeSize. A swapped argument therefore
     * compiles without complaint.
     */
    public PendingTupple(long id, String fileId, String name, String type, String createdTime, String modifiedTime, String size, String pageCount, String isOrdered, String isInPerson, int isEnvelope, int publicLink, int envelopeSize, String hasMarkers, String ownerEmail, String ownerFirstName, String ownerLastName, String owner, String ownerLogo, String nextSignerId, String pendingStatus, String loggedInUserEmail, int hasRadioButtons, String message, String expiryTime, String legacyPendingId) {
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

    public final String getExpiryTime() {
        return this.expiryTime;
    }

    public final String getFileId() {
        return this.fileId;
    }

    public final String getHasMarkers() {
        return this.hasMarkers;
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
     * Returns the raw int; any reading of it as true or false is left to callers.
     */
    public final int getIsEnvelope() {
        return this.isEnvelope;
    }

    /**
     * Unlike getIsEnvelope, this flag-like value comes back as a String.
     */
    public final String getIsInPerson() {
        return this.isInPerson;
    }

    public final String getIsOrdered() {
        return this.isOrdered;
    }

    @Override
    public boolean equals(Object other) {
        // The identity shortcut skips all field comparisons when both references point to the same
        // object.
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here instead of throwing.
        if (!(other instanceof PendingTupple)) {
            return false;
        }
        PendingTupple pendingTupple = (PendingTupple) other;
        // Primitives are compared with ==, and Strings with Intrinsics.areEqual, which treats two
        // nulls as equal and otherwise calls equals. The && chain stops at the first differing
        // field, starting with id.
        return this.id == pendingTupple.id && Intrinsics.areEqual(this.fileId, pendingTupple.fileId) && Intrinsics.areEqual(this.name, pendingTupple.name) && Intrinsics.areEqual(this.type, pendingTupple.type) && Intrinsics.areEqual(this.createdTime, pendingTupple.createdTime) && Intrinsics.areEqual(this.modifiedTime, pendingTupple.modifiedTime) && Intrinsics.areEqual(this.size, pendingTupple.size) && Intrinsics.areEqual(this.pageCount, pendingTupple.pageCount) && Intrinsics.areEqual(this.isOrdered, pendingTupple.isOrdered) && Intrinsics.areEqual(this.isInPerson, pendingTupple.isInPerson) && this.isEnvelope == pendingTupple.isEnvelope && this.publicLink == pendingTupple.publicLink && this.envelopeSize == pendingTupple.envelopeSize && Intrinsics.areEqual(this.hasMarkers, pendingTupple.hasMarkers) && Intrinsics.areEqual(this.ownerEmail, pendingTupple.ownerEmail) && Intrinsics.areEqual(this.ownerFirstName, pendingTupple.ownerFirstName) && Intrinsics.areEqual(this.ownerLastName, pendingTupple.ownerLastName) && Intrinsics.areEqual(this.owner, pendingTupple.owner) && Intrinsics.areEqual(this.ownerLogo, pendingTupple.ownerLogo) && Intrinsics.areEqual(this.nextSignerId, pendingTupple.nextSignerId) && Intrinsics.areEqual(this.pendingStatus, pendingTupple.pendingStatus) && Intrinsics.areEqual(this.loggedInUserEmail, pendingTupple.loggedInUserEmail) && this.hasRadioButtons == pendingTupple.hasRadioButtons && Intrinsics.areEqual(this.message, pendingTupple.message) && Intrinsics.areEqual(this.expiryTime, pendingTupple.expiryTime) && Intrinsics.areEqual(this.legacyPendingId, pendingTupple.legacyPendingId);
    }

    @Override
    public int hashCode() {
        // Folds the fields as h = (h + fieldHash) * 31 in constructor order, with a null adding 0,
        // so objects equal under equals hash alike. Long.hashCode XORs the high and low halves, so
        // id 0 and id 4294967297 (2^32 + 1) both fold to 0.
        int hashCode = Long.hashCode(this.id) * 31;
        hashCode = (hashCode + (this.fileId == null ? 0 : this.fileId.hashCode())) * 31;
        hashCode = (hashCode + (this.name == null ? 0 : this.name.hashCode())) * 31;
        hashCode = (hashCode + (this.type == null ? 0 : this.type.hashCode())) * 31;
        hashCode = (hashCode + (this.createdTime == null ? 0 : this.createdTime.hashCode())) * 31;
        hashCode = (hashCode + (this.modifiedTime == null ? 0 : this.modifiedTime.hashCode())) * 31;
        hashCode = (hashCode + (this.size == null ? 0 : this.size.hashCode())) * 31;
        hashCode = (hashCode + (this.pageCount == null ? 0 : this.pageCount.hashCode())) * 31;
        hashCode = (hashCode + (this.isOrdered == null ? 0 : this.isOrdered.hashCode())) * 31;
        hashCode = (hashCode + (this.isInPerson == null ? 0 : this.isInPerson.hashCode())) * 31;
        // Integer.hashCode returns the int itself, so these flags add their raw values.
        hashCode = (hashCode + Integer.hashCode(this.isEnvelope)) * 31;
        hashCode = (hashCode + Integer.hashCode(this.publicLink)) * 31;
        hashCode = (hashCode + Integer.hashCode(this.envelopeSize)) * 31;
        hashCode = (hashCode + (this.hasMarkers == null ? 0 : this.hasMarkers.hashCode())) * 31;
        hashCode = (hashCode + (this.ownerEmail == null ? 0 : this.ownerEmail.hashCode())) * 31;
        hashCode = (hashCode + (this.ownerFirstName == null ? 0 : this.ownerFirstName.hashCode())) * 31;
        hashCode = (hashCode + (this.ownerLastName == null ? 0 : this.ownerLastName.hashCode())) * 31;
        hashCode = (hashCode + (this.owner == null ? 0 : this.owner.hashCode())) * 31;
        hashCode = (hashCode + (this.ownerLogo == null ? 0 : this.ownerLogo.hashCode())) * 31;
        hashCode = (hashCode + (this.nextSignerId == null ? 0 : this.nextSignerId.hashCode())) * 31;
        hashCode = (hashCode + (this.pendingStatus == null ? 0 : this.pendingStatus.hashCode())) * 31;
        hashCode = (hashCode + (this.loggedInUserEmail == null ? 0 : this.loggedInUserEmail.hashCode())) * 31;
        hashCode = (hashCode + Integer.hashCode(this.hasRadioButtons)) * 31;
        hashCode = (hashCode + (this.message == null ? 0 : this.message.hashCode())) * 31;
        hashCode = (hashCode + (this.expiryTime == null ? 0 : this.expiryTime.hashCode())) * 31;
        // Int arithmetic wraps on overflow. With id 5 and every other field null or 0, the result
        // is 5 * 31^25 truncated to 32 bits. The last field is added without a trailing multiply.
        String str = this.legacyPendingId;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        // Produces PendingTupple(id=..., fileId=..., ...) with every field in constructor order
        // and values exactly as stored; a null field prints as the text null.
        return "PendingTupple(id=" + this.id + ", fileId=" + this.fileId + ", name=" + this.name + ", type=" + this.type + ", createdTime=" + this.createdTime + ", modifiedTime=" + this.modifiedTime + ", size=" + this.size + ", pageCount=" + this.pageCount + ", isOrdered=" + this.isOrdered + ", isInPerson=" + this.isInPerson + ", isEnvelope=" + this.isEnvelope + ", publicLink=" + this.publicLink + ", envelopeSize=" + this.envelopeSize + ", hasMarkers=" + this.hasMarkers + ", ownerEmail=" + this.ownerEmail + ", ownerFirstName=" + this.ownerFirstName + ", ownerLastName=" + this.ownerLastName + ", owner=" + this.owner + ", ownerLogo=" + this.ownerLogo + ", nextSignerId=" + this.nextSignerId + ", pendingStatus=" + this.pendingStatus + ", loggedInUserEmail=" + this.loggedInUserEmail + ", hasRadioButtons=" + this.hasRadioButtons + ", message=" + this.message + ", expiryTime=" + this.expiryTime + ", legacyPendingId=" + this.legacyPendingId + ')';
    }
}
