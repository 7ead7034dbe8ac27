/*
 * Static helpers shared by the app's screens. They format timestamps and names, read JWT payloads,
 * hide the keyboard, colour the status bar, build OK dialogs, launch mail and browser intents, end
 * sessions and copy account fields into the default SharedPreferences. The class is abstract and
 * every member is static, so it is used without an instance. Some helpers chain: buildExpiryInfo
 * passes getDaysUntilExpiry into shouldShowNudge, and saveUserDetails falls back to
 * clearSessionAndRestart on any error. Each dialog builder that resizes buttons calls show()
 * before adjustDialogButtonSizes, because the buttons only exist once the dialog has been built.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.auth0.android.authentication.storage.BaseCredentialsManager;
import com.zalvetra.zenvirel.LaunchActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.analytics.UpgradeEventParams;
import com.zalvetra.zenvirel.authentication.LoginRegisterActivity;
import com.zalvetra.zenvirel.model.remote.contacts.ContactToken;
import com.zalvetra.zenvirel.model.remote.contacts.ContactTokenDetails;
import com.zalvetra.zenvirel.model.remote.contacts.ContactType;
import com.zalvetra.zenvirel.model.remote.user.UserDetails;
import com.zalvetra.zenvirel.presentation.model.file_listing.RSExpiryInfo;
import com.pdftron.pdf.PDFViewCtrl;
import com.pdftron.pdf.Rect;

import app.ui.AppConfig;
import app.ui.AppLogger;
import app.resource.Result;
import app.viewmodel.ContactsViewModel;
import app.iap.upgrade.UpgradeLauncher;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import io.reactivex.observers.DisposableSingleObserver;
import app.text.TextEncoder;
import advancedsettings.UserDataCleaner;
import contacts2.ContactTokenRepository;
import ui.subscription.SubscriptionPlans;
import io.reactivex.disposables.CompositeDisposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public abstract class ZenviRelUtils {

    /**
     * Turns a Unix timestamp in seconds, given as text, into "MMM dd, yyyy", or with isTime that
     * date plus a bullet and 12-hour time, in the device time zone and default locale. A null,
     * non-numeric or otherwise failing input gives "". AM/PM are lower-cased afterwards, so "03:05
     * PM" becomes "03:05 pm"; in locales whose markers differ the replacement does nothing.
     */
    public static String formatTimestamp(final String timestamp, final boolean isTime) {
        String beautifiedTimeStamp = "";
        try {
            if (timestamp != null) {
                final Long time = Long.parseLong(timestamp);

                // Seconds are scaled to milliseconds in long arithmetic, so large second values do
                // not overflow.
                final Date date = new Date(time * 1000L);
                final SimpleDateFormat formatter;
                if (!isTime)
                    formatter = new SimpleDateFormat("MMM dd, yyyy");
                else
                    formatter = new SimpleDateFormat("MMM dd, yyyy \u2022 hh:mm a");
                formatter.setTimeZone(TimeZone.getDefault());
                beautifiedTimeStamp = formatter.format(date).replace("AM", "am").replace("PM", "pm");
            }

        } catch (Exception e) {
            beautifiedTimeStamp = "";
        }
        return beautifiedTimeStamp;
    }

    // Joins two parts with a space, treating empty or "null" parts as missing
    public static String concatNonEmpty(String first, String second) {
        // Null, the empty string and the literal text "null" in any case all count as missing.
        // Example: ("A", "B") gives "A B" and ("A", "null") gives "A". (null, "B") gives " B",
        // because the first part becomes empty but the separating space is still added.
        if (first == null || TextUtils.isEmpty(first) || first.equalsIgnoreCase("null")) {
            first = "";
        }

        if (second == null || TextUtils.isEmpty(second) || second.equalsIgnoreCase("null")) {
            return first;
        }

        return first + String.format(" %s", second);
    }

    // Checks if the Auth0 AuthConnection is the Google or Database
    public static String getAuthProvider(final String databaseOrProvider) {
        // fall back to email provider in case of null
        if (databaseOrProvider == null) {
            return "email";
        }

        // The whole string is compared for equality against each connection name from AppConfig,
        // in the order Google, Microsoft, database. The first equal one wins, and any other name
        // maps to "sso".
        if (databaseOrProvider.equals(AppConfig.getInstance().getAuthConnection())) {
            return "google";
        } else if (databaseOrProvider.equals(AppConfig.getInstance().getMicrosoftConnection())) {
            return "microsoft";
        } else if (databaseOrProvider.equals(AppConfig.getInstance().getDatabaseName())) {
            return "email";
        }
        return "sso";
    }

    // Gets the name from auth0 user id token
    public static String getNameFromToken(final String jwtToken) {
        if (jwtToken == null) {
            return "";
        }
        // Takes the payload, the second dot-separated JWT segment, decodes it with Base64Encoder
        // and returns its "name" claim. Any of these gives "" through the catch: fewer than two
        // segments, an undecodable payload, non-JSON text or a missing "name".
        try {
            final String[] split = jwtToken.split("\\.");
            return new JSONObject(
                    new String(
                            Base64Encoder.decode(split[1]))).getString("name");
        } catch (final Exception ex) {
            return "";
        }
    }

    /**
     * Builds expiry display data from a status and an expiry time in Unix seconds. A canceled
     * status (any case) or a null expiry gives null. status must not be null, since
     * equalsIgnoreCase is called on it. The raw expiry is kept, formatted as a date without time,
     * and turned into a day count that also drives the nudge flag.
     */
    public static RSExpiryInfo buildExpiryInfo(String status, String expiryInUnixTime, SharedPreferences sharedPreferences) {
        boolean isCanceled = status.equalsIgnoreCase("canceled");
        if (expiryInUnixTime != null && !isCanceled) {
            // Computed once so the nudge decision and the stored day count come from the same
            // value.
            final long daysTillExpiry = ZenviRelUtils.getDaysUntilExpiry(expiryInUnixTime);
            return new RSExpiryInfo(
                    expiryInUnixTime,
                    ZenviRelUtils.formatTimestamp(expiryInUnixTime, false),
                    ZenviRelUtils.shouldShowNudge(status, daysTillExpiry, sharedPreferences),
                    daysTillExpiry
            );
        }

        return null;
    }

    // Gets the provider name from auth0 jwt id token
    public static String getProviderFromToken(final String jwtToken) {
        if (jwtToken == null) {
            return "";
        }
        try {
            final String[] split = jwtToken.split("\\.");
            final String sub = new JSONObject(
                    new String(
                            Base64Encoder.decode(split[1]))).getString("sub");
            // Decodes the payload as getNameFromToken does, but matches the "sub" claim by
            // substring, not equality. It checks Google, then Microsoft, then database connection
            // names; the first that occurs anywhere in sub wins, and none gives "sso". A decoding
            // failure gives "" rather than "sso", so an unreadable token is distinguishable from
            // an unknown provider.
            if (sub.contains(AppConfig.getInstance().getAuthConnection())) {
                return "google";
            } else if (sub.contains(AppConfig.getInstance().getMicrosoftConnection())) {
                return "microsoft";
            } else if (sub.contains(AppConfig.getInstance().getDatabaseName())) {
                return "email";
            }
            return "sso";
        } catch (final Exception ex) {
            return "";
        }
    }

    public static Uri getFileUri(Context context, File file) {
        // The authority is the package name plus a fixed suffix. FileProvider.getUriForFile throws
        // IllegalArgumentException when it does not match a declared provider or when the file
        // lies outside that provider's configured paths.
        String authority = context.getPackageName() + ".com.zalvetra.zenvirel.provider";
        return FileProvider.getUriForFile(context, authority, file);
    }

    public static void hideKeyboard(Context context, EditText editText) {
        // Uses the field's window token. A view that is not attached has no token, and the hide
        // request then has no effect.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void hideKeyboardForActivity(Activity activity) {
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN stops the keyboard opening when the window next gains
        // focus. The explicit hide below closes a keyboard that is already open. With no focused
        // view, only the mode change applies.
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Hide the keyboard if its not hidden even after that
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Same two steps as hideKeyboardForActivity, but with the given view's token instead of the
     * focused view's, so it still works after focus has moved. A null view leaves only the
     * soft-input mode change.
     */
    public static void hideKeyboardForView(Activity activity, View view) {
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Hide the keyboard if its not hidden even after that
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // Checks if its a SSO user
    public static boolean isSsoUser(final String jwtToken) {
        if (jwtToken == null) {
            return false;
        }
        // Returns true when the payload's namespaced source claim is anything other than "email",
        // case-insensitively. A null token, bad encoding or a missing claim all give false, so an
        // unreadable token is treated as non-SSO.
        try {
            final String[] split = jwtToken.split("\\.");
            final JSONObject payload = new JSONObject(
                    new String(
                            Base64Encoder.decode(split[1])));

            return !payload.getString("https://signeasy.com/source").equalsIgnoreCase("email");

        } catch (final Exception ex) {
            return false;
        }
    }

    /**
     * Only "1" counts as set; null, "0", "true" and any other text do not. Example: "1" gives
     * true, "true" gives false.
     */
    private static boolean isFlagSet(final String flag) {
        if (flag == null) {
            return false;
        }
        return flag.equalsIgnoreCase("1");
    }

    // Returns false for addresses at common free mail providers
    public static boolean isCorporateEmail(String emailId) {

        if (TextUtils.isEmpty(emailId)) {
            return false;
        }

        String[] promotionalURLs = {"gmail",
                "hotmail",
                "live",
                "msn",
                "passport",
                "outlook",
                "yahoo"};

        int length = promotionalURLs.length;
        String[] emailParts = emailId.split("@");
        if (emailParts.length < 2) {
            return false;
        }
        String domain = emailParts[1];

        for (int i = 0; i < length; i++) {
            if (domain.toLowerCase(Locale.ENGLISH).contains(promotionalURLs[i])) {
                return false;
            }
        }
        return true;
    }

    // Check for network availability
    public static boolean isNetworkConnected(final Context context) {
        // Scans every network the ConnectivityManager reports and returns true at the first one in
        // state CONNECTED, of any type. A missing service or a null array gives false.
        final ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            final NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns true unconditionally.
     */
    public static boolean isFeatureEnabled() {
        boolean flag = true;
        return flag;
    }

    /**
     * Resolves the intent against installed activities with MATCH_DEFAULT_ONLY. If exactly one
     * activity matches and it is in this app's own package, there is no outside handler and the
     * result is false; otherwise any match counts. Example: one match from another app gives true,
     * two matches including this app give true, none gives false.
     */
    public static boolean hasExternalIntentHandler(final Context context, final Intent intent) {
        final List<ResolveInfo> li = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (li.size() == 1) {
            return !li.get(0).activityInfo.packageName.equals("com.zalvetra.zenvirel");
        }
        return li.size() > 0;
    }

    public static boolean isImportedUser(final String accessToken) {
        if (accessToken == null) {
            return false;
        }
        try {
            // Decodes the JWT payload. Returns true only when the imported-user claim is false,
            // the login count is exactly 1 and the source claim is not "email". A missing claim, a
            // claim of the wrong type or bad encoding is caught and gives false.
            final String[] split = accessToken.split("\\.");

            final JSONObject payload = new JSONObject(
                    new String(
                            Base64Encoder.decode(split[1])));

            boolean userImported = payload.getBoolean("https://signeasy.com/is_user_imported");
            long logincount = payload.getLong("https://signeasy.com/login_count");
            boolean isSourceEmail = !payload.getString("https://signeasy.com/source").equalsIgnoreCase("email");

            return !userImported && logincount == 1 && isSourceEmail;
        } catch (final Exception ex) {
        }
        return false;
    }

    public static boolean isSignEasyLink(final Uri data) {
        boolean isSignEasyLink = false;
        // Compares the full URI text against two fixed https prefixes. A null Uri throws inside
        // the try and gives false, as does any other failure.
        try {
            final String uri = data.toString();
            if (uri.startsWith("https://go.paperapp.example") || uri.startsWith("https://link.paperapp.example")) {
                isSignEasyLink = true;
            }
        } catch (Exception e) {
        }
        return isSignEasyLink;
    }

    // Checks if its a RTL layout
    public static boolean isRtlLayout(Context context) {
        final int layoutDirection = context.getResources().getConfiguration().getLayoutDirection();
        return layoutDirection == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Scales the expiry from Unix seconds by 1000 and compares it with the current time in
     * milliseconds. Null or the literal "null" counts as not expired. Other non-numeric text
     * throws NumberFormatException to the caller; in saveUserDetails that leads to
     * clearSessionAndRestart.
     */
    private static boolean isExpired(String expiryInUnixTime) {
        Long currentTime = System.currentTimeMillis();
        Long subExpiryTime;

        if (expiryInUnixTime != null && !expiryInUnixTime.equals("null")) {
            subExpiryTime = Long.parseLong(expiryInUnixTime) * 1000;
            return subExpiryTime < currentTime;
        } else {
            return false;
        }
    }

    private static void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }

    /**
     * The dialog is cancelled before logoutUser finishes the activity, so its window is closed
     * first.
     */
    private static void dismissAndLogout(BaseCredentialsManager manager, Activity activity, DialogInterface dialogInterface,
                                         int which) {
        dialogInterface.cancel();
        logoutUser(manager, activity);
    }

    /**
     * Recomputes the "isAllContactsProvidersLinked" flag from a token-fetch result. On Success it
     * is true only when Google is linked, phone contacts are enabled and an OUTLOOK token with
     * non-empty text exists. When several OUTLOOK entries exist, the last one decides. Failure
     * stores false; any other result kind leaves the stored flag as it was.
     */
    private static void updateContactsLinkedPref(final SharedPreferences preferences, final boolean isGoogleLinked, final boolean arePhoneContactsEnabled, final Result result) {
        if (result instanceof Result.Success) {
            // Assumes the Success payload is ContactTokenDetails; any other payload type throws
            // ClassCastException inside the observer.
            final List<ContactToken> tokens = ((ContactTokenDetails) ((Result.Success) result).getData()).getTokens();
            boolean isOutlookLinked = false;
            for (int i = 0; i < tokens.size(); i++) {
                if (tokens.get(i).getType() == ContactType.OUTLOOK) {
                    isOutlookLinked = !TextUtils.isEmpty(tokens.get(i).getToken());
                }
            }
            preferences.edit().putBoolean("isAllContactsProvidersLinked", isGoogleLinked && isOutlookLinked && arePhoneContactsEnabled).apply();

        } else if (result instanceof Result.Failure) {
            preferences.edit().putBoolean("isAllContactsProvidersLinked", false).apply();
        }
    }

    /**
     * Ends the session from a context that need not be an activity. It logs a Crashlytics
     * breadcrumb, clears stored credentials, wipes user data through the application context, then
     * starts LaunchActivity with "login_failed" set. FLAG_ACTIVITY_NEW_TASK is required when an
     * activity is started from a non-activity context.
     */
    private static void clearSessionAndRestart(final BaseCredentialsManager manager, final Context context) {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("clearCredentials logUserOut zenvirel util");
        manager.clearCredentials();
        new UserDataCleaner(context.getApplicationContext()).clearAllUserData();
        AppLogger.info("ZenviRelLog", "user logged out");
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        Intent intent = new Intent(context, LaunchActivity.class);
        intent.putExtra("login_failed", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // Logs out the user from the app
    public static void logoutUser(BaseCredentialsManager manager, Activity context) {
        // Same teardown as clearSessionAndRestart, but it opens LoginRegisterActivity. CLEAR_TASK
        // with NEW_TASK empties the back stack, so Back cannot return to signed-in screens, and
        // finish() ends the calling activity.
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("clearCredentials logoutUser zenvirel util");
        manager.clearCredentials();
        new UserDataCleaner(context).clearAllUserData();
        Intent intent = new Intent(context, LoginRegisterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        context.finish();
    }

    //In order to open subscriptions screen
    public static void openSubscriptionsPage(final FragmentActivity context) {
        try {

            // Opens the Play Store subscriptions page for the app's package with ACTION_VIEW. If
            // nothing can handle it, the exception is swallowed and nothing is shown.
            final String url = String.format("https://play.google.com/store/account/subscriptions?package=%s",
                    "com.zalvetra.zenvirel");

            final Uri subscriptionsUri = Uri.parse(url);
            final Intent intent = new Intent(Intent.ACTION_VIEW, subscriptionsUri);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    // Opens the payment history link
    public static void openOrderHistory(final FragmentActivity context) {
        try {
            // Same as openSubscriptionsPage but for the order-history page, with the same silent
            // failure.
            final String url = "https://play.google.com/store/account/orderhistory?package="
                    + "com.zalvetra.zenvirel";

            final Uri orderHistoryUri = Uri.parse(url);
            final Intent intent = new Intent(Intent.ACTION_VIEW, orderHistoryUri);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void logUpgradeEvent(FragmentActivity context, String extraDetail, UpgradeEventParams upgradeEventState) {
        // The upgrade launcher is called only for users without the advanced plan; other users get
        // no call. extraDetail travels in the bundle under "extra_detail", next to the event
        // parameters.
        if (!SubscriptionPlans.hasAdvancedPlan(context)) {
            final Bundle sourceBundle = new Bundle();
            sourceBundle.putString("extra_detail", extraDetail);
            UpgradeLauncher.showUpgradeWithBundle(context, upgradeEventState, sourceBundle);
        }
    }

    public static boolean openUrlInBrowser(final Context context, final String url) {
        try {
            // URLUtil.isValidUrl rejects malformed text before any intent is built, so false means
            // either an invalid URL or a failed start. The chooser gets FLAG_ACTIVITY_NEW_TASK so
            // an application context can launch it.
            if (URLUtil.isValidUrl(url)) {
                final Intent branchIntent = new Intent(Intent.ACTION_VIEW);
                branchIntent.setData(Uri.parse(url));
                final Intent chooserIntent = Intent.createChooser(branchIntent, "Open in browser:");
                chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooserIntent);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static boolean isValidEmail(CharSequence target) {
        // Null or empty text is rejected before matching. Android's EMAIL_ADDRESS pattern must
        // then match the whole sequence, not just part of it.
        return (!TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }

    /** Shows a short toast; nothing without a context. */
    public static void showToast(Context context, String message) {
        if (context != null) {
            android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public static void sendLocalBroadcast(Context context, Intent intent) {
        // Delivers only inside this process. Receivers must be registered with the same
        // LocalBroadcastManager to get the intent.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static boolean hasPngFile(final Context context, final String uuid) {
        // Looks only for "<uuid>.png" in the app's private files directory.
        return context.getFileStreamPath(uuid + ".png").exists();
    }

    /**
     * Sets each present button's text to the dp value of text_dimen_fourteen, which setTextSize
     * reads as sp. The buttons exist only once the dialog has been built, which is why callers
     * here call this after show(). A button that is missing comes back null from getButton and is
     * skipped.
     */
    public static void adjustDialogButtonSizes(AlertDialog dialog) {
        final Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setTextSize(
                    getDpDimension(positiveButton.getContext(), R.dimen.text_dimen_fourteen));
        }

        final Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setTextSize(
                    getDpDimension(negativeButton.getContext(), R.dimen.text_dimen_fourteen));
        }

        final Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);

        if (neutralButton != null) {
            neutralButton.setTextSize(
                    getDpDimension(neutralButton.getContext(), R.dimen.text_dimen_fourteen));
        }
    }

    /**
     * Closes only a cursor that is still open, and swallows any exception, so it can sit in a
     * finally block without hiding an earlier error.
     */
    public static void closeCursorQuietly(final Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            //swallow the exception
        }
    }

    /**
     * Applies colorPrimary through setStatusBarColor, including its dark status-bar icons.
     */
    public static void setPrimaryStatusBar(final Activity activity) {
        setStatusBarColor(activity, R.color.colorPrimary);
    }

    /**
     * Accepts null and ignores IOException on close, so it fits finally blocks.
     */
    public static void closeInputStream(final FileInputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR switches the icons to dark. setSystemUiVisibility replaces
     * the whole flag set, so any other visibility flags on the decor view are cleared.
     */
    public static void setStatusBarColor(final Activity activity, final int colorResId) {
        final Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(colorResId));

        window.getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Same null-tolerant close as closeInputStream, for output streams.
     */
    public static void closeOutputStream(final FileOutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The colour is stored exactly as given. The style is stored as 1 or 2 when passed; any other
     * value, including 0 and negatives, is stored as 0. Each key has its own editor and apply(),
     * so the two writes are separate commits.
     */
    public static void saveSignatureStyle(final Context context, final int signatureType, final int signatureColor) {
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        sharedPref.edit().putInt("SELECTED_SIGNATURE_COLOUR", signatureColor).apply();
        switch (signatureType) {
            case 1:
                sharedPref.edit().putInt("SELECTED_SIGNATURE_STYLE", 1).apply();
                break;
            case 2:
                sharedPref.edit().putInt("SELECTED_SIGNATURE_STYLE", 2).apply();
                break;
            default:
                sharedPref.edit().putInt("SELECTED_SIGNATURE_STYLE", 0).apply();
                break;
        }
    }

    public static boolean containsSpecialChars(String account) {
        // Looks for any one character from a fixed set of punctuation: quotes, commas, slashes,
        // braces, brackets, "@", "_", "+" and others. find() stops at the first hit. Period,
        // hyphen and space are not in the set, so "a.b-c" gives false and "a_b" gives true. A null
        // account throws NullPointerException.
        Pattern p = Pattern.compile("[\\\",/?:{}~!\\[\\]@#$%^&()_+]");
        Matcher m = p.matcher(account);
        return m.find();
    }

    public static boolean shouldShowNudge(String expiryStatus, long daysUntilExpiry, SharedPreferences sharedPreferences) {
        // The threshold is the NUDGE_DAYS_BEFORE_RS_EXPIRY long preference, narrowed to int. -1,
        // which is also the default when the key is missing, turns nudges off.
        int refreshDays = (int) sharedPreferences.getLong("NUDGE_DAYS_BEFORE_RS_EXPIRY", -1);

        if (refreshDays == -1) {
            return false;
        }

        // Expired, recipient_declined and declined statuses (any case) never nudge. Other statuses
        // nudge when the days left are at or below the threshold. Example: threshold 3 and status
        // "pending" give true with 2 days left and false with 5. expiryStatus must not be null.
        return (!(expiryStatus.equalsIgnoreCase("expired") ||
                expiryStatus.equalsIgnoreCase("recipient_declined") ||
                expiryStatus.equalsIgnoreCase("declined"))) && daysUntilExpiry <= refreshDays;
    }

    /**
     * Decodes the Base64 text to bytes, then the bytes to a Bitmap. An AppException from decoding
     * leaves null. Bytes that are not an image also give null, since BitmapFactory returns null
     * for them.
     */
    public static Bitmap decodeBase64Bitmap(String base64ImageUrl) {
        Bitmap bitmap = null;
        try {
            byte[] decodedString = Base64Encoder.decode(base64ImageUrl);
            bitmap =
                    BitmapFactory.decodeByteArray(
                            decodedString, 0, decodedString.length);
        } catch (AppException e) {
        }
        return bitmap;
    }

    // Shows an error dialog with the given message
    public static void showErrorDialog(final Context context, final String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        // The no-internet title is added only when the context's class is named exactly
        // SettingsActivity. Subclasses and other screens get an untitled dialog.
        if (context.getClass().getSimpleName().equals("SettingsActivity")) {
            alertDialogBuilder.setTitle(context.getString(R.string.no_internet_connection));
        }

        alertDialogBuilder.setMessage(message);

        alertDialogBuilder
                .setCancelable(true)
                .setPositiveButton(
                        R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    final DialogInterface dialog,
                                    final int id) {

                                dialog.cancel();

                                AppLogger.info("showErrorMessage", "showErrorMessage class name:" + context.getClass().getSimpleName());
                                if (context.getClass().getSimpleName().equals("Signature")) {
                                }
                            }
                        });


        // show() comes before adjustDialogButtonSizes so the buttons exist when they are resized.
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();

        adjustDialogButtonSizes(dialog);
    }

    // Converts a dp value to pixels
    public static float convertDpToPixel(float dp, Context context) {
        // Scales by densityDpi over the 160 dpi baseline. At 480 dpi the factor is 3.0, so 10 dp
        // gives 30 px. The division is done in float, so densities that are not multiples of 160
        // keep their fraction.
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160.0F);
    }

    // The name the view code calls: the same dp-to-pixel conversion as convertDpToPixel.
    public static float dpToPx(float dp, Context context) {
        return convertDpToPixel(dp, context);
    }

    public static void showTitledDialog(final Context context, String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);

        alertDialogBuilder
                .setCancelable(true)
                .setPositiveButton(
                        R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });

        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();

        adjustDialogButtonSizes(dialog);
    }

    /**
     * Decodes the drawable to a Bitmap and Base64-encodes its PNG bytes. PNG is lossless, so the
     * quality argument of 100 has no effect. A resource BitmapFactory cannot decode, such as a
     * vector drawable, gives null, and compress then throws.
     */
    public static String encodeResourceToBase64(Context context, int drawableResId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableResId);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return Base64Encoder.encode(baos.toByteArray());
    }


    // The error message for server errors
    public static void showServerErrorDialog(final Context context, String errorResponse, final boolean shouldRetry) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        // Same SettingsActivity-only title rule as showErrorDialog.
        if (context.getClass().getSimpleName().equals("SettingsActivity")) {
            alertDialogBuilder.setTitle(context.getString(R.string.no_internet_connection));
        }

        String error_message = "";

        // The response must be JSON with an "error_code" string, which is looked up as a
        // string-resource name in the app package. A non-JSON body, a missing key or an unknown
        // name all reach the catch. For an unknown name getIdentifier returns 0, getString(0)
        // throws, and the generic message is shown.
        try {
            final JSONObject jsonObject = new JSONObject(errorResponse);

            error_message = jsonObject.getString("error_code");
            if (error_message != null) {
                Context c = context;
                int id = c.getResources().getIdentifier(error_message, "string", "com.zalvetra.zenvirel");

                alertDialogBuilder.setMessage(context.getResources().getString(id));
            } else {
                alertDialogBuilder.setMessage(context.getResources().getString(R.string.error_something_went_wrong));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            alertDialogBuilder.setMessage(context.getResources().getString(R.string.error_something_went_wrong));

        }

        alertDialogBuilder.setCancelable(true).setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            final DialogInterface dialog,
                            final int id) {

                        dialog.cancel();

                        AppLogger.info("showErrorMessage", "showErrorMessage class name:" + context.getClass().getSimpleName());
                        if (context.getClass().getSimpleName().equals("Signature")) {
                        }
                    }
                }
        );

        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();

        adjustDialogButtonSizes(dialog);
    }

    /**
     * Maps a numeric convert type, given as text, to its name: "0" original, "1" signed, "2"
     * draft, "4" pending, "7" template, "10" rs_creation. Other numbers throw RuntimeException and
     * non-numeric text throws NumberFormatException, so callers must pass only these values.
     */
    public static String getConvertTypeName(String convertType) {
        int type = Integer.parseInt(convertType);
        String typeName;
        switch (type) {
            case 0:
                typeName = "original";
                break;
            case 1:
                typeName = "signed";
                break;
            case 2:
                typeName = "draft";
                break;
            case 4:
                typeName = "pending";
                break;
            case 7:
                typeName = "template";
                break;
            case 10:
                typeName = "rs_creation";
                break;
            default:
                throw new RuntimeException("Unknown convert type");
        }
        return typeName;
    }

    public static void showOkDialog(final Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setCancelable(true);
        // OK only cancels the dialog, through dismissDialog.
        builder.setPositiveButton(R.string.ok, (dialogInterface, which) -> dismissDialog(dialogInterface, which));
        AlertDialog dialog = builder.create();
        dialog.show();
        adjustDialogButtonSizes(dialog);
    }

    /**
     * Normalizes r in place, so the caller's Rect is changed. Then converts its two corners from
     * page to screen coordinates for pageNum through the viewer and packs them into a RectF.
     */
    public static RectF toScreenRect(PDFViewCtrl pdfViewCtrl, Rect r, int pageNum) {
        r.normalize();
        double x1 = r.getX1(), y1 = r.getY1(), x2 = r.getX2(), y2 = r.getY2();

        double[] pt1 = pdfViewCtrl.convPagePtToScreenPt(x1, y1, pageNum);
        double[] pt2 = pdfViewCtrl.convPagePtToScreenPt(x2, y2, pageNum);

        return new RectF((float) pt1[0], (float) pt1[1], (float) pt2[0], (float) pt2[1]);
    }

    /**
     * restartInput makes the input method reconnect to the field's current state. The soft
     * keyboard is forced open only when the hardware keyboard is hidden, so a device with a
     * keyboard exposed does not get a second one on top.
     */
    public static void restartKeyboardInput(EditText input, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.restartInput(input);

        if (context.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * PNG keeps every pixel. The bitmap must be non-null and not recycled for compress to work.
     */
    public static String encodeBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();

        return Base64Encoder.encode(b);
    }


    /**
     * A plain notice: title, message and an OK button that closes it. Nothing is shown over a
     * missing or finishing activity.
     */
    public static AlertDialog showMessageDialog(final Activity activity, final String title, final String message) {
        // Unlike the other builders here, button sizes are not adjusted, and the shown dialog is
        // returned for the caller to keep or dismiss.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, (d, which) -> d.dismiss())
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Returns the shown dialog. OK cancels it and then logs out through dismissAndLogout, which
     * also finishes the activity. Cancelling with Back does not log out.
     */
    public static AlertDialog showLogoutDialog(final BaseCredentialsManager manager, final Activity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.ok, (dialogInterface, which) -> dismissAndLogout(manager, activity, dialogInterface, which));
        AlertDialog dialog = builder.create();
        dialog.show();
        adjustDialogButtonSizes(dialog);
        return dialog;
    }

    /**
     * The path must name a decodable image; otherwise decodeFile returns null and
     * encodeBitmapToBase64 throws NullPointerException.
     */
    public static String encodeFileToBase64(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return encodeBitmapToBase64(bitmap);
    }

    // To show a dialog in case of no mail app available
    public static void showNoMailAppDialog(Context context) {

        // Any failure while building or showing, such as a context that cannot host a window, is
        // printed and no dialog appears.
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

            alertDialogBuilder.setTitle(R.string.title_no_mail_app_found);
            alertDialogBuilder.setMessage(R.string.message_no_mail_app_found);

            alertDialogBuilder
                    .setCancelable(true)
                    .setPositiveButton(
                            R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        final DialogInterface dialog,
                                        final int id) {
                                    dialog.cancel();
                                }
                            });

            AlertDialog dialog = alertDialogBuilder.create();
            dialog.show();

            adjustDialogButtonSizes(dialog);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // To get scale independent pixels from application resource
    public static float getDpDimension(final Context context, final int componentId) {
        // getDimension returns pixels, and dividing by density turns them back into dp: a 14dp
        // resource at density 3.0 gives 42 / 3 = 14. adjustDialogButtonSizes passes this value to
        // setTextSize, which reads it as sp.
        return context.getResources().getDimension(componentId) /
                context.getResources().getDisplayMetrics().density;
    }


    public static void showDismissableDialog(final Activity activity, String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);

        alertDialogBuilder
                .setCancelable(true)
                .setPositiveButton(
                        R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // Both calls close the same dialog; the second has nothing left to
                                // close.
                                dialog.cancel();
                                dialog.dismiss();
                            }
                        });

        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();

        adjustDialogButtonSizes(dialog);
    }

    public static void sendSupportEmail(final Context context, String accountId) {
        // The body starts with blank lines and a separator, followed by the account ID, the app's
        // fixed version values, device maker, model, OS release and current plan.
        final StringBuilder bodyBuilder = new StringBuilder("\n\n\n--------------- \n");
        bodyBuilder.append("Paperapp account ID : ").append(accountId);
        bodyBuilder.append("\napp version :  ").append("14.6.0");
        bodyBuilder.append("\napp version code :  ").append(String.valueOf(140600000));
        bodyBuilder.append("\nphone manufacture : ").append(Build.MANUFACTURER);
        bodyBuilder.append("\nphone model : ").append(Build.MODEL);
        bodyBuilder.append("\nOS version : ").append(Build.VERSION.RELEASE);
        bodyBuilder.append("\ncurrent plan : ").append(SubscriptionPlans.getUserAccountType(context));

        // ACTION_SENDTO with a bare "mailto:" limits handlers to email apps. If starting the
        // chooser throws, the no-mail-app dialog is shown instead.
        final Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setData(Uri.parse("mailto:")); // only email apps should handle this
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@paperapp.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, "");
        i.putExtra(Intent.EXTRA_TEXT, bodyBuilder.toString());
        try {
            context.startActivity(Intent.createChooser(i, "Email:"));
        } catch (Exception ex) {
            ZenviRelUtils.showNoMailAppDialog(context);
        }

    }

    public static void observeContactTokens(LifecycleOwner viewLifecycleOwner, Context context, final ContactsViewModel contactsViewModel) {
        // The Google link state and the phone-contacts flag are read once, here, and captured by
        // the observer, so later changes to those preferences are not seen by it. The observer is
        // attached before fetchContactToken so the fetched result reaches
        // updateContactsLinkedPref. It stays attached for the owner's lifetime and handles later
        // emissions too.
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final String contactsRefreshToken = sharedPreferences.getString("GOOGLE_CONTACTS_REFRESH_TOKEN", "");

        final boolean isLinked = !TextUtils.isEmpty(contactsRefreshToken);
        // Phone contacts count only when READ_CONTACTS is granted and the PHONE_CONTACTS_ENABLED
        // preference is true.
        final boolean phoneContactsEnabled = PermissionHelper.instance.hasPermission(context, Manifest.permission.READ_CONTACTS) && sharedPreferences.getBoolean("PHONE_CONTACTS_ENABLED", false);

        contactsViewModel.getTokenDetailsState().observe(viewLifecycleOwner, (result -> {
            updateContactsLinkedPref(sharedPreferences, isLinked, phoneContactsEnabled, (Result) result);
        }));

        contactsViewModel.fetchContactToken();
    }

    public static void sendEmail(final Context context, String emailSubject, final String destinationEmail) {
        final Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setData(Uri.parse("mailto:")); // only email apps should handle this
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{destinationEmail});
        i.putExtra(Intent.EXTRA_SUBJECT, emailSubject);

        // Checks that a mail app can handle the intent before starting the chooser, and shows the
        // no-mail-app dialog when none can. No body is attached, unlike sendSupportEmail.
        if (i.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(i, "Email:"));
        } else {
            ZenviRelUtils.showNoMailAppDialog(context);
        }
    }

    public static void saveUserDetails(BaseCredentialsManager manager, Context context, UserDetails userDetails) {
        try {
            // Every field goes into one editor applied at the end. If an exception is thrown
            // part-way, none of the fields are written; the session is cleared and the app
            // restarts at LaunchActivity. Every value dereferenced here must therefore be
            // non-null: a null paid flag, for example, throws and takes that path.
            final SharedPreferences.Editor sharedPref =
                    PreferenceManager.getDefaultSharedPreferences(context).edit();

            sharedPref.putString("UserId", userDetails.getId());

            final String firstName = userDetails.getFirstName();
            // A first name of the literal "null" in any case is stored as "". A null first name is
            // stored as null, while a null last name becomes "".
            sharedPref.putString("SessionUserName", (firstName != null ? firstName : "").equalsIgnoreCase("null")
                    ? ""
                    : firstName);
            final String lastName = userDetails.getLastName() != null
                    ? userDetails.getLastName()
                    : "";
            sharedPref.putString("SessionUserLastName", lastName.equalsIgnoreCase("null")
                    ? ""
                    : lastName);

            // Missing counts default to 0 for credits and signed files, and to -1 for remaining RS
            // count. Missing booleans default to false.
            sharedPref.putInt("PREFS_CREDITS_KEY", userDetails.getDocumentCredits() == null
                    ? 0
                    : userDetails.getDocumentCredits());

            sharedPref.putString("PREFS_CREATED_TIME", userDetails.getCreatedTime());
            // Any paid value other than "0", including "", marks the user as paid.
            sharedPref.putBoolean("PREFS_PAIDUSER_KEY", !userDetails.isPaid().equals("0"));
            sharedPref.putString("PREFS_SUBEXPIRY_KEY", userDetails.getSubscriptionExpiryTime());
            sharedPref.putBoolean(
                    "PREFS_SUBEXPIRY_STATUS", isExpired(userDetails.getSubscriptionExpiryTime()));

            // Account type and plan family are lower-cased with Locale.ENGLISH, so the result does
            // not depend on locale-specific casing rules. Null stays null.
            sharedPref.putString(
                    "PREFS_ACCOUNT_TYPE",
                    userDetails.getAccountType() == null
                            ? null
                            : userDetails.getAccountType().toLowerCase(Locale.ENGLISH)
            );
            sharedPref.putString("PREFS_SUBSCRIPTION_STATUS", userDetails.getSubscriptionStatus());
            sharedPref.putBoolean(
                    "PREFS_IS_ORIGINAL_RS_ALLOWED_KEY",
                    userDetails.isOriginalRsAllowed() != null && Boolean.TRUE.equals(userDetails.isOriginalRsAllowed())
            );
            sharedPref.putBoolean(
                    "PREFS_IS_ORIGINAL_SS_ALLOWED_KEY",
                    userDetails.isOriginalSsAllowed() != null && Boolean.TRUE.equals(userDetails.isOriginalSsAllowed())
            );
            sharedPref.putInt(
                    "PREFS_REMAINING_RS_COUNT",
                    userDetails.getRemainingRsCount() == null ? -1 : userDetails.getRemainingRsCount()
            );

            sharedPref.putString(
                    "PREFS_PLAN_FAMILY",
                    userDetails.getPlanFamily() != null ? userDetails.getPlanFamily().toLowerCase(Locale.ENGLISH) : null
            );
            sharedPref.putInt("PREFS_BILLING_CYCLE",
                    SubscriptionPlans.billingCycleMonths(userDetails.getBillingCycle())
            );
            sharedPref.putInt(
                    "PREFS_SIGNED_FILES_COUNT",
                    userDetails.getSignedFileCount() == null ? 0 : userDetails.getSignedFileCount()
            );

            // Auto-renew is on only for the text "1", via isFlagSet.
            sharedPref.putBoolean("PREFS_IS_AUTO_RENEW", isFlagSet(userDetails.isAutoRenew()));

            sharedPref.putBoolean(
                    "PREFS_IS_ELIGIBLE_FOR_ANNUAL_PLAN_TRIGGER",
                    userDetails.getEligibleForYearlyPlan() != null && userDetails.getEligibleForYearlyPlan()
            );

            sharedPref.apply();

        } catch (Exception ex) {
            ex.printStackTrace();

            // Re-authenticate
            clearSessionAndRestart(manager, context);
        }
    }

    /**
     * Builds "attachment_<dd-MMM-yyyy>_<HHmm>" from one Date, so both parts describe the same
     * instant. The month abbreviation follows the default locale.
     */
    public static String generateDefaultFileName() {
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MMM-yyyy");
        final SimpleDateFormat timeFormatter = new SimpleDateFormat("HHmm");
        final Date date = new Date();
        String documentFileName = "attachment_" + dateFormatter.format(date) + "_" + timeFormatter.format(date);
        AppLogger.debug("ZenviRelLog", "constructing the name of the file locally due to original name not being available:" + documentFileName);
        return documentFileName;
    }

    public static int getBackArrowIcon(Context context) {
        // In right-to-left layouts the forward arrow points toward the start edge, so it is
        // returned in place of the back arrow.
        final boolean isRtl = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        return isRtl ? R.drawable.ic_arrow_forward : R.drawable.ic_arrow_back;
    }

    /**
     * Fetches contact tokens once through a new ContactTokenRepository. On success it saves them
     * through the view model and observes the save result with a no-op observer tied to
     * viewLifecycleOwner. A null context returns before anything is created.
     */
    public static void loadContactTokens(LifecycleOwner viewLifecycleOwner, Context context, final ContactsViewModel contactsViewModel) {
        if (context == null) {
            return;
        }

        final ContactTokenRepository repository = new ContactTokenRepository(context);
        // Local to this call and disposed after success or error, so each call owns and releases
        // its own subscription.
        final CompositeDisposable compositeDisposable = new CompositeDisposable();

        compositeDisposable.add(
                (io.reactivex.disposables.Disposable) repository.fetchContactTokens()
                        .subscribeWith(new DisposableSingleObserver() {
                            // The observer is raw-typed, so onSuccess receives Object and casts it
                            // to ContactTokenDetails; any other type throws ClassCastException. An
                            // error only disposes and leaves the view model untouched.
                            @Override
                            public void onError(Throwable e) {
                                compositeDisposable.dispose();
                            }

                            public void handleTokenDetails(ContactTokenDetails tokenDetails) {
                                contactsViewModel.saveContactToken(tokenDetails).observe(viewLifecycleOwner, result -> ignoreResult((Result) result));
                                compositeDisposable.dispose();
                            }

                            @Override
                            public void onSuccess(Object tokenDetails) {
                                handleTokenDetails((ContactTokenDetails) tokenDetails);
                            }
                        }));
    }

    /**
     * No-op target for the save-result observer.
     */
    private static void ignoreResult(Result result) {
    }

    //To get the app version name
    public static String getAppVersionName(final Context context) {
        // Looks up the app's fixed package name. On NameNotFoundException or any other failure the
        // trace is printed and "" is returned.
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo("com.zalvetra.zenvirel", 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    // To fetch the android device id
    public static String getAndroidId(Context context) {
        // Reads the ANDROID_ID secure setting. On Android 8.0 and later its value differs per app
        // signing key and per user.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String processString(final String string) {
        String processedString = null;
        try {
            // Encodes the string's bytes, taken in the platform default charset, with TextEncoder
            // and reads the result back as UTF-8. A null input or an encoding failure is printed
            // and gives null.
            processedString = new String(TextEncoder.encode(string.getBytes()), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processedString;
    }

    /**
     * Returns -1 for a null, non-numeric or past expiry, given in Unix seconds. For a future
     * expiry it truncates the millisecond gap to whole days and adds one, so the expiry day itself
     * counts: 10 minutes ahead gives 1, 36 hours ahead gives 2.
     */
    public static long getDaysUntilExpiry(String subscriptionExpiryTime) {
        long diffInDays = -1;
        if (subscriptionExpiryTime != null) {
            try {
                long expiryTime = Long.parseLong(subscriptionExpiryTime);
                Date expiryDate = new Date(expiryTime * 1000L);

                Date currentDate = Calendar.getInstance().getTime();
                // The gap is taken as an absolute value, but the before() check below keeps only
                // future expiries, so a past expiry never yields a positive count.
                long diff = Math.abs(currentDate.getTime() - expiryDate.getTime());

                if (currentDate.before(expiryDate)) {
                    diffInDays =
                            1 + TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                }
            } catch (Exception ex) {
            }
        }

        return diffInDays;
    }

}
