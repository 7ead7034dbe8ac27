package com.zalvetra.zenvirel.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvetra.zenvirel.DeleteDocument;
import com.zalvetra.zenvirel.PendingFileStatusTask;
import com.zalvetra.zenvirel.data.repository.contacts.ContactsCache;
import com.zalvetra.zenvirel.data.repository.contacts.ContactsRemote;
import com.zalvetra.zenvirel.data.repository.in_app_product.ProductRemote;
import com.zalvetra.zenvirel.data.repository.purchase.PurchaseRemote;
import com.zalvetra.zenvirel.data.repository.signature.SignatureRemote;
import com.zalvetra.zenvirel.di.module.ApplicationModule;
import com.zalvetra.zenvirel.di.module.ApplicationModule_ProvideDeleteDocumentFactory;
import com.zalvetra.zenvirel.di.module.ApplicationModule_ProvidePendingFileStatusTaskFactory;
import com.zalvetra.zenvirel.di.module.ApplicationModule_ProvidesAllDocumentServiceFactory;
import com.zalvetra.zenvirel.di.module.ApplicationModule_ProvidesDraftDocumentServiceFactory;
import com.zalvetra.zenvirel.di.module.ApplicationModule_ProvidesOriginalDocumentServiceFactory;
import com.zalvetra.zenvirel.di.module.ApplicationModule_ProvidesPendingDocumentServiceFactory;
import com.zalvetra.zenvirel.di.module.ApplicationModule_ProvidesSignedDocumentServiceFactory;
import com.zalvetra.zenvirel.di.module.ApplicationModule_ProvidesTemplateDocumentServiceFactory;
import com.zalvetra.zenvirel.di.module.DataModule;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideProductRemoteFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvidePurchaseRemoteFactory;
import com.zalvetra.zenvirel.di.module.DataModule_ProvideSignatureRemoteFactory;
import com.zalvetra.zenvirel.di.module.DomainModule;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideContactsRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideContactsUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideEmailAccessTokenUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideProductRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideProductUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvidePurchaseDataRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvidePurchaseUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideSignatureRepositoryFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideSignatureUseCaseFactory;
import com.zalvetra.zenvirel.di.module.DomainModule_ProvideUserReferralUseCaseFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideAccessTokenViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideAllDocumentsViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideAppUpdateViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideDeleteDocumentViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideDraftDocumentsViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideExpireTokenViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideGetUserDetailsViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideOriginalDocumentsViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideProductViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvidePurchaseViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideRenameReimportViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideSignatureViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideSignedDocumentsViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideTemplateDocumentsViewModelFactory;
import com.zalvetra.zenvirel.di.module.PresentationModule_ProvideUserReferralViewModelFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvideProductServiceFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvidePurchaseServiceFactory;
import com.zalvetra.zenvirel.di.module.RemoteModule_ProvideSignatureServiceFactory;
import com.zalvetra.zenvirel.domain.repository.ContactsRepository;
import com.zalvetra.zenvirel.domain.repository.ProductRepository;
import com.zalvetra.zenvirel.domain.repository.PurchaseRepository;
import com.zalvetra.zenvirel.domain.repository.SignatureRepository;
import com.zalvetra.zenvirel.domain.usecases.in_app_product.ProductUseCase;
import com.zalvetra.zenvirel.domain.usecases.purchase.PurchaseUseCase;
import com.zalvetra.zenvirel.domain.usecases.signature.SignatureUseCase;
import com.zalvetra.zenvirel.domain.usecases.user.contacts.ContactsUseCase;
import com.zalvetra.zenvirel.domain.usecases.user.referral.UserReferralUseCase;
import com.zalvetra.zenvirel.domain.usecases.user.token.AuthenticationUseCase;
import com.zalvetra.zenvirel.file_service.AllDocumentService;
import com.zalvetra.zenvirel.file_service.DraftDocumentService;
import com.zalvetra.zenvirel.file_service.OriginalDocumentService;
import com.zalvetra.zenvirel.file_service.PendingDocumentService;
import com.zalvetra.zenvirel.file_service.SignedDocumentService;
import com.zalvetra.zenvirel.file_service.TemplateDocumentService;
import com.zalvetra.zenvirel.presentation.viewmodel.files.AllDocumentsViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.DeleteDocumentViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.DraftDocumentsViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.OriginalDocumentsViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.RenameReimportViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.SignedDocumentsViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.files.TemplateDocumentsViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.in_app_product.ProductViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.purchase.PurchaseViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.signature.SignatureViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.token.AuthenticationViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.token.ExpireTokenViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.token.FirebaseTokenViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.user.AppUpdateViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.user.ContactsViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.user.UserDetailsViewModel;
import com.zalvetra.zenvirel.presentation.viewmodel.user.UserReferralViewModel;
import com.zalvetra.zenvirel.remote.service.ProductService;
import com.zalvetra.zenvirel.remote.service.PurchaseService;
import com.zalvetra.zenvirel.remote.service.SignatureService;
import com.google.gson.Gson;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Wires the app's object graph. Every private getter shown builds a fresh object on each call and
 * caches nothing. Only what the Provider fields return may be shared, and that depends on how
 * those providers were set up.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Providers are read with get() at the moment a getter runs, not when the component is built.
   * They must be assigned before the first getter call.
   */
  private Provider<Context> provideContextProvider;
  private Provider<SharedPreferences> providesSharedPrefProvider;
  private Provider<Retrofit> provideRetrofitProvider;
  private Provider<ContactsCache> provideContactsCacheProvider;
  private Provider<Gson> provideGsonProvider;
  private Provider<ContactsRemote> provideContactsRemoteProvider;
  /**
   * The getters pass these module fields into the factory proxies. They must be set before any
   * getter runs, because a getter called earlier hands null modules to the proxies.
   */
  private ApplicationModule applicationModule;
  private RemoteModule remoteModule;
  private DataModule dataModule;
  private DomainModule domainModule;
  private PresentationModule presentationModule;
  /**
   * Layering runs service, remote, repository, use case, view model. Each level calls the getter
   * below it, so one view model request rebuilds the whole chain down to the service.
   */
  private ProductService getProductService() {
    // A new ProductService is requested from the Retrofit instance on every call. Two
    // ProductViewModel instances therefore do not share a service object created here.
    return RemoteModule_ProvideProductServiceFactory.proxyProvideProductService(remoteModule, provideRetrofitProvider.get());
  }

  private ProductRemote getProductRemote() {
    return DataModule_ProvideProductRemoteFactory.proxyProvideProductRemote(dataModule, getProductService());
  }

  private ProductRepository getProductRepository() {
    return DomainModule_ProvideProductRepositoryFactory.proxyProvideProductRepository(domainModule, getProductRemote());
  }

  private ProductUseCase getProductUseCase() {
    return DomainModule_ProvideProductUseCaseFactory.proxyProvideProductUseCase(domainModule, getProductRepository());
  }

  /**
   * The Gson instance comes from a provider, unlike the rest of the chain, which this method
   * creates anew.
   */
  private ProductViewModel getProductViewModel() {
    return PresentationModule_ProvideProductViewModelFactory.proxyProvideProductViewModel(presentationModule, getProductUseCase(), provideGsonProvider.get());
  }


  private SignatureService getSignatureService() {
    return RemoteModule_ProvideSignatureServiceFactory.proxyProvideSignatureService(remoteModule, provideRetrofitProvider.get());
  }

  private SignatureRemote getSignatureRemote() {
    return DataModule_ProvideSignatureRemoteFactory.proxyProvideSignatureRemote(dataModule, getSignatureService());
  }

  private SignatureRepository getSignatureRepository() {
    return DomainModule_ProvideSignatureRepositoryFactory.proxyProvideSignatureRepository(domainModule, getSignatureRemote());
  }

  private SignatureUseCase getSignatureUseCase() {
    return DomainModule_ProvideSignatureUseCaseFactory.proxyProvideSignatureUseCase(domainModule, getSignatureRepository());
  }

  private SignatureViewModel getSignatureViewModel() {
    return PresentationModule_ProvideSignatureViewModelFactory.proxyProvideSignatureViewModel(presentationModule, getSignatureUseCase(), provideGsonProvider.get());
  }




  /**
   * This calls getPendingDocumentsViewModel itself. It does not reuse the view model handed to
   * getPendingDocumentService, so sharing state between the two depends on what that getter
   * returns.
   */
  private PendingFileStatusTask getPendingFileStatusTask() {
    return ApplicationModule_ProvidePendingFileStatusTaskFactory.proxyProvidePendingFileStatusTask(applicationModule, getPendingDocumentsViewModel(), provideGsonProvider.get());
  }


  /**
   * The view model argument is obtained independently of getPendingFileStatusTask. The task and
   * the service are not tied together here.
   */
  private PendingDocumentService getPendingDocumentService() {
    return ApplicationModule_ProvidesPendingDocumentServiceFactory.proxyProvidesPendingDocumentService(applicationModule, getPendingDocumentsViewModel(), provideContextProvider.get(), provideGsonProvider.get());
  }

  /**
   * AuthenticationUseCase is produced by the email access token provider of DomainModule. Renaming
   * that provider means changing this line.
   */
  private AuthenticationUseCase getAuthenticationUseCase() {
    return DomainModule_ProvideEmailAccessTokenUseCaseFactory.proxyProvideEmailAccessTokenUseCase(domainModule, getUserRepository());
  }

  private AuthenticationViewModel getAuthenticationViewModel() {
    return PresentationModule_ProvideAccessTokenViewModelFactory.proxyProvideAccessTokenViewModel(presentationModule, getAuthenticationUseCase(), provideGsonProvider.get());
  }

  private PurchaseService getPurchaseService() {
    return RemoteModule_ProvidePurchaseServiceFactory
        .proxyProvidePurchaseService(remoteModule, provideRetrofitProvider.get());
  }

  /**
   * The argument order must match the proxy's parameter order: module, context, shared
   * preferences, service, Gson. Context and SharedPreferences come from separate providers, and
   * both must be set.
   */
  private PurchaseRemote getPurchaseRemote() {
    return DataModule_ProvidePurchaseRemoteFactory.proxyProvidePurchaseRemote(
        dataModule, provideContextProvider.get(), providesSharedPrefProvider.get(),
        getPurchaseService(), provideGsonProvider.get());
  }

  private PurchaseRepository getPurchaseRepository() {
    return DomainModule_ProvidePurchaseDataRepositoryFactory.proxyProvidePurchaseDataRepository(
        domainModule, getPurchaseRemote());
  }

  private PurchaseUseCase getPurchaseUseCase() {
    return DomainModule_ProvidePurchaseUseCaseFactory.proxyProvidePurchaseUseCase(
        domainModule, getPurchaseRepository());
  }

  private PurchaseViewModel getPurchaseViewModel() {
    return PresentationModule_ProvidePurchaseViewModelFactory.proxyProvidePurchaseViewModel(
        presentationModule, getPurchaseUseCase(), provideGsonProvider.get());
  }

  /**
   * This is built with its constructor rather than through PresentationModule. Changes to
   * PresentationModule do not reach it, and constructor changes must be mirrored here.
   */
  private FirebaseTokenViewModel getFirebaseTokenViewModel() {
    return new FirebaseTokenViewModel(getUserUseCase(), provideGsonProvider.get());
  }

  /**
   * getSignedDocumentService calls this once per service it builds. Each service receives its own
   * SignedDocumentsViewModel from this method.
   */
  private SignedDocumentsViewModel getSignedDocumentsViewModel() {
    return PresentationModule_ProvideSignedDocumentsViewModelFactory.proxyProvideSignedDocumentsViewModel(presentationModule, getFilesUseCase(), provideGsonProvider.get());
  }

  /**
   * This calls getAuthenticationUseCase separately from getAuthenticationViewModel. The two token
   * view models get distinct use case instances from this component.
   */
  private ExpireTokenViewModel getExpireTokenViewModel() {
    return PresentationModule_ProvideExpireTokenViewModelFactory.proxyProvideExpireTokenViewModel(presentationModule, getAuthenticationUseCase(), provideGsonProvider.get());
  }

  /**
   * Remote and cache come from providers, while the repository itself is rebuilt on every call.
   */
  private ContactsRepository getContactsRepository() {
    return DomainModule_ProvideContactsRepositoryFactory.proxyProvideContactsRepository(domainModule, provideContactsRemoteProvider.get(), provideContactsCacheProvider.get());
  }

  private ContactsUseCase getContactsUseCase() {
    return DomainModule_ProvideContactsUseCaseFactory.proxyProvideContactsUseCase(domainModule, getContactsRepository());
  }

  /**
   * Like FirebaseTokenViewModel, this bypasses PresentationModule and calls the constructor
   * directly. Its dependencies must be kept in sync by hand.
   */
  private ContactsViewModel getContactsViewModel() {
    return new ContactsViewModel(getContactsUseCase(), provideGsonProvider.get());
  }


  private AppUpdateViewModel getAppUpdateViewModel() {
    return PresentationModule_ProvideAppUpdateViewModelFactory.proxyProvideAppUpdateViewModel(presentationModule, getUserUseCase(), provideGsonProvider.get());
  }

  /**
   * This shares getUserRepository with getAuthenticationUseCase, but each call asks for the
   * repository again. Whether they end up with one instance depends on that getter.
   */
  private UserReferralUseCase getUserReferralUseCase() {
    return DomainModule_ProvideUserReferralUseCaseFactory.proxyProvideUserReferralUseCase(domainModule, getUserRepository());
  }

  private UserReferralViewModel getUserReferralViewModel() {
    return PresentationModule_ProvideUserReferralViewModelFactory.proxyProvideUserReferralViewModel(presentationModule, getUserReferralUseCase(), provideGsonProvider.get());
  }


  /**
   * Each document service is paired with a view model created for that call alone. Nothing here
   * lets two services observe the same view model.
   */
  private AllDocumentService getAllDocumentService() {
    return ApplicationModule_ProvidesAllDocumentServiceFactory.proxyProvidesAllDocumentService(applicationModule, getAllDocumentsViewModel(), provideContextProvider.get());
  }

  private SignedDocumentService getSignedDocumentService() {
    return ApplicationModule_ProvidesSignedDocumentServiceFactory.proxyProvidesSignedDocumentService(applicationModule, getSignedDocumentsViewModel(), provideContextProvider.get());
  }

  private DraftDocumentService getDraftDocumentService() {
    return ApplicationModule_ProvidesDraftDocumentServiceFactory.proxyProvidesDraftDocumentService(applicationModule, getDraftDocumentsViewModel(), provideContextProvider.get());
  }

  private OriginalDocumentService getOriginalDocumentService() {
    return ApplicationModule_ProvidesOriginalDocumentServiceFactory.proxyProvidesOriginalDocumentService(applicationModule, getOriginalDocumentsViewModel(), provideContextProvider.get());
  }

  private TemplateDocumentService getTemplateDocumentService() {
    return ApplicationModule_ProvidesTemplateDocumentServiceFactory.proxyProvidesTemplateDocumentService(applicationModule, getTemplateDocumentsViewModel(), provideContextProvider.get());
  }

  /**
   * All document list view models take getFilesUseCase and Gson. A change to that use case's type
   * affects every one of them.
   */
  private AllDocumentsViewModel getAllDocumentsViewModel() {
    return PresentationModule_ProvideAllDocumentsViewModelFactory.proxyProvideAllDocumentsViewModel(presentationModule, getFilesUseCase(), provideGsonProvider.get());
  }

  private DraftDocumentsViewModel getDraftDocumentsViewModel() {
    return PresentationModule_ProvideDraftDocumentsViewModelFactory.proxyProvideDraftDocumentsViewModel(presentationModule, getFilesUseCase(), provideGsonProvider.get());
  }

  private OriginalDocumentsViewModel getOriginalDocumentsViewModel() {
    return PresentationModule_ProvideOriginalDocumentsViewModelFactory.proxyProvideOriginalDocumentsViewModel(presentationModule, getFilesUseCase(), provideGsonProvider.get());
  }

  private TemplateDocumentsViewModel getTemplateDocumentsViewModel() {
    return PresentationModule_ProvideTemplateDocumentsViewModelFactory.proxyProvideTemplateDocumentsViewModel(presentationModule, getFilesUseCase(), provideGsonProvider.get());
  }

  /**
   * getDeleteDocument wraps the result. Every DeleteDocument gets a newly built
   * DeleteDocumentViewModel.
   */
  private DeleteDocumentViewModel getDeleteDocumentViewModel() {
    return PresentationModule_ProvideDeleteDocumentViewModelFactory.proxyProvideDeleteDocumentViewModel(presentationModule, getFilesUseCase(), provideGsonProvider.get());
  }

  /**
   * Only the view model is passed. DeleteDocument receives no Context or Gson from this component.
   */
  private DeleteDocument getDeleteDocument() {
    return ApplicationModule_ProvideDeleteDocumentFactory.proxyProvideDeleteDocument(applicationModule, getDeleteDocumentViewModel());
  }

  private RenameReimportViewModel getRenameReimportViewModel() {
    return PresentationModule_ProvideRenameReimportViewModelFactory.proxyProvideRenameReimportViewModel(presentationModule, getFilesUseCase(), provideGsonProvider.get());
  }

  private UserDetailsViewModel getUserDetailsViewModel() {
    return PresentationModule_ProvideGetUserDetailsViewModelFactory.proxyProvideGetUserDetailsViewModel(presentationModule, getUserUseCase(), provideGsonProvider.get());
  }

}
