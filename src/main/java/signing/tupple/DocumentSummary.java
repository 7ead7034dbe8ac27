package signing.tupple;

import kotlin.jvm.internal.Intrinsics;

/**
 * Three columns of one stored document (doc_file_id, doc_file_name, file_modified_time), read by
 * the sync code to compare local rows with a server list. Any of them may be null.
 */
public final class DocumentSummary {
    private final String id;
    private final String fileName;
    private final String modifiedTime;

    public DocumentSummary(String id, String fileName, String modifiedTime) {
        this.id = id;
        this.fileName = fileName;
        this.modifiedTime = modifiedTime;
    }

    /**
     * The document's file id (doc_file_id).
     */
    public final String getId() {
        return this.id;
    }

    /**
     * Same value as getId().
     */
    public final String getDocumentId() {
        return this.id;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final String getModifiedTime() {
        return this.modifiedTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DocumentSummary)) {
            return false;
        }
        DocumentSummary documentSummary = (DocumentSummary) other;
        return Intrinsics.areEqual(this.id, documentSummary.id) && Intrinsics.areEqual(this.fileName, documentSummary.fileName) && Intrinsics.areEqual(this.modifiedTime, documentSummary.modifiedTime);
    }

    @Override
    public int hashCode() {
        int hashCode = (this.id == null ? 0 : this.id.hashCode()) * 31;
        hashCode = (hashCode + (this.fileName == null ? 0 : this.fileName.hashCode())) * 31;
        return hashCode + (this.modifiedTime == null ? 0 : this.modifiedTime.hashCode());
    }

    @Override
    public String toString() {
        return "DocumentSummary(id=" + this.id + ", fileName=" + this.fileName + ", modifiedTime=" + this.modifiedTime + ')';
    }
}
