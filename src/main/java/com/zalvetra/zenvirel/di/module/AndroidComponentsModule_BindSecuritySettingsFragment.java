package com.zalvetra.zenvirel.di.module;

import app.settings.security.SecuritySettingsFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of SecuritySettingsFragment to the application component: binds the builder of
 * SecuritySettingsFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under SecuritySettingsFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindSecuritySettingsFragment.SecuritySettingsFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindSecuritySettingsFragment {
  private AndroidComponentsModule_BindSecuritySettingsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SecuritySettingsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SecuritySettingsFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface SecuritySettingsFragmentSubcomponent extends AndroidInjector<SecuritySettingsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SecuritySettingsFragment> {}
  }
}
