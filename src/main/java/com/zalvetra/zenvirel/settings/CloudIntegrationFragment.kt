/*
 * A settings screen with one switch row each for Box, Evernote, Google Drive, Dropbox and
 * OneDrive, letting the user link or unlink each cloud account. Every tap arrives at onItemClick,
 * which checks the tapped service's login state and either signs out at once or starts that
 * service's sign-in flow. onResume re-reads each service's state and redraws every row. Later
 * results arrive through the Box listener methods, the OneDrive callback, Google task listeners
 * and onActivityResult. Network receivers are registered in onResume and unregistered in onPause,
 * so those two calls must stay paired.
 */
package com.zalvetra.zenvirel.settings

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.box.androidsdk.content.auth.BoxAuthentication
import com.box.androidsdk.content.models.BoxSession
import com.crashlytics.android.Crashlytics
import com.evernote.client.android.EvernoteSession
import com.evernote.client.android.InvalidAuthenticationException
import app.auth.ui.BaseFragment
import com.zalvetra.zenvirel.MixpanelEventLog
import com.zalvetra.zenvirel.NetworkChangeReceiver
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.credits.CreditsManager
import com.zalvetra.zenvirel.view.integrations.dropbox.DropboxAuthentication
import com.zalvetra.zenvirel.evernote.EvernoteHelper
import com.zalvetra.zenvirel.oneDrive.DefaultCallback
import com.zalvetra.zenvirel.oneDrive.OneDriveHelper
import com.zalvetra.zenvirel.settings.customViews.SettingsSwitchView
import com.zalvetra.zenvirel.util.DeviceUtils
import com.zalvetra.zenvirel.util.ZenviRelUtil
import com.zalvetra.zenvirel.util.GoogleOAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.onedrive.sdk.concurrency.ICallback
import com.onedrive.sdk.core.ClientException
import com.onedrive.sdk.extensions.IOneDriveClient

import io.intercom.android.sdk.Intercom

import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * The fragment is both the Box auth listener and the click listener for every switch row, so one
 * instance receives all of these callbacks.
 */
