/*
 * Drives the runtime-permission flow: checking whether a permission is held, requesting it from an
 * activity or fragment, sorting the request result into granted, rationale-needed or denied, and
 * showing the settings, rationale and required dialogs through DialogHelper.
 * handlePermissionResult relies on isPermanentlyDenied, which on API 30 and above counts denials
 * per permission in the default SharedPreferences, so each result it handles advances that count.
 * The methods ending in $default fill omitted handlers with the shared no-op functions before
 * delegating.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import advancedsettings.DialogHelper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.zalvetra.zenvirel.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionHelper {

    /**
     * Single shared instance through which the non-static members are reached.
     */
    public static final PermissionHelper instance = new PermissionHelper();

    private PermissionHelper() {
    }

    public static final void handlePermissionResult(final Activity activity, final int[] grantResults, final String permission, final PermissionCallback callback) {
        // Each check throws if its argument is null.
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        Intrinsics.checkNotNullParameter(permission, "permission");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Only the first result is read, and 0 is PackageManager.PERMISSION_GRANTED; an empty
        // array, as when the request is cancelled, falls through to the denial checks.
        if ((grantResults.length == 0) ^ true && grantResults[0] == 0) {
            callback.onGranted();
        } else if (PermissionHelper.instance.isPermanentlyDenied(activity, permission)) {
            callback.onRationaleNeeded();
        } else {
            callback.onDenied();
        }
    }

    public static final boolean isPermissionGranted(final Context context, final String permission) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(permission, "permission");
        // 0 is PackageManager.PERMISSION_GRANTED; unlike hasPermission, this checks on every API
        // level.
        return ContextCompat.checkSelfPermission(context, permission) == 0;
    }

    public final boolean hasPermission(final Context context, final String permission) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(permission, "permission");
        // Below API 33 the permission is reported as held without asking the system; from 33 on
        // the real grant state is checked.
        return Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(context, permission) == 0;
    }

    public final boolean isPermanentlyDenied(final Activity activity, final String permission) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(permission, "permission");
        // The app-wide default preferences are used, so counts persist across launches and
        // activities.
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        final int sdk_INT = Build.VERSION.SDK_INT;
        boolean b = true;
        // On API 30 and above the first denial returns false and every later one true, since the
        // count is bumped and stored before the comparison; e.g. a stored 1 becomes 2 and returns
        // true.
        if (sdk_INT >= 30) {
            final String deniedCountKey = this.getDeniedCountKey(permission);
            final int n = defaultSharedPreferences.getInt(deniedCountKey, 0) + 1;
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a quick second call already sees the new count.
            defaultSharedPreferences.edit().putInt(deniedCountKey, n).apply();
            if (n < 2) {
                b = false;
            }
        } else if (activity.shouldShowRequestPermissionRationale(permission)) {
            b = false;
        }
        return b;
    }

    /**
     * Maps the two supported permissions to their own count keys; any other permission, e.g.
     * android.permission.CAMERA, throws IllegalArgumentException, which surfaces from
     * isPermanentlyDenied on API 30 and above.
     */
    private final String getDeniedCountKey(final String permission) {
        final String s = "READ_EXTERNAL_STORAGE_PERMISSION_DENIED_COUNT";
        final boolean b = Intrinsics.areEqual(permission, "android.permission.READ_CONTACTS");
        if (b) {
            return "PHONE_CONTACTS_PERMISSION_DENIED_COUNT";
        } else if (b^Intrinsics.areEqual(permission, "android.permission.READ_EXTERNAL_STORAGE")) {
            return s;
        } else {
            throw new IllegalArgumentException("set a proper permission count constant");
        }
    }

    public static final void showSettingsDialog(final Activity activity, final String content, final Function1 handleNegativeBtnClick) {

        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(handleNegativeBtnClick, "handleNegativeBtnClick");

        // Title and button labels come from string resources; each checkNotNullExpressionValue
        // throws if getString returned null.
        final String title = activity.getString(R.string.permission_denied);
        final String positiveBtn = activity.getString(R.string.visit_settings);
        final String negativeBtn = activity.getString(R.string.cancel);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.permission_denied)");
        Intrinsics.checkNotNullExpressionValue(positiveBtn, "getString(R.string.visit_settings)");
        Intrinsics.checkNotNullExpressionValue(negativeBtn, "getString(R.string.cancel)");

        DialogHelper.instance.showDialogWithDefaults(
                activity,
                title,
                content,
                false,
                0,
                positiveBtn,
                (Function0) new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // The package: URI selects this app's own details page in system settings.
                        final Uri fromParts = Uri.fromParts("package", activity.getPackageName(), null);
                        Intrinsics.checkNotNullExpressionValue(fromParts, "fromParts(\"package\", packageName, null)");
                        intent.setData(fromParts);
                        activity.startActivity(intent);
                        return Unit.INSTANCE;
                    }
                },
                true, negativeBtn, handleNegativeBtnClick, 24, null);
    }

    // Substitutes the no-op handler when the mask marks the argument as omitted.
    public static void showSettingsDialog$default(final Activity activity, final String content, final Function1 handleNegativeBtnClick, final int mask, final Object marker) {
        // Only bit 0x2 is read; the other arguments are forwarded as given.
        showSettingsDialog(activity, content, (mask & 2) != 0 ? NoOpIntListener.instance : handleNegativeBtnClick);
    }


    public static final void requestPermissionFromActivity(final Activity activity, final String permission, final int requestCode) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(permission, "permission");
        // The request is asynchronous; the outcome is delivered later with requestCode, where
        // handlePermissionResult can classify it.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public static final void requestPermissionFromFragment(final Fragment fragment, final String permission, final int requestCode) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(permission, "permission");
        fragment.requestPermissions(new String[]{permission}, requestCode);
    }

    public static final void showRationaleDialog(final Activity activity, final String permission, final int requestCode, final String title, final String content, final Function1 handleNegativeBtnClick, final Fragment fragment) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(permission, "permission");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(handleNegativeBtnClick, "handleNegativeBtnClick");
        final String string = activity.getString(R.string.allow);
        final String string2 = activity.getString(R.string.cancel);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.allow)");
        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.cancel)");
        // The dialog's numeric and boolean arguments match those of the other two dialogs.
        DialogHelper.instance.showDialogWithDefaults(activity, title, content, false, 0, string, (Function0) new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // With a fragment the result goes to the fragment's onRequestPermissionsResult;
                // otherwise it goes to the activity's.
                if (fragment == null) {
                    PermissionHelper.requestPermissionFromActivity(activity, permission, requestCode);
                } else {
                    PermissionHelper.requestPermissionFromFragment(fragment, permission, requestCode);
                }
                return Unit.INSTANCE;
            }
        }, true, string2, handleNegativeBtnClick, 24, null);
    }

    // Substitutes the no-op handler and a null fragment when the mask marks them as omitted.
    public static void showRationaleDialog$default(final Activity activity, final String permission, final int requestCode, final String title, final String content, final Function1 handleNegativeBtnClick, final Fragment fragment, final int mask, final Object marker) {
        // Only bits 0x10 and 0x20 are read; the other arguments pass through unchanged.
        showRationaleDialog(activity, permission, requestCode, title, content, (mask & 0x10) != 0 ? NoOpIntCallback.instance : handleNegativeBtnClick, (mask & 0x20) != 0 ? null : fragment);
    }

    /**
     * Unlike the other dialogs, both button handlers come from the caller, with yes/no labels and
     * the permission-required title.
     */
    public static final void showRequiredDialog(final Activity activity, final String content, final Function0 handlePositiveBtnClick, final Function1 handleNegativeBtnClick) {

        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(handlePositiveBtnClick, "handlePositiveBtnClick");
        Intrinsics.checkNotNullParameter(handleNegativeBtnClick, "handleNegativeBtnClick");

        final String title = activity.getString(R.string.permission_required_title);
        final String positiveBtn = activity.getString(R.string.yes);
        final String negativeBtn = activity.getString(R.string.no);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.permission_required_title)");
        Intrinsics.checkNotNullExpressionValue(positiveBtn, "getString(R.string.yes)");
        Intrinsics.checkNotNullExpressionValue(negativeBtn, "getString(R.string.no)");

        DialogHelper.instance.showDialogWithDefaults(
                activity,
                title,
                content,
                false,
                0,
                positiveBtn,
                handlePositiveBtnClick,
                true,
                negativeBtn,
                handleNegativeBtnClick,
                24,
                null
        );
    }

    // Substitutes the no-op handlers when the mask marks them as omitted.
    public static void showRequiredDialog$default(final Activity activity, final String content, final Function0 handlePositiveBtnClick, final Function1 handleNegativeBtnClick, final int mask, final Object marker) {
        // Bits 0x2 and 0x4 select the no-op positive and negative handlers respectively.
        showRequiredDialog(activity, content, (mask & 2) != 0 ? NoOpAction.instance : handlePositiveBtnClick, (mask & 4) != 0 ? NoOpIntHandler.instance : handleNegativeBtnClick);
    }

    /**
     * Receives the three outcomes handlePermissionResult can report; exactly one method is called
     * per result.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();

        void onRationaleNeeded();
    }
}
