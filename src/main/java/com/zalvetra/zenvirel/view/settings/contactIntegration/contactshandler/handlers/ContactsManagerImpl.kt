/*
 * Implements ContactsManager by forwarding each call to one of three per-source handlers, so the
 * screen works with a single object. All three handlers are built when this object is constructed.
 * They share the same activity, view model and optional listener, so link and unlink outcomes from
 * any source reach that one listener.
 */
package com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.handlers

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.zalvetra.zenvirel.presentation.viewmodel.user.ContactsViewModel

class ContactsManagerImpl(
    activity: FragmentActivity,
    contactsViewModel: ContactsViewModel,
    linkContactsListener: LinkContactsListener?
) :
    ContactsManager {

    /**
     * Building the Google handler also builds its OAuth2Helper, so that helper is tied to the
     * activity passed in here.
     */
    private val googleContactsHandler =
        GoogleContactsHandler(activity, contactsViewModel, linkContactsListener)
    private val outlookContactsHandler =
        OutlookContactsHandler(activity, contactsViewModel, linkContactsListener)
    private val localContactsHandler =
        LocalContactsHandler(activity, contactsViewModel, linkContactsListener)

    override fun requestGoogleSignIn() {
        googleContactsHandler.requestSignIn()
    }

    override fun handleGoogleAppAuthIntent(intent: Intent) {
        googleContactsHandler.handleAppAuthIntent(intent)
    }

    override fun deleteGoogleToken() {
        googleContactsHandler.deleteGoogleToken()
    }

    override fun requestOutlookSignIn() {
        outlookContactsHandler.requestSignIn()
    }

    override fun handleOutlookAppAuthIntent(intent: Intent) {
        outlookContactsHandler.handleAppAuthIntent(intent)
    }

    override fun deleteOutlookToken() {
        outlookContactsHandler.deleteOutlookToken()
    }

    /**
     * Permission checks and results go only to the local handler, and grantResults is passed on
     * unchanged.
     */
    override fun isContactsPermissionGranted(): Boolean {
        return localContactsHandler.isContactsPermissionGranted()
    }

    override fun requestLocalContactsRuntimePermission() {
        localContactsHandler.requestLocalContactsRuntimePermission()
    }

    override fun handleLocalContactsPermission(grantResults: IntArray) {
        localContactsHandler.handleLocalContactsPermission(grantResults)
    }

    override fun unlinkLocalContactsPermission() {
        localContactsHandler.unlinkLocalContactsPermission()
    }
}
