/*
 * Packs the transaction data, document, field, recipient and CC payloads, message and password
 * into an Intent, then shows a summary fragment built from those extras. onCreate passes the whole
 * extras Bundle straight to SummaryFragment.FACTORY.newInstance, so the keys written in
 * createIntent are exactly what the fragment receives. Launching this activity with any other
 * intent gives the fragment none of those values. The screen is locked to portrait.
 */
package com.zalvetra.zenvirel.rs_initiation.summary

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem
import com.zalvetra.zenvirel.rs_initiation.CcData
import com.zalvetra.zenvirel.rs_initiation.TransactionCreationData
import payloads.FieldPayloadResult
import app.rs.summary.SummaryFragment

class SummaryActivity : AppCompatActivity() {

    private var summaryFragment: SummaryFragment? = null

    companion object {

        fun createIntent(
            context: Context,
            data: TransactionCreationData?,
            document: DocumentItem,
            fieldPayloadConversionResult: FieldPayloadResult,
            message: String?,
            documentPassword: String?
        ): Intent {
            return Intent(context, SummaryActivity::class.java).apply {
                putExtra("DOCUMENT_OBJECT", document)
                putExtra("extra_request_signature_creation_data", data)
                // These unchecked casts need each payload list to really be an ArrayList of
                // Parcelable items; any other list type throws ClassCastException here.
                putParcelableArrayListExtra(
                    "extra_request_signature_field_payload",
                    fieldPayloadConversionResult.fieldPayloads as ArrayList<Parcelable>
                )
                putParcelableArrayListExtra(
                    "extra_request_signature_recipient_payload",
                    fieldPayloadConversionResult.recipientPayloads as ArrayList<Parcelable>
                )
                putParcelableArrayListExtra(
                    "extra_request_signature_cc_payload",
                    fieldPayloadConversionResult.ccPayloads as ArrayList<CcData>?
                )
                putExtra("message", message)

                putExtra("document_password", documentPassword)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.text_initials_fragment)

        // With no extras, no fragment is created, so the container stays empty and back presses do
        // nothing.
        intent.extras?.let {
            summaryFragment = SummaryFragment.FACTORY.newInstance(it)
            summaryFragment?.let { fragment ->
                supportFragmentManager.beginTransaction()
                    .replace(R.id.text_initials_fragment, fragment)
                    .commit()
            }
        }
    }

    override fun onBackPressed() {
        // super.onBackPressed is never called, so the fragment alone decides what back does.
        summaryFragment?.returnMessageResult()
    }
}
