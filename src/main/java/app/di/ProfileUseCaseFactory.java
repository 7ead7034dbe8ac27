/*
 * Obtains an IntercomSetup from an IntercomApi through SessionModule.provideLoggingCache. Each
 * get() resolves profileProvider once, casts its value and calls proxyProvideProfileUseCase, so
 * the module call is repeated every time.
 */
package app.di;

import app.intercom2.IntercomSetup;
import app.purchase.data.IntercomApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProfileUseCaseFactory implements Factory<IntercomSetup> {
  private final SessionModule module;

  private final Provider profileProvider;

  public ProfileUseCaseFactory(SessionModule module, Provider profileProvider) {
    this.module = module;
    this.profileProvider = profileProvider;
  }

  public static ProfileUseCaseFactory create(SessionModule module,
      Provider profileProvider) {
    return new ProfileUseCaseFactory(module, profileProvider);
  }

  public static IntercomSetup provideInstance(SessionModule module,
      Provider profileProvider) {
    return proxyProvideProfileUseCase(module, (IntercomApi) profileProvider.get());
  }

  public static IntercomSetup proxyProvideProfileUseCase(SessionModule module,
      IntercomApi repository) {
    // A null IntercomSetup becomes a NullPointerException with this message; this static form can
    // be called directly with an IntercomApi already built.
    return (IntercomSetup) Preconditions.checkNotNull(module.provideLoggingCache(repository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public IntercomSetup get() {
    return provideInstance(module, profileProvider);
  }
}
