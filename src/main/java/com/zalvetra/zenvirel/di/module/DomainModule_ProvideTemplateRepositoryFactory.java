/*
 * Supplies a MediaApi. It takes a TemplateCacheListing from templateCacheListingProvider and
 * passes it to DomainModule.provideTemplateRepository. get() goes through the static
 * provideInstance, which resolves the listing and calls the static proxy. The proxy rejects a null
 * return from the module.
 */
package com.zalvetra.zenvirel.di.module;

import app.api.TemplateCacheListing;
import app.purchase.data.MediaApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideTemplateRepositoryFactory implements Factory<MediaApi> {
  private final DomainModule module;

  private final Provider<TemplateCacheListing> templateCacheListingProvider;

  public DomainModule_ProvideTemplateRepositoryFactory(DomainModule module,
                                                       Provider<TemplateCacheListing> templateCacheListingProvider) 
  {
    this.module = module;
    this.templateCacheListingProvider = templateCacheListingProvider;
  }

  @Override
  public MediaApi get() {
    return provideInstance(module, templateCacheListingProvider);
  }

  /**
   * A TemplateCacheListing is fetched on every call before the module is asked, so nothing here
   * caches it between calls.
   */
  public static MediaApi provideInstance(DomainModule module, Provider<TemplateCacheListing> templateCacheListingProvider) {
    return proxyProvideTemplateRepository(module, templateCacheListingProvider.get());
  }

  /**
   * Wraps the constructor and only stores the two references; no dependency is resolved until
   * get().
   */
  public static DomainModule_ProvideTemplateRepositoryFactory create(DomainModule module, Provider<TemplateCacheListing> templateCacheListingProvider) {
    return new DomainModule_ProvideTemplateRepositoryFactory(module, templateCacheListingProvider);
  }

  public static MediaApi proxyProvideTemplateRepository(DomainModule instance, TemplateCacheListing templateCacheListing) {
    return Preconditions.checkNotNull(instance.provideTemplateRepository(templateCacheListing), "Cannot return null from a non-@Nullable @Provides method");
  }
}
