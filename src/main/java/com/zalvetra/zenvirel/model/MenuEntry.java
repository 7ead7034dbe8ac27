package com.zalvetra.zenvirel.model;

/**
 * This class is used to represent the Menu options
 */
public class MenuEntry {
    // The type and the text that are to be shown
    private String mType;
    private String mText;
    // Optional label shown instead of mText (may hold a line break); null when none was given.
    private String mDisplayText;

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

    /**
     * An entry whose button shows displayText instead of its text.
     */
    public MenuEntry(String sType, String sText, String displayText) {
        this(sType, sText);
        this.mDisplayText = displayText;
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

    /*
    The label to show instead of the text, or null to show the text
     */
    public String getmDisplayText() {
        return mDisplayText;
    }

}
