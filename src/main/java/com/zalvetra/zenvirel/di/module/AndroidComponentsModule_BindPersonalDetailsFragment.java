package com.zalvetra.zenvirel.di.module;

import personaldetails.PersonalDetailsFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of PersonalDetailsFragment to the application component: binds the builder of
 * PersonalDetailsFragmentSubcomponent into the map that DispatchingAndroidInjector reads, under PersonalDetailsFragment's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindPersonalDetailsFragment.PersonalDetailsFragmentSubcomponent.class)
public abstract class AndroidComponentsModule_BindPersonalDetailsFragment {
  private AndroidComponentsModule_BindPersonalDetailsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(PersonalDetailsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PersonalDetailsFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface PersonalDetailsFragmentSubcomponent extends AndroidInjector<PersonalDetailsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PersonalDetailsFragment> {}
  }
}
