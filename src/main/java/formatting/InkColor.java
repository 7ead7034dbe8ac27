/*
 * Defines three ink colors, each with a numeric code, a lowercase name and an ARGB value from
 * android.graphics.Color. A nested factory rebuilds a color from a saved preference name or from a
 * code. Every unrecognised input resolves to BLACK.
 */
package formatting;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.zalvetra.zenvirel.R;

import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum InkColor {
    BLUE(0, "blue", Color.BLUE),
    RED(1, "red", Color.RED),
    BLACK(2, "black", Color.BLACK);

    public static final InkColorFactory factory = new InkColorFactory(null);

    private final String colorName;
    private final int argb;
    /**
     * Codes 0, 1 and 2 follow declaration order, and fromCode maps the same numbers back.
     */
    private final int code;

    public final int getArgb() {
        return this.argb;
    }

    public final int getCode() {
        return this.code;
    }

    private InkColor(int code, String colorName, int argb) {
        this.code = code;
        this.colorName = colorName;
        this.argb = argb;
    }

    public static final class InkColorFactory {
        public InkColorFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Lowercases with Locale.ENGLISH so the result does not depend on the device locale. RED,
         * Red and red all give RED, and any other name gives BLACK.
         */
        private final InkColor fromName(String name) {
            Locale locale = Locale.ENGLISH;
            Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
            String lowerName = name.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerName, "this as java.lang.String).toLowerCase(locale)");
            String colorNameToCompare = lowerName;
            return Intrinsics.areEqual(colorNameToCompare, "blue") ? InkColor.BLUE : (Intrinsics.areEqual(colorNameToCompare, "red") ? InkColor.RED : InkColor.BLACK);
        }

        /**
         * A null or empty saved name gives BLACK without calling fromName.
         */
        public final InkColor load(Context context, SharedPreferences sharedPreferences) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
            String colorName = sharedPreferences.getString(context.getString(R.string.formatting_ink_color_key), null);
            return colorName != null && colorName.length() != 0 ? this.fromName(colorName) : InkColor.BLACK;
        }

        /**
         * 0 gives BLUE and 1 gives RED. 2 and every other value, negatives included, give BLACK.
         */
        public final InkColor fromCode(int colorCode) {
            InkColor defaultColor = null;
            switch(colorCode) {
                case 0:
                    defaultColor = InkColor.BLUE;
                    break;
                case 1:
                    defaultColor = InkColor.RED;
                    break;
                default:
                    defaultColor = InkColor.BLACK;
            }
            return defaultColor;
        }

        private InkColorFactory() {
        }

    }
}
