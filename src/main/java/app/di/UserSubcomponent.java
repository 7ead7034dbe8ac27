package app.di;

import dagger.android.AndroidInjector;

/**
 * Declares an AndroidInjector type with an abstract builder adding nothing to
 * AndroidInjector.Builder.
 */
public interface UserSubcomponent extends AndroidInjector {
  public abstract class UserSubcomponentBuilder extends AndroidInjector.Builder {
  }
}
