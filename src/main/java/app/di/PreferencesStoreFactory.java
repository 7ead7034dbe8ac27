/*
 * Supplies a NudgeStateStore by calling PreferencesModule.createSettings with an Android Context
 * and SharedPreferences. get() forwards the stored module and two providers to provideInstance,
 * which resolves the context first and the preferences second, then calls
 * proxyProvidePreferencesStore. Nothing is stored between calls, so each get() asks the module
 * again.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import app.nudge.NudgeStateStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PreferencesStoreFactory implements Factory<NudgeStateStore> {
  private final PreferencesModule module;

  private final Provider contextProvider;

  private final Provider preferencesProvider;

  public PreferencesStoreFactory(PreferencesModule module, Provider contextProvider,
      Provider preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static PreferencesStoreFactory create(PreferencesModule module,
      Provider contextProvider, Provider preferencesProvider) {
    return new PreferencesStoreFactory(module, contextProvider, preferencesProvider);
  }

  public static NudgeStateStore provideInstance(PreferencesModule module,
      Provider contextProvider, Provider preferencesProvider) {
    return proxyProvidePreferencesStore(module, (Context) contextProvider.get(), (SharedPreferences) preferencesProvider.get());
  }

  public static NudgeStateStore proxyProvidePreferencesStore(PreferencesModule instance,
      Context context, SharedPreferences preferences) {
    // A null store from createSettings is turned into a NullPointerException with this message;
    // provider values of the wrong type already fail at the casts in provideInstance.
    return (NudgeStateStore) Preconditions.checkNotNull(instance.createSettings(context, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public NudgeStateStore get() {
    return provideInstance(module, contextProvider, preferencesProvider);
  }
}
