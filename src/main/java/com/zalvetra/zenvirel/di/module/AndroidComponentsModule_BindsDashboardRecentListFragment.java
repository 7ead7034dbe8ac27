/*
 * Lets DashboardRecentListFragment be injected by class: a dispatching injector looks up the
 * fragment's runtime class in the factory map, gets this builder, and uses it to create a
 * subcomponent that fills the fragment's injected members.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.view.dashboard.recentDocsList.DashboardRecentListFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of DashboardRecentListFragment to the application component: binds the builder of
 * DashboardRecentListFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under DashboardRecentListFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindsDashboardRecentListFragment.DashboardRecentListFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindsDashboardRecentListFragment {
  /**
   * Dagger needs only the annotations here, so the private constructor keeps other code from
   * building or subclassing the class.
   */
  private AndroidComponentsModule_BindsDashboardRecentListFragment() {}

  /**
   * There is no body because Dagger uses the builder itself as the map value, since
   * AndroidInjector.Builder implements AndroidInjector.Factory; a second binding under the same
   * class key would be a duplicate map key.
   */
  @Binds
  @IntoMap
  @ClassKey(DashboardRecentListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DashboardRecentListFragmentSubcomponent.Builder builder);

  /**
   * Each injection creates a new subcomponent seeded with that fragment instance, so its bindings
   * can use the fragment and the parent component's bindings.
   */
  @Subcomponent
  public interface DashboardRecentListFragmentSubcomponent extends AndroidInjector<DashboardRecentListFragment> {
    /**
     * Dagger generates the concrete builder.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DashboardRecentListFragment> {}
  }
}
