/*
 * Runs the Dropbox OAuth2 login and keeps the resulting token. onCreate reads the two launch flags
 * and leaves for the login. onPause marks that the app was left, so only an onResume after that
 * pause reads the token; the onResume that directly follows onCreate does nothing. A null token
 * finishes the screen. Otherwise the token is saved under ACCESS_TOKEN, a cloud-linking event is
 * sent, and the screen either opens DropboxImport or finishes with RESULT_OK.
 */
package com.zalvetra.zenvirel.dropbox;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.LinearLayout;

import com.dropbox.core.android.Auth;
import com.zalvetra.zenvirel.MixpanelEventLog;
import com.zalvetra.zenvirel.credits.CreditsManager;

import dropbox.DropboxClientFactory;
import io.intercom.android.sdk.Intercom;

import java.util.HashMap;
import java.util.Map;

/**
 * This activity just contains and handles the OAuth login logic.
 */
public class DropboxAuthentication extends Activity {
    // Navigated from the dashboard.
    private boolean isFromDashboard;
    // Launch filemanager from within app.
    private boolean redirectToFileManager;
    /**
     * Set in onPause and never cleared; it gates the token check in onResume.
     */
    private boolean appReachedOnPause;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty layout, since this screen only carries the login flow.
        setContentView(new LinearLayout(this));

        Intent intent = getIntent();
        isFromDashboard = intent.getBooleanExtra("import_doc_from_dashboard", false);
        // Defaults to true, so a launch without this extra goes on to the file browser.
        redirectToFileManager = intent.getBooleanExtra(" redirect_to_fm", true);

        // Leaves for the Dropbox login (on the server that zenvirel.dropbox names, if any), and
        // control comes back through onResume.
        Auth.startOAuth2Authentication(this,
                "YOUR_DROPBOX_APP_KEY", null, null, null, DropboxClientFactory.webHost());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the Dropbox login screen.
        if (appReachedOnPause) {
            getAccessToken();
        }
    }

    @Override
    protected void onPause() {
        // Set before super.onPause so the flag is in place for the next onResume.
        appReachedOnPause = true;
        super.onPause();
    }

    void getAccessToken() {
        String accessToken = Auth.getOAuth2Token();
        if (accessToken != null) {
            try {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor edit = prefs.edit();
                // Save updated shared preferences.
                edit.putString("ACCESS_TOKEN", accessToken);
                // commit writes synchronously, so the token is stored before DropboxImport reads
                // ACCESS_TOKEN in its onCreate.
                edit.commit();

                sendAnalyticsCloudLinkingEvent("dropbox");
                if(redirectToFileManager){
                    Intent intent = new Intent(this,DropboxImport.class);
                    intent.putExtra("import_doc_from_dashboard", isFromDashboard);
                    startActivity(intent);
                    // finish drops this screen, so going back from the browser does not return to
                    // the login.
                    finish();
                } else {
                    // Serves a caller that started this screen for a result; a null token or an
                    // exception finishes without setting one.
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            } catch (Exception e) {
                Log.i("Accounts- Dropbox", "Error authenticating", e);
                finish();
            }
        } else {
            finish();
        }
    }

    private void sendAnalyticsCloudLinkingEvent(String cloudType) {
        // Mixpanel is logged while the map holds only cloud_type; Platform and user_type are added
        // afterwards for Intercom.
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("cloud_type", cloudType);
        MixpanelEventLog.logEvent(DropboxAuthentication.this, "FEATURE_CLOUD_STORAGE", properties);
        // Send same event to intercom.
        properties.put("Platform",
                "android");
        // The trial checks come first, so a trial account that is also a business referral is
        // labelled as a trial. For example, an account type of Pro gives pro_trial.
        if (CreditsManager.isProTrial(this) || CreditsManager.isBusinessTrial(this)) {
            properties.put("user_type",
                    CreditsManager.getUserAccountType(this).toLowerCase() + "_trial");
        } else {
            if (CreditsManager.isBusinessReferral(this)) {
                properties.put("user_type",
                        "business_referral".toLowerCase());
            } else {
                properties.put("user_type",
                        CreditsManager.getUserAccountType(this).toLowerCase());
            }
        }
        // Fire event only if user is logged into Intercom.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to false, so without this preference no Intercom event is sent.
        if (sharedPreferences.getBoolean("intercom_user_status", false)) {
            Intercom.client().logEvent("FEATURE_CLOUD_STORAGE", properties);
        }
    }
}
