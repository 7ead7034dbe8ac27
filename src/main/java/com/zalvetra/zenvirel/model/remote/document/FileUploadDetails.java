/*
 * Holds the details gathered for one file upload as a mutable bean: the file handles, the owning
 * account and user, naming, size, type and origin metadata, and draft and zip flags. Nothing is
 * validated or derived. Each setter stores its argument as given and each getter returns it,
 * except getFileId, which turns a stored null into an empty string. Fields with an empty-string
 * initializer read as "" until a setter assigns something else, while the other reference fields
 * read as null.
 */
package com.zalvetra.zenvirel.model.remote.document;

import java.io.File;

public class FileUploadDetails {

    /**
     * Two separate File references are kept, and the class never relates userFile to rawFile, so
     * callers decide which one to read.
     */
    private File userFile;
    private File rawFile;
    private String userAccount;
    private String userId;
    /**
     * Empty-string defaults here and on the metadata fields below let a fresh object be compared
     * or concatenated without a null check, but a setter given null still stores null.
     */
    private String userFileName = "";
    /**
     * Unlike userFileName above, this starts as null, so callers must check it even on a fresh
     * object.
     */
    private String userFileExtension;
    private String fileModifiedTime = "";
    private String fileType = "";
    private String fileId = "";
    private String fileSize = "";
    private String fileImportedFrom = "";
    private String mimeType = "";
    private String parentFileId;
    private boolean isDraft;
    private boolean isZippedFile;

    /**
     * Every accessor is final, so a subclass of this non-final class cannot change how any
     * property is read or stored.
     */
    public final File getUserFile() {
        return userFile;
    }

    public final void setUserFile(File userFile) {
        this.userFile = userFile;
    }

    public final File getRawFile() {
        return rawFile;
    }

    public final void setRawFile(File rawFile) {
        this.rawFile = rawFile;
    }

    public final String getUserAccount() {
        return userAccount;
    }

    public final void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public final String getUserId() {
        return userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getUserFileName() {
        return userFileName;
    }

    public final void setUserFileName(String userFileName) {
        this.userFileName = userFileName;
    }

    public final String getUserFileExtension() {
        return userFileExtension;
    }

    public final void setUserFileExtension(String userFileExtension) {
        this.userFileExtension = userFileExtension;
    }

    public final String getFileModifiedTime() {
        return fileModifiedTime;
    }

    public final void setFileModifiedTime(String fileModifiedTime) {
        this.fileModifiedTime = fileModifiedTime;
    }

    public final String getFileType() {
        return fileType;
    }

    public final void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public final String getFileId() {
        // Coerces null to "" because setFileId accepts null and would otherwise overwrite the
        // empty-string default; for example setFileId(null) followed by getFileId() returns "".
        return fileId == null ? "" : fileId;
    }

    public final void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public final String getFileSize() {
        return fileSize;
    }

    public final void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public final String getFileImportedFrom() {
        return fileImportedFrom;
    }

    public final void setFileImportedFrom(String fileImportedFrom) {
        this.fileImportedFrom = fileImportedFrom;
    }

    public final String getMimeType() {
        return mimeType;
    }

    public final void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public final String getParentFileId() {
        return parentFileId;
    }

    public final void setParentFileId(String parentFileId) {
        this.parentFileId = parentFileId;
    }

    public final boolean isDraft() {
        return isDraft;
    }

    public final void setDraft(boolean draft) {
        isDraft = draft;
    }

    public final boolean isZippedFile() {
        return isZippedFile;
    }

    public final void setZippedFile(boolean zippedFile) {
        isZippedFile = zippedFile;
    }
}
