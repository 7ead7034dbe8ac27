package com.zalvetra.zenvirel.di;
import android.content.SharedPreferences;
import com.zalvetra.zenvirel.SignUpOrLoginFragment;
import com.zalvetra.zenvirel.cache.fileStorage.utils.FileHelper;
import com.zalvetra.zenvirel.cache.fileStorage.utils.ImageFileHelper;
import com.zalvetra.zenvirel.cache.fileStorage.utils.OriginalFileHelper;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindDraftSignFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindInPersonRequestSignFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindOriginaSignFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindRequestSignatureWithFieldSignFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindRequestSignatureWithoutFieldSignFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindSignUpOrLoginFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindSignedSignFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindTemplateSignFragment;
import com.zalvetra.zenvirel.presentation.viewmodel.files.FileOperationViewModel;
import com.zalvetra.zenvirel.signdoc.DraftSignFragment;
import com.zalvetra.zenvirel.signdoc.InPersonRequestSignFragment;
import com.zalvetra.zenvirel.signdoc.InPersonRequestSignFragment_MembersInjector;
import com.zalvetra.zenvirel.signdoc.OriginalSignFragment;
import com.zalvetra.zenvirel.signdoc.OriginalSignFragment_MembersInjector;
import com.zalvetra.zenvirel.signdoc.PdfUiFragment_MembersInjector;
import com.zalvetra.zenvirel.signdoc.RequestSignatureWithFieldSignFragment;
import com.zalvetra.zenvirel.signdoc.RequestSignatureWithFieldSignFragment_MembersInjector;
import com.zalvetra.zenvirel.signdoc.RequestSignatureWithoutFieldSignFragment;
import com.zalvetra.zenvirel.signdoc.RequestSignatureWithoutFieldSignFragment_MembersInjector;
import com.zalvetra.zenvirel.signdoc.SignedSignFragment;
import com.zalvetra.zenvirel.signdoc.TemplateSignFragment;
import com.google.gson.Gson;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Raw Provider fields and unchecked generic calls in this class would otherwise raise compiler
 * warnings. These annotations silence only those two warning kinds.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerApplicationComponent implements ApplicationComponent {
  // The five providers below are shared by every fragment subcomponent. Each inner class reads
  // them through DaggerApplicationComponent.this, so a subcomponent only works while tied to a
  // component instance whose providers are set.
  private Provider<SharedPreferences> providesSharedPrefProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<FileHelper> provideFileHelperProvider;

  private Provider<ImageFileHelper> provideImageFileHelperProvider;

  private Provider<OriginalFileHelper> provideOriginalFileHelperProvider;

  // Subcomponent for SignUpOrLoginFragment. Its inject method hands the whole job to a
  // member-injection helper and adds nothing of its own.
  private final class SignUpOrLoginFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindSignUpOrLoginFragment.SignUpOrLoginFragmentSubcomponent {
    private SignUpOrLoginFragmentSubcomponentImpl(SignUpOrLoginFragmentSubcomponentBuilder builder) {

    }


    /**
     * Fills the fragment's fields in place. Nothing is created or returned here.
     */
    @Override
    public void inject(SignUpOrLoginFragment fragment) {
      injectSignUpOrLoginFragment(fragment);
    }
  }

  // Builder for the SignedSignFragment subcomponent. A fragment must be seeded before build(), and
  // each builder holds at most one seed.
  private final class SignedSignFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindSignedSignFragment.SignedSignFragmentSubcomponent.Builder {
    private SignedSignFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindSignedSignFragment.SignedSignFragmentSubcomponent build() {
      // seedInstance already rejects null, so a null here means seedInstance was never called. The
      // message names the fragment type, making it clear which binding was built unseeded.
      if (seedInstance == null) {
        throw new IllegalStateException(SignedSignFragment.class.getCanonicalName() + " must be set");
      }
      return new SignedSignFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SignedSignFragment instance) {
      // Fails right away on a null fragment, so the IllegalStateException in build() only covers
      // the case where seeding was skipped.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // SignedSignFragment gets only the shared PdfUiFragment members: two view models, Gson,
  // preferences and the three file helpers. It receives none of the signed or pending document
  // view models that other fragments get.
  private final class SignedSignFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindSignedSignFragment.SignedSignFragmentSubcomponent {
    private SignedSignFragmentSubcomponentImpl(SignedSignFragmentSubcomponentBuilder builder) {

    }

    @Override
    public void inject(SignedSignFragment fragment) {
      injectSignedSignFragment(fragment);
    }

    /**
     * Each injector call writes one independent field, so their order does not matter. The
     * fragment must not read any of these fields until inject has returned. The returned instance
     * is the argument itself, and inject discards it.
     */
    private SignedSignFragment injectSignedSignFragment(
        SignedSignFragment instance) {
      // This runs in every subcomponent. The PdfUiFragment members are always set first, before
      // any subclass-specific member.
      PdfUiFragment_MembersInjector.injectFileOperationViewModel(instance, getFileOperationViewModel());
      PdfUiFragment_MembersInjector.injectOriginalDocumentsViewModel(instance, DaggerApplicationComponent.this.getOriginalDocumentsViewModel());
      PdfUiFragment_MembersInjector.injectGson(instance, DaggerApplicationComponent.this.provideGsonProvider.get());
      PdfUiFragment_MembersInjector.injectSharedPreferences(instance, DaggerApplicationComponent.this.providesSharedPrefProvider.get());
      PdfUiFragment_MembersInjector.injectFileHelper(instance, DaggerApplicationComponent.this.provideFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectImageFileHelper(instance, DaggerApplicationComponent.this.provideImageFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectOriginalFileHelper(instance, DaggerApplicationComponent.this.provideOriginalFileHelperProvider.get());
      return instance;
    }
  }

  // Same seeding rules as the other builders: seedInstance rejects null, and build() rejects a
  // missing seed.
  private final class TemplateSignFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindTemplateSignFragment.TemplateSignFragmentSubcomponent.Builder {
    private TemplateSignFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindTemplateSignFragment.TemplateSignFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TemplateSignFragment.class.getCanonicalName() + " must be set");
      }
      return new TemplateSignFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TemplateSignFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // TemplateSignFragment, like SignedSignFragment, receives only the PdfUiFragment members.
  private final class TemplateSignFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindTemplateSignFragment.TemplateSignFragmentSubcomponent {
    private TemplateSignFragmentSubcomponentImpl(TemplateSignFragmentSubcomponentBuilder builder) {

    }


    /**
     * Each call makes a new FileOperationViewModel. Two fragments injected by this subcomponent
     * therefore never share one. Whether Gson is shared depends on how provideGsonProvider is
     * bound.
     */
    private FileOperationViewModel getFileOperationViewModel() {
      return new FileOperationViewModel(DaggerApplicationComponent.this.getFilesUseCase(), DaggerApplicationComponent.this.provideGsonProvider.get());
    }

    @Override
    public void inject(TemplateSignFragment fragment) {
      injectTemplateSignFragment(fragment);
    }

    /**
     * Order and ownership match the SignedSignFragment injector. The FileOperationViewModel passed
     * here belongs to this one fragment.
     */
    private TemplateSignFragment injectTemplateSignFragment(
        TemplateSignFragment instance) {
      PdfUiFragment_MembersInjector.injectFileOperationViewModel(instance, getFileOperationViewModel());
      PdfUiFragment_MembersInjector.injectOriginalDocumentsViewModel(instance, DaggerApplicationComponent.this.getOriginalDocumentsViewModel());
      PdfUiFragment_MembersInjector.injectGson(instance, DaggerApplicationComponent.this.provideGsonProvider.get());
      PdfUiFragment_MembersInjector.injectSharedPreferences(instance, DaggerApplicationComponent.this.providesSharedPrefProvider.get());
      PdfUiFragment_MembersInjector.injectFileHelper(instance, DaggerApplicationComponent.this.provideFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectImageFileHelper(instance, DaggerApplicationComponent.this.provideImageFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectOriginalFileHelper(instance, DaggerApplicationComponent.this.provideOriginalFileHelperProvider.get());
      return instance;
    }
  }

  // Builder for OriginalSignFragment. The module type is spelled BindOriginaSignFragment, and
  // references to it must use that exact name.
  private final class OriginalSignFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindOriginaSignFragment.OriginalSignFragmentSubcomponent.Builder {
    private OriginalSignFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindOriginaSignFragment.OriginalSignFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(OriginalSignFragment.class.getCanonicalName() + " must be set");
      }
      return new OriginalSignFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(OriginalSignFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // OriginalSignFragment gets the PdfUiFragment members plus a signed-documents view model.
  private final class OriginalSignFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindOriginaSignFragment.OriginalSignFragmentSubcomponent {
    private OriginalSignFragmentSubcomponentImpl(OriginalSignFragmentSubcomponentBuilder builder) {

    }


    /**
     * Makes a new instance per injection, as in the other subcomponents.
     */
    private FileOperationViewModel getFileOperationViewModel() {
      return new FileOperationViewModel(DaggerApplicationComponent.this.getFilesUseCase(), DaggerApplicationComponent.this.provideGsonProvider.get());
    }

    @Override
    public void inject(OriginalSignFragment fragment) {
      injectOriginalSignFragment(fragment);
    }

    /**
     * The PdfUiFragment fields are set first. The OriginalSignFragment field is set last, so every
     * field is assigned before inject returns.
     */
    private OriginalSignFragment injectOriginalSignFragment(
        OriginalSignFragment instance) {
      PdfUiFragment_MembersInjector.injectFileOperationViewModel(instance, getFileOperationViewModel());
      PdfUiFragment_MembersInjector.injectOriginalDocumentsViewModel(instance, DaggerApplicationComponent.this.getOriginalDocumentsViewModel());
      PdfUiFragment_MembersInjector.injectGson(instance, DaggerApplicationComponent.this.provideGsonProvider.get());
      PdfUiFragment_MembersInjector.injectSharedPreferences(instance, DaggerApplicationComponent.this.providesSharedPrefProvider.get());
      PdfUiFragment_MembersInjector.injectFileHelper(instance, DaggerApplicationComponent.this.provideFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectImageFileHelper(instance, DaggerApplicationComponent.this.provideImageFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectOriginalFileHelper(instance, DaggerApplicationComponent.this.provideOriginalFileHelperProvider.get());
      // Only OriginalSignFragment and DraftSignFragment receive the signed-documents view model.
      OriginalSignFragment_MembersInjector.injectSignedDocumentsViewModel(instance, DaggerApplicationComponent.this.getSignedDocumentsViewModel());
      return instance;
    }
  }

  // Builder for DraftSignFragment. A missing or null seed fails in the same way as in the other
  // builders.
  private final class DraftSignFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindDraftSignFragment.DraftSignFragmentSubcomponent.Builder {
    private DraftSignFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindDraftSignFragment.DraftSignFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DraftSignFragment.class.getCanonicalName() + " must be set");
      }
      return new DraftSignFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DraftSignFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // DraftSignFragment receives the same set of members as OriginalSignFragment, including the
  // signed-documents view model.
  private final class DraftSignFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindDraftSignFragment.DraftSignFragmentSubcomponent {
    private DraftSignFragmentSubcomponentImpl(DraftSignFragmentSubcomponentBuilder builder) {

    }


    private FileOperationViewModel getFileOperationViewModel() {
      return new FileOperationViewModel(DaggerApplicationComponent.this.getFilesUseCase(), DaggerApplicationComponent.this.provideGsonProvider.get());
    }

    @Override
    public void inject(DraftSignFragment fragment) {
      injectDraftSignFragment(fragment);
    }

    /**
     * Same member set and order as injectOriginalSignFragment.
     */
    private DraftSignFragment injectDraftSignFragment(
        DraftSignFragment instance) {
      PdfUiFragment_MembersInjector.injectFileOperationViewModel(instance, getFileOperationViewModel());
      PdfUiFragment_MembersInjector.injectOriginalDocumentsViewModel(instance, DaggerApplicationComponent.this.getOriginalDocumentsViewModel());
      PdfUiFragment_MembersInjector.injectGson(instance, DaggerApplicationComponent.this.provideGsonProvider.get());
      PdfUiFragment_MembersInjector.injectSharedPreferences(instance, DaggerApplicationComponent.this.providesSharedPrefProvider.get());
      PdfUiFragment_MembersInjector.injectFileHelper(instance, DaggerApplicationComponent.this.provideFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectImageFileHelper(instance, DaggerApplicationComponent.this.provideImageFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectOriginalFileHelper(instance, DaggerApplicationComponent.this.provideOriginalFileHelperProvider.get());
      // DraftSignFragment's extra member is set through OriginalSignFragment_MembersInjector, not
      // an injector of its own. If the signed-documents member of OriginalSignFragment changes,
      // this line changes with it.
      OriginalSignFragment_MembersInjector.injectSignedDocumentsViewModel(instance, DaggerApplicationComponent.this.getSignedDocumentsViewModel());
      return instance;
    }
  }

  // Builder for InPersonRequestSignFragment, with the same null and unseeded checks.
  private final class InPersonRequestSignFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindInPersonRequestSignFragment.InPersonRequestSignFragmentSubcomponent.Builder {
    private InPersonRequestSignFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindInPersonRequestSignFragment.InPersonRequestSignFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(InPersonRequestSignFragment.class.getCanonicalName() + " must be set");
      }
      return new InPersonRequestSignFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(InPersonRequestSignFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Request-style fragments get the PdfUiFragment members plus a pending-documents view model, not
  // the signed-documents one.
  private final class InPersonRequestSignFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindInPersonRequestSignFragment.InPersonRequestSignFragmentSubcomponent {
    private InPersonRequestSignFragmentSubcomponentImpl(InPersonRequestSignFragmentSubcomponentBuilder builder) {

    }


    private FileOperationViewModel getFileOperationViewModel() {
      return new FileOperationViewModel(DaggerApplicationComponent.this.getFilesUseCase(), DaggerApplicationComponent.this.provideGsonProvider.get());
    }

    @Override
    public void inject(InPersonRequestSignFragment fragment) {
      injectInPersonRequestSignFragment(fragment);
    }

    /**
     * The shared members are set first. The pending-documents view model is set last by this
     * fragment's own injector.
     */
    private InPersonRequestSignFragment injectInPersonRequestSignFragment(
        InPersonRequestSignFragment instance) {
      PdfUiFragment_MembersInjector.injectFileOperationViewModel(instance, getFileOperationViewModel());
      PdfUiFragment_MembersInjector.injectOriginalDocumentsViewModel(instance, DaggerApplicationComponent.this.getOriginalDocumentsViewModel());
      PdfUiFragment_MembersInjector.injectGson(instance, DaggerApplicationComponent.this.provideGsonProvider.get());
      PdfUiFragment_MembersInjector.injectSharedPreferences(instance, DaggerApplicationComponent.this.providesSharedPrefProvider.get());
      PdfUiFragment_MembersInjector.injectFileHelper(instance, DaggerApplicationComponent.this.provideFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectImageFileHelper(instance, DaggerApplicationComponent.this.provideImageFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectOriginalFileHelper(instance, DaggerApplicationComponent.this.provideOriginalFileHelperProvider.get());
      // The in-person and both request-signature fragments each set the pending-documents view
      // model through their own injector class. Changing that member means changing all three
      // calls.
      InPersonRequestSignFragment_MembersInjector.injectPendingDocumentsViewModel(instance, DaggerApplicationComponent.this.getPendingDocumentsViewModel());
      return instance;
    }
  }

  // Builder for RequestSignatureWithFieldSignFragment, with the same seeding rules.
  private final class RequestSignatureWithFieldSignFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindRequestSignatureWithFieldSignFragment.RequestSignatureWithFieldSignFragmentSubcomponent.Builder {
    private RequestSignatureWithFieldSignFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindRequestSignatureWithFieldSignFragment.RequestSignatureWithFieldSignFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RequestSignatureWithFieldSignFragment.class.getCanonicalName() + " must be set");
      }
      return new RequestSignatureWithFieldSignFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RequestSignatureWithFieldSignFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Same member set as the in-person subcomponent: the shared members plus the pending-documents
  // view model.
  private final class RequestSignatureWithFieldSignFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindRequestSignatureWithFieldSignFragment.RequestSignatureWithFieldSignFragmentSubcomponent {
    private RequestSignatureWithFieldSignFragmentSubcomponentImpl(RequestSignatureWithFieldSignFragmentSubcomponentBuilder builder) {

    }


    private FileOperationViewModel getFileOperationViewModel() {
      return new FileOperationViewModel(DaggerApplicationComponent.this.getFilesUseCase(), DaggerApplicationComponent.this.provideGsonProvider.get());
    }

    @Override
    public void inject(RequestSignatureWithFieldSignFragment fragment) {
      injectRequestSignatureWithFieldSignFragment(fragment);
    }

    private RequestSignatureWithFieldSignFragment injectRequestSignatureWithFieldSignFragment(
        RequestSignatureWithFieldSignFragment instance) {
      PdfUiFragment_MembersInjector.injectFileOperationViewModel(instance, getFileOperationViewModel());
      PdfUiFragment_MembersInjector.injectOriginalDocumentsViewModel(instance, DaggerApplicationComponent.this.getOriginalDocumentsViewModel());
      PdfUiFragment_MembersInjector.injectGson(instance, DaggerApplicationComponent.this.provideGsonProvider.get());
      PdfUiFragment_MembersInjector.injectSharedPreferences(instance, DaggerApplicationComponent.this.providesSharedPrefProvider.get());
      PdfUiFragment_MembersInjector.injectFileHelper(instance, DaggerApplicationComponent.this.provideFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectImageFileHelper(instance, DaggerApplicationComponent.this.provideImageFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectOriginalFileHelper(instance, DaggerApplicationComponent.this.provideOriginalFileHelperProvider.get());
      // Comes from RequestSignatureWithFieldSignFragment_MembersInjector, not the in-person
      // injector, even though the member has the same name.
      RequestSignatureWithFieldSignFragment_MembersInjector.injectPendingDocumentsViewModel(instance, DaggerApplicationComponent.this.getPendingDocumentsViewModel());
      return instance;
    }
  }

  // Builder for RequestSignatureWithoutFieldSignFragment, with the same seeding rules.
  private final class RequestSignatureWithoutFieldSignFragmentSubcomponentBuilder
      extends AndroidComponentsModule_BindRequestSignatureWithoutFieldSignFragment.RequestSignatureWithoutFieldSignFragmentSubcomponent.Builder {
    private RequestSignatureWithoutFieldSignFragment seedInstance;

    @Override
    public AndroidComponentsModule_BindRequestSignatureWithoutFieldSignFragment.RequestSignatureWithoutFieldSignFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RequestSignatureWithoutFieldSignFragment.class.getCanonicalName() + " must be set");
      }
      return new RequestSignatureWithoutFieldSignFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RequestSignatureWithoutFieldSignFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Mirrors the with-field subcomponent. Only the fragment type and its injector class differ.
  private final class RequestSignatureWithoutFieldSignFragmentSubcomponentImpl
      implements AndroidComponentsModule_BindRequestSignatureWithoutFieldSignFragment.RequestSignatureWithoutFieldSignFragmentSubcomponent {
    private RequestSignatureWithoutFieldSignFragmentSubcomponentImpl(RequestSignatureWithoutFieldSignFragmentSubcomponentBuilder builder) {

    }


    private FileOperationViewModel getFileOperationViewModel() {
      return new FileOperationViewModel(DaggerApplicationComponent.this.getFilesUseCase(), DaggerApplicationComponent.this.provideGsonProvider.get());
    }

    @Override
    public void inject(RequestSignatureWithoutFieldSignFragment fragment) {
      injectRequestSignatureWithoutFieldSignFragment(fragment);
    }

    private RequestSignatureWithoutFieldSignFragment injectRequestSignatureWithoutFieldSignFragment(
        RequestSignatureWithoutFieldSignFragment instance) {
      PdfUiFragment_MembersInjector.injectFileOperationViewModel(instance, getFileOperationViewModel());
      PdfUiFragment_MembersInjector.injectOriginalDocumentsViewModel(instance, DaggerApplicationComponent.this.getOriginalDocumentsViewModel());
      PdfUiFragment_MembersInjector.injectGson(instance, DaggerApplicationComponent.this.provideGsonProvider.get());
      PdfUiFragment_MembersInjector.injectSharedPreferences(instance, DaggerApplicationComponent.this.providesSharedPrefProvider.get());
      PdfUiFragment_MembersInjector.injectFileHelper(instance, DaggerApplicationComponent.this.provideFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectImageFileHelper(instance, DaggerApplicationComponent.this.provideImageFileHelperProvider.get());
      PdfUiFragment_MembersInjector.injectOriginalFileHelper(instance, DaggerApplicationComponent.this.provideOriginalFileHelperProvider.get());
      // The pending-documents view model is set after all shared members, as in the other
      // request-style fragments.
      RequestSignatureWithoutFieldSignFragment_MembersInjector.injectPendingDocumentsViewModel(instance, DaggerApplicationComponent.this.getPendingDocumentsViewModel());
      return instance;
    }
  }
}
