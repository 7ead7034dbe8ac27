/*
 * Dagger factory for the purchase-data OtpApi. get resolves EditApi, TwoFaApi and PendingFileApi
 * from three raw providers, casts each, and passes them to AppModule.provideSyncScheduler. A null
 * from the module throws NullPointerException with a fixed message. No instance is held, so every
 * get repeats all three lookups and the module call.
 */
package app.di;

import app.network.EditApi;
import app.purchase.data.OtpApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import twofa.api.PendingFileApi;
import twofa.api.TwoFaApi;

public final class ContactsSyncFactory implements Factory<OtpApi> {
  private final AppModule module;

  private final Provider editApiProvider;

  private final Provider twoFaApiProvider;

  private final Provider pendingFileApiProvider;

  /**
   * The providers are untyped, so passing them in the wrong order still compiles and only fails as
   * a ClassCastException on the first get.
   */
  public ContactsSyncFactory(AppModule module, Provider editApiProvider,
      Provider twoFaApiProvider, Provider pendingFileApiProvider) {
    this.module = module;
    this.editApiProvider = editApiProvider;
    this.twoFaApiProvider = twoFaApiProvider;
    this.pendingFileApiProvider = pendingFileApiProvider;
  }

  @Override
  public OtpApi get() {
    return provideContactsSync(module, editApiProvider, twoFaApiProvider, pendingFileApiProvider);
  }

  public static ContactsSyncFactory create(AppModule module, Provider editApiProvider,
      Provider twoFaApiProvider, Provider pendingFileApiProvider) {
    return new ContactsSyncFactory(module, editApiProvider, twoFaApiProvider, pendingFileApiProvider);
  }

  public static OtpApi provideContactsSync(AppModule module, Provider editApiProvider,
      Provider twoFaApiProvider, Provider pendingFileApiProvider) {
    // Arguments are evaluated left to right, so the EditApi provider is asked first, and an
    // exception there stops the later lookups.
    return checkedProvideContactsSync(module, (EditApi) editApiProvider.get(), (TwoFaApi) twoFaApiProvider.get(), (PendingFileApi) pendingFileApiProvider.get());
  }

  public static OtpApi checkedProvideContactsSync(AppModule module, EditApi editApi,
      TwoFaApi twoFaApi, PendingFileApi pendingFileApi) {
    return Preconditions.checkNotNull(module.provideSyncScheduler(editApi, twoFaApi, pendingFileApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
