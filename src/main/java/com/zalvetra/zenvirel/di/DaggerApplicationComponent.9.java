package com.zalvetra.zenvirel.di;
import android.content.SharedPreferences;

import com.zalvetra.zenvirel.DeclineReasonFragment;
import com.zalvetra.zenvirel.DeclineReasonFragment_MembersInjector;
import com.zalvetra.zenvirel.cache.fileStorage.utils.FileHelper;
import com.zalvetra.zenvirel.cache.fileStorage.utils.ImageFileHelper;
import com.zalvetra.zenvirel.cache.fileStorage.utils.OriginalFileHelper;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindDeclineReasonFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindEmptySignFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindIabUpgradeFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindSignedSignFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsDocumentDetailsFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsDocumentsPagerFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsDraftFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsLibraryPagerFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsOriginalFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsRenameReimportFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsSignedFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindsTemplateFragment;
import com.zalvetra.zenvirel.dialogs.RenameReimportDocumentDialog;
import com.zalvetra.zenvirel.dialogs.RenameReimportDocumentDialog_MembersInjector;
import com.zalvetra.zenvirel.document_detail.DocumentDetailFragment;
import com.zalvetra.zenvirel.document_detail.DocumentDetailFragment_MembersInjector;
import com.zalvetra.zenvirel.file_listing.DocumentPagerFragment;
import com.zalvetra.zenvirel.file_listing.LibraryPagerFragment;
import com.zalvetra.zenvirel.file_listing.UserDocuments_MembersInjector;
import com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment_MembersInjector;
import com.zalvetra.zenvirel.file_listing.fragments.DraftFragment;
import com.zalvetra.zenvirel.file_listing.fragments.DraftFragment_MembersInjector;
import com.zalvetra.zenvirel.file_listing.fragments.OriginalFragment;
import com.zalvetra.zenvirel.file_listing.fragments.OriginalFragment_MembersInjector;
import com.zalvetra.zenvirel.file_listing.fragments.SignedFragment;
import com.zalvetra.zenvirel.file_listing.fragments.TemplateFragment;
import com.zalvetra.zenvirel.file_listing.fragments.TemplateFragment_MembersInjector;
import com.zalvetra.zenvirel.iab.IabUpgradeFragment;
import com.zalvetra.zenvirel.iab.IabUpgradeFragment_MembersInjector;
import com.zalvetra.zenvirel.presentation.viewmodel.files.FileOperationViewModel;
import com.zalvetra.zenvirel.signdoc.PdfUiFragment_MembersInjector;
import com.zalvetra.zenvirel.signdoc.SelectDocumentToPReviewFragment;
import com.zalvetra.zenvirel.signdoc.SignedSignFragment;
import com.google.gson.Gson;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds the shared providers plus one builder and implementation pair for each fragment or dialog
 * type it can inject.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * These providers are read on every inject call inside the nested subcomponents. All of them
   * must be assigned before the first fragment is injected; an unassigned one fails there with a
   * NullPointerException.
   */
  private Provider<Gson> provideGsonProvider;

  private Provider<SharedPreferences> providesSharedPrefProvider;

  private Provider<ImageFileHelper> provideImageFileHelperProvider;

  private Provider<OriginalFileHelper> provideOriginalFileHelperProvider;

  private Provider<FileHelper> provideFileHelperProvider;

  /**
   * Holds the fragment being injected until build(). seedInstance must be called first, or build()
   * throws.
   */
  private final class SignedFragmentSubcomponentBuilder extends AndroidComponentsModule_BindsSignedFragment.SignedFragmentSubcomponent.Builder {
    private SignedFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsSignedFragment.SignedFragmentSubcomponent build() {
      // An unseeded builder fails here with an IllegalStateException naming the class, e.g.
      // "com.zalvetra.zenvirel.file_listing.fragments.SignedFragment must be set".
      if (seedInstance == null) {
        throw new IllegalStateException(SignedFragment.class.getCanonicalName() + " must be set");
      }
      return new SignedFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SignedFragment instance) {
      // Null is rejected right away by Preconditions.checkNotNull with a NullPointerException. The
      // check in build() therefore only catches a builder that was never seeded.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Non-static inner class, so it can reach the outer component's providers and view-model
   * getters. It keeps no state of its own.
   */
  private final class DraftFragmentSubcomponentImpl implements AndroidComponentsModule_BindsDraftFragment.DraftFragmentSubcomponent {

    /**
     * The builder is accepted but nothing is copied from it. Injection works only on the instance
     * handed to inject().
     */
    private DraftFragmentSubcomponentImpl(DraftFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(DraftFragment instance) {
      injectDraftFragment(instance);
    }

    /**
     * DocumentListFragment members (preferences, pending-documents view model) are set before the
     * DraftFragment's own view model factory, so supertype fields are populated first. Every
     * provider get() runs at inject time, not when the subcomponent is built.
     */
    private DraftFragment injectDraftFragment(DraftFragment instance) {
      DocumentListFragment_MembersInjector.injectPreferences(instance, providesSharedPrefProvider.get());
      DocumentListFragment_MembersInjector.injectPendingDocumentsViewModel(instance, getPendingDocumentsViewModel());
      DraftFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      return instance;
    }
  }

  private final class DraftFragmentSubcomponentBuilder extends AndroidComponentsModule_BindsDraftFragment.DraftFragmentSubcomponent.Builder {
    private DraftFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsDraftFragment.DraftFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DraftFragment.class.getCanonicalName() + " must be set");
      }
      return new DraftFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DraftFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class TemplateFragmentSubcomponentImpl implements AndroidComponentsModule_BindsTemplateFragment.TemplateFragmentSubcomponent {

    private TemplateFragmentSubcomponentImpl(TemplateFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(TemplateFragment instance) {
      injectTemplateFragment(instance);
    }

    /**
     * Same order as the draft fragment: DocumentListFragment members first, then
     * TemplateFragment's own factory.
     */
    private TemplateFragment injectTemplateFragment(TemplateFragment instance) {
      DocumentListFragment_MembersInjector.injectPreferences(instance, providesSharedPrefProvider.get());
      DocumentListFragment_MembersInjector.injectPendingDocumentsViewModel(instance, getPendingDocumentsViewModel());
      TemplateFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      return instance;
    }
  }

  private final class TemplateFragmentSubcomponentBuilder extends AndroidComponentsModule_BindsTemplateFragment.TemplateFragmentSubcomponent.Builder {
    private TemplateFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsTemplateFragment.TemplateFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TemplateFragment.class.getCanonicalName() + " must be set");
      }
      return new TemplateFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TemplateFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class OriginalFragmentSubcomponentImpl implements AndroidComponentsModule_BindsOriginalFragment.OriginalFragmentSubcomponent {

    private OriginalFragmentSubcomponentImpl(OriginalFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(OriginalFragment instance) {
      injectOriginalFragment(instance);
    }

    /**
     * Same order as the draft fragment: DocumentListFragment members first, then
     * OriginalFragment's own factory.
     */
    private OriginalFragment injectOriginalFragment(OriginalFragment instance) {
      DocumentListFragment_MembersInjector.injectPreferences(instance, providesSharedPrefProvider.get());
      DocumentListFragment_MembersInjector.injectPendingDocumentsViewModel(instance, getPendingDocumentsViewModel());
      OriginalFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      return instance;
    }
  }

  private final class OriginalFragmentSubcomponentBuilder extends AndroidComponentsModule_BindsOriginalFragment.OriginalFragmentSubcomponent.Builder {
    private OriginalFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsOriginalFragment.OriginalFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(OriginalFragment.class.getCanonicalName() + " must be set");
      }
      return new OriginalFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(OriginalFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class RenameReimportDocumentDialogSubcomponentImpl implements AndroidComponentsModule_BindsRenameReimportFragment.RenameReimportDocumentDialogSubcomponent {

    private RenameReimportDocumentDialogSubcomponentImpl(RenameReimportDocumentDialogSubcomponentBuilder builder) {

    }

    @Override
    public void inject(RenameReimportDocumentDialog instance) {
      injectRenameReimportDocumentDialog(instance);
    }

    /**
     * The file helper comes from the same provider used by DocumentDetailFragment and the PDF
     * preview fragment.
     */
    private RenameReimportDocumentDialog injectRenameReimportDocumentDialog(RenameReimportDocumentDialog instance) {
      RenameReimportDocumentDialog_MembersInjector.injectRenameReimportViewModel(instance, getRenameReimportViewModel());
      RenameReimportDocumentDialog_MembersInjector.injectFileHelper(instance, provideFileHelperProvider.get());
      return instance;
    }
  }

  private final class RenameReimportDocumentDialogSubcomponentBuilder extends AndroidComponentsModule_BindsRenameReimportFragment.RenameReimportDocumentDialogSubcomponent.Builder {
    private RenameReimportDocumentDialog seedInstance;

    @Override
    public AndroidComponentsModule_BindsRenameReimportFragment.RenameReimportDocumentDialogSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RenameReimportDocumentDialog.class.getCanonicalName() + " must be set");
      }
      return new RenameReimportDocumentDialogSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RenameReimportDocumentDialog instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class DocumentDetailFragmentSubcomponentImpl implements AndroidComponentsModule_BindsDocumentDetailsFragment.DocumentDetailFragmentSubcomponent {

    private DocumentDetailFragmentSubcomponentImpl(DocumentDetailFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(DocumentDetailFragment instance) {
      injectDocumentDetailFragment(instance);
    }

    /**
     * Six members in one pass. Each view-model getter and the file helper provider is called once
     * per injection, in the order listed.
     */
    private DocumentDetailFragment injectDocumentDetailFragment(DocumentDetailFragment instance) {
      DocumentDetailFragment_MembersInjector.injectPendingViewModel(instance, getPendingDocumentsViewModel());
      DocumentDetailFragment_MembersInjector.injectDeleteDocumentViewModel(instance, getDeleteDocumentViewModel());
      DocumentDetailFragment_MembersInjector.injectRenameReimportViewModel(instance, getRenameReimportViewModel());
      DocumentDetailFragment_MembersInjector.injectTemplateDocumentsViewModel(instance, getTemplateDocumentsViewModel());
      DocumentDetailFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      DocumentDetailFragment_MembersInjector.injectFileHelper(instance, provideFileHelperProvider.get());
      return instance;
    }
  }

  private final class DocumentDetailFragmentSubcomponentBuilder extends AndroidComponentsModule_BindsDocumentDetailsFragment.DocumentDetailFragmentSubcomponent.Builder {
    private DocumentDetailFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsDocumentDetailsFragment.DocumentDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DocumentDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new DocumentDetailFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DocumentDetailFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class LibraryPagerFragmentSubcomponentImpl implements AndroidComponentsModule_BindsLibraryPagerFragment.LibraryPagerFragmentSubcomponent {

    private LibraryPagerFragmentSubcomponentImpl(LibraryPagerFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(LibraryPagerFragment instance) {
      injectLibraryPagerFragment(instance);
    }

    /**
     * Sets the same two members as DocumentPagerFragment, through the shared UserDocuments
     * injector. Both pager fragments are populated identically, so a change to the UserDocuments
     * members affects both.
     */
    private LibraryPagerFragment injectLibraryPagerFragment(LibraryPagerFragment instance) {
      UserDocuments_MembersInjector.injectDeleteDocument(instance, getDeleteDocument());
      UserDocuments_MembersInjector.injectSharedPref(instance, providesSharedPrefProvider.get());
      return instance;
    }
  }

  private final class LibraryPagerFragmentSubcomponentBuilder extends AndroidComponentsModule_BindsLibraryPagerFragment.LibraryPagerFragmentSubcomponent.Builder {
    private LibraryPagerFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsLibraryPagerFragment.LibraryPagerFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LibraryPagerFragment.class.getCanonicalName() + " must be set");
      }
      return new LibraryPagerFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LibraryPagerFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class DocumentPagerFragmentSubcomponentImpl implements AndroidComponentsModule_BindsDocumentsPagerFragment.DocumentPagerFragmentSubcomponent {

    private DocumentPagerFragmentSubcomponentImpl(DocumentPagerFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(DocumentPagerFragment instance) {
      injectDocumentPagerFragment(instance);
    }

    /**
     * Mirrors the library pager fragment: delete-document member first, then shared preferences.
     */
    private DocumentPagerFragment injectDocumentPagerFragment(DocumentPagerFragment instance) {
      UserDocuments_MembersInjector.injectDeleteDocument(instance, getDeleteDocument());
      UserDocuments_MembersInjector.injectSharedPref(instance, providesSharedPrefProvider.get());
      return instance;
    }
  }

  private final class DocumentPagerFragmentSubcomponentBuilder extends AndroidComponentsModule_BindsDocumentsPagerFragment.DocumentPagerFragmentSubcomponent.Builder {
    private DocumentPagerFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindsDocumentsPagerFragment.DocumentPagerFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DocumentPagerFragment.class.getCanonicalName() + " must be set");
      }
      return new DocumentPagerFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DocumentPagerFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class DeclineReasonFragmentSubcomponentImpl implements AndroidComponentsModule_BindDeclineReasonFragment.DeclineReasonFragmentSubcomponent {

    private DeclineReasonFragmentSubcomponentImpl(DeclineReasonFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(DeclineReasonFragment instance) {
      injectDeclineReasonFragment(instance);
    }

    /**
     * The pending-documents view model is the only member set for this fragment. It gets no
     * preferences or view model factory.
     */
    private DeclineReasonFragment injectDeclineReasonFragment(DeclineReasonFragment instance) {
      DeclineReasonFragment_MembersInjector.injectPendingDocumentsViewModel(instance, getPendingDocumentsViewModel());
      return instance;
    }
  }

  private final class DeclineReasonFragmentSubcomponentBuilder extends AndroidComponentsModule_BindDeclineReasonFragment.DeclineReasonFragmentSubcomponent.Builder {
    private DeclineReasonFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindDeclineReasonFragment.DeclineReasonFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DeclineReasonFragment.class.getCanonicalName() + " must be set");
      }
      return new DeclineReasonFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DeclineReasonFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class IabUpgradeFragmentSubcomponentImpl implements AndroidComponentsModule_BindIabUpgradeFragment.IabUpgradeFragmentSubcomponent {

    private IabUpgradeFragmentSubcomponentImpl(IabUpgradeFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(IabUpgradeFragment instance) {
      injectIabUpgradeFragment(instance);
    }

    /**
     * The purchase view model is set before the product view model.
     */
    private IabUpgradeFragment injectIabUpgradeFragment(IabUpgradeFragment instance) {
      IabUpgradeFragment_MembersInjector.injectPurchaseViewModel(instance, getPurchaseViewModel());
      IabUpgradeFragment_MembersInjector.injectProductViewModel(instance, getProductViewModel());
      return instance;
    }
  }

  private final class IabUpgradeFragmentSubcomponentBuilder extends AndroidComponentsModule_BindIabUpgradeFragment.IabUpgradeFragmentSubcomponent.Builder {
    private IabUpgradeFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindIabUpgradeFragment.IabUpgradeFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(IabUpgradeFragment.class.getCanonicalName() + " must be set");
      }
      return new IabUpgradeFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(IabUpgradeFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * The module binding is named BindEmptySignFragment, while the injected type is
   * SelectDocumentToPReviewFragment. A search by either name leads here.
   */
  private final class SelectDocumentToPReviewFragmentSubcomponentImpl implements AndroidComponentsModule_BindEmptySignFragment.SelectDocumentToPReviewFragmentSubcomponent {

    private SelectDocumentToPReviewFragmentSubcomponentImpl(SelectDocumentToPReviewFragmentSubcomponentBuilder builder) {

    }

      /**
       * Builds a new FileOperationViewModel on every call, so each injection gets its own instance
       * and none is reused. Its Gson comes from the same provider as the fragment's own Gson
       * field. Whether the two share one object depends on how provideGsonProvider is bound.
       */
      private FileOperationViewModel getFileOperationViewModel() {
        return new FileOperationViewModel(getFilesUseCase(), provideGsonProvider.get());
      }

    @Override
    public void inject(SelectDocumentToPReviewFragment instance) {
      injectSelectDocumentToPReviewFragment(instance);
    }

    /**
     * The members set here are the PdfUiFragment ones, in the order listed. The
     * FileOperationViewModel is built before any of the fragment's helper or Gson fields are set.
     */
    private SelectDocumentToPReviewFragment injectSelectDocumentToPReviewFragment(SelectDocumentToPReviewFragment instance) {
      PdfUiFragment_MembersInjector.injectFileOperationViewModel(instance, getFileOperationViewModel());
      PdfUiFragment_MembersInjector.injectOriginalDocumentsViewModel(instance, getOriginalDocumentsViewModel());
      // Gson is fetched again here, separately from the one passed into the FileOperationViewModel
      // above.
      PdfUiFragment_MembersInjector.injectGson(instance, provideGsonProvider.get());
      PdfUiFragment_MembersInjector.injectSharedPreferences(instance, providesSharedPrefProvider.get());
      PdfUiFragment_MembersInjector.injectFileHelper(instance, provideFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectImageFileHelper(instance, provideImageFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectOriginalFileHelper(instance, provideOriginalFileHelperProvider.get());
      return instance;
    }
  }

  private final class SelectDocumentToPReviewFragmentSubcomponentBuilder extends AndroidComponentsModule_BindEmptySignFragment.SelectDocumentToPReviewFragmentSubcomponent.Builder {
    private SelectDocumentToPReviewFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindEmptySignFragment.SelectDocumentToPReviewFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SelectDocumentToPReviewFragment.class.getCanonicalName() + " must be set");
      }
      return new SelectDocumentToPReviewFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SelectDocumentToPReviewFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class SignedSignFragmentSubcomponentImpl implements AndroidComponentsModule_BindSignedSignFragment.SignedSignFragmentSubcomponent {

    private SignedSignFragmentSubcomponentImpl(SignedSignFragmentSubcomponentBuilder builder) {

    }

      /**
       * Same construction as the getter in the preview subcomponent. Each call yields a new
       * FileOperationViewModel with a Gson fetched from provideGsonProvider.
       */
      private FileOperationViewModel getFileOperationViewModel() {
        return new FileOperationViewModel(getFilesUseCase(), provideGsonProvider.get());
      }

    @Override
    public void inject(SignedSignFragment instance) {
      injectSignedSignFragment(instance);
    }
  }
}
