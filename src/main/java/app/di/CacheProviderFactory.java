/*
 * Supplies a ServiceQueryC from ServiceModule.provideRecipientDao, fed by a SecurePreferences
 * provider and a database provider. The constructor or create fixes the module and both providers.
 * Each get goes through proxyProvide, which pulls one value from each provider, and then provide,
 * which makes the module call and rejects null. Nothing is cached here, so every get repeats both
 * provider lookups and the module call.
 */
package app.di;

import app.api.ServiceQueryC;
import app.prefs.SecurePreferences;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheProviderFactory implements Factory {
  /**
   * Module whose provideRecipientDao does the actual construction; stored without a null check, so
   * a null module only fails when get runs.
   */
  private final ServiceModule module;

  private final Provider<SecurePreferences> firstProvider;

  private final Provider<SignEasyDatabase> secondProvider;

  public CacheProviderFactory(
      ServiceModule module,
      Provider<SecurePreferences> firstProvider,
      Provider<SignEasyDatabase> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static CacheProviderFactory create(
      ServiceModule module,
      Provider<SecurePreferences> firstProvider,
      Provider<SignEasyDatabase> secondProvider) {
    return new CacheProviderFactory(module, firstProvider, secondProvider);
  }

  public static ServiceQueryC proxyProvide(
      ServiceModule instance, Provider<SecurePreferences> firstParam,
      Provider<SignEasyDatabase> secondParam) {
    // Java evaluates arguments left to right, so the preferences provider is queried before the
    // database one; if the first get throws, the second is never called.
    return provide(instance, firstParam.get(), secondParam.get());
  }

  public static ServiceQueryC provide(ServiceModule instance, SecurePreferences firstParam,
                                      SignEasyDatabase secondParam) {
    return Preconditions
            .checkNotNull(instance.provideRecipientDao(firstParam, secondParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call goes back through proxyProvide.
   */
  @Override
  public ServiceQueryC get() {
    return proxyProvide(module, firstProvider, secondProvider);
  }
}
