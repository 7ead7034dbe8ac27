package com.zalvetra.zenvirel.di.module;

import app.settings.contacts.ContactsIntegrationFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of ContactsIntegrationFragment to the application component: binds the builder of
 * ContactsIntegrationFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under ContactsIntegrationFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindsContactsIntegrationFragment.ContactsIntegrationFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindsContactsIntegrationFragment {
  private AndroidComponentsModule_BindsContactsIntegrationFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ContactsIntegrationFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContactsIntegrationFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface ContactsIntegrationFragmentSubcomponent extends AndroidInjector<ContactsIntegrationFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ContactsIntegrationFragment> {}
  }
}
