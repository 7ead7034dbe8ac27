/*
 * Supplies a UserRepository. It takes a UserRemote from userRemoteProvider and passes it to
 * DomainModule.provideUserRepository. get() goes through the static provideInstance and proxy, and
 * the result can feed the user details and referral use case factories, which take a
 * UserRepository.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.data.repository.user.UserRemote;
import com.zalvetra.zenvirel.domain.repository.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final DomainModule module;

  private final Provider<UserRemote> userRemoteProvider;

  public DomainModule_ProvideUserRepositoryFactory(DomainModule module,
                                                   Provider<UserRemote> userRemoteProvider) {
    this.module = module;
    this.userRemoteProvider = userRemoteProvider;
  }

  @Override
  public UserRepository get() {
    return provideInstance(module, userRemoteProvider);
  }

  /**
   * The UserRemote is resolved once per call and is not cached here.
   */
  public static UserRepository provideInstance(DomainModule module, Provider<UserRemote> userRemoteProvider) {
    return proxyProvideUserRepository(module, userRemoteProvider.get());
  }

  public static DomainModule_ProvideUserRepositoryFactory create(DomainModule module, Provider<UserRemote> userRemoteProvider) {
    return new DomainModule_ProvideUserRepositoryFactory(module, userRemoteProvider);
  }

  /**
   * A null repository from the module triggers a NullPointerException with this message.
   */
  public static UserRepository proxyProvideUserRepository(DomainModule instance, UserRemote userRemote) {
    return Preconditions.checkNotNull(instance.provideUserRepository(userRemote), "Cannot return null from a non-@Nullable @Provides method");
  }
}
