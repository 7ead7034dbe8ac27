package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.domain.repository.IntercomRepository;
import com.zalvetra.zenvirel.domain.usecases.intercom.IntercomUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies an IntercomUseCase over an IntercomRepository. That repository is normally supplied by
 * the repository factory of the same module.
 */
public final class DomainModule_ProvideIntercomUseCaseFactory implements Factory<IntercomUseCase> {
  private final DomainModule module;

  private final Provider<IntercomRepository> intercomRepositoryProvider;

  public DomainModule_ProvideIntercomUseCaseFactory(DomainModule module,
      Provider<IntercomRepository> intercomRepositoryProvider) {
    this.module = module;
    this.intercomRepositoryProvider = intercomRepositoryProvider;
  }

  @Override
  public IntercomUseCase get() {
    return provideInstance(module, intercomRepositoryProvider);
  }

  public static IntercomUseCase provideInstance(DomainModule module,
      Provider<IntercomRepository> intercomRepositoryProvider) {
    // Every get() asks for the repository again and calls the module method again. No instance is
    // kept here.
    return proxyProvideIntercomUseCase(module, intercomRepositoryProvider.get());
  }

  public static DomainModule_ProvideIntercomUseCaseFactory create(DomainModule module,
      Provider<IntercomRepository> intercomRepositoryProvider) {
    return new DomainModule_ProvideIntercomUseCaseFactory(module, intercomRepositoryProvider);
  }

  public static IntercomUseCase proxyProvideIntercomUseCase(DomainModule instance,
      IntercomRepository intercomRepository) {
    // A null use case from the module fails with a NullPointerException and this message.
    return Preconditions.checkNotNull(instance.provideIntercomUseCase(intercomRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
