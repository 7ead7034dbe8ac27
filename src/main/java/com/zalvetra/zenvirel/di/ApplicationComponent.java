package com.zalvetra.zenvirel.di;

import com.zalvetra.zenvirel.FeatureAvailabilityHelper;
import com.zalvetra.zenvirel.ZenviRelApplication;
import com.zalvetra.zenvirel.di.module.ApplicationModule;
import com.zalvetra.zenvirel.di.module.CacheModule;
import com.zalvetra.zenvirel.di.module.DataModule;
import com.zalvetra.zenvirel.di.module.DomainModule;
import com.zalvetra.zenvirel.di.module.PresentationModule;
import com.zalvetra.zenvirel.di.module.RemoteModule;
import com.zalvetra.zenvirel.di.module.SharedPrefModule;
import com.zalvetra.zenvirel.file_info_bottom_sheet.DocumentInfoBottomSheet;

import dagger.Component;
import dagger.android.AndroidInjector;

import javax.inject.Singleton;

import component.AppComponent;

/**
 * The application's object graph. It injects ZenviRelApplication (and through it every activity,
 * fragment, service, receiver and provider bound in the AndroidComponentsModule_* subcomponents),
 * plus the classes whose owners call inject themselves (also as the AppComponent that the
 * application hands out).
 */
@Singleton
@Component(modules = {
    ApplicationModule.class,
    CacheModule.class,
    DataModule.class,
    DomainModule.class,
    PresentationModule.class,
    RemoteModule.class,
    SharedPrefModule.class
})
public interface ApplicationComponent extends AndroidInjector<ZenviRelApplication>, AppComponent {

  void inject(DocumentInfoBottomSheet bottomSheet);

  void inject(FeatureAvailabilityHelper availabilityHelper);

  /** Built with the application as its seed instance: builder().seedInstance(app).build(). */
  @Component.Builder
  abstract class Builder extends AndroidInjector.Builder<ZenviRelApplication> {
    @Override
    public abstract ApplicationComponent build();
  }
}
