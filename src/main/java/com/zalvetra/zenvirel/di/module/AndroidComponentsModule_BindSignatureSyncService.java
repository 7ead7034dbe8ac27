package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.SignatureSyncService;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of SignatureSyncService to the application component: binds the builder of
 * SignatureSyncServiceSubcomponent into the map that DispatchingAndroidInjector reads, under SignatureSyncService's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindSignatureSyncService.SignatureSyncServiceSubcomponent.class)
public abstract class AndroidComponentsModule_BindSignatureSyncService {
  private AndroidComponentsModule_BindSignatureSyncService() {}

  @Binds
  @IntoMap
  @ClassKey(SignatureSyncService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SignatureSyncServiceSubcomponent.Builder builder);

  @Subcomponent
  public interface SignatureSyncServiceSubcomponent extends AndroidInjector<SignatureSyncService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SignatureSyncService> {}
  }
}
