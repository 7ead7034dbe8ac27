package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.oneDrive.OneDriveFileList;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of OneDriveFileList to the application component: binds the builder of
 * OneDriveFileListSubcomponent into the map that DispatchingAndroidInjector reads, under OneDriveFileList's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindOneDriveFileList.OneDriveFileListSubcomponent.class)
public abstract class AndroidComponentsModule_BindOneDriveFileList {
  private AndroidComponentsModule_BindOneDriveFileList() {}

  @Binds
  @IntoMap
  @ClassKey(OneDriveFileList.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OneDriveFileListSubcomponent.Builder builder);

  @Subcomponent
  public interface OneDriveFileListSubcomponent extends AndroidInjector<OneDriveFileList> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<OneDriveFileList> {}
  }
}
