/*
 * Declares an AndroidInjector type whose nested abstract builder adds nothing to
 * AndroidInjector.Builder.
 */
package app.di;

import dagger.android.AndroidInjector;

public interface ProfileSubcomponent extends AndroidInjector {
  public abstract class ProfileSubcomponentBuilder extends AndroidInjector.Builder {
  }
}
