/*
 * Immutable record of a draft document holding 14 fields: file ids including source and parent,
 * name, type, timestamps, size, page count, sync and upload status, and loggedInUserEmail. Values
 * are set once in the constructor and read through getters. equals, hashCode and toString treat
 * all fields alike, so two drafts are equal only when every field matches.
 */
package app.entity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Final, with final fields and no setters, so changing something like syncStatus means building a
 * whole new instance.
 */
public final class DraftEntity {
    private final long id;
    private final String fileId;
    private final String name;
    private final String type;
    private final String createdTime;
    private final String modifiedTime;
    /**
     * Kept beside modifiedTime as separate text; nothing here converts one into the other, so
     * callers supply both.
     */
    private final String modifiedPstTime;
    /**
     * size and pageCount are Strings, so equality is by exact text.
     */
    private final String size;
    private final String pageCount;
    /**
     * syncStatus and uploadStatus are independent Strings, and no allowed values are checked here.
     */
    private final String syncStatus;
    /**
     * sourceFileId and parentFileId are plain Strings that are never checked against fileId, and
     * any of them may be null.
     */
    private final String sourceFileId;
    private final String parentFileId;
    private final String uploadStatus;
    private final String loggedInUserEmail;

    /**
     * Assigns each argument unchecked, and every String may be null. The long run of positional
     * String arguments can be swapped without a compile error.
     */
    public DraftEntity(final long id, final String fileId, final String name, final String type, final String createdTime, final String modifiedTime, final String modifiedPstTime, final String size, final String pageCount, final String syncStatus, final String sourceFileId, final String parentFileId, final String uploadStatus, final String loggedInUserEmail) {
        this.id = id;
        this.fileId = fileId;
        this.name = name;
        this.type = type;
        this.createdTime = createdTime;
        this.modifiedTime = modifiedTime;
        this.modifiedPstTime = modifiedPstTime;
        this.size = size;
        this.pageCount = pageCount;
        this.syncStatus = syncStatus;
        this.sourceFileId = sourceFileId;
        this.parentFileId = parentFileId;
        this.uploadStatus = uploadStatus;
        this.loggedInUserEmail = loggedInUserEmail;
    }

    public final String getCreatedTime() {
        return this.createdTime;
    }

    public final String getFileId() {
        return this.fileId;
    }

    public final long getId() {
        return this.id;
    }

    public final String getLoggedInUserEmail() {
        return this.loggedInUserEmail;
    }

    public final String getModifiedPstTime() {
        return this.modifiedPstTime;
    }

