package com.zalvetra.zenvirel.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvetra.zenvirel.presentation.mapper.file_listing.DocumentViewMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies DocumentViewMapper through PresentationModule, which returns a DocumentViewMapperImpl
 * built from a Context and SharedPreferences. A new mapper is made on every get().
 */
public final class PresentationModule_ProvideDocumentViewMapperFactory implements Factory<DocumentViewMapper> {
  private final PresentationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PresentationModule_ProvideDocumentViewMapperFactory(PresentationModule module,
                                                             Provider<Context> contextProvider,
                                                             Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public DocumentViewMapper get() {
    return provideInstance(module, contextProvider, sharedPreferencesProvider);
  }

  /**
   * Context is resolved before SharedPreferences, and both are fetched on every call, so their own
   * bindings decide whether those instances are shared.
   */
  public static DocumentViewMapper provideInstance(PresentationModule module, Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return proxyProvideDocumentViewMapper(module, contextProvider.get(), sharedPreferencesProvider.get());
  }

  /**
   * Wraps the constructor so wiring code can build the factory from the module and the two
   * providers.
   */
  public static PresentationModule_ProvideDocumentViewMapperFactory create(PresentationModule module, Provider<Context> contextProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PresentationModule_ProvideDocumentViewMapperFactory(module, contextProvider, sharedPreferencesProvider);
  }

  /**
   * A null mapper from the module throws NullPointerException with this message instead of being
   * injected.
   */
  public static DocumentViewMapper proxyProvideDocumentViewMapper(PresentationModule instance, Context context, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(instance.provideDocumentViewMapper(context, sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
