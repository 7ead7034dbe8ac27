/*
 * Matches a template PDF's square annotations to stored template fields and shows them as labelled
 * overlays on the PDF fragment. showMarkers scans every page on an IO thread and looks up each
 * annotation's name in the template field table through the content resolver. It builds marker
 * lists keyed by page index and hands them to the main thread, where a new
 * TemplateOverlayViewProvider replaces the previous one. After clearMarkers disposes the bag, any
 * later lookup is disposed as soon as it is added.
 */
package com.zalvetra.zenvirel.signdoc.template

import android.content.ContentResolver
import android.util.SparseArray
import androidx.annotation.StringRes

import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.data.provider.DocumentContract
import com.zalvetra.zenvirel.presentation.model.file_listing.TemplateItem
import com.zalvetra.zenvirel.presentation.model.file_listing.TemplateRoleItem
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.SquareAnnotation
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.ui.PdfFragment

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class TemplateMarkerController(private val pdfFragment: PdfFragment?,
                               private val templateItem: TemplateItem,
                               private val resolver: ContentResolver) {


    /**
     * Provider now attached to the fragment, kept so a later show or clear can detach it; null
     * when none is attached.
     */
    private var overlayViewProvider: TemplateOverlayViewProvider? = null

    private val disposableBag = CompositeDisposable()


    fun showMarkers(document: PdfDocument) {
        // Disposes any lookup still running, so a slower earlier scan cannot replace the overlay
        // with stale markers.
        disposableBag.clear()
        val disposable = Single.fromCallable {
            val templateMarkers = SparseArray<List<TemplateMarker>>()

            document.let {
                // Pages without annotations get no entry, and the overlay then returns no views
                // for them; a page whose annotations match no field still gets an empty list.
                for (i in 0 until it.pageCount) {
                    val annotations = it.annotationProvider.getAnnotations(i)
                    if (annotations.isNotEmpty()) {
                        templateMarkers.put(i, getTemplateMarkers(annotations))
                    }
                }
            }
            templateMarkers
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { templateMarkers ->
                    showMarkersOnDocument(templateMarkers)
                }
        disposableBag.add(disposable)
    }

    private fun showMarkersOnDocument(templateMarkers: SparseArray<List<TemplateMarker>>?) {
        if(templateMarkers!=null) {
            pdfFragment?.let {
                // The old provider is detached first so overlays from repeated calls do not stack
                // on top of each other.
                overlayViewProvider?.let { old -> it.removeOverlayViewProvider(old) }
                val provider = TemplateOverlayViewProvider(it, templateMarkers)
                overlayViewProvider = provider
                it.addOverlayViewProvider(provider)
            }
        }
    }

    private fun getTemplateMarkers(annotations: List<Annotation>): List<TemplateMarker> {
        val templateMarkers = ArrayList<TemplateMarker>()
        for (annotation in annotations) {
            // Only square annotations can become markers; every other annotation kind is skipped.
            if (annotation is SquareAnnotation) {
                getTemplateMarker(annotation)?.apply {
                    templateMarkers.add(this)
                }
            }
        }
        return templateMarkers
    }

    private fun getTemplateMarker(annotation: SquareAnnotation): TemplateMarker? {
        var marker: TemplateMarker? = null
        // The annotation's name is treated as the field id, and it is matched together with the
        // template's fileId.
        val fieldId = annotation.name
        val cursor = resolver.query(DocumentContract.TemplateFieldEntry.CONTENT_URI, null,
                "template_id = ? AND field_id = ?", arrayOf(templateItem.fileId, fieldId), null)
        cursor?.apply {
            if (!cursor.isClosed) {
                cursor.moveToFirst()
                // Exactly one matching row is required. Zero rows or duplicate rows leave marker
                // null, so that annotation gets no overlay.
                if (cursor.count == 1) {
                    val isRequired = cursor.getInt(cursor.getColumnIndex("is_required")) == 1
                    val type = TemplateMarkerType.getValue(cursor.getString(cursor.getColumnIndex("type")))
                    val subType = TemplateMarkerType.SubTypes.getValue(cursor.getString(cursor.getColumnIndex("sub_type")))
                    val stringRes = getStringResId(type, subType)
                    val roleId = cursor.getString(cursor.getColumnIndex("role_id"))

                    val roles = templateItem.roles
                    // The role is found through TemplateRoleItem equality. If the roles list is
                    // null or has no match, the colour falls back to 0, which is fully transparent
                    // black.
                    val index = roles?.indexOf(TemplateRoleItem(roleId)) ?: -1
                    val roleColor = if (roles != null && index != -1)
                        (roles[index] as TemplateRoleItem).roleColorInHex
                    else 0

                    marker = TemplateMarker(fieldId, type, roleColor, -1, stringRes, annotation, isRequired)
                }
                cursor.close()
            }
        }
        return marker
    }

    @StringRes
    private fun getStringResId(type: TemplateMarkerType, subType: TemplateMarkerType.SubTypes): Int =
            when (type) {
                TemplateMarkerType.SIGNATURE -> R.string.title_signature
                TemplateMarkerType.INITIAL -> R.string.title_initials
                TemplateMarkerType.TEXT -> {
                    getTextStringResId(subType)
                }
                TemplateMarkerType.DATE -> R.string.title_date
                else -> -1
            }

    @StringRes
    private fun getTextStringResId(subType: TemplateMarkerType.SubTypes): Int =
            when (subType) {
                TemplateMarkerType.SubTypes.NAME -> R.string.title_name
                TemplateMarkerType.SubTypes.EMAIL -> R.string.title_email
                TemplateMarkerType.SubTypes.TEXT -> R.string.title_full_name
            }


    fun clearMarkers() {
        val provider = overlayViewProvider
        if (provider != null) {
            pdfFragment?.removeOverlayViewProvider(provider)
            overlayViewProvider = null
        }
        // Uses dispose rather than clear, so this controller cannot start new lookups afterwards.
        disposableBag.dispose()
    }


}
