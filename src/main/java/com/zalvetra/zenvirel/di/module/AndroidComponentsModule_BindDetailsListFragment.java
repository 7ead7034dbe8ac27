package com.zalvetra.zenvirel.di.module;

import app.ui.DetailsListFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of DetailsListFragment (the personal details list of the text tool) to the application component: binds the builder of its
 * subcomponent into the map that DispatchingAndroidInjector reads, under its class.
 */
@Module(subcomponents = AndroidComponentsModule_BindDetailsListFragment.DetailsListFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindDetailsListFragment {
  private AndroidComponentsModule_BindDetailsListFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DetailsListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DetailsListFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface DetailsListFragmentSubcomponent extends AndroidInjector<DetailsListFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DetailsListFragment> {}
  }
}
