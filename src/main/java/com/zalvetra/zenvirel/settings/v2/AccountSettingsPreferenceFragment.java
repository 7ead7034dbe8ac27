/*
 * Account section of the settings screen. onCreate loads the account preferences and wires the
 * upgrade row to the purchase screen, and onResume shows the signed-in email as the logout row's
 * summary. onSharedPreferenceChanged reacts to the logout and change-password keys. Each runs its
 * blocking web call on a new thread and posts dialog and navigation work back through handler,
 * while library sign-outs and preference clearing happen on the calling thread.
 */
package com.zalvetra.zenvirel.settings.v2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.zalvetra.zenvirel.LaunchActivity;
import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.SignEasyEventsTracker;
import com.zalvetra.zenvirel.iab.IabUpgradeFragment;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.util.FreshChatUtil;
import com.pushwoosh.Pushwoosh;
import com.pushwoosh.tags.TagsBundle;

import io.branch.referral.Branch;
import io.intercom.android.sdk.Intercom;

import org.apache.http.HttpResponse;

public class AccountSettingsPreferenceFragment extends BasePreferenceFragment {

    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG_CLASS_NAME = this.getClass().getSimpleName();

    /**
     * Set by the logout thread's first posted runnable and dismissed by its last; the
     * change-password branch uses its own local dialog instead.
     */
    private ProgressDialog progressDialog;
    /**
     * Created in onCreate on the calling thread, so posted runnables run on that thread's looper;
     * it must exist before a preference change posts to it.
     */
    Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();

        addPreferencesFromResource(R.xml.app_setting_account);

        final Preference upgradeToPro = findPreference(getString(R.string.pref_app_lock_upgrade_pro_key));
        upgradeToPro.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent iabFragment = new Intent(getActivity(), IabUpgradeFragment.class);
                // Tells the upgrade screen where it was opened from.
                iabFragment.putExtra("upgrade_source", "settings_account");
                startActivity(iabFragment);
                // Returning false reports the click as not handled.
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the summary each time the screen comes back, since SessionUser may have
        // changed while it was hidden.
        updateLogoutSummary();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        findPreference(key);
        Log.i("ZenviRelLog", "Pref changed");
        Log.i("ZenviRelLog", "Pref key:" + key);
        // Key comparisons ignore case. The token is read here, before clearSharedPreferences runs
        // below, because the worker thread may send its request only after the preferences are
        // cleared.
        if (key.equalsIgnoreCase(getString(R.string.pref_logout_key))) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            final String user_access_token = preferences.getString("access_token", "");
            // These two sign-outs run on any change of the logout key, even when its new value is
            // false.
            LoginManager.getInstance().logOut();
            FreshChatUtil.logout(getActivity().getApplicationContext());
            if (sharedPreferences.getBoolean(key, false)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is created on the handler's thread, since the worker thread
                        // must not touch views.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog = new ProgressDialog(getActivity());
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage(getString(R.string.logging_out_on_server_progress_message));
                                progressDialog.show();
                            }
                        });

                        // Blocks the worker thread. A null response skips the status check, and
                        // every outcome, including a failed expiry, goes on to the launch screen.
                        HttpResponse response = WebserviceManager.getWebserviceManager().v4ExpireToken(getActivity(), user_access_token);
                        if (response != null) {
                            int status_code = response.getStatusLine().getStatusCode();
                            DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : " + status_code);
                            if (status_code == 204) {
                                Log.d("Logout", "Successfully expired the token");
                            }
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }

                                Intent launchScreen = new Intent(getActivity().getApplicationContext(), LaunchActivity.class);
                                // CLEAR_TASK with NEW_TASK starts the launch screen in a fresh
                                // task, so back does not return to settings.
                                launchScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(launchScreen);
                            }
                        });
                    }
                }).start();

                // Runs on the calling thread right after the worker starts, so local state is
                // cleared while the server request may still be in flight.
                Helper helper = new Helper(getActivity().getApplicationContext());
                helper.clearSharedPreferences();
                SignEasyEventsTracker.getInstance().logEventLogout(getActivity().getApplicationContext(), null);

                Branch.getInstance().logout();
                Intercom.client().reset();
                TagsBundle.Builder tagsBuilder = new TagsBundle.Builder();
                tagsBuilder.putString("user_email", "n/a");
                tagsBuilder.putString("user_type", "n/a");
                // A failure to send tags is logged and does not stop the rest of the sign-out.
                try {
                    Pushwoosh.getInstance().sendTags(tagsBuilder.build());
                } catch (Exception ex) {
                    Log.e("PushWoosh", "Exception sending tags");
                    DebugHelper.logRequest(TAG_CLASS_NAME, "Exception : " + ex.getMessage(), 1);
                    ex.printStackTrace();
                }
                // apply writes asynchronously; this key is removed separately from the
                // clearSharedPreferences call above.
                PreferenceManager.getDefaultSharedPreferences(getActivity())
                        .edit().remove("pref_user_email_super_property")
                        .apply();

            }
        } else if (key.equalsIgnoreCase(getString(R.string.pref_change_password_key))) {
            // Sends a reset mail to SessionUser. On 201 the user is signed out locally and
            // returned to the launch screen.
            if (sharedPreferences.getBoolean(key, false)) {
                // Local dialog, separate from the progressDialog field.
                final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage(getString(R.string.change_password_processing_text));
                progressDialog.show();
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
                // An empty string is sent when no SessionUser is stored.
                final String userEmail = preferences.getString("SessionUser", "");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final HttpResponse response = WebserviceManager.getWebserviceManager().v4TriggerResetPasswordMail(userEmail);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Dismissed first, so the dialog closes on every outcome,
                                // including a null response, which shows nothing else.
                                progressDialog.dismiss();
                                if (response != null) {
                                    int status_code = response.getStatusLine().getStatusCode();
                                    DebugHelper.logRequest(TAG_CLASS_NAME, "v4TriggerResetPasswordMail Response Code :" + status_code);
                                    if (status_code == 201) {
                                        // Read before the preferences are cleared so the toast can
                                        // still name the user.
                                        String sessionUser = getSessionUser();
                                        Helper helper = new Helper(getActivity());
                                        helper.clearSharedPreferences();

                                        Branch.getInstance().logout();
                                        progressDialog.hide();
                                        Toast.makeText(
                                                getActivity(),
                                                String.format(getString(
                                                                R.string.change_password_success_message),
                                                        sessionUser),
                                                Toast.LENGTH_SHORT).show();

                                        Intent i = new Intent(getActivity(), LaunchActivity.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(i);
                                        getActivity().finish();
                                        Log.i("ZenviRelLog", "user logged out");
                                    } else if (status_code >= 500) {
                                        Toast.makeText(
                                                getActivity(),
                                                getActivity().getString(
                                                        R.string.internal_server_error_message),
                                                Toast.LENGTH_SHORT).show();
                                        DebugHelper.logRequest(TAG_CLASS_NAME, "Internal Server Error", 1);
                                    }
                                }

                            }

                        });

                    }
                }).start();
            }
        }
    }

    /**
     * Shows the stored SessionUser email under the logout row, or an empty summary when none is
     * stored.
     */
    private void updateLogoutSummary() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        String userEmail = preferences.getString("SessionUser", "");
        Preference connectionPref = findPreference(getString(R.string.pref_logout_key));
        connectionPref.setSummary(userEmail);
    }

    /**
     * Same SessionUser read as updateLogoutSummary, taken from the activity's default preferences.
     */
    private String getSessionUser() {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        return preferences.getString("SessionUser", "");
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
