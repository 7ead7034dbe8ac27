/*
 * Builds and manages on-screen markers for the fillable fields of a PDF shown in a PDFViewCtrl.
 * loadMarkers reads the document's fields into FormField objects grouped by page in markersByPage.
 * When no field qualifies, it reads free-text annotations for recipients who are not finished
 * instead. It then sorts the markers and links them into a ring that goToNextMarker and
 * goToPreviousMarker walk. setVisiblePages adds and removes marker views as pages scroll, and
 * setCurrentMarker rebuilds the highlighted one. fillMarker and signMarker change values under a
 * document lock and keep requiredCount and filledCount in step through MarkerCallback, so
 * loadMarkers must run before navigation or filling.
 */
package app.sign.form

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import annotation.signing.FeatureFlags
import app.sign.form.FormField.FieldType
import app.signdoc.binding.SignerType
import app.ui.AppLogger
import app.util.ZenviRelUtils
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.markers.CurrentMarkerView
import com.zalvetra.zenvirel.markers.MarkerView
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem
import com.pdftron.common.PDFNetException
import com.pdftron.pdf.Action
import com.pdftron.pdf.Annot
import com.pdftron.pdf.Destination
import com.pdftron.pdf.Field
import com.pdftron.pdf.PDFDoc
import com.pdftron.pdf.PDFViewCtrl
import com.pdftron.pdf.annots.CheckBoxWidget
import com.pdftron.pdf.annots.FreeText
import com.pdftron.pdf.annots.RadioButtonWidget
import com.pdftron.pdf.annots.TextWidget
import com.pdftron.pdf.annots.Widget
import com.pdftron.pdf.utils.Utils
import org.json.JSONObject
import java.util.Objects
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Instances come only from the companion's create method because the constructor is private; email
 * is used only to build signature image paths, and doc and pdfViewCtrl are expected to show the
 * same document.
 */
