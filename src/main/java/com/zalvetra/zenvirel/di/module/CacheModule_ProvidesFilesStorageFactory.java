/*
 * Supplies FilesStorage by resolving a FileHelper and passing it to
 * CacheModule.providesFilesStorage, going from get() through provideInstance to
 * proxyProvidesFilesStorage, which rejects a null result.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.cache.fileStorage.utils.FileHelper;
import com.zalvetra.zenvirel.data.repository.files.FilesStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheModule_ProvidesFilesStorageFactory implements Factory<FilesStorage> {
  private final CacheModule module;

  private final Provider<FileHelper> fileHelperProvider;

  public CacheModule_ProvidesFilesStorageFactory(
      CacheModule module,
      Provider<FileHelper> fileHelperProvider) {
    this.module = module;
    this.fileHelperProvider = fileHelperProvider;
  }

  @Override
  public FilesStorage get() {
    return provideInstance(module, fileHelperProvider);
  }

  public static FilesStorage provideInstance(
      CacheModule module,
      Provider<FileHelper> fileHelperProvider) {
    // The FileHelper is fetched afresh on each call, so whether instances are shared depends on
    // its provider.
    return proxyProvidesFilesStorage(module, fileHelperProvider.get());
  }

  public static CacheModule_ProvidesFilesStorageFactory create(
      CacheModule module,
      Provider<FileHelper> fileHelperProvider) {
    return new CacheModule_ProvidesFilesStorageFactory(module, fileHelperProvider);
  }

  public static FilesStorage proxyProvidesFilesStorage(
      CacheModule instance,
      FileHelper fileHelper) {
    // A null from the module throws a NullPointerException with the given message.
    return Preconditions.checkNotNull(
        instance.providesFilesStorage(fileHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
