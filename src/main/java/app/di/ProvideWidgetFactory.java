/*
 * Dagger factory that produces a SignerColorProvider from AppModule.provideSessionManager, given a
 * SimpleStatusApi and a ColorCodeMapper. get goes through provideInstance, which resolves both
 * providers on each call. provideInstance then calls proxyProvideSessionManager, which rejects a
 * null module result. No instance is cached, so every get asks the module again.
 */
package app.di;

import app.purchase.data.SimpleStatusApi;
import app.signercolor.ColorCodeMapper;
import app.signercolor.SignerColorProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideWidgetFactory implements Factory<SignerColorProvider> {
  private final AppModule module;

  private final Provider<SimpleStatusApi> simpleStatusAPIProvider;

  private final Provider<ColorCodeMapper> colorCodeMapperProvider;

  public ProvideWidgetFactory(AppModule module,
      Provider<SimpleStatusApi> simpleStatusAPIProvider,
      Provider<ColorCodeMapper> colorCodeMapperProvider) {
    this.module = module;
    this.simpleStatusAPIProvider = simpleStatusAPIProvider;
    this.colorCodeMapperProvider = colorCodeMapperProvider;
  }

  @Override
  public SignerColorProvider get() {
    return provideInstance(module, simpleStatusAPIProvider, colorCodeMapperProvider);
  }

  public static ProvideWidgetFactory create(AppModule module,
      Provider<SimpleStatusApi> simpleStatusAPIProvider,
      Provider<ColorCodeMapper> colorCodeMapperProvider) {
    return new ProvideWidgetFactory(module, simpleStatusAPIProvider, colorCodeMapperProvider);
  }

  public static SignerColorProvider provideInstance(AppModule module,
      Provider<SimpleStatusApi> simpleStatusAPIProvider,
      Provider<ColorCodeMapper> colorCodeMapperProvider) {
    // Providers are resolved in argument order: the status API first, then the color code mapper.
    return proxyProvideSessionManager(module, simpleStatusAPIProvider.get(), colorCodeMapperProvider.get());
  }

  public static SignerColorProvider proxyProvideSessionManager(AppModule instance,
      SimpleStatusApi simpleStatusAPI, ColorCodeMapper colorCodeMapper) {
    // Throws a NullPointerException with this message when provideSessionManager returns null.
    return Preconditions.checkNotNull(instance.provideSessionManager(simpleStatusAPI, colorCodeMapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
