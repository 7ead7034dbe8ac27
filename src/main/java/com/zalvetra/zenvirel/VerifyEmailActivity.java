/*
 * Shows the "verify your account" screen, greeting the stored user by first name and offering two
 * actions. The resend action checks connectivity, then calls the resend web service on a plain
 * thread and reports the outcome back on the main thread. The check action waits 500 ms, opens a
 * progress dialog and runs VerifyEmailTask, whose result either marks the account verified and
 * opens HomeActivity, or shows an error state that closes itself. The stored
 * "PREFS_IS_EMAIL_VERIFIED" flag is reset to false on every creation, and in this class only a
 * passing check sets it true. The mAlertVerifying dialog is shared by the dialog builder, both
 * result handlers and onPause.
 */
package com.zalvetra.zenvirel;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.snackbar.Snackbar;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.transaction.TransactionsService;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.net.HttpURLConnection;
import java.util.StringTokenizer;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

public class VerifyEmailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Replaced by a fresh task each time the verifying dialog is shown, since an AsyncTask
     * instance can run only once.
     */
    private VerifyEmailTask mTaskVerify;
    /**
     * onPause dismisses this and sets it to null, so a result that arrives after pausing only
     * updates the stored flag and does no UI work or navigation.
     */
    private AlertDialog mAlertVerifying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_email);

        // Reset before anything else, so a value left true from an earlier session does not
        // survive into this screen.
        setPrefValueForVerified(false);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(VerifyEmailActivity.this);
        if (!getResources().getBoolean(R.bool.isTablet)) {
            // Lock phones to portrait
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (getResources().getBoolean(R.bool.isTablet)) {
                // Tablets also go full screen and lay out under the status bar; phones only draw
                // the system bar background.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            window.setStatusBarColor(getResources().getColor(R.color.app_background_color_dark));
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.verify_your_account);
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
            toolbar.setNavigationIcon(null);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }

        TextView tvVerifyname = (TextView) findViewById(R.id.tv_verify_name);
        String userName = preferences.getString("SessionUserName", "");
        if (!userName.equals("")) {
            // Keeps only the first space-separated word. For example, "Sam Lee" gives the tokens
            // "Sam" and "Lee", so the greeting gets " Sam" and then a trailing comma.
            StringTokenizer stringTokenizer = new StringTokenizer(userName, " ");
            String name = userName;
            // A name made only of spaces yields zero tokens, so the raw string is used as is.
            if (stringTokenizer.countTokens() > 0) {
                name = stringTokenizer.nextToken();
            }
            tvVerifyname.setText(String.format(getString(R.string.verify_account_hi), " " + name) + ",");

        } else {
            // An empty stored name fills the placeholder with an empty string, leaving just the
            // greeting and the comma.
            tvVerifyname.setText(String.format(getString(R.string.verify_account_hi), "") + ",");
        }
        TextView tvVerifyMessage = (TextView) findViewById(R.id.tv_verify_message);
        String email = preferences.getString("SessionUser", "");
        // The resource text is treated as HTML after the stored email is put into it, so any
        // markup in the resource is rendered.
        tvVerifyMessage.setText(Html.fromHtml(String.format(getResources().getString(R.string.need_to_verify_message), email)));

        TextView tvResendVerification = (TextView) findViewById(R.id.tv_verify_resend);
        tvResendVerification.setOnClickListener(this);

        Button continueBtn = (Button) findViewById(R.id.b_verify_continue);
        continueBtn.setOnClickListener(this);

    }

    private void sendVerificationEmail() {
        // Without connectivity only a message is shown and no thread is started.
        if (!ZenviRelUtil.isConnectingToInternet(this)) {
            showSnackbar(getString(R.string.no_internet_available));
        } else {
            Toast.makeText(VerifyEmailActivity.this, R.string.processing, Toast.LENGTH_SHORT).show();
            // The request runs off the main thread, and each outcome is sent back through
            // runOnUiThread because toasts and snackbars must be shown on the main thread.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpResponse resendVerificationLinkResponse = WebserviceManager.getWebserviceManager().v4ResendVerificationLink(VerifyEmailActivity.this);
                    // Only an HTTP 204 counts as sent; a null response or any other status shows
                    // the generic error.
                    if (resendVerificationLinkResponse != null && resendVerificationLinkResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_NO_CONTENT) {
                        // Report success
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(VerifyEmailActivity.this, getString(R.string.verification_email_sent), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        // Show error (snackbar/toast)
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showSnackbar(getString(R.string.error_something_went_wrong));
                            }
                        });
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * Inflates a fresh progress layout, closes any earlier verifying dialog so only one is on
     * screen, shows the new one and only then starts the background check. This order lets the
     * result handlers find the dialog showing.
     */
    private void showVerifyingDialog() {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View verifyingView = layoutInflater.inflate(R.layout.layout_progress_verifying, null);
            TextView tvVerify = (TextView) verifyingView.findViewById(R.id.tv_verification_status);
            ImageView ivVerify = (ImageView) verifyingView.findViewById(R.id.iv_verification_success);
            ProgressBar pbVerify = (ProgressBar) verifyingView.findViewById(R.id.pb_verifying);
            tvVerify.setText(R.string.verifying_account);
            ivVerify.setVisibility(View.INVISIBLE);
            pbVerify.setVisibility(View.VISIBLE);
            pbVerify.setIndeterminate(true);
            pbVerify.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.app_background_color), PorterDuff.Mode.SRC_IN);

            if (mAlertVerifying != null) {
                mAlertVerifying.dismiss();
            }
            AlertDialog.Builder alertVerify = new AlertDialog.Builder(this);
            alertVerify.setView(verifyingView);
            mAlertVerifying = alertVerify.show();
            mAlertVerifying.setCanceledOnTouchOutside(false);
            ZenviRelUtil.setDialogButtonSize(mAlertVerifying);

            mTaskVerify = new VerifyEmailTask();
            mTaskVerify.execute();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    private void showSnackbar(String message) {
        // Tablets get a Toast; phones get a Snackbar anchored to the parent_container
        // CoordinatorLayout.
        if (ZenviRelUtil.isDeviceTablet(this)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else {
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.parent_container);
            Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_SHORT).show();
        }
    }

    private void onSuccessfulVerification() {
        //Track Verified email event
        SignEasyEventsTracker.getInstance().logEventEmailVerificationSuccess(this);
        // Stored before the dialog check, so the flag is saved even when the dialog has already
        // been closed by onPause.
        setPrefValueForVerified(true);
        // The success icon, the delay and the navigation to HomeActivity all happen only while the
        // dialog is still showing.
        if (mAlertVerifying != null && mAlertVerifying.isShowing()) {
            ProgressBar pbVerifying = (ProgressBar) mAlertVerifying.findViewById(R.id.pb_verifying);
            pbVerifying.setVisibility(View.INVISIBLE);
            ImageView ivVerifying = (ImageView) mAlertVerifying.findViewById(R.id.iv_verification_success);
            Drawable verifySuccess = AppCompatResources.getDrawable(this, R.drawable.ic_fingerprint_success);
            ivVerifying.setImageDrawable(verifySuccess);
            ivVerifying.setVisibility(View.VISIBLE);
            TextView tvVerifying = (TextView) mAlertVerifying.findViewById(R.id.tv_verification_status);
            tvVerifying.setText(R.string.account_verified);

            // The Handler is created on the main thread, because this runs from onPostExecute, so
            // the delayed block also runs there. It runs 1300 ms later, after the success state
            // has been on screen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Start other services
                    initBackgroundServices();

                    Intent dashboardIntent = new Intent(VerifyEmailActivity.this, HomeActivity.class);
                    // NEW_TASK together with CLEAR_TASK empties the current task, so Back from the
                    // dashboard does not return to this screen.
                    dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(dashboardIntent);
                    finish();
                }
            }, 1300);
        }
    }

    /**
     * Starts the credit update and four services, each with its own action where one is set. It is
     * called only after a successful verification.
     */
    private void initBackgroundServices() {
        //Update credits and subscription
        CreditsManager.startCreditUpdate(this);
        startService(new Intent(this, FetchFilesService.class).setAction("ACTION_FETCH_FILES"));
        startService(new Intent(this, InAppMessageService.class));
        startService(new Intent(this, ReferralIntentService.class).setAction(ReferralIntentService.ACTION_GET_REFERRAL_DETAILS));
        startService(new Intent(this, TransactionsService.class).setAction(TransactionsService.ACTION_LATEST_TRANSACTION));
    }

    private void onVerificationFailed() {
        setPrefValueForVerified(false);
        // Same guard as on success: with no dialog showing, only the stored flag changes to false.
        if (mAlertVerifying != null && mAlertVerifying.isShowing()) {
            ProgressBar pbVerifying = (ProgressBar) mAlertVerifying.findViewById(R.id.pb_verifying);
            pbVerifying.setVisibility(View.INVISIBLE);
            ImageView ivVerifying = (ImageView) mAlertVerifying.findViewById(R.id.iv_verification_success);

            Drawable verifyFailed = AppCompatResources.getDrawable(this, R.drawable.ic_fingerprint_error);
            ivVerifying.setImageDrawable(verifyFailed);
            ivVerifying.setVisibility(View.VISIBLE);
            TextView tvVerifying = (TextView) mAlertVerifying.findViewById(R.id.tv_verification_status);
            tvVerifying.setText(R.string.please_verify_email_address);

            // Closes the error state after 1500 ms. It checks the field again because onPause may
            // already have dismissed the dialog and set the field to null in the meantime.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mAlertVerifying != null && mAlertVerifying.isShowing()) {
                        mAlertVerifying.dismiss();
                    }
                }
            }, 1500);
        }
    }

    private void checkVerificationStatus() {
        if (!ZenviRelUtil.isConnectingToInternet(this)) {
            showSnackbar(getString(R.string.no_internet_available));
            return;
        }
        // The 500 ms delay runs on the main thread before the dialog and the task start.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showVerifyingDialog();
            }
        }, 500);
    }

    private void setPrefValueForVerified(boolean verified) {
        SharedPreferences defaultPreference = PreferenceManager.getDefaultSharedPreferences(this);
        // apply() updates the in-memory preferences at once and writes them to disk
        // asynchronously.
        defaultPreference.edit().putBoolean("PREFS_IS_EMAIL_VERIFIED", verified).apply();
    }

    @Override
    public void onClick(View v) {
        // Both buttons start their action first and then record two tracking events.
        switch (v.getId()) {
            case R.id.tv_verify_resend:
                sendVerificationEmail();
                //Track Send Email "COMMON" for Resend Verification Email Button
                SignEasyEventsTracker.getInstance().track("verification_action_type", "resend_email");
                //Track Tap Email Verification event
                SignEasyEventsTracker.getInstance().logEventTapEmailVerificationScreen(this);
                break;
            case R.id.b_verify_continue:
                checkVerificationStatus();
                //Track Check Verification "COMMON" for Check Verification Status Button
                SignEasyEventsTracker.getInstance().track("verification_action_type", "verification_status");
                //Track Tap Email Verification event
                SignEasyEventsTracker.getInstance().logEventTapEmailVerificationScreen(this);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (getIntent() != null) {
            // A launch with after_signup set to true skips the automatic check once. Removing the
            // extra means the next resume checks. For example, a first resume right after signup
            // does nothing, and returning from the mail app triggers a check.
            if (!getIntent().getBooleanExtra("after_signup", false)) {
                checkVerificationStatus();
            }
            getIntent().removeExtra("after_signup");
        }
        //Track View Email Verification Screen event
        SignEasyEventsTracker.getInstance().logEventViewEmailVerificationScreen(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses and clears the dialog, so no dialog stays attached to a paused window and the
        // result handlers skip their UI work.
        if (mAlertVerifying != null) {
            if (mAlertVerifying.isShowing()) {
                mAlertVerifying.dismiss();
            }
            mAlertVerifying = null;
        }
    }

    /**
     * doInBackground runs off the main thread; onPostExecute runs on the main thread, where it
     * picks the success or failure handler.
     */
    class VerifyEmailTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPostExecute(Boolean verified) {
            super.onPostExecute(verified);
            // Unboxing cannot fail here, because every path in doInBackground returns a non-null
            // Boolean.
            if (verified) {
                onSuccessfulVerification();
            } else {
                onVerificationFailed();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            String verfiedResult = WebserviceManager.getWebserviceManager().v4FetchUserVerificationStatus(VerifyEmailActivity.this);
            try {
                // A null or malformed response makes the constructor throw; the exception is
                // caught and the check reports false.
                JSONObject verifyJSON = new JSONObject(verfiedResult);
                if (verifyJSON != null && verifyJSON.has("email_verified")) {
                    String emailVerified = verifyJSON.getString("email_verified");
                    // "1" counts as verified. So does a JSON null value, because getString returns
                    // it as the text "null". For example, {"email_verified":"0"} gives false, and
                    // a missing key falls through to false.
                    return emailVerified.equals("1") || emailVerified.equals("null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }
    }

}
