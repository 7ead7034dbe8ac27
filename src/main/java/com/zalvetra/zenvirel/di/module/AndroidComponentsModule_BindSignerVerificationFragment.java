package com.zalvetra.zenvirel.di.module;

import verification.SignerVerificationFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of SignerVerificationFragment (the in-person signer's one-time code check) to the application component: binds the builder of its
 * subcomponent into the map that DispatchingAndroidInjector reads, under its class.
 */
@Module(subcomponents = AndroidComponentsModule_BindSignerVerificationFragment.SignerVerificationFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindSignerVerificationFragment {
  private AndroidComponentsModule_BindSignerVerificationFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SignerVerificationFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SignerVerificationFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface SignerVerificationFragmentSubcomponent extends AndroidInjector<SignerVerificationFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SignerVerificationFragment> {}
  }
}
