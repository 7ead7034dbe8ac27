package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.signdoc.SignDocumentInPersonFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of InPersonRequestSignFragment to the application component: binds the builder of
 * InPersonRequestSignFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under InPersonRequestSignFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindInPersonRequestSignFragment.InPersonRequestSignFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindInPersonRequestSignFragment {
  private AndroidComponentsModule_BindInPersonRequestSignFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SignDocumentInPersonFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(InPersonRequestSignFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface InPersonRequestSignFragmentSubcomponent extends AndroidInjector<SignDocumentInPersonFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SignDocumentInPersonFragment> {}
  }
}
