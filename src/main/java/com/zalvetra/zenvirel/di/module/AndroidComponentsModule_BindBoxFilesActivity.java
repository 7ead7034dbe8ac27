package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.box.BoxFilesActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of BoxFilesActivity to the application component: binds the builder of
 * BoxFilesActivitySubcomponent into the map that DispatchingAndroidInjector reads, under BoxFilesActivity's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindBoxFilesActivity.BoxFilesActivitySubcomponent.class)
public abstract class AndroidComponentsModule_BindBoxFilesActivity {
  private AndroidComponentsModule_BindBoxFilesActivity() {}

  @Binds
  @IntoMap
  @ClassKey(BoxFilesActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BoxFilesActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface BoxFilesActivitySubcomponent extends AndroidInjector<BoxFilesActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BoxFilesActivity> {}
  }
}
