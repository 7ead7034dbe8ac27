/*
 * Supplies a ServiceQueryD from ServiceModule.provideEnvelopeDao, using the same preferences and
 * database inputs as CacheProviderFactory and DatabaseProviderFactory. get reads both raw
 * providers through proxyProvide and casts their values. provide makes the module call and rejects
 * null. Nothing is cached, so repeated get calls repeat the module call.
 */
package app.di;

import app.api.ServiceQueryD;
import app.prefs.SecurePreferences;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SignatureProviderFactory implements Factory {
  private final ServiceModule module;

  /**
   * Raw provider expected to yield SecurePreferences; it is queried before secondProvider.
   */
  private final Provider firstProvider;

  private final Provider secondProvider;

  public SignatureProviderFactory(
      ServiceModule module,
      Provider firstProvider,
      Provider secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static SignatureProviderFactory create(
      ServiceModule module,
      Provider firstProvider,
      Provider secondProvider) {
    return new SignatureProviderFactory(module, firstProvider, secondProvider);
  }

  public static ServiceQueryD proxyProvide(
      ServiceModule instance, Provider firstParam,
      Provider secondParam) {
    // A null from either provider passes its cast and reaches provideEnvelopeDao unchecked.
    return provide(instance, (SecurePreferences) firstParam.get(),
        (SignEasyDatabase) secondParam.get());
  }

  public static ServiceQueryD provide(ServiceModule instance, SecurePreferences firstParam,
                                      SignEasyDatabase secondParam) {
    return Preconditions
            .checkNotNull(instance.provideEnvelopeDao(firstParam, secondParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ServiceQueryD get() {
    return proxyProvide(module, firstProvider, secondProvider);
  }
}
