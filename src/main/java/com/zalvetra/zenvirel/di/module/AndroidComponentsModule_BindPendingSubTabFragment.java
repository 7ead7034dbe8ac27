package com.zalvetra.zenvirel.di.module;

import listing.tabs.PendingSubTabFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of PendingSubTabFragment (the sub-tabs of the Pending list) to the application component: binds the builder of its
 * subcomponent into the map that DispatchingAndroidInjector reads, under its class.
 */
@Module(subcomponents = AndroidComponentsModule_BindPendingSubTabFragment.PendingSubTabFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindPendingSubTabFragment {
  private AndroidComponentsModule_BindPendingSubTabFragment() {}

  @Binds
  @IntoMap
  @ClassKey(PendingSubTabFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PendingSubTabFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface PendingSubTabFragmentSubcomponent extends AndroidInjector<PendingSubTabFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PendingSubTabFragment> {}
  }
}
