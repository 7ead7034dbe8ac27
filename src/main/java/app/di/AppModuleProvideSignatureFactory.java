/*
 * Dagger factory for ColorCodeMapper; it needs no providers because
 * AppModule.provideDefaultScheduler takes no arguments. get() reaches that module method through
 * provideInstance and proxyProvideSignature, where checkNotNull turns a null return into
 * NullPointerException, so each call yields a new DefaultColorCodeMapper.
 */
package app.di;

import app.signercolor.ColorCodeMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModuleProvideSignatureFactory implements Factory<ColorCodeMapper> {
  private final AppModule module;

  public AppModuleProvideSignatureFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ColorCodeMapper get() {
    return provideInstance(module);
  }

  public static ColorCodeMapper provideInstance(AppModule module) {
    return proxyProvideSignature(module);
  }

  public static AppModuleProvideSignatureFactory create(AppModule module) {
    return new AppModuleProvideSignatureFactory(module);
  }

  public static ColorCodeMapper proxyProvideSignature(AppModule instance) {
    return Preconditions.<ColorCodeMapper>checkNotNull(instance.provideDefaultScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
