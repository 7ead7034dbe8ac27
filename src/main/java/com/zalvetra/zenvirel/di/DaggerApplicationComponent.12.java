package com.zalvetra.zenvirel.di;
import android.content.SharedPreferences;
import com.zalvetra.zenvirel.ForgotPassword;
import com.zalvetra.zenvirel.ForgotPassword_MembersInjector;
import com.zalvetra.zenvirel.HelpActivity;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.HomeActivity_MembersInjector;
import com.zalvetra.zenvirel.ImageGridActivity;
import com.zalvetra.zenvirel.ImageGridActivity_MembersInjector;
import com.zalvetra.zenvirel.VerifyEmailActivity;
import com.zalvetra.zenvirel.cache.fileStorage.utils.ImageFileHelper;
import com.zalvetra.zenvirel.cache.fileStorage.utils.OriginalFileHelper;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindBoxFilesActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindContactsIntegrationActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindDriveFileListingActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindDropboxAuthentication;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindDropboxImport;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindEvernoteImport;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindForgotPasswordActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindHelpActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindHomeActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindImageGridActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindOneDriveFileList;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindPasswordLockActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindVerifyMailActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_SearchResultsActivity;
import com.zalvetra.zenvirel.evernote.EvernoteImport;
import com.zalvetra.zenvirel.evernote.EvernoteImport_MembersInjector;
import com.zalvetra.zenvirel.file_listing.search.SearchResultsActivity;
import com.zalvetra.zenvirel.file_listing.search.SearchResultsActivity_MembersInjector;
import com.zalvetra.zenvirel.view.integrations.box.BoxFilesActivity;
import com.zalvetra.zenvirel.view.integrations.box.BoxFilesActivity_MembersInjector;
import com.zalvetra.zenvirel.view.integrations.dropbox.DropboxAuthentication;
import com.zalvetra.zenvirel.view.integrations.dropbox.DropboxAuthentication_MembersInjector;
import com.zalvetra.zenvirel.view.integrations.dropbox.DropboxImport;
import com.zalvetra.zenvirel.view.integrations.dropbox.DropboxImport_MembersInjector;
import com.zalvetra.zenvirel.view.integrations.googledrive.DriveFileListingActivity;
import com.zalvetra.zenvirel.view.integrations.googledrive.DriveFileListingActivity_MembersInjector;
import com.zalvetra.zenvirel.view.integrations.oneDrive.OneDriveFileList;
import com.zalvetra.zenvirel.view.integrations.oneDrive.OneDriveFileList_MembersInjector;
import com.zalvetra.zenvirel.view.settings.contactIntegration.ContactsIntegrationActivity;
import com.zalvetra.zenvirel.view.settings.contactIntegration.ContactsIntegrationActivity_MembersInjector;
import com.zalvetra.zenvirel.view.settings.securitySettings.PasswordLockActivity;
import com.zalvetra.zenvirel.view.settings.securitySettings.PasswordLockActivity_MembersInjector;
import com.google.gson.Gson;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root component for the app's activities. Each activity type gets a builder and an impl. The
 * builder is seeded with the activity, and the impl's inject method fills that activity's fields
 * from the shared providers declared below.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * These four providers are read by every subcomponent through the enclosing instance. If one is
   * still null when an inject method reaches it, the get() call throws NullPointerException
   * partway through injection.
   */
  private Provider<SharedPreferences> providesSharedPrefProvider;
  private Provider<ImageFileHelper> provideImageFileHelperProvider;
  private Provider<OriginalFileHelper> provideOriginalFileHelperProvider;
  private Provider<Gson> provideGsonProvider;

  /**
   * Builder for the PasswordLockActivity subcomponent. Every builder below follows the same
   * pattern, so a change to one usually belongs in all of them.
   */
  private final class PasswordLockActivitySubcomponentBuilder extends AndroidComponentsModule_BindPasswordLockActivity.PasswordLockActivitySubcomponent.Builder {
    private PasswordLockActivity seedInstance;

    @Override
    public AndroidComponentsModule_BindPasswordLockActivity.PasswordLockActivitySubcomponent build() {
      // build() refuses to run until seedInstance has been called. It throws IllegalStateException
      // with the activity's canonical name followed by " must be set".
      if (seedInstance == null) {
        throw new IllegalStateException(PasswordLockActivity.class.getCanonicalName() + " must be set");
      }
      return new PasswordLockActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PasswordLockActivity instance) {
      // Null is rejected here with NullPointerException, so seedInstance is either unset or
      // non-null. Calling this twice keeps only the last activity passed in.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Holds no state of its own. Every dependency is read from the enclosing component when inject
   * is called, not when the subcomponent is built.
   */
  private final class PasswordLockActivitySubcomponentImpl implements AndroidComponentsModule_BindPasswordLockActivity.PasswordLockActivitySubcomponent {
    private PasswordLockActivitySubcomponentImpl(PasswordLockActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(PasswordLockActivity activity) {
      injectPasswordLockActivity(activity);
    }

    /**
     * Returns the same activity it was given, with its preferences field set.
     */
    private PasswordLockActivity injectPasswordLockActivity(PasswordLockActivity instance) {
      // The provider is asked again on every injection. Whether two activities share one
      // SharedPreferences object depends on what the provider returns, not on this code.
      PasswordLockActivity_MembersInjector.injectSharedPref(instance, providesSharedPrefProvider.get());
      return instance;
    }
  }

  private final class DriveFileListingActivitySubcomponentBuilder extends AndroidComponentsModule_BindDriveFileListingActivity.DriveFileListingActivitySubcomponent.Builder {
    private DriveFileListingActivity seedInstance;

    @Override
    public AndroidComponentsModule_BindDriveFileListingActivity.DriveFileListingActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DriveFileListingActivity.class.getCanonicalName() + " must be set");
      }
      return new DriveFileListingActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DriveFileListingActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class DriveFileListingActivitySubcomponentImpl implements AndroidComponentsModule_BindDriveFileListingActivity.DriveFileListingActivitySubcomponent {
    private DriveFileListingActivitySubcomponentImpl(DriveFileListingActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(DriveFileListingActivity instance) {
      injectDriveFileListingActivity(instance);
    }

    private DriveFileListingActivity injectDriveFileListingActivity(DriveFileListingActivity instance) {
      // The Drive, Evernote, OneDrive and Box listing screens each receive only the original-file
      // helper. A new dependency for one of them has to be added to its own inject method.
      DriveFileListingActivity_MembersInjector.injectOriginalFileHelper(instance, provideOriginalFileHelperProvider.get());
      return instance;
    }
  }

  private final class EvernoteImportSubcomponentBuilder extends AndroidComponentsModule_BindEvernoteImport.EvernoteImportSubcomponent.Builder {
    private EvernoteImport seedInstance;

    @Override
    public AndroidComponentsModule_BindEvernoteImport.EvernoteImportSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EvernoteImport.class.getCanonicalName() + " must be set");
      }
      return new EvernoteImportSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(EvernoteImport instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class EvernoteImportSubcomponentImpl implements AndroidComponentsModule_BindEvernoteImport.EvernoteImportSubcomponent {
    private EvernoteImportSubcomponentImpl(EvernoteImportSubcomponentBuilder builder) {
    }

    @Override
    public void inject(EvernoteImport instance) {
      injectEvernoteImport(instance);
    }

    private EvernoteImport injectEvernoteImport(EvernoteImport instance) {
      EvernoteImport_MembersInjector.injectOriginalFileHelper(instance, provideOriginalFileHelperProvider.get());
      return instance;
    }
  }

  private final class OneDriveFileListSubcomponentBuilder extends AndroidComponentsModule_BindOneDriveFileList.OneDriveFileListSubcomponent.Builder {
    private OneDriveFileList seedInstance;

    @Override
    public AndroidComponentsModule_BindOneDriveFileList.OneDriveFileListSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(OneDriveFileList.class.getCanonicalName() + " must be set");
      }
      return new OneDriveFileListSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(OneDriveFileList instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class OneDriveFileListSubcomponentImpl implements AndroidComponentsModule_BindOneDriveFileList.OneDriveFileListSubcomponent {
    private OneDriveFileListSubcomponentImpl(OneDriveFileListSubcomponentBuilder builder) {
    }

    @Override
    public void inject(OneDriveFileList instance) {
      injectOneDriveFileList(instance);
    }

    private OneDriveFileList injectOneDriveFileList(OneDriveFileList instance) {
      OneDriveFileList_MembersInjector.injectOriginalFileHelper(instance, provideOriginalFileHelperProvider.get());
      return instance;
    }
  }

  private final class BoxFilesActivitySubcomponentBuilder extends AndroidComponentsModule_BindBoxFilesActivity.BoxFilesActivitySubcomponent.Builder {
    private BoxFilesActivity seedInstance;

    @Override
    public AndroidComponentsModule_BindBoxFilesActivity.BoxFilesActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(BoxFilesActivity.class.getCanonicalName() + " must be set");
      }
      return new BoxFilesActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BoxFilesActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class BoxFilesActivitySubcomponentImpl implements AndroidComponentsModule_BindBoxFilesActivity.BoxFilesActivitySubcomponent {
    private BoxFilesActivitySubcomponentImpl(BoxFilesActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(BoxFilesActivity instance) {
      injectBoxFilesActivity(instance);
    }

    private BoxFilesActivity injectBoxFilesActivity(BoxFilesActivity instance) {
      BoxFilesActivity_MembersInjector.injectOriginalFileHelper(instance, provideOriginalFileHelperProvider.get());
      return instance;
    }
  }

  private final class DropboxImportSubcomponentBuilder extends AndroidComponentsModule_BindDropboxImport.DropboxImportSubcomponent.Builder {
    private DropboxImport seedInstance;

    @Override
    public AndroidComponentsModule_BindDropboxImport.DropboxImportSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DropboxImport.class.getCanonicalName() + " must be set");
      }
      return new DropboxImportSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DropboxImport instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class DropboxImportSubcomponentImpl implements AndroidComponentsModule_BindDropboxImport.DropboxImportSubcomponent {
    private DropboxImportSubcomponentImpl(DropboxImportSubcomponentBuilder builder) {
    }

    @Override
    public void inject(DropboxImport instance) {
      injectDropboxImport(instance);
    }

    private DropboxImport injectDropboxImport(DropboxImport instance) {
      // Preferences are set before the file helper. If the second provider throws, the activity is
      // left with preferences set and the helper at its default value.
      DropboxImport_MembersInjector.injectSharedPref(instance, providesSharedPrefProvider.get());
      DropboxImport_MembersInjector.injectOriginalFileHelper(instance, provideOriginalFileHelperProvider.get());
      return instance;
    }
  }

  private final class DropboxAuthenticationSubcomponentBuilder extends AndroidComponentsModule_BindDropboxAuthentication.DropboxAuthenticationSubcomponent.Builder {
    private DropboxAuthentication seedInstance;

    @Override
    public AndroidComponentsModule_BindDropboxAuthentication.DropboxAuthenticationSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DropboxAuthentication.class.getCanonicalName() + " must be set");
      }
      return new DropboxAuthenticationSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DropboxAuthentication instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class DropboxAuthenticationSubcomponentImpl implements AndroidComponentsModule_BindDropboxAuthentication.DropboxAuthenticationSubcomponent {
    private DropboxAuthenticationSubcomponentImpl(DropboxAuthenticationSubcomponentBuilder builder) {
    }

    @Override
    public void inject(DropboxAuthentication instance) {
      injectDropboxAuthentication(instance);
    }

    private DropboxAuthentication injectDropboxAuthentication(DropboxAuthentication instance) {
      // DropboxAuthentication gets only the preferences. DropboxImport, above, gets both the
      // preferences and the original-file helper.
      DropboxAuthentication_MembersInjector.injectSharedPref(instance, providesSharedPrefProvider.get());
      return instance;
    }
  }

  private final class ContactsIntegrationActivitySubcomponentBuilder extends AndroidComponentsModule_BindContactsIntegrationActivity.ContactsIntegrationActivitySubcomponent.Builder {
    private ContactsIntegrationActivity seedInstance;

    @Override
    public AndroidComponentsModule_BindContactsIntegrationActivity.ContactsIntegrationActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ContactsIntegrationActivity.class.getCanonicalName() + " must be set");
      }
      return new ContactsIntegrationActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContactsIntegrationActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ContactsIntegrationActivitySubcomponentImpl implements AndroidComponentsModule_BindContactsIntegrationActivity.ContactsIntegrationActivitySubcomponent {
    private ContactsIntegrationActivitySubcomponentImpl(ContactsIntegrationActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(ContactsIntegrationActivity instance) {
      injectContactsIntegrationActivity(instance);
    }

    private ContactsIntegrationActivity injectContactsIntegrationActivity(ContactsIntegrationActivity instance) {
      // The view model comes from getContactsViewModel on the enclosing component. That getter
      // runs once per injection, so each new activity instance asks for a fresh value.
      ContactsIntegrationActivity_MembersInjector.injectContactsViewModel(instance, getContactsViewModel());
      return instance;
    }
  }

  private final class ImageGridActivitySubcomponentBuilder extends AndroidComponentsModule_BindImageGridActivity.ImageGridActivitySubcomponent.Builder {
    private ImageGridActivity seedInstance;

    @Override
    public AndroidComponentsModule_BindImageGridActivity.ImageGridActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ImageGridActivity.class.getCanonicalName() + " must be set");
      }
      return new ImageGridActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ImageGridActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ImageGridActivitySubcomponentImpl implements AndroidComponentsModule_BindImageGridActivity.ImageGridActivitySubcomponent {
    private ImageGridActivitySubcomponentImpl(ImageGridActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(ImageGridActivity instance) {
      injectImageGridActivity(instance);
    }

    private ImageGridActivity injectImageGridActivity(ImageGridActivity instance) {
      // This is the only activity here that receives the image-file helper. Every other
      // file-handling screen receives the original-file helper instead.
      ImageGridActivity_MembersInjector.injectSharedPref(instance, providesSharedPrefProvider.get());
      ImageGridActivity_MembersInjector.injectImageFileHelper(instance, provideImageFileHelperProvider.get());
      return instance;
    }
  }

  /**
   * A seed is still required to build this subcomponent, even though inject does nothing with it.
   */
  private final class HelpActivitySubcomponentBuilder extends AndroidComponentsModule_BindHelpActivity.HelpActivitySubcomponent.Builder {
    private HelpActivity seedInstance;

    @Override
    public AndroidComponentsModule_BindHelpActivity.HelpActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HelpActivity.class.getCanonicalName() + " must be set");
      }
      return new HelpActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HelpActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class HelpActivitySubcomponentImpl implements AndroidComponentsModule_BindHelpActivity.HelpActivitySubcomponent {
    private HelpActivitySubcomponentImpl(HelpActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(HelpActivity instance) {
      // HelpActivity has no injected members.
    }
  }

  private final class SearchResultsActivitySubcomponentBuilder extends AndroidComponentsModule_SearchResultsActivity.SearchResultsActivitySubcomponent.Builder {
    private SearchResultsActivity seedInstance;

    @Override
    public AndroidComponentsModule_SearchResultsActivity.SearchResultsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SearchResultsActivity.class.getCanonicalName() + " must be set");
      }
      return new SearchResultsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SearchResultsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class SearchResultsActivitySubcomponentImpl implements AndroidComponentsModule_SearchResultsActivity.SearchResultsActivitySubcomponent {
    private SearchResultsActivitySubcomponentImpl(SearchResultsActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(SearchResultsActivity instance) {
      injectSearchResultsActivity(instance);
    }

    private SearchResultsActivity injectSearchResultsActivity(SearchResultsActivity instance) {
      // The delete-document dependency is set first, then the view model factory. Both getters on
      // the enclosing component run on each injection.
      SearchResultsActivity_MembersInjector.injectDeleteDocument(instance, getDeleteDocument());
      SearchResultsActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      return instance;
    }
  }

  private final class HomeActivitySubcomponentBuilder extends AndroidComponentsModule_BindHomeActivity.HomeActivitySubcomponent.Builder {
    private HomeActivity seedInstance;

    @Override
    public AndroidComponentsModule_BindHomeActivity.HomeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HomeActivity.class.getCanonicalName() + " must be set");
      }
      return new HomeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomeActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class HomeActivitySubcomponentImpl implements AndroidComponentsModule_BindHomeActivity.HomeActivitySubcomponent {
    private HomeActivitySubcomponentImpl(HomeActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(HomeActivity instance) {
      injectHomeActivity(instance);
    }

    /**
     * HomeActivity receives ten members in the order listed. Each provider get() and each getter
     * runs once per injection. An exception from any of them stops the sequence, leaving earlier
     * fields set and later ones at their defaults. Reordering these lines changes which fields are
     * populated when that happens.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      HomeActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      HomeActivity_MembersInjector.injectPreferences(instance, providesSharedPrefProvider.get());
      // The purchase, token, pending, signed and expire-token view models each come from a
      // separate getter. Each is called once here, so every HomeActivity instance asks for its own
      // set.
      HomeActivity_MembersInjector.injectPurchaseViewModel(instance, getPurchaseViewModel());
      HomeActivity_MembersInjector.injectFirebaseTokenViewModel(instance, getFirebaseTokenViewModel());
      HomeActivity_MembersInjector.injectPendingDocumentsViewModel(instance, getPendingDocumentsViewModel());
      HomeActivity_MembersInjector.injectSignedDocumentsViewModel(instance, getSignedDocumentsViewModel());
      // Of the activities wired here, only HomeActivity receives Gson. It comes from the same
      // shared provider field as the other component-level dependencies.
      HomeActivity_MembersInjector.injectGson(instance, provideGsonProvider.get());
      HomeActivity_MembersInjector.injectExpireTokenViewModel(instance, getExpireTokenViewModel());
      HomeActivity_MembersInjector.injectPendingFileStatusTask(instance, getPendingFileStatusTask());
      // The original-file helper is set last. A failure in any earlier step leaves this field
      // unset.
      HomeActivity_MembersInjector.injectOriginalFileHelper(instance, provideOriginalFileHelperProvider.get());
      return instance;
    }
  }

  private final class ForgotPasswordSubcomponentBuilder extends AndroidComponentsModule_BindForgotPasswordActivity.ForgotPasswordSubcomponent.Builder {
    private ForgotPassword seedInstance;

    @Override
    public AndroidComponentsModule_BindForgotPasswordActivity.ForgotPasswordSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ForgotPassword.class.getCanonicalName() + " must be set");
      }
      return new ForgotPasswordSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ForgotPassword instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ForgotPasswordSubcomponentImpl implements AndroidComponentsModule_BindForgotPasswordActivity.ForgotPasswordSubcomponent {
    private ForgotPasswordSubcomponentImpl(ForgotPasswordSubcomponentBuilder builder) {
    }

    @Override
    public void inject(ForgotPassword instance) {
      injectForgotPassword(instance);
    }

    private ForgotPassword injectForgotPassword(ForgotPassword instance) {
      // ForgotPassword receives only the authentication view model. The getter runs on each
      // injection.
      ForgotPassword_MembersInjector.injectAuthenticationViewModel(instance, getAuthenticationViewModel());
      return instance;
    }
  }

  private final class VerifyEmailActivitySubcomponentImpl implements AndroidComponentsModule_BindVerifyMailActivity.VerifyEmailActivitySubcomponent {
    private VerifyEmailActivitySubcomponentImpl(VerifyEmailActivitySubcomponentBuilder builder) {
    }

    /**
     * Delegates to injectVerifyEmailActivity, the same way the other impls delegate to their own
     * inject helpers.
     */
    @Override
    public void inject(VerifyEmailActivity activity) {
      injectVerifyEmailActivity(activity);
    }
  }
}
