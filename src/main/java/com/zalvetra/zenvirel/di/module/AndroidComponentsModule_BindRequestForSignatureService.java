package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.RequestForSignatureService;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of RequestForSignatureService to the application component: binds the builder of
 * RequestForSignatureServiceSubcomponent into the map that DispatchingAndroidInjector reads, under RequestForSignatureService's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindRequestForSignatureService.RequestForSignatureServiceSubcomponent.class)
public abstract class AndroidComponentsModule_BindRequestForSignatureService {
  private AndroidComponentsModule_BindRequestForSignatureService() {}

  @Binds
  @IntoMap
  @ClassKey(RequestForSignatureService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RequestForSignatureServiceSubcomponent.Builder builder);

  @Subcomponent
  public interface RequestForSignatureServiceSubcomponent extends AndroidInjector<RequestForSignatureService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RequestForSignatureService> {}
  }
}
