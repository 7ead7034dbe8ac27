/*
 * Creates an IntercomApi by giving an IntercomRemote to SessionModule.provideLoggingRepository.
 * get() calls provideInstance, which takes one value from profileProvider, casts it to
 * IntercomRemote and passes it to proxyProvideProfileRepository. ProfileUseCaseFactory consumes an
 * IntercomApi of this type.
 */
package app.di;

import app.intercom.remote.IntercomRemote;
import app.purchase.data.IntercomApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProfileRepositoryFactory implements Factory<IntercomApi> {
  private final SessionModule module;

  private final Provider profileProvider;

  public ProfileRepositoryFactory(SessionModule module, Provider profileProvider) {
    this.module = module;
    this.profileProvider = profileProvider;
  }

  public static ProfileRepositoryFactory create(SessionModule module,
      Provider profileProvider) {
    return new ProfileRepositoryFactory(module, profileProvider);
  }

  public static IntercomApi provideInstance(SessionModule module,
      Provider profileProvider) {
    return proxyProvideProfileRepository(module, (IntercomRemote) profileProvider.get());
  }

  public static IntercomApi proxyProvideProfileRepository(SessionModule module,
      IntercomRemote remote) {
    // Throws NullPointerException with this message when the module returns null, so a null
    // IntercomApi is never handed on.
    return (IntercomApi) Preconditions.checkNotNull(module.provideLoggingRepository(remote), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public IntercomApi get() {
    return provideInstance(module, profileProvider);
  }
}
