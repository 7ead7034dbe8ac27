/*
 * Maps a document's type code to a newly created fragment for showing it. Type "4" goes on to a
 * second choice among three request-signing fragments, made from the in-person flag and then the
 * markers flag. A null item or any code not listed yields the document-selection fragment.
 */
package com.zalvetra.zenvirel.signdoc

import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem

/**
 * Used for navigating to the specific fragment based on the file type
 */
object SignFragmentNavigationManager {

    /**
     * Used for returning fragment class reference based on the file type
     * @param item - DocumentItem
     * @return fragment - PdfUiFragment
     */
    fun getSignFragment(item: DocumentItem?): PdfUiFragment {
        return item?.let {
            // Codes are matched as exact strings; for example "3" falls through to the default
            // branch.
            when (it.type) {
                "0" -> {
                    OriginalSignFragment()
                }
                "1" -> {
                    SignedSignFragment()
                }
                "2" -> {
                    DraftSignFragment()
                }
                "4" -> {
                    getPdfUiFragmentForPendingItem(it)
                }
                "7" -> {
                    TemplateSignFragment()
                }
                else -> {
                    SelectDocumentToPReviewFragment()
                }
            }

        } ?: SelectDocumentToPReviewFragment()
    }

    private fun getPdfUiFragmentForPendingItem(documentItem: DocumentItem): PdfUiFragment {
        // Items of type "4" must be PendingItem instances, or the cast throws.
        val pendingDoc = documentItem as PendingItem

        // In-person wins over markers: an in-person item with markers still gets
        // InPersonRequestSignFragment, while a remote one with markers gets
        // RequestSignatureWithFieldSignFragment.
        return if (pendingDoc.isInPerson) {
            InPersonRequestSignFragment()
        } else {
            if (pendingDoc.hasMarkers) {
                RequestSignatureWithFieldSignFragment()
            } else {
                RequestSignatureWithoutFieldSignFragment()
            }
        }
    }
}
