package com.zalvetra.zenvirel.di.module;

import app.cancel.CancelRedirectionFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of CancelRedirectionFragment (the subscription-cancel redirection screen) to the application component: binds the builder of its
 * subcomponent into the map that DispatchingAndroidInjector reads, under its class.
 */
@Module(subcomponents = AndroidComponentsModule_BindCancelRedirectionFragment.CancelRedirectionFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindCancelRedirectionFragment {
  private AndroidComponentsModule_BindCancelRedirectionFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CancelRedirectionFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CancelRedirectionFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface CancelRedirectionFragmentSubcomponent extends AndroidInjector<CancelRedirectionFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CancelRedirectionFragment> {}
  }
}
