/*
 * Static helpers shared by the app's screens for session and preference state, alert dialogs,
 * keyboard and window tweaks, file, name and date formatting, and browser, email and purchase
 * intents. Much of the shared state is the default SharedPreferences: updateSharedPreferences
 * writes the session and plan keys from a user details response, the header and email helpers read
 * "access_token" and "SessionUser" back, the in-app message helpers keep one message under two
 * keys, and the logout paths clear preferences and restart at a launch or login screen. Server
 * error codes are turned into string resources before a dialog is shown. Every dialog helper calls
 * setDialogButtonSize only after show(), once the buttons exist. The browser helpers build chooser
 * intents, one of them leaving this app out of the list.
 */
package com.zalvetra.zenvirel.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import advancedsettings.DialogHelper;

import com.facebook.login.LoginManager;
import com.zalvetra.zenvirel.LaunchActivity;
import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.LoginRegisterActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.SignEasyEventsTracker;
import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.dialogs.SignEnvelopDialog;
import com.zalvetra.zenvirel.file_info_bottom_sheet.GetPendingDocumentByFileId;
import com.zalvetra.zenvirel.file_listing.UserDocuments;
import com.zalvetra.zenvirel.iab.IAPActivity;
import com.zalvetra.zenvirel.manager.bean.LoginParameter;
import com.zalvetra.zenvirel.model.remote.contacts.ContactToken;
import com.zalvetra.zenvirel.model.remote.contacts.ContactTokenDetails;
import com.zalvetra.zenvirel.model.remote.contacts.ContactType;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.zalvetra.zenvirel.model.remote.user.UserDetails;
import com.zalvetra.zenvirel.model.inapp_messaging.InAppMessage;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.presentation.state.Response;
import com.zalvetra.zenvirel.presentation.viewmodel.files.PendingViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.user.ContactsViewModel;
import com.zalvetra.zenvirel.settings.v2.Helper;
import com.uxcam.UXCam;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

/**
 * Holds no fields and every member is static, so any state these helpers keep lives in
 * SharedPreferences, system services or the Context passed in.
 */
@SuppressWarnings({"PMD.ImplicitFunctionalInterface", "PMD.CommentDefaultAccessModifier", "PMD.AvoidUsingHardCodedIP"})
public class ZenviRelUtil {

