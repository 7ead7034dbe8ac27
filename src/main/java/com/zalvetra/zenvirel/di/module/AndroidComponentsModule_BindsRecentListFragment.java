package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.file_listing.fragments.RecentListFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of RecentListFragment to the application component: binds the builder of
 * RecentListFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under RecentListFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindsRecentListFragment.RecentListFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindsRecentListFragment {
  private AndroidComponentsModule_BindsRecentListFragment() {}

  @Binds
  @IntoMap
  @ClassKey(RecentListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RecentListFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface RecentListFragmentSubcomponent extends AndroidInjector<RecentListFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RecentListFragment> {}
  }
}
