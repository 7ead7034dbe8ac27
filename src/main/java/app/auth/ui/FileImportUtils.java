/*
 * Helpers that record a signed-in user's session, name content URIs, and copy an opened file into
 * app storage before handing off to the home screen. saveUserSession writes session flags to
 * preferences and sends identity and login events to analytics. openFileInApp resolves a file
 * name, through getDisplayName for matching authorities, trims any path with baseName, copies the
 * stream through copyStreamToFile and then starts the home intent whether or not the copy worked.
 * Failures are mostly caught and reported to Crashlytics or printed, not rethrown.
 */
package app.auth.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import kotlin.text.StringsKt;

import com.zalvetra.zenvirel.UserHome;
import com.zalvetra.zenvirel.model.remote.user.UserDetails;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import app.analytics.AnalyticsTracker;
import app.documents.PdfStorage;
import app.prefs.SecurePreferences;
import app.ui.AppConfig;
import app.ui.AppLogger;
import app.ui.MixpanelTracker;
import util.BuildInfo;
import app.util.ZenviRelUtils;
import app.util.MimeTypeUtils;

public final class FileImportUtils {
    public static final FileImportUtils INSTANCE = new FileImportUtils();

    private FileImportUtils() {
    }

    /**
     * Does nothing when the activity is null or finishing. One editor is reused across several
     * apply() calls; a put made after an apply() only persists at the next apply(), which is why
     * the method ends with one.
     */
    public static void saveUserSession(Activity activity, UserDetails userDetails, String auth, SharedPreferences sharedPreference, SecurePreferences encryptedSharedPreferenceManager, boolean isSignUp, String loginRegisterEventSource) {
        if (activity != null && !activity.isFinishing()) {
            String strEmail = userDetails.getEmail();
            String strCompany = userDetails.getCompany();
            String strName = ZenviRelUtils.concatNonEmpty(userDetails.getFirstName(), userDetails.getLastName());
            SharedPreferences.Editor e = sharedPreference.edit();
            // The email goes to the encrypted store as well as to the plain SessionUser key.
            encryptedSharedPreferenceManager.setUserEmail(strEmail);
            // The launcher and the older screens take a stored session from SessionValid.
            e.putBoolean("SessionValid", true);
            // and the signatures' files and their sync take the user from SessionUser.
            e.putString("SessionUser", strEmail);
            boolean isWhatsNewShown = sharedPreference.getBoolean("is_whats_new_450_shown", false);
            e.putBoolean("is_whats_new_450_shown", isWhatsNewShown);
            e.apply();
            String id = userDetails.getId();
            if (id != null) {
                FirebaseCrashlytics.getInstance().setUserId(id);
            }
            e.putBoolean("pref_user_email_super_property", true);
            // On sign-up these flags record a missing full name, and a missing company when the
            // email counts as corporate.
            if (isSignUp) {
                if (TextUtils.isEmpty(strName)) {
                    e.putBoolean("SessionUserFullName", true);
                }
                if (TextUtils.isEmpty(strCompany) && ZenviRelUtils.isCorporateEmail(strEmail)) {
                    e.putBoolean("SessionUserCompanyName", true);
                }
            }

            e.apply();
            if (!TextUtils.isEmpty(strName)) {
                AnalyticsTracker.instance.setNameAndOccupation(activity, strName, "");
            }
            if (!TextUtils.isEmpty(strCompany)) {
                AnalyticsTracker.instance.setCompanyDetails(activity, strCompany, "");
            }

            // The provider name derived from auth is saved as source here and as login_source at
            // the end.
            String source = ZenviRelUtils.getAuthProvider(auth);
            e.putString("source", source).apply();
            MixpanelTracker.identify(activity, strEmail);
            String createdTime = userDetails.getCreatedTime();
            // Seconds to milliseconds: a created time of "120" becomes 120000, a null time gives
            // 0, and a non-numeric one throws NumberFormatException out of this method.
            long createdTimeMillis = 1000L * (createdTime != null ? Long.parseLong(createdTime) : 0L);
            AnalyticsTracker.instance.trackTimestampedEvent(activity, loginRegisterEventSource, strEmail, createdTimeMillis);
            AnalyticsTracker.instance.trackUserProperties(activity, sharedPreference, strEmail);
            // Registration events fire only on sign-up and when auth differs, case-sensitively,
            // from the configured database name.
            if (!StringsKt.equals(auth, AppConfig.Companion.getInstance().getDatabaseName(), false) && isSignUp) {
                AnalyticsTracker.instance.trackRegistrationSuccess(activity, source, strEmail);
                AnalyticsTracker.instance.trackEmailVerificationSucceeded(activity);
            }

            AnalyticsTracker.instance.trackLoginSuccess(activity, source);
            e.putString("login_source", source);
            e.apply();
        }
    }

