/*
 * Dagger factory for PendingDocumentApi, built by AppModule.provideSyncEngine from four network
 * and storage dependencies. get resolves EditApi, SignedFileApi, AttachmentApi and PendingFileApi
 * from raw providers, in that order, casts each, and passes them with the module to the checked
 * method. A null result from the module throws NullPointerException with a fixed message. No
 * instance is held, so every get asks all four providers again.
 */
package app.di;

import app.network.AttachmentApi;
import app.network.EditApi;
import app.network.SignedFileApi;
import app.purchase.data.PendingDocumentApi;
import twofa.api.PendingFileApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SyncRepositoryFactory implements Factory<PendingDocumentApi> {
  private final AppModule module;

  private final Provider editApiProvider;

  private final Provider signedFileApiProvider;

  private final Provider attachmentApiProvider;

  private final Provider pendingFileApiProvider;

  /**
   * Constructor, create and provideSyncRepository share one argument order; because the providers
   * are untyped, a swap only fails at runtime in a cast.
   */
  public SyncRepositoryFactory(AppModule module, Provider editApiProvider,
      Provider signedFileApiProvider, Provider attachmentApiProvider,
      Provider pendingFileApiProvider) {
    this.module = module;
    this.editApiProvider = editApiProvider;
    this.signedFileApiProvider = signedFileApiProvider;
    this.attachmentApiProvider = attachmentApiProvider;
    this.pendingFileApiProvider = pendingFileApiProvider;
  }

  @Override
  public PendingDocumentApi get() {
    return provideSyncRepository(module, editApiProvider, signedFileApiProvider, attachmentApiProvider, pendingFileApiProvider);
  }

  public static SyncRepositoryFactory create(AppModule module, Provider editApiProvider,
      Provider signedFileApiProvider, Provider attachmentApiProvider,
      Provider pendingFileApiProvider) {
    return new SyncRepositoryFactory(module, editApiProvider, signedFileApiProvider, attachmentApiProvider, pendingFileApiProvider);
  }

  public static PendingDocumentApi provideSyncRepository(AppModule module,
      Provider editApiProvider, Provider signedFileApiProvider,
      Provider attachmentApiProvider, Provider pendingFileApiProvider) {
    // Providers are asked left to right; a type mismatch throws ClassCastException before
    // provideSyncEngine is reached.
    return checkedProvideSyncRepository(module, (EditApi) editApiProvider.get(), (SignedFileApi) signedFileApiProvider.get(), (AttachmentApi) attachmentApiProvider.get(), (PendingFileApi) pendingFileApiProvider.get());
  }

  public static PendingDocumentApi checkedProvideSyncRepository(AppModule module, EditApi editApi,
      SignedFileApi signedFileApi, AttachmentApi attachmentApi, PendingFileApi pendingFileApi) {
    return Preconditions.checkNotNull(module.provideSyncEngine(editApi, signedFileApi, attachmentApi, pendingFileApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
