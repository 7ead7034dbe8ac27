package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.SignatureFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of SignatureFragment (the signature and initials capture screen) to the application component: binds the builder of its
 * subcomponent into the map that DispatchingAndroidInjector reads, under its class.
 */
@Module(subcomponents = AndroidComponentsModule_BindSignatureCaptureFragment.SignatureFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindSignatureCaptureFragment {
  private AndroidComponentsModule_BindSignatureCaptureFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SignatureFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SignatureFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface SignatureFragmentSubcomponent extends AndroidInjector<SignatureFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SignatureFragment> {}
  }
}