class CloudIntegrationFragment : BaseFragment(), BoxAuthentication.AuthListener, SettingsSwitchView.OnSwitchItemClick {
    private lateinit var ciEvernoteIntegration: SettingsSwitchView
    private lateinit var ciGdriveIntegration: SettingsSwitchView
    private lateinit var ciBoxIntegration: SettingsSwitchView
    private lateinit var ciDropboxIntegration: SettingsSwitchView
    private lateinit var ciOnedriveIntegration: SettingsSwitchView
    /**
     * Request code for the Dropbox sign-in activity; onActivityResult matches on it to tell that
     * result apart from the other codes it handles.
     */
    private val DROPBOX_AUTH_REQUEST_CODE = 5
    private lateinit var mEvernoteSession: EvernoteSession
    /**
     * Dropbox link state lives here: a non-null "ACCESS_TOKEN" string means linked, and both
     * onItemClick and onResume decide from it.
     */
    lateinit var sharedPref: SharedPreferences
    /**
     * Set only when the user taps to start Google sign-in, so the Google branch of
     * onActivityResult sends the feature-enabled event for user-started sign-ins and then clears
     * it.
     */
    private var isManuallyConnected = false
    /**
     * Both receivers are recreated in setBroadcastReceiver on each resume and unregistered in
     * onPause, which needs onResume to have run first or the lateinit access throws.
     */
    private lateinit var mBroadcastReceiver: BroadcastReceiver
    private lateinit var mNetworkChangeReceiver: BroadcastReceiver

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_cloud_integration, container, false)
        // initViews must run first because initIntegrations reads ciBoxIntegration.
        initViews(view)
        initIntegrations()
        return view;
    }

    private fun initViews(view: View) {
        ciBoxIntegration = view.findViewById(R.id.ci_box_integration)
        ciEvernoteIntegration = view.findViewById(R.id.ci_evernote_integration)
        ciGdriveIntegration = view.findViewById(R.id.ci_gdrive_integration)
        ciDropboxIntegration = view.findViewById(R.id.ci_dropbox_integration)
        ciOnedriveIntegration = view.findViewById(R.id.ci_onedrive_integration)

        // Each row passes itself as the view, so onItemClick can switch on its id.
        ciBoxIntegration.setOnItemClickListener(this, ciBoxIntegration)
        ciEvernoteIntegration.setOnItemClickListener(this, ciEvernoteIntegration)
        ciGdriveIntegration.setOnItemClickListener(this, ciGdriveIntegration)
        ciDropboxIntegration.setOnItemClickListener(this, ciDropboxIntegration)
        ciOnedriveIntegration.setOnItemClickListener(this, ciOnedriveIntegration)
    }

    private fun initIntegrations() {
        mEvernoteSession = EvernoteHelper.getEvernoteSession(activity)
        // Below KitKat Watch the Box row is hidden; the Box click branch and onResume also check
        // DeviceUtils.hasKitKatWatch, so no Box login call is made there on such devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            ciBoxIntegration.visibility = View.GONE
        }
        MixpanelEventLog.logEvent(activity, "VIEW_SCREEN_CLOUD_STORAGE", null)

    }

    /**
     * Each branch reads the row's service state first: if linked, it signs out and marks the row
     * unlinked; otherwise it starts sign-in and leaves the linked state to a later callback or to
     * onResume.
     */
    override fun onItemClick(view: View?) {
        when (view?.id) {
            R.id.ci_box_integration -> {
                if (DeviceUtils.hasKitKatWatch()) {
                    if (isBoxLoggedIn()) {
                        logoutFromBox()
                        Toast.makeText(context, getString(R.string.toast_box_logout), Toast.LENGTH_LONG).show()
                        ciBoxIntegration.setSubtitle(getString(R.string.cloud_settings_unlinked))
                    } else {
                        loginToBox()
                    }
                }
            }
            R.id.ci_onedrive_integration -> {
                // Only OneDrive is gated on connectivity; when offline, checkForInternet flips the
                // switch back and nothing else in this branch runs.
                if (checkForInternet(ciOnedriveIntegration)) {
                    if (OneDriveHelper.getInstance().hasSession()) {
                        try {
                            // If signOut throws, the lines after it are skipped, so the saved
                            // session flag and the row keep their state and an error toast is
                            // shown instead.
                            OneDriveHelper.getInstance().signOut()
                            OneDriveHelper.getInstance().saveSessionInfo(activity, false)
                            ciOnedriveIntegration.setSubtitle(getString(R.string.cloud_settings_unlinked))
                            ciOnedriveIntegration.setChecked(false)
                            Toast.makeText(context, getString(R.string.toast_onedrive_logout), Toast.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Toast.makeText(context, getString(R.string.toast_logout_error), Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        authenticateOneDrive()
                    }
                }
            }
            R.id.ci_dropbox_integration -> {
                // Removing the stored token is the whole Dropbox sign-out; apply writes to disk
                // asynchronously, but the in-memory preferences already lack the key for the next
                // read.
                val accessToken = sharedPref.getString("ACCESS_TOKEN", null)
                if (accessToken != null) {
                    val editor = sharedPref.edit()
                    editor.remove("ACCESS_TOKEN")
                    editor.apply()
                    Toast.makeText(context, getString(R.string.toast_dropbox_logout), Toast.LENGTH_LONG).show()
                    ciDropboxIntegration.setSubtitle(getString(R.string.cloud_settings_unlinked))
                    ciDropboxIntegration.setChecked(false)
                } else {
                    // The outcome comes back in onActivityResult under DROPBOX_AUTH_REQUEST_CODE.
                    val intent = Intent(context, DropboxAuthentication::class.java)
                    intent.putExtra(" redirect_to_fm", false)
                    startActivityForResult(intent, DROPBOX_AUTH_REQUEST_CODE)
                }
            }
            R.id.ci_evernote_integration -> {
                if (mEvernoteSession.isLoggedIn) {
                    try {
                        mEvernoteSession.logOut(activity)
                        ciEvernoteIntegration.setSubtitle(getString(R.string.cloud_settings_unlinked))
                        ciEvernoteIntegration.setChecked(false)
                        Toast.makeText(context, getString(R.string.toast_evernote_logout), Toast.LENGTH_SHORT).show()
                    } catch (e: InvalidAuthenticationException) {
                        e.printStackTrace()
                        Toast.makeText(activity, getString(R.string.toast_logout_error), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // No row change happens here; the Evernote row is redrawn from
                    // mEvernoteSession.isLoggedIn in onResume.
                    mEvernoteSession.authenticate(activity)
                }
            }
            R.id.ci_gdrive_integration -> {
                if (GoogleOAuthUtil.isLoggedIn(context!!, GoogleOAuthUtil.GOOGLE_DRIVE_LIST_SCOPE, GoogleOAuthUtil.GOOGLE_DRIVE_SAVE_SCOPE)) {
                    // Sign-out is asynchronous: the row flips to unlinked only in the success
                    // listener, and a failure is just logged, leaving the switch as it was.
                    GoogleOAuthUtil.signOut(context!!, GoogleOAuthUtil.GOOGLE_DRIVE_LIST_SCOPE, GoogleOAuthUtil.GOOGLE_DRIVE_SAVE_SCOPE)
                            .addOnSuccessListener(object : OnSuccessListener<Void> {
                                override fun onSuccess(p0: Void?) {
                                    ciGdriveIntegration.setChecked(false)
                                    ciGdriveIntegration.setSubtitle(getString(R.string.cloud_settings_unlinked))
                                }
                            }).addOnFailureListener(object : OnFailureListener {
                                override fun onFailure(p0: Exception) {
                                    Crashlytics.logException(p0)
                                }
                            })
                } else {
                    // Marked before the sign-in request so that the later result in
                    // onActivityResult knows to send the analytics event.
                    isManuallyConnected = true
                    GoogleOAuthUtil.requestSignIn(activity!!, GoogleOAuthUtil.GOOGLE_DRIVE_LIST_SCOPE, GoogleOAuthUtil.GOOGLE_DRIVE_SAVE_SCOPE)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Returns true when connected. When offline it shows a toast and inverts the switch's current
     * checked state, so a switch now reading true is set back to false, then returns false.
     */
    private fun checkForInternet(view: SettingsSwitchView): Boolean {
        val isInternetConnected = if (!ZenviRelUtil.isConnectingToInternet(activity)) {
            Toast.makeText(context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
            view.setChecked(!view.isChecked())
            false
        } else {
            true
        }
        return isInternetConnected
    }


    private fun authenticateOneDrive() {
        // Both callbacks return early once the fragment is no longer added, since getString and
        // the row views need an attached fragment. On success the row is marked linked and the
        // session is flagged and saved as true; on failure both are set to false.
        val mOnMSACreatedListener: ICallback<Void> = object : DefaultCallback<Void>(activity) {

            override fun success(iOneDriveClient: Void?) {
                if (!isAdded) {
                    return
                }
                ciOnedriveIntegration.setSubtitle(getString(R.string.cloud_settings_linked))
                ciOnedriveIntegration.setChecked(true)
                OneDriveHelper.getInstance().setHasSession(true)
                OneDriveHelper.getInstance().saveSessionInfo(activity, true)
                OneDriveHelper.getInstance().sendAnalyticsCloudLinkingEvent(activity, "onedrive")
            }

            override fun failure(ex: ClientException) {
                if (!isAdded) {
                    return
                }
                ciOnedriveIntegration.setSubtitle(getString(R.string.cloud_settings_unlinked))
                OneDriveHelper.getInstance().setHasSession(false)
                OneDriveHelper.getInstance().saveSessionInfo(activity, false)
                ciOnedriveIntegration.setChecked(false)
            }
        }

        // A client is created, and sign-in started, only when getOneDriveClient throws
        // UnsupportedOperationException; if it returns normally, no sign-in starts and the row is
        // left unchanged.
        try {
            OneDriveHelper.getInstance().getOneDriveClient()
        } catch (e: UnsupportedOperationException) {
            OneDriveHelper.getInstance().createOneDriveClient(activity, mOnMSACreatedListener, true)
        }
    }

    override fun onResume() {
        // Every row is redrawn from its service's current state here, which also picks up sign-in
        // flows that finished in other activities while the fragment was paused.
        CreditsManager.startCreditUpdate(context)
        if (isBoxLoggedIn() && DeviceUtils.hasKitKatWatch()) {
            ciBoxIntegration.setSubtitle(getString(R.string.cloud_settings_linked))
            ciBoxIntegration.setChecked(true)
        } else {
            ciBoxIntegration.setSubtitle(getString(R.string.cloud_settings_unlinked))
            ciBoxIntegration.setChecked(false)
        }

        val accessToken = sharedPref.getString("ACCESS_TOKEN", null)
        if (accessToken == null) {
            ciDropboxIntegration.setSubtitle(getString(R.string.cloud_settings_unlinked))
            ciDropboxIntegration.setChecked(false)
        } else {
            ciDropboxIntegration.setSubtitle(getString(R.string.cloud_settings_linked))
            ciDropboxIntegration.setChecked(true)
        }
        // The Drive row stays disabled until the silent-login task resolves; both setDriveState
        // helpers re-enable it. A null task marks the row unlinked and re-enables it at once.
        ciGdriveIntegration.setEnabled(false)
        val googleSignInAccountTask = GoogleOAuthUtil.silentLogin(context!!, GoogleOAuthUtil.GOOGLE_DRIVE_LIST_SCOPE, GoogleOAuthUtil.GOOGLE_DRIVE_SAVE_SCOPE)
        if (googleSignInAccountTask == null) {
            setDriveStateToUnlinked()
        } else {
            // A task that has already succeeded is applied directly; otherwise the listeners apply
            // the result when it completes.
            if (googleSignInAccountTask.isSuccessful) {
                setDriveStateTolinked()
            } else {
                googleSignInAccountTask.addOnSuccessListener(object : OnSuccessListener<GoogleSignInAccount> {
                    override fun onSuccess(p0: GoogleSignInAccount?) {
                        setDriveStateTolinked()
                    }
                }).addOnFailureListener(object : OnFailureListener {
                    override fun onFailure(p0: Exception) {
                        setDriveStateToUnlinked()
                    }
                })
            }
        }
        // This synchronous check runs before the listeners above can fire on the main thread, so
        // the row first reflects isLoggedIn and any listener result overwrites it afterwards.
        if (GoogleOAuthUtil.isLoggedIn(context!!, GoogleOAuthUtil.GOOGLE_DRIVE_LIST_SCOPE, GoogleOAuthUtil.GOOGLE_DRIVE_SAVE_SCOPE)) {
            ciGdriveIntegration.setSubtitle(getString(R.string.cloud_settings_linked))
            ciGdriveIntegration.setChecked(true)
        } else {
            ciGdriveIntegration.setSubtitle(getString(R.string.cloud_settings_unlinked))
            ciGdriveIntegration.setChecked(false)
        }
        if (mEvernoteSession.isLoggedIn) {
            ciEvernoteIntegration.setSubtitle(getString(R.string.cloud_settings_linked))
            ciEvernoteIntegration.setChecked(true)
        } else {
            ciEvernoteIntegration.setSubtitle(getString(R.string.cloud_settings_unlinked))
            ciEvernoteIntegration.setChecked(false)
        }
        if (OneDriveHelper.getInstance().hasSession()) {
            ciOnedriveIntegration.setSubtitle(getString(R.string.cloud_settings_linked))
            ciOnedriveIntegration.setChecked(true)
        } else {
            ciOnedriveIntegration.setSubtitle(getString(R.string.cloud_settings_unlinked))
            ciOnedriveIntegration.setChecked(false)
        }
        // Receivers are registered after super.onResume, and onPause unregisters them before
        // super.onPause, keeping registration inside the resumed period.
        super.onResume()
        setBroadcastReceiver()
    }

    private fun setBroadcastReceiver() {
        val mLocalBroadcastManager = LocalBroadcastManager.getInstance(context!!)
        // Reacts only to the local "BROADCAST_FILTER_INTERNET_CONNECTED" action, by asking
        // OneDriveHelper to set the OneDrive session.
        mBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                if (action == "BROADCAST_FILTER_INTERNET_CONNECTED") {
                    OneDriveHelper.getInstance().setOneDriveSession(activity)
                }
            }
        }
        mNetworkChangeReceiver = NetworkChangeReceiver()
        // The system connectivity broadcast is registered on the context, while the local action
        // goes through LocalBroadcastManager; onPause must unregister each receiver from the same
        // place it was registered.
        context!!.registerReceiver(mNetworkChangeReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, IntentFilter("BROADCAST_FILTER_INTERNET_CONNECTED"))
    }

    override fun onPause() {
        val mLocalBroadcastManager = LocalBroadcastManager.getInstance(context!!)
        context!!.unregisterReceiver(mNetworkChangeReceiver)
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver)
        super.onPause()
    }

    /**
     * Re-enables the row that onResume disabled while the silent login was pending.
     */
    private fun setDriveStateToUnlinked() {
        ciGdriveIntegration.setEnabled(true)
        ciGdriveIntegration.setSubtitle(getString(R.string.cloud_settings_unlinked))
        ciGdriveIntegration.setChecked(false)
    }

    /**
     * Counterpart of setDriveStateToUnlinked; it also re-enables the row disabled in onResume.
     */
    private fun setDriveStateTolinked() {
        ciGdriveIntegration.setEnabled(true)
        ciGdriveIntegration.setSubtitle(getString(R.string.cloud_settings_linked))
        ciGdriveIntegration.setChecked(true)
    }

    /**
     * Three request codes get their own handling; any other code only reaches super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == DROPBOX_AUTH_REQUEST_CODE) {
            // On success only the subtitle and analytics change here; the checked state follows
            // the stored token in onResume, which runs after onActivityResult.
            if (resultCode == Activity.RESULT_OK) {
                ciDropboxIntegration.setSubtitle(getString(R.string.cloud_settings_linked))
                sendMixPanelFeatureEnabledEvent()
            } else {
                ciDropboxIntegration.setChecked(false)
            }
        } else if (requestCode == 890) {
            // This branch ignores resultCode and decides purely from isLoggedIn, so a cancelled
            // flow still reads as linked if a valid account already exists.
            if (GoogleOAuthUtil.isLoggedIn(context!!, GoogleOAuthUtil.GOOGLE_DRIVE_LIST_SCOPE, GoogleOAuthUtil.GOOGLE_DRIVE_SAVE_SCOPE)) {
                ciGdriveIntegration.setSubtitle(getString(R.string.cloud_settings_linked))
                ciGdriveIntegration.setChecked(true)
                if (isManuallyConnected) {
                    sendMixPanelFeatureEnabledEvent()
                    isManuallyConnected = false
                }
            } else {
                ciGdriveIntegration.setChecked(false)
            }
        } else if (requestCode == 14390 && resultCode == Activity.RESULT_OK) {
            val props = HashMap<String, Any>()
            props.put("cloud_type", "evernote")
            MixpanelEventLog.logEvent(activity, "FEATURE_CLOUD_STORAGE", props)
            // Platform and user_type are put into the map after the Mixpanel call; the same map is
            // then sent to Intercom when the Intercom flag is set.
            props.put("Platform", "android")
            // user_type is the lowercased account type with "_trial" appended during a pro or
            // business trial; for example, an account type of "Pro" on a trial becomes
            // "pro_trial".
            if (CreditsManager.isProTrial(context) || CreditsManager.isBusinessTrial(context)) {
                props.put("user_type", CreditsManager.getUserAccountType(context).lowercase() + "_trial")
            } else {
                props.put("user_type", CreditsManager.getUserAccountType(context).lowercase())
            }
            // This local value shadows the sharedPref field and reads the default preferences to
            // get the Intercom flag.
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
            val intercomUserStatus = sharedPref.getBoolean("intercom_user_status", false)
            if (intercomUserStatus) {
                Intercom.client().logEvent("FEATURE_CLOUD_STORAGE", props)
            }
            val enableProps = HashMap<String, Any>()
            enableProps.put("feature_type", "cloud_link")
            MixpanelEventLog.logEvent(context, "FEATURE_ENABLED", enableProps)
        }
    }

    private fun sendMixPanelFeatureEnabledEvent() {
        val props = HashMap<String, Any>()
        props.put("feature_type", "cloud_link")
        MixpanelEventLog.logEvent(activity, "FEATURE_ENABLED", props)
    }

    /**
     * Linked only when the session has auth info with a non-null access token; missing auth info
     * and a missing token both count as logged out.
     */
    private fun isBoxLoggedIn(): Boolean {
        val mBoxSession = BoxSession(activity)
        val mBoxAuthenticationInfo = mBoxSession.authInfo
        return if (mBoxAuthenticationInfo == null || mBoxAuthenticationInfo.accessToken() == null) {
            false
        } else {
            true
        }
    }

    private fun loginToBox() {
        val mBoxSession = BoxSession(activity)
        // Registers this fragment so that onAuthCreated and the other listener methods receive the
        // outcome.
        mBoxSession.setSessionAuthListener(this)
        mBoxSession.authenticate()
    }

    private fun logoutFromBox() {
        // Signs out every Box user, not just one session; the subtitle is set by the caller in
        // onItemClick and by onLoggedOut.
        BoxAuthentication.getInstance().logoutAllUsers(activity)
        ciBoxIntegration.setChecked(false)
    }

    // Box Authentication Listener Callback(s)
    override fun onRefreshed(info: BoxAuthentication.BoxAuthenticationInfo?) {
    }

    /**
     * The view updates go through runOnUiThread and are skipped if activity is null; the analytics
     * event is sent in either case.
     */
    override fun onAuthCreated(info: BoxAuthentication.BoxAuthenticationInfo?) {
        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                ciBoxIntegration.setSubtitle(getString(R.string.cloud_settings_linked))
                ciBoxIntegration.setChecked(true)
            }
        })
        sendMixPanelFeatureEnabledEvent()
    }

    override fun onAuthFailure(info: BoxAuthentication.BoxAuthenticationInfo?, ex: Exception?) {
    }

    /**
     * Mirrors onAuthCreated: the unlinked state is posted to the UI thread, and nothing happens
     * when the fragment has no activity.
     */
    override fun onLoggedOut(info: BoxAuthentication.BoxAuthenticationInfo?, ex: Exception?) {
        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                ciBoxIntegration.setSubtitle(getString(R.string.cloud_settings_unlinked))
                ciBoxIntegration.setChecked(false)
            }
        })
    }
}
