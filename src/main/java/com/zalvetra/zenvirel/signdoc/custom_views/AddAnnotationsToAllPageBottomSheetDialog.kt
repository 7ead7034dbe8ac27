/*
 * Asks whether a signature or initials annotation should be copied to every page or kept on the
 * current page only, and hands the answer back to the caller. The caller also gets back the same
 * annotation and subtype the dialog was built with. The constructor inflates the layout, picks the
 * wording by subtype, wires both buttons and sets the content. A subtype outside the signature and
 * initials groups therefore fails during construction. A listener should be registered with
 * setAddToAllPageOptionsClickedListener before the user taps; without one, a tap only closes the
 * sheet.
 */
package com.zalvetra.zenvirel.signdoc.custom_views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zalvetra.zenvirel.R
import app.ui.dialog.ExpandedBottomSheetDialog
import com.zalvetra.zenvirel.signdoc.AnnotationSubType
import com.pspdfkit.annotations.Annotation

class AddAnnotationsToAllPageBottomSheetDialog(
    context: Context,
    private val annotation: Annotation,
    private val annotationSubType: AnnotationSubType
) : ExpandedBottomSheetDialog(context), View.OnClickListener {

    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.dialog_add_to_all_page_options, null)
    /**
     * Callback that receives the user's choice together with the constructor's subtype and
     * annotation; it stays null until a listener is set.
     */
    private var addToAllPageOptionsListener: ((addToAll: Boolean, annotationSubType: AnnotationSubType, annotation: Annotation) -> Unit)? =
        null

    init {
        val txtDescription = contentView.findViewById<TextView>(R.id.txt_description)
        val txtYes = contentView.findViewById<TextView>(R.id.txt_yes)
        val txtNo = contentView.findViewById<TextView>(R.id.txt_no)

        // FREE_STYLE shares the signature wording, while any of the three INITIALS_ subtypes, for
        // example INITIALS_SECOND_PARTY, gets the initials wording.
        when (annotationSubType) {
            AnnotationSubType.SIGNATURE_SELF, AnnotationSubType.SIGNATURE_FIRST_PARTY, AnnotationSubType.SIGNATURE_SECOND_PARTY,
            AnnotationSubType.FREE_STYLE -> {
                txtDescription.text = context.getString(R.string.add_all_signature_description)
                txtYes.text = context.getString(R.string.add_to_all_pages)
                txtNo.text = context.getString(R.string.add_to_this_page)
            }
            AnnotationSubType.INITIALS_SELF, AnnotationSubType.INITIALS_FIRST_PARTY, AnnotationSubType.INITIALS_SECOND_PARTY -> {
                txtDescription.text = context.getString(R.string.add_all_initial_description)
                txtYes.text = context.getString(R.string.add_all_initials)
                txtNo.text = context.getString(R.string.add_to_this_page_only)
            }
            else -> {
                // Thrown from init, so no dialog instance is ever produced for other subtypes.
                throw IllegalArgumentException("Only initials and signatures can be copied to other pages")
            }
        }

        txtYes.setOnClickListener { onAddToPageOptionSelected(true) }
        txtNo.setOnClickListener { onAddToPageOptionSelected(false) }

        setContentView(contentView)
        contentView.requestFocus()
    }

    fun setAddToAllPageOptionsClickedListener(addToAllPageOptionsListener: (addToAll: Boolean, annotationSubType: AnnotationSubType, annotation: Annotation) -> Unit) {
        this.addToAllPageOptionsListener = addToAllPageOptionsListener
    }

    /**
     * The sheet is dismissed first, then the listener gets true from the yes button or false from
     * the no button.
     */
    private fun onAddToPageOptionSelected(addToAll: Boolean) {
        dismiss()
        addToAllPageOptionsListener?.invoke(addToAll, annotationSubType, annotation)
    }

    override fun onClick(v: View?) {
        dismiss()
    }
}
