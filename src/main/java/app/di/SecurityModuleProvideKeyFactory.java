package app.di;

import app.auth.header.HeaderSource;
import app.auth.header.ErrorHandler;
import app.network2.HeaderInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Produces HeaderInterceptor through AuthModule.provideSessionStore from HeaderSource and
 * ErrorHandler. Each get() resolves both providers and calls the module again, so no interceptor
 * is reused by this factory.
 */
public final class SecurityModuleProvideKeyFactory implements Factory<HeaderInterceptor> {
  private final AuthModule module;

  private final Provider<HeaderSource> headerSourceProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public SecurityModuleProvideKeyFactory(AuthModule module,
      Provider<HeaderSource> headerSourceProvider, Provider<ErrorHandler> errorHandlerProvider) {
    this.module = module;
    this.headerSourceProvider = headerSourceProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public HeaderInterceptor get() {
    return provideInstance(module, headerSourceProvider, errorHandlerProvider);
  }

  public static HeaderInterceptor provideInstance(AuthModule module,
      Provider<HeaderSource> headerSourceProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    // HeaderSource is obtained before ErrorHandler; both must resolve before the module runs.
    return proxyProvideKey(module, headerSourceProvider.get(), errorHandlerProvider.get());
  }

  public static SecurityModuleProvideKeyFactory create(AuthModule module,
      Provider<HeaderSource> headerSourceProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new SecurityModuleProvideKeyFactory(module, headerSourceProvider, errorHandlerProvider);
  }

  public static HeaderInterceptor proxyProvideKey(AuthModule instance,
      HeaderSource headerSource, ErrorHandler errorHandler) {
    // A null interceptor from the module throws NullPointerException here.
    return Preconditions.<HeaderInterceptor>checkNotNull(instance.provideSessionStore(headerSource, errorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
