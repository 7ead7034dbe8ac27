package com.zalvetra.zenvirel.di.module;

import app.inperson.InPersonRequestFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of InPersonTemplateReqFragment to the application component: binds the builder of
 * InPersonTemplateReqFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under InPersonTemplateReqFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindsInPersonTemplateReqFragment.InPersonTemplateReqFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindsInPersonTemplateReqFragment {
  private AndroidComponentsModule_BindsInPersonTemplateReqFragment() {}

  @Binds
  @IntoMap
  @ClassKey(InPersonRequestFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(InPersonTemplateReqFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface InPersonTemplateReqFragmentSubcomponent extends AndroidInjector<InPersonRequestFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<InPersonRequestFragment> {}
  }
}
