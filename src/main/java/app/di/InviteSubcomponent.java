/*
 * Declares an AndroidInjector type whose nested abstract builder extends AndroidInjector.Builder
 * unchanged.
 */
package app.di;

import dagger.android.AndroidInjector;

public interface InviteSubcomponent extends AndroidInjector {
  public abstract class InviteSubcomponentBuilder extends AndroidInjector.Builder {
  }
}
