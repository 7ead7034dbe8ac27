/*
 * Supplies a TemplateListLoader. It takes a MediaApi from templateListRepositoryProvider and
 * passes it to DomainModule.provideTemplateUseCase. Because MediaApi is the type that
 * DomainModule_ProvideTemplateRepositoryFactory implements Factory for, that factory can serve as
 * this provider, chaining the listing into the repository and then into the loader.
 */
package com.zalvetra.zenvirel.di.module;

import app.purchase.data.MediaApi;
import app.lists.TemplateListLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideTemplateUseCaseFactory implements Factory<TemplateListLoader> {
  private final DomainModule module;

  private final Provider<MediaApi> templateListRepositoryProvider;

  public DomainModule_ProvideTemplateUseCaseFactory(DomainModule module,
                                                    Provider<MediaApi> templateListRepositoryProvider) {
    this.module = module;
    this.templateListRepositoryProvider = templateListRepositoryProvider;
  }

  @Override
  public TemplateListLoader get() {
    return provideInstance(module, templateListRepositoryProvider);
  }

  /**
   * Resolves the MediaApi once for each call, then delegates to the static proxy.
   */
  public static TemplateListLoader provideInstance(DomainModule module, Provider<MediaApi> templateListRepositoryProvider) {
    return proxyProvideTemplateUseCase(module, templateListRepositoryProvider.get());
  }

  public static DomainModule_ProvideTemplateUseCaseFactory create(DomainModule module, Provider<MediaApi> templateListRepositoryProvider) {
    return new DomainModule_ProvideTemplateUseCaseFactory(module, templateListRepositoryProvider);
  }

  /**
   * A null result from the module method ends in a NullPointerException carrying this message
   * instead of being returned.
   */
  public static TemplateListLoader proxyProvideTemplateUseCase(DomainModule instance, MediaApi templateListRepository) {
    return Preconditions.checkNotNull(instance.provideTemplateUseCase(templateListRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
