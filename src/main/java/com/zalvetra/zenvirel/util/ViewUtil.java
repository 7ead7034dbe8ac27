/*
 * Static helpers that put a drawable resource at the start or end of a TextView, and turn an
 * rgba-style string into a packed ARGB int.
 */
package com.zalvetra.zenvirel.util;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

public class ViewUtil {


    public static void setDrawableStart(int resource, TextView textView) {
        final Context context = textView.getContext();
        // The three null positions clear any drawables already set there.
        textView.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(context, resource), null, null, null);
    }

    public static void setDrawableEnd(int resource, TextView textView) {
        final Context context = textView.getContext();
        textView.setCompoundDrawablesWithIntrinsicBounds(
                null, null, AppCompatResources.getDrawable(context, resource), null);
    }

    /**
     * After parentheses and commas are stripped, the string must hold four numbers separated by
     * single spaces. For "(254, 139, 11, 0.5)" alpha is 0.5 * 255 + 0.5 = 128.0, which rounds to
     * 128 when cast, so the result is argb(128, 254, 139, 11).
     */
    public static int parseColor(String stringColor) {
        //eg: (254, 139, 11, 0.5) to array of numbers
        String[] color = stringColor.replaceAll("[(),]","")
                .split(" ");

        //parse color
        float alfa = Float.valueOf(color[3]) * 255.0f + 0.5f;
        return Color.argb((int)alfa,
                Integer.valueOf(color[0]),
                Integer.valueOf(color[1]),
                Integer.valueOf(color[2])
        );
    }
}
