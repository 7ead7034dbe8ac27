/*
 * Links and unlinks the device's phone contacts behind the READ_CONTACTS runtime permission. A
 * caller first asks for the permission with requestLocalContactsRuntimePermission, then passes the
 * grant results to handleLocalContactsPermission. A grant fetches contacts through the view model,
 * and a refusal deletes the LOCAL contacts. A default shared preference flag,
 * PHONE_CONTACTS_ENABLED, records whether linking last succeeded and decides whether unlinking
 * runs. Outcomes go to the optional listener, and each remote call is observed against the
 * activity's lifecycle.
 */
package com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.handlers

import android.Manifest
import android.content.SharedPreferences
import android.preference.PreferenceManager

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.zalvetra.zenvirel.MixpanelEventLog
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.model.remote.contacts.ContactType
import com.zalvetra.zenvirel.presentation.state.Response
import com.zalvetra.zenvirel.presentation.viewmodel.user.ContactsViewModel
import com.zalvetra.zenvirel.util.AndroidPermissionExtensions.PermissionCallback
import com.zalvetra.zenvirel.util.AndroidPermissionExtensions.handlePermissionResult
import com.zalvetra.zenvirel.util.AndroidPermissionExtensions.isPermissionGranted
import com.zalvetra.zenvirel.util.AndroidPermissionExtensions.redirectToSettings
import com.zalvetra.zenvirel.util.AndroidPermissionExtensions.requestPermission
import com.zalvetra.zenvirel.util.AndroidPermissionExtensions.requestPermissionWithUserEducation
import com.zalvetra.zenvirel.util.AndroidPermissionExtensions.showPermissionDeniedDialog

class LocalContactsHandler(
    internal val activity: FragmentActivity,
    private val contactsViewModel: ContactsViewModel,
    private val linkContactsListener: LinkContactsListener?
) {

    /**
     * The default preferences of the activity hold the PHONE_CONTACTS_ENABLED flag that the link
     * and unlink paths write and read.
     */
    private val sharedPref: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(activity)

    internal val readContactPermission = Manifest.permission.READ_CONTACTS

    /**
     * When the permission is already held, no prompt is shown and linking starts at once.
     * Otherwise linking waits until the grant results are passed to handleLocalContactsPermission.
     */
    fun requestLocalContactsRuntimePermission() {
        if (!isContactsPermissionGranted()) {
            activity.requestPermissionWithUserEducation(
                readContactPermission,
                891,
                activity.getString(R.string.contacts_permission_title),
                activity.getString(R.string.contacts_permission_user_ed_content)
            )
        } else {
            linkLocalContactsPermission()
        }
    }

    /**
     * The permission extension sorts the grant results into three outcomes: allowed, denied or
     * disabled. Both refusals clear linked contacts and log the same no_thanks action, and they
     * differ only in the follow-up shown to the user.
     */
    fun handleLocalContactsPermission(grantResults: IntArray) {
        activity.handlePermissionResult(
            grantResults,
            readContactPermission,
            object : PermissionCallback {
                override fun onPermissionAllowed() {
                    linkLocalContactsPermission()
                    MixpanelEventLog.logEvent(
                        activity,
                        "TAP_CONTACTS_PERMISSION_ALERT",
                        hashMapOf<String, Any>("action_type" to "allow")
                    )
                }

                override fun onPermissionDenied() {
                    unlinkLocalContactsPermission()
                    MixpanelEventLog.logEvent(
                        activity,
                        "TAP_CONTACTS_PERMISSION_ALERT",
                        hashMapOf<String, Any>("action_type" to "no_thanks")
                    )
                    // The dialog's action asks again with the same 891 code that the first request
                    // used.
                    activity.showPermissionDeniedDialog(
                        activity.getString(R.string.contacts_permission_denied_reconsider),
                        {
                            // Retry requesting permission
                            activity.requestPermission(
                                readContactPermission,
                                891
                            )
                        }
                    )
                }

                override fun onPermissionDisabled() {
                    unlinkLocalContactsPermission()
                    MixpanelEventLog.logEvent(
                        activity,
                        "TAP_CONTACTS_PERMISSION_ALERT",
                        hashMapOf<String, Any>("action_type" to "no_thanks")
                    )
                    // Unlike the denied case, no retry is offered here, and the user is pointed to
                    // settings with an explanation instead.
                    activity.redirectToSettings(
                        activity.getString(R.string.contacts_permission_disabled)
                    )
                }
            }
        )
    }

    fun isContactsPermissionGranted(): Boolean {
        return activity.isPermissionGranted(readContactPermission)
    }

    /**
     * Loading is ignored, and the flag is set only on Success, so a failed fetch leaves the flag
     * as it was and only informs the listener. Observing with the activity ties the observer to
     * its lifecycle, and each call adds its own observer.
     */
    internal fun linkLocalContactsPermission() {
        contactsViewModel.getContactsFromRemote().observe(activity, Observer {
            when (it) {
                is Response.Loading -> {

                }
                is Response.Success -> {
                    sharedPref.edit().putBoolean("PHONE_CONTACTS_ENABLED", true)
                        .apply()
                    linkContactsListener?.onContactsLinkSuccessful(ContactType.LOCAL)
                }

                is Response.Failure -> {
                    linkContactsListener?.onContactsLinkFailed(ContactType.LOCAL, it.error)
                }
            }
        })
    }

    /**
     * Nothing happens, not even a listener call, unless the flag says contacts were linked. The
     * flag is cleared only after the deletion succeeds, so after a failure it stays true and a
     * later call tries the deletion again.
     */
    fun unlinkLocalContactsPermission() {
        if (sharedPref.getBoolean("PHONE_CONTACTS_ENABLED", false)) {
            contactsViewModel.deleteContactsByType(ContactType.LOCAL).observe(activity, Observer {
                when(it){
                    is Response.Loading -> {

                    }
                    is Response.Success -> {
                        sharedPref.edit().putBoolean("PHONE_CONTACTS_ENABLED", false).apply()
                        linkContactsListener?.onContactsUnlinkSuccessful(ContactType.LOCAL)
                    }

                    is Response.Failure -> {
                        linkContactsListener?.onContactsUnlinkFailed(ContactType.LOCAL, it.error)
                    }
                }
            })
        }
    }

    companion object
}
