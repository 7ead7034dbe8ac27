package com.zalvetra.zenvirel.di.module;

import app.cancel.CancelReasonExpensiveFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of CancelReasonExpensiveFragment (a subscription-cancel reason screen) to the application component: binds the builder of its
 * subcomponent into the map that DispatchingAndroidInjector reads, under its class.
 */
@Module(subcomponents = AndroidComponentsModule_BindCancelReasonExpensiveFragment.CancelReasonExpensiveFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindCancelReasonExpensiveFragment {
  private AndroidComponentsModule_BindCancelReasonExpensiveFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CancelReasonExpensiveFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CancelReasonExpensiveFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface CancelReasonExpensiveFragmentSubcomponent extends AndroidInjector<CancelReasonExpensiveFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CancelReasonExpensiveFragment> {}
  }
}
