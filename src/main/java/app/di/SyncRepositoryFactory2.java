/*
 * Supplies the app.attachments.AttachmentApi built by ServiceModule.provideSettingsRepo from five
 * dependencies: a SignerAttachmentApi, a DocumentApi, a Gson, a HeaderSource and a
 * BannerTextSource. Each dependency arrives through its own provider, and get resolves all five in
 * that order and passes them to the module method, which constructs a new AttachmentRemoteClient.
 * Nothing is cached in this class, so each get returns a new client, and a null result is turned
 * into a NullPointerException.
 */
package app.di;

import app.attachments.AttachmentApi;
import com.google.gson.Gson;
import javax.inject.Provider;
import zenvirel.api.DocumentApi;
import remote.api.SignerAttachmentApi;
import app.auth.header.HeaderSource;
import app.auth.header.BannerTextSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SyncRepositoryFactory2 implements Factory<AttachmentApi> {
  private final ServiceModule serviceModule;

  /**
   * queryProvider yields the SignerAttachmentApi and transformProvider yields the DocumentApi;
   * their order here matches the parameter order of provideSettingsRepo.
   */
  private final Provider<SignerAttachmentApi> queryProvider;

  private final Provider<DocumentApi> transformProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<HeaderSource> eventProvider;

  /**
   * callbackProvider supplies the BannerTextSource, the fifth and last argument.
   */
  private final Provider<BannerTextSource> callbackProvider;

  public SyncRepositoryFactory2(
      ServiceModule serviceModule,
      Provider<SignerAttachmentApi> queryProvider,
      Provider<DocumentApi> transformProvider,
      Provider<Gson> gsonProvider, Provider<HeaderSource> eventProvider,
      Provider<BannerTextSource> callbackProvider) {
    this.serviceModule = serviceModule;
    this.queryProvider = queryProvider;
    this.transformProvider = transformProvider;
    this.gsonProvider = gsonProvider;
    this.eventProvider = eventProvider;
    this.callbackProvider = callbackProvider;
  }

  public static SyncRepositoryFactory2 create(ServiceModule serviceModule,
      Provider<SignerAttachmentApi> queryProvider,
      Provider<DocumentApi> transformProvider,
      Provider<Gson> gsonProvider, Provider<HeaderSource> eventProvider,
      Provider<BannerTextSource> callbackProvider) {
    return new SyncRepositoryFactory2(serviceModule, queryProvider, transformProvider, gsonProvider,
        eventProvider, callbackProvider);
  }

  public static AttachmentApi provideInstance(
        ServiceModule serviceModule,
        Provider<SignerAttachmentApi> queryProvider,
        Provider<DocumentApi> transformProvider,
        Provider<Gson> gsonProvider,
        Provider<HeaderSource> eventProvider,
        Provider<BannerTextSource> callbackProvider
  ) {
    // Providers are resolved left to right before the module runs; if one throws, the later ones
    // are never asked and no client is built.
    return provideChecked(
        serviceModule,
        queryProvider.get(), transformProvider.get(), gsonProvider.get(), eventProvider.get(), callbackProvider.get()
    );
  }

  public static AttachmentApi provideChecked(ServiceModule serviceModule,
      SignerAttachmentApi signerAttachmentApi, DocumentApi documentApi, Gson gson, HeaderSource eventSource, BannerTextSource callback) {
    return Preconditions.checkNotNull(serviceModule.provideSettingsRepo(signerAttachmentApi, documentApi, gson, eventSource, callback), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AttachmentApi get() {
    return provideInstance(serviceModule, queryProvider, transformProvider, gsonProvider, eventProvider, callbackProvider);
  }
}
