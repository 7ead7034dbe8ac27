/*
 * Holds one file record as an immutable value of ten fields: a primitive id and nine nullable
 * Strings, with size and page count also kept as text. loggedInUserEmail is read through
 * getLoggedInUserEmailValue, and every other field through a plain getter. equals, hashCode and
 * toString all walk the same fields in constructor order, so all three must change together
 * whenever a field is added or removed.
 */
package app.entity;

// Intrinsics.areEqual: null-safe equality check
import kotlin.jvm.internal.Intrinsics;

public final class OriginalEntity {
    private final long id;
    private final String fileId;
    private final String name;
    private final String type;
    private final String createdTime;
    private final String modifiedTime;
    /**
     * size and pageCount are Strings, so they compare and hash as text: "10" and "010" make two
     * otherwise identical objects unequal.
     */
    private final String size;
    private final String pageCount;
    private final String uploadStatus;
    private final String loggedInUserEmail;

    public final String getLoggedInUserEmailValue() {
        return this.loggedInUserEmail;
    }

    public final long getId() {
        return id;
    }

    public final String getPageCount() {
        return this.pageCount;
    }

    public final String getSize() {
        return this.size;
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

    public final String getFileId() {
        return this.fileId;
    }

    public final String getModifiedTime() {
        return this.modifiedTime;
    }

    public final String getUploadStatus() {
        return this.uploadStatus;
    }

    /**
     * Prints all ten fields in constructor order; null fields appear as the text null.
     */
    @Override
    public String toString() {
        return "OriginalEntity(id=" + this.id + ", fileId=" + this.fileId + ", name=" + this.name + ", type=" + this.type + ", createdTime=" + this.createdTime + ", modifiedTime=" + this.modifiedTime + ", size=" + this.size + ", pageCount=" + this.pageCount + ", uploadStatus=" + this.uploadStatus + ", loggedInUserEmail=" + this.loggedInUserEmail + ")";
    }

    /**
     * Seeds with Long.hashCode(id), the XOR of id's high and low halves. It then folds in nine
     * fields as result*31 plus that field's hash, or 0 for null, and int overflow wraps silently.
     * With all nine fields null the result is the seed times 31 to the ninth, so id 0 and id -1,
     * whose seeds are both 0, both hash to 0.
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
        result = result * 31 + (this.uploadStatus != null ? this.uploadStatus.hashCode() : 0);
        return result * 31 + (this.loggedInUserEmail != null ? this.loggedInUserEmail.hashCode() : 0);
    }

    /**
     * The same reference returns true, and null or another class returns false. Otherwise id must
     * match by value and each String must match by Intrinsics.areEqual, where two nulls count as
     * equal. Keep this field list identical to hashCode's, or equal objects may land in different
     * hash buckets.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof OriginalEntity) {
                OriginalEntity entity = (OriginalEntity) other;
                if (this.id == entity.id && Intrinsics.areEqual(this.fileId, entity.fileId) && Intrinsics.areEqual(this.name, entity.name) && Intrinsics.areEqual(this.type, entity.type) && Intrinsics.areEqual(this.createdTime, entity.createdTime) && Intrinsics.areEqual(this.modifiedTime, entity.modifiedTime) && Intrinsics.areEqual(this.size, entity.size) && Intrinsics.areEqual(this.pageCount, entity.pageCount) && Intrinsics.areEqual(this.uploadStatus, entity.uploadStatus) && Intrinsics.areEqual(this.loggedInUserEmail, entity.loggedInUserEmail)) {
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
     * Assigns all ten arguments unchecked. Nine adjacent String parameters mean a swapped argument
     * compiles without warning and ends up in the wrong field.
     */
    public OriginalEntity(long id, String fileId, String name, String type, String createdTime, String modifiedTime, String size, String pageCount, String uploadStatus, String loggedInUserEmail) {
        super();
        this.id = id;
        this.fileId = fileId;
        this.name = name;
        this.type = type;
        this.createdTime = createdTime;
        this.modifiedTime = modifiedTime;
        this.size = size;
        this.pageCount = pageCount;
        this.uploadStatus = uploadStatus;
        this.loggedInUserEmail = loggedInUserEmail;
    }
}
