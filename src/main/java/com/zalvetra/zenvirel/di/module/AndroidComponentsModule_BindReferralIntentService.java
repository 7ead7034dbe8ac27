package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.ReferralIntentService;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of ReferralIntentService to the application component: binds the builder of
 * ReferralIntentServiceSubcomponent into the map that DispatchingAndroidInjector reads, under ReferralIntentService's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindReferralIntentService.ReferralIntentServiceSubcomponent.class)
public abstract class AndroidComponentsModule_BindReferralIntentService {
  private AndroidComponentsModule_BindReferralIntentService() {}

  @Binds
  @IntoMap
  @ClassKey(ReferralIntentService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ReferralIntentServiceSubcomponent.Builder builder);

  @Subcomponent
  public interface ReferralIntentServiceSubcomponent extends AndroidInjector<ReferralIntentService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ReferralIntentService> {}
  }
}
