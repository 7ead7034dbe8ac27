/*
 * Holds the display state of one attachment: label, request id, required flag, size, id, upload
 * status, file name and an optional local File. It builds that state from remote AttachmentFile or
 * LegacyAttachmentFile records. Both Companion factories first scan the current AttachmentListItem
 * rows for an AttachmentDetailsItem with the same label whose status is WAITING_FOR_UPLOAD. If one
 * exists, its status, file and file name override the remote values; otherwise the remote values
 * are used with a null File. Status is the only mutable field and, like every other field, takes
 * part in equals and hashCode.
 */
package app.attachments3;

import com.zalvetra.zenvirel.model.remote.document.upload_attachments.AttachmentFile;
import com.zalvetra.zenvirel.model.remote.document.upload_attachments.LegacyAttachmentFile;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AttachmentViewFile {

    /**
     * Shared factory instance; callers reach fromAttachmentFile and fromLegacyAttachmentFile
     * through it.
     */
    public static final Companion Companion_new = new Companion(null);

    private final String label;
    private final Long requestId;
    private final Boolean required;
    private final Long sizeInBytes;
    private final Long id;
    /**
     * The only non-final field. setStatus changes it in place, which also changes equals and
     * hashCode, so an instance should not be mutated while it sits in a hash-based collection.
     */
    private UploadStatus status;
    private final String fileName;
    /**
     * Local File object; both factories set it only when they reuse it from a waiting
     * AttachmentDetailsItem, and leave it null otherwise.
     */
    private final File file;

    public AttachmentViewFile(
            String label,
            Long requestId,
            Boolean required,
            Long sizeInBytes,
            Long id,
            UploadStatus status,
            String fileName,
            File file) {
        this.label = label;
        this.requestId = requestId;
        this.required = required;
        this.sizeInBytes = sizeInBytes;
        this.id = id;
        this.status = status;
        this.fileName = fileName;
        this.file = file;
    }

    /**
     * Builds a new instance from exactly the given values; use copy$default to keep some of the
     * current ones.
     */
    public final AttachmentViewFile copy(String str, Long l, Boolean bool, Long l2, Long l3, UploadStatus status, String str2, File file) {
        return new AttachmentViewFile(str, l, bool, l2, l3, status, str2, file);
    }

    /**
     * Each mask bit stands for one parameter in declaration order: 1 label, 2 requestId, 4
     * required, 8 sizeInBytes, 16 id, 32 status, 64 fileName, 128 file. A set bit replaces the
     * passed argument with this instance's value. For example, mask 223 (255 minus 32) keeps every
     * field except status, which comes from the status argument.
     */
    public static /* synthetic */ AttachmentViewFile copy$default(AttachmentViewFile attachmentViewFile, String str, Long l, Boolean bool, Long l2, Long l3, UploadStatus status, String str2, File file, int i, Object obj) {
        if ((i & 1) != 0) {
            str = attachmentViewFile.label;
        }
        String str3 = str;
        if ((i & 2) != 0) {
            l = attachmentViewFile.requestId;
        }
        Long l4 = l;
        if ((i & 4) != 0) {
            bool = attachmentViewFile.required;
        }
        Boolean bool2 = bool;
        if ((i & 8) != 0) {
            l2 = attachmentViewFile.sizeInBytes;
        }
        Long l5 = l2;
        if ((i & 16) != 0) {
            l3 = attachmentViewFile.id;
        }
        Long l6 = l3;
        if ((i & 32) != 0) {
            status = attachmentViewFile.status;
        }
        UploadStatus status2 = status;
        if ((i & 64) != 0) {
            str2 = attachmentViewFile.fileName;
        }
        String str4 = str2;
        if ((i & 128) != 0) {
            file = attachmentViewFile.file;
        }
        return attachmentViewFile.copy(str3, l4, bool2, l5, l6, status2, str4, file);
    }

    public final File getFile() {
        return this.file;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final Long getId() {
        return this.id;
    }

    /**
     * Field-by-field value equality. Status is an enum, so identity comparison is enough; the
     * other fields use the null-safe Intrinsics.areEqual.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AttachmentViewFile)) {
            return false;
        }
        AttachmentViewFile attachmentViewFile = (AttachmentViewFile) other;
        if (!Intrinsics.areEqual(this.label, attachmentViewFile.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.requestId, attachmentViewFile.requestId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.required, attachmentViewFile.required)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sizeInBytes, attachmentViewFile.sizeInBytes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.id, attachmentViewFile.id)) {
            return false;
        }
        if (this.status != attachmentViewFile.status) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fileName, attachmentViewFile.fileName)) {
            return false;
        }
        return Intrinsics.areEqual(this.file, attachmentViewFile.file);
    }

    public final String getLabel() {
        return this.label;
    }

    public final Boolean getRequired() {
        return this.required;
    }

    public final Long getSizeInBytes() {
        return this.sizeInBytes;
    }

    @Override
    public int hashCode() {
        // Label and status are dereferenced without a null check, so both must be non-null or this
        // throws. Every other nullable field contributes 0 when null, folded in with the usual
        // multiply-by-31 chaining.
        int result = this.label.hashCode() * 31;
        Long l = this.requestId;
        int hashCode = (result + (l == null ? 0 : l.hashCode())) * 31;
        Boolean bool = this.required;
        int hashCode2 = (hashCode + (bool == null ? 0 : bool.hashCode())) * 31;
        Long l2 = this.sizeInBytes;
        int hashCode3 = (hashCode2 + (l2 == null ? 0 : l2.hashCode())) * 31;
        Long l3 = this.id;
        int hashCode4 = (((hashCode3 + (l3 == null ? 0 : l3.hashCode())) * 31) + this.status.hashCode()) * 31;
        String str = this.fileName;
        int hashCode5 = (hashCode4 + (str == null ? 0 : str.hashCode())) * 31;
        File file = this.file;
        return hashCode5 + (file != null ? file.hashCode() : 0);
    }

    public final UploadStatus getStatus() {
        return this.status;
    }

    public final void setStatus(UploadStatus status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "AttachmentViewFile(label=" + this.label + ", requestId=" + this.requestId + ", required=" + this.required + ", sizeInBytes=" + this.sizeInBytes + ", id=" + this.id + ", status=" + this.status + ", fileName=" + this.fileName + ", file=" + this.file + ")";
    }

    // ===== Companion nested class =====
    public static final class Companion {
        /**
         * Just delegates to the private constructor and ignores the marker argument, so the null
         * passed when creating Companion_new has no effect.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {}

        /**
         * Builds the view model for a remote AttachmentFile, merging in local state from
         * dataSource when possible. Label, requestId, sizeInBytes and id always come from
         * attachmentFile. Status, fileName and file come from a matching waiting row if there is
         * one. required becomes true only when attachmentFile.getRequired() is exactly 1, so null,
         * 0 or 2 all give false.
         */
        public final AttachmentViewFile fromAttachmentFile(AttachmentFile attachmentFile, List<AttachmentListItem> dataSource) {
            boolean isRequired = true;
            AttachmentListItem uAAttachmentDetailsItem = null;
            Iterator<AttachmentListItem> it = dataSource.iterator();
            // First details item with the same label that is still waiting for upload
            while (it.hasNext()) {
                AttachmentListItem uAAttachmentListItem = it.next();
                String itemLabel;
                if (uAAttachmentListItem instanceof AttachmentDetailsItem) {
                    itemLabel = ((AttachmentDetailsItem) uAAttachmentListItem).getAttachmentFile().getLabel();
                } else {
                    itemLabel = null;
                }
                // A row matches only if its label equals the remote label and its local status is
                // WAITING_FOR_UPLOAD. The first such row in list order wins, so later rows with
                // the same label are ignored.
                if (Intrinsics.areEqual(itemLabel, attachmentFile.getLabel())
                        && ((AttachmentDetailsItem) uAAttachmentListItem).getAttachmentFile().getStatus() == UploadStatus.WAITING_FOR_UPLOAD) {
                    uAAttachmentDetailsItem = uAAttachmentListItem;
                    break;
                }
            }
            if (!(uAAttachmentDetailsItem instanceof AttachmentDetailsItem)) {
                uAAttachmentDetailsItem = null;
            }
            AttachmentDetailsItem attachmentDetailsItem = (AttachmentDetailsItem) uAAttachmentDetailsItem;
            // No waiting row was found: every field comes from the remote record, the status
            // string is mapped by parseStatus, and there is no local File.
            if (attachmentDetailsItem == null || attachmentDetailsItem.getAttachmentFile().getStatus() != UploadStatus.WAITING_FOR_UPLOAD) {
                String label = attachmentFile.getLabel();
                Long requestId = attachmentFile.getRequestId();
                Integer required3 = attachmentFile.getRequired();
                // Example: a getRequired() of 1 keeps isRequired true, while null or 0 switches it
                // to false.
                if (required3 == null || required3.intValue() != 1) {
                    isRequired = false;
                }
                return new AttachmentViewFile(
                        label, 
                        requestId, 
                        isRequired, 
                        attachmentFile.getSizeInBytes(), 
                        attachmentFile.getId(), 
                        parseStatus(attachmentFile.getStatus()), 
                        attachmentFile.getFileName(), 
                        null
                );
            }
            // A waiting row was found: identity and size come from the remote record, while upload
            // state stays local.
            String label2 = attachmentFile.getLabel();
            Long requestId2 = attachmentFile.getRequestId();
            Integer required4 = attachmentFile.getRequired();
            // isRequired is still true on this path, so this yields true exactly when
            // getRequired() is 1, matching the first branch.
            boolean required5 = (required4 == null || required4.intValue() != 1) ? false : isRequired;
            Long sizeInBytes = attachmentFile.getSizeInBytes();
            Long id = attachmentFile.getId();
            // Keeps the local status instead of parsing the remote one; by the loop condition,
            // that status is WAITING_FOR_UPLOAD.
            UploadStatus status = attachmentDetailsItem.getAttachmentFile().getStatus();
            String fileName = attachmentDetailsItem.getAttachmentFile().getFileName();
            // Example: a waiting row whose file name is null takes the remote record's file name,
            // while a row with its own name keeps it.
            if (fileName == null) {
                fileName = attachmentFile.getFileName();
            }
            return new AttachmentViewFile(
                    label2, 
                    requestId2, 
                    required5, 
                    sizeInBytes, 
                    id, 
                    status, 
                    fileName, 
                    attachmentDetailsItem.getAttachmentFile().getFile()
            );
        }

        /**
         * Performs the same merge as fromAttachmentFile for the legacy record type, except that
         * required is passed through unchanged rather than derived from an integer.
         */
        public final AttachmentViewFile fromLegacyAttachmentFile(LegacyAttachmentFile legacyAttachmentFile, List<AttachmentListItem> dataSource) {
            AttachmentListItem uAAttachmentDetailsItem = null;
            Iterator<AttachmentListItem> it = dataSource.iterator();
            // First details item with the same label that is still waiting for upload
            while (it.hasNext()) {
                AttachmentListItem uAAttachmentListItem = it.next();
                String itemLabel;
                if (uAAttachmentListItem instanceof AttachmentDetailsItem) {
                    itemLabel = ((AttachmentDetailsItem) uAAttachmentListItem).getAttachmentFile().getLabel();
                } else {
                    itemLabel = null;
                }
                if (Intrinsics.areEqual(itemLabel, legacyAttachmentFile.getLabel())
                        && ((AttachmentDetailsItem) uAAttachmentListItem).getAttachmentFile().getStatus() == UploadStatus.WAITING_FOR_UPLOAD) {
                    uAAttachmentDetailsItem = uAAttachmentListItem;
                    break;
                }
            }
            if (!(uAAttachmentDetailsItem instanceof AttachmentDetailsItem)) {
                uAAttachmentDetailsItem = null;
            }
            AttachmentDetailsItem attachmentDetailsItem = (AttachmentDetailsItem) uAAttachmentDetailsItem;
            // Without a waiting row, every field comes from the legacy record, status goes through
            // parseStatus, and the File is null.
            if (attachmentDetailsItem == null || attachmentDetailsItem.getAttachmentFile().getStatus() != UploadStatus.WAITING_FOR_UPLOAD) {
                return new AttachmentViewFile(
                        legacyAttachmentFile.getLabel(), 
                        legacyAttachmentFile.getRequestId(), 
                        legacyAttachmentFile.getRequired(), 
                        legacyAttachmentFile.getSizeInBytes(), 
                        legacyAttachmentFile.getId(), 
                        parseStatus(legacyAttachmentFile.getStatus()), 
                        legacyAttachmentFile.getFileName(), 
                        null
                );
            }
            // With a waiting row, the local status and File are kept and the local file name is
            // preferred, falling back to the legacy record's name when it is null.
            return new AttachmentViewFile(
                    legacyAttachmentFile.getLabel(), 
                    legacyAttachmentFile.getRequestId(), 
                    legacyAttachmentFile.getRequired(), 
                    legacyAttachmentFile.getSizeInBytes(), 
                    legacyAttachmentFile.getId(), 
                    attachmentDetailsItem.getAttachmentFile().getStatus(), 
                    attachmentDetailsItem.getAttachmentFile().getFileName() != null ? attachmentDetailsItem.getAttachmentFile().getFileName() : legacyAttachmentFile.getFileName(), 
                    attachmentDetailsItem.getAttachmentFile().getFile()
            );
        }

        /**
         * Maps a remote status string to UploadStatus by exact, case-sensitive match on four
         * strings. Null and every other value, including none and failed_to_upload, give NONE; for
         * example, "Uploaded" with a capital letter also returns NONE.
         */
        private final UploadStatus parseStatus(String value) {
            // Missing or unknown values map to NONE
            if (value != null) {
                switch (value) {
                    case "upload_initiated":
                        return UploadStatus.UPLOAD_INITIATED;
                    case "waiting_for_upload":
                        return UploadStatus.WAITING_FOR_UPLOAD;
                    case "pre_finalized":
                        return UploadStatus.PRE_FINALIZED;
                    case "uploaded":
                        return UploadStatus.UPLOADED;
                    default:
                        break;
                }
            }
            return UploadStatus.NONE;
        }

    }
}
