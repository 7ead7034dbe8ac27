package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.domain.repository.TemplateListRepository;
import com.zalvetra.zenvirel.domain.usecases.file_listing.TemplateListUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a TemplateListUseCase built over whatever TemplateListRepository the provider yields.
 * Each get() resolves the repository and calls the module anew.
 */
public final class DomainModule_ProvideTemplateUseCaseFactory implements Factory<TemplateListUseCase> {
  private final DomainModule module;

  private final Provider<TemplateListRepository> templateListRepositoryProvider;

  public DomainModule_ProvideTemplateUseCaseFactory(DomainModule module,
                                                    Provider<TemplateListRepository> templateListRepositoryProvider) {
    this.module = module;
    this.templateListRepositoryProvider = templateListRepositoryProvider;
  }

  @Override
  public TemplateListUseCase get() {
    return provideInstance(module, templateListRepositoryProvider);
  }

  /**
   * Static entry point, so callers holding only the module and a provider can build the use case
   * without constructing this factory.
   */
  public static TemplateListUseCase provideInstance(DomainModule module, Provider<TemplateListRepository> templateListRepositoryProvider) {
    return proxyProvideTemplateUseCase(module, templateListRepositoryProvider.get());
  }

  public static DomainModule_ProvideTemplateUseCaseFactory create(DomainModule module, Provider<TemplateListRepository> templateListRepositoryProvider) {
    return new DomainModule_ProvideTemplateUseCaseFactory(module, templateListRepositoryProvider);
  }

  /**
   * A null return from provideTemplateUseCase fails fast with NullPointerException rather than
   * being injected.
   */
  public static TemplateListUseCase proxyProvideTemplateUseCase(DomainModule instance, TemplateListRepository templateListRepository) {
    return Preconditions.checkNotNull(instance.provideTemplateUseCase(templateListRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
