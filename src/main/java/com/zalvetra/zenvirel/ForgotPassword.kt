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
import com.zalvetra.zenvirel.presentation.base.callback.ResponseCallback
import com.zalvetra.zenvirel.presentation.model.ApiResponse
import com.zalvetra.zenvirel.presentation.viewmodel.authentication.AuthenticationViewModel
import com.zalvetra.zenvirel.util.hideKeyboard
import com.zalvetra.zenvirel.util.isOnline
import com.zalvetra.zenvirel.util.isValidEmail
import com.zalvetra.zenvirel.util.setStatusBarColor
import com.zalvetra.zenvirel.util.showKeyboard
import com.zalvetra.zenvirel.util.showMessage
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * Screen that asks for an account email and requests a password reset link for it. The presenter
 * is injected in onCreate and released in onDestroy.
 */
class ForgotPassword : AppCompatActivity() {

    private var email: String? = null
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

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.b(null)
        setSupportActionBar(toolbar)
        supportActionBar?.b(false)
        supportActionBar?.a(false)

        // use the close icon on the toolbar
        toolbar.b(ContextCompat.getDrawable(toolbar.context, R.drawable.ic_close))

        // close the screen when the toolbar navigation button is pressed
        toolbar.setNavigationOnClickListener(ToolbarNavigationListener(this@ForgotPassword))

        tvEmail = findViewById(R.id.email)
        // The "email" extra is optional. A missing or empty value leaves the field blank for the
        // user to fill in.
        if (intent != null) {
            // if an email is passed to this activity, display it in the email field
            val emailString = intent.getStringExtra("email")
            if (!TextUtils.isEmpty(emailString))
                tvEmail.setText(emailString)
        }

        // focus the email field and show the keyboard
        tvEmail.requestFocus()
        showKeyboard(tvEmail, context)
        tvEmail.setOnEditorActionListener(EditorActionHandler(this@ForgotPassword))
        findViewById<View>(R.id.tv_back_to_login).setOnClickListener(BackToLoginClickListener(this@ForgotPassword))
        findViewById<View>(R.id.tv_send_instruction).setOnClickListener(SendInstructionsClickListener(this@ForgotPassword))
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.release()
    }

    fun lockPortrait() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    fun submitEmail() {
        // The trimmed value is kept in this field because onSuccess formats it into the
        // confirmation toast. Each new submit overwrites it.
        email = tvEmail.text.toString().trim()
        // An empty or malformed address only shows a toast. No request is made and the keyboard
        // stays open.
        if (email!!.isEmpty() || !email!!.isValidEmail()) {
            Toast.makeText(context, getString(R.string.email_validation_message), Toast.LENGTH_SHORT)
                    .show()
        } else {
            if (context.isOnline()) {
                hideKeyboard(this@ForgotPassword)
                // Each submit builds a new request object, so each request gets its own callback
                // and progress dialog.
                val resetRequest = PasswordResetRequest()
                email?.let {
                    resetRequest.requestReset(it)
                    AnalyticsLogger.logPasswordResetRequest(context, it)
                }
            } else {
                // When offline, nothing is sent and the user only sees a message.
                showMessage(getString(R.string.no_internet_available))
            }
        }
    }

    fun closeScreen() {
        hideKeyboard(this@ForgotPassword)
        finish()
    }

    /**
     * Requests a password reset email
     */
    private inner class PasswordResetRequest {
        private var progressDialog: ProgressDialog? = null
        /**
         * onStart shows a dialog that cannot be cancelled, so both onSuccess and onError must
         * dismiss it.
         */
        private val callback = object : ResponseCallback<Void, ErrorResponse> {
            override fun onStart() {
                showProgress()
            }

            override fun onSuccess(response: ApiResponse<Void>) {
                hideProgress()
                val emailSentMessage = String.format(getString(R.string.message_email_sent_with_instructions), email)
                Toast.makeText(context, emailSentMessage, Toast.LENGTH_SHORT).show()
                val i = Intent(context, LaunchActivity::class.java)
                // Clearing the task and finishing this screen means Back cannot return here after
                // the email is sent.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(i)
                finish()
            }

            override fun onError(error: ApiResponse<ErrorResponse>) {
                hideProgress()
                Toast.makeText(context, getString(R.string.forgotpwd_error_message), Toast.LENGTH_LONG).show()
            }
        }

        /**
         * Sends a password reset request for the given email
         */
        fun requestReset(email: String) {
            // The callback is set before the request is made so that this request's start, success
            // and error reach this object.
            presenter?.setCallback(callback)
            presenter?.requestPasswordReset(email)
        }

        private fun showProgress() {
            // This sets portrait again before the dialog appears, the same orientation onCreate
            // sets.
            lockPortrait()
            progressDialog = ProgressDialog(context)
            progressDialog?.setCancelable(false)
            progressDialog?.setMessage(getString(R.string.creating_link))
            progressDialog?.show()
        }

        private fun hideProgress() {
            // The dialog is still null if onStart never ran, so there is nothing to dismiss.
            progressDialog?.let { it.dismiss() }
        }
    }

}
