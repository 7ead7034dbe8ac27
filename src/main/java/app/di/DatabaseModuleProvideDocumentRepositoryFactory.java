/*
 * get() hands the stored module and providers to provideInstance, which resolves HeaderSource
 * before ApiService and passes both to proxyProvideDocumentRepository, where checkNotNull rejects
 * a null from the module with NullPointerException. The constructor and create() only store
 * references, so building the factory resolves nothing.
 */
package app.di;

import app.data.DataTransformer;
import app.auth.header.HeaderSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import zenvirel.api.ApiService;
import javax.inject.Provider;

/**
 * Dagger factory for DataTransformer from ServiceModule.provideTransformer. Each get() pulls
 * HeaderSource and ApiService and calls the module again. AppModule's ContactsRepositoryImpl takes
 * this DataTransformer.
 */
public final class DatabaseModuleProvideDocumentRepositoryFactory implements Factory<DataTransformer> {
  private final ServiceModule serviceModule;

  private final Provider<HeaderSource> headerSourceProvider;

  /**
   * ApiService is the type CredentialsModuleProvideFactory produces from Retrofit, so when wired
   * to it each get() here also asks for a Retrofit instance.
   */
  private final Provider<ApiService> apiServiceProvider;

  public DatabaseModuleProvideDocumentRepositoryFactory(ServiceModule serviceModule,
      Provider<HeaderSource> headerSourceProvider,
      Provider<ApiService> apiServiceProvider) {
    this.serviceModule = serviceModule;
    this.headerSourceProvider = headerSourceProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DataTransformer get() {
    return provideInstance(serviceModule, headerSourceProvider, apiServiceProvider);
  }

  public static DataTransformer provideInstance(ServiceModule serviceModule,
      Provider<HeaderSource> headerSourceProvider,
      Provider<ApiService> apiServiceProvider) {
    return proxyProvideDocumentRepository(serviceModule, headerSourceProvider.get(), apiServiceProvider.get());
  }

  public static DatabaseModuleProvideDocumentRepositoryFactory create(
      ServiceModule serviceModule, Provider<HeaderSource> headerSourceProvider,
      Provider<ApiService> apiServiceProvider) {
    return new DatabaseModuleProvideDocumentRepositoryFactory(serviceModule, headerSourceProvider, apiServiceProvider);
  }

  public static DataTransformer proxyProvideDocumentRepository(ServiceModule instance,
      HeaderSource headerSource, ApiService apiService) {
    // Public and static, so it can be called with ready inputs without going through either
    // provider.
    return Preconditions.<DataTransformer>checkNotNull(instance.provideTransformer(headerSource, apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
