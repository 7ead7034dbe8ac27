/*
 * Abstract base for fragments that show a pending item; subclasses supply the accept action. The
 * bottom margin of the PDF parent layout is chosen from whether the current user owns the item,
 * the out-of-office mode and the pending status, then applied to the layout.
 */
package com.zalvetra.zenvirel.signdoc

import android.widget.FrameLayout
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem

abstract class PendingSignFragment : PdfUiFragment() {

    protected fun setBottomMarginToPdfView(isOutOfOfficeMode: Boolean) {
        // The argument must be a PendingItem or null; a null argument leaves the margin unchanged.
        val pendingDoc = mArgDocument as PendingItem?

        pendingDoc?.let {
//            Owner's mail Id
            val ownerEmail = pendingDoc.ownerEmail
            // Ownership is a case-insensitive email match.
            val isMeOwner = currentUser.equals(ownerEmail, ignoreCase = true)

            val margin = resources.getDimensionPixelOffset(R.dimen.dp_15)

            // Owner: 0 only outside out-of-office mode with status complete or recipient_declined,
            // else 15dp. Recipient: 15dp in out-of-office mode, else 0.
            var marginBottom = margin

            if (isMeOwner) {
                //            For Owner
                if (!isOutOfOfficeMode && (pendingDoc.pendingStatus == "complete" || pendingDoc.pendingStatus == "recipient_declined")) {
                    marginBottom = 0
                }
            } else {
//              For Receipient
                if (isOutOfOfficeMode) {
                    marginBottom = margin
                } else {
                    marginBottom = 0
                }
            }

            setBottomMargin(marginBottom)
        }
    }

    protected fun setBottomMargin(bottomMargin: Int) {
        // The parent's params must be FrameLayout.LayoutParams or null; another type makes the
        // cast throw.
        var layoutParams: FrameLayout.LayoutParams? = pdfParentLayout?.layoutParams as FrameLayout.LayoutParams?

        layoutParams?.let{
            layoutParams.bottomMargin = bottomMargin
        }
        // Assigning the params back makes the view lay out again with the new margin.
        pdfParentLayout?.layoutParams = layoutParams
    }

    abstract fun clickOnAccept()
}
