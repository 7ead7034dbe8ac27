/*
 * Wraps a plain SharedPreferences and an encrypted one whose master key lives in the Android
 * KeyStore. The constructor builds the encrypted store; if that fails with a security error, it
 * reports to Crashlytics, wipes the store file and a KeyStore entry, and tries once more, letting
 * a second failure escape. Setters for email, password, instance id and push token write to the
 * encrypted store with apply() and ignore null values. The instance id and token accessors also
 * remove any copy of their key from the plain store on every read and write.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

public final class SecurePreferences {
    private static final String ENCRYPTED_SP_FILE = "encrypted_shared_preference";
    private static final String ENCRYPTED_SP_FILE_KEY = "_androidx_security_master_key_";

    private final Context context;
    private final SharedPreferences plainPrefs;
    /**
     * Assigned by createEncryptedPreferences, which may run twice during construction.
     */
    private SharedPreferences encryptedPrefs;

    public SecurePreferences(Context context, SharedPreferences sharedPreferences)
            throws GeneralSecurityException, IOException {
        this.context = context;
        this.plainPrefs = sharedPreferences;
        // IOException is not caught here and leaves the constructor directly; only
        // GeneralSecurityException leads to the reset-and-retry path.
        try {
            createEncryptedPreferences();
        } catch (GeneralSecurityException e) {
            FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();
            crashReporter.log("encrypted shared preference crashed");
            crashReporter.recordException(e);
            // The reset runs before the retry so the second attempt starts without the old file
            // and key; an exception from this second call propagates to the caller.
            deleteSharedPreferences();
            createEncryptedPreferences();
        }
    }

    private void createEncryptedPreferences() throws GeneralSecurityException, IOException {

        // Gets or creates the AES-256 GCM master key under the alias ENCRYPTED_SP_FILE_KEY.
        MasterKey masterKey = new MasterKey.Builder(context, ENCRYPTED_SP_FILE_KEY)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build();

        // Preference names are encrypted deterministically with AES-256 SIV so lookups by key
        // still work; values use AES-256 GCM.
        encryptedPrefs = EncryptedSharedPreferences.create(
                context,
                ENCRYPTED_SP_FILE,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        );
    }

    /**
     * Best effort: any failure inside is logged to Crashlytics and swallowed, so the constructor
     * always goes on to its retry. Nothing is deleted when getFilesDir returns null.
     */
    private void deleteSharedPreferences() {
        try {
            File dir = context.getFilesDir();
            if (dir != null) {
                // The preferences XML sits in the shared_prefs folder beside the files directory,
                // named after the store plus .xml.
                File encryptedSPFile = new File(dir.getParent() + "/shared_prefs/" + ENCRYPTED_SP_FILE + ".xml");
                SharedPreferences encryptedPrefs =
                        context.getSharedPreferences(ENCRYPTED_SP_FILE, Context.MODE_PRIVATE);
                // Clearing through the SharedPreferences API also empties the in-memory copy the
                // framework holds for this name, which deleting the file alone would leave behind.
                encryptedPrefs.edit().clear().apply();
                if (encryptedSPFile.exists()) {
                    encryptedSPFile.delete();
                }
                // We need to delete the MasterKey from the Android KeyStore as well to prevent the
                // GeneralSecurityException from thrown this time around.
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                // The AndroidKeyStore must be loaded, with a null parameter, before entries can be
                // deleted.
                keyStore.load(null);
                keyStore.deleteEntry(MasterKey.DEFAULT_MASTER_KEY_ALIAS);
            }
        } catch (Exception e) {
            FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();
            crashReporter.log("in deleteSharedPreferences");
            crashReporter.recordException(e);
        }
    }

    public SharedPreferences getPlainPreferences() {
        return this.plainPrefs;
    }

    /**
     * A null value is dropped, so it can never clear a stored email; apply() writes
     * asynchronously.
     */
    public void setSignedEmail(String value) {
        if (value == null) {
            return;
        }
        
        if (encryptedPrefs != null) {
            final SharedPreferences.Editor editor = encryptedPrefs.edit();
            if (editor != null) {
                editor.putString("auto_fw_signed_email", value);
                editor.apply();
            }
        }
    }

    public void setUserPassword(String value) {
        if (value == null) {
            return;
        }
        if (encryptedPrefs != null) {
            SharedPreferences.Editor editor = encryptedPrefs.edit();
            if (editor != null) {
                editor.putString("user.password.auth0", value);
                editor.apply();
            }
        }
    }

    /**
     * Removes only the password entry; the stored emails stay.
     */
    public void clearPassword() {
        if (encryptedPrefs != null) {
            SharedPreferences.Editor editor = encryptedPrefs.edit();
            if (editor != null) {
                editor.remove("user.password.auth0");
                editor.apply();
            }
        }

    }

    public void setUserEmail(String value) {
        if (value == null) {
            return;
        }
        if (encryptedPrefs != null) {
            SharedPreferences.Editor editor = encryptedPrefs.edit();
            if (editor != null) {
                editor.putString("user.email", value);
                editor.apply();
            }
        }
    }


    /**
     * Any plain-store copy is removed first, even when the encrypted store is unavailable.
     */
    public void setInstanceId(String value) {
        if (value == null) {
            return;
        }

        // The value is kept only in the encrypted preferences.
        SharedPreferences.Editor editor = plainPrefs.edit();
        if (editor != null) {
            editor.remove("FIREBASE_INSTANCE_ID").apply();
        }

        if (encryptedPrefs != null) {
            editor = encryptedPrefs.edit();
            if (editor != null) {
                editor.putString("FIREBASE_INSTANCE_ID", value);
                editor.apply();
            }
        }
    }

    /**
     * Same pattern as setInstanceId: drops the plain copy, then stores the token encrypted.
     */
    public void setPushToken(String value) {
        if (value == null) {
            return;
        }

        SharedPreferences.Editor editor = plainPrefs.edit();
        if (editor != null) {
            editor.remove("FIREBASE_PUSH_MSG_TOKEN").apply();
        }

        if (encryptedPrefs != null) {
            editor = encryptedPrefs.edit();
            if (editor != null) {
                editor.putString("FIREBASE_PUSH_MSG_TOKEN", value);
                editor.apply();
            }
        }
    }

    /**
     * Reading has a side effect: each call removes the key from the plain preferences. A missing
     * value comes back as an empty string, never null.
     */
    public String getInstanceId() {

        SharedPreferences.Editor editor = plainPrefs.edit();
        if (editor != null) {
            editor.remove("FIREBASE_INSTANCE_ID").apply();
        }

        String value = "";
        if (encryptedPrefs != null) {
            value = encryptedPrefs.getString("FIREBASE_INSTANCE_ID", "");
        }
        return value != null ? value : "";
    }

    public String getPushToken() {
        SharedPreferences.Editor editor = plainPrefs.edit();
        if (editor != null) {
            editor.remove("FIREBASE_PUSH_MSG_TOKEN").apply();
        }

        String value = "";
        if (encryptedPrefs != null) {
            value = encryptedPrefs.getString("FIREBASE_PUSH_MSG_TOKEN", "");
        }
        return value != null ? value : "";
    }

    public String getSignedEmail() {
        if (encryptedPrefs != null) {
            String value = encryptedPrefs.getString("auto_fw_signed_email", "");
            return value != null ? value : "";
        }
        return "";
    }

    /**
     * Unlike the getters above, password and email return null when absent rather than an empty
     * string.
     */
    public String getUserPassword() {
        return encryptedPrefs != null ? encryptedPrefs.getString("user.password.auth0", null) : null;
    }

    public String getUserEmail() {
        return encryptedPrefs != null ? encryptedPrefs.getString("user.email", null) : null;
    }
}
