package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.signdoc.SignedSignFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of SignedSignFragment to the application component: binds the builder of
 * SignedSignFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under SignedSignFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindSignedSignFragment.SignedSignFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindSignedSignFragment {
  private AndroidComponentsModule_BindSignedSignFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SignedSignFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SignedSignFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface SignedSignFragmentSubcomponent extends AndroidInjector<SignedSignFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SignedSignFragment> {}
  }
}
