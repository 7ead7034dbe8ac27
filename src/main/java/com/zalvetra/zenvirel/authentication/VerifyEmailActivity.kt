/*
 * Shows a screen that asks a user to confirm their email address, and checks that status with the
 * server when asked. onCreate builds the greeting, a chooser that opens mail apps, and three
 * tappable text spans: check status, resend the email, and contact support. onResume starts a
 * status check unless the screen was opened with the after_signup flag. A check needs network,
 * shows a progress dialog, and hands verificationCallback to the injected view model. The callback
 * switches the dialog to a success or error state, writes PREFS_IS_EMAIL_VERIFIED, and on success
 * starts background work and opens HomeActivity. progressDialog is the shared state: the companion
 * helpers read and replace it, and onPause clears it.
 */
package com.zalvetra.zenvirel.authentication

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.facebook.login.LoginManager
import com.freshchat.consumer.sdk.Freshchat
import com.zalvetra.zenvirel.HomeActivity
import com.zalvetra.zenvirel.LaunchActivity
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.ReferralIntentService
import com.zalvetra.zenvirel.analytics.AnalyticsLogger
import com.zalvetra.zenvirel.cache.preferences.EncryptedPrefManager
import com.zalvetra.zenvirel.credits.CreditsManager
import com.zalvetra.zenvirel.file_service.FetchFilesService
import com.zalvetra.zenvirel.model.remote.user.EmailVerificationStatus
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse
import com.zalvetra.zenvirel.presentation.base.callback.ResponseCallback
import com.zalvetra.zenvirel.presentation.model.ApiResponse
import com.zalvetra.zenvirel.presentation.viewmodel.authentication.AuthenticationViewModel
import com.zalvetra.zenvirel.transaction.TransactionServiceKt
import com.zalvetra.zenvirel.util.AppUtils
import com.zalvetra.zenvirel.view.ClickableLinkSpan
import com.zalvetra.zenvirel.view.LinkMovementHelper
import com.zalvetra.zenvirel.view.settings.SettingsDialogs
import com.zalvetra.zenvirel.view.settings.SignOutHelper
import com.google.android.material.snackbar.Snackbar
import dagger.android.AndroidInjection
import io.branch.referral.Branch
import java.util.ArrayList
import java.util.StringTokenizer
import javax.inject.Inject

/**
 * The companion helpers take the activity as a parameter, but they still reach its private members
 * such as progressDialog, showSnackbar and setEmailVerifiedPref, because they are declared inside
 * this class.
 */
class VerifyEmailActivity : AppCompatActivity() {

