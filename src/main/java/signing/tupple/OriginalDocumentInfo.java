/*
 * Immutable holder for one original-document listing row. The constructor stores all eight values
 * and the getters return them unchanged. equals, hashCode and toString each cover every field, so
 * two rows with the same column values compare equal and hash alike.
 */
package signing.tupple;

import kotlin.jvm.internal.Intrinsics;

/**
 * One row of the original-document listing queries: _id, doc_file_id, doc_file_name, doc_type,
 * file_created_time, file_modified_time, doc_file_size, doc_page_count, in that constructor order.
 * Every column but the id may be null.
 */
public final class OriginalDocumentInfo {
    /**
     * The only primitive column, so unlike the others it can never be null; equals compares it
     * with == and hashCode starts from it.
     */
    private final long id;
    private final String fileId;
    private final String name;
    private final String type;
    private final String createdTime;
    private final String modifiedTime;
    /**
     * Size and page count are kept as the strings passed in; nothing here parses or checks them,
     * so a caller that needs numbers must parse them and handle bad or null text itself.
     */
    private final String size;
    private final String pageCount;

    public OriginalDocumentInfo(long id, String fileId, String name, String type, String createdTime, String modifiedTime, String size, String pageCount) {
        this.id = id;
        this.fileId = fileId;
        this.name = name;
        this.type = type;
        this.createdTime = createdTime;
        this.modifiedTime = modifiedTime;
        this.size = size;
        this.pageCount = pageCount;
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

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is also false for null, so equals(null) returns false instead of throwing.
        if (!(other instanceof OriginalDocumentInfo)) {
            return false;
        }
        OriginalDocumentInfo that = (OriginalDocumentInfo) other;
        // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals, so a row with
        // a null name matches another null-name row but no row that has any name.
        return this.id == that.id
                && Intrinsics.areEqual(this.fileId, that.fileId)
                && Intrinsics.areEqual(this.name, that.name)
                && Intrinsics.areEqual(this.type, that.type)
                && Intrinsics.areEqual(this.createdTime, that.createdTime)
                && Intrinsics.areEqual(this.modifiedTime, that.modifiedTime)
                && Intrinsics.areEqual(this.size, that.size)
                && Intrinsics.areEqual(this.pageCount, that.pageCount);
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the high 32 bits into the low ones, e.g. id 4294967296 (2^32) hashes
        // to 1, the same as id 1; equals still tells them apart.
        int result = Long.hashCode(this.id);
        // Each step multiplies by 31 and adds the next field, with null adding 0 and int overflow
        // wrapping; a field added to or dropped from equals must change here too.
        result = result * 31 + (this.fileId == null ? 0 : this.fileId.hashCode());
        result = result * 31 + (this.name == null ? 0 : this.name.hashCode());
        result = result * 31 + (this.type == null ? 0 : this.type.hashCode());
        result = result * 31 + (this.createdTime == null ? 0 : this.createdTime.hashCode());
        result = result * 31 + (this.modifiedTime == null ? 0 : this.modifiedTime.hashCode());
        result = result * 31 + (this.size == null ? 0 : this.size.hashCode());
        result = result * 31 + (this.pageCount == null ? 0 : this.pageCount.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "OriginalDocumentInfo(" + "id=" + this.id + ", fileId=" + this.fileId + ", name=" + this.name + ", type=" + this.type + ", createdTime=" + this.createdTime + ", modifiedTime=" + this.modifiedTime + ", size=" + this.size + ", pageCount=" + this.pageCount + ")";
    }
}
