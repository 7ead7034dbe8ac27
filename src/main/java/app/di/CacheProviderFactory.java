package app.di;

import app.api.ServiceQueryC;
import app.prefs.SecurePreferences;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import hh.a_2;
import xf.b_2;
import xf.d_2;

/**
 * Supplies ServiceQueryC by calling ServiceModule.provideRecipientDao with SecurePreferences and
 * SignEasyDatabase; this class holds no instance of its own.
 */
public final class CacheProviderFactory implements b_2 {
  private final ServiceModule module;

  private final a_2<SecurePreferences> firstProvider;

  private final a_2<SignEasyDatabase> secondProvider;

  public CacheProviderFactory(
      ServiceModule module,
      a_2<SecurePreferences> firstProvider,
      a_2<SignEasyDatabase> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static CacheProviderFactory create(
      ServiceModule module,
      a_2<SecurePreferences> firstProvider,
      a_2<SignEasyDatabase> secondProvider) {
    return new CacheProviderFactory(module, firstProvider, secondProvider);
  }

  public static ServiceQueryC proxyProvide(
      ServiceModule instance, a_2<SecurePreferences> firstParam,
      a_2<SignEasyDatabase> secondParam) {
    // Java evaluates arguments left to right, so the preferences provider is asked before the
    // database provider.
    return provide(instance, firstParam.get(), secondParam.get());
  }

  public static ServiceQueryC provide(ServiceModule instance, SecurePreferences firstParam,
                                      SignEasyDatabase secondParam) {
    return d_2
            .b(instance.provideRecipientDao(firstParam, secondParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ServiceQueryC get() {
    // Every call resolves both providers and builds afresh; nothing here caches the result.
    return proxyProvide(module, firstProvider, secondProvider);
  }
}
