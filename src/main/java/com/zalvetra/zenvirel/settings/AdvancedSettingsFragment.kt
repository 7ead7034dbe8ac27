/*
 * Shows the advanced e-mail settings screen and lets the user change four things: a signed copy
 * sent to the primary address, a forwarding (cc) address, a custom e-mail footer, and exporting
 * the stored signature image. When the view is created, stored values are read from sharedPref
 * into the row views. Each row click goes through onClick to its own handler. A change is shown in
 * the views at once and sent to the server through userViewModel.updateUserSettings. Only on
 * success are the current view contents written back to sharedPref; on failure the views are
 * reloaded from sharedPref.
 */
package com.zalvetra.zenvirel.settings

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.crashlytics.android.Crashlytics
import com.customfonts.RobotoLight
import com.zalvetra.zenvirel.BaseFragment
import com.zalvetra.zenvirel.Log
import com.zalvetra.zenvirel.MixpanelEventLog
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.Scribo.DebugHelper
import com.zalvetra.zenvirel.credits.CreditsManager
import com.zalvetra.zenvirel.iab.IAPActivity
import com.zalvetra.zenvirel.iab.IabUpgradeFragment
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse
import com.zalvetra.zenvirel.presentation.common.PresenterManager
import com.zalvetra.zenvirel.presentation.state.Resource
import com.zalvetra.zenvirel.presentation.viewmodel.user.UserViewModel
import com.zalvetra.zenvirel.util.ZenviRelUtil

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.HashMap

/**
 * The fragment registers itself as the click listener for all four row containers, so a single
 * onClick dispatches by view id.
 */
class AdvancedSettingsFragment : BaseFragment(), View.OnClickListener{

    private val TAG: String = AdvancedSettingsFragment::class.java.simpleName
    /**
     * Holds the session user and the cc, footer and primary-copy keys. It is read in
     * fillDataFromSharedPref and written only by updatePreference, and it must be assigned before
     * onCreateView runs.
     */
    lateinit var sharedPref: SharedPreferences
    private lateinit var tvEmailMeCopySubtitle: RobotoLight
    private lateinit var swEmailMeCopy : SwitchCompat
    private lateinit var tvForwardCopySubtitle: RobotoLight
    private lateinit var tvCustomEmailFooterSubtitle: RobotoLight

    private lateinit var rlEmailMeCopyParent: RelativeLayout
    private lateinit var rlForwardCopyParent: RelativeLayout
    private lateinit var rlCustomEmailFooterParent: RelativeLayout
    private lateinit var rlExportSignEmailParent: RelativeLayout

