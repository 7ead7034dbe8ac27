package com.zalvetra.zenvirel.di.module;

import app.dratenor.DrateNorFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of DrateNorFragment to the application component: binds the builder of
 * DrateNorFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under DrateNorFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindsDrateNorFragment.DrateNorFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindsDrateNorFragment {
  private AndroidComponentsModule_BindsDrateNorFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DrateNorFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DrateNorFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface DrateNorFragmentSubcomponent extends AndroidInjector<DrateNorFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DrateNorFragment> {}
  }
}
