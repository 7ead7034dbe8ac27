package com.zalvetra.zenvirel.di;

import android.content.Context;
import android.content.SharedPreferences;
import com.zalvetra.zenvirel.RequestSignatureFragment;
import com.zalvetra.zenvirel.RequestSignatureFragment_MembersInjector;
import com.zalvetra.zenvirel.cache.fileStorage.utils.FileHelper;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindPersonalDetailsFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsContactsIntegrationFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsDashboardRecentListFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsDrateNorFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsEnvelopeProgressFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsInPersonTemplateReqFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsPendingFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsRecentListFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsRequestSignatureFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsSearchListFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsSignEnvelopeFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsSignedFragment;
import com.zalvetra.zenvirel.dialogs.EnvelopeProgressDialog;
import com.zalvetra.zenvirel.dialogs.EnvelopeProgressDialog_MembersInjector;
import com.zalvetra.zenvirel.dialogs.SignEnvelopDialog;
import com.zalvetra.zenvirel.dialogs.SignEnvelopDialog_MembersInjector;
import com.zalvetra.zenvirel.email_export.DrateNorFragment;
import com.zalvetra.zenvirel.email_export.DrateNorFragment_MembersInjector;
import com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment_MembersInjector;
import com.zalvetra.zenvirel.file_listing.fragments.PendingFragment;
import com.zalvetra.zenvirel.file_listing.fragments.PendingFragment_MembersInjector;
import com.zalvetra.zenvirel.file_listing.fragments.RecentListFragment;
import com.zalvetra.zenvirel.file_listing.fragments.RecentListFragment_MembersInjector;
import com.zalvetra.zenvirel.file_listing.fragments.SignedFragment;
import com.zalvetra.zenvirel.file_listing.fragments.SignedFragment_MembersInjector;
import com.zalvetra.zenvirel.file_listing.search.SearchListFragment;
import com.zalvetra.zenvirel.file_listing.search.SearchListFragment_MembersInjector;
import com.zalvetra.zenvirel.inPersonTemplate.InPersonTemplateReqFragment;
import com.zalvetra.zenvirel.inPersonTemplate.InPersonTemplateReqFragment_MembersInjector;
import com.zalvetra.zenvirel.view.dashboard.recentDocsList.DashboardRecentListFragment;
import com.zalvetra.zenvirel.view.dashboard.recentDocsList.DashboardRecentListFragment_MembersInjector;
import com.zalvetra.zenvirel.view.settings.CustomDetailsHelper;
import com.zalvetra.zenvirel.view.settings.contactIntegration.ContactsIntegrationFragment;
import com.zalvetra.zenvirel.view.settings.contactIntegration.ContactsIntegrationFragment_MembersInjector;
import com.zalvetra.zenvirel.view.settings.personalDetails.PersonalDetailsFragment;
import com.zalvetra.zenvirel.view.settings.personalDetails.PersonalDetailsFragment_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * The nested subcomponent classes are non-static and read these provider fields each time they
   * inject. The fields must be assigned before any inject call, and every injected field gets its
   * own get() call.
   */
  private Provider<FileHelper> provideFileHelperProvider;
  private Provider<SharedPreferences> providesSharedPrefProvider;
  private Provider<Context> provideContextProvider;

  /**
   * Subcomponent that fills the fields of PersonalDetailsFragment. It holds no state of its own,
   * so nothing it does depends on which builder created it.
   */
  private final class PersonalDetailsFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindPersonalDetailsFragment.PersonalDetailsFragmentSubcomponent {

    /**
     * The builder is accepted, but none of its state is read. Every dependency comes from the
     * enclosing component's providers and getters at the moment inject runs.
     */
    private PersonalDetailsFragmentSubcomponentImpl(
        PersonalDetailsFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(PersonalDetailsFragment fragment) {
      injectPersonalDetailsFragment(fragment);
    }

    /**
     * The fields are filled in this order: shared preferences, user view model, authentication
     * view model, custom details helper. The method returns the same fragment it received, but
     * inject() ignores that result.
     */
    private PersonalDetailsFragment injectPersonalDetailsFragment(
        PersonalDetailsFragment fragment) {
      PersonalDetailsFragment_MembersInjector.injectSharedPref(fragment,
          providesSharedPrefProvider.get());
      PersonalDetailsFragment_MembersInjector.injectUserViewModel(fragment, getUserViewModel());
      PersonalDetailsFragment_MembersInjector
          .injectAuthenticationViewModel(fragment, getAuthenticationViewModel());
      PersonalDetailsFragment_MembersInjector
          .injectCustomDetailsHelper(fragment, getCustomDetailsHelper());
      return fragment;
    }

    /**
     * A new CustomDetailsHelper is constructed on every call from the current context and shared
     * preferences, so each PersonalDetailsFragment injection gets its own helper.
     */
    private CustomDetailsHelper getCustomDetailsHelper() {
      return new CustomDetailsHelper(provideContextProvider.get(), providesSharedPrefProvider.get());
    }
  }

  /**
   * Collects the PersonalDetailsFragment the subcomponent is built for. seedInstance must be
   * called with a non-null fragment before build().
   */
  private final class PersonalDetailsFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindPersonalDetailsFragment.PersonalDetailsFragmentSubcomponent.Builder {
    private PersonalDetailsFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindPersonalDetailsFragment.PersonalDetailsFragmentSubcomponent build() {
      // build() refuses to create the subcomponent until a fragment has been seeded. The
      // IllegalStateException names the fragment class, so a missing seed fails here rather than
      // later during injection.
      if (seedInstance == null) {
        throw new IllegalStateException(PersonalDetailsFragment.class.getCanonicalName()
            + " must be set");
      }
      return new PersonalDetailsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PersonalDetailsFragment fragment) {
      // checkNotNull rejects a null fragment here by throwing NullPointerException. The null check
      // in build() can therefore only fire when seedInstance was never called at all.
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Subcomponent for ContactsIntegrationFragment. It supplies only a view model factory; shared
   * preferences and the file helper are not injected here.
   */
  private final class ContactsIntegrationFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindsContactsIntegrationFragment.ContactsIntegrationFragmentSubcomponent {

    private ContactsIntegrationFragmentSubcomponentImpl(
        ContactsIntegrationFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(ContactsIntegrationFragment fragment) {
      injectContactsIntegrationFragment(fragment);
    }

    private ContactsIntegrationFragment injectContactsIntegrationFragment(
        ContactsIntegrationFragment fragment) {
      ContactsIntegrationFragment_MembersInjector.injectViewModelFactory(fragment,
          getViewModelFactory());
      return fragment;
    }
  }

  private final class ContactsIntegrationFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindsContactsIntegrationFragment.ContactsIntegrationFragmentSubcomponent.Builder {
    private ContactsIntegrationFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsContactsIntegrationFragment.ContactsIntegrationFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ContactsIntegrationFragment.class.getCanonicalName()
            + " must be set");
      }
      return new ContactsIntegrationFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContactsIntegrationFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  private final class RequestSignatureFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindsRequestSignatureFragment.RequestSignatureFragmentSubcomponent {

    private RequestSignatureFragmentSubcomponentImpl(
        RequestSignatureFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(RequestSignatureFragment fragment) {
      injectRequestSignatureFragment(fragment);
    }

    /**
     * Three values are taken from separate sources at call time: the view model factory, shared
     * preferences and the file helper. The subcomponent caches none of them, so a later inject may
     * receive different instances if the providers are unscoped.
     */
    private RequestSignatureFragment injectRequestSignatureFragment(RequestSignatureFragment fragment) {
      RequestSignatureFragment_MembersInjector.injectViewModelFactory(fragment, getViewModelFactory());
      RequestSignatureFragment_MembersInjector.injectSharedPref(fragment,
          providesSharedPrefProvider.get());
      RequestSignatureFragment_MembersInjector.injectFileHelper(fragment,
          provideFileHelperProvider.get());
      return fragment;
    }
  }

  private final class RequestSignatureFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindsRequestSignatureFragment.RequestSignatureFragmentSubcomponent.Builder {
    private RequestSignatureFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsRequestSignatureFragment.RequestSignatureFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RequestSignatureFragment.class.getCanonicalName()
            + " must be set");
      }
      return new RequestSignatureFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RequestSignatureFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Subcomponent for InPersonTemplateReqFragment. It supplies the view model factory and the file
   * helper, but no shared preferences.
   */
  private final class InPersonTemplateReqFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindsInPersonTemplateReqFragment.InPersonTemplateReqFragmentSubcomponent {

    private InPersonTemplateReqFragmentSubcomponentImpl(
        InPersonTemplateReqFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(InPersonTemplateReqFragment fragment) {
      injectInPersonTemplateReqFragment(fragment);
    }

    private InPersonTemplateReqFragment injectInPersonTemplateReqFragment(
        InPersonTemplateReqFragment fragment) {
      InPersonTemplateReqFragment_MembersInjector.injectViewModelFactory(fragment, getViewModelFactory());
      InPersonTemplateReqFragment_MembersInjector.injectFileHelper(fragment,
          provideFileHelperProvider.get());
      return fragment;
    }
  }

  private final class InPersonTemplateReqFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindsInPersonTemplateReqFragment.InPersonTemplateReqFragmentSubcomponent.Builder {
    private InPersonTemplateReqFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsInPersonTemplateReqFragment.InPersonTemplateReqFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(InPersonTemplateReqFragment.class.getCanonicalName()
            + " must be set");
      }
      return new InPersonTemplateReqFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(InPersonTemplateReqFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Subcomponent for DrateNorFragment. It supplies the view model factory and shared
   * preferences.
   */
  private final class DrateNorFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindsDrateNorFragment.DrateNorFragmentSubcomponent {

    private DrateNorFragmentSubcomponentImpl(DrateNorFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(DrateNorFragment fragment) {
      injectDrateNorFragment(fragment);
    }

    private DrateNorFragment injectDrateNorFragment(DrateNorFragment fragment) {
      DrateNorFragment_MembersInjector.injectViewModelFactory(fragment, getViewModelFactory());
      DrateNorFragment_MembersInjector.injectSharedPref(fragment,
          providesSharedPrefProvider.get());
      return fragment;
    }
  }

  private final class DrateNorFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindsDrateNorFragment.DrateNorFragmentSubcomponent.Builder {
    private DrateNorFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsDrateNorFragment.DrateNorFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DrateNorFragment.class.getCanonicalName()
            + " must be set");
      }
      return new DrateNorFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DrateNorFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Subcomponent for EnvelopeProgressDialog. Unlike the other dialog, it receives a pending
   * documents view model directly rather than a view model factory.
   */
  private final class EnvelopeProgressDialogSubcomponentImpl
      implements AndroidComponentsModule_BindsEnvelopeProgressFragment.EnvelopeProgressDialogSubcomponent {

    private EnvelopeProgressDialogSubcomponentImpl(
        EnvelopeProgressDialogSubcomponentBuilder builder) {
    }

    @Override
    public void inject(EnvelopeProgressDialog dialog) {
      injectEnvelopeProgressDialog(dialog);
    }

    /**
     * getPendingDocumentsViewModel() is called once per injection, and its result is handed
     * straight to the dialog.
     */
    private EnvelopeProgressDialog injectEnvelopeProgressDialog(EnvelopeProgressDialog dialog) {
      EnvelopeProgressDialog_MembersInjector.injectPendingDocumentsViewModel(dialog,
          getPendingDocumentsViewModel());
      return dialog;
    }
  }

  private final class EnvelopeProgressDialogSubcomponentBuilder
      extends AndroidComponentsModule_BindsEnvelopeProgressFragment.EnvelopeProgressDialogSubcomponent.Builder {
    private EnvelopeProgressDialog seedInstance;

    @Override
    public AndroidComponentsModule_BindsEnvelopeProgressFragment.EnvelopeProgressDialogSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EnvelopeProgressDialog.class.getCanonicalName()
            + " must be set");
      }
      return new EnvelopeProgressDialogSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(EnvelopeProgressDialog dialog) {
      this.seedInstance = Preconditions.checkNotNull(dialog);
    }
  }

  /**
   * Subcomponent for SignEnvelopDialog. Its only dependency is the view model factory.
   */
  private final class SignEnvelopDialogSubcomponentImpl
      implements AndroidComponentsModule_BindsSignEnvelopeFragment.SignEnvelopDialogSubcomponent {

    private SignEnvelopDialogSubcomponentImpl(SignEnvelopDialogSubcomponentBuilder builder) {
    }

    @Override
    public void inject(SignEnvelopDialog dialog) {
      injectSignEnvelopDialog(dialog);
    }

    private SignEnvelopDialog injectSignEnvelopDialog(SignEnvelopDialog dialog) {
      SignEnvelopDialog_MembersInjector.injectViewModelFactory(dialog, getViewModelFactory());
      return dialog;
    }
  }

  private final class SignEnvelopDialogSubcomponentBuilder
      extends AndroidComponentsModule_BindsSignEnvelopeFragment.SignEnvelopDialogSubcomponent.Builder {
    private SignEnvelopDialog seedInstance;

    @Override
    public AndroidComponentsModule_BindsSignEnvelopeFragment.SignEnvelopDialogSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SignEnvelopDialog.class.getCanonicalName()
            + " must be set");
      }
      return new SignEnvelopDialogSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SignEnvelopDialog dialog) {
      this.seedInstance = Preconditions.checkNotNull(dialog);
    }
  }

  private final class SearchListFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindsSearchListFragment.SearchListFragmentSubcomponent {

    private SearchListFragmentSubcomponentImpl(SearchListFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(SearchListFragment fragment) {
      injectSearchListFragment(fragment);
    }

    /**
     * Base-class members from DocumentListFragment_MembersInjector are set first, then the
     * fragment's own view model factory. The dashboard, recent, pending and signed list fragments
     * below follow the same base-then-subclass order, so keep it when adding a field to either
     * level.
     */
    private SearchListFragment injectSearchListFragment(SearchListFragment fragment) {
      DocumentListFragment_MembersInjector.injectPreferences(fragment, providesSharedPrefProvider.get());
      DocumentListFragment_MembersInjector.injectPendingDocumentsViewModel(fragment,
          getPendingDocumentsViewModel());
      SearchListFragment_MembersInjector.injectViewModelFactory(fragment, getViewModelFactory());
      return fragment;
    }
  }

  private final class SearchListFragmentSubcomponentBuilder extends
      AndroidComponentsModule_BindsSearchListFragment.SearchListFragmentSubcomponent.Builder {
    private SearchListFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsSearchListFragment.SearchListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SearchListFragment.class.getCanonicalName()
            + " must be set");
      }
      return new SearchListFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SearchListFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Subcomponent for DashboardRecentListFragment. It fills the shared DocumentListFragment members
   * first, then the fragment's own factory.
   */
  private final class DashboardRecentListFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindsDashboardRecentListFragment.DashboardRecentListFragmentSubcomponent {

    private DashboardRecentListFragmentSubcomponentImpl(
        DashboardRecentListFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(DashboardRecentListFragment fragment) {
      injectDashboardRecentListFragment(fragment);
    }

    /**
     * The preferences and the pending documents view model go to base-class fields. The view model
     * factory belongs to DashboardRecentListFragment itself.
     */
    private DashboardRecentListFragment injectDashboardRecentListFragment(
        DashboardRecentListFragment fragment) {
      DocumentListFragment_MembersInjector.injectPreferences(fragment, providesSharedPrefProvider.get());
      DocumentListFragment_MembersInjector.injectPendingDocumentsViewModel(fragment,
          getPendingDocumentsViewModel());
      DashboardRecentListFragment_MembersInjector.injectViewModelFactory(fragment, getViewModelFactory());
      return fragment;
    }
  }

  private final class DashboardRecentListFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindsDashboardRecentListFragment.DashboardRecentListFragmentSubcomponent.Builder {
    private DashboardRecentListFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsDashboardRecentListFragment.DashboardRecentListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DashboardRecentListFragment.class.getCanonicalName()
            + " must be set");
      }
      return new DashboardRecentListFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DashboardRecentListFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Subcomponent for RecentListFragment, built on the same base-then-subclass injection sequence
   * as the other document lists.
   */
  private final class RecentListFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindsRecentListFragment.RecentListFragmentSubcomponent {

    private RecentListFragmentSubcomponentImpl(RecentListFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(RecentListFragment fragment) {
      injectRecentListFragment(fragment);
    }

    private RecentListFragment injectRecentListFragment(RecentListFragment fragment) {
      DocumentListFragment_MembersInjector.injectPreferences(fragment, providesSharedPrefProvider.get());
      DocumentListFragment_MembersInjector.injectPendingDocumentsViewModel(fragment,
          getPendingDocumentsViewModel());
      RecentListFragment_MembersInjector.injectViewModelFactory(fragment, getViewModelFactory());
      return fragment;
    }
  }

  private final class RecentListFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindsRecentListFragment.RecentListFragmentSubcomponent.Builder {
    private RecentListFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsRecentListFragment.RecentListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RecentListFragment.class.getCanonicalName()
            + " must be set");
      }
      return new RecentListFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RecentListFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Subcomponent for PendingFragment. It is the only list fragment that also sets its own
   * SharedPreferences field in addition to the base-class one.
   */
  private final class PendingFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindsPendingFragment.PendingFragmentSubcomponent {

    private PendingFragmentSubcomponentImpl(PendingFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(PendingFragment fragment) {
      injectPendingFragment(fragment);
    }

    /**
     * PendingFragment is given SharedPreferences twice: once for the base-class field through
     * DocumentListFragment_MembersInjector and once for its own field through injectSharedPref.
     * Each call asks providesSharedPrefProvider separately. The two fields therefore hold the same
     * object only if that provider returns a shared instance.
     */
    private PendingFragment injectPendingFragment(PendingFragment fragment) {
      DocumentListFragment_MembersInjector.injectPreferences(fragment, providesSharedPrefProvider.get());
      DocumentListFragment_MembersInjector.injectPendingDocumentsViewModel(fragment,
          getPendingDocumentsViewModel());
      PendingFragment_MembersInjector.injectViewModelFactory(fragment, getViewModelFactory());
      PendingFragment_MembersInjector.injectSharedPref(fragment, providesSharedPrefProvider.get());
      return fragment;
    }
  }

  private final class PendingFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindsPendingFragment.PendingFragmentSubcomponent.Builder {
    private PendingFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsPendingFragment.PendingFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PendingFragment.class.getCanonicalName()
            + " must be set");
      }
      return new PendingFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PendingFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Subcomponent for SignedFragment. It injects the base-class members and then its own view model
   * factory, with no second preferences field.
   */
  private final class SignedFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindsSignedFragment.SignedFragmentSubcomponent {

    private SignedFragmentSubcomponentImpl(SignedFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(SignedFragment fragment) {
      injectSignedFragment(fragment);
    }

    /**
     * The base-class fields are filled before SignedFragment's factory, matching the order used by
     * the other document-list subcomponents.
     */
    private SignedFragment injectSignedFragment(SignedFragment fragment) {
      DocumentListFragment_MembersInjector.injectPreferences(fragment, providesSharedPrefProvider.get());
      DocumentListFragment_MembersInjector.injectPendingDocumentsViewModel(fragment,
          getPendingDocumentsViewModel());
      SignedFragment_MembersInjector.injectViewModelFactory(fragment, getViewModelFactory());
      return fragment;
    }
  }
}
