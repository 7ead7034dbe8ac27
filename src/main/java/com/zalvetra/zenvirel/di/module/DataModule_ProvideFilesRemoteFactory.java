package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.data.repository.files.FilesRemote;
import com.zalvetra.zenvirel.data.repository.session.HeaderProvider;
import com.zalvetra.zenvirel.remote.service.FilesService;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies FilesRemote from the FilesService, Gson and HeaderProvider bindings.
 */
public final class DataModule_ProvideFilesRemoteFactory implements Factory<FilesRemote> {
  private final DataModule module;

  private final Provider<FilesService> filesServiceProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Despite its name, this field is the Provider wrapper. The HeaderProvider itself is obtained
   * only by calling get on it.
   */
  private final Provider<HeaderProvider> headerProvider;

  public DataModule_ProvideFilesRemoteFactory(
      DataModule module,
      Provider<FilesService> filesServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<HeaderProvider> headerProvider) {
    this.module = module;
    this.filesServiceProvider = filesServiceProvider;
    this.gsonProvider = gsonProvider;
    this.headerProvider = headerProvider;
  }

  /**
   * Each call fetches all three dependencies anew and builds a new FilesRemoteImpl. This class
   * does not cache it.
   */
  @Override
  public FilesRemote get() {
    return provideInstance(module, filesServiceProvider, gsonProvider, headerProvider);
  }

  public static FilesRemote provideInstance(
      DataModule module,
      Provider<FilesService> filesServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<HeaderProvider> headerProvider) {
    // Requested in the order FilesService, Gson, HeaderProvider. If one of these providers throws,
    // the later ones are never asked.
    return proxyProvideFilesRemote(
        module, filesServiceProvider.get(), gsonProvider.get(), headerProvider.get());
  }

  public static DataModule_ProvideFilesRemoteFactory create(
      DataModule module,
      Provider<FilesService> filesServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<HeaderProvider> headerProvider) {
    return new DataModule_ProvideFilesRemoteFactory(
        module, filesServiceProvider, gsonProvider, headerProvider);
  }

  public static FilesRemote proxyProvideFilesRemote(
      DataModule instance,
      FilesService filesService,
      Gson gson,
      HeaderProvider headerProvider) {
    // A null from provideFilesRemote becomes a NullPointerException rather than an injected null.
    return Preconditions.checkNotNull(
        instance.provideFilesRemote(filesService, gson, headerProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
