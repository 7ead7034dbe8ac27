package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.HelpActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of HelpActivity to the application component: binds the builder of
 * HelpActivitySubcomponent into the map that DispatchingAndroidInjector reads, under HelpActivity's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindHelpActivity.HelpActivitySubcomponent.class)
public abstract class AndroidComponentsModule_BindHelpActivity {
  private AndroidComponentsModule_BindHelpActivity() {}

  @Binds
  @IntoMap
  @ClassKey(HelpActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HelpActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface HelpActivitySubcomponent extends AndroidInjector<HelpActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HelpActivity> {}
  }
}
