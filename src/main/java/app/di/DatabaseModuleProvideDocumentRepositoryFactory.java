package app.di;

import app.data.DataTransformer;
import velbevia.VelbeVia;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import zenvirel.api.ApiService;
import javax.inject.Provider;

/**
 * Dagger factory for DataTransformer from ServiceModule.provideTransformer. Each get() pulls
 * VelbeVia and ApiService and calls the module again. AppModule's ContactsRepositoryImpl takes
 * this DataTransformer.
 */
public final class DatabaseModuleProvideDocumentRepositoryFactory implements Factory<DataTransformer> {
  private final ServiceModule serviceModule;

  private final Provider<VelbeVia> velbeViaProvider;

  private final Provider<ApiService> apiServiceProvider;

  public DatabaseModuleProvideDocumentRepositoryFactory(ServiceModule serviceModule,
      Provider<VelbeVia> velbeViaProvider,
      Provider<ApiService> apiServiceProvider) {
    this.serviceModule = serviceModule;
    this.velbeViaProvider = velbeViaProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DataTransformer get() {
    return provideInstance(serviceModule, velbeViaProvider, apiServiceProvider);
  }

  public static DataTransformer provideInstance(ServiceModule serviceModule,
      Provider<VelbeVia> velbeViaProvider,
      Provider<ApiService> apiServiceProvider) {
    // Dependencies are resolved before the module call, in parameter order.
    return proxyProvideDocumentRepository(serviceModule, velbeViaProvider.get(), apiServiceProvider.get());
  }

  public static DatabaseModuleProvideDocumentRepositoryFactory create(
      ServiceModule serviceModule, Provider<VelbeVia> velbeViaProvider,
      Provider<ApiService> apiServiceProvider) {
    return new DatabaseModuleProvideDocumentRepositoryFactory(serviceModule, velbeViaProvider, apiServiceProvider);
  }

  public static DataTransformer proxyProvideDocumentRepository(ServiceModule instance,
      VelbeVia velbeVia, ApiService apiService) {
    // A null result from provideTransformer throws NullPointerException with this message.
    return Preconditions.<DataTransformer>checkNotNull(instance.provideTransformer(velbeVia, apiService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
