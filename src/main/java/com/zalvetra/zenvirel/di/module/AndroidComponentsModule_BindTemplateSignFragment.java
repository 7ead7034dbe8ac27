package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.signdoc.TemplateSignFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of TemplateSignFragment to the application component: binds the builder of
 * TemplateSignFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under TemplateSignFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindTemplateSignFragment.TemplateSignFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindTemplateSignFragment {
  private AndroidComponentsModule_BindTemplateSignFragment() {}

  @Binds
  @IntoMap
  @ClassKey(TemplateSignFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TemplateSignFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface TemplateSignFragmentSubcomponent extends AndroidInjector<TemplateSignFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TemplateSignFragment> {}
  }
}
