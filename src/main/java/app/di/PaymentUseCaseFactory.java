/*
 * Produces a StatusApi from a RoleColorApi via DataModule.provideCacheRepo. Each get() reads
 * clientProvider once, casts the value to RoleColorApi and calls the module again; a value of
 * another type throws ClassCastException.
 */
package app.di;

import app.attachments.StatusApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import zenvirel.api.RoleColorApi;
import javax.inject.Provider;

public final class PaymentUseCaseFactory implements Factory<StatusApi> {
  private final DataModule module;

  private final Provider clientProvider;

  public PaymentUseCaseFactory(DataModule module, Provider clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  public static PaymentUseCaseFactory create(DataModule module,
      Provider clientProvider) {
    return new PaymentUseCaseFactory(module, clientProvider);
  }

  public static StatusApi provideInstance(DataModule module, Provider clientProvider) {
    return proxyProvidePaymentUseCase(module, (RoleColorApi) clientProvider.get());
  }

  public static StatusApi proxyProvidePaymentUseCase(DataModule module, RoleColorApi dao) {
    // checkNotNull converts a null StatusApi into NullPointerException carrying the given message.
    return (StatusApi) Preconditions.checkNotNull(module.provideCacheRepo(dao), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public StatusApi get() {
    return provideInstance(module, clientProvider);
  }
}
