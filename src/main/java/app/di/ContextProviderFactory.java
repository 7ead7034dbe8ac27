/*
 * Supplies AuthPreferences from AppModule.provideAuthPreferences using a single Context provider.
 * Each get reads the provider, casts its value to Context and calls the module again. The result
 * is the same type that ThreeDependencyProviderFactory takes as its third input.
 */
package app.di;

import android.content.Context;
import app.session.AuthPreferences;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProviderFactory implements Factory {
  private final AppModule module;

  /**
   * Raw provider; a value that is not a Context fails with ClassCastException inside proxyProvide.
   */
  private final Provider firstProvider;

  public ContextProviderFactory(
      AppModule module,
      Provider firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static ContextProviderFactory create(
      AppModule module,
      Provider firstProvider) {
    return new ContextProviderFactory(module, firstProvider);
  }

  public static AuthPreferences proxyProvide(
      AppModule instance, Provider firstParam) {
    return provide(instance, (Context) firstParam.get());
  }

  public static AuthPreferences provide(AppModule instance, Context firstParam) {
    // Null from provideAuthPreferences becomes a NullPointerException carrying this message.
    return Preconditions
            .checkNotNull(instance.provideAuthPreferences(firstParam),
                    "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AuthPreferences get() {
    return proxyProvide(module, firstProvider);
  }
}
