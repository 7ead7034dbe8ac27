/*
 * Builds navigation markers from the form fields of the PdfFragment's document, groups them by
 * page and tracks how many are filled. configureMarkers turns each form element into a Marker and
 * records a colour per signer. It then sorts the markers, links them in a ring through prevMarker
 * and nextMarker, counts them and files them in markerMap by page. getMarker maps a form element
 * back to its Marker. markAsFilled and markAsCleared keep the filled counters in step with each
 * marker's isFilled flag. restoreMarkers rebuilds the markers for the current document and then
 * copies state from an earlier manager.
 */
package com.zalvetra.zenvirel.signdoc.markers

import android.util.SparseArray
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.forms.FormElement
import com.pspdfkit.ui.PdfFragment

class MarkerManager(private val pdfFragment: PdfFragment) {

    /**
     * Holds one colour per signerId, and only the first marker seen for a signer sets it.
     */
    var mUserColorMap: MutableMap<String, Int> = mutableMapOf()
        private set

    /**
     * Stays null until configureMarkers finds at least one marker, so getMarker returns null
     * before then.
     */
    var markerMap: SparseArray<MutableList<Marker>>? = null
        private set

    var currentMarker: Marker? = null

    /**
     * Holds the earliest marker in sorted order: the lowest page, and on that page the largest top
     * value.
     */
    var firstMarker: Marker? = null
        private set

    var totalRequiredFieldCount: Int = 0
        private set

    var totalFieldCount: Int = 0
        private set

    var filledFieldCount: Int = 0
        private set

    var filledRequiredFieldCount: Int = 0
        private set

    /**
     * The counters are added to rather than reset, so a second call on the same manager adds onto
     * the earlier totals.
     */
    fun configureMarkers() {
        pdfFragment.document?.formProvider?.also {
            if (it.formElements.isNotEmpty()) {
                // Elements that yield a null marker still pass through setUserColorMap, which
                // ignores them, and are then dropped by filterNotNull.
                val markers: List<Marker?> = it.formElements.map { element ->
                    Marker.createMarkerFromFormElement(element).also { marker -> setUserColorMap(marker) }
                }
                // Order by page, then from the top of the page downwards
                val sortedMarkers = markers.filterNotNull().sortedWith(compareBy<Marker> {
                    marker -> marker.formElement.annotation.pageIndex
                }.thenByDescending {
                    marker -> marker.formElement.annotation.boundingBox.top
                })
                if (sortedMarkers.isNotEmpty()) {
                    markerMap = SparseArray()
                    val lastIndex = sortedMarkers.lastIndex
                    sortedMarkers.withIndex().forEach { (index, marker) ->
                        // Link markers in a circular chain for navigation
                        if (lastIndex > 0) {
                            marker.prevMarker = if (index == 0) sortedMarkers[lastIndex] else sortedMarkers[index - 1]
                            marker.nextMarker = if (index == lastIndex) sortedMarkers[0] else sortedMarkers[index + 1]
                        }
                        if (marker.isRequired) {
                            totalRequiredFieldCount++
                        }
                        totalFieldCount++
                        val markerList: MutableList<Marker> = markerMap!!.get(marker.pageIndex) ?: mutableListOf()
                        markerList.add(marker)
                        markerMap!!.put(marker.pageIndex, markerList)
                    }
                    firstMarker = sortedMarkers[0]
                }
            }
        }
    }

    fun clearMarkerInfoForNonEditMode() {
        currentMarker = null
        filledFieldCount = 0
        filledRequiredFieldCount = 0
    }

    /**
     * Looks up by the annotation's page index, then by the id parsed from the element name. It
     * returns null when the element or name is null, markers are unconfigured, parsing throws, or
     * nothing on that page matches.
     */
    fun getMarker(element: FormElement?): Marker? {
        if (element != null && element.name != null && markerMap != null) {
            val markerId = try {
                Marker.getMarkerIdFromName(element.name!!)
            } catch (e: Exception) {
                return null
            }
            val markers = markerMap!![element.annotation.pageIndex]
            return if (markers != null) {
                markers.firstOrNull { marker -> marker.markerId == markerId }
            } else null
        }
        return null
    }

    /**
     * The isFilled guard means repeated calls count a marker once and keep its first stored value.
     */
    fun markAsFilled(marker: Marker?, value: Any?) {
        if (marker != null && !marker.isFilled) {
            marker.isFilled = true
            filledFieldCount++
            if (marker.isRequired) {
                filledRequiredFieldCount++
            }
            marker.value = value
        }
    }

    /**
     * Only a filled marker is counted down, so calling this twice lowers the counters just once.
     */
    fun markAsCleared(marker: Marker) {
        if (marker.isFilled) {
            marker.isFilled = false
            filledFieldCount--
            if (marker.isRequired) {
                filledRequiredFieldCount--
            }
            marker.value = null
        }
    }

    private fun setUserColorMap(marker: Marker?) {
        if (marker != null) {
            if (!mUserColorMap.containsKey(marker.signerId)) {
                mUserColorMap[marker.signerId] = marker.annotationColor
            }
        }
    }

    /**
     * Markers of the old manager are matched to fresh ones through getMarker on their form
     * element. The counters are then copied over, replacing the sums configureMarkers just made.
     */
    fun restoreMarkers(manager: MarkerManager?) {
        configureMarkers()
        if (manager == null) {
            return
        }
        // Both managers now refer to the same map object.
        mUserColorMap = manager.mUserColorMap
        currentMarker = manager.currentMarker?.let { getMarker(it.formElement) }
        // Uses this manager's marker that matches the previous manager's firstMarker.
        firstMarker = manager.firstMarker?.let { getMarker(it.formElement) } ?: firstMarker
        totalRequiredFieldCount = manager.totalRequiredFieldCount
        totalFieldCount = manager.totalFieldCount
        filledFieldCount = manager.filledFieldCount
        filledRequiredFieldCount = manager.filledRequiredFieldCount

        pdfFragment.document?.formProvider?.formElements?.also { elements ->
            elements.forEach { element ->
                val annotationMarker = manager.getMarker(element)
                // isFilled is set directly, without touching the counters, because those were
                // copied above.
                getMarker(element)?.also { marker ->
                    marker.isFilled = annotationMarker != null && annotationMarker.isFilled
                }
                if (annotationMarker != null && getMarker(element) != null) {
                    // Text-like types take the old value. Checkbox, signature and initial take the
                    // page annotation named by the marker id when the old marker was filled, and
                    // null otherwise. NONE keeps its value.
                    when (getMarker(element)!!.markerType) {
                        MarkerType.TEXT, MarkerType.NAME, MarkerType.EMAIL, MarkerType.DATE ->
                            getMarker(element)!!.value = annotationMarker.value
                        MarkerType.CHECKBOX, MarkerType.SIGNATURE, MarkerType.INITIAL -> {
                            if (annotationMarker.isFilled) {
                                getMarker(element)!!.value = findAnnotationForFormElement(getMarker(element)!!)
                            } else {
                                getMarker(element)!!.value = null
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Returns the first annotation on the marker's page whose name equals markerId, or null when
     * the document, provider or a match is missing.
     */
    private fun findAnnotationForFormElement(marker: Marker): Annotation? {
        val pageIndex = marker.pageIndex
        val markerId = marker.markerId
        pdfFragment.document?.annotationProvider?.getAnnotations(pageIndex)?.also { annotations ->
            val element = annotations.firstOrNull { annotation -> annotation.name == markerId }
            if (element != null) {
                return element
            }
        }
        return null
    }
}
