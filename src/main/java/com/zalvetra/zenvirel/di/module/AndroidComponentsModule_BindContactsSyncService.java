package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.ContactsSyncService;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of ContactsSyncService to the application component: binds the builder of
 * ContactsSyncServiceSubcomponent into the map that DispatchingAndroidInjector reads, under ContactsSyncService's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindContactsSyncService.ContactsSyncServiceSubcomponent.class)
public abstract class AndroidComponentsModule_BindContactsSyncService {
  private AndroidComponentsModule_BindContactsSyncService() {}

  @Binds
  @IntoMap
  @ClassKey(ContactsSyncService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContactsSyncServiceSubcomponent.Builder builder);

  @Subcomponent
  public interface ContactsSyncServiceSubcomponent extends AndroidInjector<ContactsSyncService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ContactsSyncService> {}
  }
}
