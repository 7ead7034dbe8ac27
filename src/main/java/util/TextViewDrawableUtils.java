package util;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Compound-drawable helpers for text views.
 */
public final class TextViewDrawableUtils {

    private TextViewDrawableUtils() {
    }

    /**
     * Puts the drawable at the end of the text (right in left-to-right layouts), keeping the
     * start, top and bottom drawables.
     */
    public static void setEndDrawable(int drawableRes, TextView textView) {
        Drawable end = AppCompatResources.getDrawable(textView.getContext(), drawableRes);
        Drawable[] current = textView.getCompoundDrawablesRelative();
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(current[0], current[1], end, current[3]);
    }
}
