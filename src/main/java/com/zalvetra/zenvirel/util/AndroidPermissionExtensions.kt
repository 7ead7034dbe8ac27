/*
 * Runtime-permission helpers written as extension functions: they check a grant, request one from
 * an Activity or Fragment, wrap the request in an explanatory dialog and sort out the result.
 * handlePermissionResult sends a denial through shouldRedirectToSettings, which decides between a
 * plain denial and one that can only be undone in system settings; redirectToSettings then shows
 * the dialog that opens that screen. On Android R and later this choice rests on a per-permission
 * denial count kept in default shared preferences, so it works only for permissions that
 * getPermissionCountConstant maps.
 */
package com.zalvetra.zenvirel.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.zalvetra.zenvirel.R
import advancedsettings.DialogHelper

object AndroidPermissionExtensions {

    @JvmStatic
    fun Context.isPermissionGranted(permission: String): Boolean {
        // Below API 23, permissions are granted at install time, so this reports true without
        // checking.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) true
        else ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun Activity.requestPermission(permission: String, requestCode: Int) {
        val permissionArray = arrayOf(permission)
        // The result arrives in the Activity's onRequestPermissionsResult under this requestCode.
        ActivityCompat.requestPermissions(this, permissionArray, requestCode)
    }

    @JvmStatic
    fun Fragment.requestPermission(permission: String, requestCode: Int) {
        val permissionArray = arrayOf(permission)
        // Uses the Fragment's own request so that the result is delivered to the fragment rather
        // than to its activity.
        requestPermissions(permissionArray, requestCode)
    }

    @JvmStatic
    @JvmOverloads
    fun Activity.requestPermissionWithUserEducation(
            permission: String,
            requestCode: Int,
            title: String,
            content: String,
            handleNegativeBtnClick: (Int) -> Unit = { },
            fragment: Fragment? = null
    ) {
        // The positive button only starts the system request. The negative button runs the
        // caller's handler, which does nothing by default.
        val buttonTitle = getString(R.string.allow)
        val cancelTitle = getString(R.string.cancel)

        DialogHelper.showDialog(
                this,
                title,
                content,
                true,
                R.style.AlertDialogTheme,
                buttonTitle,
                {
                    // With no fragment the request goes through the Activity; otherwise it goes
                    // through the fragment, so that the fragment's result callback receives it.
                    val isTargetSdkNProcess = fragment == null
                    if (isTargetSdkNProcess) {
                        requestPermission(permission, requestCode)
                    } else {
                        fragment?.requestPermission(permission, requestCode)
                    }
                },
                true,
                cancelTitle,
                handleNegativeBtnClick
        )
    }

    @JvmStatic
    fun Activity.handlePermissionResult(grantResults: IntArray, permission: String, callback: PermissionCallback) {
        // Only the first result is checked, which matches the single-permission requests above. An
        // empty array counts as a denial.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionAllowed()
        } else {
            // On R and later this call also bumps the stored denial count, so call it once per
            // denial.
            if (shouldRedirectToSettings(permission)) {
                callback.onPermissionDisabled()
            } else {
                callback.onPermissionDenied()
            }
        }
    }

    /*
    * returns true, if the permission has to be enabled from the system settings.
    * Note: This function must be computed only when permission is denied.
    * */
    fun Activity.shouldRedirectToSettings(permission: String): Boolean {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Throws IllegalArgumentException for any permission without a mapped key.
            val permissionCountConstant = getPermissionCountConstant(permission)
            // Each call adds one to the stored count. The first denial stores 1 and returns false;
            // the second stores 2 and returns true, and so does every later one.
            var permissionDeniedCount = sharedPreferences.getInt(permissionCountConstant, 0) + 1
            sharedPreferences
                    .edit()
                    .putInt(permissionCountConstant, permissionDeniedCount)
                    .apply()
            permissionDeniedCount >= 2
        } else {
            // The rationale flag is false once the user has chosen not to be asked again, so its
            // negation marks a permanent denial. That reading holds only after a denial, hence the
            // note above.
            !shouldShowRequestPermissionRationale(permission)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun Activity.redirectToSettings(
            content: String,
            handleNegativeBtnClick: (Int) -> Unit = { }
    ) {
        val title = getString(R.string.permission_denied)
        val positiveButtonTitle = getString(R.string.visit_settings)
        val cancelTitle = getString(R.string.cancel)
        DialogHelper.showDialog(
                this,
                title,
                content,
                true,
                R.style.AlertDialogTheme,
                positiveButtonTitle,
                {
                    // Opens this app's details page in system settings, where the user can switch
                    // the permission on.
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    startActivity(intent)
                },
                true,
                cancelTitle,
                handleNegativeBtnClick)
    }

    @JvmStatic
    @JvmOverloads
    fun Activity.showPermissionDeniedDialog(
            content: String,
            handlePositiveBtnClick: () -> Unit = {},
            handleNegativeBtnClick: (Int) -> Unit = { }
    ) {
        // A yes/no dialog where the caller supplies both button actions; both default to doing
        // nothing.
        val title = getString(R.string.permission_required_title)
        val positiveButtonTitle = getString(R.string.yes)
        val cancelTitle = getString(R.string.no)
        DialogHelper.showDialog(
                this,
                title,
                content,
                true,
                R.style.AlertDialogTheme,
                positiveButtonTitle,
                handlePositiveBtnClick,
                true,
                cancelTitle,
                handleNegativeBtnClick)
    }

    /**
     * Gives each supported permission its own preference key so that their denial counts stay
     * separate.
     */
    private fun getPermissionCountConstant(permission: String): String {
        return when (permission) {
            Manifest.permission.READ_CONTACTS -> "PHONE_CONTACTS_PERMISSION_DENIED_COUNT"
            Manifest.permission.READ_EXTERNAL_STORAGE -> "READ_EXTERNAL_STORAGE_PERMISSION_DENIED_COUNT"
            else -> throw IllegalArgumentException("set a proper permission count constant")
        }
    }

    /**
     * handlePermissionResult calls exactly one of these: granted, denied and needing settings, or
     * denied but able to be asked again.
     */
    interface PermissionCallback {
        fun onPermissionAllowed()
        fun onPermissionDisabled()
        fun onPermissionDenied()
    }
}
