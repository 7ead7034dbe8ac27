package com.zalvetra.zenvirel.di.module;

import app.cancel.OtherPlanFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of OtherPlanFragment (a subscription-cancel reason screen) to the application component: binds the builder of its
 * subcomponent into the map that DispatchingAndroidInjector reads, under its class.
 */
@Module(subcomponents = AndroidComponentsModule_BindOtherPlanFragment.OtherPlanFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindOtherPlanFragment {
  private AndroidComponentsModule_BindOtherPlanFragment() {}

  @Binds
  @IntoMap
  @ClassKey(OtherPlanFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OtherPlanFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface OtherPlanFragmentSubcomponent extends AndroidInjector<OtherPlanFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<OtherPlanFragment> {}
  }
}
