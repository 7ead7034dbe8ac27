package app.di;

import xf.b_2;
import xf.d_2;

/**
 * Supplies the String returned by AuthModule.getApiKey and takes no providers.
 */
public final class StringProviderFactory implements b_2 {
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
    return d_2
            .b(instance.getApiKey(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public String get() {
    // getApiKey runs on every call; the value is not stored here.
    return proxyProvide(module);
  }
}
