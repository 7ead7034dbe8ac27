package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.domain.repository.ProductRepository;
import com.zalvetra.zenvirel.domain.usecases.in_app_product.ProductUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger Factory for ProductUseCase, built from a ProductRepository.
 */
public final class DomainModule_ProvideProductUseCaseFactory implements Factory<ProductUseCase> {
  private DomainModule module;

  private Provider<ProductRepository> productRepositoryProvider;

  @Override
  public ProductUseCase get() {
    return provideInstance(module, productRepositoryProvider);
  }

  public static ProductUseCase provideInstance(DomainModule module,
      Provider<ProductRepository> productRepositoryProvider) {
    // The repository is resolved on every call and passed straight to the module.
    return proxyProvideProductUseCase(module, productRepositoryProvider.get());
  }

  public static ProductUseCase proxyProvideProductUseCase(DomainModule instance,
      ProductRepository productRepository) {
    // A null use case from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideProductUseCase(productRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
