package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.signdoc.two_factor_auth.ConfirmCodeFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of ConfirmCodeFragment (the one-time code step of two-factor signing) to the application component: binds the builder of its
 * subcomponent into the map that DispatchingAndroidInjector reads, under its class.
 */
@Module(subcomponents = AndroidComponentsModule_BindConfirmCodeFragment.ConfirmCodeFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindConfirmCodeFragment {
  private AndroidComponentsModule_BindConfirmCodeFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ConfirmCodeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ConfirmCodeFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface ConfirmCodeFragmentSubcomponent extends AndroidInjector<ConfirmCodeFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ConfirmCodeFragment> {}
  }
}