    public final String getModifiedTime() {
        return this.modifiedTime;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPageCount() {
        return this.pageCount;
    }

    public final String getParentFileId() {
        return this.parentFileId;
    }

    public final String getSize() {
        return this.size;
    }

    public final String getSourceFileId() {
        return this.sourceFileId;
    }

    public final String getSyncStatus() {
        return this.syncStatus;
    }

    public final String getType() {
        return this.type;
    }

    public final String getUploadStatus() {
        return this.uploadStatus;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DraftEntity)) {
            return false;
        }
        final DraftEntity draftEntity = (DraftEntity)o;
        // Compares id first, then each String in declaration order with null-safe
        // Intrinsics.areEqual, stopping at the first mismatch.
        return this.id == draftEntity.id && Intrinsics.areEqual(this.fileId, draftEntity.fileId) && Intrinsics.areEqual(this.name, draftEntity.name) && Intrinsics.areEqual(this.type, draftEntity.type) && Intrinsics.areEqual(this.createdTime, draftEntity.createdTime) && Intrinsics.areEqual(this.modifiedTime, draftEntity.modifiedTime) && Intrinsics.areEqual(this.modifiedPstTime, draftEntity.modifiedPstTime) && Intrinsics.areEqual(this.size, draftEntity.size) && Intrinsics.areEqual(this.pageCount, draftEntity.pageCount) && Intrinsics.areEqual(this.syncStatus, draftEntity.syncStatus) && Intrinsics.areEqual(this.sourceFileId, draftEntity.sourceFileId) && Intrinsics.areEqual(this.parentFileId, draftEntity.parentFileId) && Intrinsics.areEqual(this.uploadStatus, draftEntity.uploadStatus) && Intrinsics.areEqual(this.loggedInUserEmail, draftEntity.loggedInUserEmail);
    }

    @Override
    public int hashCode() {
        // Builds a 31-based polynomial over the same 14 fields, in the order equals uses.
        final int hash = Long.hashCode(this.id);
        final String fileId = this.fileId;
        // Stays 0 unless loggedInUserEmail is non-null, and becomes the final term.
        int hashCode = 0;
        int hashCode2;
        // Null Strings count as 0. For example, with id 3 and every String null, the result is 3
        // multiplied by 31 thirteen times, wrapped to int.
        if (fileId == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = fileId.hashCode();
        }
        final String name = this.name;
        int hashCode3;
        if (name == null) {
            hashCode3 = 0;
        }
        else {
            hashCode3 = name.hashCode();
        }
        final String type = this.type;
        int hashCode4;
        if (type == null) {
            hashCode4 = 0;
        }
        else {
            hashCode4 = type.hashCode();
        }
        final String createdTime = this.createdTime;
        int hashCode5;
        if (createdTime == null) {
            hashCode5 = 0;
        }
        else {
            hashCode5 = createdTime.hashCode();
        }
        final String modifiedTime = this.modifiedTime;
        int hashCode6;
        if (modifiedTime == null) {
            hashCode6 = 0;
        }
        else {
            hashCode6 = modifiedTime.hashCode();
        }
        final String modifiedPstTime = this.modifiedPstTime;
        int hashCode7;
        if (modifiedPstTime == null) {
            hashCode7 = 0;
        }
        else {
            hashCode7 = modifiedPstTime.hashCode();
        }
        final String size = this.size;
        int hashCode8;
        if (size == null) {
            hashCode8 = 0;
        }
        else {
            hashCode8 = size.hashCode();
        }
        final String pageCount = this.pageCount;
        int hashCode9;
        if (pageCount == null) {
            hashCode9 = 0;
        }
        else {
            hashCode9 = pageCount.hashCode();
        }
        final String syncStatus = this.syncStatus;
        int hashCode10;
        if (syncStatus == null) {
            hashCode10 = 0;
        }
        else {
            hashCode10 = syncStatus.hashCode();
        }
        final String sourceFileId = this.sourceFileId;
        int hashCode11;
        if (sourceFileId == null) {
            hashCode11 = 0;
        }
        else {
            hashCode11 = sourceFileId.hashCode();
        }
        final String parentFileId = this.parentFileId;
        int hashCode12;
        if (parentFileId == null) {
            hashCode12 = 0;
        }
        else {
            hashCode12 = parentFileId.hashCode();
        }
        final String uploadStatus = this.uploadStatus;
        int hashCode13;
        if (uploadStatus == null) {
            hashCode13 = 0;
        }
        else {
            hashCode13 = uploadStatus.hashCode();
        }
        final String loggedInUserEmail = this.loggedInUserEmail;
        if (loggedInUserEmail != null) {
            hashCode = loggedInUserEmail.hashCode();
        }
        // Reordering these terms changes every hash value, so a new field needs its term here in
        // step with its check in equals.
        return ((((((((((((hash * 31 + hashCode2) * 31 + hashCode3) * 31 + hashCode4) * 31 + hashCode5) * 31 + hashCode6) * 31 + hashCode7) * 31 + hashCode8) * 31 + hashCode9) * 31 + hashCode10) * 31 + hashCode11) * 31 + hashCode12) * 31 + hashCode13) * 31 + hashCode;
    }

    @Override
    public String toString() {
        // Prints DraftEntity(id=…, …) in field order, with nulls shown as the text null.
        final StringBuilder sb = new StringBuilder();
        sb.append("DraftEntity(id=");
        sb.append(this.id);
        sb.append(", fileId=");
        sb.append(this.fileId);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", createdTime=");
        sb.append(this.createdTime);
        sb.append(", modifiedTime=");
        sb.append(this.modifiedTime);
        sb.append(", modifiedPstTime=");
        sb.append(this.modifiedPstTime);
        sb.append(", size=");
        sb.append(this.size);
        sb.append(", pageCount=");
        sb.append(this.pageCount);
        sb.append(", syncStatus=");
        sb.append(this.syncStatus);
        sb.append(", sourceFileId=");
        sb.append(this.sourceFileId);
        sb.append(", parentFileId=");
        sb.append(this.parentFileId);
        sb.append(", uploadStatus=");
        sb.append(this.uploadStatus);
        sb.append(", loggedInUserEmail=");
        sb.append(this.loggedInUserEmail);
        sb.append(')');
        return sb.toString();
    }
}
