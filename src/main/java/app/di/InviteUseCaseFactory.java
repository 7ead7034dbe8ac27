/*
 * Wraps a StatusApi into a SimpleStatusApi by calling SessionModule.provideAuthService. get()
 * hands the module and provider to provideInstance, which reads and casts one StatusApi and calls
 * proxyProvideInviteUseCase. The sequence repeats on each call.
 */
package app.di;

import app.attachments.StatusApi;
import app.purchase.data.SimpleStatusApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class InviteUseCaseFactory implements Factory<SimpleStatusApi> {
  private final SessionModule module;

  private final Provider inviteProvider;

  public InviteUseCaseFactory(SessionModule module, Provider inviteProvider) {
    this.module = module;
    this.inviteProvider = inviteProvider;
  }

  public static InviteUseCaseFactory create(SessionModule module,
      Provider inviteProvider) {
    return new InviteUseCaseFactory(module, inviteProvider);
  }

  public static SimpleStatusApi provideInstance(SessionModule module,
      Provider inviteProvider) {
    return proxyProvideInviteUseCase(module, (StatusApi) inviteProvider.get());
  }

  public static SimpleStatusApi proxyProvideInviteUseCase(SessionModule module,
      StatusApi authRepository) {
    // A null result becomes a NullPointerException with this message, so callers of get() and
    // provideInstance never see null.
    return (SimpleStatusApi) Preconditions.checkNotNull(module.provideAuthService(authRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SimpleStatusApi get() {
    return provideInstance(module, inviteProvider);
  }
}
