/*
 * Checks how the date pattern table and the font colour and font style lookups turn stored
 * preference strings, indices and colour values into results. It also checks what each lookup
 * returns when its input is unknown, out of range or absent. Both tests use one private
 * preferences file and clear it before reading, so a value left by the other test cannot change a
 * fallback case.
 */
package com.zalvetra.zenvirel.signdoc.text_annotation_properties;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.zalvetra.zenvirel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The date and text settings that the viewer's date and text fields are drawn with. */
@RunWith(RobolectricTestRunner.class)
public class TextAnnotationFormatTest {

    /**
     * Robolectric's application context opens the preferences and also resolves the preference key
     * strings from resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A named private store, not the default one, so these tests touch only their own keys.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("text_annotation_test", Context.MODE_PRIVATE);

    @Test
    public void dateFormatChoicesMapToPatternsAndFallBackToTheFirst() {
        DateFormat formats = DateFormat.INSTANCE;
        // Each display text picks its own pattern, and the pattern formats a date as shown.
        String pattern = formats.findSuitablePatternFromDisplayText("DD.MM.YYYY");
        assertEquals("dd.MM.yyyy", pattern);
        Calendar day = Calendar.getInstance();
        // Only year, month and day are set; the pattern has no time fields, so the clock time left
        // in the Calendar cannot change the result.
        day.set(2024, Calendar.MARCH, 7);
        // A fixed locale keeps the output independent of the test machine; March is month 3, so 7
        // March 2024 becomes 07.03.2024.
        assertEquals("07.03.2024", new SimpleDateFormat(pattern, Locale.ENGLISH).format(day.getTime()));
        // Index 7 selects the long pattern with the weekday and month names.
        assertEquals("EEEE, dd MMMM yyyy", formats.findSuitableDateFormatFromIndex(7));

        // Unknown texts and out-of-range indices give the first format.
        assertEquals("dd/MM/yy", formats.findSuitablePatternFromDisplayText("YY-MM"));
        assertEquals("dd/MM/yy", formats.findSuitableDateFormatFromIndex(-1));
        // The array length is the first index past the end, so this checks the upper bound of the
        // fallback, as -1 checks the lower.
        assertEquals("dd/MM/yy", formats.findSuitableDateFormatFromIndex(formats.getFORMAT_PATTERNS().length));

        // The stored setting is read by its display text; nothing stored gives index 0.
        prefs.edit().clear().commit();
        // With the key absent the lookup yields index 0, the same first format the fallbacks use.
        assertEquals(0, formats.getDefaultDateFormatIndexFromSettings(context, prefs));
        prefs.edit().putString(context.getString(R.string.pref_date_format), "YYYY/MM/DD").commit();
        // The stored value is the display text, not the pattern; "YYYY/MM/DD" sits at position 4
        // of the table.
        assertEquals(4, formats.getDefaultDateFormatIndexFromSettings(context, prefs));
    }

    @Test
    public void fontColourAndStyleSettingsAreReadWithTheirFallbacks() {
        String colourKey = context.getString(R.string.pref_font_color);
        prefs.edit().clear().commit();
        // An empty store gives black.
        assertEquals(FreeTextColor.BLACK, FreeTextColor.Companion.getFontColorFromSettings(context, prefs));
        prefs.edit().putString(colourKey, "Red").commit();
        assertEquals(FreeTextColor.RED, FreeTextColor.Companion.getFontColorFromSettings(context, prefs));
        prefs.edit().putString(colourKey, "green").commit();
        // A name the lookup does not recognise also falls back to black.
        assertEquals(FreeTextColor.BLACK, FreeTextColor.Companion.getFontColorFromSettings(context, prefs));
        // Index and colour value round-trip; any other colour counts as black.
        assertEquals(FreeTextColor.BLUE, FreeTextColor.Companion.getFontColorFromIndex(
                FreeTextColor.Companion.getFontIndexFromColor(android.graphics.Color.BLUE)));
        // An opaque ARGB colour with no entry of its own gets black's index.
        assertEquals(FreeTextColor.BLACK.getColorIndex(), FreeTextColor.Companion.getFontIndexFromColor(0xFF00FF00));

        String fontKey = context.getString(R.string.pref_font_type);
        // The stored value is the font's resource string, so it is written through getString
        // rather than as a literal.
        prefs.edit().putString(fontKey, context.getString(R.string.font_bold)).commit();
        FreeTextFont font = FreeTextFont.Companion.getFontFromSettings(context, prefs);
        assertEquals(FreeTextFont.BOLD, font);
        // The font's name converts back to the Typeface style constant used for drawing.
        assertEquals(Typeface.BOLD, FreeTextFont.Companion.getTextStyleFromFontName(font.getFontName()));
        prefs.edit().putString(fontKey, "Comic").commit();
        // An unknown font name falls back to the normal font.
        assertEquals(FreeTextFont.NORMAL, FreeTextFont.Companion.getFontFromSettings(context, prefs));
    }
}
