/*
 * Shared helpers for the login and register screens, all working through one static Activity that
 * the constructor sets. On a successful login, handleLoginSuccess stores the session in default
 * shared preferences, registers analytics super properties and identities, and clears referral
 * keys. It then either sends the user to email verification, or starts background sync services
 * and opens the home screen before clearing the static activity. doLoginOrRegister chooses between
 * login and registration by whether an access token is present, and hands the parameters to Login
 * or Register. Files shared from other apps are named from their content provider, copied into
 * private storage and flagged on UserHome, so the home screen imports them after login.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import app.documents.PdfStorage;
import app.prefs.SecurePreferences;
import app.util.MimeTypeUtils;
import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.file_service.FetchFilesService;
import com.zalvetra.zenvirel.model.remote.user.AccessTokenResponse;
import com.zalvetra.zenvirel.presentation.viewmodel.token.AuthenticationViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.user.UserDetailsViewModel;
import com.zalvetra.zenvirel.transaction.TransactionServiceKt;
import com.zalvetra.zenvirel.util.DeviceUtils;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.settings.v2.Helper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.branch.referral.Branch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Util class with Common methods to be used by both Login and Register Activity
 */
public class LoginRegisterUtil {
    /**
     * The activity every static method acts on. Because the constructor assigns it, the most
     * recently built instance wins for all callers. handleLoginSuccess sets it to null after
     * opening the home screen, and setLockScreenOrientation then returns early until a new
     * instance is built.
     */
    static Activity context;


    /**
     * Writes the shared static field rather than a per-instance one.
     */
    public LoginRegisterUtil(Activity context) {
        this.context = context;
    }

