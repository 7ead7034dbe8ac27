package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.dashboard.DashBoardFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of DashBoardFragment to the application component: binds the builder of
 * DashBoardFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under DashBoardFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindDashboardFragment.DashBoardFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindDashboardFragment {
  private AndroidComponentsModule_BindDashboardFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DashBoardFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DashBoardFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface DashBoardFragmentSubcomponent extends AndroidInjector<DashBoardFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DashBoardFragment> {}
  }
}
