/*
 * Mutable holder for one file upload: user credentials, the local File with its name and
 * extension, and the metadata sent with it. That metadata is the modified time, type, size, draft
 * marker, parent and file ids, and whether the file is gzipped. Every reference field starts as
 * null and is filled through setters.
 */
package com.zalvetra.zenvirel.manager.bean;

import java.io.File;

/**
 * Bean class to store the information required for uploading the file over the
 * webservice
 */
public class FileUpload {
    
    /**
     * Set through setGZippedFile; this class has no getter for it.
     */
    private boolean isZippedFile;
    /**
     * userId, userAccount, userPassword, appVersion and isDraft have setters only; no getter for
     * them is defined here.
     */
    private String userId = null;
    private String userAccount = null;
    private String userPassword = null;
    private String userFileName = null;
    private String userFileExtension = null;
    private File userFile = null;

    private String appVersion = null;
    /**
     * Kept as a String, so any timestamp format is the caller's to choose and is never parsed
     * here.
     */
    private String fileModifiedTime = null;
    private String fileType = null;
    /**
     * Stays null unless setParentFileId is called.
     */
    private String parentFileId=null;

    private String fileId=null;
    /**
     * A String rather than a boolean, so it can be null, meaning unset, as well as any text value.
     */
    private String isDraft = null;
    /**
     * Size is carried as text; nothing here checks that it is numeric.
     */
    private String fileSize=null;
    public String getParentFileId() {
        return parentFileId;
    }

    public void setParentFileId(String parentFileId) {
        this.parentFileId = parentFileId;
    }

    public void setGZippedFile(boolean isZippedFile) {
        this.isZippedFile = isZippedFile;
    }
    
    public void setUserId(String userId) {
        this.userId = userId;
    }
    
    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
    
    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }
    
    public String getUserFileName() {
        return userFileName;
    }

    public void setUserFileName(String userFileName) {
        this.userFileName = userFileName;
    }


    public String getUserFileExtension() {
        return userFileExtension;
    }

    public void setUserFileExtension(String userFileExtension) {
        this.userFileExtension = userFileExtension;
    }

    public File getUserFile() {
        return userFile;
    }

    public void setUserFile(File userFile) {
        this.userFile = userFile;
    }
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
    
    public String getFileModifiedTime() {
        return fileModifiedTime;
    }
    
    public void setFileModifiedTime(String fileModifiedTime) {
        this.fileModifiedTime = fileModifiedTime;
    }

    /**
     * Accessor pair spelled with a lowercase f (getfileId and setfileId).
     */
    public String getfileId() {
        return fileId;
    }

    public void setfileId(String fileId) {
        this.fileId = fileId;
    }
    public void setIsDraft(String isDraft) {
        this.isDraft= isDraft;
    }
    public String getFileType() {
        return fileType;
    }
    
    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
}
