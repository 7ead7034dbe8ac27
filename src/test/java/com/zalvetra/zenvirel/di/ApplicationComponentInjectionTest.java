package com.zalvetra.zenvirel.di;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.ImageGridActivity;
import com.zalvetra.zenvirel.OnUpgradeReciever;
import com.zalvetra.zenvirel.ZenviRelApplication;
import com.zalvetra.zenvirel.document_detail.DocumentDetailFragment;
import com.zalvetra.zenvirel.file_service.FetchFilesService;

import dagger.android.AndroidInjection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application builds DaggerApplicationComponent when it starts, and the component fills the
 * fields of an activity, an AndroidX fragment, a service and a receiver that ask for injection.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationComponentInjectionTest {

    private static ZenviRelApplication app() {
        return (ZenviRelApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void theApplicationStartsWithTheComponentAndItsWorkerFactory() {
        assertNotNull(app().androidInjector());
        assertTrue(app().getWorkManagerConfiguration().getWorkerFactory() instanceof WorkerModelFactory);
    }

    @Test
    public void anActivityFragmentServiceAndReceiverGetTheirFields() {
        // The secure preferences that several screens take need the Android key store.
        FakeAndroidKeyStore.install();
        ImageGridActivity activity = Robolectric.buildActivity(ImageGridActivity.class).get();
        AndroidInjection.inject(activity);
        assertNotNull(activity.sharedPref);
        assertNotNull(activity.imageFileHelper);

        DocumentDetailFragment fragment = new DocumentDetailFragment();
        app().androidInjector().inject(fragment);
        assertNotNull(fragment.documentFilePresenter);
        assertNotNull(fragment.deleteDocumentViewModel);
        assertNotNull(fragment.documentFileManager);
        assertNotNull(fragment.viewModelFactory);
        verification.SignerVerificationFragment verification = new verification.SignerVerificationFragment();
        app().androidInjector().inject(verification);
        assertNotNull(verification.viewModelFactory);

        // The service injects itself in onCreate.
        FetchFilesService service = Robolectric.buildService(FetchFilesService.class).create().get();
        assertNotNull(service.pendingDocumentService);
        assertNotNull(service.signedDocumentService);
        assertNotNull(service.templateDocumentService);

        OnUpgradeReciever receiver = new OnUpgradeReciever();
        AndroidInjection.inject(receiver, app());
        assertNotNull(receiver.appUpdateViewModel);
        // One shared preferences instance (scoped in the component) for every screen.
        assertSame(activity.sharedPref, receiver.sharedPreferences);
    }
}
