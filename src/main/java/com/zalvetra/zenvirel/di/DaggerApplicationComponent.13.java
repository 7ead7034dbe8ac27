package com.zalvetra.zenvirel.di;

import android.content.SharedPreferences;
import com.zalvetra.zenvirel.ZenviRelApplication;
import com.zalvetra.zenvirel.LaunchActivity;
import com.zalvetra.zenvirel.LaunchActivity_MembersInjector;
import com.zalvetra.zenvirel.LoginRegisterActivity;
import com.zalvetra.zenvirel.LoginRegisterActivity_MembersInjector;
import com.zalvetra.zenvirel.VerifyEmailActivity;
import com.zalvetra.zenvirel.VerifyEmailActivity_MembersInjector;
import com.zalvetra.zenvirel.cache.fileStorage.utils.OriginalFileHelper;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindLaunchActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindLoginRegisterActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindVerifyMailActivity;
import com.zalvetra.zenvirel.di.module.ApplicationModule;
import com.zalvetra.zenvirel.di.module.CacheModule;
import com.zalvetra.zenvirel.di.module.DataModule;
import com.zalvetra.zenvirel.di.module.DomainModule;
import com.zalvetra.zenvirel.di.module.PresentationModule;
import com.zalvetra.zenvirel.di.module.RemoteModule;
import com.zalvetra.zenvirel.di.module.SharedPrefModule;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root component for the app. The activity subcomponents are inner, non-static classes so they can
 * read this component's module fields and providers directly.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private ApplicationModule applicationModule;

  private DomainModule domainModule;

  /**
   * These providers are shared by every activity subcomponent. SharedPreferences goes to all three
   * activities; OriginalFileHelper goes only to LoginRegisterActivity.
   */
  private Provider<OriginalFileHelper> provideOriginalFileHelperProvider;

  private Provider<SharedPreferences> providesSharedPrefProvider;

  private RemoteModule remoteModule;

  private PresentationModule presentationModule;

  private DataModule dataModule;

  private final class VerifyEmailActivitySubcomponentImpl
      implements AndroidComponentsModule_BindVerifyMailActivity.VerifyEmailActivitySubcomponent {
    /**
     * The builder is not read here. Its seed instance matters only for the null check in build().
     */
    private VerifyEmailActivitySubcomponentImpl(VerifyEmailActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(VerifyEmailActivity activity) {
      injectVerifyEmailActivity(activity);
    }

    /**
     * Each call asks the providers again for every dependency. The activity is returned so the
     * call can be chained, but inject() ignores that value.
     */
    private VerifyEmailActivity injectVerifyEmailActivity(VerifyEmailActivity instance) {
      VerifyEmailActivity_MembersInjector.injectSharedPref(instance, providesSharedPrefProvider.get());
      VerifyEmailActivity_MembersInjector.injectAuthenticationViewModel(instance, getAuthenticationViewModel());
      return instance;
    }
  }

  private final class VerifyEmailActivitySubcomponentBuilder
      extends AndroidComponentsModule_BindVerifyMailActivity.VerifyEmailActivitySubcomponent.Builder {
    private VerifyEmailActivity seedInstance;

    @Override
    public AndroidComponentsModule_BindVerifyMailActivity.VerifyEmailActivitySubcomponent build() {
      // Only seedInstance can be missing at this point, because seedInstance() rejects null right
      // away. Building without seeding fails here instead of handing out an unbound subcomponent.
      if (seedInstance == null) {
        throw new IllegalStateException(
              VerifyEmailActivity.class.getCanonicalName() + " must be set");
      }
      return new VerifyEmailActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VerifyEmailActivity instance) {
      // Null fails at once with checkNotNull. That way a null can never be stored and get past the
      // check in build().
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class LoginRegisterActivitySubcomponentImpl
      implements AndroidComponentsModule_BindLoginRegisterActivity.LoginRegisterActivitySubcomponent {
    private LoginRegisterActivitySubcomponentImpl(LoginRegisterActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(LoginRegisterActivity activity) {
      injectLoginRegisterActivity(activity);
    }

    private LoginRegisterActivity injectLoginRegisterActivity(LoginRegisterActivity instance) {
      LoginRegisterActivity_MembersInjector.injectViewModel(instance, getUserDetailsViewModel());
      // The authentication view model is injected under the token view model slot.
      LoginRegisterActivity_MembersInjector.injectTokenViewModel(instance, getAuthenticationViewModel());
      LoginRegisterActivity_MembersInjector.injectSharedPref(instance, providesSharedPrefProvider.get());
      LoginRegisterActivity_MembersInjector.injectOriginalFileHelper(instance, provideOriginalFileHelperProvider.get());
      return instance;
    }
  }

  private final class LoginRegisterActivitySubcomponentBuilder
      extends AndroidComponentsModule_BindLoginRegisterActivity.LoginRegisterActivitySubcomponent.Builder {
    private LoginRegisterActivity seedInstance;

    @Override
    public AndroidComponentsModule_BindLoginRegisterActivity.LoginRegisterActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
              LoginRegisterActivity.class.getCanonicalName() + " must be set");
      }
      return new LoginRegisterActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LoginRegisterActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class LaunchActivitySubcomponentImpl
      implements AndroidComponentsModule_BindLaunchActivity.LaunchActivitySubcomponent {
    private LaunchActivitySubcomponentImpl(LaunchActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(LaunchActivity launchActivity) {
      injectLaunchActivity(launchActivity);
    }

    /**
     * The user details view model, the settings prefs and the pending file status task are set in
     * that order, and all are set before the instance is returned.
     */
    private LaunchActivity injectLaunchActivity(LaunchActivity instance) {
      LaunchActivity_MembersInjector.injectViewModel(instance, getUserDetailsViewModel());
      LaunchActivity_MembersInjector.injectSettings(instance, providesSharedPrefProvider.get());
      LaunchActivity_MembersInjector.injectPendingFileStatusTask(instance, getPendingFileStatusTask());
      return instance;
    }
  }

  private final class LaunchActivitySubcomponentBuilder
      extends AndroidComponentsModule_BindLaunchActivity.LaunchActivitySubcomponent.Builder {
    private LaunchActivity seedInstance;

    @Override
    public AndroidComponentsModule_BindLaunchActivity.LaunchActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
              LaunchActivity.class.getCanonicalName() + " must be set");
      }
      return new LaunchActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LaunchActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * This class is static because it has to run before any component instance exists. Every module
   * is optional here; only the application instance is required.
   */
  private static final class Builder extends ApplicationComponent.Builder {
    private ApplicationModule applicationModule;

    private DomainModule domainModule;

    private RemoteModule remoteModule;

    private DataModule dataModule;

    private CacheModule cacheModule;

    private PresentationModule presentationModule;

    private SharedPrefModule sharedPrefModule;

    private ZenviRelApplication seedInstance;

    @Override
    public ApplicationComponent build() {
      // Modules not supplied by the caller fall back to default instances.
      if (sharedPrefModule == null) {
        this.sharedPrefModule = new SharedPrefModule();
      }
      if (remoteModule == null) {
        this.remoteModule = new RemoteModule();
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (domainModule == null) {
        this.domainModule = new DomainModule();
      }
      if (cacheModule == null) {
        this.cacheModule = new CacheModule();
      }
      if (presentationModule == null) {
        this.presentationModule = new PresentationModule();
      }
      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      // Unlike the modules, the application has no default. The modules above are already created
      // by the time a missing seed throws.
      if (seedInstance == null) {
        throw new IllegalStateException(
              ZenviRelApplication.class.getCanonicalName() + " must be set");
      }
      // The component is built from this builder, with every module field now non-null.
      return new DaggerApplicationComponent(this);
    }

    @Override
    public void seedInstance(ZenviRelApplication instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }
}
