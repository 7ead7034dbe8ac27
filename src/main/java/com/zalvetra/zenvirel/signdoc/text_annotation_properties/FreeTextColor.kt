/*
 * Represents the three text colours and converts between a stored preference name, a list index
 * and an Android colour int, with BLACK (index 2) as the fallback for anything unrecognised.
 */
package com.zalvetra.zenvirel.signdoc.text_annotation_properties

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color

import com.zalvetra.zenvirel.R

import java.util.Locale

enum class FreeTextColor(val colorIndex: Int, private val colorString: String, val color: Int) {
    BLUE(0, "blue", Color.BLUE),
    RED(1, "red", Color.RED),
    BLACK(2, "black", Color.BLACK);

    companion object {
        fun getFontColorFromSettings(context: Context, sharedPreferences: SharedPreferences): FreeTextColor {
            val fontColorFromSettings = sharedPreferences.getString(context.getString(R.string.pref_font_color), null)
            // An absent or empty preference gives BLACK without any name matching.
            return if (fontColorFromSettings.isNullOrEmpty()) BLACK else getFontColor(fontColorFromSettings)
        }

        /**
         * Lowercasing with an English locale makes the match case-insensitive, so "Red" and "RED"
         * both give RED.
         */
        private fun getFontColor(fontName: String): FreeTextColor = when (fontName.lowercase(Locale.ENGLISH)) {
            "red" -> RED
            "blue" -> BLUE
            else -> BLACK
        }

        fun getFontColorFromIndex(id: Int): FreeTextColor {
            return when (id) {
                0 -> BLUE
                1 -> RED
                else -> BLACK
            }
        }

        /**
         * Only an exact colour int match counts, so any other colour, including a translucent
         * blue, gives index 2.
         */
        fun getFontIndexFromColor(colorCode: Int): Int {
            return when (colorCode) {
                Color.BLUE -> BLUE.colorIndex
                Color.RED -> RED.colorIndex
                else -> BLACK.colorIndex
            }
        }
    }
}
