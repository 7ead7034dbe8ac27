package com.zalvetra.zenvirel.model;

/**
 * This class is used to represent the Menu options
 */
public class MenuEntry {
    // The type and the text that are to be shown
    private String mType;
    private String mText;

    /**
     * The constructor that is used to initialize the
     * MenuEntry with this.
     *
     * @param sType
     * @param sText
     */
    public MenuEntry(String sType, String sText) {
        // Type and text are fixed here, since the class has no setters.
        this.mType = sType;
        this.mText = sText;
    }

    /*
    return the type that is passed as the parameter
     */
    public String getType() {
        return mType;
    }

    /*
    The text that needs to be displayed
     */
    public String getText() {
        return mText;
    }

}
