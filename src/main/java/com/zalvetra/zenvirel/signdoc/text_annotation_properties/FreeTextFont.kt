/*
 * Represents the three text font styles and converts a stored preference value, or an enum
 * fontName such as "Roboto-Bold", into a style, with NORMAL as the fallback for anything
 * unmatched.
 */
package com.zalvetra.zenvirel.signdoc.text_annotation_properties

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface

import com.zalvetra.zenvirel.R

enum class FreeTextFont(val fontName: String) {
    NORMAL("Roboto"),
    BOLD("Roboto-Bold"),
    ITALIC("Roboto-Italic");

    companion object {
        fun getFontFromSettings(context: Context, sharedPreferences: SharedPreferences): FreeTextFont {
            val fontFromSettings = sharedPreferences.getString(context.getString(R.string.pref_font_type), null)
            // An absent or empty preference gives NORMAL without reading any resource string.
            return if (fontFromSettings.isNullOrEmpty()) NORMAL else getFont(context, fontFromSettings)
        }

        /**
         * The preference is compared exactly, case included, with the font_italic and font_bold
         * resource strings, not with the enum's fontName values.
         */
        private fun getFont(context: Context, fontName: String): FreeTextFont {
            val resources = context.resources
            return when (fontName) {
                resources.getString(R.string.font_italic) -> ITALIC
                resources.getString(R.string.font_bold) -> BOLD
                else -> NORMAL
            }
        }

        /**
         * Takes an enum fontName, not a preference value; "Roboto" and unknown names give
         * Typeface.NORMAL.
         */
        fun getTextStyleFromFontName(fontName: String): Int {
            return when (fontName) {
                BOLD.fontName -> Typeface.BOLD
                ITALIC.fontName -> Typeface.ITALIC
                else -> Typeface.NORMAL
            }
        }
    }
}
