package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.evernote.EvernoteImport;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of EvernoteImport to the application component: binds the builder of
 * EvernoteImportSubcomponent into the map that DispatchingAndroidInjector reads, under EvernoteImport's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindEvernoteImport.EvernoteImportSubcomponent.class)
public abstract class AndroidComponentsModule_BindEvernoteImport {
  private AndroidComponentsModule_BindEvernoteImport() {}

  @Binds
  @IntoMap
  @ClassKey(EvernoteImport.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EvernoteImportSubcomponent.Builder builder);

  @Subcomponent
  public interface EvernoteImportSubcomponent extends AndroidInjector<EvernoteImport> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EvernoteImport> {}
  }
}
