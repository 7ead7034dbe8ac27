package com.zalvetra.zenvirel.di.module;

import com.zalvetra.zenvirel.view.integrations.googledrive.DriveFileListingActivity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of DriveFileListingActivity to the application component: binds the builder of
 * DriveFileListingActivitySubcomponent into the map that DispatchingAndroidInjector reads, under DriveFileListingActivity's class.
 */
@Module(subcomponents = AndroidComponentsModule_BindDriveFileListingActivity.DriveFileListingActivitySubcomponent.class)
public abstract class AndroidComponentsModule_BindDriveFileListingActivity {
  private AndroidComponentsModule_BindDriveFileListingActivity() {}

  @Binds
  @IntoMap
  @ClassKey(DriveFileListingActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DriveFileListingActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface DriveFileListingActivitySubcomponent extends AndroidInjector<DriveFileListingActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DriveFileListingActivity> {}
  }
}
