package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.RequestSignatureFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of RequestSignatureFragment to the application component: binds the builder of
 * RequestSignatureFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under RequestSignatureFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindsRequestSignatureFragment.RequestSignatureFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindsRequestSignatureFragment {
  private AndroidComponentsModule_BindsRequestSignatureFragment() {}

  @Binds
  @IntoMap
  @ClassKey(RequestSignatureFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RequestSignatureFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface RequestSignatureFragmentSubcomponent extends AndroidInjector<RequestSignatureFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RequestSignatureFragment> {}
  }
}
