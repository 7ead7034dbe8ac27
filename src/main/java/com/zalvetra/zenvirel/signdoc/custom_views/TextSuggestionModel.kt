/*
 * Holds one suggestion's value, type label and visibilities; by default the row shows and the type
 * hides.
 */
package com.zalvetra.zenvirel.signdoc.custom_views

import android.view.View

data class TextSuggestionModel(
        val value: String? = "",
        val type: String? = "",
        val parentViewVisibility: Int = View.VISIBLE,
        val typeViewVisibility: Int = View.GONE
)
