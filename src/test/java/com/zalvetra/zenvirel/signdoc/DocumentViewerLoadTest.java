/*
 * Opens the preview viewer on an original whose PDF already sits in the user's files, then checks
 * that the viewer loaded the document, read its page count and stored that count on the user's
 * original row in the database. A test application replaces the app's injector, giving the viewer
 * an in-memory Room database and test preferences. Setup also routes RxJava's io scheduler onto
 * the calling thread, so loading finishes inside the looper idle that follows the fragment commit.
 * The helpers must run in order: write the PDF, open the viewer, then read the stored count.
 */
package com.zalvetra.zenvirel.signdoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import androidx.room.Room;

import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.ZenviRelApplication;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.presentation.model.file_listing.OriginalItem;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import app.documents.DocumentFileManager;
import app.documents.PdfStorage;
import app.prefs.SecurePreferences;
import app.signdoc.binding.SignFragmentInjector;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import signing.tupple.OriginalDocumentInfo;

/**
 * The viewer opening an original that is already on the device: the local copy is opened (no
 * download), and once the document has loaded the viewer knows its page count and writes it to the
 * user's original.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DocumentViewerLoadTest.ViewerTestApp.class)
public class DocumentViewerLoadTest {

    /**
     * One address ties together the preferences, the database row's owner, the PDF's folder and
     * the query that reads the count back.
     */
    private static final String USER = "viewer@example.com";

    /** Fills the viewer's injected fields through its own injector, as the app's component does. */
    public static class ViewerTestApp extends ZenviRelApplication implements HasAndroidInjector {
        /**
         * Static because Robolectric creates the application before setUp runs; setUp fills these
         * fields, and the injector reads them when a fragment is injected.
         */
        static SignEasyDatabase database;
        static SecurePreferences preferences;

        @Override
        public AndroidInjector<Object> androidInjector() {
            // Called once for each instance to inject; only sign-document fragments get the four
            // test collaborators below.
            return instance -> {
                if (instance instanceof BaseSignDocFragment) {
                    BaseSignDocFragment fragment = (BaseSignDocFragment) instance;
                    SignFragmentInjector.setDatabase(fragment, database);
                    SignFragmentInjector.setSessionStore(fragment, preferences);
                    // The token store and sync manager are built for each injection but share the
                    // same preferences.
                    SignFragmentInjector.setTokenStore(fragment, new DocumentFileManager(this, preferences));
                    SignFragmentInjector.setSyncManager(fragment, new PdfStorage(this, preferences));
                } else {
                    // The home screen's own start destination (the dashboard).
                    com.zalvetra.zenvirel.documents.HomeTestApp.inject(instance, this);
                }
            };
        }
    }

    private ViewerTestApp app;

    @Before
    public void setUp() throws Exception {
        // The trampoline runs io work on the calling thread, so loading completes before the
        // assertions run; tearDown restores the default.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        app = (ViewerTestApp) org.robolectric.RuntimeEnvironment.getApplication();
        // Robolectric has no AndroidKeyStore provider, so the fake one is installed before
        // SecurePreferences is built.
        FakeAndroidKeyStore.install();
        SharedPreferences prefs = app.getSharedPreferences("viewer_test", 0);
        ViewerTestApp.preferences = new SecurePreferences(app, prefs);
        ViewerTestApp.preferences.setUserEmail(USER);
        // Main-thread queries are allowed because both the trampolined Rx work and the assertions
        // query from the test thread.
        ViewerTestApp.database = Room.inMemoryDatabaseBuilder(app, SignEasyDatabase.class).allowMainThreadQueries().build();
        // The row matches the item that open() passes to the viewer (id 1, "41", "lease.pdf") and
        // is owned by USER, so the stored page count is written to this row.
        ViewerTestApp.database.originalDocumentDao().insert(
                new app.entity.OriginalEntity(1, "41", "lease.pdf", "0", "1", "1", "1024", "0", "1", USER));
    }

    @After
    public void tearDown() {
        // Closing the in-memory database discards it, so each test starts with a fresh one.
        ViewerTestApp.database.close();
        RxJavaPlugins.reset();
    }

    private File localOriginal(int pages) throws Exception {
        File dir = new File(app.getFilesDir(), USER + "/OriginalDocuments");
        dir.mkdirs();
        File file = new File(dir, "lease.pdf");
        // Try-with-resources closes the PDFBox document after saving it.
        try (PDDocument pdf = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                pdf.addPage(new PDPage());
            }
            pdf.save(file);
        }
        return file;
    }

    /**
     * The configuration marks the file as uploaded, and the test checks that the local copy, not a
     * download, is what opens.
     */
    private SelectDocumentToPReviewFragment open() {
        OriginalItem item = new OriginalItem(1L, "41", "lease.pdf", "0", "1", "1", "1024", "0", "", "", "lease", 0, 0);
        PdfUiFragmentConfiguration configuration = new PdfUiFragmentConfiguration.Builder()
                .setDocumentItem(item)
                .setFileUploaded(true)
                .build();
        Bundle arguments = new Bundle();
        arguments.putParcelable("extra_pdf_ui_fragment_configuration", configuration);
        SelectDocumentToPReviewFragment fragment = new SelectDocumentToPReviewFragment();
        fragment.setArguments(arguments);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        // commitNow attaches the fragment synchronously, and the idle afterwards runs the loading
        // it posts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private String storedPageCount() {
        // Reads the user's rows synchronously; get(0) throws if the viewer never wrote the row.
        List<OriginalDocumentInfo> rows = (List<OriginalDocumentInfo>) ViewerTestApp.database.originalDocumentDao().observeSigned(USER).blockingGet();
        return rows.get(0).getPageCount();
    }

    @Test
    public void aLocalOriginalOpensAndItsPageCountIsStored() throws Exception {
        // Three pages, so the viewer should report 3 and the database should hold the string "3".
        localOriginal(3);

        SelectDocumentToPReviewFragment fragment = open();

        assertNotNull(fragment.getPdfViewCtrl().getDoc());
        // The fragment reports the count as a number, while the database stores it as text.
        assertEquals(3, fragment.getPageCount());
        assertEquals("3", storedPageCount());
        assertFalse(fragment.isProgressVisible());
    }
}
