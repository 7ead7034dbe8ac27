/*
 * Declares an AndroidInjector type with an abstract builder adding nothing to
 * AndroidInjector.Builder.
 */
package app.di;

import dagger.android.AndroidInjector;

public interface NotificationSubcomponent extends AndroidInjector {
  public abstract class NotificationSubcomponentBuilder extends AndroidInjector.Builder {
  }
}
