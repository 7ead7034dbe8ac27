/*
 * Runs a screen where the user enters an email address to request a password reset. onCreate fills
 * the field from an optional "email" extra and wires the listener classes, which call back into
 * closeScreen or submitEmail. submitEmail trims and checks the address and the connection, then
 * hands it to a new PasswordResetRequest. That request registers its callback on the injected
 * presenter before starting the reset. The callback then drives a progress dialog and either
 * restarts at LaunchActivity or shows an error.
 */
package com.zalvetra.zenvirel

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.zalvetra.zenvirel.analytics.AnalyticsLogger
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse
import com.zalvetra.zenvirel.presentation.common.PresenterManager
import com.zalvetra.zenvirel.presentation.state.Resource
import com.zalvetra.zenvirel.presentation.viewmodel.token.AuthenticationViewModel
import com.zalvetra.zenvirel.util.ZenviRelUtil.checkEmailValidity
import com.zalvetra.zenvirel.util.ZenviRelUtil.hide_keyboard
import com.zalvetra.zenvirel.util.ZenviRelUtil.isConnectingToInternet
import com.zalvetra.zenvirel.util.ZenviRelUtil.setStatusBarColor
import com.zalvetra.zenvirel.util.ZenviRelUtil.showKeyboard
import com.zalvetra.zenvirel.util.showMessage
import dagger.android.AndroidInjection
import javax.inject.Inject

class ForgotPassword : AppCompatActivity() {

    /**
     * Trimmed address from the last submitEmail call, which the success message reads back later.
     */
    private var email: String? = null
    /**
     * Set by AndroidInjection.inject in onCreate. Every use goes through ?., so while it is null
     * no reset is sent and no callback fires.
     */
    @JvmField
    @Inject
    var presenter: AuthenticationViewModel? = null
    private lateinit var tvEmail: EditText
    private lateinit var context: Context

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.forgot_password)
        AndroidInjection.inject(this)

        context = this
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // set the status bar color to match with the theme
        setStatusBarColor(this, R.color.colorPrimary)

        // The !! makes onCreate throw if the layout lacks this view, and the same holds for the
        // other findViewById calls below.
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        toolbar.setNavigationIcon(null)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        // use the close icon on the toolbar
        toolbar.setNavigationIcon(ContextCompat.getDrawable(toolbar.context, R.drawable.ic_close))

        // close the screen when the toolbar navigation button is pressed
        toolbar.setNavigationOnClickListener(ToolbarNavigationListener(this@ForgotPassword))

        tvEmail = findViewById<EditText>(R.id.email)!!
        if (intent != null) {
            // if an email is passed to this activity, display it in the email field
            val emailString = intent.getStringExtra("email")
            if (!TextUtils.isEmpty(emailString))
                tvEmail.setText(emailString)
        }

        // focus the email field and show the keyboard
        tvEmail.requestFocus()
        showKeyboard(tvEmail, context)
        // EditorActionHandler ignores the action id, so any keyboard action submits.
        tvEmail.setOnEditorActionListener(EditorActionHandler(this@ForgotPassword))
        findViewById<View>(R.id.tv_back_to_login)!!.setOnClickListener(BackToLoginClickListener(this@ForgotPassword))
        findViewById<View>(R.id.tv_send_instruction)!!.setOnClickListener(SendInstructionsClickListener(this@ForgotPassword))
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.dispose()
    }

    fun lockPortrait() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    fun submitEmail() {
        email = tvEmail.text.toString().trim()
        if (email!!.isEmpty() || !checkEmailValidity(email!!)) {
            Toast.makeText(context, getString(R.string.email_validation_message), Toast.LENGTH_SHORT)
                    .show()
        } else {
            // When offline, a message is shown and nothing is sent.
            if (isConnectingToInternet(context)) {
                hide_keyboard(this@ForgotPassword)
                // Each submission builds its own request object, with its own callback and
                // progress dialog.
                val resetRequest = PasswordResetRequest()
                email?.let {
                    resetRequest.requestReset(it)
                    // Logged as soon as the request is issued, before any success or error
                    // arrives.
                    AnalyticsLogger.logPasswordResetRequest(context, it)
                }
            } else {
                showMessage(getString(R.string.no_internet_available))
            }
        }
    }

    fun closeScreen() {
        hide_keyboard(this@ForgotPassword)
        finish()
    }

    /**
     * Requests a password reset email
     */
    private inner class PasswordResetRequest {
        private var progressDialog: ProgressDialog? = null
        /**
         * onLoading opens the dialog, and both onSuccess and onError close it.
         */
        private val callback = object : PresenterManager.Listener<Void?, ErrorResponse> {
            override fun onLoading() {
                showProgress()
            }

            override fun onSuccess(response: Resource<Void?>) {
                hideProgress()
                // Fills the string's placeholder with the activity's trimmed email field.
                val emailSentMessage = String.format(getString(R.string.message_email_sent_with_instructions), email)
                Toast.makeText(context, emailSentMessage, Toast.LENGTH_SHORT).show()
                val i = Intent(context, LaunchActivity::class.java)
                // Starts LaunchActivity in a new task with the old task cleared, and finish then
                // closes this screen as well.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(i)
                finish()
            }

            override fun onError(error: Resource<ErrorResponse>) {
                hideProgress()
                // The screen stays open with the typed email, so the user can submit again.
                Toast.makeText(context, getString(R.string.forgotpwd_error_message), Toast.LENGTH_LONG).show()
            }
        }

        /**
         * Sends a password reset request for the given email
         */
        fun requestReset(email: String) {
            // The listener is set before resetPassword, so it is in place for this call's loading,
            // success and error events.
            presenter?.setResetPasswordListener(callback)
            presenter?.resetPassword(email)
        }

        private fun showProgress() {
            // Reasserts the portrait lock from onCreate while the dialog is up.
            lockPortrait()
            progressDialog = ProgressDialog(context)
            // Not cancelable, so only hideProgress can dismiss it.
            progressDialog?.setCancelable(false)
            progressDialog?.setMessage(getString(R.string.creating_link))
            progressDialog?.show()
        }

        private fun hideProgress() {
            // Does nothing if onLoading never ran and no dialog was created.
            progressDialog?.let { it.dismiss() }
        }
    }

}