class MarkerEngine private constructor(
    private val context: Context,
    private val email: String,
    private val doc: PDFDoc,
    private val pdfViewCtrl: PDFViewCtrl,
    private val callback: MarkerCallback
) : FeatureFlags {

    /**
     * Keyed by page index. After loadMarkers sorts it, the map's iteration order is ascending page
     * order, and linkMarkers and selectFirstMarkerInMode rely on that order. The whole map is
     * replaced, not cleared, on each load and sort.
     */
    var markersByPage: LinkedHashMap<Int, MutableList<FormField>> = LinkedHashMap()
        private set

    /**
     * Maps a signer id to the first color seen for that signer; later colors for the same signer
     * are ignored by addSignerColor.
     */
    val colorsBySigner: MutableMap<String, String> = linkedMapOf()
    /**
     * Holds the extra highlight view drawn over the current marker in sign mode, so
     * removeMarkerViews and removeAllMarkerViews can take it off the view control. It is separate
     * from the marker's own views in marker.markers.
     */
    private var currentMarkerView: View? = null
    /**
     * Only setCurrentMarker and selectFirstMarkerInMode assign this. Navigation moves it along the
     * nextField and previousField links.
     */
    var currentMarker: FormField? = null
        private set

    /**
     * Holds requiredCount as it stood right after loadMarkers, so it stays fixed while
     * requiredCount changes with filling and clearing.
     */
    var snapshotCount: Int = 0
        private set
    /**
     * Counts required markers whose hasValue is true. Loading adds one per required marker,
     * fillMarker subtracts one when such a marker is filled, and signMarker adds it back when the
     * marker is cleared.
     */
    var requiredCount: Int = 0
        private set
    /**
     * Goes up by one in fillMarker and down by one in signMarker, only when the marker's hasValue
     * flag actually flips, so repeated fills of the same marker count once.
     */
    var filledCount: Int = 0
        private set

    /**
     * onCountChanged fires after every count change in fillMarker and signMarker. onTextChanged
     * receives the text of non-date text-type fills.
     */
    interface MarkerCallback {
        fun onCountChanged()
        fun onTextChanged(text: String)
    }

    /**
     * Starts in SENDER_VIEW_MODE; enterSignMode is the only place that changes it, to SIGN_MODE,
     * which in turn changes how createMarkerView colors and decorates views.
     */
    var mode: ViewMode = ViewMode.SENDER_VIEW_MODE
        private set

    /**
     * The pages whose marker views are currently attached; null means none are tracked, so the
     * next setVisiblePages treats every given page as newly visible.
     */
    private var visiblePages: IntArray? = null

    /**
     * A null array is ignored and leaves the existing views in place.
     */
    fun setVisiblePages(pages: IntArray?) {
        if (pages == null) return
        for (i in pages.indices) {
            AppLogger.debug(TAG, "visible pages: ${pages[i]}")
        }
        // Both calls compare against the old visiblePages, so the field must be replaced only
        // after them. Hidden pages lose their views first, then newly visible pages get theirs.
        removeHiddenPageViews(pages)
        reloadMarkersOnPages(pages)
        visiblePages = pages
    }

    /**
     * Satisfies FeatureFlags: templates count as editable only once enterSignMode has switched to
     * SIGN_MODE.
     */
    override fun isTemplateEditable(): Boolean = mode == ViewMode.SIGN_MODE

    /**
     * True only when the annotation is a widget whose field type is one of SIGNATURE_TYPES; a
     * PDFNetException while reading the field gives false.
     */
    fun isSignatureAnnot(annot: Annot): Boolean {
        return try {
            // 19: widget annotation
            annot.getType() == 19 &&
                isSignatureType(Widget(annot.getSDFObj()).getField().getType())
        } catch (e: PDFNetException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Expects the field value to be base64 JSON before the first dot, reads se_marker_id from it,
     * and looks only among markers on the annotation's own page. Any failure, such as bad base64,
     * bad JSON or a missing page list, yields null.
     */
    fun findMarkerForAnnot(annot: Annot): FormField? {
        return try {
            val field = Widget(annot).getField()
            val base64 = field.getValueAsString() ?: return null
            val decoded = Base64.decode(base64.split(".")[0], Base64.DEFAULT)
            val json = JSONObject(String(decoded, Charsets.UTF_8))
            // A missing key gives an empty id, which only matches a marker whose fieldName is also
            // empty.
            val markerId = json.optString("se_marker_id", "")
            markersByPage[annot.getPage().getIndex()]?.firstOrNull { it.fieldName == markerId }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Finds the marker an annotation belongs to from its own metadata rather than its field value.
     * Radio annotations are matched by their group_id custom data and all others by the text of
     * their NM entry, again only on the annotation's page.
     */
    fun findMarkerByGroup(annot: Annot): FormField? {
        return try {
            val page = annot.getPage().getIndex()
            val fieldType = annot.getCustomData("type") ?: return null
            // A missing group_id or NM entry gives null, which only matches a marker whose
            // fieldName is null.
            val groupId = if (fieldType == "radio") annot.getCustomData("group_id") else annot.getSDFObj()?.findObj("NM")?.getAsPDFText()
            markersByPage[page]?.firstOrNull { it.fieldName == groupId }
        } catch (_: Exception) {
            null
        }
    }

    /**
     * fromPdf picks how fields are decoded. When fromPdf is true, each field value carries base64
     * JSON; when false, the values come from annotation custom data. Recipients are used only in
     * the free-text fallback.
     */
    fun loadMarkers(recipients: List<RecipientItem>, fromPdf: Boolean) {
        try {
            markersByPage = LinkedHashMap()
            loadFields(fromPdf)
            // Free-text annotations are read only when no document field produced a marker.
            if (markersByPage.isEmpty()) {
                loadRecipientMarkers(recipients)
            }
            // requiredCount is not reset here, so on a second load the snapshot includes the count
            // left from the first.
            snapshotCount = requiredCount
            sortMarkersByPage()
            linkMarkers()
        } catch (e: PDFNetException) {
            e.printStackTrace()
        } catch (e: RuntimeException) {
            // Only a RuntimeException whose message matches one of the two companion codes,
            // ignoring case, shows a dialog; any other runtime failure ends the load silently with
            // whatever markers were built so far.
            if (ERROR_CODE_ONE.equals(e.message, ignoreCase = true)) {
                showErrorDialog(e.message)
            } else if (ERROR_CODE_TWO.equals(e.message, ignoreCase = true)) {
                showErrorDialog(e.message)
            }
        }
    }

    /**
     * ignoreNull set to true forces the views to be rebuilt even when marker is already current.
     */
    fun setCurrentMarker(marker: FormField, ignoreNull: Boolean) {
        try {
            if (currentMarker === marker && !ignoreNull) return
            // Removes the shared highlight view and this marker's own views. The marker's views
            // are recreated right after, now as the current one, so the highlight is added again
            // in sign mode.
            removeMarkerViews(marker)
            currentMarker = marker
            createMarkerViews(marker)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * signatureEditMode and the callback do not change how the markers load; the callback runs
     * only after the views for the visible pages have been rebuilt.
     */
    fun enterSignMode(signatureEditMode: SignerType, entryCallback: (() -> Unit)?) {
        mode = ViewMode.SIGN_MODE
        // Clearing every view also sets visiblePages to null, so the following setVisiblePages
        // recreates views for all visible pages in sign-mode style instead of only new ones.
        removeAllMarkerViews()
        setVisiblePages(pdfViewCtrl.getVisiblePages())
        entryCallback?.invoke()
    }

    /**
     * Returns the result of scrollToCurrentMarker, which is whether the new current marker has a
     * previous link; because linkMarkers closes the chain into a ring, a loaded marker keeps
     * stepping back past the first to the last.
     */
    fun goToPreviousMarker(): Boolean {
        // Any text typed into the current marker is committed or cleared before leaving it.
        refreshMarkerText(currentMarker)
        val previous = currentMarker?.previousField
        return if (previous != null) {
            setCurrentMarker(previous, false)
            scrollToCurrentMarker()
        } else {
            false
        }
    }

    /**
     * Returns false when there is no current marker, no next link, or missing page or bounds;
     * otherwise it scrolls to the new marker and reports whether it has a next link.
     */
    fun goToNextMarker(): Boolean {
        return try {
            val current = currentMarker ?: return false
            refreshMarkerText(current)
            val next = current.nextField ?: return false
            setCurrentMarker(next, false)
            val pageNumber = currentMarker?.pageNumber ?: return false
            val bounds = currentMarker?.bounds ?: return false
            // Pads the marker by 40 units on each side and clamps the top at 0. Example:
            // bottomLeft.x 100 and topRight.y 300 give top 60 and bottom 340; bottomLeft.x 20
            // gives top 0.
            val top = (bounds.bottomLeft.x - 40.0).toInt().coerceAtLeast(0)
            val bottom = (bounds.topRight.y + 40.0).toInt()
            val dest = Destination.createXYZ(doc.getPage(pageNumber), top, bottom, pdfViewCtrl.getZoom())
            pdfViewCtrl.executeAction(Action.createGoto(dest))
            // With the ring built by linkMarkers, this is true for every linked marker, so
            // stepping forward from the last marker wraps to the first.
            currentMarker?.nextField != null
        } catch (e: PDFNetException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Does nothing unless mode is SIGN_MODE; in that mode it picks the first marker of the first
     * page, in map order, whose list is not empty.
     */
    fun selectFirstMarkerInMode(mode: ViewMode) {
        for (page in markersByPage.keys) {
            val list = markersByPage[page] ?: continue
            if (mode != ViewMode.SIGN_MODE || list.isEmpty()) continue
            val marker = list[0]
            // Set before setCurrentMarker so scrollToCurrentMarker can read its bounds; passing
            // ignoreNull true then stops setCurrentMarker from returning early because the marker
            // is already current.
            currentMarker = marker
            scrollToCurrentMarker()
            setCurrentMarker(marker, true)
            return
        }
    }

    /**
     * Satisfies FeatureFlags: true once no required marker is left unfilled, for example after
     * three fills bring requiredCount from 3 to 0.
     */
    override fun isOfflineModeEnabled(): Boolean = requiredCount == 0

    /**
     * Scans every page's markers and stops at the first STAMP marker.
     */
    fun hasStampMarker(): Boolean {
        for (marker in markersByPage.values.flatten()) {
            if (marker.type == FieldType.STAMP) return true
        }
        return false
    }

    /**
     * signatureType only matters for SIGNATURE and INITIALS, where it picks the image file; widget
     * is only read for RADIO. Unlike a filled marker, a marker with hasValue true is still counted
     * as needing a value.
     */
    fun fillMarker(marker: FormField, text: String?, signatureType: Int, widget: Annot? = null) {
        try {
            // Every successful docLock call is paired with docUnlock in the finally below, even when filling
            // throws; if docLock itself throws, the method returns before docUnlock.
            pdfViewCtrl.docLock(true)
        } catch (e: PDFNetException) {
            AppLogger.debug(IN_PERSON, "exception : ${e.localizedMessage}")
            e.printStackTrace()
            return
        }
        try {
            when {
                marker.type == FieldType.DATE -> {
                    marker.setText(text)
                    marker.refreshFields()
                    pdfViewCtrl.update(marker.getFirstAnnot(), marker.pageNumber)
                }
                marker.type == FieldType.SIGNATURE || marker.type == FieldType.INITIALS -> {
                    // The image path comes from signaturePath, so each signature type maps to a
                    // fixed file in the app's files directory.
                    val signaturePath = signaturePath(signatureType)
                    // Collects markers of the same type on every page whose hasValue is already
                    // false, and stamps the same image on them as well as on marker.
                    val sameTypeMarkers = mutableListOf<FormField>()
                    for (entry in markersByPage) {
                        val filtered = entry.value.filter {
                            it.type == marker.type && !it.hasValue
                        }
                        sameTypeMarkers.addAll(filtered)
                    }
                    marker.stampImage(pdfViewCtrl, signaturePath)
                    for (marker2 in sameTypeMarkers) {
                        marker2.stampImage(pdfViewCtrl, signaturePath)
                    }
                }
                marker.type == FieldType.CHECK -> {
                    CheckBoxWidget(marker.getFirstAnnot()).check(true)
                    marker.refreshFields()
                    pdfViewCtrl.update(marker.getFirstAnnot(), marker.pageNumber)
                }
                marker.type == FieldType.RADIO -> {
                    // The radio group is reached through the passed widget, not through the
                    // marker's own annotations.
                    val radioGroup = RadioButtonWidget(widget).getField()
                    pdfViewCtrl.refreshAndUpdate(radioGroup.setValue(true))
                }
                // Types not matched above, such as text, name or email, only notify the callback
                // when the text is not empty; with null or empty text nothing in the document
                // changes, but the counts below still update.
                !text.isNullOrEmpty() -> {
                    callback.onTextChanged(text)
                    marker.refreshFields()
                    pdfViewCtrl.update(marker.getFirstAnnot(), marker.pageNumber)
                }
            }
            // Example: a required marker with hasValue true moves requiredCount from 3 to 2 and
            // filledCount from 0 to 1; a second fill finds hasValue false and leaves both counts
            // alone.
            if (marker.hasValue) {
                if (marker.required) requiredCount--
                filledCount++
                callback.onCountChanged()
            }
            // Marks the marker as filled, so refreshMarkerViews draws it with a blank label and an
            // outline-only background.
            marker.hasValue = false
            refreshMarkerViews(marker)
        } catch (e: PDFNetException) {
            AppLogger.debug(IN_PERSON, "exception : ${e.localizedMessage}")
            e.printStackTrace()
        } finally {
            pdfViewCtrl.docUnlock()
        }
    }

    /**
     * Undoes fillMarker: unchecks boxes, turns the radio group off, clears signature appearances,
     * or empties the text, all while the document is locked.
     */
    fun signMarker(marker: FormField, widget: Annot? = null) {
        try {
            pdfViewCtrl.docLock(true)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            when {
                marker.type == FieldType.CHECK -> {
                    val cb = CheckBoxWidget(marker.getFirstAnnot())
                    cb.check(false)
                    marker.refreshFields()
                    pdfViewCtrl.update(cb, marker.pageNumber)
                }
                marker.type == FieldType.RADIO -> {
                    val radioGroup = RadioButtonWidget(widget).getField()
                    pdfViewCtrl.refreshAndUpdate(radioGroup.setValue(false))
                }
                marker.type == FieldType.SIGNATURE || marker.type == FieldType.INITIALS -> {
                    marker.clearAppearance(pdfViewCtrl)
                    marker.refreshFields()
                    pdfViewCtrl.update(marker.getFirstAnnot(), marker.pageNumber)
                }
                else -> {
                    marker.setText("")
                    marker.refreshFields()
                    pdfViewCtrl.update(marker.getFirstAnnot(), marker.pageNumber)
                }
            }
            // Counts change only when the marker had been filled. For example, clearing a filled
            // required marker moves requiredCount from 2 to 3 and filledCount from 1 to 0.
            if (!marker.hasValue) {
                if (marker.required) requiredCount++
                filledCount--
                callback.onCountChanged()
            }
            // Marks the marker as unfilled again, so its views show the type label over a filled
            // background.
            marker.hasValue = true
            refreshMarkerViews(marker)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            pdfViewCtrl.docUnlock()
        }
    }

    /**
     * Returns an eight-digit hex ARGB string without a leading '#'; callers add it. Anything that
     * is not a strict rgba(...) string falls back to the app background color.
     */
    fun parseSignerColor(colorValue: String?): String {
        var hex = Integer.toHexString(
            ContextCompat.getColor(context, R.color.app_background_color_40)
        )
        // Channels must be whole numbers from 0 to 255. The fourth group holds the alpha as a
        // fraction such as 0.5, or as a single 0 or 1.
        val pattern = Pattern.compile(
            "^rgba\\(\\s*(0|[1-9]\\d?|1\\d\\d?|2[0-4]\\d|25[0-5])\\s*,\\s*(0|[1-9]\\d?|1\\d\\d?|2[0-4]\\d|25[0-5])\\s*,\\s*(0|[1-9]\\d?|1\\d\\d?|2[0-4]\\d|25[0-5])\\s*,\\s*((0.\\d*)|[01])\\s*\\)$"
        )
        val matcher: Matcher? = colorValue?.let(pattern::matcher)
        if (matcher != null && matcher.matches()) {
            // Alpha is scaled to 0 to 255 and truncated. For example, rgba(255, 0, 0, 0.5) gives
            // 127, which is 0x7f, so the result is 7fff0000.
            val alpha = (Objects.requireNonNull(matcher.group(4)).toFloat() * 255).toInt()
            val r = Objects.requireNonNull(matcher.group(1)).toInt()
            val g = Objects.requireNonNull(matcher.group(2)).toInt()
            val b = Objects.requireNonNull(matcher.group(3)).toInt()
            hex = "%08x".format(Color.argb(alpha, r, g, b))
        }
        return hex
    }

    /**
     * Only fields whose type is in SIGNATURE_TYPES become markers.
     */
    private fun loadFields(fromPdf: Boolean) {
        for (field in doc.getFieldIterator()) {
            if (field == null || !isSignatureType(field.getType())) continue
            // 2: radio button field
            val existing = if (field.getType() == 2) {
                if (fromPdf) {
                    findMarkerForAnnot(Widget(field.getSDFObj()))
                } else {
                    findMarkerByGroup(Widget(field.getSDFObj()))
                }
            } else {
                null
            }
            // A field with no matching marker starts a new one. A matched radio widget clears its
            // selection and is added to the existing marker's widgets.
            if (existing == null) {
                addFieldMarker(field, fromPdf)
            } else {
                existing.clearRadioSelection(field)
                existing.addWidget(field)
            }
        }
    }

    /**
     * Recipients whose status is finalized or declined are collected by id, so their annotations
     * get no marker.
     */
    private fun loadRecipientMarkers(recipients: List<RecipientItem>) {
        val finishedSignerIds = mutableListOf<String?>()
        for (recipient in recipients) {
            if (recipient.getSignedStatus() == "finalized" || recipient.getSignedStatus() == "declined") {
                finishedSignerIds.add(recipient.getRecipientId())
            }
        }
        // Pages are read from the view control, so every annotation in the document is visited.
        for (annot in getAllAnnots()) {
            // 2: free text annotation
            if (!finishedSignerIds.contains(annot.getCustomData("signer_id")) && annot.getType() == 2) {
                createMarkerFromAnnot(annot)?.let { marker ->
                    marker.hasValue = true
                    if (marker.required) requiredCount++
                    addMarkerToPage(marker.pageNumber, marker)
                }
            }
            // Runs for every annotation, marker or not. Types that FreeText cannot wrap fail
            // quietly in styleFreeText.
            styleFreeText(annot)
        }
    }

    /**
     * Chains markers in page order and then in list order. For example, page 1 [A, B] and page 3
     * [C] give A to B to C, with C.nextField set to A and A.previousField set to C.
     */
    private fun linkMarkers() {
        var firstMarker: FormField? = null
        var lastMarker: FormField? = null
        val iterator = markersByPage.keys.iterator()
        while (iterator.hasNext()) {
            val pageMarkers = markersByPage[iterator.next()] ?: continue
            if (firstMarker == null && pageMarkers.isNotEmpty()) {
                firstMarker = pageMarkers[0]
            }
            for (marker in pageMarkers) {
                if (lastMarker == null) {
                    marker.previousField = null
                } else {
                    marker.previousField = lastMarker
                    lastMarker.nextField = marker
                }
                lastMarker = marker
            }
        }
        // Closing the ring means a single marker links to itself in both directions.
        lastMarker?.nextField = firstMarker
        firstMarker?.previousField = lastMarker
    }

    /**
     * Both creation paths end the same way: the marker starts unfilled, counts toward
     * requiredCount if required, and is filed under its page.
     */
    private fun addFieldMarker(field: Field, fromPdf: Boolean) {
        val marker = if (fromPdf) markerFromBase64Field(field) else createMarkerFromField(field)
        marker?.let {
            it.clearRadioSelection(field)
            it.hasValue = true
            if (it.required) requiredCount++
            addMarkerToPage(it.pageNumber, it)
        }
    }

    /**
     * Reads the marker's metadata from base64 JSON placed before the first dot in the field value.
     * Any decode or JSON error returns null, so no marker is made for that field.
     */
    private fun markerFromBase64Field(field: Field): FormField? {
        return try {
            val marker = FormField()
            val encoded = field.getValueAsString()
            // When the field has no string value, the block is skipped and a blank FormField is
            // still returned.
            encoded?.let {
                val decoded = it.split(".")[0]
                val json = JSONObject(
                    String(Base64.decode(decoded, Base64.DEFAULT), Charsets.UTF_8)
                )
                marker.fieldName = json.optString("se_marker_id", "")
                val signerId = json.optString("se_signer_id")
                val color = json.optString("se_annot_color")
                marker.value = color
                val subtype = json.optString("se_sub_type", "")
                marker.setTypeFromSubtype(subtype)
                marker.addWidget(field)
                marker.required = json.optBoolean("se_required", false)
                // se_additional_info becomes the label only when the key exists; otherwise the
                // label is null.
                marker.label = if (json.has("se_additional_info")) {
                    json.getString("se_additional_info")
                } else {
                    null
                }
                marker.captureFieldBounds(field)
                marker.pageNumber = marker.getFirstAnnot()?.getPage()?.getIndex() ?: -1
                // The first color seen for a signer is kept, so markers later in field order
                // cannot override it.
                addSignerColor(signerId, color)
            }
            marker
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Builds a marker from annotation metadata instead of the field value; any PDF error returns
     * null.
     */
    private fun createMarkerFromField(field: Field): FormField? {
        return try {
            val marker = FormField()
            marker.setTypeFromField(field)
            marker.addWidget(field)
            // 2: radio button field
            if (field.getType() == 2) {
                marker.fieldName = marker.getFirstAnnot()?.getCustomData("group_id")
            } else {
                marker.fieldName = marker.getFirstAnnot()?.getSDFObj()?.findObj("NM")?.getAsPDFText()
            }
            // 3: text field
            if (field.getType() == 3) {
                // For text fields, required comes from the annotation's required custom data,
                // ignoring case; a missing value or any error counts as not required.
                marker.required = try {
                    val required = marker.getFirstAnnot()?.getCustomData("required")
                    required?.equals("true", ignoreCase = true) ?: false
                } catch (e: Exception) {
                    false
                }
            } else {
                // Other field types take required from the field's getFlag(1).
                marker.required = field.getFlag(1)
            }
            // The label comes from the date_format custom data whether or not the field is a date.
            marker.label = marker.getFirstAnnot()?.getCustomData("date_format")
            marker.captureFieldBounds(field)
            marker.pageNumber = marker.getFirstAnnot()?.getPage()?.getIndex() ?: -1
            marker
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Used for free-text annotations in the recipient fallback; errors return null.
     */
    private fun createMarkerFromAnnot(annot: Annot): FormField? {
        return try {
            val marker = FormField()
            val widget = annot.getUniqueID()
            // fieldName, type, annotation and required are set only when getUniqueID() is non-null and getType()
            // is 4; otherwise the marker is still returned with bounds and color.
            if (widget != null && widget.getType() == 4) {
                widget.getAsPDFText()?.let {
                    marker.fieldName = it
                    marker.setTypeFromAnnot(annot)
                    marker.addAnnotation(annot)
                    marker.required = annot.getCustomData("required") == "true"
                }
            }
            marker.captureBounds(annot)
            // The same color custom data fills both value, which sender mode parses for the view
            // color, and tooltip.
            marker.value = annot.getCustomData("color")
            marker.tooltip = annot.getCustomData("color")
            // pageNumber is -1 when no annotation was attached above.
            marker.pageNumber = marker.getFirstAnnot()?.getPage()?.getIndex() ?: -1
            marker
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Pages are 1-based and counted up to and including getPageCount; pages with no annotation
     * list are skipped.
     */
    private fun getAllAnnots(): List<Annot> {
        val annots = mutableListOf<Annot>()
        var page = 1
        val pageCount = pdfViewCtrl.getPageCount()
        while (page <= pageCount) {
            val pageAnnots = pdfViewCtrl.getAnnotationsOnPage(page)
            if (pageAnnots != null) {
                annots.addAll(pageAnnots)
            }
            page++
        }
        return annots
    }

    /**
     * An empty id or color is ignored, and an existing entry is never replaced.
     */
    private fun addSignerColor(signerId: String?, color: String?) {
        if (!signerId.isNullOrEmpty() && !color.isNullOrEmpty() && !colorsBySigner.containsKey(signerId)) {
            colorsBySigner[signerId] = color
        }
    }

    /**
     * Creates the page's list on first use, so markersByPage never holds an empty list for a page
     * it has not seen.
     */
    private fun addMarkerToPage(pageNumber: Int, marker: FormField) {
        val list = markersByPage[pageNumber] ?: mutableListOf()
        list.add(marker)
        markersByPage[pageNumber] = list
    }

    /**
     * Fills with the given color, including its alpha, and strokes a 1dp border with the same
     * color made fully opaque; radio markers get 10dp rounded corners.
     */
    private fun createFilledBackground(ctx: Context, color: String, marker: FormField): Drawable {
        val drawable = GradientDrawable()
        val colorInt = Color.parseColor(color)
        drawable.setColor(colorInt)
        if (marker.type == FieldType.RADIO) {
            drawable.setCornerRadius(Utils.convDp2Pix(ctx, 10.0f))
        }
        // Dropping alpha here keeps the border visible. For example, #66112233 fills at alpha 0x66
        // but strokes with opaque rgb(0x11, 0x22, 0x33).
        drawable.setStroke(
            ZenviRelUtils.dpToPx(1.0f, ctx).toInt(),
            Color.rgb(Color.red(colorInt), Color.green(colorInt), Color.blue(colorInt))
        )
        return drawable
    }

    /**
     * Same border and radio rounding as createFilledBackground, but the fill is 0, so only the
     * outline shows.
     */
    private fun createEmptyBackground(ctx: Context, color: String, marker: FormField): Drawable {
        val drawable = GradientDrawable()
        val colorInt = Color.parseColor(color)
        drawable.setColor(0)
        if (marker.type == FieldType.RADIO) {
            drawable.setCornerRadius(Utils.convDp2Pix(ctx, 10.0f))
        }
        drawable.setStroke(
            ZenviRelUtils.dpToPx(1.0f, ctx).toInt(),
            Color.rgb(Color.red(colorInt), Color.green(colorInt), Color.blue(colorInt))
        )
        return drawable
    }

    /**
     * Required markers get a trailing asterisk, for example Signature becomes Signature*. Types
     * not listed get an empty label.
     */
    private fun markerLabel(marker: FormField): String = when (marker.type) {
        FieldType.SIGNATURE ->
            if (marker.required) context.getString(R.string.signature) + "*"
            else context.getString(R.string.signature)
        FieldType.INITIALS ->
            if (marker.required) context.getString(R.string.initials) + "*"
            else context.getString(R.string.initials)
        FieldType.DATE ->
            if (marker.required) context.getString(R.string.date) + "*"
            else context.getString(R.string.date)
        FieldType.TEXT ->
            if (marker.required) context.getString(R.string.sign_option_text) + "*"
            else context.getString(R.string.sign_option_text)
        FieldType.NAME ->
            if (marker.required) context.getString(R.string.name) + "*"
            else context.getString(R.string.name)
        FieldType.EMAIL ->
            if (marker.required) context.getString(R.string.email) + "*"
            else context.getString(R.string.email)
        FieldType.STAMP ->
            if (marker.required) context.getString(R.string.stamp) + "*"
            else context.getString(R.string.stamp)
        else -> ""
    }

    /**
     * signatureType 4 and the default case build the file name from the signer's email. Any type
     * not listed, including -1 from refreshMarkerText, takes the default file.
     */
    private fun signaturePath(signatureType: Int): String = when (signatureType) {
        8 -> context.getFileStreamPath("in_person_signature.png").absolutePath
        9 -> context.getFileStreamPath("in_person_initials.png").absolutePath
        4 -> context.getFileStreamPath("${email}_initials.png").absolutePath
        13, 17 -> context.getFileStreamPath("signeasy_edited_initials.png").absolutePath
        10, 16 -> context.getFileStreamPath("signeasy_edited_signature.png").absolutePath
        else -> context.getFileStreamPath("$email.png").absolutePath
    }

    /**
     * Sets color 0 and opacity 0 so the annotation draws nothing; annotations FreeText cannot wrap
     * are skipped silently.
     */
    private fun styleFreeText(annot: Annot) {
        try {
            val freeText = FreeText(annot)
            freeText.setColor(Utils.color2ColorPt(0))
            freeText.setOpacity(0.0)
        } catch (_: PDFNetException) {
        }
    }

    /**
     * Uses the same 40-unit padding and top clamp as goToNextMarker. It returns whether the
     * current marker has a previous link, and false if there is no marker, no bounds, or a PDF
     * error.
     */
    private fun scrollToCurrentMarker(): Boolean {
        return try {
            val page = currentMarker?.pageNumber ?: return false
            val bounds = currentMarker?.bounds ?: return false
            val top = (bounds.bottomLeft.x - 40.0).toInt().coerceAtLeast(0)
            val bottom = (bounds.topRight.y + 40.0).toInt()
            val dest = Destination.createXYZ(doc.getPage(page), top, bottom, pdfViewCtrl.getZoom())
            pdfViewCtrl.executeAction(Action.createGoto(dest))
            currentMarker?.previousField != null
        } catch (e: PDFNetException) {
            AppLogger.error("Move to position exception ", "Exception:${e.message}")
            false
        }
    }

    /**
     * The dialog cannot be dismissed by touching outside it or pressing back; the message is fed
     * into the error_body format string and only the OK button closes it.
     */
    private fun showErrorDialog(message: String?) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(context)
        builder.setTitle(context.resources.getString(R.string.error_title))
        builder.setCancelable(false)
        builder.setMessage(context.resources.getString(R.string.error_body, message))
        builder.setPositiveButton(context.getString(R.string.ok)) { dialog, which -> dismissDialog(dialog, which) }
        builder.show()
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    /**
     * Restyles views that already exist without recreating them; a marker with no views is
     * skipped.
     */
    private fun refreshMarkerViews(marker: FormField) {
        val views = marker.markers ?: return
        for (view in views) {
            val textView = view.findViewById<TextView>(R.id.text_view)
            // An unfilled marker shows its label on a filled background; a filled one shows no
            // text and only an outline.
            if (marker.hasValue) {
                textView.setText(markerLabel(marker))
                val color = "#${Integer.toHexString(ContextCompat.getColor(context, R.color.app_background_color_40))}"
                val ctx: Context = pdfViewCtrl.getContext()
                val filled = createFilledBackground(ctx, color, marker)
                textView.setBackground(filled)
            } else {
                textView.setText("")
                val color = "#${Integer.toHexString(ContextCompat.getColor(context, R.color.app_background_color_40))}"
                val ctx: Context = pdfViewCtrl.getContext()
                val empty = createEmptyBackground(ctx, color, marker)
                textView.setBackground(empty)
            }
        }
    }

    /**
     * A radio marker gets one view per widget so every button in the group is outlined. Other
     * types get a view only for their first annotation.
     */
    private fun createMarkerViews(marker: FormField) {
        AppLogger.debug(TAG, "addMarkerView views")
        if (marker.type == FieldType.RADIO) {
            val widgets = marker.widgets ?: return
            val iterator = widgets.iterator()
            while (iterator.hasNext()) {
                createMarkerView(marker, iterator.next())
            }
        } else {
            val widget = marker.getFirstAnnot() ?: return
            createMarkerView(marker, widget)
        }
    }

    /**
     * Sender mode colors each view by its signer's color and always shows the label. Sign mode
     * uses the app background color and styles the view by whether it is filled.
     */
    private fun createMarkerView(marker: FormField, widget: Annot) {
        if (mode == ViewMode.SENDER_VIEW_MODE) {
            // marker.value holds an rgba string here; an unparsable one still falls back to the
            // app background color inside parseSignerColor.
            val color = if (marker.value == null) {
                "#${Integer.toHexString(ContextCompat.getColor(context, R.color.app_background_color_40))}"
            } else {
                "#" + parseSignerColor(marker.value)
            }
            val markerView = LayoutInflater.from(pdfViewCtrl.getContext()).inflate(
                R.layout.marker_view,
                null as ViewGroup?
            ) as MarkerView
            val rect = marker.getPaddedRect(widget)
            markerView.setTvBackground(createFilledBackground(pdfViewCtrl.getContext(), color, marker))
            markerView.setText(markerLabel(marker))
            pdfViewCtrl.addView(markerView)
            markerView.setRect(pdfViewCtrl, rect, marker.pageNumber)
            marker.addMarker(markerView)
        } else {
            val color = "#${Integer.toHexString(ContextCompat.getColor(context, R.color.app_background_color_40))}"
            val markerView = LayoutInflater.from(pdfViewCtrl.getContext()).inflate(
                R.layout.marker_view,
                null as ViewGroup?
            ) as MarkerView
            // The highlight view is made only for the current marker and never for radio markers.
            var currentMarkerView: CurrentMarkerView? = null
            if (marker === currentMarker && marker.type != FieldType.RADIO) {
                currentMarkerView = LayoutInflater.from(pdfViewCtrl.getContext()).inflate(
                    R.layout.current_marker_view,
                    null as ViewGroup?
                ) as CurrentMarkerView
            }
            val rect = marker.getPaddedRect(widget)
            // For an unfilled marker the highlight is added before the marker view, so the marker
            // view draws above it. For a filled marker the order is reversed, so the highlight
            // draws on top.
            if (marker.hasValue) {
                markerView.setTvBackground(createFilledBackground(pdfViewCtrl.getContext(), color, marker))
                markerView.setText(markerLabel(marker))
                currentMarkerView?.let {
                    pdfViewCtrl.addView(it)
                    this.currentMarkerView = it
                    it.setRect(pdfViewCtrl, rect, marker.pageNumber)
                }
                pdfViewCtrl.addView(markerView)
                markerView.setRect(pdfViewCtrl, rect, marker.pageNumber)
                marker.addMarker(markerView)
            } else {
                markerView.setTvBackground(createEmptyBackground(pdfViewCtrl.getContext(), color, marker))
                markerView.setText("")
                pdfViewCtrl.addView(markerView)
                currentMarkerView?.let {
                    pdfViewCtrl.addView(it)
                    this.currentMarkerView = it
                    it.setRect(pdfViewCtrl, rect, marker.pageNumber)
                }
                markerView.setRect(pdfViewCtrl, rect, marker.pageNumber)
                marker.addMarker(markerView)
            }
        }
    }

    /**
     * Only pages that were not in the previous visible set get views. The first call, with no
     * previous set, builds them for every given page.
     */
    private fun reloadMarkersOnPages(newPages: IntArray) {
        val previousPages = visiblePages
        val pagesToReload: List<Int> = if (previousPages == null) {
            newPages.asList()
        } else {
            newPages.filter { it !in previousPages }
        }
        for (page in pagesToReload) {
            val pageMarkers = markersByPage[page] ?: continue
            for (marker in pageMarkers) {
                // The current marker's old views, and the highlight, are removed first so they are
                // not duplicated. Other markers rely on removeHiddenPageViews having cleared their
                // views when their page left view.
                if (marker === currentMarker) {
                    removeMarkerViews(marker)
                }
                createMarkerViews(marker)
            }
        }
    }

    private fun sortMarkersByPage() {
        val sortedMap = LinkedHashMap<Int, MutableList<FormField>>()
        // Pages are ordered by ascending number; within a page markers are ordered by descending
        // topRight.y. The per-page lists are reordered in place.
        for (entry in markersByPage.entries.sortedWith(PageKeyComparator())) {
            sortedMap[entry.key] = entry.value
        }
        // The new map replaces the old one, so its insertion order, and with it navigation order,
        // follows the page numbers.
        markersByPage = sortedMap
        for (page in sortedMap.keys) {
            val list = sortedMap[page]
            if (list != null && list.size > 1) {
                list.sortWith(PositionComparator())
            }
        }
    }

    /**
     * Only pages in the old visible set that are not in the new one lose their views.
     */
    private fun removeHiddenPageViews(visible: IntArray) {
        val current = visiblePages
        if (current == null || current.isEmpty()) return
        val hiddenPages = current.filterNot { it in visible }
        for (page in hiddenPages) {
            markersByPage[page]?.let { views ->
                if (views.isEmpty()) return@let
                for (marker in views) {
                    val viewList = marker.markers ?: continue
                    try {
                        AppLogger.debug(TAG, "remove views: $page")
                        for (view in viewList) {
                            pdfViewCtrl.removeView(view)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // Runs even if removal throws, so the marker drops its views and will be
                        // rebuilt when its page returns.
                        marker.markers = null
                    }
                }
            }
        }
    }

    /**
     * Always removes the shared highlight view, whichever marker it belongs to.
     */
    private fun removeMarkerViews(marker: FormField) {
        currentMarkerView?.let { pdfViewCtrl.removeView(it) }
        marker.markers?.let { views ->
            for (view in views) {
                pdfViewCtrl.removeView(view)
            }
            marker.markers = null
        }
    }

    /**
     * Only markers on tracked visible pages are cleared. Views on other pages are expected to be
     * gone already through removeHiddenPageViews.
     */
    private fun removeAllMarkerViews() {
        val visible = visiblePages ?: return
        for (page in visible) {
            val markers = markersByPage[page]
            if (markers != null && markers.isNotEmpty()) {
                for (marker in markers) {
                    currentMarkerView?.let { view ->
                        if (marker === currentMarker) {
                            pdfViewCtrl.removeView(view)
                        }
                    }
                    marker.markers?.let { views ->
                        try {
                            for (view in views) {
                                pdfViewCtrl.removeView(view)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            marker.markers = null
                        }
                    }
                }
            }
        }
        // Resetting the set makes the next setVisiblePages rebuild views for every page it is
        // given.
        visiblePages = null
    }

    /**
     * Only locked text-type markers are handled. The text typed into the widget is committed with
     * fillMarker, or the marker is cleared with signMarker when the text is empty, and the lock is
     * released first.
     */
    private fun refreshMarkerText(marker: FormField?) {
        if (marker != null && marker.isTextType() && marker.locked) {
            val text = TextWidget(marker.getFirstAnnot()).getText()
            marker.locked = false
            if (text.isNullOrEmpty()) {
                signMarker(marker)
            } else {
                fillMarker(marker, text, -1)
            }
        }
    }

    /**
     * Linear scan over the four codes in SIGNATURE_TYPES.
     */
    private fun isSignatureType(type: Int): Boolean {
        for (fieldType in SIGNATURE_TYPES) {
            if (fieldType == type) return true
        }
        return false
    }

    /**
     * Fixed FeatureFlags answers that do not depend on the engine's state.
     */
    override fun isSignatureRequired(): Boolean = false
    override fun isAnalyticsEnabled(): Boolean = false
    override fun isBillingEnabled(): Boolean = false

    /**
     * Orders page entries by ascending page number.
     */
    private class PageKeyComparator : Comparator<Map.Entry<Int, MutableList<FormField>>> {
        override fun compare(
            o1: Map.Entry<Int, MutableList<FormField>>,
            o2: Map.Entry<Int, MutableList<FormField>>
        ): Int = compareValues(o1.key, o2.key)
    }

    /**
     * Arguments are read swapped, so a larger topRight.y sorts first (descending); a field with no
     * bounds counts as 0.0 and sorts after any positive value.
     */
    private class PositionComparator : Comparator<FormField> {
        override fun compare(o1: FormField, o2: FormField): Int {
            val y1 = o2.bounds?.topRight?.y ?: 0.0
            val y2 = o1.bounds?.topRight?.y ?: 0.0
            return compareValues(y1, y2)
        }
    }

    /**
     * Holds the logging tags, the field type codes that get markers, the error codes checked by
     * loadMarkers, and the only factory.
     */
    companion object {
        private const val TAG = "MarkerEngine"
        private const val IN_PERSON = "in-person"

        // Field types that get markers
        private val SIGNATURE_TYPES = intArrayOf(3, 5, 1, 2)
        /**
         * Compared ignoring case with the message of a RuntimeException from loading.
         */
        private var ERROR_CODE_ONE = "SE001"
        private var ERROR_CODE_TWO = "SE002"

        /**
         * The only way to get an engine; it passes its arguments straight to the private
         * constructor.
         */
        fun create(
            context: Context,
            email: String,
            doc: PDFDoc,
            viewCtrl: PDFViewCtrl,
            markerEngineCallback: MarkerCallback
        ): MarkerEngine {
            return MarkerEngine(context, email, doc, viewCtrl, markerEngineCallback)
        }
    }
}
