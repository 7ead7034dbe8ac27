package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.dialogs.RenameReimportDocumentDialog;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of RenameReimportDocumentDialog to the application component: binds the builder of
 * RenameReimportDocumentDialogSubcomponent into the map that DispatchingAndroidInjector reads, under RenameReimportDocumentDialog's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindsRenameReimportFragment.RenameReimportDocumentDialogSubcomponent.class)
public abstract class AndroidComponentsModule_BindsRenameReimportFragment {
  private AndroidComponentsModule_BindsRenameReimportFragment() {}

  @Binds
  @IntoMap
  @ClassKey(RenameReimportDocumentDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RenameReimportDocumentDialogSubcomponent.Builder builder);

  @Subcomponent
  public interface RenameReimportDocumentDialogSubcomponent extends AndroidInjector<RenameReimportDocumentDialog> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RenameReimportDocumentDialog> {}
  }
}
