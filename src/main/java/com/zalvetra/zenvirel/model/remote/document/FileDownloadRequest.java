/*
 * Mutable holder for the inputs of a file download: the user's id, email and file names, the file
 * id and type, device info, an in-person signer email and token, a transaction id, and flags for
 * legacy files, reloading and in-person viewing or signing. Callers set only the values they need
 * through the setters. Every String field except inPersonToken starts as "", so its getter returns
 * "" rather than null until a setter stores something else. The setters accept null, and once null
 * is stored that default is gone.
 */
package com.zalvetra.zenvirel.model.remote.document;

public final class FileDownloadRequest {
                                     
    private String userId = "";
    /**
     * Unlike the other strings, this field has no initial value, so getInPersonToken returns null
     * until it is set.
     */
    private String inPersonToken;
    private String userFileName = "";
    private String userFileTypeName = "";
    private String userEmail = "";
    private String fileType = "";
    private String fileId = "";
    /**
     * Stays null until setDeviceInfo is called, so readers must check it before using it.
     */
    private DeviceInfo deviceInfo;
    private String inPersonSignerEmailId = "";
    private String fileNameToSave = "";
    /**
     * The four boolean flags all start false, so a request is treated as not legacy, not a reload
     * and not in-person unless a caller sets them.
     */
    private boolean isLegacyFile;
    private boolean isReloadingDocument;

    /**
     * Starts at -1 rather than the usual long default of 0, so a value that was never set can be
     * told apart from any id of zero or more.
     */
    private long transactionId = -1L;
    private boolean isViewInPersonDocument;
    private boolean isInPersonSigning;

    public final DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public final String getFileId() {
        return this.fileId;
    }

    public final String getFileNameToSave() {
        return this.fileNameToSave;
    }

    public final String getFileType() {
        return this.fileType;
    }

    public final String getInPersonSignerEmailId() {
        return this.inPersonSignerEmailId;
    }

    public final String getInPersonToken() {
        return this.inPersonToken;
    }

    public final long getTransactionId() {
        return this.transactionId;
    }

    public final String getUserEmail() {
        return this.userEmail;
    }

    public final String getUserFileName() {
        return this.userFileName;
    }

    public final String getUserFileTypeName() {
        return this.userFileTypeName;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final boolean isInPersonSigning() {
        return this.isInPersonSigning;
    }

    public final boolean isLegacyFile() {
        return this.isLegacyFile;
    }

    public final boolean isReloadingDocument() {
        return this.isReloadingDocument;
    }

    public final boolean isViewInPersonDocument() {
        return this.isViewInPersonDocument;
    }

    public final void setDeviceInfo(final DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public final void setFileId(final String fileId) {
        this.fileId = fileId;
    }

    public final void setFileNameToSave(final String fileNameToSave) {
        this.fileNameToSave = fileNameToSave;
    }

    public final void setFileType(final String fileType) {
        this.fileType = fileType;
    }

    public final void setInPersonSignerEmailId(final String inPersonSignerEmailId) {
        this.inPersonSignerEmailId = inPersonSignerEmailId;
    }

    /**
     * These setters only store values; nothing here checks that the in-person flags, token and
     * signer email are consistent with one another.
     */
    public final void setInPersonSigning(final boolean isInPersonSigning) {
        this.isInPersonSigning = isInPersonSigning;
    }

    public final void setInPersonToken(final String inPersonToken) {
        this.inPersonToken = inPersonToken;
    }

    public final void setLegacyFile(final boolean isLegacyFile) {
        this.isLegacyFile = isLegacyFile;
    }

    public final void setReloadingDocument(final boolean isReloadingDocument) {
        this.isReloadingDocument = isReloadingDocument;
    }

    public final void setTransactionId(final long transactionId) {
        this.transactionId = transactionId;
    }

    public final void setUserEmail(final String userEmail) {
        this.userEmail = userEmail;
    }

    public final void setUserFileName(final String userFileName) {
        this.userFileName = userFileName;
    }

    public final void setUserFileTypeName(final String userFileTypeName) {
        this.userFileTypeName = userFileTypeName;
    }

    public final void setUserId(final String userId) {
        this.userId = userId;
    }

    public final void setViewInPersonDocument(final boolean isViewInPersonDocument) {
        this.isViewInPersonDocument = isViewInPersonDocument;
    }

}
