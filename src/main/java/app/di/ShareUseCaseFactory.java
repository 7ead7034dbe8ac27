/*
 * Builds an InboxApi from an InboxDao by calling SessionModule.provideBillingRepository. Each
 * get() resolves shareProvider once, casts the value to InboxDao and runs the module method again
 * through proxyProvideShareUseCase.
 */
package app.di;

import app.api.InboxDao;
import app.purchase.data.InboxApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ShareUseCaseFactory implements Factory<InboxApi> {
  private final SessionModule module;

  private final Provider shareProvider;

  public ShareUseCaseFactory(SessionModule module, Provider shareProvider) {
    this.module = module;
    this.shareProvider = shareProvider;
  }

  public static ShareUseCaseFactory create(SessionModule module,
      Provider shareProvider) {
    return new ShareUseCaseFactory(module, shareProvider);
  }

  public static InboxApi provideInstance(SessionModule module,
      Provider shareProvider) {
    return proxyProvideShareUseCase(module, (InboxDao) shareProvider.get());
  }

  public static InboxApi proxyProvideShareUseCase(SessionModule module, InboxDao dao) {
    // checkNotNull turns a null InboxApi into NullPointerException with this message, so get()
    // never returns null.
    return (InboxApi) Preconditions.checkNotNull(module.provideBillingRepository(dao), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public InboxApi get() {
    return provideInstance(module, shareProvider);
  }
}
