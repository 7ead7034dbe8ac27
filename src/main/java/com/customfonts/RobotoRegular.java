/*
 * Each constructor applies the typeface after TextView has read its XML attributes, so the
 * layout's fontFamily or typeface is overridden.
 */
package com.customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView drawn in Roboto Regular, the platform's "sans-serif" family.
 */
public class RobotoRegular extends TextView {

    public RobotoRegular(Context context) {
        super(context);
        applyTypeface();
    }

    public RobotoRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public RobotoRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface();
    }

    /**
     * NORMAL selects the family's upright regular style; an unknown family name falls back to the
     * default font.
     */
    private void applyTypeface() {
        setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }
}
