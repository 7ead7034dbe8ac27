package com.zalvetra.zenvirel.di;
import android.content.SharedPreferences;
import com.zalvetra.zenvirel.OnUpgradeReciever;
import com.zalvetra.zenvirel.OnUpgradeReciever_MembersInjector;
import com.zalvetra.zenvirel.ReferralIntentService;
import com.zalvetra.zenvirel.ReferralIntentService_MembersInjector;
import com.zalvetra.zenvirel.RequestForSignatureService;
import com.zalvetra.zenvirel.RequestForSignatureService_MembersInjector;
import com.zalvetra.zenvirel.SignUpOrLoginFragment;
import com.zalvetra.zenvirel.SignUpOrLoginFragment_MembersInjector;
import com.zalvetra.zenvirel.SignatureSyncService;
import com.zalvetra.zenvirel.SignatureSyncService_MembersInjector;
import com.zalvetra.zenvirel.TemplateRequestForSignatureService;
import com.zalvetra.zenvirel.TemplateRequestForSignatureService_MembersInjector;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.cache.fileStorage.utils.ImageFileHelper;
import com.zalvetra.zenvirel.credits.CreditsUpdateService;
import com.zalvetra.zenvirel.credits.CreditsUpdateService_MembersInjector;
import com.zalvetra.zenvirel.data.provider.ZenviRelDataProvider;
import com.zalvetra.zenvirel.data.provider.ZenviRelDataProvider_MembersInjector;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindContactsSyncService;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindCreditUpdateService;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindDashboardFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindDocumentHostFragment1;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindZenviRelDataProvider;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindFetchFilesService;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindOnUpgradeReceiver;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindPasswordLockActivity;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindReferralIntentService;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindRequestForSignatureService;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindSignUpOrLoginFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindSignatureSyncService;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindTemplateRequestForSignatureService;
import com.zalvetra.zenvirel.documents.DocumentHostFragment;
import com.zalvetra.zenvirel.documents.DocumentHostFragment_MembersInjector;
import com.zalvetra.zenvirel.file_service.FetchFilesService;
import com.zalvetra.zenvirel.file_service.FetchFilesService_MembersInjector;
import com.zalvetra.zenvirel.view.dashboard.DashBoardFragment;
import com.zalvetra.zenvirel.view.dashboard.DashBoardFragment_MembersInjector;
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.ContactsSyncService;
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.ContactsSyncService_MembersInjector;
import com.zalvetra.zenvirel.view.settings.securitySettings.PasswordLockActivity;
import com.google.gson.Gson;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Suppresses warnings for members with no readers, such as the builder parameters that the
 * subcomponent constructors ignore.
 */
