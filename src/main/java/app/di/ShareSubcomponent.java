/*
 * Declares an AndroidInjector type with an abstract builder that extends AndroidInjector.Builder
 * with nothing added.
 */
package app.di;

import dagger.android.AndroidInjector;

public interface ShareSubcomponent extends AndroidInjector {
  public abstract class ShareSubcomponentBuilder extends AndroidInjector.Builder {
  }
}