    private lateinit var progressDialog: ProgressDialog
    /**
     * Must be assigned before any setting is saved, because every save goes through
     * triggerUpdateUserDetailsRequest.
     */
    lateinit var userViewModel: UserViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with attachToRoot false because the returned view is attached by the fragment
        // machinery.
        val view = inflater.inflate(R.layout.fragment_advanced_settings, container, false)
        initViews(view)
        // Runs after initViews because it writes into the views found there.
        fillDataFromSharedPref()
        return view
    }

    private fun initViews(view: View) {
        tvEmailMeCopySubtitle = view.findViewById(R.id.tvEmailMeCopySubtitle)
        swEmailMeCopy = view.findViewById(R.id.swEmailMeCopy)
        tvForwardCopySubtitle = view.findViewById(R.id.tvForwardCopySubtitle)
        tvCustomEmailFooterSubtitle = view.findViewById(R.id.tvCustomEmailFooterSubtitle)

        rlEmailMeCopyParent = view.findViewById(R.id.rlEmailMeCopyParent)
        rlForwardCopyParent = view.findViewById(R.id.rlForwardCopyParent)
        rlCustomEmailFooterParent = view.findViewById(R.id.rlCustomEmailFooterParent)
        rlExportSignEmailParent = view.findViewById(R.id.rlExportSignEmailParent)

        rlEmailMeCopyParent.setOnClickListener(this)
        rlForwardCopyParent.setOnClickListener(this)
        rlCustomEmailFooterParent.setOnClickListener(this)
        rlExportSignEmailParent.setOnClickListener(this)
    }

    private fun fillDataFromSharedPref() {
        val sessionUser = sharedPref.getString("SessionUser", "")
        // The email_export_content fallback covers both a missing key and a stored null.
        val customEmailFooter = sharedPref.getString(getString(R.string.pref_key_custom_email_footer), getString(R.string.email_export_content)) ?: getString(R.string.email_export_content)
        val pref_sending_signed_copy_to_primary_email = getString(R.string.pref_sending_signed_copy_to_primary_email)
        val sendEmailMeCopy = sharedPref.getBoolean(pref_sending_signed_copy_to_primary_email, true)
        val ccEmailAddress = sharedPref.getString(getString(R.string.pref_key_cc_email_address), "") ?: ""


        // An empty stored address shows the lbl_eg placeholder instead. updatePreference relies on
        // that exact text to store "" again.
        tvForwardCopySubtitle.text = if (ccEmailAddress.isEmpty()) getString(R.string.lbl_eg) else ccEmailAddress
        tvEmailMeCopySubtitle.text = sessionUser
        swEmailMeCopy.isChecked = sendEmailMeCopy

        // When isProAndAboveUser returns true, the stored footer is shown. Otherwise the subtitle
        // is hidden, and the footer row offers an upgrade in onClick instead.
        val hasNotAproFeature = CreditsManager.isProAndAboveUser(activity)

        if (hasNotAproFeature) {
            tvCustomEmailFooterSubtitle.text = customEmailFooter
        } else {
            tvCustomEmailFooterSubtitle.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when(v?.id) {
            R.id.rlForwardCopyParent -> {
                // The dialog is prefilled with the stored cc address, or "" if there is none. The
                // entered text goes to handleForwardCopySaveEvent, which validates it before
                // anything is sent.
                DialogHelper.showSingleEditTextDialog(activity as Activity, getString(R.string.advanced_settings_auto_fw_signed_email_title),
                        sharedPref.getString(getString(R.string.pref_key_cc_email_address), "")?: "",
                        hint = getString(R.string.setup_mail_hint),
                        positiveTxt = getString(R.string.save),
                        closeListener = { emailId -> handleForwardCopySaveEvent(emailId) },
                        showNegative = true,
                        negativeTxt = getString(R.string.cancel))
            }
            R.id.rlExportSignEmailParent -> {
                handleExportSignEvent()
            }
            R.id.rlEmailMeCopyParent -> {
                handleEmailMeCopyEvent()
            }
            R.id.rlCustomEmailFooterParent -> {
                // The tier is checked again at click time rather than reusing the result from when
                // the view was built.
                val hasNotAproFeature = CreditsManager.isProAndAboveUser(activity)

                if (hasNotAproFeature) {
                    // The subtitle is set before the request, so on success updatePreference
                    // copies this new text into the footer preference. On failure,
                    // fillDataFromSharedPref puts the old footer back.
                    DialogHelper.showSingleEditTextDialog(activity as Activity,
                            getString(R.string.advanced_settings_email_footer_title),
                            sharedPref.getString(getString(R.string.pref_key_custom_email_footer), getString(R.string.email_export_content))?:getString(R.string.email_export_content),
                            positiveTxt = getString(R.string.save),
                            closeListener = {
                                value->
                                tvCustomEmailFooterSubtitle.text = value
                                triggerUpdateUserDetailsRequest("email_footer", value)
                            },
                            showNegative = true,
                            negativeTxt = getString(R.string.cancel))
                } else {
                    // Users below the pro tier get an upgrade prompt, and its positive button
                    // leads to redirectToIAPUpdateFragment.
                    DialogHelper.showAlertDialog(activity as Activity, "",
                            getString(R.string.upgrade_to_pro_or_business_msg),
                            positiveTxt = getString(R.string.learn_more),
                            positiveCallback = { redirectToIAPUpdateFragment() },
                            showNegative = true,
                            negativeTxt = getString(R.string.later)
                    )
                }
            }
        }


    }

    private fun redirectToIAPUpdateFragment() {
        // Tablets show the upgrade screen as a dialog fragment on the hosting activity, which must
        // be a FragmentActivity for the cast. Other devices start IAPActivity. Both pass the same
        // "upgrade_source" value.
        if (ZenviRelUtil.isDeviceTablet(context)) {
            val mFragmentManger = (context as FragmentActivity).supportFragmentManager
            val iabUpgradeFragment = IabUpgradeFragment()
            val bundle = Bundle()
            bundle.putString("upgrade_source", "feature_forward_copy")
            iabUpgradeFragment.arguments = bundle
            iabUpgradeFragment.show(mFragmentManger, "")

        } else {
            val intent = Intent(context, IAPActivity::class.java)
            intent.putExtra("upgrade_source", "feature_forward_copy")
            context?.startActivity(intent)
        }
    }

    /**
     * Every setting goes through this one call with a server-side key and a string value, and the
     * outcome is handled by the shared listener below.
     */
    private fun triggerUpdateUserDetailsRequest(key: String, value: String) {
        userViewModel.updateUserSettings(key, value, updateUserDetailsListener)
    }

    /**
     * One listener serves every update, so it cannot tell which setting succeeded. That is why
     * updatePreference saves all of them from the views.
     */
    private val updateUserDetailsListener = object : PresenterManager.Listener<Boolean, ErrorResponse> {
        override fun onLoading() {
            showProgressDialog()
        }

        override fun onSuccess(response: Resource<Boolean>) {
            hideProgressDialog()
            // A null data counts as failure, the same as false.
            updatePreference(response.data == true)
        }

        override fun onError(error: Resource<ErrorResponse>) {
            hideProgressDialog()
            updatePreference(false)
        }
    }

    /**
     * On success the views are taken as the current values and all of them are written. On failure
     * the views are refilled from sharedPref, undoing the change shown before the request.
     * Example: if the user turns the switch off, the request fails and the stored flag is true,
     * the switch turns back on.
     */
    private fun updatePreference(dataFlag: Boolean) {
        if (dataFlag) {
            val editor = sharedPref.edit()

            // The placeholder text is mapped back to "", so "no address" is stored as empty rather
            // than as the label.
            if (tvForwardCopySubtitle.text.toString() != getString(R.string.lbl_eg))
                editor.putString(getString(R.string.pref_key_cc_email_address), tvForwardCopySubtitle.text.toString())
            else
                editor.putString(getString(R.string.pref_key_cc_email_address), "")

            editor.putBoolean(getString(R.string.pref_sending_signed_copy_to_primary_email), swEmailMeCopy.isChecked)
            val hasNotAproFeature = CreditsManager.isProAndAboveUser(activity)

            // The footer is written only for pro-and-above users; for others the subtitle was
            // never filled from the preference.
            if (hasNotAproFeature) {
                editor.putString(getString(R.string.pref_key_custom_email_footer), tvCustomEmailFooterSubtitle.text.toString())
            }

            // apply commits the batch to memory at once and writes it to disk in the background.
            editor.apply()
        } else {
            fillDataFromSharedPref()
        }

    }

    private fun showProgressDialog() {
        // A new dialog is created on every call. The field keeps only the latest one, which is the
        // one hideProgressDialog dismisses.
        progressDialog = ProgressDialog(context)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog.setMessage(getString(R.string.msg_please_wait))

        progressDialog.show()
    }

    private fun hideProgressDialog() {
        // Guards against onSuccess or onError arriving when no dialog was ever created, since
        // reading the uninitialized lateinit field would throw.
        if (this::progressDialog.isInitialized) {
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }

    }

    private fun handleEmailMeCopyEvent() {
        // The switch is flipped first so the request and the analytics event both carry the new
        // state: turning it on sends "1", turning it off sends "0".
        swEmailMeCopy.isChecked = !swEmailMeCopy.isChecked
        triggerUpdateUserDetailsRequest("send_signed_copy_to_primary_email",
                if (swEmailMeCopy.isChecked) "1" else "0")
        val map: MutableMap<String, Any?> = HashMap()
        map["email_primary_signed_copy"] = swEmailMeCopy.isChecked
        MixpanelEventLog.logEvent(activity, "FEATURE_EMAIL_PRIMARY_SIGNED_COPY", map)
    }

    private fun handleForwardCopySaveEvent(emailId: String) {
        // Validity is checked on the trimmed text, and the trimmed text is what gets sent and
        // shown.
        val emailValidity = ZenviRelUtil.checkEmailValidity(emailId.trim())
        // Invalid input shows the toast. Only a completely empty string then clears the address,
        // by sending "" and showing the lbl_eg placeholder. Input such as "  " is not empty before
        // trimming, so if the check rejects it, nothing is sent.
        if (!emailValidity) {
            Toast.makeText(activity, getString(R.string.msg_invalid_mail_id), Toast.LENGTH_SHORT).show()
            if (emailId.isEmpty()) {
                triggerUpdateUserDetailsRequest("cc_email_address", emailId)
                tvForwardCopySubtitle.text = getString(R.string.lbl_eg)
                val map: MutableMap<String, Any?> = HashMap()
                map["email_forward_signed_copy"] = false
                MixpanelEventLog.logEvent(activity, "FEATURE_EMAIL_FORWARD_SIGNED_COPY", map)
            }
        } else {
            // A valid address is sent and shown trimmed. The two analytics events reuse one map,
            // which is cleared in between so the second event carries only feature_type.
            triggerUpdateUserDetailsRequest("cc_email_address", emailId.trim())
            tvForwardCopySubtitle.text = emailId.trim()
            val map: MutableMap<String, Any?> = HashMap()
            map["email_forward_signed_copy"] = true
            MixpanelEventLog.logEvent(activity, "FEATURE_EMAIL_FORWARD_SIGNED_COPY", map)
            map.clear()
            map["feature_type"] = "forward_email_copy"
            MixpanelEventLog.logEvent(activity, "FEATURE_ENABLED", map)
        }

    }

    /**
     * Request code that links the storage permission request in handleExportSignEvent to its
     * result in onRequestPermissionsResult.
     */
    private val REQUEST_PERMISSION_SETTING = 101
    private fun handleExportSignEvent() {
        val user = sharedPref.getString("SessionUser", "")
        // Export goes ahead only when checkUserSignature returns true for the session user.
        // Otherwise an unregistered-user warning is shown.
        val signatureexitCheck = ZenviRelUtil.checkUserSignature(activity, user)
        if (signatureexitCheck) {
            // Without READ_EXTERNAL_STORAGE, the export stops here and resumes in
            // onRequestPermissionsResult once the permission is granted. activity!! throws if the
            // fragment is detached.
            if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_PERMISSION_SETTING)
            } else {
                exportSignature()
            }
        } else {
            ZenviRelUtil.showWelcomeMessage(activity, getString(R.string.msg_unregistered_user_warning),
                    getString(R.string.msg_unregistered_user_message))
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_PERMISSION_SETTING) {
            // Android delivers an empty grantResults when the request is cancelled, and that case
            // is treated as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                exportSignature()
            } else {
                Toast.makeText(activity, R.string.msg_storage_access_required, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun exportSignature() {
        val sessionEmail = sharedPref.getString("SessionUser", "")
        DebugHelper.logRequest(TAG, "exporting signature")
        val internalFilePath = activity?.filesDir?.absolutePath.toString()
        val internalFile = File("$internalFilePath/$sessionEmail" + ".png")

        // External sdcard location
        var destinationFile = File(activity?.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                sessionEmail + ".png")

        var sourceFile = internalFile
        // When the internal file is missing, only a log line is written; nothing is shared and no
        // event is logged.
        if (internalFile.exists()) {
            try {

                // When external storage is not mounted, the internal file is shared directly.
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    // Checking external storage availability

                    DebugHelper.logRequest(TAG, "copying to external storage")
                    if (internalFile.exists()) {
                        // use closes both channels even if the transfer throws. transferFrom
                        // copies src.size() bytes to position 0 of the destination, which
                        // FileOutputStream opened by truncating any earlier copy.
                        FileInputStream(internalFile).channel.use { src ->
                            FileOutputStream(destinationFile).channel.use { dst ->
                                dst.transferFrom(src, 0, src.size())
                            }
                        }
                    }
                } else {
                    destinationFile = internalFile
                }
            } catch (ioe: Exception) {
                // Any exception during the copy is logged and reported to Crashlytics, and the
                // export then falls back to sharing the internal file.
                DebugHelper.logRequest(TAG, "exception raised : " + ioe.localizedMessage, 1)
                ioe.printStackTrace()

                val msg = "Exception : " + ioe.localizedMessage
                Crashlytics.logException(Exception(msg))

                // Share the internal file when copying fails
                destinationFile = internalFile
            }


            Log.v("ZenviRelLog", "File path: " + sourceFile.absolutePath)
            try {
                // canonicalPath can throw an IOException, so its own try keeps a logging failure
                // from stopping the share.
                DebugHelper.logRequest(TAG, "destination file path : " + destinationFile.canonicalPath)
            } catch (e: Exception) {
                e.printStackTrace()
                DebugHelper.logRequest(TAG, "destination file path error : " + e.localizedMessage, 1)
            }

            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_SUBJECT, "")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Lets the receiving app read the URI built by ZenviRelUtil.getUriFromFile.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra(Intent.EXTRA_STREAM, ZenviRelUtil.getUriFromFile(activity, destinationFile))
            intent.type = "image/png"
            // When isIntentSafe returns false, an error message replaces the chooser.
            if (ZenviRelUtil.isIntentSafe(context, intent))
                startActivity(Intent.createChooser(intent, "Email:"))
            else
                ZenviRelUtil.showErrorMessage(activity, getString(R.string.lbl_no_compatible_mail_app_installed))

            // These events are logged whether or not the chooser was shown.
            val map: MutableMap<String, Any?> = HashMap()
            map["feature_type"] = "export_signature"
            MixpanelEventLog.logEvent(activity, "FEATURE_ENABLED", map)
            MixpanelEventLog.logEvent(activity, "FEATURE_EXPORT_SIGNATURE", null)
        } else {
            Log.v("ZenviRelLog", "File doesn't exist")
        }
    }


}
