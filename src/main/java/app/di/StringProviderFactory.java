/*
 * Supplies a String by calling AuthModule.getApiKey on the stored module, with no provider inputs.
 * Each get repeats the call, and a null result is rejected.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StringProviderFactory implements Factory {
  private final AuthModule module;

  public StringProviderFactory(AuthModule module) {
    this.module = module;
  }

  public static StringProviderFactory create(
      AuthModule module) {
    return new StringProviderFactory(module);
  }

  public static String proxyProvide(AuthModule instance) {
    return provide(instance);
  }

  public static String provide(AuthModule instance) {
    // A null from getApiKey throws NullPointerException with this message instead of being
    // returned.
    return Preconditions
            .checkNotNull(instance.getApiKey(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public String get() {
    return proxyProvide(module);
  }
}
