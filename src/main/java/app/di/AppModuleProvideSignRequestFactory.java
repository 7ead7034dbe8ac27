/*
 * Dagger factory that yields AttachmentTransferApi by calling AppModule.provideSignRequest with
 * AttachmentApi, SignatureApi and AttachmentNetworkApi. Each input is held as its own Provider and
 * none is resolved until get() runs, so creating the factory only stores references. get() goes
 * through provideInstance to proxyProvideSignRequest, which calls the module and turns a null
 * return into NullPointerException.
 */
package app.di;

import app.attachments.AttachmentApi;
import app.network.AttachmentNetworkApi;
import app.network.SignatureApi;
import app.purchase.data.AttachmentTransferApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModuleProvideSignRequestFactory implements Factory<AttachmentTransferApi> {
  private final AppModule module;

  private final Provider<AttachmentApi> attachmentApiProvider;

  private final Provider<SignatureApi> signatureApiProvider;

  private final Provider<AttachmentNetworkApi> networkAttachmentApiProvider;

  public AppModuleProvideSignRequestFactory(AppModule module,
      Provider<AttachmentApi> attachmentApiProvider,
      Provider<SignatureApi> signatureApiProvider,
      Provider<AttachmentNetworkApi> networkAttachmentApiProvider) {
    this.module = module;
    this.attachmentApiProvider = attachmentApiProvider;
    this.signatureApiProvider = signatureApiProvider;
    this.networkAttachmentApiProvider = networkAttachmentApiProvider;
  }

  @Override
  public AttachmentTransferApi get() {
    return provideInstance(module, attachmentApiProvider, signatureApiProvider, networkAttachmentApiProvider);
  }

  public static AttachmentTransferApi provideInstance(AppModule module,
      Provider<AttachmentApi> attachmentApiProvider,
      Provider<SignatureApi> signatureApiProvider,
      Provider<AttachmentNetworkApi> networkAttachmentApiProvider) {
    // Arguments are evaluated left to right, so the attachment, signature and network providers
    // are queried in that order, once each per get(); a failure in one leaves the rest unqueried.
    return proxyProvideSignRequest(module, attachmentApiProvider.get(), signatureApiProvider.get(), networkAttachmentApiProvider.get());
  }

  public static AppModuleProvideSignRequestFactory create(AppModule module,
      Provider<AttachmentApi> attachmentApiProvider,
      Provider<SignatureApi> signatureApiProvider,
      Provider<AttachmentNetworkApi> networkAttachmentApiProvider) {
    return new AppModuleProvideSignRequestFactory(module, attachmentApiProvider, signatureApiProvider, networkAttachmentApiProvider);
  }

  public static AttachmentTransferApi proxyProvideSignRequest(AppModule instance,
      AttachmentApi attachmentApi, SignatureApi signatureApi,
      AttachmentNetworkApi networkAttachmentApi) {
    return Preconditions.<AttachmentTransferApi>checkNotNull(instance.provideSignRequest(attachmentApi, signatureApi, networkAttachmentApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