    // Ends the session after a failed user details update: logs out of LoginManager, clears the
    // app preferences through Helper, stores SessionValid as false and opens LaunchActivity with
    // the login_failed extra set. FLAG_ACTIVITY_NEW_TASK lets the start succeed when the context
    // is not an activity, as updateSharedPreferences passes on whatever context it was given.
    private static void logUserOut(Context context) {

        LoginManager.getInstance().logOut();
        Helper helper = new Helper(context.getApplicationContext());
        helper.clearSharedPreferences();
        Log.i("ZenviRelLog", "user logged out");
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean("SessionValid", false)
            .apply();
        Intent intent = new Intent(context, LaunchActivity.class);
        intent.putExtra("login_failed", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // The expiry is Unix seconds, so it is scaled by 1000 before the comparison with the
    // millisecond clock: "1700000000" becomes 1,700,000,000,000 ms and counts as expired once the
    // clock is past it. A null value or the text "null" counts as not expired; any other text that
    // is not a number throws NumberFormatException, which in updateSharedPreferences ends in
    // logout.
    private static boolean isSubscriptionExpired(String subscription_expiry_time) {

        Long timeMilis = System.currentTimeMillis();
        if ((!"null".equals(subscription_expiry_time) && subscription_expiry_time != null) && (Long.parseLong(subscription_expiry_time) * 1000 < timeMilis)) {
            return true;
        }
        return false;
    }

    // Only "1", compared ignoring case, means auto renew; "0", "" or "true" all give false.
    private static boolean isAutoRenew(String autoRenew) {
        boolean isAutoRenew = false;
        if (autoRenew.equalsIgnoreCase("1")) {
            isAutoRenew = true;
        }
        return isAutoRenew;
    }

    // The signed-in email lives under "SessionUser"; "" comes back when no one is signed in, which
    // setUpUxCam uses to skip tagging the recording.
    private static String getUserSessionMailId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("SessionUser", "");
    }

    /**
     * Authorization header of the logged-in user, built from the stored access token. Null when no
     * token is stored, so the request goes out without one.
     */
    public static Header getHeader(Context context) {
        String accessToken = PreferenceManager.getDefaultSharedPreferences(context).getString("access_token", "");
        if (TextUtils.isEmpty(accessToken)) {
            return null;
        }
        return getHeader(accessToken);
    }

    /**
     * Authorization header built from the given value in the access-token form (value as user,
     * encoded placeholder as password), e.g. an in-person signer's token or identity.
     */
    public static Header getHeader(String accessToken) {
        return new BasicHeader("Authorization", Base64EncodeUtils.encodeToken(accessToken));
    }

    /**
     * Authorization header carrying the email and password of an email login.
     */
    public static Header getHeader(LoginParameter loginParameter) {
        return new BasicHeader("Authorization", Base64EncodeUtils.encodeToken(loginParameter));
    }

    // Walks every network the ConnectivityManager reports and returns true at the first one in
    // state CONNECTED. A missing service or a null list gives false. Only the connection state is
    // checked, not whether a server can actually be reached.
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            int maxCount;
            if (info != null) {
                maxCount = info.length;
                for (int i = 0; i < maxCount; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // Uses the app's status_bar_color resource as the default colour.
    public static void setStatusBarColor(Activity activity) {
        setStatusBarColor(activity, com.zalvetra.zenvirel.R.color.status_bar_color);
    }

    // color is a colour resource id, resolved through getColor, not an ARGB value. Below Lollipop
    // nothing is changed. The light status bar flag is set as the whole visibility value, so any
    // other system UI flags on the decor view are replaced.
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(color));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * @param fullName (String fullName)
     * @return firstName of the Username
     */
    public static String getFirstNameOfContact(String fullName) {
        // Splits at the first space: "Ana Maria Lopez" gives "Ana"; a name with no space is
        // returned whole, and a name starting with a space gives "".
        String firstName = "";
        if (fullName.contains(" ")) {
            firstName = fullName.substring(0, fullName.indexOf(" "));
        } else {
            firstName = fullName;
        }
        return firstName;
    }

    /**
     * @param fullName (String fullName)
     * @return lastName of the Username
     */
    public static String getLastNameOfContact(String fullName) {
        // Everything after the first space: "Ana Maria Lopez" gives "Maria Lopez"; a name with no
        // space gives "".
        String lastName = "";
        if (fullName.contains(" ")) {
            lastName = fullName.substring(fullName.indexOf(" ") + 1);
        }
        return lastName;
    }

    /**
     * @param context (Activity Context)
     * @return device unique id as String
     */
    public static String getDeviceId(Context context) {
        // Settings.Secure.ANDROID_ID; on Android 8 and above its value differs per app signing key
        // and user, and a factory reset changes it.
        String deviceID = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return deviceID;
    }

    // Copies the server's user record into the default preferences. All keys are staged on one
    // editor and applied together, so an exception before apply() stores none of them and the
    // catch below logs the user out instead. The events tracker runs after apply(), so if it
    // throws, the keys are already saved and logout still happens.
    public static void updateSharedPreferences(Context context, UserDetails details) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = preferences.edit();

            // First use of details, so a null record throws here before any key is staged.
            editor.putString("UserId", details.getId());

            String firstName = details.getFirstName() != null ? details.getFirstName() : "";
            // A first name sent as the text "null", in any letter case, is stored as an empty
            // name.
            if (!firstName.equalsIgnoreCase("null")) {
                editor.putString("SessionUserName", details.getFirstName());
            } else {
                editor.putString("SessionUserName", "");
            }

            // Same rule for the last name; a missing last name is also stored as "".
            String lastName = details.getLastName() != null ? details.getLastName() : "";
            if (!lastName.equalsIgnoreCase("null")) {
                editor.putString("SessionUserLastName", lastName);
            } else {
                editor.putString("SessionUserLastName", "");
            }
            editor.putInt("PREFS_CREDITS_KEY", details.getDocumentCredits());
            editor.putString("PREFS_MY_REFERRER_CODE", details.getReferrerCode());
            editor.putString("PREFS_CREATED_TIME", details.getCreatedTime());
            // Any isPaid value other than "0" marks a paid user, so "1" or "2" both store true.
            editor.putBoolean("PREFS_PAIDUSER_KEY", !details.isPaid().equals("0"));
            editor.putString("PREFS_SUBEXPIRY_KEY", details.getSubscriptionExpiryTime());
            // Expiry is worked out once, at sync time; the stored flag does not change as the
            // clock passes the expiry until the next update.
            editor.putBoolean("PREFS_SUBEXPIRY_STATUS", isSubscriptionExpired(details.getSubscriptionExpiryTime()));
            // account_type is kept as text; this path stores it as the numeric plan code, and a
            // missing or non-numeric value throws and takes the logout path below.
            editor.putInt("PREFS_PROUSER_KEY", Integer.parseInt(details.getAccountType()));
            editor.putString("PREFS_SUBSCRIPTION_STATUS", details.getSubscriptionStatus());
            // Missing optional fields fall back to false here and to -1 for the remaining count
            // and billed-by below, so an absent count stays apart from a real count of 0.
            editor.putBoolean("PREFS_IS_ORIGINAL_RS_ALLOWED_KEY", details.isOriginalRsAllowed() == null ? false : details.isOriginalRsAllowed());
            editor.putInt("PREFS_REMAINING_RS_COUNT", details.getRemainingRsCount() == null ? -1 : details.getRemainingRsCount());
            editor.putInt("PREFS_BILLED_BY", details.isBilledBy() != null ? details.isBilledBy() : -1);
            // The server's billing cycle text is stored as the int CreditsManager.getBillingCycle
            // derives from it.
            editor.putInt("PREFS_BILLING_CYCLE", CreditsManager.getBillingCycle(details.getBillingCycle()));
            editor.putInt("PREFS_SIGNED_FILES_COUNT", details.getSignedFileCount());
            editor.putBoolean("PREFS_IS_AUTO_RENEW", isAutoRenew(details.isAutoRenew()));
            // The only place that sets SessionValid to true; logUserOut writes it back to false.
            editor.putBoolean("SessionValid", true);
            // Email counts as verified only when the server flag is exactly 1.
            editor.putBoolean("PREFS_IS_EMAIL_VERIFIED", details.getEmailVerified() == 1);
            editor.putBoolean("PREFS_IS_ELIGIBLE_FOR_ANNUAL_PLAN_TRIGGER", details.getEligibleForYearlyPlan() != null ? details.getEligibleForYearlyPlan() : false);

            editor.apply();

            SignEasyEventsTracker.INSTANCE.trackUserDetails(context, details);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while copying the record, such as a null record or a non-numeric expiry
            // or plan code, ends the session rather than leaving partial state.
            logUserOut(context);
        }
    }

