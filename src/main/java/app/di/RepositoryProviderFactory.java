package app.di;

import app.attachment.DocumentFilesUseCase;
import app.purchase.data.DocumentApi;
import app.purchase.data.PendingDocumentApi;
import hh.a_2;
import xf.b_2;
import xf.d_2;

/**
 * Supplies DocumentFilesUseCase from AppModule.provideDocumentUploader, fed by a DocumentApi
 * provider and a PendingDocumentApi provider.
 */
public final class RepositoryProviderFactory implements b_2 {
  private final AppModule module;

  private final a_2 firstProvider;

  private final a_2 secondProvider;

  public RepositoryProviderFactory(
      AppModule module,
      a_2 firstProvider,
      a_2 secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static RepositoryProviderFactory create(
      AppModule module,
      a_2 firstProvider,
      a_2 secondProvider) {
    return new RepositoryProviderFactory(module, firstProvider, secondProvider);
  }

  public static DocumentFilesUseCase proxyProvide(
      AppModule instance, a_2 firstParam,
      a_2 secondParam) {
    // The providers are raw, so these casts are the only type check. A wrongly wired provider
    // throws ClassCastException here, while null passes through.
    return provide(instance, (DocumentApi) firstParam.get(),
        (PendingDocumentApi) secondParam.get());
  }

  public static DocumentFilesUseCase provide(AppModule instance, DocumentApi firstParam,
                                             PendingDocumentApi secondParam) {
    return d_2
            .b(instance.provideDocumentUploader(firstParam, secondParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DocumentFilesUseCase get() {
    // No caching: each get() runs the whole call chain again.
    return proxyProvide(module, firstProvider, secondProvider);
  }
}