    @Inject
    lateinit var sharedPref: SharedPreferences
    @Inject
    lateinit var encryptedSharedPreferenceManager: EncryptedPrefManager
    @Inject
    lateinit var authenticationViewModel: AuthenticationViewModel
    /**
     * Holds the single dialog on screen while a check runs, or null. showVerifyingDialog replaces
     * it and onPause sets it back to null, so a result that arrives while it is null changes the
     * saved flag but not the UI.
     */
    private var progressDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_email)

        // The injected lateinit fields are first read on the next line, so injection must come
        // before it or that read throws.
        AndroidInjection.inject(this)

        // Resets the saved flag on every creation; only a later successful check sets it to true
        // again.
        setEmailVerifiedPref(false)

        // Lock screen to Portrait
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        AppUtils.setStatusBarColor(this, R.color.colorPrimary)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.navigationIcon = null
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.navigationIcon = ContextCompat.getDrawable(toolbar.context, R.drawable.ic_close)

        toolbar.setNavigationOnClickListener { finish() }

        // The screen requires a stored email and crashes on creation without one.
        val email = encryptedSharedPreferenceManager.getEmail()
                ?: throw RuntimeException("Email Id can't be null in verification screen")

        val tvVerifyMessage: TextView = findViewById(R.id.tv_account_name_to_verify)
        var userName = sharedPref.getString("SessionUserName", "") ?: ""
        val firstName: String

        // With a saved name such as "A B", the tokenizer keeps "A", so the greeting uses only the
        // first word. An empty name puts an empty string in that slot of the message.
        if (userName.isNotEmpty()) {
            val tokenizer = StringTokenizer(userName, " ")
            if (tokenizer.countTokens() > 0) {
                firstName = tokenizer.nextToken()
                userName = firstName
            }

            val verifyMessage = String.format(getString(R.string.message_verify_your_account), userName.trim(), email.trim())
            tvVerifyMessage.text = HtmlCompat.fromHtml(verifyMessage, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            val verifyMessage = String.format(getString(R.string.message_verify_your_account), "", email.trim())
            tvVerifyMessage.text = HtmlCompat.fromHtml(verifyMessage, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

        val verifyEmailOpenButton: TextView = findViewById(R.id.tv_open_email)
        verifyEmailOpenButton.setOnClickListener {
            val context = this
            val pm = context.packageManager
            try {
                val emailApps: MutableList<Intent> = ArrayList()
                val emailIntent: Intent

                // This mailto intent is never launched. It is only used to find which installed
                // apps handle email.
                emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:")
                    putExtra(Intent.EXTRA_EMAIL, "")
                    putExtra(Intent.EXTRA_SUBJECT, "")
                }

                val matches: List<ResolveInfo>
                // From Android M on, MATCH_ALL includes matching activities that are not marked as
                // default handlers, which would otherwise be filtered out.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    matches = pm.queryIntentActivities(emailIntent, PackageManager.MATCH_ALL)
                } else {
                    matches = pm.queryIntentActivities(emailIntent, 0)
                }
                for (match in matches) {
                    // Each matching package is turned into its normal launch intent. Packages with
                    // no launcher entry return null and are skipped.
                    val intent = pm.getLaunchIntentForPackage(match.activityInfo.packageName)
                    if (intent != null) {
                        emailApps.add(intent)
                    }
                }

                // The chooser wraps an empty Intent, so its entries come from
                // EXTRA_INITIAL_INTENTS. Tapping one opens the mail app's main screen rather than
                // a compose screen.
                val choiceIntent = Intent.createChooser(Intent(), context.getString(R.string.title_select_mail_app))

                // Add the emailApps as initial intents
                choiceIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, emailApps.toTypedArray())

                // Check if the chooser can be resolved
                if (choiceIntent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(choiceIntent)
                } else {
                    AppUtils.showNoEmailAppMessage(context)
                }
            } catch (e: Exception) {
                // Any failure while querying or launching falls back to the same no-mail-app
                // message as an unresolved chooser.
                AppUtils.showNoEmailAppMessage(context)
            }
            // Logged on every tap, whether or not a mail app opened.
            AnalyticsLogger.logOpenEmailAppClicked(this.applicationContext, email)
        }

        val tvAlreadyVerified: TextView = findViewById(R.id.tv_already_verified)
        val preMessage = getString(R.string.message_already_verified)
        val messageContinue = getString(R.string.str_continue)
        val messageAlreadyVerified = preMessage + messageContinue

        val spanTxt = SpannableStringBuilder(messageAlreadyVerified)
        // Spans are measured in characters of the joined string. If preMessage is 20 characters
        // long and the continue text is 8, 0 to 20 is grey and 20 to 28 is the tappable continue
        // link.
        spanTxt.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_85858A)), 0, preMessage.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        spanTxt.setSpan(object : ClickableLinkSpan(tvAlreadyVerified.context) {
            override fun onClick(widget: View) {
                /**
                 * When User click onContinue text
                 * check the status of the verify if it is true open Dashboard page
                 */
                checkStatusFromSpan(this@VerifyEmailActivity)
                AnalyticsLogger.addEventProperty("verification_action_type", "verification_status")
                AnalyticsLogger.logVerificationActionClicked(this@VerifyEmailActivity)
            }
        }, preMessage.length, messageAlreadyVerified.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        tvAlreadyVerified.setText(spanTxt, TextView.BufferType.SPANNABLE)
        tvAlreadyVerified.movementMethod = LinkMovementHelper.getMovementMethod()


        val tvResendEmail: TextView = findViewById(R.id.tv_resend_email)
        val messageDidnotSee = getString(R.string.message_didnot_see_the_mail)
        val resendEmail = getString(R.string.title_resend_email)
        val checkSpamFolder = getString(R.string.message_check_spam)
        val contactSupport = getString(R.string.message_reach_support)

        val messageResendEmail = messageDidnotSee + resendEmail + checkSpamFolder + contactSupport

        val resendLink = SpannableStringBuilder(messageResendEmail)

        // The link ranges follow the order in which the four strings were joined. With lengths 10,
        // 6, 12 and 15: 0 to 10 is grey, 10 to 16 resends, 16 to 28 is the grey spam hint, and 28
        // to 43 contacts support.
        val startRE = messageDidnotSee.length
        val endRE = startRE + resendEmail.length

        val startSpamLink = endRE + checkSpamFolder.length

        resendLink.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_85858A)), 0, messageDidnotSee.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        resendLink.setSpan(object : ClickableLinkSpan(tvResendEmail.context) {
            /**
             * When User click onResendVerification text
             */
            override fun onClick(widget: View) {
                resendVerificationEmail(this@VerifyEmailActivity)
                AnalyticsLogger.addEventProperty("verification_action_type", "resend_email")
                AnalyticsLogger.logVerificationActionClicked(this@VerifyEmailActivity)
            }

        }, startRE, endRE, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        resendLink.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_85858A)), endRE, startSpamLink, Spannable.SPAN_INCLUSIVE_INCLUSIVE)


        resendLink.setSpan(object : ClickableLinkSpan(tvResendEmail.context) {
            /**
             * When User clicks contactSupport text
             */
            override fun onClick(widget: View) {
                // Passes the user's stored email to the compose helper along with this activity.
                AppUtils.composeEmail(this@VerifyEmailActivity, email)
            }

            // Keeps the support link underlined but in the same grey as the surrounding text,
            // instead of the span's default drawing.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
                ds.color = ContextCompat.getColor(this@VerifyEmailActivity, R.color.color_85858A)
            }
        }, startSpamLink, messageResendEmail.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        tvResendEmail.setText(resendLink, TextView.BufferType.SPANNABLE)
        tvResendEmail.movementMethod = LinkMovementHelper.getMovementMethod()

    }

    private fun showSnackbar(message: String) {
        Snackbar.make(findViewById<CoordinatorLayout>(R.id.parent_container), message, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * With no network, it shows a snackbar and sends no request. Otherwise the dialog and request
     * start 500 ms later on the main thread.
     */
    private fun checkConnectionAndVerify() {
        if (!AppUtils.isNetworkAvailable(this)) {
            showSnackbar(getString(R.string.no_internet_available))
            return
        }
        // delay execution by 500ms
        Handler(mainLooper).postDelayed({
            showVerifyingDialog(this)
        }, 500)
    }

    /**
     * Written with apply, so the value is stored asynchronously. Reads made later in this process
     * already see the new value.
     */
    private fun setEmailVerifiedPref(status: Boolean) {
        val honorEmailDetails = sharedPref.edit()
        honorEmailDetails.putBoolean("PREFS_IS_EMAIL_VERIFIED", status)
        honorEmailDetails.apply()
    }

    override fun onResume() {
        super.onResume()
        // Opening with after_signup true skips only the first automatic check. The extra is then
        // removed, so every later resume runs a check.
        if (intent != null) {
            if (!intent.getBooleanExtra("after_signup", false)) {
                checkConnectionAndVerify()
            }
            intent.removeExtra("after_signup")

        }
        // Logged on every resume, including ones that skip the check.
        AnalyticsLogger.logVerifyEmailScreenViewed(this)

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_signout, menu)


        val menuItem = menu.findItem(R.id.sign_out)
        val title = menuItem.title.toString()

        val spannableString = SpannableString(title)

        // Apply color and bold spans
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorSecondary)), 0, spannableString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        val boldSpan = StyleSpan(Typeface.BOLD)
        spannableString.setSpan(boldSpan, 0, spannableString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        menuItem.title = spannableString

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // logOutUser runs only from the confirm action of the dialog. Cancel just closes it.
            R.id.sign_out -> SettingsDialogs.showConfirmDialog(this, "",
                    getString(R.string.signout_content), true, 0,
                    getString(R.string.title_log_out), { logOutUser(this) }, true, getString(R.string.cancel))
        }

        // Returns the superclass result for every item, including sign out.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Ends the session in the login, chat, preference and referral layers. It then starts
     * LaunchActivity with CLEAR_TASK and NEW_TASK, which removes this screen and everything under
     * it from the back stack.
     */
    private fun logOutUser(context: VerifyEmailActivity) {
        // LogOut User from session
        LoginManager.getInstance().logOut()
        Freshchat.resetUser(context)

        val honorLogoutDetails = sharedPref.edit()
        // The logout key is stored as false here and is not removed.
        honorLogoutDetails.putBoolean(context.getString(R.string.account_settings_logout_key), false)
        honorLogoutDetails.apply()

        sharedPref.edit().remove("pref_user_email_super_property").apply()

        SignOutHelper(context).signOut()
        Branch.getInstance().logout()
        context.startActivity(Intent(context, LaunchActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    }

    /**
     * Any value of email_verified other than 1, a response with null data, or an error response
     * all lead to the failure path.
     */
    private val verificationCallback: ResponseCallback<EmailVerificationStatus, ErrorResponse> = object : ResponseCallback<EmailVerificationStatus, ErrorResponse> {

        override fun onStart() {}

        override fun onSuccess(response: ApiResponse<EmailVerificationStatus>) {
            response.data?.let {
                if (it.email_verified == 1) {
                    onVerificationSuccess(this@VerifyEmailActivity)
                } else {
                    onVerificationFailure(this@VerifyEmailActivity)
                }
            } ?: onVerificationFailure(this@VerifyEmailActivity)
        }

        override fun onError(error: ApiResponse<ErrorResponse>) {
            onVerificationFailure(this@VerifyEmailActivity)
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismissing here keeps the dialog from outliving the visible window. Clearing the field
        // also turns off the dialog updates and navigation in the success and failure handlers.
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called only when the activity is destroyed.
        authenticationViewModel.clear()
    }

    companion object {
        /**
         * Checks the status of the email verification.
         * If the account is verified, the home page is opened.
         */
        fun checkStatusFromSpan(activity: VerifyEmailActivity) {
            // Goes through the same network check and 500 ms delay as an automatic check on
            // resume.
            activity.checkConnectionAndVerify()
        }

        fun showErrorMessage(activity: VerifyEmailActivity, message: String) {
            activity.showSnackbar(message)
        }

        /**
         * Returns whatever dialog is current at call time, so a delayed caller sees null after
         * onPause.
         */
        fun getProgressDialog(activity: VerifyEmailActivity): AlertDialog? {
            return activity.progressDialog
        }

        /**
         * Needs network like a status check. The callback is registered on the view model before
         * the request is made, and it reports through toasts and a snackbar.
         */
        fun resendVerificationEmail(activity: VerifyEmailActivity) {
            if (!AppUtils.isNetworkAvailable(activity)) {
                activity.showSnackbar(activity.getString(R.string.no_internet_available))
                return
            }

            val responseCallback = object : ResponseCallback<Void?, ErrorResponse> {

                override fun onStart() {
                    Toast.makeText(activity, R.string.processing, Toast.LENGTH_SHORT).show()
                }

                override fun onSuccess(response: ApiResponse<Void?>) {
                    Toast.makeText(activity, activity.getString(R.string.verification_email_sent), Toast.LENGTH_SHORT).show()
                }

                override fun onError(error: ApiResponse<ErrorResponse>) {
                    // Every error shows the same generic message, whatever the content of the
                    // response.
                    showErrorMessage(activity, activity.getString(R.string.error_something_went_wrong))
                }

            }

            activity.authenticationViewModel.setResendCallback(responseCallback)
            activity.authenticationViewModel.resendVerificationEmail()
        }

        /**
         * Initialize actions after verification
         *
         * @param activity
         */
        fun initAfterVerification(activity: VerifyEmailActivity) {

            // All steps share one try block, so if one step throws, the steps after it are skipped
            // and nothing is reported.
            try {
                CreditsManager.updateCredits(activity)

                // Fetch the file list
                activity.startService(Intent(activity, FetchFilesService::class.java).setAction("ACTION_FETCH_FILES"))

                // Start the referral service
                activity.startService(Intent(activity, ReferralIntentService::class.java).setAction(ReferralIntentService.ACTION_REFERRAL))

                TransactionServiceKt.initialize(activity.applicationContext)

            } catch (e: Exception) {
            }
        }

        /**
         * Show dialog to notify user that verification is in progress
         *
         * @param activity
         */
        fun showVerifyingDialog(activity: VerifyEmailActivity) {
            try {
                val inflater = activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as (LayoutInflater)
                // The layout is inflated without a parent, and the dialog built from it becomes
                // its container.
                val layout = inflater.inflate(R.layout.layout_progress_verifying, null)
                val statusText = layout.findViewById<TextView>(R.id.tv_verification_status)
                val ivVerifyingSuccess = layout.findViewById<ImageView>(R.id.iv_verification_success)

                val pbVerifying = layout.findViewById<ProgressBar>(R.id.pb_verifying)
                statusText.setText(R.string.verifying_account)
                ivVerifyingSuccess.visibility = View.INVISIBLE
                pbVerifying.visibility = View.VISIBLE
                pbVerifying.isIndeterminate = true
                val progresBarDrawable = pbVerifying.indeterminateDrawable
                // The tint applies only to the spinner's indeterminate drawable, using SRC_IN so
                // that the colour replaces the drawable's own colours.
                progresBarDrawable.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(activity, R.color.app_background_color), PorterDuff.Mode.SRC_IN)

                // Any earlier dialog is dismissed first, so that repeated checks leave only one
                // dialog tracked in progressDialog.
                activity.progressDialog?.dismiss()
                val builder = AlertDialog.Builder(activity)
                builder.setView(layout)
                activity.progressDialog = builder.show()
                activity.progressDialog?.setCanceledOnTouchOutside(false)
                AppUtils.applyDialogStyle(activity.progressDialog)

                // The request is sent only after the dialog shows. If show throws
                // BadTokenException, because the window can no longer be attached, no request is
                // made.
                activity.authenticationViewModel.setVerificationCallback(activity.verificationCallback)
                activity.authenticationViewModel.verifyEmail()

            } catch (e: WindowManager.BadTokenException) {
                e.printStackTrace()
            }
        }

        /**
         * The analytics event and the saved flag are written whether or not the dialog is showing.
         * The success icon, navigation and background work happen only while it is showing.
         */
        private fun onVerificationSuccess(context: VerifyEmailActivity) {
            AnalyticsLogger.logEmailVerified(context)
            context.setEmailVerifiedPref(true)
            context.progressDialog?.let {
                if (it.isShowing) {
                    it.findViewById<ProgressBar>(R.id.pb_verifying)?.visibility = View.INVISIBLE
                    it.findViewById<ImageView>(R.id.iv_verification_success)?.apply {
                        setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_fingerprint_success))
                        visibility = View.VISIBLE
                    }
                    it.findViewById<TextView>(R.id.tv_verification_status)?.setText(R.string.account_verified)

                    // The 1300 ms delay leaves the success state visible before
                    // initAfterVerification runs and HomeActivity replaces this screen.
                    Handler(context.mainLooper).postDelayed({
                        initAfterVerification(context)


                        context.startActivity(Intent(context, HomeActivity::class.java))
                        context.finish()
                    }, 1300)
                }
            }
        }

        /**
         * Always stores false. The error state appears only if the dialog is still showing, and it
         * is dismissed 1500 ms later.
         */
        private fun onVerificationFailure(context: VerifyEmailActivity) {
            context.setEmailVerifiedPref(false)
            context.progressDialog?.let {
                if (it.isShowing) {
                    it.findViewById<ProgressBar>(R.id.pb_verifying)?.visibility = View.INVISIBLE
                    it.findViewById<ImageView>(R.id.iv_verification_success)?.apply {
                        setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_fingerprint_error))
                        visibility = View.VISIBLE
                    }
                    it.findViewById<TextView>(R.id.tv_verification_status)?.setText(R.string.please_verify_email_address)

                    Handler(context.mainLooper).postDelayed({
                        try {
                            // The dialog is fetched again when the delay ends. If onPause has
                            // already cleared it, the call does nothing.
                            getProgressDialog(context)?.dismiss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }, 1500)
                }
            }
        }

    }
}
