/*
 * Runs the email-verification screen: it shows the stored address, takes a one-time code, and
 * handles resending, contacting support, editing the address and cancelling. Once the code field
 * reaches the configured length, the code is submitted to the injected view model, and the view
 * model's listener decides between the progress dialog, an inline error and a network fallback.
 * The progressDialog field is shared by the show, dismiss, success and incorrect-code methods, and
 * onPause tears it down. Cancelling and editing both clear stored credentials and user data:
 * cancelling restarts at the launch activity, and editing logs out on the web and swaps in the
 * sign-up fragment.
 */
package app.auth.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.authentication.storage.BaseCredentialsManager
import com.auth0.android.callback.Callback
import com.auth0.android.provider.CustomTabsOptions
import com.auth0.android.provider.WebAuthProvider
import com.zalvetra.zenvirel.LaunchActivity
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.authentication.LoginRegisterActivity
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics

import advancedsettings.UserDataCleaner
import advancedsettings.showDialogWithDefaults

import app.analytics.AnalyticsTracker
import app.base.ErrorHandler
import app.prefs.SecurePreferences
import app.resource.Resource
import app.ui.InjectableFragment
import app.util.ZenviRelUtils
import app.util.FreshchatHelper
import app.util.SnackbarUtils
import app.viewmodel.EmailVerificationViewModel

import androidx.appcompat.content.res.AppCompatResources

import keyboard.KeyboardHelper

import javax.inject.Inject

/**
 * Field injection has to finish before onViewCreated runs, because every lifecycle step below
 * reads the injected preferences and view model.
 */
class VerifyEmailFragment : InjectableFragment() {

    @Inject
    lateinit var sharedPref: SharedPreferences

    @Inject
    lateinit var credentialsManager: BaseCredentialsManager

    @Inject
    lateinit var encryptedSharedPreferenceManager: SecurePreferences

    @Inject
    lateinit var userDetailsViewModel: EmailVerificationViewModel

    @Inject
    lateinit var account: Auth0

    /**
     * Holds the dialog currently shown while a code is checked; null before the first submit and
     * after onPause.
     */
    private var progressDialog: AlertDialog? = null
    /**
     * Time in milliseconds of the last accepted resend tap. Zero means no resend has happened yet,
     * so the first tap always goes through.
     */
    private var resendTimestamp: Long = 0

    /**
     * Bound in bindViews and read by the styling methods; every access is null-safe, so calls made
     * before binding do nothing.
     */
    private var codeInputLayout: TextInputLayout? = null
    private var codeEditText: EditText? = null

