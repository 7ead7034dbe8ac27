/*
 * Supplies a UserReferralUseCase. It fetches a UserRepository from userRepositoryProvider and
 * passes it to DomainModule.provideUserReferralUseCase, failing with NullPointerException if that
 * returns null.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.domain.repository.UserRepository;
import com.zalvetra.zenvirel.domain.usecases.user.referral.UserReferralUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideUserReferralUseCaseFactory implements Factory<UserReferralUseCase> {
  private DomainModule module;

  private Provider<UserRepository> userRepositoryProvider;

  @Override
  public UserReferralUseCase get() {
    return provideInstance(module, userRepositoryProvider);
  }

  public static UserReferralUseCase provideInstance(DomainModule module, Provider<UserRepository> userRepositoryProvider) {
      return proxyProvideUserReferralUseCase(module, userRepositoryProvider.get());
  }

  /**
   * Static, so the module call can be made with an already resolved UserRepository, without going
   * through the provider.
   */
  public static UserReferralUseCase proxyProvideUserReferralUseCase(DomainModule instance, UserRepository userRepository) {
    return Preconditions.checkNotNull(instance.provideUserReferralUseCase(userRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
