package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.Signature;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of Signature to the application component: binds the builder of
 * SignatureSubcomponent into the map that DispatchingAndroidInjector reads, under Signature's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindSignatureFragment.SignatureSubcomponent.class)
public abstract class AndroidComponentsModule_BindSignatureFragment {
  private AndroidComponentsModule_BindSignatureFragment() {}

  @Binds
  @IntoMap
  @ClassKey(Signature.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SignatureSubcomponent.Builder builder);

  @Subcomponent
  public interface SignatureSubcomponent extends AndroidInjector<Signature> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<Signature> {}
  }
}
