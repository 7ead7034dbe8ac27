/*
 * Static helpers that turn CSS-style color strings into packed Android color ints and attach a
 * drawable resource to one side of a TextView.
 */
package app.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

public abstract class ColorUtils {

    /**
     * Reads the text between the first '(' and first ')', e.g. "argb(10, 20, 30, 0.5)"; the fourth
     * value is an alpha fraction scaled to 0-255 and rounded, so 0.5 gives 128.
     */
    public static int parseArgb(String argb) {
        String int_argb_string = argb.substring(argb.indexOf('(') + 1, argb.indexOf(')'));
        String[] int_argb_value = int_argb_string.replaceAll(" ", "").split(",");

        return Color.argb((int) (255 * Float.parseFloat(int_argb_value[3]) + 0.5F),
                Integer.parseInt(int_argb_value[0]), Integer.parseInt(int_argb_value[1]),
                Integer.parseInt(int_argb_value[2]));
    }

    public static int parseRgb(String rgb) {

        // Expects three comma-separated integers; a missing ')' makes substring throw, and fewer
        // values throw ArrayIndexOutOfBoundsException.
        String int_rgb_string = rgb.substring(rgb.indexOf('(') + 1, rgb.indexOf(')'));
        String[] int_rgb_value = int_rgb_string.replaceAll(" ", "").split(",");

        return Color.rgb(Integer.parseInt(int_rgb_value[0]), Integer.parseInt(int_rgb_value[1]),
                Integer.parseInt(int_rgb_value[2]));
    }

    public static void setStartDrawable(int id, TextView textView) {
        Drawable playOverlay = AppCompatResources.getDrawable(textView.getContext(), id);
        // The drawable goes in the right slot and the other three slots are cleared.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, playOverlay, null);
    }

    public static void setEndDrawable(int id, TextView textView) {
        Drawable playOverlay = AppCompatResources.getDrawable(textView.getContext(), id);
        textView.setCompoundDrawablesWithIntrinsicBounds(playOverlay, null, null, null);
    }
}
