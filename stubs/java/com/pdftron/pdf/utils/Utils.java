// Stand-in for the PDF SDK's UI helpers (com.pdftron.pdf.utils.Utils): colour and unit conversions.
package com.pdftron.pdf.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.pdftron.pdf.ColorPt;

public final class Utils {

    private Utils() {
    }

    /** An Android colour int as an RGB ColorPt with components in 0..1. */
    public static ColorPt color2ColorPt(int color) {
        return new ColorPt(Color.red(color) / 255.0, Color.green(color) / 255.0, Color.blue(color) / 255.0);
    }

    public static int colorPt2color(ColorPt colorPt) {
        return colorPt.toArgb();
    }

    public static float convDp2Pix(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float convPix2Dp(Context context, float pix) {
        return pix / context.getResources().getDisplayMetrics().density;
    }
}
