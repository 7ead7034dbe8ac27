package app.di;

import app.network2.HeaderInterceptor;
import hh.a_2;
import wi.d0_2;
import xf.b_2;
import xf.d_2;

/**
 * Supplies d0_2 from AuthModule.provideRetrofit, built from a String provider, a Boolean provider
 * and a HeaderInterceptor provider.
 */
public final class SessionTimeProviderFactory implements b_2 {
  private final AuthModule module;

  private final a_2 firstProvider;

  private final a_2 secondProvider;

  private final a_2 thirdProvider;

  public SessionTimeProviderFactory(
      AuthModule module,
      a_2 firstProvider,
      a_2 secondProvider,
      a_2 thirdProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static SessionTimeProviderFactory create(
      AuthModule module,
      a_2 firstProvider,
      a_2 secondProvider,
      a_2 thirdProvider) {
    return new SessionTimeProviderFactory(module, firstProvider, secondProvider, thirdProvider);
  }

  public static d0_2 proxyProvide(
      AuthModule instance, a_2 firstParam,
      a_2 secondParam, a_2 thirdParam) {
    // Providers are resolved in order. The Boolean stays boxed, so a null from the second provider
    // reaches provideRetrofit without unboxing.
    return provide(instance, (String) firstParam.get(), (Boolean) secondParam.get(),
        (HeaderInterceptor) thirdParam.get());
  }

  public static d0_2 provide(AuthModule instance, String firstParam, Boolean secondParam,
                             HeaderInterceptor thirdParam) {
    return d_2
            .b(instance.provideRetrofit(firstParam, secondParam, thirdParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public d0_2 get() {
    // Each call re-resolves all three providers.
    return proxyProvide(module, firstProvider, secondProvider, thirdProvider);
  }
}