    /**
     * Asks the resolver for the display name, falls back to the title column, strips any leading
     * path and appends an extension from the URI's MIME type, using "document" when neither column
     * gives a name. Returns null for a null URI, or when the query throws, after reporting to
     * Crashlytics.
     */
    public static String getDisplayName(Activity context, ContentResolver resolver, Uri importUri) {
        if (importUri == null) {
            return null;
        } else {
            Cursor cursor = null;
            String cursorDisplayName = null;
            String cursorTitle = null;

            try {
                cursor = resolver.query(importUri, new String[]{"_display_name", "title"}, (String)null, (String[])null, (String)null);
                if (cursor != null && cursor.moveToFirst()) {
                    int cursorDisplayNameIndex = cursor.getColumnIndex("_display_name");
                    // A column missing from the cursor gives index -1 and counts as no value; a
                    // name of "a/b/report.pdf" becomes "report.pdf".
                    cursorDisplayName = cursorDisplayNameIndex >= 0 ? baseName(cursor.getString(cursorDisplayNameIndex)) : null;
                    if (cursorDisplayName == null) {
                        int cursorTitleIndex = cursor.getColumnIndex("title");
                        cursorTitle = cursorTitleIndex >= 0 ? baseName(cursor.getString(cursorTitleIndex)) : null;
                        cursorDisplayName = cursorTitle;
                    }
                }

                // A null cursor still yields a name, built from the "document" fallback, but is
                // logged first.
                if (cursor == null) {
                    INSTANCE.logUnexpectedCaller(context, "cursor null : " + importUri);
                }

                return MimeTypeUtils.appendExtension(cursorDisplayName != null ? cursorDisplayName : "document", resolver.getType(importUri));
            } catch (Exception exception) {
                FirebaseCrashlytics.getInstance().recordException(new Exception("Login Register util : failure in getting filename : GetContentNameMethod()" + exception.getLocalizedMessage()));
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }
        }
    }

    /**
     * Takes the last path segment of the URI's string form, or a generated default when that is
     * empty, and appends an extension from the MIME type. On an exception it logs and returns
     * null, because filename is only assigned once the whole expression succeeds.
     */
    public static String getFileName(Activity context, ContentResolver resolver, Uri importUri) {
        if (importUri == null) {
            return null;
        } else {
            String filename = null;

            try {
                File file = new File(importUri.toString());
                String name = file.getName();
                filename = MimeTypeUtils.appendExtension(TextUtils.isEmpty(name) ? ZenviRelUtils.generateDefaultFileName() : name, resolver.getType(importUri));
                return filename;
            } catch (Exception exception) {
                INSTANCE.logUnexpectedCaller(context, "file name retrieval : " + importUri);
                return filename;
            }
        }
    }

