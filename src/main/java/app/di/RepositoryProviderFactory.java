/*
 * Supplies a DocumentFilesUseCase from AppModule.provideDocumentUploader, given raw DocumentApi
 * and PendingDocumentApi providers. Each get reads both providers in order, casts the values and
 * calls the module. A null result is rejected. The use case produced is the input type of
 * GsonServiceModule.provide and ReportServiceModule.provide.
 */
package app.di;

import app.attachment.DocumentFilesUseCase;
import app.purchase.data.DocumentApi;
import app.purchase.data.PendingDocumentApi;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryProviderFactory implements Factory {
  private final AppModule module;

  /**
   * Raw provider expected to yield a DocumentApi.
   */
  private final Provider firstProvider;

  /**
   * Raw provider expected to yield a PendingDocumentApi; it is read after firstProvider on each
   * get.
   */
  private final Provider secondProvider;

  public RepositoryProviderFactory(
      AppModule module,
      Provider firstProvider,
      Provider secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static RepositoryProviderFactory create(
      AppModule module,
      Provider firstProvider,
      Provider secondProvider) {
    return new RepositoryProviderFactory(module, firstProvider, secondProvider);
  }

  public static DocumentFilesUseCase proxyProvide(
      AppModule instance, Provider firstParam,
      Provider secondParam) {
    return provide(instance, (DocumentApi) firstParam.get(),
        (PendingDocumentApi) secondParam.get());
  }

  public static DocumentFilesUseCase provide(AppModule instance, DocumentApi firstParam,
                                             PendingDocumentApi secondParam) {
    // The two inputs are forwarded unchecked; a null argument reaches provideDocumentUploader as
    // is.
    return Preconditions
            .checkNotNull(instance.provideDocumentUploader(firstParam, secondParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DocumentFilesUseCase get() {
    return proxyProvide(module, firstProvider, secondProvider);
  }
}
