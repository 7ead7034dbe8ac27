package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.view.settings.main.SettingsListFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of SettingsListFragment to the application component: binds the builder of
 * SettingsListFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under SettingsListFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindSettingsListFragment.SettingsListFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindSettingsListFragment {
  private AndroidComponentsModule_BindSettingsListFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SettingsListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SettingsListFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface SettingsListFragmentSubcomponent extends AndroidInjector<SettingsListFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SettingsListFragment> {}
  }
}
