package app.di;

import app.purchase.data.OtpApi;
import app.purchase.data.PendingDocumentApi;
import app.purchase.data.TwoFactorAuthApi;
import hh.a_2;
import twofa.repository.TwoFaCoordinator;
import xf.Factory;
import xf.Preconditions;

/**
 * Supplies TwoFaCoordinator from AppModule.provideDocumentWorker. The OtpApi here is
 * app.purchase.data.OtpApi, not the remote.api.OtpApi that ServiceModule.provideFormRepo takes.
 */
public final class ViewStateFactory implements Factory<TwoFaCoordinator> {
  private final AppModule viewModule;

  private final a_2<PendingDocumentApi> firstProvider;

  private final a_2<TwoFactorAuthApi> secondProvider;

  private final a_2<OtpApi> thirdProvider;

  public ViewStateFactory(
      AppModule viewModule,
      a_2<PendingDocumentApi> firstProvider,
      a_2<TwoFactorAuthApi> secondProvider,
      a_2<OtpApi> thirdProvider) {
    this.viewModule = viewModule;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static ViewStateFactory create(
      AppModule viewModule,
      a_2<PendingDocumentApi> firstProvider,
      a_2<TwoFactorAuthApi> secondProvider,
      a_2<OtpApi> thirdProvider) {
    return new ViewStateFactory(viewModule, firstProvider, secondProvider, thirdProvider);
  }

  public static TwoFaCoordinator provideInstance(AppModule viewModule,
      a_2<PendingDocumentApi> firstProvider,
      a_2<TwoFactorAuthApi> secondProvider,
      a_2<OtpApi> thirdProvider) {
    // Arguments go by position: the pending-document API first, then the two-factor API, then the
    // OTP API. Each is resolved afresh on every get().
    return provideChecked(viewModule, firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }

  public static TwoFaCoordinator provideChecked(AppModule viewModule,
      PendingDocumentApi version, TwoFactorAuthApi twoFactorAuthApi, OtpApi verifyOtpApi) {
    return Preconditions.checkNotNull(viewModule.provideDocumentWorker(version, twoFactorAuthApi, verifyOtpApi), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TwoFaCoordinator get() {
    return provideInstance(viewModule, firstProvider, secondProvider, thirdProvider);
  }
}
