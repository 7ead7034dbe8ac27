package com.zalvetra.zenvirel.di.module;

import app.dialog.SigningUrlDialog;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of EnvelopeProgressDialog to the application component: binds the builder of
 * EnvelopeProgressDialogSubcomponent into the map that DispatchingAndroidInjector reads, under EnvelopeProgressDialog's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindsEnvelopeProgressFragment.EnvelopeProgressDialogSubcomponent.class)
public abstract class AndroidComponentsModule_BindsEnvelopeProgressFragment {
  private AndroidComponentsModule_BindsEnvelopeProgressFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SigningUrlDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EnvelopeProgressDialogSubcomponent.Builder builder);

  @Subcomponent
  public interface EnvelopeProgressDialogSubcomponent extends AndroidInjector<SigningUrlDialog> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SigningUrlDialog> {}
  }
}
