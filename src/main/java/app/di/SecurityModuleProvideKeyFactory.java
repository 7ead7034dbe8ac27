package app.di;

import velbevia.VelbeVia;
import velbevia.ErrorHandler;
import app.network2.HeaderInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Produces HeaderInterceptor through AuthModule.provideSessionStore from VelbeVia and
 * ErrorHandler. Each get() resolves both providers and calls the module again, so no interceptor
 * is reused by this factory.
 */
public final class SecurityModuleProvideKeyFactory implements Factory<HeaderInterceptor> {
  private final AuthModule module;

  private final Provider<VelbeVia> velbeViaProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public SecurityModuleProvideKeyFactory(AuthModule module,
      Provider<VelbeVia> velbeViaProvider, Provider<ErrorHandler> errorHandlerProvider) {
    this.module = module;
    this.velbeViaProvider = velbeViaProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public HeaderInterceptor get() {
    return provideInstance(module, velbeViaProvider, errorHandlerProvider);
  }

  public static HeaderInterceptor provideInstance(AuthModule module,
      Provider<VelbeVia> velbeViaProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    // VelbeVia is obtained before ErrorHandler; both must resolve before the module runs.
    return proxyProvideKey(module, velbeViaProvider.get(), errorHandlerProvider.get());
  }

  public static SecurityModuleProvideKeyFactory create(AuthModule module,
      Provider<VelbeVia> velbeViaProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new SecurityModuleProvideKeyFactory(module, velbeViaProvider, errorHandlerProvider);
  }

  public static HeaderInterceptor proxyProvideKey(AuthModule instance,
      VelbeVia velbeVia, ErrorHandler errorHandler) {
    // A null interceptor from the module throws NullPointerException here.
    return Preconditions.<HeaderInterceptor>checkNotNull(instance.provideSessionStore(velbeVia, errorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
