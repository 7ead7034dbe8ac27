/*
 * Builds a Retrofit by calling RemoteModule.provideRetrofit with a base URL, a Boolean debug flag
 * and a CustomHttpInterceptor, each taken from its own provider. get runs provideInstance, which
 * resolves all three and passes them to proxyProvideRetrofit. That proxy calls the module and
 * rejects a null result. create is the static way to build the factory from the module and the
 * three providers.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.remote.factory.CustomHttpInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RemoteModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final RemoteModule module;

  /**
   * Supplies the String passed to the module as the base URL.
   */
  private final Provider<String> baseUrlProvider;

  /**
   * Supplies the Boolean passed to the module as its debug argument.
   */
  private final Provider<Boolean> debugProvider;

  /**
   * Resolving this provider builds the interceptor through its own dependencies before the module
   * runs.
   */
  private final Provider<CustomHttpInterceptor> httpInterceptorProvider;

  public RemoteModule_ProvideRetrofitFactory(
      RemoteModule module,
      Provider<String> baseUrlProvider,
      Provider<Boolean> debugProvider,
      Provider<CustomHttpInterceptor> httpInterceptorProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.debugProvider = debugProvider;
    this.httpInterceptorProvider = httpInterceptorProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, baseUrlProvider, debugProvider, httpInterceptorProvider);
  }

  public static Retrofit provideInstance(
      RemoteModule module,
      Provider<String> baseUrlProvider,
      Provider<Boolean> debugProvider,
      Provider<CustomHttpInterceptor> httpInterceptorProvider) {
    // The arguments resolve left to right: base URL, then debug flag, then interceptor. A provider
    // that throws stops the rest.
    return proxyProvideRetrofit(
        module, baseUrlProvider.get(), debugProvider.get(), httpInterceptorProvider.get());
  }

  public static RemoteModule_ProvideRetrofitFactory create(
      RemoteModule module,
      Provider<String> baseUrlProvider,
      Provider<Boolean> debugProvider,
      Provider<CustomHttpInterceptor> httpInterceptorProvider) {
    return new RemoteModule_ProvideRetrofitFactory(
        module, baseUrlProvider, debugProvider, httpInterceptorProvider);
  }

  public static Retrofit proxyProvideRetrofit(
      RemoteModule instance,
      String baseUrl,
      Boolean debug,
      CustomHttpInterceptor httpInterceptor) {
    // The module's Retrofit is checked for null, and a NullPointerException with this message
    // replaces a null return.
    return Preconditions
        .checkNotNull(instance.provideRetrofit(baseUrl, debug, httpInterceptor),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
