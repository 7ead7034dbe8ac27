/*
 * Dagger subcomponent with a nested Builder, no declared modules, and raw AndroidInjector as its
 * supertype.
 */
package app.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SettingsActivitySubcomponent extends AndroidInjector {
  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder {
  }
}
