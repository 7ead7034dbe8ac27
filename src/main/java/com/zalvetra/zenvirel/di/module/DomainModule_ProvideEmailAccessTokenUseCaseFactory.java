/*
 * Supplies an AuthenticationUseCase by passing a UserRepository from the stored provider to
 * DomainModule.provideEmailAccessTokenUseCase. get() runs provideInstance, which resolves the
 * provider once per call and forwards to proxyProvideEmailAccessTokenUseCase; that step throws a
 * NullPointerException with a fixed message if the module returns null.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.domain.repository.UserRepository;
import com.zalvetra.zenvirel.domain.usecases.user.token.AuthenticationUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideEmailAccessTokenUseCaseFactory implements Factory<AuthenticationUseCase> {
  private DomainModule module;

  private Provider<UserRepository> userRepositoryProvider;

  public DomainModule_ProvideEmailAccessTokenUseCaseFactory(DomainModule module,
      Provider<UserRepository> userRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static DomainModule_ProvideEmailAccessTokenUseCaseFactory create(DomainModule module,
      Provider<UserRepository> userRepositoryProvider) {
    return new DomainModule_ProvideEmailAccessTokenUseCaseFactory(module, userRepositoryProvider);
  }

  @Override
  public AuthenticationUseCase get() {
    return provideInstance(module, userRepositoryProvider);
  }

  public static AuthenticationUseCase provideInstance(DomainModule module,
      Provider<UserRepository> userRepositoryProvider) {
    // The repository provider is asked again on every call, so whether the same UserRepository is
    // reused depends on that provider's scope.
    return proxyProvideEmailAccessTokenUseCase(module, userRepositoryProvider.get());
  }

  public static AuthenticationUseCase proxyProvideEmailAccessTokenUseCase(DomainModule instance,
      UserRepository userRepository) {
    return Preconditions.checkNotNull(instance.provideEmailAccessTokenUseCase(userRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