    /**
     * Does nothing for a null URI. Otherwise it copies the content into private storage, stores
     * the import details in UserHome's static fields, starts the home action limited to this
     * package and finishes the calling activity; copy failures are only printed, so the hand-off
     * still happens.
     */
    public static void openFileInApp(Activity context, Uri importUri, String importFileName, PdfStorage originalFileHelper) {
        if (importUri != null) {
            AppLogger.d("", ":::Save and proccess file nmae: " + importFileName);

            try {
                String encodedAuthority = importUri.getEncodedAuthority();
                // Files from Google providers take their name from the content resolver.
                if (encodedAuthority != null && StringsKt.contains(encodedAuthority, "google", false)) {
                    ContentResolver contentResolver = context.getContentResolver();
                    importFileName = getDisplayName(context, contentResolver, importUri);
                }

                // Keeps only the last path component; a name such as ".." or one ending in "/"
                // falls back to a generated default.
                if (importFileName != null) {
                    String importBaseName = baseName(importFileName);
                    importFileName = importBaseName != null ? importBaseName : ZenviRelUtils.generateDefaultFileName();
                }

                InputStream inStream = context.getContentResolver().openInputStream(importUri);
                INSTANCE.copyStreamToFile(inStream, importFileName, originalFileHelper);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent home = new Intent("zenvirel.home");
            home.setPackage(context.getPackageName());
            // The import name and source travel both in these static fields and in the intent
            // extras below.
            UserHome.isFileImportNeeded = true;
            UserHome.importFileName = importFileName;
            UserHome.importFileSource = "open_with_signeasy";
            UserHome.importFileFrom = "open_with_signeasy";
            AppLogger.d("", ":::importFileName::" + importFileName);
            // REORDER_TO_FRONT brings an existing home activity forward instead of stacking a new
            // instance.
            home.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            home.putExtra("DocImport", true);
            home.putExtra("FileOpen", importFileName);
            context.startActivity(home);
            context.finish();
        }
    }

    /**
     * Returns the text after the last '/', or null when that text is empty, "." or "..": "x/y.pdf"
     * gives "y.pdf" and "dir/" gives null.
     */
    private static String baseName(String name) {
        if (name == null) {
            return null;
        }
        String base = name.substring(name.lastIndexOf('/') + 1);
        if (base.isEmpty() || base.equals(".") || base.equals("..")) {
            return null;
        }
        return base;
    }

    /**
     * The output stream is closed before the input; an exception here is reported to Crashlytics
     * instead of being thrown.
     */
    private final void closeStreams(InputStream inputStream, FileOutputStream fileOutputStream) {
        try {
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }

            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().recordException(new IOException("exception on closing stream  : " + exception.getLocalizedMessage()));
        }
    }

    /**
     * Writes the stream to the private file named by inputFileName in 1024-byte chunks until
     * read() reports end of stream, then passes that same file to copyToTempDirectory. Failures
     * are printed and swallowed, so callers cannot tell whether the copy succeeded; both streams
     * are closed in every case.
     */
    public final void copyStreamToFile(InputStream inputStream, String inputFileName, PdfStorage originalFileHelper) {
        String destFilePath = "";
        FileOutputStream outputStream = null;

        try {
            destFilePath = originalFileHelper.getPrivateFile(inputFileName).getAbsolutePath();
            File tempFile = new File(destFilePath);
            outputStream = new FileOutputStream(destFilePath);
            byte[] buff = new byte[1024];

            while (true) {
                int read = inputStream.read(buff);
                if (read <= 0) {
                    break;
                }
                outputStream.write(buff, 0, read);
            }

            Objects.requireNonNull(inputFileName);
            originalFileHelper.copyToTempDirectory(inputFileName, tempFile);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.closeStreams(inputStream, outputStream);
        }

    }

    /**
     * Runs only when BuildInfo.isEnabled(), and reports the referrer host and failure type to
     * Crashlytics unless the host matches the fixed package name, ignoring case. A null referrer
     * makes getHost() throw, which is caught and printed.
     */
    private final void logUnexpectedCaller(Activity context, String type) {
        if (BuildInfo.isEnabled()) {
            try {
                Uri referrer = context.getReferrer();
                String referrerName = referrer.getHost();
                if (!StringsKt.equals(referrerName, "com.zalvetra.zenvirel", true)) {
                    FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("calling app : " + referrerName + " Exception type : " + type));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
