package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.data.repository.files.FilesRemote;
import com.zalvetra.zenvirel.data.repository.files.DalsaVo;
import com.zalvetra.zenvirel.domain.repository.PendingFileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger Factory for PendingFileRepository, built from a DalsaVo and a FilesRemote.
 */
public final class DomainModule_ProvidePendingFileRepositoryFactory implements Factory<PendingFileRepository> {
  private final DomainModule module;

  private final Provider<DalsaVo> dalsaVoProvider;

  private final Provider<FilesRemote> filesRemoteProvider;

  public DomainModule_ProvidePendingFileRepositoryFactory(DomainModule module,
      Provider<DalsaVo> dalsaVoProvider, Provider<FilesRemote> filesRemoteProvider) {
    this.module = module;
    this.dalsaVoProvider = dalsaVoProvider;
    this.filesRemoteProvider = filesRemoteProvider;
  }

  @Override
  public PendingFileRepository get() {
    // Nothing is cached here. Each call resolves both providers again and invokes the module
    // again.
    return provideInstance(module, dalsaVoProvider, filesRemoteProvider);
  }

  public static PendingFileRepository provideInstance(DomainModule module,
      Provider<DalsaVo> dalsaVoProvider, Provider<FilesRemote> filesRemoteProvider) {
    // Java evaluates arguments left to right, so the DalsaVo provider is always resolved
    // before the FilesRemote one.
    return proxyProvidePendingFileRepository(module, dalsaVoProvider.get(), filesRemoteProvider.get());
  }

  public static DomainModule_ProvidePendingFileRepositoryFactory create(DomainModule module,
      Provider<DalsaVo> dalsaVoProvider, Provider<FilesRemote> filesRemoteProvider) {
    return new DomainModule_ProvidePendingFileRepositoryFactory(module, dalsaVoProvider, filesRemoteProvider);
  }

  public static PendingFileRepository proxyProvidePendingFileRepository(DomainModule instance,
      DalsaVo dalsaVo, FilesRemote filesRemote) {
    // A null repository from the module throws NullPointerException with this message and never
    // reaches callers.
    return Preconditions.checkNotNull(instance.providePendingFileRepository(dalsaVo, filesRemote), "Cannot return null from a non-@Nullable @Provides method");
  }
}
