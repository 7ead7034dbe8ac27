/*
 * The operations a screen calls to link and unlink Google, Outlook and device contacts. Each
 * request call is paired with a handle call that takes the returned intent or the permission grant
 * results.
 */
package com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.handlers

import android.content.Intent

interface ContactsManager {

    fun requestGoogleSignIn()

    fun handleGoogleAppAuthIntent(intent: Intent)

    fun deleteGoogleToken()

    fun requestOutlookSignIn()

    fun handleOutlookAppAuthIntent(intent: Intent)

    fun deleteOutlookToken()

    fun isContactsPermissionGranted(): Boolean

    fun requestLocalContactsRuntimePermission()

    fun handleLocalContactsPermission(grantResults: IntArray)

    fun unlinkLocalContactsPermission()
}
