/*
 * Builds the advanced settings screen: an email-me-a-signed-copy switch, a forward-copy address,
 * an email footer, and signature export. onCreate loads the preference XML and reads the session
 * user and footer from the default SharedPreferences. On every resume, onResume looks up the
 * preferences, clears the screen and adds them back in a fixed order, with a branch on the user's
 * credit tier. Export checks that a signature exists and asks for READ_EXTERNAL_STORAGE under
 * request code 101. It then copies the user's PNG to the app's external pictures folder and offers
 * it through a share chooser, logging analytics events on the way.
 */
package com.zalvetra.zenvirel.settings.v2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import androidx.core.content.ContextCompat;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.MixpanelEventLog;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.settings.v2.prefs.UpdateDialogPreference;
import com.zalvetra.zenvirel.settings.v3.SettingsMainActivity;
import com.zalvetra.zenvirel.settings.v3.SwitchPreferenceCompat;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds preference references across onResume calls, because each resume empties the screen and
 * rebuilds it from these fields.
 */
public class AdvancedSettingsPreferenceFragment extends BasePreferenceFragment implements Preference.OnPreferenceClickListener {

    private static final String TAG = AdvancedSettingsPreferenceFragment.class.getSimpleName();

    /**
     * Default SharedPreferences, set in onCreate before onResume reads from it.
     */
    private SharedPreferences settings;
    private SwitchPreferenceCompat importFromOtherEmailSwitch;
    private SwitchPreferenceCompat emailMeSwitch;
    /**
     * autoFw is looked up again on every resume and is always added back. sign is only looked up
     * while null, because a preference left off the screen by removeAll cannot be found again with
     * findPreference.
     */
    EditTextPreference autoFw;
    EditTextPreference sign;
    /**
     * Read on every resume; "verified" defaults to "0" when the key is absent.
     */
    private String userOtherEmailToImport;
    private String userOtherEmailToImport_Verified;
    private SettingsMainActivity mSettingsActivity;

    /**
     * Session user address, or "" if there is none. It is used as the email-me summary and as the
     * base name of the signature PNG.
     */
    private String currentUser;
    /**
     * Read once in onCreate and shown as the footer summary for pro users.
     */
    private String emailfooter;
    private UpdateDialogPreference emailFooterPreference;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The hosting activity must be a SettingsMainActivity, or this cast throws
        // ClassCastException.
        mSettingsActivity = (SettingsMainActivity) getActivity();
        // Loads the preference XML; every findPreference call below depends on it having run
        // first.
        init(R.xml.advance_settings_preference);

        settings = PreferenceManager.getDefaultSharedPreferences(getActivity());

        currentUser = settings.getString("SessionUser", "");
        emailfooter = settings.getString("email_footer", "");

