package app.di;

import app.attachments.AttachmentApi;
import com.google.gson.Gson;
import hh.a_2;
import zenvirel.api.DocumentApi;
import remote.api.SignerAttachmentApi;
import velbevia.VelbeVia;
import velbevia.BannerTextSource;
import xf.Factory;
import xf.Preconditions;

/**
 * Supplies app.attachments.AttachmentApi through ServiceModule.provideSettingsRepo, which builds a
 * new AttachmentRemoteClient on each call. This factory keeps no instance.
 */
public final class SyncRepositoryFactory2 implements Factory<AttachmentApi> {
  private final ServiceModule serviceModule;

  private final a_2<SignerAttachmentApi> queryProvider;

  private final a_2<DocumentApi> transformProvider;

  private final a_2<Gson> gsonProvider;

  private final a_2<VelbeVia> eventProvider;

  private final a_2<BannerTextSource> callbackProvider;

  public SyncRepositoryFactory2(
      ServiceModule serviceModule,
      a_2<SignerAttachmentApi> queryProvider,
      a_2<DocumentApi> transformProvider,
      a_2<Gson> gsonProvider, a_2<VelbeVia> eventProvider,
      a_2<BannerTextSource> callbackProvider) {
    this.serviceModule = serviceModule;
    this.queryProvider = queryProvider;
    this.transformProvider = transformProvider;
    this.gsonProvider = gsonProvider;
    this.eventProvider = eventProvider;
    this.callbackProvider = callbackProvider;
  }

  public static SyncRepositoryFactory2 create(ServiceModule serviceModule,
      a_2<SignerAttachmentApi> queryProvider,
      a_2<DocumentApi> transformProvider,
      a_2<Gson> gsonProvider, a_2<VelbeVia> eventProvider,
      a_2<BannerTextSource> callbackProvider) {
    return new SyncRepositoryFactory2(serviceModule, queryProvider, transformProvider, gsonProvider,
        eventProvider, callbackProvider);
  }

  public static AttachmentApi provideInstance(
        ServiceModule serviceModule,
        a_2<SignerAttachmentApi> queryProvider,
        a_2<DocumentApi> transformProvider,
        a_2<Gson> gsonProvider,
        a_2<VelbeVia> eventProvider,
        a_2<BannerTextSource> callbackProvider
  ) {
    // The five providers are resolved left to right before the module method runs. If one throws,
    // the providers after it are never asked.
    return provideChecked(
        serviceModule,
        queryProvider.get(), transformProvider.get(), gsonProvider.get(), eventProvider.get(), callbackProvider.get()
    );
  }

  public static AttachmentApi provideChecked(ServiceModule serviceModule,
      SignerAttachmentApi signerAttachmentApi, DocumentApi documentApi, Gson gson, VelbeVia eventSource, BannerTextSource callback) {
    // Arguments map by position: the query provider feeds signerAttachmentApi, the transform
    // provider feeds documentApi, and the event provider feeds eventSource.
    return Preconditions.checkNotNull(serviceModule.provideSettingsRepo(signerAttachmentApi, documentApi, gson, eventSource, callback), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AttachmentApi get() {
    return provideInstance(serviceModule, queryProvider, transformProvider, gsonProvider, eventProvider, callbackProvider);
  }
}
