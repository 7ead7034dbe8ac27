/*
 * Supplies a TwoFactorAuthApi by passing three inputs to AppModule.provideDocumentSync: a
 * SignatureApi, a LegacyTwoFaApi and a PendingFileApi. The first two are the types that
 * ServiceModule's provideAuthRepository and provideSessionRepo return. The three providers are
 * resolved on each get and the module is called again, so nothing is cached here. The result is
 * the TwoFactorAuthApi that ViewStateFactory takes as its second input.
 */
package app.di;

import app.network.SignatureApi;
import app.purchase.data.TwoFactorAuthApi;
import javax.inject.Provider;
import twofa.api.LegacyTwoFaApi;
import twofa.api.PendingFileApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceFactory implements Factory<TwoFactorAuthApi> {
  private final AppModule viewModule;

  private final Provider<SignatureApi> firstProvider;

  private final Provider<LegacyTwoFaApi> secondProvider;

  private final Provider<PendingFileApi> thirdProvider;

  public ServiceFactory(
      AppModule viewModule,
      Provider<SignatureApi> firstProvider,
      Provider<LegacyTwoFaApi> secondProvider,
      Provider<PendingFileApi> thirdProvider) {
    this.viewModule = viewModule;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static ServiceFactory create(
      AppModule viewModule,
      Provider<SignatureApi> firstProvider,
      Provider<LegacyTwoFaApi> secondProvider,
      Provider<PendingFileApi> thirdProvider) {
    return new ServiceFactory(viewModule, firstProvider, secondProvider, thirdProvider);
  }

  public static TwoFactorAuthApi provideInstance(
      AppModule viewModule,
      Provider<SignatureApi> firstProvider,
      Provider<LegacyTwoFaApi> secondProvider,
      Provider<PendingFileApi> thirdProvider
  ) {
    // Arguments are evaluated left to right, so the SignatureApi provider runs first, and an
    // exception from it stops the other two from being asked.
    return provideChecked(viewModule, firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }

  public static TwoFactorAuthApi provideChecked(AppModule viewModule, SignatureApi signatureApi,
      LegacyTwoFaApi legacyTwoFaApi, PendingFileApi pendingFileApi) {
    return Preconditions.checkNotNull(viewModule.provideDocumentSync(signatureApi, legacyTwoFaApi, pendingFileApi), "Cannot return null from a non-@Nullable @Provides method");
  }


  @Override
  public TwoFactorAuthApi get() {
    return provideInstance(viewModule, firstProvider, secondProvider, thirdProvider);
  }
}