        emailMeSwitch = (SwitchPreferenceCompat) findPreference(getString(R.string.email_me_signed_copy));
        emailMeSwitch.setSummary(currentUser);
        emailMeSwitch.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Log.v("", "::::::switched change:::::" + emailMeSwitch.isChecked());
                return handleEmailMePreferenceClick();
            }
        });

        Log.d("", "email_footer " + emailfooter);
    }

    /**
     * Reads the switch state after the toggle, logs it as an analytics event, and returns true so
     * the click counts as handled.
     */
    private boolean handleEmailMePreferenceClick(){
        boolean result = emailMeSwitch.isChecked();
        Log.v("", "::::::switched change:::::" + result);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("email_primary_signed_copy", result);
        MixpanelEventLog.logEvent(getActivity(), "FEATURE_EMAIL_PRIMARY_SIGNED_COPY", params);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        final PreferenceScreen preferenceScreen = getPreferenceScreen();

        // Read again on each resume so that values changed elsewhere are picked up.
        userOtherEmailToImport = settings.getString("alternate_email_address", "");
        userOtherEmailToImport_Verified = settings.getString("verified", "0");

        importFromOtherEmailSwitch = (SwitchPreferenceCompat) findPreference(getString(R.string.import_from_other_emails));
        autoFw=(EditTextPreference)findPreference(getString(R.string.feature_fw_copy));
        if (sign == null) {
            sign=(EditTextPreference)findPreference(getString(R.string.feature_sign));
        }

        // These upgrade-dialog preferences are not added back after removeAll, so later resumes
        // find null; the null checks cover that.
        UpdateDialogPreference forwardCopyPreference = (UpdateDialogPreference) findPreference(getString(R.string.feature_fw_copy_standby));
        if (forwardCopyPreference != null)  {
            forwardCopyPreference.setSourceOfDialog("feature_forward_copy",mSettingsActivity);
        }

        // Cached like sign, so non-pro users still get it back after an earlier removeAll.
        if (emailFooterPreference == null) {
            emailFooterPreference = (UpdateDialogPreference) findPreference(getString(R.string.feature_email_footer));
        }
        if (emailFooterPreference != null)  {
            emailFooterPreference.setSourceOfDialog("feature_email_footer",mSettingsActivity);
        }

        UpdateDialogPreference exportSignatureStandbyPreference = (UpdateDialogPreference) findPreference("export_signature_standby");
        if (exportSignatureStandbyPreference != null)  {
            exportSignatureStandbyPreference.setSourceOfDialog("feature_export_signature",mSettingsActivity);
        }

        Preference export_signature=(Preference)findPreference("export_signature");

        // Clears the screen and rebuilds it. The add order sets the display order: footer
        // (editable or upgrade dialog), forward copy, export, email-me switch.
        preferenceScreen.removeAll();

        // Pro-and-above users get the editable footer. Other users get the dialog preference
        // configured above.
        if(CreditsManager.isProAndAboveUser(mSettingsActivity))
        {
            preferenceScreen.addPreference(sign);
            sign.setOnPreferenceClickListener(this);

            if(sign!=null){
                sign.setSummary(emailfooter);
            }
        }
        else
        {
            preferenceScreen.addPreference(emailFooterPreference);
        }
        preferenceScreen.addPreference(autoFw);
        preferenceScreen.addPreference(export_signature);
        autoFw.setOnPreferenceClickListener(this);
        // Shows the saved forward address, or the "Off" label when the text is null or empty.
        if(autoFw!=null && autoFw.getText()!=null && !autoFw.getText().isEmpty()){
            autoFw.setSummary(autoFw.getText());
        }else{
            autoFw.setSummary(getString(R.string.Off));
        }

        // Replaces the listener set just above, so clicks on autoFw only move the cursor to the
        // end of the existing text.
        autoFw.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                autoFw.getEditText().setSelection(autoFw.getEditText().length());
                return true;
            }
        });
        // Returning true stores newValue; returning false rejects the edit and keeps the old
        // value.
        autoFw.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                boolean result = false;
                // Validation uses the trimmed string, but the summary and the stored value keep
                // the raw newValue.
                String newEmail = newValue.toString().trim();

                if (ZenviRelUtil.checkEmailValidity(newEmail)) {
                    result = true;
                    autoFw.setSummary(newValue.toString());
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("email_forward_signed_copy", true);
                    MixpanelEventLog.logEvent(getActivity(), "FEATURE_EMAIL_FORWARD_SIGNED_COPY", params);

                    //Track usage
                    params.clear();
                    params.put("feature_type", "forward_email_copy");
                    MixpanelEventLog.logEvent(getActivity(), "FEATURE_ENABLED", params);

                } else {
                    // The toast appears for any input that fails validation. If the raw input is
                    // exactly "", the edit is still accepted and forwarding shows "Off". Input of
                    // "  " is not raw-empty, so it is rejected.
                    Toast.makeText(getActivity(), getString(R.string.email_not_valid), Toast.LENGTH_SHORT).show();
                    if(newValue.toString().isEmpty()){
                        result = true;
                        autoFw.setSummary(getString(R.string.Off));

                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("email_forward_signed_copy", false);
                        MixpanelEventLog.logEvent(getActivity(), "FEATURE_EMAIL_FORWARD_SIGNED_COPY", params);
                    }
                }
                return result;
            }
        });

        export_signature.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            @SuppressLint("NewApi")
            public boolean onPreferenceClick(Preference preference) {
                Log.v("ZenviRelLog", "Export Sign Clicked");
                // Export only runs when a signature exists for currentUser; otherwise the user is
                // told a signature is mandatory.
                if (ZenviRelUtil.checkUserSignature(getActivity(), currentUser)) {
                    if (ContextCompat.checkSelfPermission(getActivity(),
                                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 101 is matched in onRequestPermissionsResult, which goes on
                        // to the export once permission is granted.
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                101);
                    } else {
                        exportSignature();
                    }
                } else {
                    ZenviRelUtil.showWelcomeMessage(getActivity(), getActivity().getString(R.string.label_screen_signature), getActivity().getString(R.string.signature_mandatory_message));
                }
                return true;
            }
        });
        preferenceScreen.addPreference(emailMeSwitch);
    }

    /**
     * Only preferences given this fragment as listener reach here; autoFw's listener is replaced
     * in onResume. Returning false lets the default click handling, opening the edit dialog, go
     * ahead.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == autoFw) {
            Dialog sign_dialog = sign.getDialog();
            if ((sign_dialog != null) && sign_dialog.isShowing()) {
                sign_dialog.dismiss();
            }
        } else if (preference == sign) {
            Dialog fw_dialog = autoFw.getDialog();
            //move the cursor to the end of the footer text
            sign.getEditText().setSelection(sign.getEditText().length());
            if ((fw_dialog != null) && fw_dialog.isShowing()) {
                fw_dialog.dismiss();
            }
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("feature_type", "customized_email_footer");
            MixpanelEventLog.logEvent(getActivity(), "FEATURE_ENABLED", params);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode == 101) {
            // An empty grantResults, as when the request is cancelled, counts as a denial and
            // shows the cannot-export toast.
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                exportSignature();
            } else {
                Toast.makeText(getActivity(), R.string.cannot_export_signature, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Source is filesDir/<currentUser>.png and the target has the same name in the external
     * pictures folder. If storage is not mounted, or the copy throws, destinationFile falls back
     * to the internal file so the share still goes ahead.
     */
    private void exportSignature() {
        DebugHelper.logRequest(TAG, "exporting signature");
        File internalPathOfCurrentSignature = new File(getActivity().getFilesDir().getAbsolutePath() + "/" + currentUser + ".png");
        File destinationFile = new File((getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)), currentUser + ".png");
        if (internalPathOfCurrentSignature.exists()) {
            try {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    DebugHelper.logRequest(TAG, "copying to external storage");
                    if(internalPathOfCurrentSignature.exists())
                    {
                        // try-with-resources closes both channels. transferFrom starting at
                        // position 0 for src.size() bytes copies the whole file; for a 4096-byte
                        // PNG that is bytes 0 to 4095.
                        try (FileChannel src=new FileInputStream(internalPathOfCurrentSignature).getChannel();
                             FileChannel dst=new FileOutputStream(destinationFile).getChannel()) {
                            dst.transferFrom(src,0,src.size());
                        }
                    }
                } else {
                    destinationFile = internalPathOfCurrentSignature;
                }
            }catch(Exception e){
                DebugHelper.logRequest(TAG, "exception raised : " + e.getLocalizedMessage(), 1);
                e.printStackTrace();
                Crashlytics.logException(new Exception("Exception : " + e.getLocalizedMessage()));
                // Logs the failure to Crashlytics and shares the internal file instead of a
                // partial copy.
                destinationFile = internalPathOfCurrentSignature;
            }
            Log.v("ZenviRelLog", "File path: " + internalPathOfCurrentSignature.getAbsolutePath());
            // getCanonicalPath can throw IOException; the failure is only logged and does not stop
            // the share.
            try {
                DebugHelper.logRequest(TAG, "destination file path : " + destinationFile.getCanonicalPath());
            } catch (Exception e) {
                e.printStackTrace();
                DebugHelper.logRequest(TAG, "destination file path error : " + e.getLocalizedMessage(), 1);
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Lets the receiving app read the content URI built from destinationFile.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, ZenviRelUtil.getUriFromFile(getActivity().getApplicationContext(), destinationFile));
            intent.setType("image/png");
            // Opens the chooser only if some activity can handle the intent; otherwise it shows
            // the no-email-clients error.
            if (ZenviRelUtil.isIntentSafe(mSettingsActivity, intent)) {
                startActivity(Intent.createChooser(intent, "Email:"));
            } else {
                ZenviRelUtil.showErrorMessage(mSettingsActivity, getString(R.string.no_email_clients));
            }
            //Track usage
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("feature_type", "export_signature");
            MixpanelEventLog.logEvent(getActivity(), "FEATURE_ENABLED", params);
            // Logs two events: the generic feature-enabled event with its type, and a dedicated
            // export event with no params.
            MixpanelEventLog.logEvent(getActivity(), "FEATURE_EXPORT_SIGNATURE", null);
        } else {
            // When there is no signature file, nothing is shared and only a log line is written.
            Log.v("ZenviRelLog", "File doesn't exist");
        }
    }
}
