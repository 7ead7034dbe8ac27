package com.zalvetra.zenvirel.di.module;

import app.dialog.ReimportDialog;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of ReimportDialog (the rename / re-import dialog of the lists) to the application component: binds the builder of its
 * subcomponent into the map that DispatchingAndroidInjector reads, under its class.
 */
@Module(subcomponents = AndroidComponentsModule_BindReimportDialog.ReimportDialogSubcomponent.class)
public abstract class AndroidComponentsModule_BindReimportDialog {
  private AndroidComponentsModule_BindReimportDialog() {}

  @Binds
  @IntoMap
  @ClassKey(ReimportDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ReimportDialogSubcomponent.Builder builder);

  @Subcomponent
  public interface ReimportDialogSubcomponent extends AndroidInjector<ReimportDialog> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ReimportDialog> {}
  }
}
