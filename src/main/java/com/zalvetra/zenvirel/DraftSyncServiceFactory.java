/*
 * Builds DraftSyncService.Syncer objects for Dagger. Each get() call pulls one fresh value from
 * each of the four providers and passes them to the Syncer constructor in a fixed order: API
 * client, secure preferences, form storage, then database. The providers are raw types, so a
 * provider that yields the wrong type is not caught when the graph is built; it fails with a
 * ClassCastException only when get() runs.
 */
package com.zalvetra.zenvirel;

import app.purchase.data.AnnotationApi;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import app.documents.FormStorage;
import dagger.internal.Factory;
import app.prefs.SecurePreferences;
import javax.inject.Provider;

public final class DraftSyncServiceFactory implements Factory {
  private final Provider clientProvider;

  private final Provider accountProvider;

  private final Provider fileStoreProvider;

  private final Provider databaseProvider;

  public DraftSyncServiceFactory(Provider clientProvider,
      Provider accountProvider, Provider fileStoreProvider,
      Provider databaseProvider) {
    this.clientProvider = clientProvider;
    this.accountProvider = accountProvider;
    this.fileStoreProvider = fileStoreProvider;
    this.databaseProvider = databaseProvider;
  }

  public static DraftSyncServiceFactory create(Provider clientProvider,
      Provider accountProvider, Provider fileStoreProvider,
      Provider databaseProvider) {
    return new DraftSyncServiceFactory(clientProvider, accountProvider, fileStoreProvider, databaseProvider);
  }

  /**
   * Arguments are positional and untyped, so swapping two providers still compiles and only breaks
   * at the casts below.
   */
  public static DraftSyncService.Syncer newInstance(Provider clientProvider,
      Provider accountProvider, Provider fileStoreProvider,
      Provider databaseProvider) {
    return new DraftSyncService.Syncer((AnnotationApi) clientProvider.get(), (SecurePreferences) accountProvider.get(), (FormStorage) fileStoreProvider.get(), (SignEasyDatabase) databaseProvider.get());
  }

  @Override
  public DraftSyncService.Syncer get() {
    return newInstance(clientProvider, accountProvider, fileStoreProvider, databaseProvider);
  }
}
