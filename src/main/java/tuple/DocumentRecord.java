/*
 * Immutable holder for one draft listing row. The constructor stores all eleven values and the
 * getters return them unchanged. equals, hashCode and toString each cover every field in
 * constructor order.
 */
package tuple;

import kotlin.jvm.internal.Intrinsics;

/**
 * One row of the draft listing queries: _id, doc_file_id, doc_file_name, doc_type, file_created_time,
 * file_modified_time, doc_file_size, doc_page_count, draft_sync_status, doc_source_file_id and
 * file_modified_pst_time, in that constructor order. Queries that do not select
 * file_modified_pst_time pass null for it. Every column but the id may be null.
 */
public final class DocumentRecord {
    /**
     * The only primitive column, so it is never null; equals compares it with == and it seeds the
     * hash.
     */
    private final long id;
    private final String fileId;
    private final String name;
    private final String type;
    private final String createdTime;
    private final String modifiedTime;
    private final String size;
    private final String pageCount;
    /**
     * Held as the raw text passed in, with no check of its values here; any meaning is left to the
     * code that reads it.
     */
    private final String status;
    private final String sourceFileId;
    /**
     * equals and hashCode include this field, so a row read by a query that passes null here never
     * equals the same row read by a query that selects the time.
     */
    private final String modifiedPstTime;

    public DocumentRecord(long id, String fileId, String name, String type, String createdTime, String modifiedTime, String size, String pageCount, String status, String sourceFileId, String modifiedPstTime) {
        this.id = id;
        this.fileId = fileId;
        this.name = name;
        this.type = type;
        this.createdTime = createdTime;
        this.modifiedTime = modifiedTime;
        this.size = size;
        this.pageCount = pageCount;
        this.status = status;
        this.sourceFileId = sourceFileId;
        this.modifiedPstTime = modifiedPstTime;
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

    public final String getStatus() {
        return this.status;
    }

    public final String getSourceFileId() {
        return this.sourceFileId;
    }

    public final String getModifiedPstTime() {
        return this.modifiedPstTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Also false for null, since instanceof never matches null.
        if (!(other instanceof DocumentRecord)) {
            return false;
        }
        DocumentRecord that = (DocumentRecord) other;
        // All eleven fields must match, with Intrinsics.areEqual counting two nulls as equal. For
        // example, two records alike except that one status is "a" and the other null are unequal,
        // while two with null sourceFileId and everything else equal are equal.
        return this.id == that.id
                && Intrinsics.areEqual(this.fileId, that.fileId)
                && Intrinsics.areEqual(this.name, that.name)
                && Intrinsics.areEqual(this.type, that.type)
                && Intrinsics.areEqual(this.createdTime, that.createdTime)
                && Intrinsics.areEqual(this.modifiedTime, that.modifiedTime)
                && Intrinsics.areEqual(this.size, that.size)
                && Intrinsics.areEqual(this.pageCount, that.pageCount)
                && Intrinsics.areEqual(this.status, that.status)
                && Intrinsics.areEqual(this.sourceFileId, that.sourceFileId)
                && Intrinsics.areEqual(this.modifiedPstTime, that.modifiedPstTime);
    }

    @Override
    public int hashCode() {
        // Long.hashCode mixes both halves of the id (value ^ value >>> 32), so ids above the int
        // range still spread; e.g. id 2^32 hashes to 1.
        int result = Long.hashCode(this.id);
        // Ten multiply-by-31-then-add steps follow, one per string field in constructor order,
        // with null adding 0 and overflow wrapping; keep this list in step with equals.
        result = result * 31 + (this.fileId == null ? 0 : this.fileId.hashCode());
        result = result * 31 + (this.name == null ? 0 : this.name.hashCode());
        result = result * 31 + (this.type == null ? 0 : this.type.hashCode());
        result = result * 31 + (this.createdTime == null ? 0 : this.createdTime.hashCode());
        result = result * 31 + (this.modifiedTime == null ? 0 : this.modifiedTime.hashCode());
        result = result * 31 + (this.size == null ? 0 : this.size.hashCode());
        result = result * 31 + (this.pageCount == null ? 0 : this.pageCount.hashCode());
        result = result * 31 + (this.status == null ? 0 : this.status.hashCode());
        result = result * 31 + (this.sourceFileId == null ? 0 : this.sourceFileId.hashCode());
        result = result * 31 + (this.modifiedPstTime == null ? 0 : this.modifiedPstTime.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Nulls print as "null", so in logs a missing column looks the same as a column holding
        // the text "null".
        return "DocumentRecord(" + "id=" + this.id + ", fileId=" + this.fileId + ", name=" + this.name + ", type=" + this.type + ", createdTime=" + this.createdTime + ", modifiedTime=" + this.modifiedTime + ", size=" + this.size + ", pageCount=" + this.pageCount + ", status=" + this.status + ", sourceFileId=" + this.sourceFileId + ", modifiedPstTime=" + this.modifiedPstTime + ")";
    }
}
