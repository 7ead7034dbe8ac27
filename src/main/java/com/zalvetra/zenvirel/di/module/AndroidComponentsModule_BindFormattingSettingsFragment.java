package com.zalvetra.zenvirel.di.module;

import dateformat.FormattingSettingsFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of FormattingSettingsFragment to the application component: binds the builder of
 * FormattingSettingsFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under FormattingSettingsFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindFormattingSettingsFragment.FormattingSettingsFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindFormattingSettingsFragment {
  private AndroidComponentsModule_BindFormattingSettingsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(FormattingSettingsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FormattingSettingsFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface FormattingSettingsFragmentSubcomponent extends AndroidInjector<FormattingSettingsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FormattingSettingsFragment> {}
  }
}
