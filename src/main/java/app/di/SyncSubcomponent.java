package app.di;

import dagger.android.AndroidInjector;

/**
 * Declares an AndroidInjector type with a nested abstract builder extending
 * AndroidInjector.Builder unchanged.
 */
public interface SyncSubcomponent extends AndroidInjector {
  public abstract class SyncSubcomponentBuilder extends AndroidInjector.Builder {
  }
}
