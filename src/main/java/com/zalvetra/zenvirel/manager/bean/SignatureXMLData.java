package com.zalvetra.zenvirel.manager.bean;

/**
 * Holds one signature placement. Page, size and position are all kept as strings and never parsed
 * here, so their number format is left to whoever sets and reads them. Unset fields stay null.
 */
public class SignatureXMLData {
	
	private String signFileName = null;
	private String docPageNumber = null;
	private String signWidth = null;
	private String signHeight = null;
	/**
	 * These coordinates are stored unchanged, unlike TextXMLData, which shifts docY.
	 */
	private String docX = null;
	private String docY = null;

	/**
	 * @return the signFileName
	 */
	public String getSignFileName() {
		return signFileName;
	}

	/**
	 * @param signFileName the signFileName to set
	 */
	public void setSignFileName(String signFileName) {
		this.signFileName = signFileName;
	}

	/**
	 * @return the docPageNumber
	 */
	public String getDocPageNumber() {
		return docPageNumber;
	}

	/**
	 * @param docPageNumber the docPageNumber to set
	 */
	public void setDocPageNumber(String docPageNumber) {
		this.docPageNumber = docPageNumber;
	}

	/**
	 * @return the signWidth
	 */
	public String getSignWidth() {
		return signWidth;
	}

	/**
	 * @param signWidth the signWidth to set
	 */
	public void setSignWidth(String signWidth) {
		this.signWidth = signWidth;
	}

	/**
	 * @return the signHeight
	 */
	public String getSignHeight() {
		return signHeight;
	}

	/**
	 * @param signHeight the signHeight to set
	 */
	public void setSignHeight(String signHeight) {
		this.signHeight = signHeight;
	}

	/**
	 * @return the docX
	 */
	public String getDocX() {
		return docX;
	}

	/**
	 * @param docX the docX to set
	 */
	public void setDocX(String docX) {
		this.docX = docX;
	}

	/**
	 * @return the docY
	 */
	public String getDocY() {
		return docY;
	}

	/**
	 * @param docY the docY to set
	 */
	public void setDocY(String docY) {
		this.docY = docY;
	}

		
}
