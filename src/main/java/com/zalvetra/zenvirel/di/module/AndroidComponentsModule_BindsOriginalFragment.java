package com.zalvetra.zenvirel.di.module;

import listing.tabs.OriginalFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of OriginalFragment to the application component: binds the builder of
 * OriginalFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under OriginalFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindsOriginalFragment.OriginalFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindsOriginalFragment {
  private AndroidComponentsModule_BindsOriginalFragment() {}

  @Binds
  @IntoMap
  @ClassKey(OriginalFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OriginalFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface OriginalFragmentSubcomponent extends AndroidInjector<OriginalFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<OriginalFragment> {}
  }
}
