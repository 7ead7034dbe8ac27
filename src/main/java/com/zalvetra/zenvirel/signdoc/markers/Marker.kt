/*
 * Turns a PSPDFKit form element into a marker by reading its name as URL-safe Base64 of a JSON
 * object that gives the type, signer, required flag, colors and id. createMarkerFromFormElement
 * decodes that object, looks up the label string resource and parses the rgba color, and it
 * returns null on any failure. prevMarker, nextMarker, isFilled and value start empty or false and
 * are not set in this class. getMarkerIdFromName reads only the id and, unlike the factory, lets
 * decoding or JSON errors reach the caller.
 */
package com.zalvetra.zenvirel.signdoc.markers

import android.graphics.Color
import android.util.Base64

import com.zalvetra.zenvirel.Log
import com.zalvetra.zenvirel.R
import com.pspdfkit.annotations.VerticalTextAlignment
import com.pspdfkit.forms.FormElement
import com.pspdfkit.forms.TextFormElement

import java.nio.charset.StandardCharsets
import java.util.regex.Pattern

import org.json.JSONObject

class Marker(val formElement: FormElement, val markerType: MarkerType, val signerName: String, val signerId:  String, val additionalInfo: String,
             val isRequired: Boolean, val annotationColor: Int, private val signerColor: String, val markerId: String,
             val pageIndex: Int, val stringResId: Int) {
    var prevMarker: Marker? = null
    var nextMarker: Marker? = null
    var isFilled: Boolean = false
    var value: Any? = null

    companion object {

        fun createMarkerFromFormElement(formElement: FormElement): Marker? {
            try {

                // A bad Base64 name, malformed JSON, a missing required key or a non-boolean
                // se_required throws here or below, and the catch turns that into a null result.
                val jsonObject = JSONObject(String(Base64.decode(formElement.name, Base64.URL_SAFE), StandardCharsets.UTF_8))
                Log.d("marker", "value : " + jsonObject)
                val markerType = MarkerType.getMarkerType(jsonObject.getString("se_sub_type"))
                val signerName = jsonObject.getString("se_signer_name")
                val signerId = jsonObject.getString("se_signer_id")
                // se_additional_info is the only optional key; when it is absent, it becomes an
                // empty string.
                val additionalInfo = if (jsonObject.has("se_additional_info")) jsonObject.getString("se_additional_info") else ""
                val isRequired = jsonObject.getBoolean("se_required")
                val annotationColor = jsonObject.getString("se_annot_color")
                val signerColor = jsonObject.getString("se_signer_color")
                val markerId = jsonObject.getString("se_marker_id")
                val pageIndex = formElement.annotation.pageIndex
                val stringResId = getStringResId(markerType)
                // This changes the document itself: text fields are switched to bottom vertical
                // alignment while their marker is built.
                if (formElement is TextFormElement) {
                    formElement.annotation.verticalTextAlignment = VerticalTextAlignment.BOTTOM
                }
                val defaultMarkerColor = parseMarkerColor(annotationColor)
                return Marker(formElement, markerType, signerName, signerId, additionalInfo, isRequired, defaultMarkerColor, signerColor, markerId, pageIndex, stringResId)

            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }

        }

        /**
         * Types not listed here map to -1; the overlay never looks up a label for CHECKBOX
         * markers.
         */
        private fun getStringResId(markerType: MarkerType): Int {
            return when (markerType) {
                MarkerType.SIGNATURE -> R.string.annotationTypeSign
                MarkerType.INITIAL -> R.string.annotationTypeInitials
                MarkerType.NAME -> R.string.annotationTypeName
                MarkerType.EMAIL -> R.string.annotationTypeEmail
                MarkerType.DATE -> R.string.annotationTypeDate
                MarkerType.TEXT -> R.string.annotationTypeText
                else -> -1
            }
        }

        fun getMarkerIdFromName(name: String) : String{
            val jsonObject = JSONObject(String(Base64.decode(name, Base64.URL_SAFE), StandardCharsets.UTF_8))
            return jsonObject.getString("se_marker_id")
        }

        /**
         * Accepts only rgba(r, g, b, a) with channels from 0 to 255 and alpha written as 0, 1 or
         * 0.x. Alpha is scaled to 0..255 and truncated, so rgba(0, 128, 255, 0.5) gives argb(127,
         * 0, 128, 255). Any other form, such as hex or rgb(), yields white.
         */
        private fun parseMarkerColor(markerColorStr: String): Int {
            try {
                val rgbaMarkerColorRegex = "^rgba\\(\\s*(0|[1-9]\\d?|1\\d\\d?|2[0-4]\\d|25[0-5])\\s*,\\s*(0|[1-9]\\d?|1\\d\\d?|2[0-4]\\d|25[0-5])\\s*,\\s*(0|[1-9]\\d?|1\\d\\d?|2[0-4]\\d|25[0-5])\\s*,\\s*((0.[0-9]*)|[01])\\s*\\)$"
                val r = Pattern.compile(rgbaMarkerColorRegex)
                val m = r.matcher(markerColorStr)
                return if (m.matches()) {
                    val alpha = (m.group(4).toFloat() * 255).toInt()
                    Color.argb(alpha, Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)))
                } else {
                    Color.WHITE
                }
            } catch (e: Exception) {
                return  Color.WHITE //handling failed case for RGBA
            }

        }
    }

}
