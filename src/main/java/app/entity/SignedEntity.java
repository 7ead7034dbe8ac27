/*
 * Holds one signed file record as an immutable value of twenty fields: a primitive id, a nullable
 * Long, a nullable Integer and seventeen nullable Strings. Getters return the fields directly.
 * isInPerson, isOrdered and isEnvelope each have an is* getter plus a getIs* twin that delegates
 * to it. equals, hashCode and toString walk the same twenty fields in constructor order, so adding
 * or removing one means editing the constructor and all three methods together.
 */
package app.entity;

// Intrinsics.areEqual: null-safe equality check
import kotlin.jvm.internal.Intrinsics;

public final class SignedEntity {
    private final long id;
    private final String fileId;
    private final String name;
    private final String type;
    private final String createdTime;
    private final String modifiedTime;
    private final String size;
    private final String pageCount;
    private final String checksum;
    private final Long pendingFileSourceFileId;
    private final String uploadStatus;
    private final String loggedInUserEmail;
    private final String initiatedTime;
    private final String ownerEmail;
    private final String ownerFirstName;
    private final String ownerLastName;
    /**
     * hasMarkers, isInPerson and isOrdered are held as Strings, not booleans, so equals compares
     * them as exact text and values that differ only in case are unequal.
     */
    private final String hasMarkers;
    private final String isInPerson;
    private final String isOrdered;
    /**
     * isEnvelope is a boxed Integer and may be null. In equals it is compared through equals
     * rather than ==, so two separately boxed 500 values still match.
     */
    private final Integer isEnvelope;

    public final String getUploadStatus() {
        return this.uploadStatus;
    }

    public final String getLoggedInUserEmail() {
        return this.loggedInUserEmail;
    }

