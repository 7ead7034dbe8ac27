package com.zalvetra.zenvirel.di.module;

import listing.tabs.TemplateFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of TemplateFragment to the application component: binds the builder of
 * TemplateFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under TemplateFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindsTemplateFragment.TemplateFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindsTemplateFragment {
  private AndroidComponentsModule_BindsTemplateFragment() {}

  @Binds
  @IntoMap
  @ClassKey(TemplateFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TemplateFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface TemplateFragmentSubcomponent extends AndroidInjector<TemplateFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TemplateFragment> {}
  }
}
