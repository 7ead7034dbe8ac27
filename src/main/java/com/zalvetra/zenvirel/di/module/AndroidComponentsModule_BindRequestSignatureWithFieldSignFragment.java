/*
 * At injection time the dispatching injector looks up the fragment's exact class in the map,
 * receives this builder as a factory, seeds it with the fragment instance and builds a
 * subcomponent that fills the fragment's injected members from the parent component's bindings.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.signdoc.RequestSignatureWithFieldSignFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of RequestSignatureWithFieldSignFragment to the application component: binds the builder of
 * RequestSignatureWithFieldSignFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under RequestSignatureWithFieldSignFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindRequestSignatureWithFieldSignFragment.RequestSignatureWithFieldSignFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindRequestSignatureWithFieldSignFragment {
  private AndroidComponentsModule_BindRequestSignatureWithFieldSignFragment() {}

  /**
   * The key is the concrete class, so a subclass of this fragment finds no entry, and a second
   * module keyed on the same class makes Dagger reject the graph.
   */
  @Binds
  @IntoMap
  @ClassKey(RequestSignatureWithFieldSignFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RequestSignatureWithFieldSignFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface RequestSignatureWithFieldSignFragmentSubcomponent extends AndroidInjector<RequestSignatureWithFieldSignFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RequestSignatureWithFieldSignFragment> {}
  }
}
