package com.zalvetra.zenvirel.di.module;

import app.ui.SignatureRequestFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of SignatureRequestFragment (the signers step of a signature request) to the application component: binds the builder of its
 * subcomponent into the map that DispatchingAndroidInjector reads, under its class.
 */
@Module(subcomponents = AndroidComponentsModule_BindSignatureRequestFragment.SignatureRequestFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindSignatureRequestFragment {
  private AndroidComponentsModule_BindSignatureRequestFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SignatureRequestFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SignatureRequestFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface SignatureRequestFragmentSubcomponent extends AndroidInjector<SignatureRequestFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SignatureRequestFragment> {}
  }
}
