/*
 * Lists three text styles, each tied to a font name. Its nested factory reads the chosen style
 * from shared preferences or turns a font name into an index. The stored preference holds a
 * localized label, which is compared against string resources rather than against the font names.
 */
package formatting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.zalvetra.zenvirel.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum FontStyle {
    NORMAL("Helvetica"),
    BOLD("Helvetica-Bold"),
    ITALIC("Helvetica-Italic");

    private final String fontName;
    public static final InkColorFactory factory = new InkColorFactory(null);


    public final String getFontName() {
        return this.fontName;
    }

    private FontStyle(String fontName) {
        this.fontName = fontName;
    }

    public static final class InkColorFactory {
        public InkColorFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Roboto-Italic gives 2 and Roboto-Bold gives 1, matching the ordinals of ITALIC and BOLD.
         * Any other name gives 0.
         */
        public final int fontNameToIndex(String fontName) {
            Intrinsics.checkNotNullParameter(fontName, "fontName");
            return Intrinsics.areEqual(fontName, "Roboto-Italic") ? 2 : (Intrinsics.areEqual(fontName, "Roboto-Bold") ? 1 : 0);
        }

        /**
         * A missing or empty preference, or one matching neither the italics nor the bold label,
         * yields NORMAL. Comparisons are exact, so any difference in case or wording also falls
         * back to NORMAL.
         */
        public final FontStyle load(Context context, SharedPreferences sharedPreferences) {
            FontStyle fontStyle = null;
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
            String formatStyle = sharedPreferences.getString(context.getString(R.string.formatting_text_format_key), null);
            if((formatStyle != null && formatStyle.length() != 0)) {
                Resources resources = context.getResources();
                if(Intrinsics.areEqual(formatStyle, resources.getString(R.string.formatting_text_format_italics))) {
                    fontStyle = FontStyle.ITALIC;
                }
                else if(Intrinsics.areEqual(formatStyle, resources.getString(R.string.formatting_text_format_bold))) {
                    fontStyle = FontStyle.BOLD;
                }
                else {
                    fontStyle = FontStyle.NORMAL;
                }
            }
            else {
                fontStyle = FontStyle.NORMAL;
            }
            return fontStyle;
        }

        private InkColorFactory() {
        }
    }
}
