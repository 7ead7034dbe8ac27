package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.view.settings.main.SettingsMainFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of SettingsMainFragment to the application component: binds the builder of
 * SettingsMainFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under SettingsMainFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindSettingsMainFragment.SettingsMainFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindSettingsMainFragment {
  private AndroidComponentsModule_BindSettingsMainFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SettingsMainFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SettingsMainFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface SettingsMainFragmentSubcomponent extends AndroidInjector<SettingsMainFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SettingsMainFragment> {}
  }
}
