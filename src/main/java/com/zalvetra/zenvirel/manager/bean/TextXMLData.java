package com.zalvetra.zenvirel.manager.bean;

/**
 * Holds one piece of placed text. Every value is a string. Only setDocY parses anything, so the
 * other fields accept any text, and unset ones stay null.
 */
public class TextXMLData {

	private String userText = null;
	private String docPageNumber = null;
	private String textSize = null;
	private String textFontName = null;
	private String textFontColor = null;
	private String textFontStyleBold = null;
	private String textFontStyleItalics = null;
	private String docX = null;
	private String docY = null;

	/**
	 * @return the userText
	 */
	public String getUserText() {
		return userText;
	}

	/**
	 * @param userText the userText to set
	 */
	public void setUserText(String userText) {
		this.userText = userText;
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
	 * @return the textSize
	 */
	public String getTextSize() {
		return textSize;
	}

	/**
	 * @param textSize the textSize to set
	 */
	public void setTextSize(String textSize) {
		this.textSize = textSize;
	}

	/**
	 * @return the textFontName
	 */
	public String getTextFontName() {
		return textFontName;
	}

	/**
	 * @param textFontName the textFontName to set
	 */
	public void setTextFontName(String textFontName) {
		this.textFontName = textFontName;
	}

	/**
	 * @return the textFontColor
	 */
	public String getTextFontColor() {
		return textFontColor;
	}

	/**
	 * @param textFontColor the textFontColor to set
	 */
	public void setTextFontColor(String textFontColor) {
		this.textFontColor = textFontColor;
	}

	/**
	 * @return the textFontStyleBold
	 */
	public String getTextFontStyleBold() {
		return textFontStyleBold;
	}

	/**
	 * @param textFontStyleBold the textFontStyleBold to set
	 */
	public void setTextFontStyleBold(String textFontStyleBold) {
		this.textFontStyleBold = textFontStyleBold;
	}

	/**
	 * @return the textFontStyleItalics
	 */
	public String getTextFontStyleItalics() {
		return textFontStyleItalics;
	}

	/**
	 * @param textFontStyleItalics the textFontStyleItalics to set
	 */
	public void setTextFontStyleItalics(String textFontStyleItalics) {
		this.textFontStyleItalics = textFontStyleItalics;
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
	 * Stores docY shifted by half the text size; the text size must be set first.
	 * @param docY the docY to set
	 */
	public void setDocY(String docY) {
		// Integer division halves the size: a size of "15" gives 7, so a docY of "100" is stored
		// as "107". A null or non-integer size or docY, such as "12.5", makes parseInt throw
		// NumberFormatException.
		int fntSize = Integer.parseInt(getTextSize()) / 2;
		int tempDocY = Integer.parseInt(docY) + fntSize;
		// The shifted value is what getDocY returns. Each call shifts only the value passed in, so
		// setting docY again does not add the offset twice.
		this.docY = "" +  tempDocY;			
	}						

}
