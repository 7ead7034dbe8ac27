package com.zalvetra.zenvirel.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem

/**
 * Shown for an envelope (several documents sent together) that waits for the user's signature:
 * an envelope is not signed in the app but from the signing link in the e-mail the user got, so
 * the dialog says how many documents the envelope holds and offers to open the mail app.
 */
class SignEnvelopDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val document = arguments?.getParcelable<PendingItem>(DOCUMENT_OBJECT)
        // An envelope whose documents are not known yet counts as one document.
        val documentCount = document?.envelopeInfos?.size?.takeIf { it > 0 } ?: 1
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.sign_envelope_title)
            .setMessage(getString(R.string.sign_envelope_message, documentCount))
            .setPositiveButton(R.string.open_email_app) { dialog, _ ->
                openMailApp()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .create()
    }

    private fun openMailApp() {
        val intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), R.string.message_no_mail_app_found, Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        private const val TAG = "SignEnvelopDialog"
        private const val DOCUMENT_OBJECT = "DOCUMENT_OBJECT"

        /**
         * Shows the dialog for the given envelope. The document goes in the arguments, so the
         * dialog rebuilds the same text after a configuration change.
         */
        fun showEnvelopDialog(fragmentManager: FragmentManager, document: PendingItem) {
            val dialog = SignEnvelopDialog()
            dialog.arguments = Bundle().apply { putParcelable(DOCUMENT_OBJECT, document) }
            dialog.show(fragmentManager, TAG)
        }
    }
}
