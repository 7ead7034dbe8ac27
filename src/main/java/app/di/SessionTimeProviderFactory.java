/*
 * get passes the module and the three stored providers to proxyProvide, which reads them in order
 * and casts each value. provide then calls provideRetrofit and rejects null. No Retrofit is kept,
 * so each get builds the arguments and calls the module again. The Retrofit produced is the input
 * type of SessionStoreProviderFactory and SessionModule.
 */
package app.di;

import app.network2.HeaderInterceptor;
import javax.inject.Provider;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies Retrofit from AuthModule.provideRetrofit, built from a String provider, a Boolean provider
 * and a HeaderInterceptor provider.
 */
public final class SessionTimeProviderFactory implements Factory {
  private final AuthModule module;

  private final Provider firstProvider;

  /**
   * Expected to yield a Boolean; since the cast is to the boxed type, a null from this provider is
   * passed on as null rather than failing.
   */
  private final Provider secondProvider;

  private final Provider thirdProvider;

  public SessionTimeProviderFactory(
      AuthModule module,
      Provider firstProvider,
      Provider secondProvider,
      Provider thirdProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static SessionTimeProviderFactory create(
      AuthModule module,
      Provider firstProvider,
      Provider secondProvider,
      Provider thirdProvider) {
    return new SessionTimeProviderFactory(module, firstProvider, secondProvider, thirdProvider);
  }

  public static Retrofit proxyProvide(
      AuthModule instance, Provider firstParam,
      Provider secondParam, Provider thirdParam) {
    // Left-to-right evaluation means the String provider is read first and the HeaderInterceptor
    // provider last; an exception from an earlier get skips the later ones.
    return provide(instance, (String) firstParam.get(), (Boolean) secondParam.get(),
        (HeaderInterceptor) thirdParam.get());
  }

  public static Retrofit provide(AuthModule instance, String firstParam, Boolean secondParam,
                             HeaderInterceptor thirdParam) {
    // Only the returned Retrofit is null-checked, not the three arguments.
    return Preconditions
            .checkNotNull(instance.provideRetrofit(firstParam, secondParam, thirdParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit get() {
    return proxyProvide(module, firstProvider, secondProvider, thirdProvider);
  }
}
