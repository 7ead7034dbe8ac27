package com.zalvetra.zenvirel.di.module;

import listing.tabs.SignedFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of SignedFragment to the application component: binds the builder of
 * SignedFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under SignedFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindsSignedFragment.SignedFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindsSignedFragment {
  private AndroidComponentsModule_BindsSignedFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SignedFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SignedFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface SignedFragmentSubcomponent extends AndroidInjector<SignedFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SignedFragment> {}
  }
}
