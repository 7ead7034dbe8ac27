/*
 * Runs two background jobs, chosen by the intent's action: sending referral invitations and
 * fetching the user's referral details. The send job takes recipients and a link from the extras,
 * posts them through WebserviceManager, and shows a toast on the main thread when the reply is
 * 204. The fetch job parses the JSON reply and writes the referral code, counts, promotion flag
 * and previous-account values into the default SharedPreferences. If the "after_signup" preference
 * is set, it then calls showNotificationAfterSignup, and only after that sends a local broadcast
 * so listeners can re-read the stored values. The default SharedPreferences are the state that the
 * two methods and any broadcast receivers share.
 */
package com.zalvetra.zenvirel;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.util.NotificationUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class ReferralIntentService extends IntentService {

    /**
     * Matched with equals against the incoming action, so callers must use these strings exactly;
     * an intent with any other action does nothing.
     */
    public static String ACTION_GET_REFERRAL_DETAILS = "GET_REFERRAL_DETAILS";
    public static String ACTION_SEND_EMAIL = "ACTION_SEND_EMAIL";

    /**
     * Tag for every DebugHelper log line in this service; it is the runtime simple class name, so
     * it is "ReferralIntentService" unless a subclass is used.
     */
    private final String TAG_CLASS_NAME = getClass().getSimpleName();

    /**
     * IntentService needs a public no-argument constructor so the system can create it; the string
     * passed to super names the worker thread.
     */
    public ReferralIntentService()

    {
        super("ReferralIntentService");
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time, so the blocking network calls
     * below do not stall the UI.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent.getAction().equals(ACTION_SEND_EMAIL)) {
            Bundle data = intent.getExtras();

            if (data != null) {

                ArrayList recipients;
                // If the "recipients" key is absent this is null, and the whole send is skipped.
                recipients = data.getParcelableArrayList("recipients");
                // The link defaults to null when missing and is passed on unchanged.
                String shareBody = data.getString("link", null);


                if (recipients != null) {
                    WebserviceManager webserviceManager = WebserviceManager.getWebserviceManager();

                    HttpResponse responseForSendReferralInvitations = webserviceManager.v4SendReferralInvitations
                            (recipients, shareBody, null);

                    // A null response ends the job silently, with no log and no toast.
                    if (responseForSendReferralInvitations != null) {


                        DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : " + responseForSendReferralInvitations.getStatusLine().getStatusCode());

                        // Only 204 No Content counts as success; any other status is logged above
                        // and then dropped, with no feedback to the user.
                        switch (responseForSendReferralInvitations.getStatusLine().getStatusCode()) {
                            case HttpURLConnection.HTTP_NO_CONTENT:
                                // The worker thread has no Looper for showing a Toast, so the
                                // toast is posted to the main looper and uses the application
                                // context.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), R.string.invitation_sent, Toast.LENGTH_SHORT).show();
                                    }
                                });
                                break;
                        }
                    }
                }

            }
        }else if (intent.getAction().equals(ACTION_GET_REFERRAL_DETAILS)) {

            WebserviceManager webserviceManager = WebserviceManager.getWebserviceManager();

            HttpResponse response = webserviceManager.v4FetchUserReferralInformation(this);

            // As with the send job, a null response ends the job without touching preferences.
            if (response != null) {

                DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : " + response.getStatusLine().getStatusCode());

                // Only 200 reads the body; other statuses are logged and nothing is stored.
                switch (response.getStatusLine().getStatusCode()) {

                    case HttpURLConnection.HTTP_OK:

                        String responseData = webserviceManager.getResponseData(response);

                        DebugHelper.logRequest(TAG_CLASS_NAME, "Response Data : " + responseData);

                        if (responseData != null) {

                            try {

                                JSONObject jsonObject = new JSONObject(responseData);

                                // Defaults used when a key is absent: an empty code, promotion
                                // off, counts and credit 0, and -1 for type and paid. Every
                                // preference below is written either way, so a field missing from
                                // the reply resets the stored value.
                                String referral_code = "";
                                boolean promoActivity = false;
                                int active_referral_count = 0;
                                int total_referral_count = 0;
                                int actualPreviousCredit = 0;
                                int actualPreviousType = -1;
                                int actualPreviousPaid = -1;

                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                                SharedPreferences.Editor prefEditor = prefs.edit();

                               // has() only checks that the key is present; a key whose value is
                               // JSON null makes getInt throw, which jumps to the catch before
                               // apply(), so nothing is written.
                               if (jsonObject.has("active_referral_count"))
                                     active_referral_count = jsonObject.getInt("active_referral_count");

                                if (jsonObject.has("referral_code"))
                                    referral_code = jsonObject.getString("referral_code");

                                if (jsonObject.has("total_referral_count"))
                                    total_referral_count = jsonObject.getInt("total_referral_count");

                                if (jsonObject.has("is_referral_promotion_active"))
                                    promoActivity = jsonObject.getBoolean("is_referral_promotion_active");

                                if (jsonObject.has("previous_account_details") && !jsonObject.isNull("previous_account_details"))
                                {
                                    // The nested value is read as its JSON text and parsed again
                                    // into its own object.
                                    JSONObject previousAccountDetails = new JSONObject(jsonObject.getString("previous_account_details"));

                                    if (previousAccountDetails.has("account_type"))
                                    {
                                        // Each field is turned into text, so both numbers and
                                        // numeric strings parse. A JSON null becomes the text
                                        // "null" and keeps the default. Example: account_type "3"
                                        // gives 3, while is_paid null leaves -1.
                                        String accountType = previousAccountDetails.get("account_type").toString();
                                        if (accountType != null && !accountType.equals("null"))
                                        {
                                            actualPreviousType = Integer.parseInt(accountType);
                                        }
                                    }
                                    if (previousAccountDetails.has("is_paid"))
                                    {
                                        String accountPaid = previousAccountDetails.get("is_paid").toString();
                                        if (accountPaid != null && !accountPaid.equals("null"))
                                        {
                                            actualPreviousPaid = Integer.parseInt(accountPaid);
                                        }
                                    }
                                    if (previousAccountDetails.has("credits"))
                                    {
                                        String accountCredits = previousAccountDetails.get("credits").toString();
                                        if (accountCredits != null && !accountCredits.equals("null"))
                                        {
                                            actualPreviousCredit = Integer.parseInt(accountCredits);
                                        }
                                    }
                                }


                                // These puts only queue changes on the editor; nothing is stored
                                // until apply() below.
                                prefEditor.putInt("PREFS_ACTUAL_ACCOUNT_TYPE_WITHOUT_PROMO",
                                        actualPreviousType);
                                prefEditor.putInt("PREFS_ACTUAL_ACCOUNT_IS_PAID_WITHOUT_PROMO",
                                        actualPreviousPaid);
                                prefEditor.putString("PREFS_MY_REFERRER_CODE", referral_code);
                                prefEditor.putInt("PREFS_ACTUAL_ACCOUNT_CREDITS_COUNT", actualPreviousCredit);
                                prefEditor.putInt("PREFS_MY_ACTIVE_REFERRAL_COUNT", active_referral_count);
                                prefEditor.putBoolean("PREFS_IS_REFERRAL_BONUS_ACTIVE", promoActivity);

                                // With the promotion active, the user_type and plan super
                                // properties are registered through MixpanelEventLog to mark the
                                // user as a business referral.
                                if(promoActivity){
                                    Map<String, Object> superProp=new HashMap<String, Object>();
                                    superProp.put("user_type","business_referral");
                                    superProp.put("plan",getApplicationContext().getString(R.string.mixpanel_business_refferal));
                                    MixpanelEventLog.logEventSuperProperty(this,superProp);

                                }

                                prefEditor.putInt("PREFS_MY_TOTAL_REFERRAL_COUNT", total_referral_count);
                                // apply() writes to disk in the background, but the in-memory
                                // preferences change at once, so the read on the next line and any
                                // broadcast receivers see the new values.
                                prefEditor.apply();

                                // This flag is only read here, not cleared; it defaults to false,
                                // which skips the notification step.
                                boolean is_after_signup = prefs.getBoolean("after_signup", false);

                                if (is_after_signup) {
                                    showNotificationAfterSignup(promoActivity);
                                }

                                // Sent after showNotificationAfterSignup returns, which may
                                // include another network call, so receivers are told only once
                                // that step has finished.
                                ZenviRelUtil.sendLocalBroadcast(this, new Intent("BROADCAST_FILTER_REFERRAL_DETAILS"));

                            } catch (JSONException e) {
                                // On a JSON error the message is logged at level 1 and apply() is
                                // never reached, so the stored referral values stay as they were.
                                DebugHelper.logRequest(TAG_CLASS_NAME, "Exception : " + e.getMessage(), 1);
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * With the promotion active, posts a welcome notification right away; otherwise fetches the
     * user again and may post a business-trial notification.
     */
    private void showNotificationAfterSignup(boolean isReferralActive)
    {
        if (isReferralActive) {
            // An empty or missing referrer identity picks the message without a name; otherwise
            // the identity fills the placeholder in the format string.
            String referrerIdentity  = PreferenceManager.getDefaultSharedPreferences(this).getString("signup_referrer_identity","");
            String message;

            if (referrerIdentity.equals("")) {
                message = getString(R.string.congratulations_referee_welcome_push_no_name);
            }else{
                message = String.format(getString(R.string.congratulations_referee_welcome_push), referrerIdentity);
            }

            // Both branches use notification id 2, so each new one replaces any earlier
            // notification with that id.
            new NotificationUtil.Builder()
                    .setAutoCancel(true)
                    .setTitle(getString(R.string.app_name))
                    .setBigStyle(true)
                    .setNotificationIcon(R.drawable.pw_notification)
                    .setMessage(message)
                    .setNotificationId(2)
                    .build(getApplicationContext());

        }else{

            WebserviceManager webserviceManager = WebserviceManager.getWebserviceManager();
            // Without the promotion, the user record is fetched with the auth header from
            // ZenviRelUtil.getHeader, so the local account data is refreshed before the trial
            // check.
            HttpResponse responseForGetUser = webserviceManager.v4GetUser(this, ZenviRelUtil.getHeader(this));
            if (responseForGetUser != null) {
                DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : " + responseForGetUser.getStatusLine().getStatusCode());
                switch (responseForGetUser.getStatusLine().getStatusCode())
                {
                    // Only 200 stores the returned user data and goes on to the trial check; any
                    // other status ends the method after logging.
                    case 200:
                        ZenviRelUtil.updateSharedPreferences(this, webserviceManager.getResponseData(responseForGetUser));
                        DebugHelper.logRequest(TAG_CLASS_NAME, "Response Data : " + webserviceManager.getResponseData(responseForGetUser));

                        // The notification and analytics update below happen only when
                        // CreditsManager reports a business trial.
                        if (CreditsManager.isBusinessTrial(this))
                        {
                            String businessTrialMessage = getString(R.string.business_trial_message);
                            String messageTitle= getString(R.string.business_trial_title);

                            new NotificationUtil.Builder()
                                    .setAutoCancel(true)
                                    .setTitle(messageTitle)
                                    .setBigStyle(true)
                                    .setNotificationIcon(R.drawable.pw_notification)
                                    .setMessage(businessTrialMessage)
                                    .setNotificationId(2)
                                    .build(getApplicationContext());
                            Map<String, Object> superProp;

                            // The existing user_type super property is removed first, so a value
                            // left from the promotion path, such as business_referral, is not kept
                            // next to the trial value.
                            MixpanelEventLog.unregisterSuperProperty(this,"user_type");
                            superProp = new HashMap<String, Object>();
                            superProp.put("user_type","Business_trial".toLowerCase());
                            superProp.put("user_type",(getApplicationContext().getString
                                    (R.string.mixpanel_business)+"_trial").toLowerCase());
                            MixpanelEventLog.logEventSuperProperty(this,superProp);

                        }
                        break;
                }
            }
        }
    }
}
