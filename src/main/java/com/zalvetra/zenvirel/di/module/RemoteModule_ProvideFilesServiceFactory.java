/*
 * Supplies a FilesService by calling RemoteModule.provideFilesService with a Retrofit. get goes
 * through provideInstance, which takes the Retrofit from the stored provider, then to
 * proxyProvideFilesService, which rejects a null result.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.remote.service.FilesService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RemoteModule_ProvideFilesServiceFactory implements Factory<FilesService> {
  private final RemoteModule module;

  /**
   * Read on every get call, and never during construction.
   */
  private final Provider<Retrofit> retrofitProvider;

  public RemoteModule_ProvideFilesServiceFactory(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FilesService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static FilesService provideInstance(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    // The Retrofit is fetched first; the module then builds the service from it.
    return proxyProvideFilesService(module, retrofitProvider.get());
  }

  public static RemoteModule_ProvideFilesServiceFactory create(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    return new RemoteModule_ProvideFilesServiceFactory(module, retrofitProvider);
  }

  public static FilesService proxyProvideFilesService(RemoteModule instance, Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with the given message when the module returns
    // null.
    return Preconditions.checkNotNull(
        instance.provideFilesService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
