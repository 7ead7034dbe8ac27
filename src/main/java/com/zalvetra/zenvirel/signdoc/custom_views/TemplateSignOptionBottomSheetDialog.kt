/*
 * Shows a bottom sheet offering in-person and remote signing and reports the choice as a
 * SignatureEditMode. The init block wires the inflated layout: it hides one row, sets each
 * option's lock icon from FeatureAvailabilityHelper, and attaches click handlers before installing
 * the view. A caller registers a callback through setSignOptionClickedListener. Tapping a row
 * dismisses the sheet first and then calls that callback, which is skipped if none was set.
 */
package com.zalvetra.zenvirel.signdoc.custom_views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zalvetra.zenvirel.FeatureAvailabilityHelper
import com.zalvetra.zenvirel.R
import app.ui.dialog.ExpandedBottomSheetDialog
import com.zalvetra.zenvirel.signdoc.SignatureEditMode

class TemplateSignOptionBottomSheetDialog(context: Context) : ExpandedBottomSheetDialog(context),
    View.OnClickListener {
    private val contentView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_signing_options, null)
    private var signOptionListener: ((SignatureEditMode) -> Unit)? = null
    /**
     * Created on first access, which happens inside init, so it is built during construction from
     * the dialog's context.
     */
    private val featureAvailabilityHelper : FeatureAvailabilityHelper by lazy {
        FeatureAvailabilityHelper(context)
    }

    init {
        val rlSelfSign = contentView.findViewById<RelativeLayout>(R.id.rlSelfSign)
        // The self-sign row is always hidden here; only the in-person and remote rows get click
        // handlers.
        rlSelfSign.visibility = View.GONE

        val rlInPerson = contentView.findViewById<RelativeLayout>(R.id.rl_in_person)
        val ivIpsFeatureLock = contentView.findViewById<ImageView>(R.id.ivIpsFeatureLock)
        // The lock icon shows when the feature check returns false, and the row's click handler
        // below is attached either way.
        ivIpsFeatureLock.visibility = if (featureAvailabilityHelper.isTemplateIPSAllowed(false).not()) View.VISIBLE else View.GONE

        rlInPerson?.setOnClickListener {
            onSignOptionSelected(SignatureEditMode.IN_PERSON)
        }

        val rlRemote = contentView.findViewById<RelativeLayout>(R.id.rl_remote)
        val ivRsFeatureLock = contentView.findViewById<ImageView>(R.id.ivRsFeatureLock)
        ivRsFeatureLock.visibility = if (featureAvailabilityHelper.isTemplateRSAllowed().not()) View.VISIBLE else View.GONE

        rlRemote?.setOnClickListener {
            onSignOptionSelected(SignatureEditMode.REMOTE)
        }

        setContentView(contentView)
        contentView.requestFocus()
    }

    fun setSignOptionClickedListener(signOptionListener: (SignatureEditMode) -> Unit) {
        this.signOptionListener = signOptionListener
    }

    private fun onSignOptionSelected(signatureEditMode: SignatureEditMode) {
        dismiss()
        signOptionListener?.invoke(signatureEditMode)
    }

    override fun onClick(v: View) {
        dismiss()
    }
}
