/*
 * Maps user-facing date format labels to date pattern strings through parallel arrays, where a
 * label and its pattern share an index. The short tables hold ten labels. The long tables repeat
 * those ten at the same indexes and add three named styles, so any short index is also valid in
 * the long tables. Every lookup falls back to index 0, label DD/MM/YY and pattern dd/MM/yy, on an
 * unknown label or an out-of-range index.
 */
package formatting;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.signdoc.utils.TextAnnotationProperties;

import kotlin.jvm.internal.Intrinsics;

public final class DateFormats {

    private DateFormats() {

    }

    public static final DateFormats INSTANCE = new DateFormats();

    private final static String[] shortDisplayFormats = new String[]{
            "DD/MM/YY", "MM/DD/YY", "MM/DD/YYYY", "DD/MM/YYYY", "YYYY/MM/DD", "DD-MMM-YYYY", "DD MMMM YYYY", "EEEE, DD MMM YYYY", "DD.MM.YY", "DD.MM.YYYY"
    };

    private final static String[] shortPatterns = new String[]{
            "dd/MM/yy", "MM/dd/yy", "MM/dd/yyyy", "dd/MM/yyyy", "yyyy/MM/dd", "dd-MMM-yyyy", "dd MMMM yyyy", "EEEE, dd MMM yyyy", "dd.MM.yy", "dd.MM.yyyy"
    };

    private final static String[] longDisplayFormats = new String[]{
            "DD/MM/YY", "MM/DD/YY", "MM/DD/YYYY", "DD/MM/YYYY", "YYYY/MM/DD", "DD-MMM-YYYY", "DD MMMM YYYY", "EEEE, DD MMM YYYY", "DD.MM.YY", "DD.MM.YYYY",
            "Medium: Month, Date, Year", "Full: Day, Month, Date, Year", "Long: Month, Date, Year"
    };

    /**
     * Indexes 10, 11 and 12 reuse earlier patterns: Medium maps to dd-MMM-yyyy, Full to EEEE, dd
     * MMM yyyy, and Long to dd MMMM yyyy.
     */
    private final static String[] longPatterns = new String[]{
            "dd/MM/yy", "MM/dd/yy", "MM/dd/yyyy", "dd/MM/yyyy", "yyyy/MM/dd", "dd-MMM-yyyy", "dd MMMM yyyy", "EEEE, dd MMM yyyy", "dd.MM.yy", "dd.MM.yyyy",
            "dd-MMM-yyyy", "EEEE, dd MMM yyyy", "dd MMMM yyyy"
    };

    public final int indexOfDisplayFormat(String displayFormat) {
        Intrinsics.checkNotNullParameter(displayFormat, "displayFormat");
        int length  = longDisplayFormats.length;
        for(int i = 0; i < length; i++) {
            if(Intrinsics.areEqual(longDisplayFormats[i], displayFormat)) {
                return i;
            }
        }

        return 0;
    }

    /**
     * An auto-sized annotation looks up its stored index in the long table, and any other
     * annotation uses the short one. For example, index 11 gives EEEE, dd MMM yyyy when auto-sized
     * but dd/MM/yy otherwise, because 11 is past the end of the short table.
     */
    public final String formatPattern(TextAnnotationProperties textAnnotationProperties) {
        Intrinsics.checkNotNullParameter(textAnnotationProperties, "textAnnotationProperties");
        return textAnnotationProperties.isAutoSize() ? longPatternAt(textAnnotationProperties.getDateFormat()) : shortPatternAt(textAnnotationProperties.getDateFormat());
    }

    public final String shortPatternAt(int index) {
        if(index >= 0 && index < shortPatterns.length) {
            return shortPatterns[index];
        }
        return shortPatterns[0];
    }

    /**
     * Reads the saved label, defaulting to DD/MM/YY, and searches only the short labels. A saved
     * long-only label such as Full: Day, Month, Date, Year therefore yields 0.
     */
    public final int loadDisplayFormatIndex(Context context, SharedPreferences sharedPref) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sharedPref, "sharedPref");
        String key  = context.getString(R.string.formatting_date_format_key);
        String value = sharedPref.getString(key, shortDisplayFormats[0]);
        String choice = value != null ? value : shortDisplayFormats[0];

        int length = shortDisplayFormats.length;
        for(int index = 0; index < length; index++) {
            if(Intrinsics.areEqual(shortDisplayFormats[index], choice)) {
                return index;
            }
        }

        return 0;
    }

    public final String longPatternAt(int index) {
       if(index >= 0 && index < longPatterns.length) {
           return longPatterns[index];
       }
       return longPatterns[0];
    }

    public final String longPatternFor(String displayFormat) {
        Intrinsics.checkNotNullParameter(displayFormat, "displayFormat");
        int length = longDisplayFormats.length;
        for(int i = 0; i < length; i++) {
            if(Intrinsics.areEqual(longDisplayFormats[i], displayFormat)) {
                return longPatterns[i];
            }
        }
        return longPatterns[0];
    }

    /**
     * Returns the shared array itself, so writing into it changes later lookups for every caller.
     */
    public final String[] getShortDisplayFormats() {
        return shortDisplayFormats;
    }

    /**
     * Checks bounds against shortPatterns, which has the same length as shortDisplayFormats.
     */
    public final String shortDisplayFormatAt(int index) {
        if(index < 0 || index >= shortPatterns.length) return shortDisplayFormats[0];
        return shortDisplayFormats[index];
    }

    public final String[] getShortPatterns() {
        return shortPatterns;
    }

}
