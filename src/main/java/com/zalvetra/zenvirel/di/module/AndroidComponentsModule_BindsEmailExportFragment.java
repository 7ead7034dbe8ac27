package com.zalvetra.zenvirel.di.module;

import app.emailexport.EmailExportFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of EmailExportFragment to the application component: binds the builder of
 * EmailExportFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under EmailExportFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindsEmailExportFragment.EmailExportFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindsEmailExportFragment {
  private AndroidComponentsModule_BindsEmailExportFragment() {}

  @Binds
  @IntoMap
  @ClassKey(EmailExportFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EmailExportFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface EmailExportFragmentSubcomponent extends AndroidInjector<EmailExportFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EmailExportFragment> {}
  }
}
