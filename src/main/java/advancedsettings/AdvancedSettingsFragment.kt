/*
 * Shows and edits the user's e-mail options: a signed copy to the primary address, a forwarded
 * copy to another address, a custom footer, and sharing the stored signature image. onCreateView
 * binds the views, makes this fragment their listener, then fills them from SharedPreferences and
 * SecurePreferences. Each action opens an edit dialog, starts the upgrade flow when a plan check
 * fails, or updates a view and sends the value through userViewModel.updateUserSetting with
 * apiCallback. When the callback reports true, saveSettings writes the current view state to local
 * storage; when it reports any other data, populateViews restores the views from storage.
 */
package advancedsettings

import app.analytics.FeatureFlag
import app.analytics.UpgradeSource
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.customfonts.RobotoRegular
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.analytics.UpgradeEventParams
import com.zalvetra.zenvirel.view.settings.customViews.SettingsSwitchView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.documents.ImageStorage
import app.base.ErrorHandler
import app.prefs.SecurePreferences
import app.resource.Resource
import app.ui.AppLogger
import app.ui.InjectableFragment
import app.ui.MixpanelTracker
import app.ui.SubscriptionHelper
import app.iap.upgrade.UpgradeLauncher
import app.util.ZenviRelUtils
import app.util.SnackbarUtils
import app.viewmodel.UserSettingsViewModel
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.HashMap

/**
 * Advanced e-mail settings: copy to the primary address, forwarding a copy,
 * custom e-mail footer and exporting the signature image.
 */
class AdvancedSettingsFragment : InjectableFragment(), View.OnClickListener, SettingsSwitchView.SwitchToggleListener {

    /**
     * Holds the e-mail-me flag and the footer text, keyed by string resources; it must be set
     * before onCreateView, because populateViews reads it there.
     */
    lateinit var sharedPref: SharedPreferences

    /**
     * Source of the user's e-mail and of the forward-copy address read by getSignedEmail and
     * written by setSignedEmail.
     */
    lateinit var encryptedSharedPreferenceManager: SecurePreferences

    lateinit var userViewModel: UserSettingsViewModel

    /**
     * Looked up by the user's e-mail to find and open the signature image.
     */
    lateinit var imageFileHelper: ImageStorage

