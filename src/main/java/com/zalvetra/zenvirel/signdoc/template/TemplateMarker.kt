/*
 * Holds one template field's overlay data (square annotation, type, role colour, label string and
 * required flag). Two markers count as equal when their field ids match.
 */
package com.zalvetra.zenvirel.signdoc.template

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pspdfkit.annotations.SquareAnnotation

class TemplateMarker(private val fieldId: String?, val type:TemplateMarkerType?,
                     @ColorInt val roleColor: Int, @DrawableRes private val drawable: Int,
                     @StringRes val stringResId: Int, val annotation: SquareAnnotation, val isRequired:Boolean) {



    override fun equals(other: Any?): Boolean {
        val marker = other as TemplateMarker?
        return (marker != null && marker.fieldId == fieldId)
    }


}