@SuppressWarnings("unused")
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * These provider fields are read by every inner subcomponent when it injects. They must be
   * assigned before the first inject call, or the get() on a null field throws
   * NullPointerException.
   */
  private Provider<Gson> provideGsonProvider;

  private Provider<SignEasyDatabase> provideSignEasyDatabaseProvider;

  private Provider<ImageFileHelper> provideImageFileHelperProvider;

  private Provider<SharedPreferences> providesSharedPrefProvider;

  /**
   * Builder handed to the Android injector. It must receive seedInstance before build; the
   * instance is kept only so build can check that it was supplied.
   */
  private final class SignUpOrLoginFragmentSubcomponentBuilder extends AndroidComponentsModule_BindSignUpOrLoginFragment.SignUpOrLoginFragmentSubcomponent.Builder {
    /**
     * Held only for the non-null check in build; the subcomponent built from this builder never
     * reads it.
     */
    private SignUpOrLoginFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindSignUpOrLoginFragment.SignUpOrLoginFragmentSubcomponent build() {
      // Calling build before seedInstance throws IllegalStateException with the class's canonical
      // name, so a forgotten seed fails here rather than during injection.
      if (seedInstance == null) {
        throw new IllegalStateException(SignUpOrLoginFragment.class.getCanonicalName() + " must be set");
      }
      return new SignUpOrLoginFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SignUpOrLoginFragment fragment) {
      // checkNotNull rejects a null fragment at seeding time, so a null never reaches build.
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  private final class SignUpOrLoginFragmentSubcomponentImpl implements AndroidComponentsModule_BindSignUpOrLoginFragment.SignUpOrLoginFragmentSubcomponent {
    /**
     * The builder argument is accepted but not kept, so the seeded fragment is not stored.
     * Everything injected comes from the outer component's providers and getter methods, not from
     * the fragment.
     */
    private SignUpOrLoginFragmentSubcomponentImpl(SignUpOrLoginFragmentSubcomponentBuilder builder) {  }

    @Override
    public void inject(SignUpOrLoginFragment fragment) {
      // The helper returns the same instance, but the result is dropped. Injection works only by
      // setting fields on the passed fragment.
      injectSignUpOrLoginFragment(fragment);
    }

    private SignUpOrLoginFragment injectSignUpOrLoginFragment(SignUpOrLoginFragment instance) {
      // Fields are filled in the order listed, and every get() or getter call is made afresh for
      // each injection. A fragment recreated and injected again therefore receives whatever those
      // calls return at that moment.
      SignUpOrLoginFragment_MembersInjector.injectSharedPreferences(instance, providesSharedPrefProvider.get());
      SignUpOrLoginFragment_MembersInjector.injectViewModel(instance, getUserDetailsViewModel());
      SignUpOrLoginFragment_MembersInjector.injectAccessTokenViewModel(instance, getAuthenticationViewModel());
      return instance;
    }
  }

  /**
   * Same seed-then-build rule as the sign-up builder: null is rejected at seeding, and build
   * before seeding throws IllegalStateException.
   */
  private final class DocumentHostFragmentSubcomponentBuilder extends AndroidComponentsModule_BindDocumentHostFragment1.DocumentHostFragmentSubcomponent.Builder {
    private DocumentHostFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindDocumentHostFragment1.DocumentHostFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DocumentHostFragment.class.getCanonicalName() + " must be set");
      }
      return new DocumentHostFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DocumentHostFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  private final class DocumentHostFragmentSubcomponentImpl implements AndroidComponentsModule_BindDocumentHostFragment1.DocumentHostFragmentSubcomponent {
    private DocumentHostFragmentSubcomponentImpl(DocumentHostFragmentSubcomponentBuilder builder) {  }

    @Override
    public void inject(DocumentHostFragment fragment) {
      injectDocumentHostFragment(fragment);
    }

    private DocumentHostFragment injectDocumentHostFragment(DocumentHostFragment instance) {
      DocumentHostFragment_MembersInjector.injectPreferences(instance, providesSharedPrefProvider.get());
      // Receives a view-model factory rather than individual view models, unlike the sign-up
      // fragment, which gets its view models directly.
      DocumentHostFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      return instance;
    }
  }

  private final class DashBoardFragmentSubcomponentBuilder extends AndroidComponentsModule_BindDashboardFragment.DashBoardFragmentSubcomponent.Builder {
    private DashBoardFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindDashboardFragment.DashBoardFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DashBoardFragment.class.getCanonicalName() + " must be set");
      }
      return new DashBoardFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DashBoardFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  private final class DashBoardFragmentSubcomponentImpl implements AndroidComponentsModule_BindDashboardFragment.DashBoardFragmentSubcomponent {
    private DashBoardFragmentSubcomponentImpl(DashBoardFragmentSubcomponentBuilder builder) {  }

    @Override
    public void inject(DashBoardFragment fragment) {
      injectDashBoardFragment(fragment);
    }

    private DashBoardFragment injectDashBoardFragment(DashBoardFragment instance) {
      // The factory is set before the shared preferences here, the reverse of the document host
      // fragment's order. Neither assignment reads the other.
      DashBoardFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      DashBoardFragment_MembersInjector.injectSharedPref(instance, providesSharedPrefProvider.get());
      return instance;
    }
  }

  /**
   * Seeded with a content provider instead of a fragment or service; otherwise the same
   * seed-then-build rule applies.
   */
  private final class ZenviRelDataProviderSubcomponentBuilder extends AndroidComponentsModule_BindZenviRelDataProvider.ZenviRelDataProviderSubcomponent.Builder {
    private ZenviRelDataProvider seedInstance;

    @Override
    public AndroidComponentsModule_BindZenviRelDataProvider.ZenviRelDataProviderSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ZenviRelDataProvider.class.getCanonicalName() + " must be set");
      }
      return new ZenviRelDataProviderSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ZenviRelDataProvider provider) {
      this.seedInstance = Preconditions.checkNotNull(provider);
    }
  }

  private final class ZenviRelDataProviderSubcomponentImpl implements AndroidComponentsModule_BindZenviRelDataProvider.ZenviRelDataProviderSubcomponent {
    private ZenviRelDataProviderSubcomponentImpl(ZenviRelDataProviderSubcomponentBuilder builder) {  }

    @Override
    public void inject(ZenviRelDataProvider provider) {
      injectZenviRelDataProvider(provider);
    }

    private ZenviRelDataProvider injectZenviRelDataProvider(ZenviRelDataProvider instance) {
      // The provider's only dependency is the database, taken from the shared provider field on
      // every injection.
      ZenviRelDataProvider_MembersInjector.injectSignEasyDatabase(instance, provideSignEasyDatabaseProvider.get());
      return instance;
    }
  }

  private final class ContactsSyncServiceSubcomponentBuilder extends AndroidComponentsModule_BindContactsSyncService.ContactsSyncServiceSubcomponent.Builder {
    private ContactsSyncService seedInstance;

    @Override
    public AndroidComponentsModule_BindContactsSyncService.ContactsSyncServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ContactsSyncService.class.getCanonicalName() + " must be set");
      }
      return new ContactsSyncServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContactsSyncService service) {
      this.seedInstance = Preconditions.checkNotNull(service);
    }
  }

  private final class ContactsSyncServiceSubcomponentImpl implements AndroidComponentsModule_BindContactsSyncService.ContactsSyncServiceSubcomponent {
    private ContactsSyncServiceSubcomponentImpl(ContactsSyncServiceSubcomponentBuilder builder) {  }

    @Override
    public void inject(ContactsSyncService service) {
      injectContactsSyncService(service);
    }

    private ContactsSyncService injectContactsSyncService(ContactsSyncService instance) {
      // The sync service gets a single use case from getContactsUseCase and no shared preferences.
      ContactsSyncService_MembersInjector.injectContactsUseCase(instance, getContactsUseCase());
      return instance;
    }
  }

  private final class TemplateRequestForSignatureServiceSubcomponentBuilder extends AndroidComponentsModule_BindTemplateRequestForSignatureService.TemplateRequestForSignatureServiceSubcomponent.Builder {
    private TemplateRequestForSignatureService seedInstance;

    @Override
    public AndroidComponentsModule_BindTemplateRequestForSignatureService.TemplateRequestForSignatureServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TemplateRequestForSignatureService.class.getCanonicalName() + " must be set");
      }
      return new TemplateRequestForSignatureServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TemplateRequestForSignatureService service) {
      this.seedInstance = Preconditions.checkNotNull(service);
    }
  }

  private final class TemplateRequestForSignatureServiceSubcomponentImpl implements AndroidComponentsModule_BindTemplateRequestForSignatureService.TemplateRequestForSignatureServiceSubcomponent {
    private TemplateRequestForSignatureServiceSubcomponentImpl(TemplateRequestForSignatureServiceSubcomponentBuilder builder) {  }

    @Override
    public void inject(TemplateRequestForSignatureService service) {
      injectTemplateRequestForSignatureService(service);
    }

    private TemplateRequestForSignatureService injectTemplateRequestForSignatureService(TemplateRequestForSignatureService instance) {
      // The template request service gets only the pending-documents view model; unlike the plain
      // request service, it receives no shared preferences.
      TemplateRequestForSignatureService_MembersInjector.injectPendingDocumentsViewModel(instance, getPendingDocumentsViewModel());
      return instance;
    }
  }

  private final class RequestForSignatureServiceSubcomponentBuilder extends AndroidComponentsModule_BindRequestForSignatureService.RequestForSignatureServiceSubcomponent.Builder {
    private RequestForSignatureService seedInstance;

    @Override
    public AndroidComponentsModule_BindRequestForSignatureService.RequestForSignatureServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RequestForSignatureService.class.getCanonicalName() + " must be set");
      }
      return new RequestForSignatureServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RequestForSignatureService service) {
      this.seedInstance = Preconditions.checkNotNull(service);
    }
  }

  private final class RequestForSignatureServiceSubcomponentImpl implements AndroidComponentsModule_BindRequestForSignatureService.RequestForSignatureServiceSubcomponent {
    private RequestForSignatureServiceSubcomponentImpl(RequestForSignatureServiceSubcomponentBuilder builder) {  }

    @Override
    public void inject(RequestForSignatureService service) {
      injectRequestForSignatureService(service);
    }

    private RequestForSignatureService injectRequestForSignatureService(RequestForSignatureService instance) {
      // Uses the same getter as the template request service, called separately for each
      // injection.
      RequestForSignatureService_MembersInjector.injectPendingDocumentsViewModel(instance, getPendingDocumentsViewModel());
      RequestForSignatureService_MembersInjector.injectSharedPref(instance, providesSharedPrefProvider.get());
      return instance;
    }
  }

  private final class SignatureSyncServiceSubcomponentBuilder extends AndroidComponentsModule_BindSignatureSyncService.SignatureSyncServiceSubcomponent.Builder {
    private SignatureSyncService seedInstance;

    @Override
    public AndroidComponentsModule_BindSignatureSyncService.SignatureSyncServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SignatureSyncService.class.getCanonicalName() + " must be set");
      }
      return new SignatureSyncServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SignatureSyncService service) {
      this.seedInstance = Preconditions.checkNotNull(service);
    }
  }

  private final class SignatureSyncServiceSubcomponentImpl implements AndroidComponentsModule_BindSignatureSyncService.SignatureSyncServiceSubcomponent {
    private SignatureSyncServiceSubcomponentImpl(SignatureSyncServiceSubcomponentBuilder builder) {  }

    @Override
    public void inject(SignatureSyncService service) {
      injectSignatureSyncService(service);
    }

    /**
     * Three of the four fields come from the shared provider fields and one from a getter. If a
     * field is added to this service, an injector call for it must be added here too, or it stays
     * unset.
     */
    private SignatureSyncService injectSignatureSyncService(SignatureSyncService instance) {
      SignatureSyncService_MembersInjector.injectSignatureViewModel(instance, getSignatureViewModel());
      SignatureSyncService_MembersInjector.injectGson(instance, provideGsonProvider.get());
      SignatureSyncService_MembersInjector.injectSharedPref(instance, providesSharedPrefProvider.get());
      SignatureSyncService_MembersInjector.injectImageFileHelper(instance, provideImageFileHelperProvider.get());
      return instance;
    }
  }

  private final class FetchFilesServiceSubcomponentBuilder extends AndroidComponentsModule_BindFetchFilesService.FetchFilesServiceSubcomponent.Builder {
    private FetchFilesService seedInstance;

    @Override
    public AndroidComponentsModule_BindFetchFilesService.FetchFilesServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FetchFilesService.class.getCanonicalName() + " must be set");
      }
      return new FetchFilesServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FetchFilesService service) {
      this.seedInstance = Preconditions.checkNotNull(service);
    }
  }

  private final class FetchFilesServiceSubcomponentImpl implements AndroidComponentsModule_BindFetchFilesService.FetchFilesServiceSubcomponent {
    private FetchFilesServiceSubcomponentImpl(FetchFilesServiceSubcomponentBuilder builder) {  }

    @Override
    public void inject(FetchFilesService service) {
      injectFetchFilesService(service);
    }

    private FetchFilesService injectFetchFilesService(FetchFilesService instance) {
      // Six document services are set one after another, each from its own getter call. Any getter
      // that throws leaves the later fields unset on this instance.
      FetchFilesService_MembersInjector.injectAllDocumentService(instance, getAllDocumentService());
      FetchFilesService_MembersInjector.injectSignedDocumentService(instance, getSignedDocumentService());
      FetchFilesService_MembersInjector.injectDraftDocumentService(instance, getDraftDocumentService());
      FetchFilesService_MembersInjector.injectOriginalDocumentService(instance, getOriginalDocumentService());
      FetchFilesService_MembersInjector.injectTemplateDocumentService(instance, getTemplateDocumentService());
      FetchFilesService_MembersInjector.injectPendingDocumentService(instance, getPendingDocumentService());
      return instance;
    }
  }

  private final class ReferralIntentServiceSubcomponentBuilder extends AndroidComponentsModule_BindReferralIntentService.ReferralIntentServiceSubcomponent.Builder {
    private ReferralIntentService seedInstance;

    @Override
    public AndroidComponentsModule_BindReferralIntentService.ReferralIntentServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ReferralIntentService.class.getCanonicalName() + " must be set");
      }
      return new ReferralIntentServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ReferralIntentService service) {
      this.seedInstance = Preconditions.checkNotNull(service);
    }
  }

  private final class ReferralIntentServiceSubcomponentImpl implements AndroidComponentsModule_BindReferralIntentService.ReferralIntentServiceSubcomponent {
    private ReferralIntentServiceSubcomponentImpl(ReferralIntentServiceSubcomponentBuilder builder) {  }

    @Override
    public void inject(ReferralIntentService service) {
      injectReferralIntentService(service);
    }

    private ReferralIntentService injectReferralIntentService(ReferralIntentService instance) {
      // The user-details view model comes from the same getter that the sign-up fragment and the
      // credits service use, called separately for each of them.
      ReferralIntentService_MembersInjector.injectUserDetailsViewModel(instance, getUserDetailsViewModel());
      ReferralIntentService_MembersInjector.injectSharedPref(instance, providesSharedPrefProvider.get());
      ReferralIntentService_MembersInjector.injectUserReferralViewModel(instance, getUserReferralViewModel());
      return instance;
    }
  }

  private final class CreditsUpdateServiceSubcomponentBuilder extends AndroidComponentsModule_BindCreditUpdateService.CreditsUpdateServiceSubcomponent.Builder {
    private CreditsUpdateService seedInstance;

    @Override
    public AndroidComponentsModule_BindCreditUpdateService.CreditsUpdateServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CreditsUpdateService.class.getCanonicalName() + " must be set");
      }
      return new CreditsUpdateServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CreditsUpdateService service) {
      this.seedInstance = Preconditions.checkNotNull(service);
    }
  }

  private final class CreditsUpdateServiceSubcomponentImpl implements AndroidComponentsModule_BindCreditUpdateService.CreditsUpdateServiceSubcomponent {
    private CreditsUpdateServiceSubcomponentImpl(CreditsUpdateServiceSubcomponentBuilder builder) {  }

    @Override
    public void inject(CreditsUpdateService service) {
      injectCreditsUpdateService(service);
    }

    private CreditsUpdateService injectCreditsUpdateService(CreditsUpdateService instance) {
      // The slot named "user view model" is filled from getUserDetailsViewModel, the same getter
      // used for the referral and sign-up injections.
      CreditsUpdateService_MembersInjector.injectUserViewModel(instance, getUserDetailsViewModel());
      CreditsUpdateService_MembersInjector.injectSharedPref(instance, providesSharedPrefProvider.get());
      return instance;
    }
  }

  private final class OnUpgradeRecieverSubcomponentBuilder extends AndroidComponentsModule_BindOnUpgradeReceiver.OnUpgradeRecieverSubcomponent.Builder {
    private OnUpgradeReciever seedInstance;

    @Override
    public AndroidComponentsModule_BindOnUpgradeReceiver.OnUpgradeRecieverSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(OnUpgradeReciever.class.getCanonicalName() + " must be set");
      }
      return new OnUpgradeRecieverSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(OnUpgradeReciever reciever) {
      // Rejects a null receiver at seeding, the same rule as every other builder here.
      this.seedInstance = Preconditions.checkNotNull(reciever);
    }
  }

  private final class OnUpgradeRecieverSubcomponentImpl implements AndroidComponentsModule_BindOnUpgradeReceiver.OnUpgradeRecieverSubcomponent {
    private OnUpgradeRecieverSubcomponentImpl(OnUpgradeRecieverSubcomponentBuilder builder) {  }

    @Override
    public void inject(OnUpgradeReciever reciever) {
      injectOnUpgradeReciever(reciever);
    }

    private OnUpgradeReciever injectOnUpgradeReciever(OnUpgradeReciever instance) {
      // Shared preferences are set before the app-update view model; both are fetched at the
      // moment the receiver is injected.
      OnUpgradeReciever_MembersInjector.injectSharedPreferences(instance, providesSharedPrefProvider.get());
      OnUpgradeReciever_MembersInjector.injectAppUpdateViewModel(instance, getAppUpdateViewModel());
      return instance;
    }
  }

  /**
   * Activity subcomponent. Its constructor ignores the builder, and inject forwards to a helper
   * that fills the activity's fields, as in the other subcomponents.
   */
  private final class PasswordLockActivitySubcomponentImpl implements AndroidComponentsModule_BindPasswordLockActivity.PasswordLockActivitySubcomponent {
    private PasswordLockActivitySubcomponentImpl(PasswordLockActivitySubcomponentBuilder builder) {  }

    @Override
    public void inject(PasswordLockActivity activity) {
      injectPasswordLockActivity(activity);
    }
  }
}
