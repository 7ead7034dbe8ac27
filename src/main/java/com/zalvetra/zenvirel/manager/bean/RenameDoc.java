package com.zalvetra.zenvirel.manager.bean;

/*
 * This class represents the POJO class that is used for
 * populating the data that is needed in the rename
 * and reimport operations
 */
public class RenameDoc {

	private String userUserId = null;
	private String userAccount = null;
	private String userPassword = null;
	private String userFileName = null;
	private String userFileType = null;
	private String oldFileId = null;
	private String newFileName = null;

	/**
	 * Only the type, old file id and new name are read back; the account fields can be set but
	 * are not sent by the v4 calls.
	 */
	public String getUserFileType() {
		return userFileType;
	}

	public void setUserFileType(String userFileType) {
		this.userFileType = userFileType;
	}

	public String getOldFileId() {
		return oldFileId;
	}

	public void setOldFileId(String oldFileId) {
		this.oldFileId = oldFileId;
	}

	public String getNewFileName() {
		return newFileName;
	}

	public void setNewFileName(String newFileName) {
		this.newFileName = newFileName;
	}

	public void setUserUserId(String userUserId) {
		this.userUserId = userUserId;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public void setUserFileName(String userFileName) {
		this.userFileName = userFileName;
	}
}
