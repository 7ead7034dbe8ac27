/*
 * Holds the state of one menu button: its label, its screen rectangle, the measured text width, a
 * line index, four corner flags, an optional icon and a pressed flag. Only pressed(x, y) computes
 * anything; every other member stores or returns a value.
 */
package com.zalvetra.zenvirel.signdoc.tools.menu;

import android.graphics.Bitmap;
import android.graphics.RectF;

class MenuBtn {
    private String mLabel;
    private RectF mRectF;
    private float mTextWidth;
    private int mLine;
    private boolean mHasULCorner;
    private boolean mHasURCorner;
    private boolean mHasLRCorner;
    private boolean mHasLLCorner;
    public boolean showDisplayText;
    private Bitmap iconToDraw;
    private boolean mPressed = false;

    public void setLabel(String label) {
        mLabel = label;
    }

    /**
     * Keeps the given RectF reference as it is, so later edits to that object change the hit area.
     */
    void setRectF(RectF rectf) {
        mRectF = rectf;
    }

    public void setLine(int line) {
        mLine = line;
    }

    void setPressed(boolean pressed) {
        mPressed = pressed;
    }

    boolean getPressed() {
        return mPressed;
    }

    public String getLabel() {
        return mLabel;
    }

    RectF getRectF() {
        return mRectF;
    }

    /**
     * Needs setRectF first, because a null rectangle throws here. RectF.contains counts the left
     * and top edges as inside but not the right and bottom, so with (0, 0, 100, 40) the point
     * (100, 20) gives false.
     */
    boolean pressed(float x, float y) {
        return mRectF.contains(x, y);
    }

    void setTextWidth(float textWidth) {
        mTextWidth = textWidth;
    }

    float getTextWidth() {
        return mTextWidth;
    }

    public int getLine() {
        return mLine;
    }

    boolean hasULCorner() {
        return mHasULCorner;
    }

    boolean hasURCorner() {
        return mHasURCorner;
    }

    boolean hasLRCorner() {
        return mHasLRCorner;
    }

    boolean hasLLCorner() {
        return mHasLLCorner;
    }

    /**
     * The arguments run clockwise from upper-left, so lower-right comes before lower-left.
     */
    void setCornerInfo(boolean ul, boolean ur, boolean lr,
                       boolean ll) {
        mHasULCorner = ul;
        mHasURCorner = ur;
        mHasLRCorner = lr;
        mHasLLCorner = ll;
    }

    Bitmap getIconToDraw() {
        return iconToDraw;
    }

    void setIconToDraw(Bitmap iconToDraw) {
        this.iconToDraw = iconToDraw;
    }

    void setShowDisplayText(boolean showDisplayText) {
        this.showDisplayText = showDisplayText;
    }
}
