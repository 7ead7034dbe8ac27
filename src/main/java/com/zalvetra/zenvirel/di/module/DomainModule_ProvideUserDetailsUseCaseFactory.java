/*
 * Supplies a UserUseCase. It takes a UserRepository from userRepositoryProvider and passes it to
 * DomainModule.provideUserDetailsUseCase. The repository type is the one
 * DomainModule_ProvideUserRepositoryFactory supplies, so the two can be chained. get() runs
 * through the static provideInstance and proxy, and the proxy refuses a null result.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.domain.repository.UserRepository;
import com.zalvetra.zenvirel.domain.usecases.user.UserUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideUserDetailsUseCaseFactory implements Factory<UserUseCase> {
  private final DomainModule module;

  private final Provider<UserRepository> userRepositoryProvider;

  public DomainModule_ProvideUserDetailsUseCaseFactory(DomainModule module,
                                                       Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public UserUseCase get() {
    return provideInstance(module, userRepositoryProvider);
  }

  /**
   * The repository is fetched on every call, so whether use cases share one depends on that
   * provider's binding.
   */
  public static UserUseCase provideInstance(DomainModule module, Provider<UserRepository> userRepositoryProvider) {
    return proxyProvideUserDetailsUseCase(module, userRepositoryProvider.get());
  }

  /**
   * Only stores the module and provider; no repository is requested until get() is called.
   */
  public static DomainModule_ProvideUserDetailsUseCaseFactory create(DomainModule module,
                                                                     Provider<UserRepository> userRepositoryProvider) 
  {
      return new DomainModule_ProvideUserDetailsUseCaseFactory(module, userRepositoryProvider);
  }

  /**
   * Throws a NullPointerException with this message when the module returns null.
   */
  public static UserUseCase proxyProvideUserDetailsUseCase(DomainModule instance, UserRepository userRepository) {
    return Preconditions.checkNotNull(instance.provideUserDetailsUseCase(userRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
