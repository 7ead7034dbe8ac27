/*
 * Hosts the settings fragment in a container and shows an error message when there is no internet
 * connection. On every resume it hides the soft keyboard and activates Facebook app-event logging.
 * On stop, if the settings-updated flag in default SharedPreferences reads true, Helper updates
 * the stored settings; only when online does it also save them to the server and reset the flag.
 * onActivityResult clears or resets stored passcode values for the passcode request codes. For
 * request 14390 it logs cloud-storage analytics to Mixpanel, and to Intercom when that is enabled.
 */
package com.zalvetra.zenvirel.settings.v2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.facebook.appevents.AppEventsLogger;
import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.MixpanelEventLog;
import com.zalvetra.zenvirel.PasswordLock;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.settings.v3.SettingsFragment;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import io.intercom.android.sdk.Intercom;

import java.util.HashMap;
import java.util.Map;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_main);
        // showing toast message when internet is not available
        if (!ZenviRelUtil.isConnectingToInternet(this)) {
            Log.v("ZenviRelLog", "connecting to internet");
            ZenviRelUtil.showErrorMessage(this,
                    getString(R.string.settings_toast_no_internet_connection));
        }

        SettingsFragment fragment = new SettingsFragment();
        // Uses the platform fragment manager to place SettingsFragment into R.id.container,
        // replacing anything already there.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home arrow behaves exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        hide_keyboard(this);
        AppEventsLogger.activateApp(this);
    }

    /**
     * Static and works on any Activity. The soft-input mode stops the keyboard from opening when
     * the window gains focus, and hideSoftInputFromWindow closes a keyboard that is already open,
     * which needs the focused view's window token.
     */
    public static void hide_keyboard(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    private void updateToServer() {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        String keyName = getString(R.string.settings_updated_key);
        // The flag is stored as a string, not a boolean, and defaults to "false".
        // Boolean.parseBoolean ignores case, so "TRUE" counts as set while "yes" does not.
        String keyValue = prefs.getString(keyName, "false");
        boolean settingsUpdated = Boolean.parseBoolean(keyValue);
        if (settingsUpdated) {
            Log.i("ZenviRelLog", "SETTINGS_URL CHANGED");
            Helper helper = new Helper(this);
            // This local update runs even when offline; only the server save below needs a
            // connection.
            helper.updateSettingsPreference();
            if (ZenviRelUtil.isConnectingToInternet(this)) {
                helper.saveSettingsOnServer();
                // The flag is reset only when the server save ran, so an offline change is sent
                // on a later stop.
                helper.storeInPreferences(getString(R.string.settings_updated_key),
                        "false");
            }
        }
    }

    @Override
    protected void onStop() {
        // Runs each time the activity stops, including when it goes to the background, and before
        // the superclass handles the stop.
        updateToServer();
        super.onStop();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        SharedPreferences.Editor printer_SignadeEditor;
        SharedPreferences Shared_Prefrences;
        Intent PasscodeIntent;

        switch (requestCode) {
            // Clears the access-code entry when the passcode screen returns OK. Request code 2
            // below also leads here, through the PasswordLock screen it starts.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Shared_Prefrences = PreferenceManager
                            .getDefaultSharedPreferences(this);
                    SharedPreferences.Editor Shared_PrefrencesEditor = Shared_Prefrences
                            .edit();
                    Shared_PrefrencesEditor.putString(
                            getString(R.string.access_code_key),
                            "");
                    // commit writes synchronously, so the cleared value is stored before the
                    // method continues.
                    Shared_PrefrencesEditor.commit();
                }
                break;
            case 2:
                // Traced on OK: the passcode is wiped, the access code is set to the "off" string
                // and the date reset to 0. PasswordLock is then started with request code 1, and
                // an OK from it clears the access code through case 1.
                if (resultCode == Activity.RESULT_OK) {
                    Shared_Prefrences = PreferenceManager
                            .getDefaultSharedPreferences(this);
                    printer_SignadeEditor = Shared_Prefrences.edit();
                    printer_SignadeEditor.putString("PASSCODE_KEY", "");
                    printer_SignadeEditor.putString(getString(R.string.access_code_key), getString(R.string.passcode_off));
                    printer_SignadeEditor.putLong("KEY_ACCESS_CODE_DATE", 0);
                    printer_SignadeEditor.commit();
                    PasscodeIntent = new Intent(this, PasswordLock.class);
                    PasscodeIntent.putExtra(
                            "title",
                            getString(R.string.set_gesture_title));
                    startActivityForResult(PasscodeIntent, 1);
                }
                break;
            case 3:
                // Same reset as case 2, but no new passcode screen is started.
                if (resultCode == Activity.RESULT_OK) {
                    Shared_Prefrences = PreferenceManager
                            .getDefaultSharedPreferences(this);
                    printer_SignadeEditor = Shared_Prefrences.edit();
                    printer_SignadeEditor.putString("PASSCODE_KEY",
                            "");
                    printer_SignadeEditor.putString(getString(R.string.access_code_key), getString(R.string.passcode_off));
                    printer_SignadeEditor.putLong("KEY_ACCESS_CODE_DATE", 0);
                    printer_SignadeEditor.commit();
                }
                break;
            case 14390: {
                if (resultCode == RESULT_OK) {
                    //fire mixpanel event
                    Map<String, Object> props = new HashMap<>();
                    props.put("cloud_type", "evernote");
                    MixpanelEventLog.logEvent(this, "FEATURE_CLOUD_STORAGE", props);
                    // Platform and user_type are added after the Mixpanel call; they go into the
                    // Intercom event logged below.
                    props.put("Platform", "android");

                    //logging user type
                    if (CreditsManager.isProTrial(this) || CreditsManager.isBusinessTrial(this)) {
                        // For example, an account type of "Pro" on a trial is logged as
                        // "pro_trial".
                        props.put("user_type", CreditsManager.getUserAccountType(this).toLowerCase() + "_trial");
                    } else if (CreditsManager.isBusinessReferral(this)) {
                        props.put("user_type", "business_referral".toLowerCase());
                    } else {
                        props.put("user_type", CreditsManager.getUserAccountType(this).toLowerCase());
                    }

                    // logging features activated
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                    // Intercom logging happens only when intercom_user_status is true; it defaults
                    // to false.
                    if (sharedPreferences.getBoolean("intercom_user_status", false)) {
                        Intercom.client().logEvent("FEATURE_CLOUD_STORAGE", props);

                    }
                    // The map is cleared and reused, so FEATURE_ENABLED carries only feature_type.
                    props.clear();
                    props.put("feature_type", "cloud_link");
                    MixpanelEventLog.logEvent(this, "FEATURE_ENABLED", props);

                }
            }
            break;
        }
        // Every request code, handled or not, is passed on to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
