/*
 * Lists the marker kinds, flags TEXT, EMAIL and NAME as needing IME input, and maps subtype
 * strings to a kind.
 */
package com.zalvetra.zenvirel.signdoc.markers

import kotlin.text.equals

enum class MarkerType(val isImeRequired: Boolean = false) {
    NONE,
    DATE,
    TEXT(true),
    EMAIL(true),
    NAME(true),
    SIGNATURE,
    INITIAL,
    CHECKBOX;

    companion object {
        /**
         * Matching ignores case, so "Checkbox" gives CHECKBOX. Any unlisted string, "initial"
         * included, gives NONE.
         */
        fun getMarkerType(subType: String): MarkerType {
            return when {
                subType.equals("date", true) -> DATE
                subType.equals("name", true) -> NAME
                subType.equals("email", true) -> EMAIL
                subType.equals("text", true) -> TEXT
                subType.equals("initials", true) -> INITIAL
                subType.equals("signature", true) -> SIGNATURE
                subType.equals("checkbox", true) -> CHECKBOX
                else -> NONE
            }
        }
    }
}
