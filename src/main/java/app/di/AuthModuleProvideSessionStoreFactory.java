/*
 * Static helper that calls AuthModule2.provideAuthSessionStore and rejects a null DocumentDeleter
 * through checkNotNull. The class is abstract and declares no get(), so it cannot be instantiated
 * directly and only provideSessionStore is usable.
 */
package app.di;

import com.auth0.android.authentication.storage.BaseCredentialsManager;

import app.document.viewmodel.DeleteDocumentViewModel;
import app.ui.DocumentDeleter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AuthModuleProvideSessionStoreFactory implements Factory<DocumentDeleter> {
  public static DocumentDeleter provideSessionStore(AuthModule2 instance,
      BaseCredentialsManager credentialsManager, DeleteDocumentViewModel deleteDocumentViewModel) {
    return Preconditions.<DocumentDeleter>checkNotNull(instance.provideAuthSessionStore(credentialsManager, deleteDocumentViewModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
