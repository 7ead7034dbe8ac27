package app.di;

import android.content.Context;
import app.session.AuthPreferences;
import hh.a_2;
import xf.b_2;
import xf.d_2;

/**
 * Supplies AuthPreferences from AppModule.provideAuthPreferences with a single Context provider.
 */
public final class ContextProviderFactory implements b_2 {
  private final AppModule module;

  private final a_2 firstProvider;

  public ContextProviderFactory(
      AppModule module,
      a_2 firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static ContextProviderFactory create(
      AppModule module,
      a_2 firstProvider) {
    return new ContextProviderFactory(module, firstProvider);
  }

  public static AuthPreferences proxyProvide(
      AppModule instance, a_2 firstParam) {
    // A provider yielding anything other than a Context throws ClassCastException.
    return provide(instance, (Context) firstParam.get());
  }

  public static AuthPreferences provide(AppModule instance, Context firstParam) {
    return d_2
            .b(instance.provideAuthPreferences(firstParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AuthPreferences get() {
    // Re-evaluated on every call; nothing is cached.
    return proxyProvide(module, firstProvider);
  }
}
