/*
 * Dagger factory for LegacyTwoFaApi, built by ServiceModule.provideSessionRepo. get resolves a
 * VerifyOtpApi, a Gson, a HeaderSource and a BannerTextSource from raw providers, in that order,
 * casts each, and passes them with the module to the checked method. That method throws
 * NullPointerException if the module returns null. Nothing is cached, so each get repeats all four
 * lookups and the module call.
 */
package app.di;

import app.auth.header.HeaderSource;
import app.auth.header.BannerTextSource;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import zenvirel.api.VerifyOtpApi;
import twofa.api.LegacyTwoFaApi;

public final class RemoteContactsFactory implements Factory<LegacyTwoFaApi> {
  private final ServiceModule module;

  private final Provider verifyOtpApiProvider;

  private final Provider gsonProvider;

  private final Provider headerSourceProvider;

  private final Provider bannerTextSourceProvider;

  /**
   * The providers are untyped, so a provider passed in the wrong position is not caught here; it
   * shows up as a ClassCastException on the first get.
   */
  public RemoteContactsFactory(ServiceModule module, Provider verifyOtpApiProvider,
      Provider gsonProvider, Provider headerSourceProvider,
      Provider bannerTextSourceProvider) {
    this.module = module;
    this.verifyOtpApiProvider = verifyOtpApiProvider;
    this.gsonProvider = gsonProvider;
    this.headerSourceProvider = headerSourceProvider;
    this.bannerTextSourceProvider = bannerTextSourceProvider;
  }

  @Override
  public LegacyTwoFaApi get() {
    return provideRemoteContacts(module, verifyOtpApiProvider, gsonProvider, headerSourceProvider, bannerTextSourceProvider);
  }

  public static RemoteContactsFactory create(ServiceModule module,
      Provider verifyOtpApiProvider, Provider gsonProvider,
      Provider headerSourceProvider, Provider bannerTextSourceProvider) {
    return new RemoteContactsFactory(module, verifyOtpApiProvider, gsonProvider, headerSourceProvider, bannerTextSourceProvider);
  }

  public static LegacyTwoFaApi provideRemoteContacts(ServiceModule module,
      Provider verifyOtpApiProvider, Provider gsonProvider,
      Provider headerSourceProvider, Provider bannerTextSourceProvider) {
    // Arguments are evaluated left to right, so a failing VerifyOtpApi provider stops the Gson,
    // header and banner lookups from running.
    return checkedProvideRemoteContacts(module, (VerifyOtpApi) verifyOtpApiProvider.get(), (Gson) gsonProvider.get(), (HeaderSource) headerSourceProvider.get(), (BannerTextSource) bannerTextSourceProvider.get());
  }

  public static LegacyTwoFaApi checkedProvideRemoteContacts(ServiceModule module,
      VerifyOtpApi verifyOtpApi, Gson gson, HeaderSource headerSource,
      BannerTextSource bannerTextSource) {
    return Preconditions.checkNotNull(module.provideSessionRepo(verifyOtpApi, gson, headerSource, bannerTextSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
