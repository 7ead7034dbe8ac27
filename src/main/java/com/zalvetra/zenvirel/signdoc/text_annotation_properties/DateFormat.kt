/*
 * Maps date-format choices between the text shown to users, an index and a date pattern, using two
 * arrays paired by position; any text or index that matches nothing falls back to the first entry.
 */
package com.zalvetra.zenvirel.signdoc.text_annotation_properties

import android.content.Context
import android.content.SharedPreferences

import com.zalvetra.zenvirel.R

object DateFormat {
    /**
     * Entry i here pairs with entry i of FORMAT_PATTERNS, so both arrays must keep the same order
     * and length.
     */
    val FORMAT_DISPLAY_TEXTS = arrayOf(
        "DD/MM/YY",
        "MM/DD/YY",
        "MM/DD/YYYY",
        "DD/MM/YYYY",
        "YYYY/MM/DD",
        "DD-MM-YYYY",
        "DD MMM YYYY",
        "D, Month yr",
        "DD.MM.YY",
        "DD.MM.YYYY")
    val FORMAT_PATTERNS = arrayOf(
        "dd/MM/yy",
        "MM/dd/yy",
        "MM/dd/yyyy",
        "dd/MM/yyyy",
        "yyyy/MM/dd",
        "dd-MMM-yyyy",
        "dd MMMM yyyy",
        "EEEE, dd MMMM yyyy",
        "dd.MM.yy",
        "dd.MM.yyyy")

    /**
     * A missing preference reads as the first display text, and stored text not in the list also
     * gives index 0.
     */
    fun getDefaultDateFormatIndexFromSettings(context: Context, sharedPref: SharedPreferences): Int {
        val key = context.getString(R.string.pref_date_format)
        val displayTextFromSettings =
            sharedPref.getString(key, FORMAT_DISPLAY_TEXTS.first()) ?: FORMAT_DISPLAY_TEXTS.first()
        return findDateFormatIndexFromDisplayText(displayTextFromSettings)
    }

    fun findSuitableDateFormatFromIndex(dateIndex: Int): String {
        // An index outside 0..9, such as -1 or 10, gives the first pattern.
        return if (dateIndex in FORMAT_PATTERNS.indices) FORMAT_PATTERNS[dateIndex]
        else FORMAT_PATTERNS.first()
    }

    fun findSuitablePatternFromDisplayText(displayFormat: String): String {
        FORMAT_DISPLAY_TEXTS.forEachIndexed { index, dateFormat ->
            if (dateFormat == displayFormat) return FORMAT_PATTERNS[index]
        }
        return findSuitableDateFormatFromIndex(0)
    }

    fun findDateFormatIndexFromDisplayText(displayFormat: String): Int {
        FORMAT_DISPLAY_TEXTS.forEachIndexed { index, dateFormat ->
            if (dateFormat == displayFormat) return index
        }
        return 0
    }
}
