package app.di;

import app.api.ServiceQueryD;
import app.prefs.SecurePreferences;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import hh.a_2;
import xf.b_2;
import xf.d_2;

/**
 * Supplies ServiceQueryD from ServiceModule.provideEnvelopeDao, fed by SecurePreferences and
 * SignEasyDatabase providers.
 */
public final class SignatureProviderFactory implements b_2 {
  private final ServiceModule module;

  private final a_2 firstProvider;

  private final a_2 secondProvider;

  public SignatureProviderFactory(
      ServiceModule module,
      a_2 firstProvider,
      a_2 secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static SignatureProviderFactory create(
      ServiceModule module,
      a_2 firstProvider,
      a_2 secondProvider) {
    return new SignatureProviderFactory(module, firstProvider, secondProvider);
  }

  public static ServiceQueryD proxyProvide(
      ServiceModule instance, a_2 firstParam,
      a_2 secondParam) {
    // Argument order is fixed, with preferences first and the database second. Mixing them up in
    // create throws ClassCastException here.
    return provide(instance, (SecurePreferences) firstParam.get(),
        (SignEasyDatabase) secondParam.get());
  }

  public static ServiceQueryD provide(ServiceModule instance, SecurePreferences firstParam,
                                      SignEasyDatabase secondParam) {
    return d_2
            .b(instance.provideEnvelopeDao(firstParam, secondParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ServiceQueryD get() {
    // Each call resolves both providers again; no result is cached.
    return proxyProvide(module, firstProvider, secondProvider);
  }
}
