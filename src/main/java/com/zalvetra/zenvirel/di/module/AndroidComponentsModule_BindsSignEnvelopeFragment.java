package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.dialogs.SignEnvelopDialog;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of SignEnvelopDialog to the application component: binds the builder of
 * SignEnvelopDialogSubcomponent into the map that DispatchingAndroidInjector reads, under SignEnvelopDialog's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindsSignEnvelopeFragment.SignEnvelopDialogSubcomponent.class)
public abstract class AndroidComponentsModule_BindsSignEnvelopeFragment {
  private AndroidComponentsModule_BindsSignEnvelopeFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SignEnvelopDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SignEnvelopDialogSubcomponent.Builder builder);

  @Subcomponent
  public interface SignEnvelopDialogSubcomponent extends AndroidInjector<SignEnvelopDialog> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SignEnvelopDialog> {}
  }
}
