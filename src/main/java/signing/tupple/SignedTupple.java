/*
 * Immutable value record for one signed document entry, with 18 fields fixed by the constructor
 * and exposed through getters. equals, hashCode and toString each walk every field in declaration
 * order, which here matches the constructor order. pendingFileSourceFileId and isEnvelope are
 * boxed Long and Integer, so unlike id they can be null. The remaining fields are Strings kept as
 * passed, with no parsing or validation.
 */
package signing.tupple;

import kotlin.jvm.internal.Intrinsics;

public final class SignedTupple {
    private final long id;
    private final String fileId;
    private final String name;
    private final String type;
    private final String createdTime;
    private final String modifiedTime;
    private final String size;
    private final String pageCount;
    /**
     * A nullable boxed Long; null and any number are both states this class accepts.
     */
    private final Long pendingFileSourceFileId;
    private final String checksum;
    private final String ownerEmail;
    private final String ownerFirstName;
    private final String ownerLastName;
    private final String hasMarkers;
    private final String isInPerson;
    private final String isOrdered;
    private final String initiatedTime;
    /**
     * A boxed Integer, so it may be null, unlike the primitive int used for the same-named value
     * in PendingTupple.
     */
    private final Integer isEnvelope;

    /**
     * Stores each argument as given with no null checks. The two boxed parameters accept null,
     * while id, a primitive long, cannot be null.
     */
    public SignedTupple(long id, String fileId, String name, String type, String createdTime, String modifiedTime, String size, String pageCount, Long pendingFileSourceFileId, String checksum, String ownerEmail, String ownerFirstName, String ownerLastName, String hasMarkers, String isInPerson, String isOrdered, String initiatedTime, Integer isEnvelope) {
        this.id = id;
        this.fileId = fileId;
        this.name = name;
        this.type = type;
        this.createdTime = createdTime;
        this.modifiedTime = modifiedTime;
        this.size = size;
        this.pageCount = pageCount;
        this.pendingFileSourceFileId = pendingFileSourceFileId;
        this.checksum = checksum;
        this.ownerEmail = ownerEmail;
        this.ownerFirstName = ownerFirstName;
        this.ownerLastName = ownerLastName;
        this.hasMarkers = hasMarkers;
        this.isInPerson = isInPerson;
        this.isOrdered = isOrdered;
        this.initiatedTime = initiatedTime;
        this.isEnvelope = isEnvelope;
    }

    public final long getId() {
        return this.id;
    }

    public final String getFileId() {
        return this.fileId;
    }

    public final String getName() {
        return this.name;
    }

    public final String getType() {
        return this.type;
    }

    public final String getCreatedTime() {
        return this.createdTime;
    }

    public final String getModifiedTime() {
        return this.modifiedTime;
    }

    public final String getSize() {
        return this.size;
    }

    public final String getPageCount() {
        return this.pageCount;
    }

    /**
     * May return null, and unboxing the result into a long at a call site would then throw
     * NullPointerException.
     */
    public final Long getPendingFileSourceFileId() {
        return this.pendingFileSourceFileId;
    }

