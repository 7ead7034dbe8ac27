package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.data.provider.ZenviRelDataProvider;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of ZenviRelDataProvider to the application component: binds the builder of
 * ZenviRelDataProviderSubcomponent into the map that DispatchingAndroidInjector reads, under ZenviRelDataProvider's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindZenviRelDataProvider.ZenviRelDataProviderSubcomponent.class)
public abstract class AndroidComponentsModule_BindZenviRelDataProvider {
  private AndroidComponentsModule_BindZenviRelDataProvider() {}

  @Binds
  @IntoMap
  @ClassKey(ZenviRelDataProvider.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ZenviRelDataProviderSubcomponent.Builder builder);

  @Subcomponent
  public interface ZenviRelDataProviderSubcomponent extends AndroidInjector<ZenviRelDataProvider> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ZenviRelDataProvider> {}
  }
}
