/*
 * Declares an AndroidInjector type whose nested abstract builder extends AndroidInjector.Builder
 * with nothing added.
 */
package app.di;

import dagger.android.AndroidInjector;

public interface ContactSubcomponent extends AndroidInjector {
  public abstract class ContactSubcomponentBuilder extends AndroidInjector.Builder {
  }
}
