/*
 * Runs a settings screen with one on/off switch per cloud service (Box, Dropbox, Google Drive,
 * Evernote, OneDrive). A tap logs the user in when the service reads as logged out, and logs out
 * otherwise. Login state lives in each service's own session or helper, not in the switches, and
 * onResume reads it back into every switch and summary. Login flows that finish later report back
 * through onActivityResult, the Box auth listener, the Google API connection callbacks or the
 * OneDrive callback. onResume registers two broadcast receivers and onPause unregisters them, so
 * those two methods must stay paired.
 */
package com.zalvetra.zenvirel.settings.v2;

import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.box.androidsdk.content.auth.BoxAuthentication;
import com.box.androidsdk.content.models.BoxSession;
import com.evernote.client.android.EvernoteSession;
import com.evernote.client.android.InvalidAuthenticationException;
import com.zalvetra.zenvirel.MixpanelEventLog;
import com.zalvetra.zenvirel.NetworkChangeReceiver;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.dropbox.DropboxAuthentication;
import com.zalvetra.zenvirel.evernote.EvernoteHelper;
import com.zalvetra.zenvirel.googledrive.Utility;
import com.zalvetra.zenvirel.oneDrive.DefaultCallback;
import com.zalvetra.zenvirel.oneDrive.OneDriveHelper;
import com.zalvetra.zenvirel.settings.v3.SwitchPreferenceCompat;
import com.zalvetra.zenvirel.util.DeviceUtils;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.onedrive.sdk.core.ClientException;

import java.util.HashMap;
import java.util.Map;

