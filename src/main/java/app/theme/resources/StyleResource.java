package app.theme.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * A text appearance style read once from its resource id: text size, text color and typeface
 * style. Values the style leaves out stay unset (size 0, color null) and are not applied.
 */
public class StyleResource {

    private static final int[] ATTRS = {
            android.R.attr.textSize,
            android.R.attr.textStyle,
            android.R.attr.textColor
    };

    public final int styleResId;
    public final float textSize;
    public final ColorStateList textColor;
    public final int textStyle;

    public StyleResource(Context context, int styleResId) {
        this.styleResId = styleResId;
        TypedArray a = context.obtainStyledAttributes(styleResId, ATTRS);
        try {
            textSize = a.getDimension(0, 0f);
            textColor = a.getColorStateList(2);
            textStyle = a.getInt(1, Typeface.NORMAL);
        } finally {
            a.recycle();
        }
    }

    /** Applies the style's values to the view; unset values leave the view's own. */
    public void applyTo(TextView textView) {
        if (textSize > 0f) {
            textView.getPaint().setTextSize(textSize);
        }
        if (textColor != null) {
            textView.setTextColor(textColor);
        }
        textView.setTypeface(textView.getTypeface(), textStyle);
    }
}
