/*
 * Mutable holder for one file-download request: user credentials, file name, type and id, app
 * version, and in-person signing details. Callers fill it through setters before the request is
 * built.
 */
package com.zalvetra.zenvirel.manager.bean;

public class FileDownload {
	/**
	 * userId, userAccount, userPassword, userFileName and appVersion have setters only; this class
	 * offers no getter for them.
	 */
	private String userId = null;
    private String userAccount = null;
    private String userPassword = null;
    private String userFileName = null;
    private String userFileType = null;
    private String appVersion = null;
    private String fileId = null;
    /**
     * Read back through isInpersonSigning, whose spelling differs from setInPersonSigning; it
     * defaults to false.
     */
    private boolean isInPersonSigning;
    /**
     * Kept separately from isInPersonSigning; setting one does not change the other.
     */
    private String inPersonToken;
    /**
     * Independent of the signing flag, so a document can be marked for viewing without being
     * marked for signing; both default to false.
     */
    private boolean isViewInPersonDocument;

    public void setUserId(String userId) {
        this.userId = userId;
    }
    
    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserFileType() {
        return userFileType;
    }
    
    public void setUserFileType(String userFileType) {
        this.userFileType = userFileType;
    }
    
    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }
    
    public String getFileId() {
        return fileId;
    }
    
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public boolean isInpersonSigning() {
        return isInPersonSigning;
    }

    public void setInPersonSigning(boolean inpersonSigning) {
        isInPersonSigning = inpersonSigning;
    }

    public String getInPersonToken() {
        return inPersonToken;
    }

    public void setInPersonToken(String inpersonToken) {
        this.inPersonToken = inpersonToken;
    }

    public void setUserFileName(String userFileName) {
        this.userFileName = userFileName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public boolean isViewInPersonDocument() {
        return isViewInPersonDocument;
    }

    public void setViewInPersonDocument(boolean viewInPersonDocument) {
        isViewInPersonDocument = viewInPersonDocument;
    }
}