    /**
     * Does nothing unless the static activity is set and not finishing. parameters must be
     * non-null because login_source is read from it; extras may be null.
     */
    public static void handleLoginSuccess(String se_user_name, String se_user_pass, Bundle extras, HashMap<String, String> parameters) {
        if (context != null && !context.isFinishing()) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

            SharedPreferences.Editor edit = preferences.edit();
            edit.putString("SessionUser", se_user_name);
            saveSessionEmail(context, se_user_name);
            edit.putString("UserPassword", se_user_pass);
            // Writes the flag back with its current value, or false when absent, so this edit
            // keeps it as it is.
            edit.putBoolean("is_whats_new_450_shown", preferences.getBoolean("is_whats_new_450_shown", false));
            edit.apply();

            int daysSinceApkInstall = 0;
            try {
                PackageManager packageManager = context.getPackageManager();
                // firstInstallTime is in epoch milliseconds; if the package lookup fails, the day
                // count stays 0.
                long firstInstallTime = packageManager.getPackageInfo("com.zalvetra.zenvirel", 0).firstInstallTime;
                daysSinceApkInstall = getNumberOfDays(firstInstallTime);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The stored value is read as seconds, hence the multiply by 1000 below. When absent
            // it becomes 0, which getNumberOfDays turns into 0 days.
            long creationTime = Long.parseLong(preferences.getString("PREFS_CREATED_TIME", "0"));

            String accountType = CreditsManager.getUserAccountType(context);
            Map<String, Object> eventSuperProperties = new HashMap<>();
            eventSuperProperties.put("user_type", accountType);
            eventSuperProperties.put("plan", CreditsManager.getMixpanelUserAccountType(context));
            eventSuperProperties.put("Platform","Android_GP");
            eventSuperProperties.put("Days Since Install",String.valueOf(daysSinceApkInstall));
            eventSuperProperties.put("days_since_registration",getNumberOfDays(creationTime * 1000));

            // Super properties are attached by Mixpanel to every event tracked afterwards.
            MixpanelEventLog.logEventSuperProperty(context, eventSuperProperties);

            //passing user ID to crashlytics
            String userId = PreferenceManager.getDefaultSharedPreferences(context).getString("UserId", "");
            // The user ID is an empty string when no UserId has been stored.
            FirebaseCrashlytics.getInstance().setUserId(userId);
            FirebaseCrashlytics.getInstance().setCustomKey("email",se_user_name);
            MixpanelEventLog.logIdentify(context, se_user_name);
            Map<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("user_type", accountType);
            eventProperties.put("plan", CreditsManager.getMixpanelUserAccountType(context));
            eventProperties.put("user_email", se_user_name);

            // The second registration adds the email and repeats type and plan. The flag below
            // records that the email super property is set, and checkUserEmailSuperPropertyExists
            // reads it.
            MixpanelEventLog.logEventSuperProperty(context, eventProperties);
            // The editor is reused after apply; each later apply writes only the new changes.
            edit.putBoolean("pref_user_email_super_property", true);
            edit.apply();
            eventProperties.clear();

            //log Email ID with the events tracker
            SignEasyEventsTracker.INSTANCE.track("Email",se_user_name);

            String userid = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString("UserId", "");

            SignEasyEventsTracker.INSTANCE.track("Identity", userid);
            // The two recognized provider values are kept as they are, any other non-null value
            // becomes "email", and a missing value becomes an empty string. The result is stored
            // under login_source below.
            String source = parameters.get("login_source");
            if (source != null) {

                if (source.equals("google")) {
                    source = "google";
                } else if (source.equals("facebook")) {
                    source = "facebook";
                } else {
                    source = "email";
                }

            } else {
                source = "";
            }


            SignEasyEventsTracker.INSTANCE.logEventLoginSuccess(context);

            edit.putString("login_source", source);
            edit.apply();
            Branch.getInstance().setIdentity(se_user_name);
            // Removes the stored referral code and identity once the user has logged in.
            obliterateAnyReferralValues();
            // The flag defaults to true, so a missing flag counts as verified. The verification
            // path clears the task but neither finishes the activity nor clears the static field.
            if (!preferences.getBoolean("PREFS_IS_EMAIL_VERIFIED", true)) {
                Intent intent = new Intent(context, VerifyEmailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("after_signup", true);
                context.startActivity(intent);
            } else {
                CreditsManager.startCreditUpdate(context);
                Helper helper = new Helper(context);
                helper.refreshSettingsInBackground();
                Intent intent = new Intent(context, HomeActivity.class);
                intent.putExtra("landing_source", "login");
                if (extras != null) {
                    // The deep link is forwarded as intent data for the home screen.
                    Uri uri = (Uri) extras.get("DEEPLINKING_URL");
                    if (uri != null) {
                        intent.setData(uri);
                    }
                }
                // A failure to start a service is only printed, so navigation still happens; a
                // throw skips the starts that follow it in this block.
                try {
                    context.startService(new Intent(context, FetchFilesService.class).setAction("ACTION_FETCH_FILES"));
                    context.startService(new Intent(context, ReferralIntentService.class).setAction(ReferralIntentService.ACTION_GET_REFERRAL_DETAILS));
                    context.startService(new Intent(context, SignatureSyncService.class).setAction("ACTION_SYNC_SIGNATURE_NORMAL"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                TransactionServiceKt.Companion.enqueue(context.getApplication());


                // saveAndProcessFile sets this when a shared file was copied before login.
                // Resetting it here makes the import happen once, with the stored file name passed
                // to home.
                if (UserHome.isFileImportNeeded) {
                    UserHome.isFileImportNeeded = false;
                    intent.putExtra("DocImport", true);
                    intent.putExtra("FileOpen", UserHome.importFileName);
                    intent.putExtra("source", "open_with_signeasy");
                    intent.putExtra("DocImportFrom", "open_with_signeasy");

                    context.startActivity(intent);
                    context.finish();
                } else if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("SessionValid", true)) {
                    Intent intent1 = new Intent(context, LaunchActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(intent1);

                    context.finish();
                } else {
                    context.startActivity(intent);
                    context.finish();
                }
                // Drops the activity reference once navigation is done.
                context = null;
            }
        }
    }

    /** The signed-in address, where the current screens (lists, uploads) read the session's user. */
    static void saveSessionEmail(Context context, String email) {
        // Failures of the secure store go to Crashlytics and are swallowed, so login continues
        // even if the email is not saved.
        try {
            new SecurePreferences(context, PreferenceManager.getDefaultSharedPreferences(context)).setUserEmail(email);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Returns the whole days from dt (epoch milliseconds) until now, truncated, or 0 when dt is 0.
     * Example: 36 hours ago is 129,600,000 ms, and 129,600,000 / 86,400,000 = 1.5, which truncates
     * to 1. A dt in the future gives 0 or a negative count.
     */
    static int getNumberOfDays(long dt) {
        if (dt == 0) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String str = format.format(new Date(dt));
        int numberOfDays = (int) ((System.currentTimeMillis() - dt) / AlarmManager.INTERVAL_DAY);
        Log.v("ZenviRelLog", "::: Number of days: " + numberOfDays);
        return numberOfDays;
    }


    /**
     * Copies the stream into the private file for filename, then has PdfStorage copy that file
     * into its temp directory. Any exception returns false. Both streams are closed in finally,
     * including the caller's input stream.
     */
    static boolean saveFile(InputStream fis, String filename, PdfStorage originalFileHelper) {

        FileOutputStream fs = null;

        try {
            String phyisicalFile = originalFileHelper.getPrivateFile(filename).getAbsolutePath();
            File savedFile = new File(phyisicalFile);
            fs = new FileOutputStream(phyisicalFile);

            byte[] buffer = new byte[1024];
            int len = 0;
            // read returns -1 at end of stream; the loop also stops on a read of 0.
            while ((len = fis.read(buffer)) > 0) {
                fs.write(buffer, 0, len);
            }
            originalFileHelper.copyToTempDirectory(filename, savedFile);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // A close failure is reported as an IOException to Crashlytics and does not change the
            // return value.
            try {
                if (fs != null) {
                    fs.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(new IOException("exception on closing stream  : " + ex.getLocalizedMessage()));
            }
        }
    }

    /**
     * The static activity must be a LoginRegisterActivity, because failures call its
     * moveToDashBoardOnFailure and return. On success it sets the UserHome import fields that
     * handleLoginSuccess later reads, opens the home action and finishes this screen.
     */
    static void saveAndProcessFile(Uri fileURI, String fileName, PdfStorage originalFileHelper) {
        Log.v("", ":::Save and proccess file nmae: " + fileName);
        try {
            String authorityValue = fileURI.getEncodedAuthority();
            // For authorities containing "google", the given name is replaced by the provider's
            // display name, which may be null if that lookup fails.
            if (authorityValue.contains("google")) {
                String fileNameFromUri = getContentName(context.getContentResolver(), fileURI);
                fileName = fileNameFromUri;
            }


            // openInputStream may throw or return null; both cases lead to
            // moveToDashBoardOnFailure.
            InputStream fis = context.getContentResolver().openInputStream(fileURI);
            if (fis == null || !saveFile(fis, fileName, originalFileHelper)) {
                ((LoginRegisterActivity) context).moveToDashBoardOnFailure();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ((LoginRegisterActivity) context).moveToDashBoardOnFailure();
            return;
        }

        // Opened by action string rather than by class, with the import extras mirroring the
        // UserHome fields.
        Intent i = new Intent("zenvirel.home");
        UserHome.isFileImportNeeded = true;
        UserHome.importFileName = fileName;
        UserHome.importFileFrom = "open_with_signeasy";
        UserHome.importFileSource = "open_with_signeasy";
        Log.v("", ":::importFileName::" + fileName);
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        i.putExtra("DocImport", true);
        i.putExtra("FileOpen", fileName);
        context.startActivity(i);
        context.finish();
    }

    /**
     * Takes the last segment of the URI string as the name, falls back to a generated attachment
     * name when it is empty, then appends an extension from the MIME type. Returns null after
     * reporting if anything throws.
     */
    static String getFileName(ContentResolver resolver, Uri uri) {
        String fileName = null;
        try {
            String uriPath = uri.toString();
            File file = new File(uriPath);
            String name = file.getName();
            if (TextUtils.isEmpty(name)) {
                name = ZenviRelUtil.getAttachmentName();
            }
            fileName = MimeTypeUtils.appendExtension(name, resolver.getType(uri));
        } catch (Exception ex) {
            triggerException("file name retrieval : " + uri);
        }
        return fileName;
    }

    /**
     * Reports only when DeviceUtils.hasMarshmallow is true and the referrer host is not this app's
     * package. A null referrer throws inside the try and is only printed.
     */
    private static void triggerException(final String message) {
        if (DeviceUtils.hasMarshmallow()) {
            try {
                String callingapp = context.getReferrer().getHost();
                if (!callingapp.equalsIgnoreCase("com.zalvetra.zenvirel")) {
                    FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("calling app : " + callingapp + " Exception type : "
                            + message));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Opens ForgotPassword with the email prefilled; the static activity must be set.
     */
    public static void forgotPassword(String emailId) {
        Intent intent = new Intent(context, ForgotPassword.class);
        intent.putExtra("email", emailId);
        context.startActivity(intent);
    }

    /**
     * true holds the screen in its current orientation while a request runs, so a rotation cannot
     * recreate the screen; false gives rotation back: portrait on phones, the sensor on tablets.
     * Does nothing once the login screen is gone.
     */
    public static void setLockScreenOrientation(boolean lock) {
        if (context == null) {
            return;
        }
        if (lock) {
            // The sensor variants still allow a 180-degree flip within the held orientation.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        } else if (context.getResources().getBoolean(R.bool.isTablet)) {
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static void registrationParametersAndExecuteAsync(HashMap<String, String> parameters, final Activity activity, final AuthenticationViewModel authenticationViewModel) {
        // Register gets the parameters built by doLoginOrRegister.
        Register mRegister = new Register(false, activity, parameters);
        mRegister.execute();
    }

    public static void loginParametersAndExecuteAsync(HashMap<String, String> parameters, Activity activity, final Bundle extras, final SharedPreferences sharedPreferences,
                                                      final UserDetailsViewModel userDetailsViewModel) {
        // Login sends the request using the given preferences and user details view model.
        Login mLogin = new Login(parameters, activity, extras);
        mLogin.login(sharedPreferences, userDetailsViewModel);
    }

    public static void GetGoogleAccessTokenAsync(Activity activity, String login_source, String SE_APPLICATION_KEY, Uri redirect_url, String CALLER_PLATFORM, final UserDetailsViewModel userDetailsViewModel, final AuthenticationViewModel authenticationViewModel, final SharedPreferences sharedPreferences) {
        new GetGoogleAccessToken(activity, login_source, SE_APPLICATION_KEY, redirect_url, CALLER_PLATFORM, userDetailsViewModel, authenticationViewModel, sharedPreferences).execute();
    }

    /**
     * register == 0 makes user_name required. user_name (in that case), mail_id and pwd must be
     * present, or equals throws NullPointerException. Returns false at the first failed check:
     * empty name, then empty or invalid email, then empty password.
     */
    public static boolean doValidate(HashMap<String, String> request, Activity activity, int register) {
        if (register == 0) {
            if (request.get("user_name").equals("")) {
                String emptyNameErrorMessage = activity.getResources().getString(R.string.signin_activity_error_empty_name);
                return false;
            }
        }


        String email = request.get("mail_id");
        if (email.equals("") || !ZenviRelUtil.checkEmailValidity(email)) {
            String incorrectEmailErrorMessage = activity.getResources().getString(R.string.signin_activity_error_incorrect_email);
            return false;
        }


        else if (request.get("pwd").equals("")) {
            String incorrectPasswordErrorMessage = activity.getResources().getString(R.string.signin_activity_error_wrong_password);
            return false;
        }
        return true;

    }

    /**
     * Asks the provider for the display name, falling back to the "title" column. It keeps only
     * the last path segment, uses "document" for an empty name, "." or "..", and appends an
     * extension from the MIME type. Returns null only when an exception reaches the outer catch.
     */
    public static String getContentName(ContentResolver resolver, Uri uri) {
        Cursor cursor = null;
        String name = null;
        try {
            cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME, "title"}, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    if (name == null) {
                        name = cursor.getString(cursor.getColumnIndex("title"));
                    }
                }
                if (cursor == null) {
                    // A null cursor is reported but not fatal; the name then falls back to
                    // "document".
                    triggerException("cursor null : " + uri);
                }
            } catch (IllegalStateException ise) {
                FirebaseCrashlytics.getInstance()
                        .recordException(new IllegalStateException("Illegal state exception : " + uri + " cursor data : " + cursor.isAfterLast()));
                triggerException("Illegal state : " + uri);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (name != null) {
                // Example: "../x/report.pdf" becomes "report.pdf", so only the last path segment
                // remains.
                name = new File(name).getName();
            }
            if (TextUtils.isEmpty(name) || name.equals(".") || name.equals("..")) {
                name = "document";
            }

            //getting the mime type
            String mimeType = null;
            try {
                // If the MIME lookup fails, the type stays null and is passed to appendExtension
                // as such.
                mimeType = resolver.getType(uri);
            } catch (Exception ex) {
                triggerException("mime type invalid : " + uri);
            }
            return MimeTypeUtils.appendExtension(name, mimeType);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("Login Register util : failure in getting filename : " +
                    "GetContentNameMethod()" + ex.getLocalizedMessage()));
            return null;
        }
    }

    /**
     * context must be an Activity, since both branches cast it. With a non-empty access token, the
     * token and password are written synchronously with commit before login starts. Otherwise a
     * registration is built. Any exception, including a null access_token object, is printed and
     * no request starts.
     */
    public static void doLoginOrRegister(AccessTokenResponse access_token, String source, String grant_type, String emailId, String password, Context context, Bundle extras, SharedPreferences sharedPreferences, UserDetailsViewModel userDetailsViewModel, AuthenticationViewModel authenticationViewModel) {
        HashMap<String, String> parameters = new HashMap<>();
        try {
            parameters.put("mail_id", emailId);
            parameters.put("se_version", ZenviRelUtil.getCurrentApplicationVersion(context));

            if (!TextUtils.isEmpty(access_token.getAccess_token())) {
                parameters.put("login_source", source);
                parameters.put("pwd", password);
                sharedPreferences.edit().putString("access_token", access_token.getAccess_token()).commit();
                sharedPreferences.edit().putString("UserPassword", password).commit();
                loginParametersAndExecuteAsync(parameters, (Activity) context, extras, sharedPreferences, userDetailsViewModel);
            } else {
                // Only registrations carry a referral code, and only when extras hold one.
                if (extras != null && extras.containsKey("referral_code")) {
                    String referralCode = extras.getString("referral_code");
                    parameters.put("referral_code", referralCode);
                }


                parameters.put("access_token", grant_type);
                parameters.put("login_source", source);
                // Registration sends a random UUID, encoded and hashed with SHA-256, as pwd, while
                // the passed password is what goes into UserPassword.
                parameters.put("pwd", ZenviRelUtil.toSHA256String(ZenviRelUtil.getEncodedParam(UUID.randomUUID().toString())));
                // The name comes from REGISTER_USERS_NAME, or an empty string when it is absent.
                parameters.put("user_name", sharedPreferences.getString("REGISTER_USERS_NAME", ""));
                sharedPreferences.edit().putString("UserPassword", password).commit();
                registrationParametersAndExecuteAsync(parameters, (Activity) context, authenticationViewModel);
            }
        } catch ( Exception ex ) {
            ex.printStackTrace();
        }
    }


    /**
     * Uses the static activity for preferences, so it must be set; missing keys are simply ignored
     * by remove.
     */
    public static void obliterateAnyReferralValues() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("signup_referrer_code");
        editor.remove("signup_referrer_identity");
        editor.apply();
    }

}
