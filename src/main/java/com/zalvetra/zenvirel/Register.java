/*
 * Registers a new account on a background thread and, when the server answers 201, turns the reply
 * into a signed-in session. The constructor keeps the activity and the signup map. onPreExecute
 * posts to LoginRegisterActivity.handler to lock orientation and show a progress dialog.
 * doInBackground builds a RegistrationParameter from the map and stores the status code and body
 * in fields. onPostExecute reads those fields: on success it records analytics, writes the session
 * into the default SharedPreferences and opens email verification or the home screen; otherwise it
 * shows an error built from the body.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.file_listing.UserDocuments;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.manager.bean.RegistrationParameter;
import com.zalvetra.zenvirel.model.remote.user.ErrorBody;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.zalvetra.zenvirel.transaction.TransactionsService;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

class Register extends AsyncTask<String, Void, Void> {
    /**
     * Stays 0 when no response arrives or the call throws first, so onPostExecute treats that like
     * any non-201 code and takes the error branch with code 0.
     */
    int responseCode = 0;
    /**
     * Set only after the status code, so a failure while reading the body can leave code 201 with
     * null data, which leads to the unknown_error message.
     */
    String responseData = null;
    HashMap<String, String> inputFields;
    Activity context;
    String userFullName;
    private ProgressDialog progressDialog = null;
    private boolean cloudRegistration = false;
    private HttpResponse response = null;
    /**
     * Holds the mail_id value; onPostExecute uses it as the session user, the analytics identity
     * and the crash-report email.
     */
    private String currentUser = null;
    private String userPassword = null;
    private String appVersion = null;
    private final String TAG_CLASS_NAME = this.getClass().getSimpleName();

    /**
     * The map is stored as given and read later in doInBackground and onPostExecute under the keys
     * mail_id, login_source, pwd, se_version, user_name and referral_code.
     */
    public Register(boolean cloudRegistration, Activity context,
                    HashMap<String, String> signupCredentials) {
        this.inputFields = signupCredentials;
        this.context = context;
        this.setCloudRegistration(cloudRegistration);
    }

    public void setCloudRegistration(boolean isRegistration) {
        this.cloudRegistration = isRegistration;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created inside the posted runnable, so progressDialog is only set once the
        // handler has run it; onPostExecute checks for null before dismissing.
        LoginRegisterActivity.handler.post(new Runnable() {
            @Override
            public void run() {
                LoginRegisterUtil.setLockScreenOrientation(true);
                // show progress dialog while registration is in progress
                progressDialog = new ProgressDialog(context);
                // The dialog cannot be cancelled, so the user stays on this screen until
                // onPostExecute dismisses it.
                progressDialog.setCancelable(false);
                progressDialog.setMessage(context.getResources().getString(
                        R.string.registration_progress_message));
                progressDialog.show();
            }
        });
    }

    @Override
    protected Void doInBackground(String... params) {
        WebserviceManager webserviceManager = WebserviceManager
                .getWebserviceManager(context);
        RegistrationParameter registrationParameter = new RegistrationParameter();
        registrationParameter.setUserEmail(inputFields.get("mail_id"));
        registrationParameter.setLoginSource(inputFields.get("login_source"));
        userPassword = inputFields.get("pwd");
        registrationParameter.setUserPassword(userPassword);
        registrationParameter.setAppVersion(inputFields.get("se_version"));
        registrationParameter.setUserName(inputFields.get("user_name"));
        registrationParameter.setReferralCode(inputFields.get("referral_code"));

        currentUser = inputFields.get("mail_id");
        appVersion = inputFields.get("se_version");
        userFullName = inputFields.get("user_name");
        // Any exception is only logged; the fields keep whatever was set before the failure, and
        // onPostExecute decides from them.
        try {
            response = webserviceManager.v4DoRegister(context, registrationParameter);
            if (response != null) {
                responseCode = response.getStatusLine()
                        .getStatusCode();
                responseData = webserviceManager.getResponseData(response);
                // the response body carries the access token, so only the code is logged
                DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : " + responseCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugHelper.logRequest(TAG_CLASS_NAME, "Exception : " + e.getMessage(),
                    1);
        }
        return null;
    }

	/*
     * Getting current datetime in the ISO 8601 format. "yyyy-MM-dd'T'HH:mm:ss'Z'"
	 * format, in UTC
	 */

    public String getISO8601StringForCurrentDate() {
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",
                Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String utcTime = sdf.format(now);

        return utcTime;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // cancel progress dialog
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Only 201 counts as success; a 200 or any other code goes to the error branch.
        if (responseCode == HttpURLConnection.HTTP_CREATED) {
            // update user data from response
            if (responseData != null) {
                // These stay empty strings if the body is not JSON or lacks id or access_token
                // (get throws JSONException), and the flow then continues and stores the empty
                // values.
                String userIdentity = "";
                String accessToken = "";
                try {
                    JSONObject jo = new JSONObject(responseData);
                    userIdentity = jo.get("id").toString();
                    accessToken = jo.get("access_token").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MixpanelEventLog.logAlias(context,currentUser);
                boolean socialLogin = false;
                // The same map is used first for the super properties and then, after clear, for
                // reg_source.
                Map<String, Object> props = new HashMap<String, Object>();
                props.put("Registration Date", getISO8601StringForCurrentDate());
                props.put("Days Since Registration", "0");
                props.put("user_type", CreditsManager.getUserAccountType(context));
                props.put("plan",CreditsManager.getMixpanelUserAccountType(context));
                props.put("user_email", currentUser);
                MixpanelEventLog.logEventSuperProperty(context,props);
                props.clear();

                SignEasyEventsTracker.getInstance().track("Email", currentUser);
                SignEasyEventsTracker.getInstance().track("Identity", userIdentity);

                String strLoginType = "";
                String strLoginLabel = "";

                AppsFlyerLib.getInstance().setCustomerUserId(currentUser);
                AppsFlyerLib.getInstance().setUserEmails(currentUser);

                // Maps the source to a label. "google" or "facebook" gives that label and marks a
                // social login. Any other non-null value gives "email". A null source leaves the
                // label "" and socialLogin false, so that user also goes to email verification.
                if (inputFields.get("login_source") != null) {
                    if (inputFields.get("login_source").equals("google")) {
                        strLoginLabel = "google";
                        socialLogin = true;
                    } else if (inputFields.get("login_source").equals("facebook")) {
                        strLoginLabel = "facebook";
                        socialLogin = true;
                    } else
                        strLoginLabel = "email";
                }
                strLoginType = strLoginLabel;
                props.put("reg_source", strLoginType);
                SignEasyEventsTracker.getInstance().logEventRegistrationSuccess(context);

                Bundle params = new Bundle();
                params.putString("fb_registration_method", strLoginType);
                params.putString("registration_date", getISO8601StringForCurrentDate());
                params.putString("Platform".toLowerCase(), "android");

                AppEventsLogger logger = AppEventsLogger.newLogger(context);
                logger.logEvent("fb_mobile_complete_registration", params);

                UserDocuments.isSynchExecute = true;
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the activities and services started below already see
                // SessionUser, UserId, access_token and SessionValid.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putString("SessionUser", currentUser);
                LoginRegisterUtil.saveSessionEmail(context, currentUser);
                editor.putString("SessionUserName", userFullName);
                editor.putString("login_source", strLoginType);
                editor.putString("UserId", userIdentity);
                editor.putBoolean("SessionValid", true);
                editor.putString("access_token", accessToken);
                editor.putLong("REGISTRATION_DATE", System.currentTimeMillis());
                editor.putBoolean("is_whats_new_450_shown", true);
                editor.putBoolean("after_signup", true);
                editor.apply();
                // Crash reporting is started here only if it has not been started yet, because the
                // user fields below need it running.
                if (!Fabric.isInitialized()) {
                    Fabric.with(context, new Crashlytics());
                }
                Crashlytics.setUserEmail(currentUser);
                Crashlytics.setUserIdentifier(userIdentity);
                SignEasyEventsTracker.getInstance().logEventLoginSuccess(context);

                Branch branch = Branch.getInstance();
                branch.setIdentity(currentUser);

                // Email signups must verify their address first. Social signups go straight to the
                // home screen after credit, file, in-app message, referral and latest-transaction
                // updates are started.
                if (!socialLogin) {
                    Intent verifyEmailIntent = new Intent(context, VerifyEmailActivity.class);
                    // CLEAR_TASK only takes effect together with NEW_TASK. Together they remove
                    // the login and registration screens from the back stack.
                    verifyEmailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    verifyEmailIntent.putExtra("after_signup", true);
                    context.startActivity(verifyEmailIntent);
                } else {

                    CreditsManager.startCreditUpdate(context);

                    Intent fetchFileService = new Intent(context, FetchFilesService.class);
                    fetchFileService.setAction("ACTION_FETCH_FILES");
                    context.startService(fetchFileService);

                    // In-App Messages
                    Intent inAppMessageIntent = new Intent(context, InAppMessageService.class);
                    context.startService(inAppMessageIntent);

                    // Referral Details
                    Intent referralIntent = new Intent(context, ReferralIntentService.class);
                    referralIntent.setAction(ReferralIntentService.ACTION_GET_REFERRAL_DETAILS);
                    context.startService(referralIntent);

                    // Latest Transaction
                    Intent transServiceIntent = new Intent(context, TransactionsService.class);
                    transServiceIntent.setAction(TransactionsService.ACTION_LATEST_TRANSACTION);
                    context.startService(transServiceIntent);

                    Intent dashboardIntent = new Intent(context, HomeActivity.class);
                    dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(dashboardIntent);
                }

            } else {
                // Display Error
                ZenviRelUtil.showErrorMessage(context, context.getResources()
                        .getString(R.string.unknown_error));
                LoginRegisterUtil.setLockScreenOrientation(false);
            }
        } else {
            // Parsing the error body and showing the message run through the shared handler. When
            // responseData is null, Gson returns null, so ErrorResponse carries only the code.
            LoginRegisterActivity.handler.post(new Runnable() {
                @Override
                public void run() {
                    ErrorBody errorBody = null;
                    try {
                        errorBody = new Gson().fromJson(responseData, ErrorBody.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                    ZenviRelUtil.showErrorMessageForRegistrationFailure(context,
                            new ErrorResponse(responseCode, errorBody));
                    LoginRegisterUtil.setLockScreenOrientation(false);
                }
            });

        }
    }

}