public class CloudSettingsPreferenceFragment extends BasePreferenceFragment
    implements BoxAuthentication.AuthListener,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {
  /**
   * Both receivers are created anew and registered in each onResume, then unregistered in onPause.
   */
  private BroadcastReceiver mBroadcastReceiver;
  private NetworkChangeReceiver mNetworkChangeReceiver;
  private EvernoteSession mEvernoteSession;
  /**
   * Filled in onCreate by casting the preferences looked up by key, so a key whose preference is
   * not a SwitchPreferenceCompat fails with a ClassCastException there.
   */
  private SwitchPreferenceCompat boxPreference, dropboxPreference, drivePreference,
      evernotePreference, oneDrivePreference;
  /**
   * Starts true, so onConnectionFailed does not open the account resolution until the user has
   * tapped the Drive switch to connect; a Drive logout sets it back to true.
   */
  private boolean isManuallyDisconnected = true;
  /**
   * Set once onConnectionFailed starts a resolution, so a repeated failure turns the summary off
   * instead of opening the picker again; cleared on logout and on that second failure.
   */
  private boolean isGoogleAccountPickerShown = false;
  /**
   * Set by a connect tap and cleared in onConnected, so the feature-enabled event is logged only
   * for a connection the user asked for, and only once per tap.
   */
  private boolean isManuallyConnected = false;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    init(R.xml.pref_cloudsettings);
    Utility.init(getActivity());
    mEvernoteSession = EvernoteHelper.getEvernoteSession(getActivity());
    boxPreference = (SwitchPreferenceCompat) findPreference(getString(R.string.PREF_BOX_LOGIN));
    dropboxPreference =
        (SwitchPreferenceCompat) findPreference(getString(R.string.PREF_DROPBOX_LOGIN));
    drivePreference =
        (SwitchPreferenceCompat) findPreference(getString(R.string.PREF_GOOGLE_DRIVE_LOGIN));
    evernotePreference =
        (SwitchPreferenceCompat) findPreference(getString(R.string.PREF_EVERNOTE_LOGIN));
    oneDrivePreference =
        (SwitchPreferenceCompat) findPreference(getString(R.string.PREF_ONEDRIVE_LOGIN));

    // Box option is hidden below API 20
    if (Build.VERSION.SDK_INT < 20) {
      getPreferenceScreen().removePreference(boxPreference);
    }

    // The click handler is attached only when DeviceUtils.hasKitKatWatch() is true, and onResume
    // shows Box as on only under the same test.
    if (DeviceUtils.hasKitKatWatch()) {
      boxPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        @Override public boolean onPreferenceClick(Preference preference) {
          if (isBoxLoggedIn()) {
            logoutFromBox();
            Toast.makeText(getActivity().getApplicationContext(),
                getString(R.string.toast_box_logout), Toast.LENGTH_LONG).show();
            boxPreference.setSummary(R.string.switch_off);
          } else {
            // log into box
            loginToBox();
          }
          return false;
        }
      });
    }

    // Log in to or out of Dropbox
    dropboxPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      @Override public boolean onPreferenceClick(Preference preference) {
        // Dropbox counts as linked exactly when the default shared preferences hold an
        // "ACCESS_TOKEN" string; the stored value itself is not checked.
        if (PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext())
            .getString("ACCESS_TOKEN", null) == null) {
          Intent dropboxIntent =
              new Intent(getActivity().getApplicationContext(), DropboxAuthentication.class);
          // don't redirect to FM from this screen
          dropboxIntent.putExtra(" redirect_to_fm", false);
          // Request code 5 is matched in onActivityResult, which sets the summary to on for
          // RESULT_OK and unchecks the switch for any other result.
          startActivityForResult(dropboxIntent, 5);

        } else {
          SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(
              getActivity().getApplicationContext()).edit();
          edit.remove("ACCESS_TOKEN");
          // commit blocks until the removal is written, before the logout toast is shown.
          edit.commit();
          Toast.makeText(getActivity().getApplicationContext(),
              getString(R.string.toast_dropbox_logout), Toast.LENGTH_LONG).show();
          dropboxPreference.setSummary(R.string.switch_off);
        }
        return false;
      }
    }); // END dropbox

    evernotePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      @Override public boolean onPreferenceClick(Preference preference) {
        // logOut can throw InvalidAuthenticationException; the summary then keeps its old text and
        // only an error toast is shown.
        if (mEvernoteSession.isLoggedIn()) {
          try {
            mEvernoteSession.logOut(getActivity().getApplicationContext());
            evernotePreference.setSummary(R.string.switch_off);
            Toast.makeText(getActivity().getApplicationContext(),
                getString(R.string.toast_evernote_logout), Toast.LENGTH_SHORT).show();
          } catch (InvalidAuthenticationException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getString(R.string.toast_logout_error), Toast.LENGTH_SHORT)
                .show();
          }
        } else {

          // Nothing here updates the switch after authentication, so the on state appears when
          // onResume next reads mEvernoteSession.
          mEvernoteSession.authenticate(getActivity());
        }
        return false;
      }
    }); // END evernote

    drivePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      @SuppressLint("NewApi") @Override public boolean onPreferenceClick(Preference preference) {
        // Drive login is tracked only through Utility.AccountManager; logging out clears the
        // stored email and resets the flags, so a later connection failure does not reopen the
        // picker.
        if (Utility.AccountManager.isLoggedIn()) {
          Utility.AccountManager.setEmail(null);
          isManuallyDisconnected = true;
          isGoogleAccountPickerShown = false;
          drivePreference.setSummary(R.string.switch_off);
        } else {
          isManuallyDisconnected = false;
          isManuallyConnected = true;
          // Opens the system account chooser limited to accounts of type "com.google"; request
          // code 105 is handled in onActivityResult, which stores the picked name as the email.
          Intent pickAnAccountIntent =
              AccountManager.newChooseAccountIntent(null, null, new String[] { "com.google" }, false,
                  null, null, null, null);
          startActivityForResult(pickAnAccountIntent, 105);
        }
        return false;
      }
    });

    oneDrivePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
      @Override public boolean onPreferenceClick(Preference preference) {
        // When offline, checkForInternet shows a toast and flips the switch, and neither sign-in
        // nor sign-out runs.
        if (checkForInternet(oneDrivePreference)) {
          if (OneDriveHelper.getInstance().hasSession()) {
            try {
              OneDriveHelper.getInstance().signOut();
              // The saved session info is set to false only after signOut returns. An exception
              // from either call skips the summary change and shows an error toast instead.
              OneDriveHelper.getInstance().saveSessionInfo(getActivity(), false);
              oneDrivePreference.setSummary(R.string.switch_off);
              Toast.makeText(getActivity().getApplicationContext(),
                  getString(R.string.toast_onedrive_logout), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
              e.printStackTrace();
              Toast.makeText(getActivity(), getString(R.string.toast_logout_error),
                  Toast.LENGTH_SHORT).show();
            }
          } else {
            authenticateOneDrive();
          }
        }
        return false;
      }
    });
    fireMixpanelViewScreenEvent();
  }

  private boolean checkForInternet(SwitchPreferenceCompat switchPreference) {
    // Returns true when online. When offline it shows a toast and inverts the given switch's
    // checked state, so the switch does not show a change that was never carried out.
    boolean isConnected = true;
    if (!ZenviRelUtil.isConnectingToInternet(getActivity().getBaseContext())) {
      isConnected = false;
      Toast noInternetToast =
          Toast.makeText(getActivity().getBaseContext(), getActivity().getString(R.string.no_internet), Toast.LENGTH_SHORT);
      noInternetToast.show();
      switchPreference.setChecked(!switchPreference.isChecked());
    }
    return isConnected;
  }

  void authenticateOneDrive() {
    // Both callback methods return early once the fragment is no longer added, since the result
    // can arrive after the screen has closed, when getActivity returns null.
    DefaultCallback<Void> callback = new DefaultCallback<Void>(getActivity()){

      @Override public void success(Void aVoid) {
        if(!isAdded()){
          return;
        }
        oneDrivePreference.setSummary(R.string.switch_on);
        oneDrivePreference.setChecked(true);
        // On success, the helper's session flag and its saved session info are both set to true,
        // then the linking event is logged under the name "onedrive".
        OneDriveHelper.getInstance().setHasSession(true);
        OneDriveHelper.getInstance().saveSessionInfo(getActivity(), true);
        OneDriveHelper.getInstance().sendAnalyticsCloudLinkingEvent(getActivity(), "onedrive");
      }

      @Override public void failure(ClientException error) {
        if(!isAdded()){
          return;
        }
        oneDrivePreference.setSummary(R.string.switch_off);
        OneDriveHelper.getInstance().setHasSession(false);
        OneDriveHelper.getInstance().saveSessionInfo(getActivity(), false);
        oneDrivePreference.setChecked(false);
      }
    };
    // getOneDriveClient serves as a test for an existing client. Only when it throws
    // UnsupportedOperationException is a new client created with the callback above, so when a
    // client already exists neither callback runs.
    try {
      OneDriveHelper.getInstance().getOneDriveClient();
    } catch (UnsupportedOperationException e) {
      OneDriveHelper.getInstance().createOneDriveClient(getActivity(), callback, true);
    }
  }
  private void fireMixpanelViewScreenEvent() {
    MixpanelEventLog.logEvent(getActivity(), "VIEW_SCREEN_CLOUD_STORAGE", null);

  }

  @Override public void onResume() {

    CreditsManager.startCreditUpdate(getActivity().getApplicationContext());

    SharedPreferences editPreferences =
        PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());

    // Box preference switch setting
    if (isBoxLoggedIn() && DeviceUtils.hasKitKatWatch()) {
      boxPreference.setSummary(R.string.switch_on);
      boxPreference.setChecked(true);
    } else {
      boxPreference.setSummary(R.string.switch_off);
      boxPreference.setChecked(false);
    }

    // Dropbox preference switch setting
    if (editPreferences.getString("ACCESS_TOKEN", null) == null) {
      dropboxPreference.setSummary(R.string.switch_off);
      dropboxPreference.setChecked(false);
    } else {
      dropboxPreference.setSummary(R.string.switch_on);
      dropboxPreference.setChecked(true);
    }

    // Google drive preference switch settings
    if (Utility.AccountManager.isLoggedIn()) {
      drivePreference.setSummary(R.string.switch_on);
      drivePreference.setChecked(true);
    } else {
      drivePreference.setSummary(R.string.switch_off);
      drivePreference.setChecked(false);
    }

    //Evernote preference switch setting
    if (mEvernoteSession.isLoggedIn()) {
      evernotePreference.setSummary(R.string.switch_on);
      evernotePreference.setChecked(true);
    } else {
      evernotePreference.setSummary(R.string.switch_off);
      evernotePreference.setChecked(false);
    }

    if (OneDriveHelper.getInstance().hasSession()) {
      oneDrivePreference.setSummary(R.string.switch_on);
      oneDrivePreference.setChecked(true);
    } else {
      oneDrivePreference.setSummary(R.string.switch_off);
      oneDrivePreference.setChecked(false);
    }

    // super.onResume runs after the switches are set, and the receivers are registered last;
    // onPause unregisters both, so each resume must register them again.
    super.onResume();
    setBroadcastReceiver();
  }

  /**
   * Registers the network receiver with the activity and the other receiver with the local
   * broadcast manager. An "internet connected" broadcast restores the OneDrive session.
   */
  void setBroadcastReceiver() {
    LocalBroadcastManager localBroadcastManager =
        LocalBroadcastManager.getInstance(getActivity());
    mBroadcastReceiver = new BroadcastReceiver() {
      @Override public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("BROADCAST_FILTER_INTERNET_CONNECTED")) {
          OneDriveHelper.getInstance().setOneDriveSession(getActivity());
        }
      }
    };
    mNetworkChangeReceiver = new NetworkChangeReceiver();
    // The connectivity receiver goes through the activity's registerReceiver rather than the local
    // manager, because "android.net.conn.CONNECTIVITY_CHANGE" is a system broadcast that
    // LocalBroadcastManager never delivers.
    IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    getActivity().registerReceiver(mNetworkChangeReceiver, intentFilter);
    localBroadcastManager.registerReceiver(mBroadcastReceiver, new IntentFilter(
        "BROADCAST_FILTER_INTERNET_CONNECTED"));
  }
  private void sendMixpanelFeatureEnabledEvent(){
    // Logged after a Dropbox, Google Drive or Box link succeeds, with "cloud_link" as the only
    // property.
    Map<String, Object> hashMap = new HashMap<>();
    hashMap.put("feature_type", "cloud_link");
    MixpanelEventLog.logEvent(getActivity(), "FEATURE_ENABLED", hashMap);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == 5) {
      // RESULT_OK only changes the summary and leaves the checked state as the tap set it; any
      // other result unchecks the switch and leaves the summary unchanged.
      if (resultCode == Activity.RESULT_OK) {
        dropboxPreference.setSummary(R.string.switch_on);
        sendMixpanelFeatureEnabledEvent();
      } else { // resultCode == Activity.RESULT_CANCELED or failure
        dropboxPreference.setChecked(false);
      }
    } else if (requestCode == 105) {
      // The chooser returns the picked account name in the "authAccount" extra. A missing intent
      // or name, as on cancel, unchecks the switch.
      if (data != null && data.getStringExtra("authAccount") != null) { // Account selector dialog
        Utility.AccountManager.setEmail(data.getStringExtra("authAccount"));
        drivePreference.setSummary(R.string.switch_on);
      } else {
        drivePreference.setChecked(false);
      }
    }
  }

  @Override public void onPause() {
    super.onPause();
    // Must mirror setBroadcastReceiver, because the activity's unregisterReceiver throws
    // IllegalArgumentException for a receiver that was never registered.
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
    getActivity().unregisterReceiver(mNetworkChangeReceiver);
  }

  //---------------- Google Drive : Google Drive API connection handling in this fragment ----------------
  @Override public void onConnected(Bundle bundle) {
    Log.i("", "GoogleApiClient connected");
    // Returns early when the fragment is detached, since getString needs an attached fragment.
    if (!isAdded()) {
      return;
    }
    drivePreference.setSummary(getString(R.string.switch_on));
    drivePreference.setChecked(true);
    if (isManuallyConnected){
      sendMixpanelFeatureEnabledEvent();
      isManuallyConnected = false;
    }
  }

  @Override public void onConnectionSuspended(int i) {
    Log.i("", "GoogleApiClient connection suspended");
  }

  @Override public void onConnectionFailed(ConnectionResult result) {
    Log.i("", "GoogleApiClient connection failed: " + result.toString());
    // With no resolution available, the Google Play services error dialog is shown with request
    // code 0, and Drive is switched off.
    if (!result.hasResolution()) {
      GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), result.getErrorCode(), 0)
          .show();
      drivePreference.setSummary(R.string.switch_off);
      drivePreference.setChecked(false);
      return;
    }
    try {
      // checking if the account picker is already shown, to avoid multiple showing of account picker
      // on single request
      if (!isManuallyDisconnected && !isGoogleAccountPickerShown) {
        // The resolution is started on the activity, so its result goes to the activity's
        // onActivityResult rather than this fragment's.
        result.startResolutionForResult(getActivity(), 1101);
        isGoogleAccountPickerShown = true;
      } else {
        // A second failure after the picker was shown, or any failure while disconnected, clears
        // the flag and sets the summary to off, but leaves the checked state as it was.
        isGoogleAccountPickerShown = false;
        drivePreference.setSummary(R.string.switch_off);
      }
    } catch (IntentSender.SendIntentException e) {
      Log.e("", "Exception while starting resolution activity", e);
    }
  }

  //----------------  Box Preference Handling ---------------------

  private boolean isBoxLoggedIn() {
    // Builds a fresh BoxSession only to read the stored auth info; a login counts when that info
    // has a non-null access token.
    boolean isLoggedInBox = false;
    BoxAuthentication.BoxAuthenticationInfo authInfo =
        new BoxSession(getActivity()).getAuthInfo();
    if (authInfo != null && authInfo.accessToken() != null) {
      isLoggedInBox = true;
    }
    return isLoggedInBox;
  }

  private void logoutFromBox() {
    // Signs out every stored Box user, not only the current session's; onLoggedOut may then update
    // the switch as well.
    BoxAuthentication.getInstance().logoutAllUsers(getActivity());
  }

  private void loginToBox() {
    BoxSession session = new BoxSession(getActivity());
    // This fragment is the listener, so onAuthCreated or onLoggedOut update the switch when the
    // Box flow reports back.
    session.setSessionAuthListener(this);
    session.authenticate();
  }

  @Override public void onAuthCreated(BoxAuthentication.BoxAuthenticationInfo info) {
    // runOnUiThread posts the switch update to the UI thread when called from another thread, and
    // runs it at once when already on it.
    getActivity().runOnUiThread(new Runnable() {
      @Override public void run() {
        boxPreference.setSummary(R.string.switch_on);
        boxPreference.setChecked(true);
      }
    });
    sendMixpanelFeatureEnabledEvent();
  }

  /**
   * Failure and refresh change no switch; the switch stays as it is until the next onResume resets
   * it.
   */
  @Override public void onAuthFailure(BoxAuthentication.BoxAuthenticationInfo info, Exception ex) {

  }

  @Override public void onRefreshed(BoxAuthentication.BoxAuthenticationInfo info) {

  }

  @Override
  public void onLoggedOut(BoxAuthentication.BoxAuthenticationInfo info, Exception ex) {
    getActivity().runOnUiThread(new Runnable() {
      @Override public void run() {
        boxPreference.setSummary(R.string.switch_off);
        boxPreference.setChecked(false);
      }
    });
  }
}
