package com.zalvetra.zenvirel.di.module;

import app.editsigners.EditPendingSignersFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of EditPendingSignersFragment to the application component: binds the builder of
 * EditPendingSignersFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under EditPendingSignersFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindEditPendingSignersFragment.EditPendingSignersFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindEditPendingSignersFragment {
  private AndroidComponentsModule_BindEditPendingSignersFragment() {}

  @Binds
  @IntoMap
  @ClassKey(EditPendingSignersFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EditPendingSignersFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface EditPendingSignersFragmentSubcomponent extends AndroidInjector<EditPendingSignersFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EditPendingSignersFragment> {}
  }
}
