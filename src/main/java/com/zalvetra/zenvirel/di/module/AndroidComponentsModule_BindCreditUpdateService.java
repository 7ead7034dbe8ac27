package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.credits.CreditsUpdateService;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of CreditsUpdateService to the application component: binds the builder of
 * CreditsUpdateServiceSubcomponent into the map that DispatchingAndroidInjector reads, under CreditsUpdateService's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindCreditUpdateService.CreditsUpdateServiceSubcomponent.class)
public abstract class AndroidComponentsModule_BindCreditUpdateService {
  private AndroidComponentsModule_BindCreditUpdateService() {}

  @Binds
  @IntoMap
  @ClassKey(CreditsUpdateService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CreditsUpdateServiceSubcomponent.Builder builder);

  @Subcomponent
  public interface CreditsUpdateServiceSubcomponent extends AndroidInjector<CreditsUpdateService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CreditsUpdateService> {}
  }
}
