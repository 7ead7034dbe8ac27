package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import hh.a_2;
import xf.Factory;
import xf.Preconditions;

/**
 * Supplies SharedPreferences from PreferencesModule.provideSharedPreferences, using the Context
 * provider. Each get() goes back to the module, so nothing is held here.
 */
public final class PrefsFactory implements Factory<SharedPreferences> {
  private final PreferencesModule storageModule;

  private final a_2<Context> contextProvider;

  public PrefsFactory(PreferencesModule storageModule,
      a_2<Context> contextProvider) {
    this.storageModule = storageModule;
    this.contextProvider = contextProvider;
  }

  public static PrefsFactory create(PreferencesModule storageModule,
      a_2<Context> contextProvider) {
    return new PrefsFactory(storageModule, contextProvider);
  }

  public static SharedPreferences provideInstance(PreferencesModule storageModule,
      a_2<Context> contextProvider) {
    return provideChecked(storageModule, contextProvider.get());
  }

  public static SharedPreferences provideChecked(PreferencesModule storageModule,
      Context appContext) {
    return Preconditions.checkNotNull(storageModule.provideSharedPreferences(appContext), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(storageModule, contextProvider);
  }
}
