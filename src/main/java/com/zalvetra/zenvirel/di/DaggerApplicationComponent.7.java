package com.zalvetra.zenvirel.di;
import android.content.Context;
import android.content.SharedPreferences;
import com.zalvetra.zenvirel.ZenviRelApplication;
import com.zalvetra.zenvirel.ZenviRelApplication_MembersInjector;
import com.zalvetra.zenvirel.FeatureAvailabilityHelper;
import com.zalvetra.zenvirel.FeatureAvailabilityHelper_MembersInjector;
import com.zalvetra.zenvirel.Signature;
import com.zalvetra.zenvirel.Signature_MembersInjector;
import com.zalvetra.zenvirel.cache.fileStorage.utils.FileHelper;
import com.zalvetra.zenvirel.cache.fileStorage.utils.ImageFileHelper;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindAdvancedSettingsFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindCloudIntegrationFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindEditPendingSignersFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindFormattingSettingsFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindPersonalDetailsFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindSearchHistoryListFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindSecuritySettingsFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindSettingsListFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindSettingsMainFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindSignatureFragment;
import com.zalvetra.zenvirel.di.module.AndroidComponentsModule_BindTemplateQRCodeFragment;
import com.zalvetra.zenvirel.edit_rs.edit.EditPendingSignersFragment;
import com.zalvetra.zenvirel.edit_rs.edit.EditPendingSignersFragment_MembersInjector;
import com.zalvetra.zenvirel.file_info_bottom_sheet.DocumentInfoBottomSheet;
import com.zalvetra.zenvirel.file_info_bottom_sheet.DocumentInfoBottomSheet_MembersInjector;
import com.zalvetra.zenvirel.file_listing.search.SearchHistoryListFragment;
import com.zalvetra.zenvirel.file_listing.search.SearchHistoryListFragment_MembersInjector;
import com.zalvetra.zenvirel.templateQrCode.TemplateQRCodeFragment;
import com.zalvetra.zenvirel.templateQrCode.TemplateQRCodeFragment_MembersInjector;
import com.zalvetra.zenvirel.view.settings.AdvancedSettingsFragment;
import com.zalvetra.zenvirel.view.settings.AdvancedSettingsFragment_MembersInjector;
import com.zalvetra.zenvirel.view.settings.CloudIntegrationFragment;
import com.zalvetra.zenvirel.view.settings.CloudIntegrationFragment_MembersInjector;
import com.zalvetra.zenvirel.view.settings.Helper;
import com.zalvetra.zenvirel.view.settings.Helper_MembersInjector;
import com.zalvetra.zenvirel.view.settings.formattingSettings.FormattingSettingsFragment;
import com.zalvetra.zenvirel.view.settings.formattingSettings.FormattingSettingsFragment_MembersInjector;
import com.zalvetra.zenvirel.view.settings.main.SettingsListFragment;
import com.zalvetra.zenvirel.view.settings.main.SettingsListFragment_MembersInjector;
import com.zalvetra.zenvirel.view.settings.main.SettingsMainFragment;
import com.zalvetra.zenvirel.view.settings.main.SettingsMainFragment_MembersInjector;
import com.zalvetra.zenvirel.view.settings.securitySettings.SecuritySettingsFragment;
import com.zalvetra.zenvirel.view.settings.securitySettings.SecuritySettingsFragment_MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Application-wide Dagger component. It fills fields in place through each class's MembersInjector
 * rather than building objects itself. Every Impl/Builder pair below follows one pattern: the
 * builder takes the seed instance and checks it, and the Impl writes that fragment's fields from
 * the shared providers and getters of this outer class.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {

    /**
     * Each injection calls get() on these providers when it runs, and this class caches nothing.
     * Whether two classes receive the same instance depends on how each provider is scoped, not on
     * this class.
     */
    private Provider<SharedPreferences> providesSharedPrefProvider;
    private Provider<ImageFileHelper> provideImageFileHelperProvider;
    private Provider<FileHelper> provideFileHelperProvider;
    private Provider<Context> provideContextProvider;

    /**
     * Entry points for objects the framework does not create through a subcomponent, so their
     * owners must call these themselves before using any injected field.
     */
    @Override
    public void inject(ZenviRelApplication app) {
        injectZenviRelApplication(app);
    }

    @Override
    public void inject(Helper settingsHelper) {
        injectHelper(settingsHelper);
    }

    @Override
    public void inject(DocumentInfoBottomSheet bottomSheet) {
        injectDocumentInfoBottomSheet(bottomSheet);
    }

    @Override
    public void inject(FeatureAvailabilityHelper availabilityHelper) {
        injectFeatureAvailabilityHelper(availabilityHelper);
    }

    /**
     * The returned instance is the same object that was passed in. Callers here ignore it.
     */
    private ZenviRelApplication injectZenviRelApplication(
            ZenviRelApplication instance) {
        // The five framework injectors are set first. Activity, receiver, fragment, service and
        // content-provider injection all go through the application, so these must be in place
        // before any of those components asks for injection.
        DaggerApplication_MembersInjector.injectActivityInjector(
                instance,
                getDispatchingAndroidInjectorOfActivity());
        DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(
                instance,
                getDispatchingAndroidInjectorOfBroadcastReceiver());
        DaggerApplication_MembersInjector.injectFragmentInjector(
                instance,
                getDispatchingAndroidInjectorOfFragment());
        DaggerApplication_MembersInjector.injectServiceInjector(
                instance,
                getDispatchingAndroidInjectorOfService());
        DaggerApplication_MembersInjector.injectContentProviderInjector(
                instance,
                getDispatchingAndroidInjectorOfContentProvider());
        // Runs only after the five injectors above are assigned, so the injected flag is set only
        // once they are ready. If it were moved earlier, a check of that flag could pass while
        // those fields are still unset.
        DaggerApplication_MembersInjector.injectSetInjected(instance);
        // This is a separate fragment injector field on ZenviRelApplication, fed from a different
        // getter than the one handed to DaggerApplication above. Changing one does not affect the
        // other.
        ZenviRelApplication_MembersInjector
                .injectFragmentInjector(
                        instance,
                        getDispatchingAndroidInjectorOfFragment2());
        // Set last because it is the app's own field and does not depend on the DaggerApplication
        // fields above.
        ZenviRelApplication_MembersInjector
                .injectWorkerModelFactory(instance, getWorkerModelFactory());
        return instance;
    }

    /**
     * Settings helper needs both the user view model and the shared preferences before any of its
     * methods run.
     */
    private Helper injectHelper(Helper instance) {
        Helper_MembersInjector.injectUserViewModel(instance, getUserViewModel());
        Helper_MembersInjector
                .injectSharedPref(instance, providesSharedPrefProvider.get());
        return instance;
    }

    /**
     * The bottom sheet gets both ready-made view models and a view model factory. Each view model
     * here is fetched anew on every injection.
     */
    private DocumentInfoBottomSheet injectDocumentInfoBottomSheet(
            DocumentInfoBottomSheet instance) {
        DocumentInfoBottomSheet_MembersInjector
                .injectSharedPref(instance, providesSharedPrefProvider.get());
        DocumentInfoBottomSheet_MembersInjector
                .injectPendingViewModel(instance, getPendingDocumentsViewModel());
        DocumentInfoBottomSheet_MembersInjector
                .injectViewModelFactory(instance, getViewModelFactory());
        DocumentInfoBottomSheet_MembersInjector
                .injectRenameReimportViewModel(instance, getRenameReimportViewModel());
        DocumentInfoBottomSheet_MembersInjector
                .injectDeleteDocument(instance, getDeleteDocument());
        DocumentInfoBottomSheet_MembersInjector.injectTemplateDocumentsViewModel(
                instance, getTemplateDocumentsViewModel());
        return instance;
    }

    /**
     * Needs both preferences and a Context. Both come from component-wide providers, not from the
     * object being injected.
     */
    private FeatureAvailabilityHelper injectFeatureAvailabilityHelper(
            FeatureAvailabilityHelper instance) {
        FeatureAvailabilityHelper_MembersInjector
                .injectSharedPref(instance, providesSharedPrefProvider.get());
        FeatureAvailabilityHelper_MembersInjector
                .injectContext(instance, provideContextProvider.get());
        return instance;
    }

    /**
     * Inner, not static, so it can reach the outer providers. It keeps nothing from its builder:
     * the seed fragment is only checked, never stored.
     */
    private final class TemplateQRCodeFragmentSubcomponentImpl
            implements
            AndroidComponentsModule_BindTemplateQRCodeFragment.TemplateQRCodeFragmentSubcomponent {

        private TemplateQRCodeFragmentSubcomponentImpl(
                TemplateQRCodeFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(TemplateQRCodeFragment qrCodeFragment) {
            injectTemplateQRCodeFragment(qrCodeFragment);
        }

        /**
         * The QR code fragment depends on FileHelper alone. Shared preferences are not injected
         * here.
         */
        private TemplateQRCodeFragment injectTemplateQRCodeFragment(
                TemplateQRCodeFragment instance) {
            TemplateQRCodeFragment_MembersInjector
                    .injectFileHelper(instance, provideFileHelperProvider.get());
            return instance;
        }
    }

    /**
     * Builder for the QR code subcomponent. seedInstance must be called with a non-null fragment
     * before build().
     */
    private final class TemplateQRCodeFragmentSubcomponentBuilder
            extends
            AndroidComponentsModule_BindTemplateQRCodeFragment.TemplateQRCodeFragmentSubcomponent.Builder {
        /**
         * Stays null until seedInstance is called, and build() treats null as not set.
         */
        private TemplateQRCodeFragment seedInstance;

        @Override
        public AndroidComponentsModule_BindTemplateQRCodeFragment.TemplateQRCodeFragmentSubcomponent build() {
            // Fails fast with the fragment's class name if build() is called before seedInstance,
            // instead of creating a subcomponent with no target.
            if (seedInstance == null) {
                throw new IllegalStateException(
                        TemplateQRCodeFragment.class.getCanonicalName() + " must be set");
            }
            return new TemplateQRCodeFragmentSubcomponentImpl(this);
        }

        /**
         * A null argument is rejected here by Preconditions.checkNotNull, which throws a
         * NullPointerException, so seedInstance never holds an explicit null.
         */
        @Override
        public void seedInstance(TemplateQRCodeFragment qrCodeFragment) {
            this.seedInstance = Preconditions.checkNotNull(qrCodeFragment);
        }
    }

    /**
     * Subcomponent for the pending-signers fragment. It keeps no state of its own and ignores the
     * builder after construction.
     */
    private final class EditPendingSignersFragmentSubcomponentImpl
            implements
            AndroidComponentsModule_BindEditPendingSignersFragment.EditPendingSignersFragmentSubcomponent {
        private EditPendingSignersFragmentSubcomponentImpl(
                EditPendingSignersFragmentSubcomponentBuilder builder) {
        }


        @Override
        public void inject(EditPendingSignersFragment signersFragment) {
            injectEditPendingSignersFragment(signersFragment);
        }

        /**
         * The view model factory is set before the shared preferences. Both are required fields of
         * the fragment.
         */
        private EditPendingSignersFragment injectEditPendingSignersFragment(
                EditPendingSignersFragment instance) {
            EditPendingSignersFragment_MembersInjector
                    .injectViewModelFactory(instance, getViewModelFactory());
            EditPendingSignersFragment_MembersInjector
                    .injectSharedPref(instance, providesSharedPrefProvider.get());
            return instance;
        }
    }

    /**
     * Same rule as the other builders: build() throws IllegalStateException until a non-null
     * fragment is seeded.
     */
    private final class EditPendingSignersFragmentSubcomponentBuilder
            extends
            AndroidComponentsModule_BindEditPendingSignersFragment.EditPendingSignersFragmentSubcomponent.Builder {
        private EditPendingSignersFragment seedInstance;

        @Override
        public AndroidComponentsModule_BindEditPendingSignersFragment.EditPendingSignersFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        EditPendingSignersFragment.class.getCanonicalName() + " must be set");
            }
            return new EditPendingSignersFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(EditPendingSignersFragment signersFragment) {
            this.seedInstance = Preconditions.checkNotNull(signersFragment);
        }
    }

    /**
     * Subcomponent for the Signature fragment. Signature is bound through the
     * BindSignatureFragment module even though the class name has no Fragment suffix.
     */
    private final class SignatureSubcomponentImpl
            implements AndroidComponentsModule_BindSignatureFragment.SignatureSubcomponent {
        private SignatureSubcomponentImpl(SignatureSubcomponentBuilder builder) {
        }


        @Override
        public void inject(Signature signatureFragment) {
            injectSignature(signatureFragment);
        }

        /**
         * Signature needs ImageFileHelper in addition to preferences. AdvancedSettingsFragment is
         * the only other class here that uses that provider.
         */
        private Signature injectSignature(Signature instance) {
            Signature_MembersInjector.injectSharedPref(instance, providesSharedPrefProvider.get());
            Signature_MembersInjector
                    .injectImageFileHelper(instance, provideImageFileHelperProvider.get());
            return instance;
        }
    }

    /**
     * Builder for the Signature subcomponent. Seeding with null throws at once, and building
     * without a seed throws IllegalStateException.
     */
    private final class SignatureSubcomponentBuilder
            extends AndroidComponentsModule_BindSignatureFragment.SignatureSubcomponent.Builder {
        private Signature seedInstance;

        @Override
        public AndroidComponentsModule_BindSignatureFragment.SignatureSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(Signature.class.getCanonicalName() + " must be set");
            }
            return new SignatureSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(Signature signatureFragment) {
            this.seedInstance = Preconditions.checkNotNull(signatureFragment);
        }
    }

    /**
     * The search history fragment receives only a view model factory. It gets no preferences and
     * no direct view model.
     */
    private final class SearchHistoryListFragmentSubcomponentImpl
            implements AndroidComponentsModule_BindSearchHistoryListFragment.SearchHistoryListFragmentSubcomponent {
        private SearchHistoryListFragmentSubcomponentImpl(
                SearchHistoryListFragmentSubcomponentBuilder builder) {
        }


        @Override
        public void inject(SearchHistoryListFragment historyFragment) {
            injectSearchHistoryListFragment(historyFragment);
        }

        private SearchHistoryListFragment injectSearchHistoryListFragment(
                SearchHistoryListFragment instance) {
            SearchHistoryListFragment_MembersInjector
                    .injectViewModelFactory(instance, getViewModelFactory());
            return instance;
        }
    }

    /**
     * Requires a seeded SearchHistoryListFragment before build().
     */
    private final class SearchHistoryListFragmentSubcomponentBuilder
            extends
            AndroidComponentsModule_BindSearchHistoryListFragment.SearchHistoryListFragmentSubcomponent.Builder {
        private SearchHistoryListFragment seedInstance;

        @Override
        public AndroidComponentsModule_BindSearchHistoryListFragment.SearchHistoryListFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        SearchHistoryListFragment.class.getCanonicalName() + " must be set");
            }
            return new SearchHistoryListFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SearchHistoryListFragment historyFragment) {
            this.seedInstance = Preconditions.checkNotNull(historyFragment);
        }
    }

    /**
     * The settings list fragment depends only on shared preferences.
     */
    private final class SettingsListFragmentSubcomponentImpl
            implements AndroidComponentsModule_BindSettingsListFragment.SettingsListFragmentSubcomponent {

        private SettingsListFragmentSubcomponentImpl(
                SettingsListFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(SettingsListFragment listFragment) {
            injectSettingsListFragment(listFragment);
        }

        private SettingsListFragment injectSettingsListFragment(
                SettingsListFragment instance) {
            SettingsListFragment_MembersInjector
                    .injectSharedPref(instance, providesSharedPrefProvider.get());
            return instance;
        }
    }

    /**
     * Requires a seeded SettingsListFragment before build().
     */
    private final class SettingsListFragmentSubcomponentBuilder
            extends
            AndroidComponentsModule_BindSettingsListFragment.SettingsListFragmentSubcomponent.Builder {
        private SettingsListFragment seedInstance;

        @Override
        public AndroidComponentsModule_BindSettingsListFragment.SettingsListFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        SettingsListFragment.class.getCanonicalName() + " must be set");
            }
            return new SettingsListFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SettingsListFragment listFragment) {
            this.seedInstance = Preconditions.checkNotNull(listFragment);
        }
    }

    /**
     * Subcomponent for the main settings screen, which has the widest set of fields among the
     * settings fragments.
     */
    private final class SettingsMainFragmentSubcomponentImpl
            implements AndroidComponentsModule_BindSettingsMainFragment.SettingsMainFragmentSubcomponent {
        private SettingsMainFragmentSubcomponentImpl(
                SettingsMainFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(SettingsMainFragment mainFragment) {
            injectSettingsMainFragment(mainFragment);
        }

        /**
         * The main settings fragment gets user and expire-token view models directly and a factory
         * as well. All four fields must be set before the fragment uses any of them.
         */
        private SettingsMainFragment injectSettingsMainFragment(
                SettingsMainFragment instance) {
            SettingsMainFragment_MembersInjector
                    .injectSharedPref(instance, providesSharedPrefProvider.get());
            SettingsMainFragment_MembersInjector
                    .injectUserViewModel(instance, getUserViewModel());
            SettingsMainFragment_MembersInjector
                    .injectExpireTokenViewModel(instance, getExpireTokenViewModel());
            SettingsMainFragment_MembersInjector
                    .injectViewModelFactory(instance, getViewModelFactory());
            return instance;
        }
    }

    /**
     * Requires a seeded SettingsMainFragment before build().
     */
    private final class SettingsMainFragmentSubcomponentBuilder
            extends
            AndroidComponentsModule_BindSettingsMainFragment.SettingsMainFragmentSubcomponent.Builder {
        private SettingsMainFragment seedInstance;

        @Override
        public AndroidComponentsModule_BindSettingsMainFragment.SettingsMainFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        SettingsMainFragment.class.getCanonicalName() + " must be set");
            }
            return new SettingsMainFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SettingsMainFragment mainFragment) {
            this.seedInstance = Preconditions.checkNotNull(mainFragment);
        }
    }

    /**
     * The formatting settings fragment reads preferences and the user view model.
     */
    private final class FormattingSettingsFragmentSubcomponentImpl
            implements
            AndroidComponentsModule_BindFormattingSettingsFragment.FormattingSettingsFragmentSubcomponent {

        private FormattingSettingsFragmentSubcomponentImpl(
                FormattingSettingsFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(FormattingSettingsFragment formattingFragment) {
            injectFormattingSettingsFragment(formattingFragment);
        }

        private FormattingSettingsFragment injectFormattingSettingsFragment(
                FormattingSettingsFragment instance) {
            FormattingSettingsFragment_MembersInjector
                    .injectSharedPref(instance, providesSharedPrefProvider.get());
            FormattingSettingsFragment_MembersInjector
                    .injectUserViewModel(instance, getUserViewModel());
            return instance;
        }
    }

    /**
     * Requires a seeded FormattingSettingsFragment before build().
     */
    private final class FormattingSettingsFragmentSubcomponentBuilder
            extends
            AndroidComponentsModule_BindFormattingSettingsFragment.FormattingSettingsFragmentSubcomponent.Builder {
        private FormattingSettingsFragment seedInstance;

        @Override
        public AndroidComponentsModule_BindFormattingSettingsFragment.FormattingSettingsFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        FormattingSettingsFragment.class.getCanonicalName() + " must be set");
            }
            return new FormattingSettingsFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FormattingSettingsFragment formattingFragment) {
            this.seedInstance = Preconditions.checkNotNull(formattingFragment);
        }
    }

    /**
     * Subcomponent for advanced settings. It is the only settings fragment here that also receives
     * ImageFileHelper.
     */
    private final class AdvancedSettingsFragmentSubcomponentImpl
            implements
            AndroidComponentsModule_BindAdvancedSettingsFragment.AdvancedSettingsFragmentSubcomponent {

        private AdvancedSettingsFragmentSubcomponentImpl(
                AdvancedSettingsFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(AdvancedSettingsFragment advancedFragment) {
            injectAdvancedSettingsFragment(advancedFragment);
        }

        /**
         * Order is preferences, user view model, then image helper. Each is an independent field,
         * so the order carries no dependency between them.
         */
        private AdvancedSettingsFragment injectAdvancedSettingsFragment(
                AdvancedSettingsFragment instance) {
            AdvancedSettingsFragment_MembersInjector
                    .injectSharedPref(instance, providesSharedPrefProvider.get());
            AdvancedSettingsFragment_MembersInjector
                    .injectUserViewModel(instance, getUserViewModel());
            AdvancedSettingsFragment_MembersInjector
                    .injectImageFileHelper(instance, provideImageFileHelperProvider.get());
            return instance;
        }
    }

    /**
     * Requires a seeded AdvancedSettingsFragment before build().
     */
    private final class AdvancedSettingsFragmentSubcomponentBuilder
            extends
            AndroidComponentsModule_BindAdvancedSettingsFragment.AdvancedSettingsFragmentSubcomponent.Builder {

        private AdvancedSettingsFragment seedInstance;

        @Override
        public AndroidComponentsModule_BindAdvancedSettingsFragment.AdvancedSettingsFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        AdvancedSettingsFragment.class.getCanonicalName() + " must be set");
            }
            return new AdvancedSettingsFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AdvancedSettingsFragment advancedFragment) {
            this.seedInstance = Preconditions.checkNotNull(advancedFragment);
        }
    }

    /**
     * The security settings fragment depends only on shared preferences.
     */
    private final class SecuritySettingsFragmentSubcomponentImpl
            implements
            AndroidComponentsModule_BindSecuritySettingsFragment.SecuritySettingsFragmentSubcomponent {

        private SecuritySettingsFragmentSubcomponentImpl(
                SecuritySettingsFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(SecuritySettingsFragment securityFragment) {
            injectSecuritySettingsFragment(securityFragment);
        }

        private SecuritySettingsFragment injectSecuritySettingsFragment(
                SecuritySettingsFragment instance) {
            SecuritySettingsFragment_MembersInjector
                    .injectSharedPref(instance, providesSharedPrefProvider.get());
            return instance;
        }
    }

    /**
     * Requires a seeded SecuritySettingsFragment before build().
     */
    private final class SecuritySettingsFragmentSubcomponentBuilder
            extends
            AndroidComponentsModule_BindSecuritySettingsFragment.SecuritySettingsFragmentSubcomponent.Builder {
        private SecuritySettingsFragment seedInstance;

        @Override
        public AndroidComponentsModule_BindSecuritySettingsFragment.SecuritySettingsFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        SecuritySettingsFragment.class.getCanonicalName() + " must be set");
            }
            return new SecuritySettingsFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SecuritySettingsFragment securityFragment) {
            this.seedInstance = Preconditions.checkNotNull(securityFragment);
        }
    }

    /**
     * The cloud integration fragment depends only on shared preferences.
     */
    private final class CloudIntegrationFragmentSubcomponentImpl
            implements
            AndroidComponentsModule_BindCloudIntegrationFragment.CloudIntegrationFragmentSubcomponent {

        private CloudIntegrationFragmentSubcomponentImpl(
                CloudIntegrationFragmentSubcomponentBuilder builder) {
        }

        @Override
        public void inject(CloudIntegrationFragment cloudFragment) {
            injectCloudIntegrationFragment(cloudFragment);
        }

        private CloudIntegrationFragment injectCloudIntegrationFragment(
                CloudIntegrationFragment instance) {
            CloudIntegrationFragment_MembersInjector
                    .injectSharedPref(instance, providesSharedPrefProvider.get());
            return instance;
        }
    }

    /**
     * Requires a seeded CloudIntegrationFragment before build().
     */
    private final class CloudIntegrationFragmentSubcomponentBuilder
            extends
            AndroidComponentsModule_BindCloudIntegrationFragment.CloudIntegrationFragmentSubcomponent.Builder {

        private CloudIntegrationFragment seedInstance;

        @Override
        public AndroidComponentsModule_BindCloudIntegrationFragment.CloudIntegrationFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(
                        CloudIntegrationFragment.class.getCanonicalName() + " must be set");
            }
            return new CloudIntegrationFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CloudIntegrationFragment cloudFragment) {
            this.seedInstance = Preconditions.checkNotNull(cloudFragment);
        }
    }

    /**
     * Subcomponent for the personal details fragment. Like the others, it keeps nothing from its
     * builder.
     */
    private final class PersonalDetailsFragmentSubcomponentImpl
            implements
            AndroidComponentsModule_BindPersonalDetailsFragment.PersonalDetailsFragmentSubcomponent {
        private PersonalDetailsFragmentSubcomponentImpl(
                PersonalDetailsFragmentSubcomponentBuilder builder) {
        }


    }

}
