/*
 * Each constructor runs TextView's own setup from XML before setting the typeface, so a fontFamily
 * or typeface from a layout or style never wins.
 */
package com.customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView drawn in Roboto Medium, the platform's "sans-serif-medium" family.
 */
public class RobotoMedium extends TextView {

    public RobotoMedium(Context context) {
        super(context);
        applyTypeface();
    }

    public RobotoMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public RobotoMedium(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface();
    }

    /**
     * NORMAL asks for the family's upright regular weight; a device without this family falls back
     * to its default font.
     */
    private void applyTypeface() {
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }
}
