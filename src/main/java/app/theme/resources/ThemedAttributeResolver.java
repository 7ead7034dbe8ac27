/*
 * Static helpers that read styled attribute values from a TypedArray or TintTypedArray. Drawables
 * and colour lists are loaded through AppCompatResources by resource id first, then fall back to
 * the array's own getter. Dimensions that point at a theme attribute are resolved against the
 * context's theme. The caller owns and recycles the passed array; only the temporary array made
 * for dimensions is recycled here. Two font-scale checks complete the set.
 */
package app.theme.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.appcompat.widget.TintTypedArray;

import androidx.appcompat.content.res.AppCompatResources;

public abstract class ThemedAttributeResolver {

    /**
     * Returns null when the attribute is unset or holds no resource id, such as a raw value that
     * gives 0.
     */
    public static StyleResource getStyleResource(Context context, TypedArray a, int index) {
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                return new StyleResource(context, resourceId);
            }
        }
        return null;
    }

    /**
     * Lets a caller read one attribute when it is set and another index otherwise; nothing here
     * checks that defaultIndex itself has a value.
     */
    static int getValueIndexOrDefault(TypedArray a, int index, int defaultIndex) {
        return a.hasValue(index) ? index : defaultIndex;
    }

    /**
     * Resolves through AppCompatResources first. It falls back to the array's own drawable, which
     * may be null when the attribute is unset.
     */
    public static Drawable getThemedDrawable(
            Context context,
            TypedArray a,
            int index) {
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable drawable = AppCompatResources.getDrawable(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }

        return a.getDrawable(index);
    }

    public static int getThemedDimensionPixelSize(
            Context context,
            TypedArray a,
            int index,
            int defaultValue
    ) {
        TypedValue value = new TypedValue();
        // TYPE_ATTRIBUTE means the value is a theme attribute reference, and value.data holds that
        // attribute's id. It is resolved through the theme, and the temporary array is recycled so
        // it goes back to the pool.
        if (a.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
            TypedArray tempArray = context.getTheme().obtainStyledAttributes(new int[] {value.data});
            int dimensionPixelSize = tempArray.getDimensionPixelSize(0, defaultValue);
            tempArray.recycle();
            return dimensionPixelSize;

        }
        return a.getDimensionPixelSize(index, defaultValue);
    }

    /**
     * Same lookup as getColorStateList below, but for AppCompat's TintTypedArray.
     */
    public static ColorStateList getTintedColorStateList(
            Context context,
            TintTypedArray a,
            int index
    ) {
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList =
                        AppCompatResources.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }

        return a.getColorStateList(index);
    }


    public static ColorStateList getColorStateList(
            Context context,
            TypedArray a,
            int index
    ) {
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList =
                        AppCompatResources.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }

        return a.getColorStateList(index);
    }

    /**
     * A scale of 2.0 or more counts as both large and extra large, since the thresholds are 1.3
     * and 2.0.
     */
    public static boolean isLargeFont(Context context) {
        float fontScale = context.getResources().getConfiguration().fontScale;
        return fontScale >= 1.3f;
    }

    public static boolean isExtraLargeFont(Context context) {
        float fontScale = context.getResources().getConfiguration().fontScale;
        return fontScale >= 2.0f;
    }
}
