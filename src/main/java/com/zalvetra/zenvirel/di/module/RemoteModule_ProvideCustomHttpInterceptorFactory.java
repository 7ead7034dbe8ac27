/*
 * Assembles a CustomHttpInterceptor by passing a HeaderProvider and an ErrorHandler, both drawn
 * from providers, to RemoteModule.provideCustomHttpInterceptor. get runs provideInstance, which
 * resolves both dependencies and passes them to the static proxy. create is the static way to
 * build the factory from the module and the two providers. Nothing is cached here, so each get
 * returns whatever a fresh module call returns.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.data.repository.session.ErrorHandler;
import com.zalvetra.zenvirel.data.repository.session.HeaderProvider;
import com.zalvetra.zenvirel.remote.factory.CustomHttpInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteModule_ProvideCustomHttpInterceptorFactory implements Factory<CustomHttpInterceptor> {
  private final RemoteModule module;

  private final Provider<HeaderProvider> headerProviderProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public RemoteModule_ProvideCustomHttpInterceptorFactory(
      RemoteModule module,
      Provider<HeaderProvider> headerProviderProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.module = module;
    this.headerProviderProvider = headerProviderProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public CustomHttpInterceptor get() {
    return provideInstance(module, headerProviderProvider, errorHandlerProvider);
  }

  public static CustomHttpInterceptor provideInstance(
      RemoteModule module,
      Provider<HeaderProvider> headerProviderProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    // Java evaluates arguments left to right, so the HeaderProvider is resolved before the
    // ErrorHandler; if either provider throws, the module method is never reached.
    return proxyProvideCustomHttpInterceptor(module, headerProviderProvider.get(), errorHandlerProvider.get());
  }

  public static RemoteModule_ProvideCustomHttpInterceptorFactory create(
      RemoteModule module,
      Provider<HeaderProvider> headerProviderProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new RemoteModule_ProvideCustomHttpInterceptorFactory(module, headerProviderProvider, errorHandlerProvider);
  }

  public static CustomHttpInterceptor proxyProvideCustomHttpInterceptor(
      RemoteModule instance,
      HeaderProvider headerProvider,
      ErrorHandler errorHandler) {
    // A null interceptor from the module is turned into a NullPointerException with this message
    // instead of being passed on.
    return Preconditions.checkNotNull(instance.provideCustomHttpInterceptor(headerProvider, errorHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
