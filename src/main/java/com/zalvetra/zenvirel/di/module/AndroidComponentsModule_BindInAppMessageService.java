package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.in_app_message.InAppMessageService;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of InAppMessageService (the service that fetches the in-app message) to the application component: binds the builder of its
 * subcomponent into the map that DispatchingAndroidInjector reads, under its class.
 */
@Module(subcomponents = AndroidComponentsModule_BindInAppMessageService.InAppMessageServiceSubcomponent.class)
public abstract class AndroidComponentsModule_BindInAppMessageService {
  private AndroidComponentsModule_BindInAppMessageService() {}

  @Binds
  @IntoMap
  @ClassKey(InAppMessageService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(InAppMessageServiceSubcomponent.Builder builder);

  @Subcomponent
  public interface InAppMessageServiceSubcomponent extends AndroidInjector<InAppMessageService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<InAppMessageService> {}
  }
}
