package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.file_service.FetchFilesService;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of FetchFilesService to the application component: binds the builder of
 * FetchFilesServiceSubcomponent into the map that DispatchingAndroidInjector reads, under FetchFilesService's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindFetchFilesService.FetchFilesServiceSubcomponent.class)
public abstract class AndroidComponentsModule_BindFetchFilesService {
  private AndroidComponentsModule_BindFetchFilesService() {}

  @Binds
  @IntoMap
  @ClassKey(FetchFilesService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FetchFilesServiceSubcomponent.Builder builder);

  @Subcomponent
  public interface FetchFilesServiceSubcomponent extends AndroidInjector<FetchFilesService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FetchFilesService> {}
  }
}
