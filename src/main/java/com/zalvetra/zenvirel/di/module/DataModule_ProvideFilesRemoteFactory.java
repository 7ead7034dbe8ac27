/*
 * Supplies the SignatureApi that DataModule.provideFilesRemote builds: a DocumentRemoteClient over
 * file and document services created from a Retrofit instance. get() passes the module and three
 * providers to provideInstance, which resolves them and calls proxyProvideFilesRemote. That method
 * rejects a null result.
 */
package com.zalvetra.zenvirel.di.module;

import app.network.SignatureApi;
import app.auth.header.HeaderSource;
import retrofit2.Retrofit;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideFilesRemoteFactory implements Factory<SignatureApi> {
  private final DataModule module;

  /**
   * Yields the Retrofit instance on which provideFilesRemote creates the FileApi and
   * zenvirel.api.DocumentApi services.
   */
  private final Provider<Retrofit> filesServiceProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * The header source is handed through to DocumentRemoteClient as it is.
   */
  private final Provider<HeaderSource> headerProvider;

  public DataModule_ProvideFilesRemoteFactory(
      DataModule module,
      Provider<Retrofit> filesServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<HeaderSource> headerProvider) {
    this.module = module;
    this.filesServiceProvider = filesServiceProvider;
    this.gsonProvider = gsonProvider;
    this.headerProvider = headerProvider;
  }

  @Override
  public SignatureApi get() {
    return provideInstance(module, filesServiceProvider, gsonProvider, headerProvider);
  }

  public static SignatureApi provideInstance(
      DataModule module,
      Provider<Retrofit> filesServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<HeaderSource> headerProvider) {
    // The providers are resolved in the order Retrofit, Gson, header source. Each get() resolves
    // all three again and so produces a new client with newly created service proxies.
    return proxyProvideFilesRemote(
        module, filesServiceProvider.get(), gsonProvider.get(), headerProvider.get());
  }

  public static DataModule_ProvideFilesRemoteFactory create(
      DataModule module,
      Provider<Retrofit> filesServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<HeaderSource> headerProvider) {
    return new DataModule_ProvideFilesRemoteFactory(
        module, filesServiceProvider, gsonProvider, headerProvider);
  }

  public static SignatureApi proxyProvideFilesRemote(
      DataModule instance,
      Retrofit filesService,
      Gson gson,
      HeaderSource headerProvider) {
    // A null from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideFilesRemote(filesService, gson, headerProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
