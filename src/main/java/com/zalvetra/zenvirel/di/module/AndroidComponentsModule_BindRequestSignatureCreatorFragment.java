package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.signdoc.RequestSignatureCreatorFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of RequestSignatureCreatorFragment (the request-signature editor the viewer opens for an original with request details) to the application component: binds the builder of its
 * subcomponent into the map that DispatchingAndroidInjector reads, under its class.
 */
@Module(subcomponents = AndroidComponentsModule_BindRequestSignatureCreatorFragment.RequestSignatureCreatorFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindRequestSignatureCreatorFragment {
  private AndroidComponentsModule_BindRequestSignatureCreatorFragment() {}

  @Binds
  @IntoMap
  @ClassKey(RequestSignatureCreatorFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RequestSignatureCreatorFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface RequestSignatureCreatorFragmentSubcomponent extends AndroidInjector<RequestSignatureCreatorFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RequestSignatureCreatorFragment> {}
  }
}
