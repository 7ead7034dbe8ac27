/*
 * Each constructor lets TextView read its XML attributes first and only then sets the typeface, so
 * any fontFamily or typeface given in a layout or style is replaced.
 */
package com.customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView drawn in Roboto Light, the platform's "sans-serif-light" family.
 */
public class RobotoLight extends TextView {

    public RobotoLight(Context context) {
        super(context);
        applyTypeface();
    }

    public RobotoLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public RobotoLight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface();
    }

    /**
     * Typeface.create with NORMAL picks the family's regular style; a family the device lacks
     * falls back to the default font.
     */
    private void applyTypeface() {
        setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }
}
