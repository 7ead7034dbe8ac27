/*
 * When this fragment asks for injection, the class lookup returns the builder bound here; the
 * builder takes the live instance as its seed, creates a fresh subcomponent and injects that
 * instance.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.signdoc.RequestSignatureWithoutFieldSignFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of RequestSignatureWithoutFieldSignFragment to the application component: binds the builder of
 * RequestSignatureWithoutFieldSignFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under RequestSignatureWithoutFieldSignFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindRequestSignatureWithoutFieldSignFragment.RequestSignatureWithoutFieldSignFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindRequestSignatureWithoutFieldSignFragment {
  /**
   * The private constructor keeps the abstract module from being instantiated; Dagger only reads
   * its annotations.
   */
  private AndroidComponentsModule_BindRequestSignatureWithoutFieldSignFragment() {}

  @Binds
  @IntoMap
  @ClassKey(RequestSignatureWithoutFieldSignFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RequestSignatureWithoutFieldSignFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface RequestSignatureWithoutFieldSignFragmentSubcomponent extends AndroidInjector<RequestSignatureWithoutFieldSignFragment> {
    /**
     * Dagger generates the concrete builder, and because the module lists this subcomponent, the
     * parent component can supply that builder to the binding above.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RequestSignatureWithoutFieldSignFragment> {}
  }
}
