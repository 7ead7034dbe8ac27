package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.SignUpOrLoginFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of SignUpOrLoginFragment to the application component: binds the builder of
 * SignUpOrLoginFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under SignUpOrLoginFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindSignUpOrLoginFragment.SignUpOrLoginFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindSignUpOrLoginFragment {
  private AndroidComponentsModule_BindSignUpOrLoginFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SignUpOrLoginFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SignUpOrLoginFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface SignUpOrLoginFragmentSubcomponent extends AndroidInjector<SignUpOrLoginFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SignUpOrLoginFragment> {}
  }
}
