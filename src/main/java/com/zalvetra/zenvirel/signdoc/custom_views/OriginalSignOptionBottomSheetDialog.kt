/*
 * Offers three original-signing modes (self, in person and remote) and reports the tapped mode to
 * a registered callback. A pro badge is shown beside a mode when the availability check says it
 * needs an upgrade. All badge decisions are made once in init from FeatureAvailabilityHelper, so
 * they reflect availability when the sheet is built and do not refresh while it stays open. A
 * badge only changes what is shown: the option is still wired to report its mode whether or not
 * the badge is visible.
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

class OriginalSignOptionBottomSheetDialog(context: Context) : ExpandedBottomSheetDialog(context), View.OnClickListener {

    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.dialog_original_signature_options, null)
    private var signOptionListener: ((SignatureEditMode) -> Unit)? = null
    /**
     * Although it is lazy, init touches it right away, so it is created during construction with
     * the dialog's context.
     */
    private val featureAvailabilityHelper by lazy { FeatureAvailabilityHelper(context) }

    init {
        val constraintLayoutSelf = contentView.findViewById<RelativeLayout>(R.id.constraint_layout_signature_self)
        val imgSelfProOption = contentView.findViewById<ImageView>(R.id.img_sign_self_pro)
        // The badge shows only for an UPGRADE result; every other FinalizeResult hides it.
        val isSelfSignUpgrade = featureAvailabilityHelper.isSelfSignAllowed() == FeatureAvailabilityHelper.FinalizeResult.UPGRADE
        imgSelfProOption.visibility = if (isSelfSignUpgrade) View.VISIBLE else View.GONE
        // The row is accessed with ?., so if the layout lacks it, no click handler is attached for
        // this mode.
        constraintLayoutSelf?.setOnClickListener { onSignOptionSelected(SignatureEditMode.SELF) }

        val constraintLayoutInPersonSigning = contentView.findViewById<RelativeLayout>(R.id.constraint_layout_signature_in_person)
        val imgInPersonSigningProOption = contentView.findViewById<ImageView>(R.id.img_sign_in_person_pro)
        // In-person signing uses a plain boolean check, so the badge appears exactly when the
        // feature is not allowed.
        val isInPersonSigningUpgrade = !featureAvailabilityHelper.isOriginalIPSAllowed()
        imgInPersonSigningProOption.visibility = if (isInPersonSigningUpgrade) View.VISIBLE else View.GONE
        constraintLayoutInPersonSigning?.setOnClickListener { onSignOptionSelected(SignatureEditMode.IN_PERSON) }

        val constraintLayoutRemoteSigning = contentView.findViewById<RelativeLayout>(R.id.constraint_layout_signature_remote)
        val imgRemoteSigningProOption = contentView.findViewById<ImageView>(R.id.img_sign_remote_pro)
        // Both UPGRADE and LIMIT_EXCEEDED show the remote badge; any other RSResult hides it.
        val isRemoteSignUpgrade = listOf(FeatureAvailabilityHelper.RSResult.UPGRADE, FeatureAvailabilityHelper.RSResult.LIMIT_EXCEEDED)
            .contains(featureAvailabilityHelper.isOriginalRSAllowed())
        imgRemoteSigningProOption.visibility = if (isRemoteSignUpgrade) View.VISIBLE else View.GONE
        constraintLayoutRemoteSigning?.setOnClickListener { onSignOptionSelected(SignatureEditMode.REMOTE) }

        setContentView(contentView)
        contentView.requestFocus()
    }

    fun setSignOptionClickedListener(signOptionListener: (signatureEditMode: SignatureEditMode) -> Unit) {
        this.signOptionListener = signOptionListener
    }

    /**
     * The sheet closes before the chosen mode is forwarded; with no listener set, the tap just
     * dismisses it.
     */
    private fun onSignOptionSelected(signatureMode: SignatureEditMode) {
        dismiss()
        signOptionListener?.invoke(signatureMode)
    }

    override fun onClick(v: View?) {
        dismiss()
    }
}