    /**
     * Same as the UserDetails overload, for the raw JSON body of the user details response. A
     * body that cannot be parsed reaches that overload as null and takes its logout path.
     */
    public static void updateSharedPreferences(Context context, String userDetailsJson) {
        UserDetails details = null;
        try {
            // Gson also returns null for a null or empty body, which then takes the same path as a
            // parse error.
            details = new Gson().fromJson(userDetailsJson, UserDetails.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        updateSharedPreferences(context, details);
    }

    // Null-safe and idempotent: a null or already closed cursor is left alone, and any exception
    // from close() is swallowed.
    public static void closeCursor(Cursor cursor) {
        try {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {}
    }

    // Null or empty input is invalid; otherwise the whole text must match the platform
    // EMAIL_ADDRESS pattern, so surrounding spaces make it fail.
    public static boolean checkEmailValidity(CharSequence target) {

        return (!TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }

    // Tapping OK closes the dialog and logs out of LoginManager only; preferences are kept and the
    // current screen stays open. Backing out of the dialog skips the logout.
    public static void showFinishErrorMessage(Context context, String message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        // set dialog message
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        LoginManager.getInstance().logOut();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
        // Called after show(), since the dialog builds its buttons when it is first shown; before
        // that getButton returns null and nothing would be resized.
        setDialogButtonSize(alertDialog);
    }

    // On OK the session is torn down: preferences are cleared, UserDocuments.isSynchExecute is
    // set, LoginManager is logged out and LoginRegisterActivity starts as a fresh task before this
    // activity finishes. Because the dialog is cancelable, backing out of it does none of this.
    public static void showLogoutErrorMessage(final Activity activity, String message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        // set dialog message
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Helper helper = new Helper(activity);
                        helper.clearSharedPreferences();
                        UserDocuments.isSynchExecute = true;
                        Intent mainMenuIntent = new Intent(activity, LoginRegisterActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with
                        // FLAG_ACTIVITY_NEW_TASK; together they discard the whole back stack, so
                        // Back cannot return to a signed-in screen.
                        mainMenuIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        LoginManager.getInstance().logOut();
                        activity.startActivity(mainMenuIntent);
                        activity.finish();
                    }
                });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
        setDialogButtonSize(alertDialog);
    }

    // On OK the app wipes its database and preferences, logs out, schedules its own launch intent
    // 500 ms ahead with AlarmManager and then ends the process with exit code 2, so it comes back
    // from a clean start.
    public static void showAppUpdateMessage(final Activity activity, String message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        // set dialog message
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                        Helper helper = new Helper(activity);
                        helper.clearDbAndSharedPreferences();
                        LoginManager.getInstance().logOut();
                        UserDocuments.isSynchExecute = true;
                        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                        // An explicit mutability flag is required when targeting Android 12 and
                        // above; the launch intent needs no changes, so it is immutable.
                        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                        // The alarm has to be set before System.exit, as nothing after the exit
                        // runs; RTC does not wake a sleeping device, so the relaunch waits until
                        // it is awake.
                        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 500, pendingIntent);
                        System.exit(2);
                    }
                });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
        setDialogButtonSize(alertDialog);
    }

    /**
     * Opens the IAPActivity.java
     *
     * @param mContext Supply mContext of the Activity.
     */
    public static void openPurchaseScreen(FragmentActivity mContext, String extra_detail, String upgrade_source) {
        // && binds tighter than ||, so this reads enterprise OR (pro AND a 12-month cycle). An
        // enterprise user never sees the screen, a pro user with cycle 12 does not either, and a
        // pro user with cycle 1 or a free user gets IAPActivity.
        boolean isBillingPaid = CreditsManager.isEnterpriseUser(mContext) ||
                CreditsManager.isProUser(mContext)
                        && CreditsManager.getUserBillingCycle(mContext) == 12;

        if (!isBillingPaid) {
            Bundle bundle = new Bundle();
            // Both values are passed to IAPActivity as string extras; either may be null.
            bundle.putString("extra_detail", extra_detail);
            bundle.putString("upgrade_source", upgrade_source);
            Intent intent = new Intent(mContext, IAPActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * Opens the Google Play subscriptions page for this app.
     */
    public static void openGooglePlayAppToFixPaymentIssue(FragmentActivity mContext) {
        try {
            // The listing is opened for the fixed package name rather than the running one. Any
            // failure to start it, such as no app handling the URI, is ignored without feedback.
            Uri uri = Uri.parse(String.format("https://play.google.com/store/account/subscriptions?package=%s", "com.zalvetra.zenvirel"));
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception ignored) {}
    }

    // Plain message dialog with an OK button that only closes it.
    public static void showErrorMessage(final Context context, String message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);


        // The title is added only when the context's simple class name is exactly
        // "SettingsActivity"; a subclass or a renamed class would show no title.
        if (context.getClass().getSimpleName().equals("SettingsActivity")) {
            alertDialogBuilder.setTitle(context.getString(R.string.alert_error));
        }

        // set dialog message
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();


                        Log.i("showErrorMessage", "showErrorMessage class name:" + context.getClass().getSimpleName());
                        if (context.getClass().getSimpleName().equals("Signature")
                        ) {
                        }
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
        setDialogButtonSize(alertDialog);
    }

    /**
     * Keeps the latest in-app message in the default preferences: the whole message as JSON, and
     * its id under INAPP_MSG_MESSAGE_ID, which the next fetch sends back. A null message clears
     * what is stored.
     */
    public static void storeInAppMessageInPreferences(Context context, InAppMessage inAppMessage) {
        if (inAppMessage == null) {
            clearInAppMessageFromPreferences(context);
            return;
        }
        // The message JSON and its id are written in one edit, so they always change together.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("INAPP_MSG", new Gson().toJson(inAppMessage))
                .putInt("INAPP_MSG_MESSAGE_ID", inAppMessage.getmMessageId())
                .apply();
    }

    /**
     * The stored in-app message, or null when none is stored or it cannot be read back.
     */
    public static InAppMessage getInAppMessageFromPreferences(Context context) {
        String inAppMessageJson = PreferenceManager.getDefaultSharedPreferences(context).getString("INAPP_MSG", null);
        if (TextUtils.isEmpty(inAppMessageJson)) {
            return null;
        }
        try {
            return new Gson().fromJson(inAppMessageJson, InAppMessage.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    // Both keys are removed in one edit, so no message id is left behind without its message.
    public static void clearInAppMessageFromPreferences(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove("INAPP_MSG")
                .remove("INAPP_MSG_MESSAGE_ID")
                .apply();
    }

    // LocalBroadcastManager delivers only inside this process, to receivers registered through
    // LocalBroadcastManager, not to those registered on a Context.
    public static void sendLocalBroadcast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    // error must be a JSON object whose error_code names a string resource of the app: an
    // error_code of "x" shows the string named x. Text that is not JSON, a missing error_code key
    // or a code with no matching resource all fall into the catch and show server_error.
    public static void showErrorMessage(final Context context, String error, boolean showResponseMessage) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        if (context.getClass().getSimpleName().equals("SettingsActivity")) {
            alertDialogBuilder.setTitle(context.getString(R.string.alert_error));
        }
        try {
            JSONObject jObject = new JSONObject(error);
            if (jObject != null) {
                // JSONObject.getString throws when the key is absent, so a response without
                // error_code reaches the catch block.
                String errorCodeStr = jObject.getString("error_code");
                if (errorCodeStr != null) {
                    // getIdentifier returns 0 when no string has that name, and getString(0) then
                    // throws Resources.NotFoundException, which the catch turns into server_error.
                    int resId = context.getResources().getIdentifier(errorCodeStr, "string", "com.zalvetra.zenvirel");
                    alertDialogBuilder.setMessage(context.getResources().getString(resId));
                } else {
                    alertDialogBuilder.setMessage(context.getResources().getString(R.string.server_error));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertDialogBuilder.setMessage(context.getResources().getString(R.string.server_error));
        }
        // set dialog message
        alertDialogBuilder
                .setCancelable(true)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Log.i("showErrorMessage", "showErrorMessage class name:" + context.getClass().getSimpleName());
                        if (context.getClass().getSimpleName().equals("Signature")) {
                        }
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
        setDialogButtonSize(alertDialog);
    }

    // Maps the registration error code to a message: alternate_email_exists and account_exists
    // both show account_exists, invalid_code and every other code show the referral code message,
    // and a missing response, body or code shows server_error.
    public static void showErrorMessageForRegistrationFailure(final Context context, ErrorResponse restErrorResponse) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        String errorCodeStr = null;
        try {
            if (null != restErrorResponse && null != restErrorResponse.getErrorBody()) {
                errorCodeStr = restErrorResponse.getErrorBody().getError_code();
            }
            if (errorCodeStr != null) {
                if (errorCodeStr.equalsIgnoreCase("alternate_email_exists")) {
                    alertDialogBuilder.setMessage(R.string.account_exists);
                } else if (errorCodeStr.equalsIgnoreCase("account_exists")) {
                    alertDialogBuilder.setMessage(R.string.account_exists);

                } else if (errorCodeStr.equalsIgnoreCase("invalid_code")) {
                    alertDialogBuilder.setMessage(R.string.incorrect_refferral_code_message);
                } else {
                    alertDialogBuilder.setMessage(R.string.incorrect_refferral_code_message);
                }
            } else {
                alertDialogBuilder.setMessage(context.getResources().getString(R.string.server_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertDialogBuilder.setMessage(context.getResources().getString(R.string.server_error));
        }
        // set dialog message
        alertDialogBuilder
                .setCancelable(true)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Log.i("showErrorMessage", "showErrorMessage class name:" + context.getClass().getSimpleName());
                        if (context.getClass().getSimpleName().equals("Signature")) {

                        }
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
        setDialogButtonSize(alertDialog);
    }

    // Starts UXCam recording with the app's key, turns off recording across several sessions and
    // tags the recording with the signed-in email when there is one. Any exception is logged at
    // debug level and setup carries on without recording.
    @SuppressWarnings("unused")
    public static void setUpUxCam(Context context) {
        try {
            UXCam.startWithKey("YOUR_UXCAM_KEY");
            UXCam.setMultiSessionRecord(false);

            String userSessionMailId = getUserSessionMailId(context);
            if (!TextUtils.isEmpty(userSessionMailId)) {
                UXCam.setUserIdentity(userSessionMailId);
            }
        } catch (Exception e) {
            com.zalvetra.zenvirel.Log.d("easysignutil", "exception : " + e.getLocalizedMessage());
        }
    }

    // Starts a fresh recording session and sets the email as its identity, even when that email is
    // "".
    @SuppressWarnings("unused")
    public static void startNewUxCamSession(Context context) {
        try {
            UXCam.startNewSession();
            UXCam.setUserIdentity(getUserSessionMailId(context));
        } catch (Exception e) {
            com.zalvetra.zenvirel.Log.d("easysignutil", "exception : " + e.getLocalizedMessage());
        }
    }

    // Stops the current recording and hands its data to UXCam for upload; failures are only
    // logged.
    @SuppressWarnings("unused")
    public static void closeUxCamSession() {
        try {
            UXCam.stopSessionAndUploadData();
        } catch (Exception e) {
            com.zalvetra.zenvirel.Log.d("easysignutil", "exception : " + e.getLocalizedMessage());
        }

    }

    // Message dialog with a title and a single OK button that closes it.
    public static void showWelcomeMessage(Activity context, String title, String msg) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        // set dialog message
        alertDialogBuilder
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        dialog.dismiss();

                    }

                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
        setDialogButtonSize(alertDialog);
    }

    // Update prompt with two buttons: the positive one closes the dialog and opens IAPActivity
    // with upgrade_source as an extra, the negative one only closes it.
    public static void showUpdateDialog(Activity context, String upgrade_source, final String titleString, final String mUpdateDescription) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        String updateNowString = context.getResources().getString(R.string.activity_update_dialogBox);
        String laterString = context.getResources().getString(R.string.activity_msg_box_btn_later);

        alertDialogBuilder.setTitle(titleString);
        alertDialogBuilder.setMessage(mUpdateDescription)
                .setPositiveButton(updateNowString, (dialog, id) -> {
                    dialog.dismiss();
                    Intent in = new Intent(context, IAPActivity.class);
                    in.putExtra("upgrade_source", upgrade_source);
                    context.startActivity(in);
                })
                .setNegativeButton(laterString, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });


        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
        setDialogButtonSize(alertDialog);
    }

    // Looks up versionName for the fixed package name; "" is returned when the lookup fails.
    public static String getCurrentApplicationVersion(Context context) {

        String versionName = "";
        try {
            versionName = context.getApplicationContext().
                    getPackageManager().getPackageInfo("com.zalvetra.zenvirel", 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    // Base64 of the string's bytes in the platform default charset, without line breaks: "ab"
    // gives "YWI=". Base64 output is plain ASCII, so the UTF-8 decoding of the result cannot lose
    // characters.
    public static String getEncodedParam(String param) {
        String strEncoded = null;
        // Encode bytes to Base64

        try {
            strEncoded = new String(org.apache.commons.codec.binary.Base64.encodeBase64(param.getBytes()), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return strEncoded;
    }

    // Null-safe close; an IOException from close() is dropped.
    public static void closeInputStream(FileInputStream is) {
        if (null != is) {
            try {
                is.close();
            } catch (IOException ignored) {
                //can ignore
            }
        }
    }

    // Null-safe close; saveFile relies on it to close its output on both the failure and the
    // finally path.
    public static void closeOutputStream(FileOutputStream os) {
        if (null != os) {
            try {
                os.close();
            } catch (IOException ignored) {
                //can ignore
            }
        }
    }

    /**
     * Builds a local name for an attachment whose original name is not available.
     */
    public static String getAttachmentName() {
        // The name is "attachment_", the day in dd-MMM-yyyy with the month abbreviation in the
        // device locale, "_", then the 24-hour time as HHmm. Two calls in the same minute return
        // the same name.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
        SimpleDateFormat sdf = new SimpleDateFormat("HHmm");
        Date now = new Date();
        String fileName = "attachment_" + formatter.format(now) + "_" + sdf.format(now);
        Log.d("ZenviRelLog", "constructing the name of the file locally due to original name not being available:" + fileName);
        return fileName;
    }

    // Sets the window's soft input mode to always hidden, which lasts for this window, then hides
    // the keyboard from the focused view. With no focused view only the mode is changed.
    @SuppressWarnings("unused")
    public static void hide_keyboard(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // check if no view has focus:
        View view = activity.getCurrentFocus();
        if (view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }

    // Same as above but hides from the given view; a null view leaves only the mode change.
    public static void hide_keyboard(Activity activity, View view) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }

    // restartInput makes the keyboard reconnect to this field before it is shown. toggleSoftInput
    // runs only when no hardware keyboard is open, and it flips the keyboard, so a keyboard that
    // is already up gets hidden.
    public static void showKeyboard(EditText editText, Context context) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.restartInput(editText);
        // only will trigger it if no physical keyboard is open
        if (context.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Utility function to hide keyboard that is visible on the screen.
     *
     * @param context   Supply the context [activity context]
     * @param etEditInput EditText view
     */
    public static void hideKeyboard(Context context, EditText etEditInput) {
        // Hides the keyboard for the field's window, whichever view of that window has focus.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etEditInput.getWindowToken(), 0);
    }

    /**
     * Setting user signature style and colour
     */
    public static void setUserSignatureStyleAndColour(Context mContext, int signatureStyle, int signatureColour) {
        // The colour is always stored. Styles 1 and 2 are stored as given and any other value
        // becomes 0, so a style of 5 is stored as 0. The two keys are written in separate edits.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                .putInt("SELECTED_SIGNATURE_COLOUR", signatureColour)
                .apply();

        switch (signatureStyle) {
            case 1:
                PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                        .putInt("SELECTED_SIGNATURE_STYLE", 1)
                        .apply();
                break;
            case 2:
                PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                        .putInt("SELECTED_SIGNATURE_STYLE", 2)
                        .apply();
                break;
            default:
                PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                        .putInt("SELECTED_SIGNATURE_STYLE", 0)
                        .apply();
                break;
        }
    }

    /**
     * The per-user folders of the first app generation, made after a login: a folder named after
     * the user in the app's private files, holding "sign", "saved", "upload" and "pdf". Folders
     * that exist already are kept.
     */
    public static void createDirectoryStructure(Context context, String user) {
        // mkdirs also creates the user folder on the first pass. A failure is only logged and the
        // loop goes on with the next folder, so some folders can be missing afterwards.
        java.io.File userDir = new java.io.File(context.getFilesDir(), user);
        for (String folder : new String[]{"sign", "saved", "upload", "pdf"}) {
            java.io.File dir = new java.io.File(userDir, folder);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                Log.e("ZenviRelUtil", "could not create " + dir.getPath());
            }
        }
    }

    /**
     * Stores a document that another app handed over (imported for user) in the app's private
     * files under fileName, where getFileStreamPath(fileName) finds it. With append the bytes are
     * added to an existing file of that name, otherwise it is replaced. The input stream is closed.
     * If the copy fails, no file of that name is left, so getFileStreamPath(fileName) finds none.
     */
    public static void saveFile(Context context, String user, boolean append, java.io.InputStream input, String fileName) {
        java.io.FileOutputStream output = null;
        try {
            // openFileOutput takes a bare name; a name with a path separator throws
            // IllegalArgumentException, which is not caught here, though the finally block still
            // closes the input.
            output = context.openFileOutput(fileName, append ? Context.MODE_APPEND : Context.MODE_PRIVATE);
            // Copies in 8 KB blocks until read() returns -1 at the end of the input.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            // user is used only in this log line; the file is not placed under a user folder.
            Log.d("ZenviRelUtil", "saved " + fileName + " for " + user);
        } catch (java.io.IOException e) {
            e.printStackTrace();
            // The output is closed before deleteFile so the partly written file is released; the
            // second close in finally is then a no-op.
            closeOutputStream(output);
            context.deleteFile(fileName);
        } finally {
            closeOutputStream(output);
            try {
                input.close();
            } catch (java.io.IOException ignored) {
            }
        }
    }

    /**
     * The device-local date and time of a Unix timestamp in seconds, as shown for a file's
     * created time ("MMM dd, yyyy \u2022 hh:mm am"); "" when the text is null or not a number.
     */
    public static String getLocalTime(String unixTimestampStr) {
        return getFormattedDate(unixTimestampStr, true);
    }

    /**
     * Whether any network interface of the device reports CONNECTED.
     */
    public static boolean isInternetAvailable(Context context) {
        // Alias of isConnectingToInternet.
        return isConnectingToInternet(context);
    }

    // Parses Unix seconds, scales them to milliseconds and formats them in the device time zone
    // and locale, either as date only or as date, bullet and 12-hour time. The AM and PM markers
    // are lowercased, so 14:05 shows as "02:05 pm"; markers in other languages are left as they
    // are. A null or non-numeric text gives "".
    public static String getFormattedDate(String unixTimestampStr, boolean showTime) {
        String dateStr = "";
        if (unixTimestampStr != null) {
            try {
                Long timestampLong = Long.parseLong(unixTimestampStr);
                Date d = new Date(timestampLong * 1000);
                SimpleDateFormat dateFormat;
                if (!showTime) {
                    dateFormat = new SimpleDateFormat("MMM dd, yyyy");
                } else {
                    dateFormat = new SimpleDateFormat("MMM dd, yyyy \u2022 hh:mm a");
                }
                dateFormat.setTimeZone(TimeZone.getDefault());
                dateStr = dateFormat.format(d);
                return dateStr.replace("AM", "am").replace("PM", "pm");
            } catch (Exception ignored) {
                dateStr = "";
            }
        }
        return dateStr;
    }


    /**
     * Hashes the given string with SHA-256
     * @param algorithmString The input string needs to be passed
     * @return returns the digest as a lowercase hex string
     */
    public static String toSHA256String(String algorithmString) {
        // Encodes the text as UTF-8, hashes it and writes each byte as two lowercase hex digits,
        // so the result is always 64 characters. Any exception, including one from a null input,
        // is rethrown as RuntimeException.
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            byte[] digest = sha256.digest(algorithmString.getBytes("UTF-8"));
            StringBuffer stringBuffer = new StringBuffer();

            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0 to 255, so byte -1 becomes "ff";
                // a single digit such as "a" for 10 is padded to "0a" below.
                String hexString = Integer.toHexString(0xff & b);
                if (hexString.length() == 1) {
                    stringBuffer.append('0');
                }

                stringBuffer.append(hexString);
            }
            return stringBuffer.toString();
        }
        catch(Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    // Pixels are dp times densityDpi over the 160 dpi baseline: 16 dp on a 480 dpi screen gives 16
    // × 3 = 48 px.
    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /*Method to check whether device's Android version is Marshmallow or above*/
    public static boolean isDeviceMarshmallowAndAbove() {
        // M is API level 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }

    /**
     * This method converts the filereference to Uri
     *
     * @param file The file reference to be passed
     * @return The converted Uri is returned
     */
    public static Uri getUriFromFile(Context context, File file) {
        // The authority is the running package name plus ".com.zalvetra.zenvirel.provider" and
        // must match a FileProvider declared with that authority; FileProvider throws
        // IllegalArgumentException for a file outside its configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".com.zalvetra.zenvirel.provider", file);
    }

    /**
     * Get the right back button image
     *
     * @param context The context of the running activity
     * @return The image IMAGE resource is returned
     */
    public static int getBackButtonResource(Context context) {
        // Layout direction exists from API 17; below that the left-to-right image is always
        // returned.
        boolean isRTL = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            isRTL = true;
        }
        return isRTL ? R.drawable.ic_back_button_new_rtl_new : R.drawable.ic_back_button_new_ltr;
    }


    /**
     * Method to get the user's email id
     *
     * @return user's email id
     */
    public static String getUserEmailID(Context context) {
       // Reads the same "SessionUser" key as getUserSessionMailId; "" when no one is signed in.
       return PreferenceManager.getDefaultSharedPreferences(context).getString("SessionUser", "");
    }

    /**
     * True on tablet layouts, as chosen by the isTablet bool resource for the screen size.
     */
    public static boolean isDeviceTablet(Context context) {
        // The bool resource is chosen by the resource qualifiers, so the answer follows the screen
        // configuration, not the hardware.
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * True when the activity shares the screen with another app (Android N and above).
     */
    public static boolean isInMultiWindow(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode();
    }

    /**
     * Method to check the layout direction
     *
     * @return True if RTL, else False
     */
    public static boolean isRtl(Context context) {
        // Below API 17 this is always false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            return true;
        }
        return false;
    }

    /**
     * Method to fetch the contacts from server
     *
     * @param lifecycleOwner from which observer is to be registered
     */
    public static void getContactsFromRemote(LifecycleOwner lifecycleOwner, ContactsViewModel contactsViewModel) {
        // The observer does nothing with the result; registering it keeps the returned LiveData
        // active while the owner's lifecycle is at least started.
        contactsViewModel.getContactsFromRemote().observe(lifecycleOwner, userDocumentListResponse -> {});
    }

    /**
     * Method to check whether user linked contact providers
     * i.e Google, Outlook, Phone contacts permission
     *
     * @param lifecycleOwner from which observer is to be registered
     */
    public static void updateContactProvidersLinkStatus(LifecycleOwner lifecycleOwner, Context context, ContactsViewModel contactsViewModel) {
        // The observer is registered before getContactTokens() runs so the reply is caught.
        // "isAllContactsProvidersLinked" becomes true only when the Google token and the Outlook
        // token are both non-empty, READ_CONTACTS is granted and PHONE_CONTACTS_ENABLED is true.
        // Non-success responses leave the stored flag as it was, and every call adds another
        // observer.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        contactsViewModel.getGetContactTokensListener().observe(lifecycleOwner, contactTokenDetailsResponse -> {
            if (contactTokenDetailsResponse instanceof Response.Success) {
                ContactTokenDetails contactTokenDetails = ((Response.Success<ContactTokenDetails>) contactTokenDetailsResponse).getData();
                List<ContactToken> tokens = contactTokenDetails.getTokens();
                boolean isGoogleEnabled = false;
                boolean isOutlookEnabled = false;
                // If several tokens share a type, the last one in the list decides that provider's
                // state.
                for (int i = 0; i < tokens.size(); i++) {
                    if (tokens.get(i).getType() == ContactType.GOOGLE) {
                        isGoogleEnabled = !TextUtils.isEmpty(tokens.get(i).getToken()); //Check if user has linked with Google or not
                    } else if (tokens.get(i).getType() == ContactType.OUTLOOK) {
                        isOutlookEnabled = !TextUtils.isEmpty(tokens.get(i).getToken()); //Check if user has linked with Outlook or not
                    }
                }
                boolean areContactsPermissionsGranted = AndroidPermissionExtensions.isPermissionGranted(context, Manifest.permission.READ_CONTACTS) && preferences.getBoolean("PHONE_CONTACTS_ENABLED", false);
                preferences.edit().putBoolean("isAllContactsProvidersLinked", isGoogleEnabled && isOutlookEnabled && areContactsPermissionsGranted).apply();
            }
        });
        contactsViewModel.getContactTokens();
    }

    /**
     * Applies the standard text size to the dialog's buttons.
     *
     * @param dialog AlertDialog
     */
    public static void setDialogButtonSize(AlertDialog dialog) {
        // Each present button gets the std_button_min_width dimension, converted to dp, as its
        // text size; setTextSize(float) reads it as sp, so a 16 dp dimension gives 16 sp text.
        // Missing buttons are skipped.
        Button btnPositive = dialog.getButton(Dialog.BUTTON_POSITIVE);
        if (btnPositive != null) {
            btnPositive.setTextSize(convertToDpFromDimension(btnPositive.getContext(), R.dimen.std_button_min_width));
        }

        Button btnNegative = dialog.getButton(Dialog.BUTTON_NEGATIVE);
        if (btnNegative != null) {
            btnNegative.setTextSize(convertToDpFromDimension(btnNegative.getContext(), R.dimen.std_button_min_width));
        }

        Button btnNeutral = dialog.getButton(Dialog.BUTTON_NEUTRAL);
        if (btnNeutral != null) {
            btnNeutral.setTextSize(convertToDpFromDimension(btnNeutral.getContext(), R.dimen.std_button_min_width));
        }
    }

    // getDimension returns pixels, so dividing by density gives dp back: 24 dp on a density-3
    // screen is 72 px, and 72 / 3 = 24.
    public static float convertToDpFromDimension(Context context, int dimenId) {
        return context.getResources().getDimension(dimenId) / context.getResources().getDisplayMetrics().density;
    }

    // True when some other app can handle the intent: no match gives false, one match in this app
    // gives false, one match elsewhere gives true, and two or more matches give true even if one
    // is this app.
    @SuppressWarnings("unused")
    public static boolean isIntentSafe(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (activities.size() == 1) {
            return !activities.get(0).activityInfo.packageName.equals("com.zalvetra.zenvirel");
        } else {
            return activities.size() > 0;
        }
    }

    // Builds a support email whose body, after a separator, lists the account email, the fixed
    // version name and code, device maker, model, OS release and the numeric plan from
    // CreditsManager. ACTION_SENDTO with a bare mailto: URI leaves only email apps in the chooser;
    // if the start throws, the no-email alert is shown instead.
    public static void emailFeedbackAndSupport(Context context) {
        String appName = "Vendor";
        String signeasyAccountId = PreferenceManager.getDefaultSharedPreferences(context).getString("SessionUser", "");
        String appVersion = "10.4.0";
        String appBuild = String.valueOf(100400001);
        String phoneBrand = Build.MANUFACTURER;
        String phoneModel = Build.MODEL;
        String os_version = Build.VERSION.RELEASE;
        String current_plan = String.valueOf(CreditsManager.getUserAccountType(context));
        String body = "\n\n\n--------------- " + "\n" +
                appName + " account ID : " +
                signeasyAccountId + "\n" +
                "app version : " +
                " " + appVersion + "\n" +
                "app version code : " +
                " " + appBuild + "\n" +
                "phone manufacture : " +
                phoneBrand + "\n" +
                "phone model : " +
                phoneModel + "\n" +
                "OS version : " +
                os_version + "\n" +
                "current plan : " +
                current_plan;

        Intent intentSupport = new Intent(Intent.ACTION_SENDTO);
        //setting only the email client in the intent
        intentSupport.setData(Uri.parse("mailto:"));
        intentSupport.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@vendor.example"});
        intentSupport.putExtra(Intent.EXTRA_SUBJECT, "");
        intentSupport.putExtra(Intent.EXTRA_TEXT, body);

        try {
            context.startActivity(Intent.createChooser(intentSupport, "Email:"));
        } catch (Exception e1) {
            ZenviRelUtil.showNoEmailAppFoundAlert(context);
        }
    }

    // Any failure in building or showing the alert is caught and printed, for example showing it
    // with a context that has no window.
    public static void showNoEmailAppFoundAlert(Context context) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setTitle(R.string.app_help_support_no_email);
            alertDialogBuilder.setMessage(R.string.app_help_support_no_email_msg_box);
            alertDialogBuilder
                    .setCancelable(true)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
            setDialogButtonSize(alertDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the url in a browser chooser if the url is valid
     *
     * @param context the context
     * @param url     the url to be opened
     */
    public static boolean openUrlInBrowser(final Context context, String url) {
        // URLUtil.isValidUrl only checks for a known scheme prefix such as http or https; text
        // failing it returns false without starting anything. FLAG_ACTIVITY_NEW_TASK lets a
        // non-activity context start the chooser, and true means startActivity returned.
        try {
            if (URLUtil.isValidUrl(url)) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                Intent createdChooser = Intent.createChooser(i, "Open in browser:");
                createdChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(createdChooser);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * here offering the dialog for selection to the choice of browser.
     */
    public static boolean openUrlInBrowserWithoutCurrentApp(final Context context, String url) {
        // Finds every activity that can view the URL, drops this app's own ones and shows the rest
        // in a chooser. The first remaining intent is the chooser's target and the others go in
        // EXTRA_INITIAL_INTENTS, so they all appear. True is returned even when no other app
        // remains and nothing opens; only an exception gives false.
        try {
            final Uri uri = Uri.parse(url);
            Uri uriWithParams = Uri.parse(url);

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
            List<ResolveInfo> forQuery = null;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                forQuery = context.getPackageManager().queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);
            } else {
                forQuery = context.getPackageManager().queryIntentActivities(browserIntent, 0);
            }

            if (!forQuery.isEmpty()) {
                List<Intent> browserIntentList = removeCurrentApp(context, uriWithParams, forQuery);
                if (!browserIntentList.isEmpty()) {
                    // The first intent is removed from the list after it becomes the chooser
                    // target, so it is not shown twice.
                    Intent chooserIntent = Intent.createChooser(browserIntentList.get(0), "Open in browser:");
                    browserIntentList.remove(0);

                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, browserIntentList.toArray(new Parcelable[browserIntentList.size()]));
                    chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(chooserIntent);
                }
            }
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * this filters the applications to exclude the current and thereby the browser as given out by
     * the intent based query.
     */
    private static List<Intent> removeCurrentApp(Context context, Uri uri, List<ResolveInfo> info) {

        // Each kept entry becomes an explicit intent for that activity's class. Entries without
        // activityInfo, and those whose package equals this app's package ignoring case, are left
        // out.
        List<Intent> intents = new ArrayList<>();
        String currentApplicationPackageName = context.getPackageName();
        for (ResolveInfo resInfo : info) {
            if (resInfo.activityInfo == null) {
                continue;
            }
            String targetAppPackageName = resInfo.activityInfo.packageName;
            if (currentApplicationPackageName.equalsIgnoreCase(targetAppPackageName)) {
                continue;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setClassName(resInfo.activityInfo.applicationInfo.packageName, resInfo.activityInfo.name);
            intent.setPackage(targetAppPackageName);
            intents.add(intent);
        }

        return intents;
    }

    // Null, empty or the text "null" count as missing for either part. ("Ana", "Lopez") gives "Ana
    // Lopez", ("Ana", null) gives "Ana", and (null, "Lopez") gives " Lopez" with a leading space.
    public static String getFullName(String firstName, String lastName) {
        firstName = firstName == null || TextUtils.isEmpty(firstName) || firstName.equalsIgnoreCase("null") ? "" : firstName;
        if (lastName == null || TextUtils.isEmpty(lastName) || lastName.equalsIgnoreCase("null")) {
            return firstName;
        } else {
            return (firstName + String.format(" %s", lastName));
        }
    }


    /**
     * Drops the text from the last dot on: "report.final.pdf" gives "report.final". A name without
     * a dot, or null, is returned as it is.
     */
    public static String removeFileExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        // Works on the last dot, so a name starting with a dot such as ".env" becomes "".
        int extensionStart = fileName.lastIndexOf('.');
        return extensionStart == -1 ? fileName : fileName.substring(0, extensionStart);
    }

    // Maps the numeric type code to its name: 0 original, 1 signed, 2 draft, 4 pending, 7
    // template. Any other number throws RuntimeException, and text that is not a number throws
    // NumberFormatException, so "3" or "" both fail.
    public static String convertFileType(String currentType) {
        String fileType;
        switch (Integer.parseInt(currentType)) {
            case 2:
                fileType = "draft";
                break;
            case 1:
                fileType = "signed";
                break;
            case 0:
                fileType = "original";
                break;
            case 4:
                fileType = "pending";
                break;
            case 7:
                fileType = "template";
                break;
            default:
                throw new RuntimeException("Unknown convert type");
        }
        return fileType;
    }

    // Opens nothing; it only decides. True only for a PendingItem that is an envelope and that
    // calculateIsPendingForMe reports as pending for userEmail; every other document gives false.
    public static boolean openEnvelopeDocumentInBrowser(AppCompatActivity activityContext,
                                                        DocumentItem document, String userEmail) {

        boolean isEnvelopeDocument = false;
        if (document instanceof PendingItem && ((PendingItem) document).isEnvelope()) {
            isEnvelopeDocument = PendingDocumentExtensionsKt.calculateIsPendingForMe
                    (((PendingItem) document), userEmail);
        }
        return isEnvelopeDocument;
    }

    // Only PendingItem documents are handled; others return at once. A non-cancelable progress
    // dialog covers the fetch of the latest details by file id and is dismissed in the callback.
    // On success the envelope dialog opens for the pending item, otherwise an error dialog with an
    // OK button is shown.
    public static void showEnvelopeErrorAfterGettingUpdatedDetails(
            AppCompatActivity activityContext, DocumentItem document,
            PendingViewModel pendingViewModel) {
        if (document instanceof PendingItem) {
            ProgressDialog progress = new ProgressDialog(activityContext);
            progress.setCancelable(false);
            progress.setMessage(activityContext.getString(R.string.fetching_latest_document_details_msg));
            progress.show();
            PendingItem pendingItem = (PendingItem) document;
            GetPendingDocumentByFileId getPendingDocumentByFileId = new GetPendingDocumentByFileId(activityContext, pendingViewModel);

            getPendingDocumentByFileId.get(activityContext, pendingItem.getFileId(), (success, updatedDocument) -> {
                        if (progress != null) {
                            progress.dismiss();
                        }
                        if (success) {
                            SignEnvelopDialog.Companion.showEnvelopDialog(activityContext.getSupportFragmentManager(), pendingItem);
                        } else {
                            DialogHelper.showSimpleDialog(activityContext, activityContext.getString(R.string.signeasyAppTheme), activityContext.getString(R.string.envelope_document_open_error_msg), true, R.style.signeasyDialogTheme, activityContext.getString(R.string.ok));
                        }
                    }
            );
        }
    }




    /**
     * Check if the sharedDoc URL is a referral link
     *
     * @param uriData the data that has to be checked
     * @return True if the passed url starts with one of the referral link prefixes, else returns False
     */
    public static boolean isReferralLink(Uri uriData) {
        // True only when the URI text starts with one of the two referral link prefixes. A null
        // uri throws inside the try and gives false.
        try {
            String host_referral_link_uri = uriData.toString();
            if (host_referral_link_uri.startsWith("https://link.getvendor.example") || host_referral_link_uri.startsWith("https://link.vendor.example")) {
                return true;
            }
        } catch (Exception ignored) {
            return false;
        }
        return false;
    }

    /**
     * Reads the system font scale of the activity's configuration, keeps it in the default
     * preferences under "USER_FONT_SCALE" and returns it (1.0 when the configuration has none).
     */
    public static double setUserFontScale(Activity activity) {
        float scale = activity.getResources().getConfiguration().fontScale;
        // A scale of zero or below is replaced by 1.0 before it is stored and returned.
        if (scale <= 0f) {
            scale = 1.0f;
        }
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putFloat("USER_FONT_SCALE", scale).apply();
        return scale;
    }

    /** True when a signature image named "<name>.png" is stored in the app's files directory. */
    public static boolean checkUserSignature(Context context, String name) {
        // A null name gives false; otherwise the file checked is the name plus ".png" in the app's
        // files directory.
        return name != null && context.getFileStreamPath(name + ".png").exists();
    }

    /**
     * True when the file name's extension, in any letter case, is one of the types an import
     * accepts (ZenviRelConstant.SUPPORTED_FILE_EXTENSIONS).
     */
    public static boolean isFileTypeSupportedForImport(String fileName) {
        // "scan.PDF" yields "PDF", which matches a listed "pdf" because the comparison ignores
        // case; a name with no extension yields "".
        String extension = getFileExtension(fileName);
        for (String supported : com.zalvetra.zenvirel.ZenviRelConstant.SUPPORTED_FILE_EXTENSIONS) {
            if (supported.equalsIgnoreCase(extension)) {
                return true;
            }
        }
        return false;
    }

    /** The text after the last "." of a file name, or "" when it has none. */
    public static String getFileExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        // "a.b.c" gives "c", "report." gives "", and ".env" gives "env".
        return dot < 0 || dot == fileName.length() - 1 ? "" : fileName.substring(dot + 1);
    }

    /** A file name is valid when it is not blank and holds none of \\ / : * ? " < > |. */
    public static boolean isValidFilename(String fileName) {
        // Null, empty or all-space names are invalid; "a:b" fails on the colon, while "report 1"
        // is valid.
        if (fileName == null || fileName.trim().isEmpty()) {
            return false;
        }
        for (char c : fileName.toCharArray()) {
            if ("\\/:*?\"<>|".indexOf(c) >= 0) {
                return false;
            }
        }
        return true;
    }

}
