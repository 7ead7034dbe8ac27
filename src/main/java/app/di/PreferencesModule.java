/*
 * Builds the storage layer: the default SharedPreferences for a context, an encrypted
 * SecurePreferences over them, stores built on one or both, and the Room database. The database
 * needs Migrations, which wraps a DatabaseMigrator. The migrator takes the plain and encrypted
 * preferences plus a DocumentFileManager, so both preference stores must build before the database
 * can be created. Each method returns a new object per call.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.room.Room;

import app.documents.DocumentFileManager;
import app.documents.PdfStorage;
import app.nudge.NudgeStateStore;
import app.prefs.SecurePreferences;
import app.prefs2.UserRegistrationPrefs;
import app.selection.Checkable;

import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;

import database.migration.DatabaseMigrator;
import database.migration.Migrations;

public class PreferencesModule {

  /**
   * Any GeneralSecurityException or IOException from the constructor is turned into an unchecked
   * IllegalStateException that keeps the cause.
   */
  public SecurePreferences provideSettings(Context context, SharedPreferences sharedPreferences) {
    try {
      return new SecurePreferences(context, sharedPreferences);
    } catch (java.security.GeneralSecurityException | java.io.IOException e) {
      // A provides method cannot throw checked exceptions: the store stays unusable.
      throw new IllegalStateException("Encrypted preferences could not be created", e);
    }
  }

  public Checkable provideSettingsStore(SharedPreferences sharedPreferences) {
    return new UserRegistrationPrefs(sharedPreferences);
  }

  public SharedPreferences provideSharedPreferences(Context context) {
    // Every call returns the app's default preferences file for this context, so all stores built
    // from it share one file.
    return PreferenceManager.getDefaultSharedPreferences(context);
  }

  public PdfStorage createTokenCache(Context context, SecurePreferences sharedPref) {
    return new PdfStorage(context, sharedPref);
  }

  public NudgeStateStore createSettings(Context context, SharedPreferences sharedPreferences) {
    return new NudgeStateStore(context, sharedPreferences);
  }

  /**
   * The migrator receives both the plain and the encrypted preferences, so migrations can read
   * from either store as well as reach files through the helper.
   */
  public DatabaseMigrator createPreferenceStore(SharedPreferences sharedPref,
      SecurePreferences encryptedSharedPref, DocumentFileManager fileHelper) {
    return new DatabaseMigrator(sharedPref, encryptedSharedPref, fileHelper);
  }

  public Migrations createMigration(DatabaseMigrator migrationHelper) {
    return new Migrations(migrationHelper);
  }

  /**
   * The app's Room database file, opened through every migration that Migrations lists.
   */
  public SignEasyDatabase createDatabase(Context context, Migrations migrations) {
    // Room opens the file lazily on first access; because no destructive fallback is set, a stored
    // schema version with no migration path in the list throws IllegalStateException at that
    // point.
    return Room.databaseBuilder(context, SignEasyDatabase.class, "ZenviRel.db")
        .addMigrations(migrations.getMigrations())
        .build();
  }
}
