package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.domain.repository.FilesRepository;
import com.zalvetra.zenvirel.domain.usecases.files.FilesUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a FilesUseCase on top of whatever FilesRepository the provider returns at the moment
 * get() is called.
 */
public final class DomainModule_ProvideFilesUseCaseFactory implements Factory<FilesUseCase> {
  private final DomainModule module;

  private final Provider<FilesRepository> filesRepositoryProvider;

  public DomainModule_ProvideFilesUseCaseFactory(DomainModule module,
      Provider<FilesRepository> filesRepositoryProvider) {
    this.module = module;
    this.filesRepositoryProvider = filesRepositoryProvider;
  }

  @Override
  public FilesUseCase get() {
    return provideInstance(module, filesRepositoryProvider);
  }

  public static FilesUseCase provideInstance(DomainModule module,
      Provider<FilesRepository> filesRepositoryProvider) {
    // The repository is fetched on every call rather than once at construction.
    return proxyProvideFilesUseCase(module, filesRepositoryProvider.get());
  }

  public static DomainModule_ProvideFilesUseCaseFactory create(DomainModule module,
      Provider<FilesRepository> filesRepositoryProvider) {
    return new DomainModule_ProvideFilesUseCaseFactory(module, filesRepositoryProvider);
  }

  public static FilesUseCase proxyProvideFilesUseCase(DomainModule instance,
      FilesRepository filesRepository) {
    // A null use case from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFilesUseCase(filesRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
