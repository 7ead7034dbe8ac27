package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.signdoc.two_factor_auth.VerifyIdentityFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of VerifyIdentityFragment (the identity step of two-factor signing) to the application component: binds the builder of its
 * subcomponent into the map that DispatchingAndroidInjector reads, under its class.
 */
@Module(subcomponents = AndroidComponentsModule_BindVerifyIdentityFragment.VerifyIdentityFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindVerifyIdentityFragment {
  private AndroidComponentsModule_BindVerifyIdentityFragment() {}

  @Binds
  @IntoMap
  @ClassKey(VerifyIdentityFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VerifyIdentityFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface VerifyIdentityFragmentSubcomponent extends AndroidInjector<VerifyIdentityFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<VerifyIdentityFragment> {}
  }
}