    companion object Factory {
        /**
         * Attaches an empty arguments bundle; nothing on this screen reads arguments, because the
         * email comes from secure preferences.
         */
        fun create() = VerifyEmailFragment().apply { arguments = Bundle() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewInflater = inflater.inflate(R.layout.fragment_verify_email, container, false)
        return viewInflater
    }

    override fun onPause() {
        super.onPause()
        // Dismisses and drops the dialog so that it does not outlive the visible fragment. A later
        // showVerificationSuccess or scheduleIncorrectCodeError then finds no dialog and does
        // nothing.
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding must come first because addTextWatchers and the focus request below use the
        // bound views.
        bindViews(view)
        setupClickListeners(view)
        setupViews(view)
        val userEmail = encryptedSharedPreferenceManager.getUserEmail()
        if (!userEmail.isNullOrEmpty()) {
            // User properties are tracked only when an address is stored. setupViews has already
            // thrown by this point if the address was null, so this check matters only for an
            // empty string.
            AnalyticsTracker.instance.trackUserProperties(view.context, sharedPref, userEmail)
        }
        AnalyticsTracker.instance.trackEmailVerificationViewed(view.context)

        // Posting delays the focus and keyboard request until the view has been laid out and
        // attached.
        view.post {
            codeEditText?.requestFocus()
            ZenviRelUtils.restartKeyboardInput(codeEditText, context)
        }
        addTextWatchers()
    }

    private fun setupViews(view: View) {
        val userEmail = encryptedSharedPreferenceManager.getUserEmail()
            ?: throw RuntimeException("Email Id can't be null in verification screen")
        showAccountName(view, userEmail)
        setupResendText(view)
        // setup spam email text
        setupSpamText(view, userEmail)
    }

    private fun bindViews(view: View) {
        codeInputLayout = view.findViewById(R.id.til_email_verification_code)
        codeEditText = view.findViewById(R.id.et_email_verification_code)
    }

    private fun addTextWatchers() {
        // This first watcher clears any error styling on every keystroke, so an error shown by
        // showError disappears as soon as the user types again.
        codeEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setDefaultInputStyle()
            }
        })

        // This second watcher submits automatically. Only an exact length match triggers it: with
        // a length of 6, typing the sixth digit submits, while deleting back to 5 or clearing the
        // field does not.
        codeEditText?.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (s != null &&
                        s.length == resources.getInteger(R.integer.max_otp_length)
                    ) {
                        ZenviRelUtils.hideKeyboardForView(activity, codeEditText)
                        submitCode()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            }
        )
        codeEditText?.requestFocus()
    }

    private fun submitCode() {
        val code = codeEditText?.text?.toString()
        // Guards against an empty or null field. orEmpty below only satisfies the non-null type,
        // since the guard has already ruled out null.
        if (code.isNullOrEmpty().not()) {
            verifyCode(code.orEmpty())
        }
    }

    private fun setupClickListeners(view: View) {
        // The double-bang makes a layout missing either button fail immediately at setup rather
        // than silently ignoring taps.
        view.findViewById<View>(R.id.ib_close)!!.setOnClickListener {
            showCancelVerificationDialog()
        }

        view.findViewById<View>(R.id.tv_edit_email)!!.setOnClickListener {
            showEditEmailDialog()
        }
    }

    private fun setupResendText(view: View) {
        val resendMail = view.findViewById<TextView>(R.id.tv_resend_email)
        val messageToResend = getString(R.string.message_didnot_recive_the_mail)
        val resendEmail = getString(R.string.title_resend_code)
        // The spans split this text in two: the colour covers the message and the link the rest.
        val completeText = messageToResend + resendEmail
        // Example: if the message is 20 characters and the link title 11, the grey span covers 0
        // to 20 and the clickable span 20 to 31.
        val spannableStringBuilder = SpannableStringBuilder(completeText)

        // color the leading message
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(view.context, R.color.color_85858A)
            ),
            0,
            messageToResend.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        spannableStringBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Throttles resends to one per 60000 ms. After a resend at time T, a tap at
                    // T+30s shows the try-later dialog, and a tap at T+61s resends and resets the
                    // timestamp.
                    if (resendTimestamp == 0L ||
                        (System.currentTimeMillis() - resendTimestamp) >= 60000
                    ) {
                        resendTimestamp = System.currentTimeMillis()
                        (activity as LoginRegisterActivity?)?.resendVerificationEmail()
                        AnalyticsTracker.instance
                            .trackEmailVerificationTapped(
                                view.context.applicationContext,
                                "resend_email"
                            )
                    } else {
                        showTryAfterDialog()
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Keeps the span's default link styling from the superclass call, then
                    // overrides only the typeface to bold.
                    ds.typeface = Typeface.DEFAULT_BOLD
                }
            },
            messageToResend.length,
            messageToResend.length + resendEmail.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        resendMail?.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
        // Without LinkMovementMethod the TextView would not send touches to the ClickableSpan, so
        // taps would do nothing.
        resendMail?.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setupSpamText(view: View, userEmail: String) {
        val checkToSpamMail = view.findViewById<TextView>(R.id.tv_check_spam_email)
        val messageToCheckSpamMail = getString(R.string.message_check_spam)
        // The support address is appended after the message, so the clickable span below runs from
        // the end of the message to the end of the whole text.
        val completeText = messageToCheckSpamMail + "support@helpdesk.example"
        val spannableStringBuilder = SpannableStringBuilder(completeText)
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(view.context, R.color.color_85858A)
            ),
            0,
            messageToCheckSpamMail.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableStringBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Passes the stored user address along with the context; context can be null
                    // if the fragment is detached by the time of the tap.
                    ZenviRelUtils.sendSupportEmail(context, userEmail)
                }
            },
            messageToCheckSpamMail.length,
            completeText.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        checkToSpamMail?.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
        checkToSpamMail?.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun showAccountName(view: View, userEmail: String) {
        val tvWelcomeAccountName = view.findViewById<TextView>(R.id.tv_account_name_to_verify)!!
        // The format string is parsed as HTML after the trimmed address is inserted, so markup in
        // the resource can style the address.
        tvWelcomeAccountName.text = HtmlCompat.fromHtml(
            String.format(
                getString(R.string.message_v3_verify_your_account),
                userEmail.trim()
            ),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }

    private fun showEditEmailDialog() = activity?.let { activity ->
        val titleAreYouSure = getString(R.string.are_you_sure_confirmation)
        val messageAlertEditEmail = getString(R.string.alert_message_edit_email)
        val titleEditEmail = getString(R.string.title_edit_email)
        val textPrimaryConfirmation = getString(R.string.cancel)

        // In this dialog the dismissive button carries the edit-email action and the primary
        // button carries the cancel label.
        showDialogWithDefaults(
            activity = activity,
            title = titleAreYouSure,
            message = messageAlertEditEmail,
            cancelable = true,
            dismissiveCTAText = titleEditEmail,
            dismissiveCTA = {
                showEditEmailScreen()
                KeyboardHelper.hideKeyboard(
                    view,
                    context
                )
            },
            showPrimaryCTA = true,
            primaryCTAText = textPrimaryConfirmation
        )
    }

    private fun showEditEmailScreen() {
        // The address is read before logoutAuth0 starts, so it is captured before the logout
        // success callback clears user data.
        val userEmail = encryptedSharedPreferenceManager.getUserEmail()
        // The logout runs asynchronously; the notification and fragment replacement below proceed
        // without waiting for its result.
        logoutAuth0()
        (activity as ActionListener?)?.onPrimaryAction()

        val bundle = Bundle()
        bundle.putString("emailAddress", userEmail)
        val nextFragment = SignupFragment()
        nextFragment.arguments = bundle
        // Replaces the whole container with the sign-up fragment, prefilled through the
        // emailAddress argument; it is not added to the back stack.
        fragmentManager?.beginTransaction()
            ?.replace(R.id.container, nextFragment)
            ?.commit()
    }

    private fun showTryAfterDialog() = activity?.let { activity ->
        val title = getString(R.string.title_try_after_sometime)
        val message = getString(R.string.message_try_after_sometime)
        // Shows a single OK button that only dismisses; primaryCTAText is empty because the
        // primary button is hidden.
        showDialogWithDefaults(
            activity = activity,
            title = title,
            message = message,
            cancelable = true,
            dismissiveCTAText = getString(R.string.ok),
            dismissiveCTA = {},
            showPrimaryCTA = false,
            primaryCTAText = ""
        )
    }

    private fun verifyCode(code: String) {
        // Does nothing when no address is stored. The listener is set again on every submit, so
        // only the latest one receives results.
        encryptedSharedPreferenceManager.getUserEmail()?.let { email ->
            userDetailsViewModel.setVerifyListener(
                object : ErrorHandler.Callback2 {
                    override fun onDone() {
                        // onDone is the point where the progress dialog appears;
                        // showProgressDialog creates a new dialog on every call.
                        showProgressDialog()
                    }

                    override fun onItem(error: Resource) {
                        // The cast is nullable, so a missing payload falls through to
                        // handleNoInternet instead of throwing.
                        val errorResponse = error.data as ErrorResponse?
                        if (errorResponse?.statusCode == 429) {
                            dismissProgressDialog()
                            showError(getString(R.string.verification_code_rate_limit_error))
                        } else {
                            handleNoInternet()
                        }
                    }

                    override fun writeTo(error: Resource) {
                        handleNoInternet()
                    }
                }
            )

            userDetailsViewModel.verifyEmail(code, email)
        }
    }

    private fun handleNoInternet() {
        // When offline, the dialog is dismissed and a snackbar is shown. Otherwise the fallback
        // asks the host activity to log in with stored credentials, and the dialog stays up.
        if (ZenviRelUtils.isNetworkConnected(activity?.applicationContext).not()) {
            dismissProgressDialog()
            val message = getString(R.string.no_internet_available)
            showSnackbar(message)
        } else {
            (activity as LoginRegisterActivity?)?.loginWithStoredCredentials()
        }
    }

    private fun setDefaultInputStyle() {
        // Sets the stroke, hint and background back to the normal colours. Any setup made before
        // the fragment is attached is skipped, because context is null then.
        context?.let { context ->
            codeInputLayout?.setBoxStrokeColor(
                ContextCompat.getColor(context, R.color.colorSecondary)
            )
            codeInputLayout?.hintTextColor =
                ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_enabled)),
                    intArrayOf(ContextCompat.getColor(context, R.color.colorSecondary))
                )
            codeInputLayout?.setBoxBackgroundColor(
                ContextCompat.getColor(context, R.color.text_input_layout_box_stroke)
            )
            // An empty string is used to reset the error here.
            codeInputLayout?.error = ""
        }
    }

    private fun showError(message: String) {
        // Clearing comes first because the clear fires the first watcher, which resets the style.
        // The error style set after it therefore stays until the next keystroke. An empty field
        // also cannot trigger the auto-submit watcher.
        codeEditText?.text?.clear()
        context?.let { context ->
            codeInputLayout?.setBoxStrokeColor(
                ContextCompat.getColor(context, R.color.fab_import_color)
            )
            val colorStateList =
                ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_enabled)),
                    intArrayOf(ContextCompat.getColor(context, R.color.fab_import_color))
                )
            codeInputLayout?.hintTextColor = colorStateList
            codeInputLayout?.setBoxBackgroundColor(
                ContextCompat.getColor(context, R.color.color_12EB5757)
            )
            // The message shows under the field in the error colours set above.
            codeInputLayout?.error = message
        }
    }

    fun dismissProgressDialog() {
        // Dismisses without clearing the field, so the success and incorrect-code methods see a
        // non-null dialog that is no longer showing and leave it alone.
        if (progressDialog != null && progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
    }

    fun showProgressDialog() {
        try {
            // Returns without a dialog when detached. progressDialog then keeps its previous
            // value.
            val activity = activity ?: return
            val inflater =
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogView = inflater.inflate(R.layout.layout_progress_verifying, null)
            val message = dialogView.findViewById<TextView>(R.id.tv_verification_status)
            val successView = dialogView.findViewById<ImageView>(R.id.iv_verification_success)!!
            val progressBar = dialogView.findViewById<ProgressBar>(R.id.pb_verifying)!!
            message?.setText(R.string.verifying_code)
            successView.visibility = View.INVISIBLE
            progressBar.visibility = View.VISIBLE
            progressBar.isIndeterminate = true
            // Tints the spinner through a colour filter on its indeterminate drawable using
            // SRC_IN, so only the drawable's shape takes the colour.
            progressBar.indeterminateDrawable.setColorFilter(
                PorterDuffColorFilter(
                    ContextCompat.getColor(activity, R.color.app_background_color),
                    PorterDuff.Mode.SRC_IN
                )
            )
            val dialogBuilder = AlertDialog.Builder(activity)
            dialogBuilder.setView(dialogView)
            progressDialog = dialogBuilder.show()
            // Taps outside cannot close the dialog, so it stays up until code dismisses it or
            // onPause runs. cancelable is not set here.
            progressDialog?.setCanceledOnTouchOutside(false)
            ZenviRelUtils.adjustDialogButtonSizes(progressDialog)
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
    }

    fun showVerificationSuccess() {
        AnalyticsTracker.instance
            .trackEmailVerificationSucceeded(activity?.applicationContext)
        // Analytics is recorded even if no dialog is showing; only the dialog update depends on
        // it.
        if (progressDialog != null && progressDialog?.isShowing == true) {
            // The same dialog changes in place: the spinner is hidden and the success icon and
            // verified text are shown, with no dismissal.
            progressDialog?.findViewById<ProgressBar>(R.id.pb_verifying)
                ?.visibility = View.INVISIBLE
            progressDialog?.findViewById<ImageView>(R.id.iv_verification_success)
                ?.also { successView ->
                    successView.setImageDrawable(
                        AppCompatResources.getDrawable(
                            successView.context,
                            R.drawable.ic_fingerprint_success
                        )
                    )
                    successView.visibility = View.VISIBLE
                }
            progressDialog?.findViewById<TextView>(R.id.tv_verification_status)?.setText(
                R.string.email_verified
            )
        }
    }

    fun scheduleIncorrectCodeError() {
        // Acts only while the dialog is visible, so calls after onPause or after a dismissal are
        // ignored.
        if (progressDialog != null && progressDialog?.isShowing == true) {
            activity?.mainLooper?.let {
                Handler(it).run {
                    // Waits 500 ms on the main looper before dismissing and showing the inline
                    // error. The catch covers the fragment detaching in the meantime, when
                    // getString would throw.
                    postDelayed(
                        {
                            try {
                                dismissProgressDialog()
                                showError(getString(R.string.incorrect_verification_code_error))
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        },
                        500
                    )
                }
            }
        }
    }

    private fun showSnackbar(message: String) {
        // Needs the CoordinatorLayout with this id in the fragment's view; without it, or after
        // the view is destroyed, no snackbar is shown.
        view?.findViewById<CoordinatorLayout>(R.id.parent_container)?.let {
            val snackbar = Snackbar.make(it, message, Snackbar.LENGTH_SHORT)
            snackbar.show()
        }
    }

    private fun showCancelVerificationDialog() = activity?.let { activity ->
        val message = getString(R.string.title_verify_email_cancel_subtitle)
        // An empty title is passed, so only the message is shown.
        val title = ""

        showDialogWithDefaults(
            activity = activity,
            title = title,
            message = message,
            cancelable = true,
            dismissiveCTAText = getString(R.string.title_do_it_later),
            dismissiveCTA = {
                logoutAndRestart()
                KeyboardHelper.hideKeyboard(
                    view,
                    context
                )
            },
            showPrimaryCTA = true,
            primaryCTAText = getString(R.string.title_continue_to_verify)
        )
    }

    private fun logoutAndRestart() {
        activity?.let {
            FreshchatHelper.resetFreshchatUser(it)
            val editor = sharedPref.edit()
            // Writes false to the logout key and removes the email super property through the same
            // editor. Each apply commits the edits made so far.
            editor.putBoolean(getString(R.string.account_settings_logout_key), false).apply()
            editor.remove("pref_user_email_super_property").apply()
            FirebaseCrashlytics
                .getInstance()
                .log("clearCredentials verify email fragment")
            // The Crashlytics log above is written just before the credentials are cleared, then
            // all local user data is wiped.
            credentialsManager.clearCredentials()
            UserDataCleaner(it).clearAllUserData()

            val intent = Intent(it, LaunchActivity::class.java)
            // CLEAR_TASK together with NEW_TASK starts LaunchActivity in a fresh task, so Back
            // cannot return to this screen.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }

    private fun logoutAuth0() {
        val activity = activity ?: return
        // Logs out through the Auth0 web provider with the configured scheme. The custom tab
        // toolbar is given the colour resource id.
        WebAuthProvider.logout(account)
            .withScheme(getString(R.string.com_auth0_scheme))
            .withCustomTabsOptions(
                CustomTabsOptions.newBuilder()
                    .withToolbarColor(R.color.colorPrimary)
                    .build()
            )
            .start(
                activity,
                object : Callback<Void?, AuthenticationException> {
                    // Local clean-up happens only on success, mirroring logoutAndRestart except
                    // for the super property removal and with a logout analytics event added.
                    override fun onSuccess(payload: Void?) {
                        val editor = sharedPref.edit()
                        FreshchatHelper.resetFreshchatUser(activity)
                        FirebaseCrashlytics
                            .getInstance()
                            .log("clearCredentials verify email fragment")
                        credentialsManager.clearCredentials()
                        UserDataCleaner(activity).clearAllUserData()
                        editor.putBoolean(
                            activity.getString(R.string.account_settings_logout_key),
                            false
                        ).apply()
                        AnalyticsTracker.instance.trackLogout(activity, null)
                    }

                    override fun onFailure(error: AuthenticationException) {
                        // Status 429 shows a long too-many-requests message; any other failure
                        // shows the error's own description briefly. Both need the view to still
                        // exist.
                        if (error.statusCode == 429) {
                            view?.let { v ->
                                SnackbarUtils.show(
                                    v,
                                    getString(R.string.title_too_many_requests),
                                    Snackbar.LENGTH_LONG
                                )
                            }
                        } else {
                            view?.let { v -> SnackbarUtils.show(v, error.getDescription(), Snackbar.LENGTH_SHORT) }
                        }
                    }
                }
            )
    }
}
