/*
 * Supplies a TwoFaCoordinator by passing a PendingDocumentApi, a TwoFactorAuthApi and an OtpApi to
 * AppModule.provideDocumentWorker. The TwoFactorAuthApi is the type ServiceFactory produces. Every
 * get resolves all three providers and calls the module again, without caching, and a null
 * coordinator is rejected with a NullPointerException.
 */
package app.di;

import app.purchase.data.OtpApi;
import app.purchase.data.PendingDocumentApi;
import app.purchase.data.TwoFactorAuthApi;
import javax.inject.Provider;
import twofa.repository.TwoFaCoordinator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewStateFactory implements Factory<TwoFaCoordinator> {
  private final AppModule viewModule;

  private final Provider<PendingDocumentApi> firstProvider;

  private final Provider<TwoFactorAuthApi> secondProvider;

  private final Provider<OtpApi> thirdProvider;

  public ViewStateFactory(
      AppModule viewModule,
      Provider<PendingDocumentApi> firstProvider,
      Provider<TwoFactorAuthApi> secondProvider,
      Provider<OtpApi> thirdProvider) {
    this.viewModule = viewModule;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static ViewStateFactory create(
      AppModule viewModule,
      Provider<PendingDocumentApi> firstProvider,
      Provider<TwoFactorAuthApi> secondProvider,
      Provider<OtpApi> thirdProvider) {
    return new ViewStateFactory(viewModule, firstProvider, secondProvider, thirdProvider);
  }

  public static TwoFaCoordinator provideInstance(AppModule viewModule,
      Provider<PendingDocumentApi> firstProvider,
      Provider<TwoFactorAuthApi> secondProvider,
      Provider<OtpApi> thirdProvider) {
    // Providers are resolved in the order PendingDocumentApi, then TwoFactorAuthApi, then OtpApi;
    // an exception from an earlier provider leaves the later ones unasked.
    return provideChecked(viewModule, firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }

  public static TwoFaCoordinator provideChecked(AppModule viewModule,
      PendingDocumentApi version, TwoFactorAuthApi twoFactorAuthApi, OtpApi verifyOtpApi) {
    // The PendingDocumentApi arrives in the parameter named version and is passed first to
    // provideDocumentWorker.
    return Preconditions.checkNotNull(viewModule.provideDocumentWorker(version, twoFactorAuthApi, verifyOtpApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TwoFaCoordinator get() {
    return provideInstance(viewModule, firstProvider, secondProvider, thirdProvider);
  }
}