    private lateinit var ssvEmailMeCopy: SettingsSwitchView
    /**
     * Its subtitle doubles as the pending forward address; when it equals forward_a_copy_subtext,
     * saveSettings stores an empty address.
     */
    private lateinit var ssvForwardCopy: SettingsSwitchView
    private lateinit var tvCustomEmailFooterSubtitle: RobotoRegular
    private lateinit var rlCustomEmailFooterParent: RelativeLayout
    private lateinit var rlExportSignEmailParent: RelativeLayout
    /**
     * Null until the first request; each showProgressDialog replaces it with a new dialog.
     */
    private var progressDialog: ProgressDialog? = null
    private val featureManager: SubscriptionHelper by lazy { SubscriptionHelper() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.fragment_advanced_settings, container, false)
        // bindViews must run before populateViews, which writes into the lateinit views it
        // assigns.
        bindViews(view)
        populateViews()
        return view
    }

    /**
     * Handles both switches; a null view or any other ID does nothing.
     */
    override fun onSwitchClicked(view: View?) {
        when (view?.id) {
            R.id.ssv_adv_email_me_copy_parent -> toggleEmailMeCopy()
            R.id.ssv_adv_forward_copy_parent -> {
                // The forward copy is gated by isActivePlan, while the footer uses isPaidPlan and
                // the export uses hasPaidAccess.
                if (featureManager.isActivePlan()) {
                    // Pre-filled with the stored forward address; the entered text is trimmed and
                    // handed to updateForwardEmail, which decides between saving, clearing and
                    // rejecting it.
                    DialogHelper.instance.showEditDialogWithDefaults(
                            activity as Activity,
                            getString(R.string.advanced_settings_auto_fw_signed_email_title),
                            getString(R.string.enter_email_address),
                            encryptedSharedPreferenceManager.getSignedEmail(),
                            defaultHint = getString(R.string.email),
                            primaryButtonText = getString(R.string.save),
                            primaryButtonAction = { updateForwardEmail(it.trim()) },
                            showSecondaryButton = true,
                            secondaryButtonText = getString(R.string.cancel)
                    )
                } else {
                    val eventParam = UpgradeEventParams(
                            UpgradeSource.SETTINGS_ACCOUNT,
                            FeatureFlag.FEATURE_FORWARD_COPY
                    )
                    UpgradeLauncher.showUpgrade(getActivity(), eventParam)
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.rl_adv_custom_email_footer_parent -> {
                if (featureManager.isPaidPlan()) {
                    // Pre-filled with the stored footer, falling back to email_export_content when
                    // the key is missing or null. Save shows the text at once and sends it as
                    // email_footer with no trimming or validation.
                    DialogHelper.instance.showEditDialogWithDefaults(
                            activity as Activity,
                            getString(R.string.advanced_settings_email_footer_title),
                            getString(R.string.advanced_settings_email_footer_sutitle),
                            sharedPref.getString(
                                    getString(R.string.advanced_settings_email_footer_key),
                                    getString(R.string.email_export_content)
                            ) ?: getString(R.string.email_export_content),
                            defaultHint = getString(R.string.footer),
                            primaryButtonText = getString(R.string.save),
                            primaryButtonAction = {
                                tvCustomEmailFooterSubtitle.text = it
                                saveUserSetting("email_footer", it)
                            },
                            showSecondaryButton = true,
                            secondaryButtonText = getString(R.string.cancel)
                    )
                } else {
                    val eventParam = UpgradeEventParams(
                            UpgradeSource.SETTINGS_ACCOUNT,
                            FeatureFlag.FEATURE_EMAIL_FOOTER
                    )
                    UpgradeLauncher.showUpgrade(getActivity(), eventParam)
                }
            }
            R.id.rl_adv_export_sign_email_parent -> {
                if (featureManager.hasPaidAccess()) {
                    exportSignatureImage()
                } else {
                    val eventParam = UpgradeEventParams(
                            UpgradeSource.SETTINGS_ACCOUNT,
                            FeatureFlag.FEATURE_EXPORT_SIGNATURE
                    )
                    UpgradeLauncher.showUpgrade(getActivity(), eventParam)
                }
            }
        }
    }

    /**
     * bind views
     */
    private fun bindViews(view: View) {
        view.apply {
            ssvEmailMeCopy = findViewById(R.id.ssv_adv_email_me_copy_parent)
            ssvForwardCopy = findViewById(R.id.ssv_adv_forward_copy_parent)
            tvCustomEmailFooterSubtitle = findViewById(
                    R.id.tv_adv_custom_email_footer_subtitle
            )
            rlCustomEmailFooterParent = findViewById(
                    R.id.rl_adv_custom_email_footer_parent
            )

            rlExportSignEmailParent = findViewById(R.id.rl_adv_export_sign_email_parent)

            //set listener on views
            ssvEmailMeCopy.setOnItemClickListener(this@AdvancedSettingsFragment)
            // Switches report through setOnItemClickListener to onSwitchClicked; rows report
            // through setOnClickListener to onClick.
            ssvForwardCopy.setOnItemClickListener(this@AdvancedSettingsFragment)
            rlCustomEmailFooterParent.setOnClickListener(this@AdvancedSettingsFragment)
            rlExportSignEmailParent.setOnClickListener(this@AdvancedSettingsFragment)
        }
    }

    /**
     * initiate progress dialog for showing loading progress while a setting is saved
     */
    private fun showProgressDialog() {
        // Keeps only the newest dialog in progressDialog, which is the only one
        // dismissProgressDialog can close.
        progressDialog = ProgressDialog(context).apply {
            setProgressStyle(ProgressDialog.STYLE_SPINNER)
            setMessage(getString(R.string.processing))
        }
        progressDialog?.show()
    }

    /**
     * dismiss progress dialog after job gets done
     */
    private fun dismissProgressDialog() {
        // Does nothing before any dialog exists, and skips dismiss when the dialog is already
        // closed.
        progressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * onDone opens the spinner. onItem closes it and leaves the views as they are. writeTo closes
     * it and passes true only when data is exactly Boolean true, so null or any other value counts
     * as a failed save.
     */
    private val apiCallback = object : ErrorHandler.Callback2 {
        override fun onDone() {
            showProgressDialog()
        }

        override fun onItem(error: Resource) {
            dismissProgressDialog()
        }

        override fun writeTo(response: Resource) {
            dismissProgressDialog()
            saveSettings(response.data == true)
        }
    }

    /**
     * call save settings api endpoint
     */
    private fun saveUserSetting(settingsName: String, settingsValue: String) {
        // All three settings share this callback, so any successful save writes every local
        // setting from the current views, not only the one just changed.
        userViewModel.updateUserSetting(settingsName, settingsValue,
                apiCallback
        )
    }

    /**
     * Stores the settings locally once saving succeeded, otherwise restores the views.
     */
    private fun saveSettings(status: Boolean) {
        if (status) {
            val editor: SharedPreferences.Editor = sharedPref.edit()

            //save secondary email
            if (ssvForwardCopy.getSubtitle() != getString(R.string.forward_a_copy_subtext)) {
                // The scope function only returns the editor; the address goes straight to
                // SecurePreferences and is not part of the editor's batch.
                editor.apply {
                    //encrypted shared prefs
                    encryptedSharedPreferenceManager.setSignedEmail(ssvForwardCopy.getSubtitle())
                }
            } else {
                editor.apply {
                    //encrypted shared prefs
                    encryptedSharedPreferenceManager.setSignedEmail("")
                }
            }

            //email me copy
            editor.putBoolean(getString(R.string.email_me_key), ssvEmailMeCopy.isChecked())

            //Custom e-mail footer
            if (featureManager.isPaidPlan()) {
                // Written only for paid plans, matching populateViews, which only shows the stored
                // footer then; for other plans the stored footer is left untouched.
                editor.putString(
                        getString(R.string.advanced_settings_email_footer_key),
                        tvCustomEmailFooterSubtitle.text.toString()
                )
            }

            // apply queues the writes and saves them asynchronously.
            editor.apply()
        } else {
            //restore views from the stored values
            populateViews()
        }
    }

    /**
     * toggle email me copy switch
     */
    private fun toggleEmailMeCopy() {
        // The switch is flipped before the request, so the sent value is the new state: unchecked
        // becomes checked and sends "1". If writeTo reports failure, populateViews flips it back;
        // after onItem it stays flipped.
        ssvEmailMeCopy.setChecked(!ssvEmailMeCopy.isChecked())
        saveUserSetting(
                "send_signed_copy_to_primary_email",
                if (ssvEmailMeCopy.isChecked()) "1" else "0"
        )

        // Analytics records the new checked state, sent regardless of the request's outcome.
        val attributes = HashMap<String, Any>()
        attributes.put("email_primary_signed_copy", ssvEmailMeCopy.isChecked())
        MixpanelTracker.trackEvent(activity, "FEATURE_EMAIL_PRIMARY_SIGNED_COPY", attributes)
    }

    /**
     * export signature image
     */
    private fun exportSignatureImage() {
        // check user email
        val email: String = encryptedSharedPreferenceManager.getUserEmail() ?: ""
        // call imgstorage to see if it exists
        val signatureExists: Boolean = imageFileHelper.imageExists(email)
        // if not prompt to create signature
        if (signatureExists) {
            exportSignatureToEmail()
        } else {
            // No image is stored for this e-mail, so the user is asked to create a signature
            // first.
            ZenviRelUtils.showDismissableDialog(
                    activity,
                    getString(R.string.create_signature_title),
                    getString(R.string.create_signature_alert)
            )
        }
    }

    /**
     * update forward email
     */
    private fun updateForwardEmail(value: String) {
        // Three outcomes: a valid address is sent and shown, an empty value clears the copy, and
        // any other value only shows a snackbar and sends nothing.
        val isEmailValid: Boolean = ZenviRelUtils.isValidEmail(value)
        if (isEmailValid) {
            saveUserSetting("cc_email_address", value)
            // The subtitle is set right after the request is sent, so saveSettings can read the
            // new address when the result arrives.
            ssvForwardCopy.setSubtitle(value)

            // toggle more copy
            ssvForwardCopy.setChecked(true)

            val attributes = HashMap<String, Any>()
            attributes.put("email_forward_signed_copy", true)
            MixpanelTracker.trackEvent(activity, "FEATURE_EMAIL_FORWARD_SIGNED_COPY", attributes)

            //track feature enabled
            attributes.clear()
            // The map is cleared and reused, so this second event carries only feature_type.
            attributes.put("feature_type", "forward_email_copy")
            MixpanelTracker.trackEvent(activity, "FEATURE_ENABLED", attributes)
        } else {
            if (value.isEmpty()) {
                // The empty value is sent too, and the placeholder subtitle makes saveSettings
                // store an empty address.
                saveUserSetting("cc_email_address", value)
                ssvForwardCopy.setSubtitle(getString(R.string.forward_a_copy_subtext))
                // toggle off copy
                ssvForwardCopy.setChecked(false)

                val attributes = HashMap<String, Any>()
                attributes.put("email_forward_signed_copy", false)
                MixpanelTracker.trackEvent(activity, "FEATURE_EMAIL_FORWARD_SIGNED_COPY", attributes)

            } else {
                // The snackbar is skipped when the fragment has no view.
                view?.let {
                    SnackbarUtils.showSnackbar(it, getString(R.string.email_validation_message), -1)
                }
            }
        }
    }

    /**
     * populate views from the stored settings
     */
    private fun populateViews() {
        // A missing user e-mail becomes an empty subtitle.
        val email: String = encryptedSharedPreferenceManager.getUserEmail() ?: ""
        val emailFooter: String = sharedPref.getString(
                getString(R.string.advanced_settings_email_footer_key),
                getString(R.string.email_export_content)
        ) ?: getString(R.string.email_export_content)
        // Defaults to true, so the e-mail-me copy shows as on when never stored.
        val isPrimaryEmailCopyEnabled: Boolean =
                sharedPref.getBoolean(getString(R.string.email_me_key), true)
        val forwardCopyEmail = encryptedSharedPreferenceManager.getSignedEmail()

        // if value empty toggle off email copy
        if (forwardCopyEmail.isEmpty()) {
            ssvForwardCopy.setSubtitle(getString(R.string.forward_a_copy_subtext))
            // toggle off copy
            ssvForwardCopy.setChecked(false)
        } else {
            ssvForwardCopy.setSubtitle(forwardCopyEmail)
            // toggle on copy
            ssvForwardCopy.setChecked(true)
        }

        // populate ui
        ssvEmailMeCopy.setSubtitle(email)
        ssvEmailMeCopy.setChecked(isPrimaryEmailCopyEnabled)
        // set email footer
        if (featureManager.isPaidPlan()) {
            // For other plans the subtitle keeps the text it already has.
            tvCustomEmailFooterSubtitle.text = emailFooter
        }

    }

    /**
     * share the exported signature image through a chooser.
     */
    private fun exportSignatureToEmail() {
        val email: String = encryptedSharedPreferenceManager.getUserEmail() ?: ""

        // check if file exists
        val sourceFileName: File = imageFileHelper.getImageFile(email)

        // Getting internal public external storage
        var file = File(activity?.getExternalFilesDir(Environment.DIRECTORY_PICTURES), email + ".png")

        // The copy target is the app's external Pictures folder, named after the user's e-mail
        // plus ".png".
        if (sourceFileName.exists()) {
            try {
                // copy only when external storage is mounted
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    if (sourceFileName.exists()) {
                        // use closes both channels even on failure; transferFrom copies the whole
                        // source from position 0, replacing any earlier export.
                        FileInputStream(sourceFileName).channel.use { src ->
                            FileOutputStream(file).channel.use { dst ->
                                // transfer file
                                dst.transferFrom(src, 0, src.size())
                            }
                        }
                    }
                } else {
                    // Without mounted external storage, the internal source file is shared
                    // directly.
                    file = sourceFileName
                }
            } catch (err: Exception) {
                err.printStackTrace()

                FirebaseCrashlytics.getInstance().recordException(Exception("Exception : " + err.localizedMessage))
                // Any copy failure is logged, reported to Crashlytics and falls back to sharing
                // the source file.
                file = sourceFileName
            }

            // Logs the source path, which differs from the shared file when the copy succeeded.
            AppLogger.d("ZenviRelLog", "File path: ${sourceFileName.absolutePath}")

            // attach intent
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The read-permission flag added above lets the receiving app open this URI.
            emailIntent.putExtra(Intent.EXTRA_STREAM, ZenviRelUtils.getFileUri(activity, file))
            emailIntent.type = "image/png"
            // if no email client found
            if (ZenviRelUtils.hasExternalIntentHandler(context, emailIntent)) {
                startActivity(Intent.createChooser(emailIntent, "Email:"))

            } else {
                ZenviRelUtils.showErrorDialog(activity, getString(R.string.error_no_app_found))
            }

            //track feature enabled for exporting signature
            val attributes = HashMap<String, Any>()
            // Both analytics events are sent even when no app was found to share with.
            attributes.put("feature_type", "export_signature")
            MixpanelTracker.trackEvent(activity, "FEATURE_ENABLED", attributes)

            //track exported signature
            MixpanelTracker.trackEvent(activity, "FEATURE_EXPORT_SIGNATURE", null)
        } else {
            // No signature file exists, so nothing is shared and only a log line is written.
            AppLogger.d("ZenviRelLog", "File doesn't exist")
        }
    }

}
