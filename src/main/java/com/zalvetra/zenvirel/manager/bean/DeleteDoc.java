package com.zalvetra.zenvirel.manager.bean;

/*
 * This class represents the POJO class that is used for
 * populating the data that is need in the delete
 * operation
 */
public class DeleteDoc {

	// Declare all the variable that are needed
	private String userId = null;
	private String userAccount = null;
	private String userPassword = null;
	private String userFileName = null;
	private String fileId = null;
	private String appVersion = null;
	private String userFileType = null;
	/**
	 * Unlike the fields above, csvFileIds has no explicit initializer, but as a field it still
	 * starts as null.
	 */
	private String csvFileIds;
	/**
	 * Stays false until setShouldDeleteMultipleDoc is called.
	 */
	private boolean shouldDeleteMultipleDoc = false;

	/**
	 * Only csvFileIds and userFileType have getters; the other fields can be set but not read back
	 * through this class.
	 */
	public String getCsvFileIds() {
		return csvFileIds;
	}

	public void setCsvFileIds(String csvFileIds) {
		this.csvFileIds = csvFileIds;
	}

	/*
	 * This is getter for type of the file
	 */
	public String getUserFileType() {
		return userFileType;
	}

	/*
	 * This is setter for the users account name
	 */
	public void setUserAccount(String sUserAccount) {
		this.userAccount = sUserAccount;
	}

	/*
	 * This is setter for the users user id
	 */
	public void setUserId(String sUserId) {
		this.userId = sUserId;
	}

	/*
	 * This is setter for the users file id
	 */
	public void setFileId(String sFileId) {
		this.fileId = sFileId;
	}

	/*
	 * This is setter for the app version
	 */
	public void setAppVersion(String sAppVersion) {
		this.appVersion = sAppVersion;
	}

	/*
	 * This is setter for the users password
	 */
	public void setUserPassword(String sUserPassword) {
		this.userPassword = sUserPassword;
	}

	public void setShouldDeleteMultipleDoc(boolean shouldDeleteMultipleDoc) {
		this.shouldDeleteMultipleDoc = shouldDeleteMultipleDoc;
	}

	/**
	 * @param userFileType the userFileType to set
	 */
	public void setUserFileType(String userFileType) {
		this.userFileType = userFileType;
	}

}
