package com.zalvetra.zenvirel.di.module;

import listing.tabs.PendingFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of PendingFragment to the application component: binds the builder of
 * PendingFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under PendingFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindsPendingFragment.PendingFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindsPendingFragment {
  private AndroidComponentsModule_BindsPendingFragment() {}

  @Binds
  @IntoMap
  @ClassKey(PendingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PendingFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface PendingFragmentSubcomponent extends AndroidInjector<PendingFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PendingFragment> {}
  }
}
