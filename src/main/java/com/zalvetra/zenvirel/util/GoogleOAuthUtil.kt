package com.zalvetra.zenvirel.util

import android.app.Activity
import android.content.Context

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task

import app.util.GoogleDriveAuth

/**
 * Google Drive sign-in for the cloud settings: the listing (read-only) and saving (file) scopes
 * and the sign-in calls, done by GoogleDriveAuth. Sign-in results come back with request code
 * GoogleDriveAuth.RC_SIGN_IN (890).
 */
object GoogleOAuthUtil {
    @JvmField
    val GOOGLE_DRIVE_LIST_SCOPE: Scope = GoogleDriveAuth.INSTANCE.readonlyScope

    @JvmField
    val GOOGLE_DRIVE_SAVE_SCOPE: Scope = GoogleDriveAuth.INSTANCE.fileScope

    /**
     * True when the last signed-in Google account holds every one of the scopes.
     */
    @JvmStatic
    fun isLoggedIn(context: Context, vararg scopes: Scope): Boolean =
        GoogleDriveAuth.INSTANCE.hasPermissions(context, *scopes)

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun signOut(context: Context, scope: Scope, vararg scopes: Scope): Task<Void> =
        GoogleDriveAuth.INSTANCE.signOut2(context, scope, *scopes) as Task<Void>

    @JvmStatic
    fun requestSignIn(activity: Activity, scope: Scope, vararg scopes: Scope) =
        GoogleDriveAuth.INSTANCE.requestSignIn(activity, scope, *scopes)

    /**
     * Null when no account signed in before; else the task of the silent sign-in.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun silentLogin(context: Context, scope: Scope, vararg scopes: Scope): Task<GoogleSignInAccount>? =
        GoogleDriveAuth.INSTANCE.silentSignIn2(context, scope, *scopes) as Task<GoogleSignInAccount>?
}
