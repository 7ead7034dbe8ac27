/*
 * Builds the security settings screen from a preference XML, then rebuilds it on every resume. The
 * screen shows the passcode entry plus either a fingerprint-unlock switch for subscription users
 * or an upgrade prompt for everyone else. Toggling the switch goes through
 * handleImprintPreferenceChange, which checks device support, OS level and enrolled fingerprints,
 * then hands off to enableImprint, which also requires a saved passcode. enableImprint and
 * disableImprint store the choice as the "is_fingerprint_enabled" flag in default
 * SharedPreferences and log analytics events. The flag is also turned off on resume when the
 * switch is on but no fingerprints are enrolled.
 */
package com.zalvetra.zenvirel.settings.v2;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import com.zalvetra.zenvirel.MixpanelEventLog;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.settings.v2.prefs.PasscodePreference;
import com.zalvetra.zenvirel.settings.v2.prefs.UpdateDialogPreference;
import com.zalvetra.zenvirel.settings.v3.SettingsMainActivity;
import com.zalvetra.zenvirel.settings.v3.SwitchPreferenceCompat;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.util.NexusImprintUtil;

import java.util.HashMap;
import java.util.Map;

public class SecuritySettingsPreferenceFragment extends BasePreferenceFragment {
    private PasscodePreference mPasscodePreference;
    /**
     * Kept across resumes because removeAll takes it off the screen, and for non-subscribers it is
     * never re-added, so a later findPreference would return null.
     */
    private SwitchPreferenceCompat mImprintPreference;
    private SettingsMainActivity mSettingsActivity;
    private KeyguardManager mKeyguardManager;
    private SharedPreferences mSharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.xml.security_settings_v2);
        // enableImprint and disableImprint reload this from the activity if it is still null when
        // they run.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    private void initImprintManagers() {
        mKeyguardManager = NexusImprintUtil.getKeyguardManager(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes the host is a SettingsMainActivity; any other host throws
        // ClassCastException here.
        mSettingsActivity = (SettingsMainActivity) getActivity();

        // Looked up again on each resume; this works because it is added back to the screen below
        // every time.
        mPasscodePreference = (PasscodePreference) findPreference(getString(R.string.access_code_key));
        if (mImprintPreference == null) {
            mImprintPreference = (SwitchPreferenceCompat) findPreference(getString(R.string.app_touchid_enabled_key));
        }
        PreferenceScreen preferenceScreen = getPreferenceScreen();

        // Either lookup can return null on a later resume, because removeAll dropped it and only
        // one of the two branches below re-adds the touch item; hence the null checks.
        UpdateDialogPreference passcodeUpdateFeature = (UpdateDialogPreference) findPreference(getString(R.string.passcode_locked));
        UpdateDialogPreference imprintUpdateFeature = (UpdateDialogPreference) findPreference(getString(R.string.touch_locked));
        if (passcodeUpdateFeature != null) {
            passcodeUpdateFeature.setSummary(getString(R.string.feature_supported_by_pro_and_business));
            passcodeUpdateFeature.setSourceOfDialog("feature_passcode", mSettingsActivity);
        }

        if (imprintUpdateFeature != null) {
            imprintUpdateFeature.setSummary(getString(R.string.feature_supported_by_pro_and_business));
            imprintUpdateFeature.setSourceOfDialog("feature_touchid", mSettingsActivity);
        }
        // Clearing the screen lets the items be added back in a fixed order that depends on the
        // subscription state.
        preferenceScreen.removeAll();

        preferenceScreen.setSummary(mPasscodePreference.getSummary());
        preferenceScreen.addPreference(mPasscodePreference);

        if (CreditsManager.isSubscriptionUser(getActivity())) {
            preferenceScreen.setSummary("");
            preferenceScreen.addPreference(mImprintPreference);
            // The listener's return value decides whether the switch keeps the new state;
            // returning false rejects the toggle.
            mImprintPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    return handleImprintPreferenceChange();
                }
            });
        } else if (imprintUpdateFeature != null) {
            preferenceScreen.addPreference(imprintUpdateFeature);
            // Replaces the summary set a few lines above for this same preference.
            imprintUpdateFeature.setSummary(getString(R.string.intro_introduction_business_name));
        }
        // Covers fingerprints deleted in system settings while the switch stayed on: the stored
        // flag and the switch are both turned off.
        if (mImprintPreference != null
                && mImprintPreference.isChecked()
                && !getActivity().getSystemService(FingerprintManager.class)
                .hasEnrolledFingerprints()) {
            disableImprint();
        }
    }

    @SuppressWarnings("all")
    private boolean handleImprintPreferenceChange() {
        // The listener runs before the new value is applied, so an unchecked switch here means the
        // user is turning it on.
        if (!mImprintPreference.isChecked()) {
            //enable imprint
            if (!ZenviRelUtil.isFingerprintSupportedOnDevice(getActivity())) {
                Toast.makeText(getActivity(), R.string.imprint_not_support, Toast.LENGTH_SHORT)
                        .show();
                mImprintPreference.setChecked(false);
                return false;
            } else if (!ZenviRelUtil.isDeviceMarshmallowAndAbove()) {
                Toast.makeText(getActivity(), R.string.marshmallow_api_not_support, Toast.LENGTH_SHORT)
                        .show();
                mImprintPreference.setChecked(false);
                return false;
            } else {
                // The switch is held off while the checks run; only enableImprint sets it back on,
                // and only on success.
                mImprintPreference.setChecked(false);
                initImprintManagers();

                // check if is there any imprints are available or not.
                if (!getActivity().getSystemService(FingerprintManager.class)
                        .hasEnrolledFingerprints()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(R.string.no_imprint_set_message)
                            .setPositiveButton(
                                    getResources().getString(R.string.settings), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialoginterface, int i1) {
                                            // Opens the general system settings screen, not a
                                            // fingerprint-specific page.
                                            startActivity(new Intent("android.settings.SETTINGS"));
                                        }
                                    }
                            )
                            .setNegativeButton(getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialoginterface,
                                                            int i) {
                                            dialoginterface.dismiss();
                                        }
                                    });
                    AlertDialog alertdialog = builder.create();
                    alertdialog.show();
                    return false;
                } else {
                    return enableImprint();
                }
            }
        } else {
            // imprint is already checked.
            mSharedPreferences.edit().putBoolean("is_fingerprint_enabled", false).apply();
            return true;
        }
    }

    /**
     * @return true will enable imprint
     * false when no passcode is set (a dialog is shown instead)
     * passcode is mandatory
     */
    public boolean enableImprint() {
        if (mSharedPreferences == null) {
            mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mSettingsActivity);
        }

        // An empty stored passcode (the default when the key is absent) sends the user to the
        // dialog branch instead.
        String passcode = mSharedPreferences.getString("PASSCODE_KEY", "");
        if (!passcode.equals("")) {
            mSharedPreferences.edit().putBoolean("is_fingerprint_enabled", true).apply();
            mImprintPreference.setChecked(true);
            fireMixpanelFeatureEvent(true);
            return true;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.passcode_mandatory_message)
                    .setPositiveButton(getString(R.string.settings), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialoginterface, int i1) {
                            // Starts passcode setup but leaves the switch off, so the user has to
                            // toggle fingerprint unlock again after a passcode exists.
                            mPasscodePreference.turnPasscodeOn();
                            mImprintPreference.setChecked(false);
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialoginterface, int i) {
                            dialoginterface.dismiss();
                            mImprintPreference.setChecked(false);
                        }
                    });
            AlertDialog alertdialog = builder.create();
            alertdialog.show();
            // Returns before the dialog is answered, so the listener rejects the toggle whichever
            // button is pressed.
            return false;
        }
    }

    /**
     * The flag is always cleared, but the analytics event and switch update happen only when the
     * switch reference exists.
     */
    public void disableImprint() {
        if (mSharedPreferences == null) {
            mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mSettingsActivity);
        }
        mSharedPreferences.edit().putBoolean("is_fingerprint_enabled", false).apply();
        if (mImprintPreference != null) {
            fireMixpanelFeatureEvent(false);
            mImprintPreference.setChecked(false);
        }
    }

    /**
     * Logs two events: FEATURE_TOUCHID with the new state, and FEATURE_ENABLED with feature_type
     * "touchid", which is sent even when isEnabled is false.
     */
    private void fireMixpanelFeatureEvent(boolean isEnabled) {
        Map<String, Object> props = new HashMap<>();
        props.put("touch_id_enabled", isEnabled);
        MixpanelEventLog.logEvent(getActivity(), "FEATURE_TOUCHID", props);
        Map<String, Object> extra = new HashMap<>();
        extra.put("feature_type", "touchid");
        MixpanelEventLog.logEvent(getActivity(), "FEATURE_ENABLED", extra);
    }
}