    public final String getChecksum() {
        return this.checksum;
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

    public final String getHasMarkers() {
        return this.hasMarkers;
    }

    public final String getIsInPerson() {
        return this.isInPerson;
    }

    public final String getIsOrdered() {
        return this.isOrdered;
    }

    public final String getInitiatedTime() {
        return this.initiatedTime;
    }

    /**
     * Carries the same unboxing caveat as getPendingFileSourceFileId when the result is assigned
     * to an int.
     */
    public final Integer getIsEnvelope() {
        return this.isEnvelope;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // null fails instanceof, so equals(null) returns false.
        if (!(other instanceof SignedTupple)) {
            return false;
        }
        SignedTupple signedTupple = (SignedTupple) other;
        // Intrinsics.areEqual compares the boxed Long and Integer by value, not by reference, so
        // two separately boxed 7s count as equal, and two nulls match as well.
        return this.id == signedTupple.id && Intrinsics.areEqual(this.fileId, signedTupple.fileId) && Intrinsics.areEqual(this.name, signedTupple.name) && Intrinsics.areEqual(this.type, signedTupple.type) && Intrinsics.areEqual(this.createdTime, signedTupple.createdTime) && Intrinsics.areEqual(this.modifiedTime, signedTupple.modifiedTime) && Intrinsics.areEqual(this.size, signedTupple.size) && Intrinsics.areEqual(this.pageCount, signedTupple.pageCount) && Intrinsics.areEqual(this.pendingFileSourceFileId, signedTupple.pendingFileSourceFileId) && Intrinsics.areEqual(this.checksum, signedTupple.checksum) && Intrinsics.areEqual(this.ownerEmail, signedTupple.ownerEmail) && Intrinsics.areEqual(this.ownerFirstName, signedTupple.ownerFirstName) && Intrinsics.areEqual(this.ownerLastName, signedTupple.ownerLastName) && Intrinsics.areEqual(this.hasMarkers, signedTupple.hasMarkers) && Intrinsics.areEqual(this.isInPerson, signedTupple.isInPerson) && Intrinsics.areEqual(this.isOrdered, signedTupple.isOrdered) && Intrinsics.areEqual(this.initiatedTime, signedTupple.initiatedTime) && Intrinsics.areEqual(this.isEnvelope, signedTupple.isEnvelope);
    }

    @Override
    public int hashCode() {
        // Uses the same fold as PendingTupple: h = (h + fieldHash) * 31 per field, with null
        // adding 0 and overflow wrapping. With id 5 and all other fields null, the result is 5 *
        // 31^17 cut to 32 bits. The boxed Long hashes like Long.hashCode, folding its two halves
        // together.
        int hashCode = Long.hashCode(this.id) * 31;
        hashCode = (hashCode + (this.fileId == null ? 0 : this.fileId.hashCode())) * 31;
        hashCode = (hashCode + (this.name == null ? 0 : this.name.hashCode())) * 31;
        hashCode = (hashCode + (this.type == null ? 0 : this.type.hashCode())) * 31;
        hashCode = (hashCode + (this.createdTime == null ? 0 : this.createdTime.hashCode())) * 31;
        hashCode = (hashCode + (this.modifiedTime == null ? 0 : this.modifiedTime.hashCode())) * 31;
        hashCode = (hashCode + (this.size == null ? 0 : this.size.hashCode())) * 31;
        hashCode = (hashCode + (this.pageCount == null ? 0 : this.pageCount.hashCode())) * 31;
        hashCode = (hashCode + (this.pendingFileSourceFileId == null ? 0 : this.pendingFileSourceFileId.hashCode())) * 31;
        hashCode = (hashCode + (this.checksum == null ? 0 : this.checksum.hashCode())) * 31;
        hashCode = (hashCode + (this.ownerEmail == null ? 0 : this.ownerEmail.hashCode())) * 31;
        hashCode = (hashCode + (this.ownerFirstName == null ? 0 : this.ownerFirstName.hashCode())) * 31;
        hashCode = (hashCode + (this.ownerLastName == null ? 0 : this.ownerLastName.hashCode())) * 31;
        hashCode = (hashCode + (this.hasMarkers == null ? 0 : this.hasMarkers.hashCode())) * 31;
        hashCode = (hashCode + (this.isInPerson == null ? 0 : this.isInPerson.hashCode())) * 31;
        hashCode = (hashCode + (this.isOrdered == null ? 0 : this.isOrdered.hashCode())) * 31;
        hashCode = (hashCode + (this.initiatedTime == null ? 0 : this.initiatedTime.hashCode())) * 31;
        // The last field is added without the trailing multiply. A null isEnvelope adds 0, the
        // same as Integer 0, even though equals still tells the two apart.
        return hashCode + (this.isEnvelope == null ? 0 : this.isEnvelope.hashCode());
    }

    @Override
    public String toString() {
        // Null fields, including the boxed ones, print as the text null.
        return "SignedTupple(id=" + this.id + ", fileId=" + this.fileId + ", name=" + this.name + ", type=" + this.type + ", createdTime=" + this.createdTime + ", modifiedTime=" + this.modifiedTime + ", size=" + this.size + ", pageCount=" + this.pageCount + ", pendingFileSourceFileId=" + this.pendingFileSourceFileId + ", checksum=" + this.checksum + ", ownerEmail=" + this.ownerEmail + ", ownerFirstName=" + this.ownerFirstName + ", ownerLastName=" + this.ownerLastName + ", hasMarkers=" + this.hasMarkers + ", isInPerson=" + this.isInPerson + ", isOrdered=" + this.isOrdered + ", initiatedTime=" + this.initiatedTime + ", isEnvelope=" + this.isEnvelope + ')';
    }
}
