/*
 * Declares an AndroidInjector type with an abstract builder that adds nothing to
 * AndroidInjector.Builder.
 */
package app.di;

import dagger.android.AndroidInjector;

public interface FolderSubcomponent extends AndroidInjector {
  public abstract class FolderSubcomponentBuilder extends AndroidInjector.Builder {
  }
}
