package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.view.integrations.dropbox.DropboxAuthentication;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of DropboxAuthentication to the application component: binds the builder of
 * DropboxAuthenticationSubcomponent into the map that DispatchingAndroidInjector reads, under DropboxAuthentication's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindDropboxAuthentication.DropboxAuthenticationSubcomponent.class)
public abstract class AndroidComponentsModule_BindDropboxAuthentication {
  private AndroidComponentsModule_BindDropboxAuthentication() {}

  @Binds
  @IntoMap
  @ClassKey(DropboxAuthentication.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DropboxAuthenticationSubcomponent.Builder builder);

  @Subcomponent
  public interface DropboxAuthenticationSubcomponent extends AndroidInjector<DropboxAuthentication> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DropboxAuthentication> {}
  }
}
