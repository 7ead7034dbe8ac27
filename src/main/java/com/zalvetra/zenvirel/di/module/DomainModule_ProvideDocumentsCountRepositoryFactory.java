package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.data.repository.files.DocumentsCountCache;
import com.zalvetra.zenvirel.domain.repository.DocumentsCountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for DocumentsCountRepository. Each get() wraps whatever DocumentsCountCache the provider
 * returns at that moment.
 */
public final class DomainModule_ProvideDocumentsCountRepositoryFactory implements Factory<DocumentsCountRepository> {
  private final DomainModule module;

  private final Provider<DocumentsCountCache> documentCountCacheProvider;

  public DomainModule_ProvideDocumentsCountRepositoryFactory(
      DomainModule module,
      Provider<DocumentsCountCache> documentCountCacheProvider) {  
    this.module = module;  
    this.documentCountCacheProvider = documentCountCacheProvider;
  }

  @Override
  public DocumentsCountRepository get() {  
    return provideInstance(module, documentCountCacheProvider);
  }

  public static DocumentsCountRepository provideInstance(
      DomainModule module,
      Provider<DocumentsCountCache> documentCountCacheProvider) {  
    // The cache is fetched per call. Whether repeated calls share one cache depends on the cache's
    // own binding.
    return proxyProvideDocumentsCountRepository(module, documentCountCacheProvider.get());
  }

  public static DomainModule_ProvideDocumentsCountRepositoryFactory create(
      DomainModule module,
      Provider<DocumentsCountCache> documentCountCacheProvider) {  
    return new DomainModule_ProvideDocumentsCountRepositoryFactory(module, documentCountCacheProvider);
  }

  public static DocumentsCountRepository proxyProvideDocumentsCountRepository(
      DomainModule instance,
      DocumentsCountCache documentCountCache) {  
    // A null from provideDocumentsCountRepository turns into NullPointerException here.
    return Preconditions.checkNotNull(instance.provideDocumentsCountRepository(documentCountCache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
