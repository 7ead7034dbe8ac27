/*
 * When ContactsIntegrationActivity asks for injection, the dispatcher looks up its exact class in
 * the map, so an activity with no entry there cannot be injected this way.
 */
package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.view.settings.contactIntegration.ContactsIntegrationActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of ContactsIntegrationActivity to the application component: binds the builder of
 * ContactsIntegrationActivitySubcomponent into the map that DispatchingAndroidInjector reads, under ContactsIntegrationActivity's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindContactsIntegrationActivity.ContactsIntegrationActivitySubcomponent.class)
public abstract class AndroidComponentsModule_BindContactsIntegrationActivity {
  /**
   * Dagger only reads this module's annotations and never instantiates it.
   */
  private AndroidComponentsModule_BindContactsIntegrationActivity() {}

  @Binds
  @IntoMap
  @ClassKey(ContactsIntegrationActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContactsIntegrationActivitySubcomponent.Builder builder);

  /**
   * As a child of the application component, it can supply any binding of that graph, singletons
   * included.
   */
  @Subcomponent
  public interface ContactsIntegrationActivitySubcomponent extends AndroidInjector<ContactsIntegrationActivity> {
    /**
     * AndroidInjector.Builder takes the activity as its seed instance before building.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ContactsIntegrationActivity> {}
  }
}
