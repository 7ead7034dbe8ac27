package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.signdoc.InPersonDocumentEditorFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of InPersonDocumentEditorFragment (the in-person request editor the
 * viewer opens for a pending in-person document) to the application component: binds the builder
 * of its subcomponent into the map that DispatchingAndroidInjector reads, under its class.
 */
@Module(subcomponents = AndroidComponentsModule_BindInPersonDocumentEditorFragment.InPersonDocumentEditorFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindInPersonDocumentEditorFragment {
  private AndroidComponentsModule_BindInPersonDocumentEditorFragment() {}

  @Binds
  @IntoMap
  @ClassKey(InPersonDocumentEditorFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(InPersonDocumentEditorFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface InPersonDocumentEditorFragmentSubcomponent extends AndroidInjector<InPersonDocumentEditorFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<InPersonDocumentEditorFragment> {}
  }
}
