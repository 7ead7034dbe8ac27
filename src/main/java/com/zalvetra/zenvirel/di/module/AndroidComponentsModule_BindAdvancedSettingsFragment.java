package com.zalvetra.zenvirel.di.module;

import advancedsettings.AdvancedSettingsFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of AdvancedSettingsFragment to the application component: binds the builder of
 * AdvancedSettingsFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under AdvancedSettingsFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindAdvancedSettingsFragment.AdvancedSettingsFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindAdvancedSettingsFragment {
  private AndroidComponentsModule_BindAdvancedSettingsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AdvancedSettingsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AdvancedSettingsFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface AdvancedSettingsFragmentSubcomponent extends AndroidInjector<AdvancedSettingsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AdvancedSettingsFragment> {}
  }
}
