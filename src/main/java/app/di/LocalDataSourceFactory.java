/*
 * Dagger factory for the network DocumentApi that DatabaseModule.createSyncStore builds. get
 * resolves five dependencies from raw providers in this order: Context, SecurePreferences, Gson,
 * DocumentFileManager and SignEasyDatabase. It casts each one and passes them with the module into
 * the checked method. That method throws NullPointerException if the module returns null. Nothing
 * is kept between calls, so each get asks all five providers again and calls the module again.
 */
package app.di;

import android.content.Context;

import app.documents.DocumentFileManager;
import app.network.DocumentApi;
import app.prefs.SecurePreferences;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocalDataSourceFactory implements Factory<DocumentApi> {
  private final DatabaseModule module;

  private final Provider contextProvider;

  private final Provider prefsProvider;

  private final Provider gsonProvider;

  private final Provider documentFileManagerProvider;

  private final Provider databaseProvider;

  /**
   * Argument order must match create and provideLocalDataSource; because every provider is
   * untyped, a swapped pair compiles and only fails later in a cast.
   */
  public LocalDataSourceFactory(DatabaseModule module, Provider contextProvider, Provider prefsProvider, Provider gsonProvider, Provider documentFileManagerProvider, Provider databaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
    this.gsonProvider = gsonProvider;
    this.documentFileManagerProvider = documentFileManagerProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DocumentApi get() {
    return provideLocalDataSource(module, contextProvider, prefsProvider, gsonProvider, documentFileManagerProvider, databaseProvider);
  }

  public static LocalDataSourceFactory create(DatabaseModule module, Provider contextProvider, Provider prefsProvider, Provider gsonProvider, Provider documentFileManagerProvider, Provider databaseProvider) {
    return new LocalDataSourceFactory(module, contextProvider, prefsProvider, gsonProvider, documentFileManagerProvider, databaseProvider);
  }

  public static DocumentApi provideLocalDataSource(DatabaseModule module, Provider contextProvider, Provider prefsProvider, Provider gsonProvider, Provider documentFileManagerProvider, Provider databaseProvider) {
    // Providers are asked left to right, and any type mismatch throws ClassCastException before
    // the module method runs.
    return checkedProvideLocalDataSource(module, (Context) contextProvider.get(), (SecurePreferences) prefsProvider.get(), (Gson) gsonProvider.get(), (DocumentFileManager) documentFileManagerProvider.get(), (SignEasyDatabase) databaseProvider.get());
  }

  public static DocumentApi checkedProvideLocalDataSource(DatabaseModule module, Context context,
      SecurePreferences prefs, Gson gson, DocumentFileManager documentFileManager, SignEasyDatabase db) {
    // Argument order here is context, prefs, gson, file manager, database, matching the order
    // createSyncStore takes them in.
    return Preconditions.checkNotNull(module.createSyncStore(context, prefs, gson, documentFileManager, db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
