package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.view.integrations.dropbox.DropboxImport;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of DropboxImport to the application component: binds the builder of
 * DropboxImportSubcomponent into the map that DispatchingAndroidInjector reads, under DropboxImport's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindDropboxImport.DropboxImportSubcomponent.class)
public abstract class AndroidComponentsModule_BindDropboxImport {
  private AndroidComponentsModule_BindDropboxImport() {}

  @Binds
  @IntoMap
  @ClassKey(DropboxImport.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DropboxImportSubcomponent.Builder builder);

  @Subcomponent
  public interface DropboxImportSubcomponent extends AndroidInjector<DropboxImport> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DropboxImport> {}
  }
}
