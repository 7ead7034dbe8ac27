package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.settings.CloudIntegrationFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of CloudIntegrationFragment to the application component: binds the builder of
 * CloudIntegrationFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under CloudIntegrationFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindCloudIntegrationFragment.CloudIntegrationFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindCloudIntegrationFragment {
  private AndroidComponentsModule_BindCloudIntegrationFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CloudIntegrationFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CloudIntegrationFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface CloudIntegrationFragmentSubcomponent extends AndroidInjector<CloudIntegrationFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CloudIntegrationFragment> {}
  }
}
