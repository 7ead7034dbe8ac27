package com.zalvetra.zenvirel.manager.bean;

/**
 * Every value, including size and times, is held as a string, so callers must parse them before
 * doing arithmetic or comparisons.
 */
public class FileDetail {

	private String id=null;
	private String fileType=null;
	private String name=null;
	private String createdTime = null;	
	private String modifiedTime=null;

	
	/**
	 * These accessors come before the field they use, which Java allows anywhere in the class.
	 */
	public String getModifiedPSTTime() {
		return modifiedPSTTime;
	}

	public void setModifiedPSTTime(String modifiedPSTTime) {
		this.modifiedPSTTime = modifiedPSTTime;
	}

	private String modifiedPSTTime=null;
	
	private String syncType=null;
	private String fileSize=null;
	
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return the fileType
	 */
	public String getFileType() {
		return fileType;
	}
	/**
	 * @param fileType the fileType to set
	 */
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * These accessors read and write createdTime even though their names say local.
	 */
	public String getLocalCreatedTime() {
		return createdTime;
	}
	public void setLocalCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}
	/**
	 * @return the modifiedTime
	 */
	public String getUnixModifiedTime() {
		return modifiedTime;
	}
	/**
	 * @param modifiedTime the modifiedTime to set
	 */
	public void setUnixModifiedTime(String modifiedTime) {
		this.modifiedTime = modifiedTime;
	}
	/**
	 * @return the syncType
	 */
	public String getSyncType() {
		return syncType;
	}
	/**
	 * @param syncType the syncType to set
	 */
	public void setSyncType(String syncType) {
		this.syncType = syncType;
	}
	/**
	 * @return the fileSize
	 */
	public String getFileSize() {
		return fileSize;
	}
	/**
	 * @param fileSize the fileSize to set
	 */
	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

}
