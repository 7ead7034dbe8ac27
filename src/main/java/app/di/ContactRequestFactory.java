/*
 * Turns a Retrofit instance into a VerifyOtpApi via AuthModule.provideVerifyOtpApi. The module and
 * the Retrofit provider are fixed at construction, and create does the same as the constructor.
 * get() reruns the whole chain on each call, so the result is only shared if the module method
 * shares it.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import zenvirel.api.VerifyOtpApi;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ContactRequestFactory implements Factory<VerifyOtpApi> {
  private final AuthModule module;

  private final Provider clientProvider;

  public ContactRequestFactory(AuthModule module, Provider clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  public static ContactRequestFactory create(AuthModule module,
      Provider clientProvider) {
    return new ContactRequestFactory(module, clientProvider);
  }

  public static VerifyOtpApi provideInstance(AuthModule module, Provider clientProvider) {
    // The cast to Retrofit fails with ClassCastException on any other type; a null API fails with
    // NullPointerException.
    return proxyProvideContactRequest(module, (Retrofit) clientProvider.get());
  }

  /**
   * Static entry that skips the provider, for callers already holding a Retrofit; it applies the
   * same non-null check.
   */
  public static VerifyOtpApi proxyProvideContactRequest(AuthModule instance, Retrofit client) {
    return (VerifyOtpApi) Preconditions.checkNotNull(instance.provideVerifyOtpApi(client), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public VerifyOtpApi get() {
    return provideInstance(module, clientProvider);
  }
}
