package com.zalvetra.zenvirel.manager.bean;

import java.io.File;

/**
 * Holds the values for one merge upload. Every field starts null, and the setters store what they
 * are given without any checks, so callers must fill in whatever the upload needs.
 */
public class MergeUpload {
	private String userAccount = null;
	private String userPassword = null;
	private String currentFileName = null;
	private File signFile = null;
	private String uploadFileName = null;
    /**
     * Kept with the other upload values and stored as given, like the rest.
     */
    private String appVersion = null;

	/**
	 * @return the userAccount
	 */
	public String getUserAccount() {
		return userAccount;
	}

	/**
	 * @param userAccount the userAccount to set
	 */
	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	/**
	 * @return the userPassword
	 */
	public String getUserPassword() {
		return userPassword;
	}

	/**
	 * @param userPassword the userPassword to set
	 */
	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	/**
	 * @return the currentFileName
	 */
	public String getCurrentFileName() {
		return currentFileName;
	}

	/**
	 * @param currentFileName the currentFileName to set
	 */
	public void setCurrentFileName(String currentFileName) {
		this.currentFileName = currentFileName;
	}

	/**
	 * @return the signFile
	 */
	public File getSignFile() {
		return signFile;
	}

	/**
	 * @param signFile the signFile to set
	 */
	public void setSignFile(File signFile) {
		this.signFile = signFile;
	}

	/**
	 * @return the uploadFileName
	 */
	public String getUploadFileName() {
		return uploadFileName;
	}

	/**
	 * @param uploadFileName the uploadFileName to set
	 */
	public void setUploadFileName(String uploadFileName) {
		this.uploadFileName = uploadFileName;
	}
	
    public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	
}
