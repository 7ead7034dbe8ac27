package com.zalvetra.zenvirel.di.module;

import app.ui.TextAnnotationFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of TextAnnotationFragment (the text annotation dialog) to the application component: binds the builder of its
 * subcomponent into the map that DispatchingAndroidInjector reads, under its class.
 */
@Module(subcomponents = AndroidComponentsModule_BindTextAnnotationFragment.TextAnnotationFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindTextAnnotationFragment {
  private AndroidComponentsModule_BindTextAnnotationFragment() {}

  @Binds
  @IntoMap
  @ClassKey(TextAnnotationFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TextAnnotationFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface TextAnnotationFragmentSubcomponent extends AndroidInjector<TextAnnotationFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TextAnnotationFragment> {}
  }
}
