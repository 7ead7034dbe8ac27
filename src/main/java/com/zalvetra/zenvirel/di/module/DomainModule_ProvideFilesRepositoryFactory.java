package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.data.repository.files.FilesCache;
import com.zalvetra.zenvirel.data.repository.files.FilesRemote;
import com.zalvetra.zenvirel.data.repository.files.FilesStorage;
import com.zalvetra.zenvirel.domain.repository.FilesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a FilesRepository built from the remote, cache and storage layers. Each get() resolves
 * all three again, so any sharing of instances depends on those providers.
 */
public final class DomainModule_ProvideFilesRepositoryFactory implements Factory<FilesRepository> {
  private final DomainModule module;

  private final Provider<FilesRemote> filesRemoteProvider;

  private final Provider<FilesCache> filesCacheProvider;

  private final Provider<FilesStorage> filesStorageProvider;

  public DomainModule_ProvideFilesRepositoryFactory(DomainModule module,
      Provider<FilesRemote> filesRemoteProvider, Provider<FilesCache> filesCacheProvider,
      Provider<FilesStorage> filesStorageProvider) {
    this.module = module;
    this.filesRemoteProvider = filesRemoteProvider;
    this.filesCacheProvider = filesCacheProvider;
    this.filesStorageProvider = filesStorageProvider;
  }

  @Override
  public FilesRepository get() {
    return provideInstance(module, filesRemoteProvider, filesCacheProvider, filesStorageProvider);
  }

  public static FilesRepository provideInstance(DomainModule module,
      Provider<FilesRemote> filesRemoteProvider, Provider<FilesCache> filesCacheProvider,
      Provider<FilesStorage> filesStorageProvider) {
    // The providers are resolved in this order: remote, cache, storage. An exception from any of
    // them stops the remaining lookups, and the module method is not reached.
    return proxyProvideFilesRepository(module, filesRemoteProvider.get(), filesCacheProvider.get(), filesStorageProvider.get());
  }

  public static DomainModule_ProvideFilesRepositoryFactory create(DomainModule module,
      Provider<FilesRemote> filesRemoteProvider, Provider<FilesCache> filesCacheProvider,
      Provider<FilesStorage> filesStorageProvider) {
    return new DomainModule_ProvideFilesRepositoryFactory(module, filesRemoteProvider, filesCacheProvider, filesStorageProvider);
  }

  public static FilesRepository proxyProvideFilesRepository(DomainModule instance,
      FilesRemote filesRemote, FilesCache filesCache, FilesStorage filesStorage) {
    // A null return from provideFilesRepository fails here with a NullPointerException rather than
    // reaching injection sites.
    return Preconditions.checkNotNull(instance.provideFilesRepository(filesRemote, filesCache, filesStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
