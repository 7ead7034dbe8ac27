/*
 * Declares an AndroidInjector type whose nested abstract builder adds nothing to
 * AndroidInjector.Builder.
 */
package app.di;

import dagger.android.AndroidInjector;

public interface SessionSubcomponent extends AndroidInjector {
  public abstract class SessionSubcomponentBuilder extends AndroidInjector.Builder {
  }
}
