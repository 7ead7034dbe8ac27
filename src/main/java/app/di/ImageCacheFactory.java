/*
 * Obtains a PdfStorage from PreferencesModule.createTokenCache, which takes an Android Context and
 * a SecurePreferences. get() runs provideInstance each time. That method reads the context
 * provider and then the config provider, casts each value, and passes both to
 * proxyProvideImageCache.
 */
package app.di;

import android.content.Context;
import app.documents.PdfStorage;
import app.prefs.SecurePreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ImageCacheFactory implements Factory<PdfStorage> {
  private final PreferencesModule module;

  private final Provider contextProvider;

  private final Provider configProvider;

  public ImageCacheFactory(PreferencesModule module, Provider contextProvider,
      Provider configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  public static ImageCacheFactory create(PreferencesModule module,
      Provider contextProvider, Provider configProvider) {
    return new ImageCacheFactory(module, contextProvider, configProvider);
  }

  public static PdfStorage provideInstance(PreferencesModule module,
      Provider contextProvider, Provider configProvider) {
    return proxyProvideImageCache(module, (Context) contextProvider.get(), (SecurePreferences) configProvider.get());
  }

  /**
   * The SecurePreferences parameter is named serializer here and arrives from configProvider; a
   * null PdfStorage from the module causes NullPointerException with the given message rather than
   * being returned.
   */
  public static PdfStorage proxyProvideImageCache(PreferencesModule instance, Context context,
      SecurePreferences serializer) {
    return (PdfStorage) Preconditions.checkNotNull(instance.createTokenCache(context, serializer), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PdfStorage get() {
    return provideInstance(module, contextProvider, configProvider);
  }
}
