/*
 * Dagger factory that produces AttachmentInteractor via AppModule.provideSignRequestCache. get()
 * forwards to provideInstance, which pulls an AttachmentTransferApi from the provider and passes
 * it to proxyProvideSignRequestCache; that method calls the module and guards the result with
 * checkNotNull. The module adds the main-thread observe scheduler itself, so the scheduler is not
 * an input of this factory.
 */
package app.di;

import app.attachment.AttachmentInteractor;
import app.purchase.data.AttachmentTransferApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModuleProvideSignRequestCacheFactory implements Factory<AttachmentInteractor> {
  private final AppModule module;

  /**
   * AttachmentTransferApi is what AppModuleProvideSignRequestFactory produces; if wired to it,
   * each get() here also triggers that factory's three providers.
   */
  private final Provider<AttachmentTransferApi> attachmentTransferApiProvider;

  public AppModuleProvideSignRequestCacheFactory(AppModule module,
      Provider<AttachmentTransferApi> attachmentTransferApiProvider) {
    this.module = module;
    this.attachmentTransferApiProvider = attachmentTransferApiProvider;
  }

  @Override
  public AttachmentInteractor get() {
    return provideInstance(module, attachmentTransferApiProvider);
  }

  public static AttachmentInteractor provideInstance(AppModule module,
      Provider<AttachmentTransferApi> attachmentTransferApiProvider) {
    return proxyProvideSignRequestCache(module, attachmentTransferApiProvider.get());
  }

  public static AppModuleProvideSignRequestCacheFactory create(AppModule module,
      Provider<AttachmentTransferApi> attachmentTransferApiProvider) {
    return new AppModuleProvideSignRequestCacheFactory(module, attachmentTransferApiProvider);
  }

  public static AttachmentInteractor proxyProvideSignRequestCache(AppModule instance,
      AttachmentTransferApi attachmentTransferApi) {
    return Preconditions.<AttachmentInteractor>checkNotNull(instance.provideSignRequestCache(attachmentTransferApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