    public final String getInitiatedTime() {
        return this.initiatedTime;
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

    /**
     * isInPerson(), isOrdered() and isEnvelope() return the stored object, not a primitive
     * boolean, so callers must handle null and interpret the raw value themselves.
     */
    public final String isInPerson() {
        return this.isInPerson;
    }

    public final String isOrdered() {
        return this.isOrdered;
    }

    public final long getId() {
        return id;
    }

    public final Integer isEnvelope() {
        return this.isEnvelope;
    }

    public final String getCreatedTime() {
        return this.createdTime;
    }

    public final String getName() {
        return this.name;
    }

    public final String getSize() {
        return this.size;
    }

    public final String getPageCount() {
        return this.pageCount;
    }

    public final String getChecksum() {
        return this.checksum;
    }

    /**
     * Boxed Long, so it may be null; unboxing it without a check would throw.
     */
    public final Long getPendingFileSourceFileId() {
        return this.pendingFileSourceFileId;
    }

    public final String getFileId() {
        return this.fileId;
    }

    public final String getModifiedTime() {
        return this.modifiedTime;
    }

    public final String getType() {
        return this.type;
    }

    /**
     * Prints all twenty fields in constructor order; null fields appear as the text null.
     */
    @Override
    public String toString() {
        return "SignedEntity(id=" + this.id + ", fileId=" + this.fileId + ", name=" + this.name + ", type=" + this.type + ", createdTime=" + this.createdTime + ", modifiedTime=" + this.modifiedTime + ", size=" + this.size + ", pageCount=" + this.pageCount + ", checksum=" + this.checksum + ", pendingFileSourceFileId=" + this.pendingFileSourceFileId + ", uploadStatus=" + this.uploadStatus + ", loggedInUserEmail=" + this.loggedInUserEmail + ", initiatedTime=" + this.initiatedTime + ", ownerEmail=" + this.ownerEmail + ", ownerFirstName=" + this.ownerFirstName + ", ownerLastName=" + this.ownerLastName + ", hasMarkers=" + this.hasMarkers + ", isInPerson=" + this.isInPerson + ", isOrdered=" + this.isOrdered + ", isEnvelope=" + this.isEnvelope + ")";
    }

    /**
     * Seeds with Long.hashCode(id), the XOR of id's high and low 32 bits. For each of the nineteen
     * other fields it multiplies by 31 and adds that field's hash, or 0 for null, wrapping on int
     * overflow. Example: id 4294967296, which is 1L<<32, and id 1 both seed at 1, so two objects
     * that differ only in those ids collide.
     */
    @Override
    public int hashCode() {
        int result = Long.hashCode(this.id);
        result = result * 31 + (this.fileId != null ? this.fileId.hashCode() : 0);
        result = result * 31 + (this.name != null ? this.name.hashCode() : 0);
        result = result * 31 + (this.type != null ? this.type.hashCode() : 0);
        result = result * 31 + (this.createdTime != null ? this.createdTime.hashCode() : 0);
        result = result * 31 + (this.modifiedTime != null ? this.modifiedTime.hashCode() : 0);
        result = result * 31 + (this.size != null ? this.size.hashCode() : 0);
        result = result * 31 + (this.pageCount != null ? this.pageCount.hashCode() : 0);
        result = result * 31 + (this.checksum != null ? this.checksum.hashCode() : 0);
        result = result * 31 + (this.pendingFileSourceFileId != null ? this.pendingFileSourceFileId.hashCode() : 0);
        result = result * 31 + (this.uploadStatus != null ? this.uploadStatus.hashCode() : 0);
        result = result * 31 + (this.loggedInUserEmail != null ? this.loggedInUserEmail.hashCode() : 0);
        result = result * 31 + (this.initiatedTime != null ? this.initiatedTime.hashCode() : 0);
        result = result * 31 + (this.ownerEmail != null ? this.ownerEmail.hashCode() : 0);
        result = result * 31 + (this.ownerFirstName != null ? this.ownerFirstName.hashCode() : 0);
        result = result * 31 + (this.ownerLastName != null ? this.ownerLastName.hashCode() : 0);
        result = result * 31 + (this.hasMarkers != null ? this.hasMarkers.hashCode() : 0);
        result = result * 31 + (this.isInPerson != null ? this.isInPerson.hashCode() : 0);
        result = result * 31 + (this.isOrdered != null ? this.isOrdered.hashCode() : 0);
        return result * 31 + (this.isEnvelope != null ? this.isEnvelope.hashCode() : 0);
    }

    /**
     * The same reference returns true, and null or any other class returns false. Otherwise id is
     * compared by value and the nineteen reference fields with Intrinsics.areEqual, which matches
     * two nulls and otherwise calls equals. The chain stops at the first mismatch, and its field
     * set must stay the same as hashCode's so that equal objects hash alike.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SignedEntity) {
                SignedEntity entity = (SignedEntity) other;
                if (this.id == entity.id && Intrinsics.areEqual(this.fileId, entity.fileId) && Intrinsics.areEqual(this.name, entity.name) && Intrinsics.areEqual(this.type, entity.type) && Intrinsics.areEqual(this.createdTime, entity.createdTime) && Intrinsics.areEqual(this.modifiedTime, entity.modifiedTime) && Intrinsics.areEqual(this.size, entity.size) && Intrinsics.areEqual(this.pageCount, entity.pageCount) && Intrinsics.areEqual(this.checksum, entity.checksum) && Intrinsics.areEqual(this.pendingFileSourceFileId, entity.pendingFileSourceFileId) && Intrinsics.areEqual(this.uploadStatus, entity.uploadStatus) && Intrinsics.areEqual(this.loggedInUserEmail, entity.loggedInUserEmail) && Intrinsics.areEqual(this.initiatedTime, entity.initiatedTime) && Intrinsics.areEqual(this.ownerEmail, entity.ownerEmail) && Intrinsics.areEqual(this.ownerFirstName, entity.ownerFirstName) && Intrinsics.areEqual(this.ownerLastName, entity.ownerLastName) && Intrinsics.areEqual(this.hasMarkers, entity.hasMarkers) && Intrinsics.areEqual(this.isInPerson, entity.isInPerson) && Intrinsics.areEqual(this.isOrdered, entity.isOrdered) && Intrinsics.areEqual(this.isEnvelope, entity.isEnvelope)) {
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
     * Stores every argument unchecked. With seventeen String parameters in a row, a swapped pair
     * compiles and silently puts values in the wrong fields.
     */
    public SignedEntity(long id, String fileId, String name, String type, String createdTime, String modifiedTime, String size, String pageCount, String checksum, Long pendingFileSourceFileId, String uploadStatus, String loggedInUserEmail, String initiatedTime, String ownerEmail, String ownerFirstName, String ownerLastName, String hasMarkers, String isInPerson, String isOrdered, Integer isEnvelope) {
        super();
        this.id = id;
        this.fileId = fileId;
        this.name = name;
        this.type = type;
        this.createdTime = createdTime;
        this.modifiedTime = modifiedTime;
        this.size = size;
        this.pageCount = pageCount;
        this.checksum = checksum;
        this.pendingFileSourceFileId = pendingFileSourceFileId;
        this.uploadStatus = uploadStatus;
        this.loggedInUserEmail = loggedInUserEmail;
        this.initiatedTime = initiatedTime;
        this.ownerEmail = ownerEmail;
        this.ownerFirstName = ownerFirstName;
        this.ownerLastName = ownerLastName;
        this.hasMarkers = hasMarkers;
        this.isInPerson = isInPerson;
        this.isOrdered = isOrdered;
        this.isEnvelope = isEnvelope;
    }

    /**
     * The getIs* twins delegate to the is* methods, so both names always return the same object
     * for a given instance.
     */
    public final String getIsOrdered() {
        return isOrdered();
    }

    public final String getIsInPerson() {
        return isInPerson();
    }

    public final Integer getIsEnvelope() {
        return isEnvelope();
    }
}
