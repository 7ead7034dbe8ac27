/*
 * Builds a real SignDocumentInPersonFragment inside a HomeActivity, with its dependencies supplied
 * by a test Application. InPersonTestApp's injector gives each BaseSignDocFragment the static
 * in-memory Room database and SecurePreferences created in setUp, so setUp must run before any
 * fragment is attached. open writes a one-page PDF with PDFBox at the path DocumentFileManager
 * resolves for the item, optionally with one text field holding a marker value. It then adds the
 * fragment with a merge-redirect, in-person configuration and idles the main looper so loading is
 * done before the assertions. IO work runs on the trampoline scheduler, so it finishes
 * synchronously on the calling thread.
 */
package com.zalvetra.zenvirel.signdoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.room.Room;

import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.ZenviRelApplication;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;

import app.documents.DocumentFileManager;
import app.documents.PdfStorage;
import app.prefs.SecurePreferences;
import app.signdoc.binding.SignFragmentInjector;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * In-person signing of a renewable, locked pending document (the editor PdfFragmentFactory opens
 * for those): the editor is titled for the signer holding the device; the signer fields are the
 * markers stored in the PDF's own form fields, and sign mode starts on them with the required count
 * shown; a document without any signer field cannot be signed - the "no fields" error is shown and
 * sign mode never starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SignDocumentInPersonFragmentTest.InPersonTestApp.class)
public class SignDocumentInPersonFragmentTest {

    /**
     * Used both as the signed-in user in the preferences and as the owner fields of the
     * PendingItem, so the opened document belongs to the current user.
     */
    private static final String USER = "owner@example.com";

    /** Fills the editor's injected fields as the app's component does. */
    public static class InPersonTestApp extends ZenviRelApplication implements HasAndroidInjector {
        /**
         * Static because the injector runs on the application instance Robolectric creates, while
         * setUp fills these before each test.
         */
        static SignEasyDatabase database;
        static SecurePreferences preferences;

        @Override
        public AndroidInjector<Object> androidInjector() {
            // Called once for each instance being injected; only sign-document fragments get the
            // test stores below.
            return instance -> {
                if (instance instanceof BaseSignDocFragment) {
                    BaseSignDocFragment fragment = (BaseSignDocFragment) instance;
                    SignFragmentInjector.setDatabase(fragment, database);
                    SignFragmentInjector.setSessionStore(fragment, preferences);
                    // The file manager and storage share the preferences from setUp, so they
                    // resolve the same document path that open writes to.
                    SignFragmentInjector.setTokenStore(fragment, new DocumentFileManager(this, preferences));
                    SignFragmentInjector.setSyncManager(fragment, new PdfStorage(this, preferences));
                    // Same preferences name as in setUp, so the fragment reads the values the test
                    // stored.
                    SignFragmentInjector.setPreferences(fragment, getSharedPreferences("in_person_test", 0));
                } else {
                    // The home screen's own start destination (the dashboard).
                    com.zalvetra.zenvirel.documents.HomeTestApp.inject(instance, this);
                }
            };
        }
    }

    private InPersonTestApp app;

    @Before
    public void setUp() throws Exception {
        // Runs IO work synchronously on the calling thread, so a single looper idle completes the
        // document load.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        app = (InPersonTestApp) RuntimeEnvironment.getApplication();
        // Installed before SecurePreferences is created in the next lines.
        FakeAndroidKeyStore.install();
        SharedPreferences prefs = app.getSharedPreferences("in_person_test", 0);
        InPersonTestApp.preferences = new SecurePreferences(app, prefs);
        InPersonTestApp.preferences.setUserEmail(USER);
        // Main-thread queries are allowed because the trampoline scheduler runs database work on
        // the test's main thread.
        InPersonTestApp.database = Room.inMemoryDatabaseBuilder(app, SignEasyDatabase.class).allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        // Resetting the plugins restores the real IO scheduler so that later tests do not inherit
        // the trampoline.
        InPersonTestApp.database.close();
        RxJavaPlugins.reset();
    }

    /** A pending document on the device; markerValue, when given, is the value of one signer field. */
    private SignDocumentInPersonFragment open(String markerValue) throws Exception {
        // The recipient id "rec-1" matches se_signer_id in the marker JSON of the second test,
        // which makes that field belong to this signer.
        RecipientItem signer = new RecipientItem(null, "rita@example.com", "Rita", "Signer", null, "1", "rec-1",
                "pending", null, null, null, null, null, null, null, null, null);
        // The identifying strings here ("4", "77", "lease.pdf") are the ones passed to
        // getDocumentFile below, so the fragment finds the written file.
        PendingItem item = new PendingItem(7L, "77", "lease.pdf", "4", "1", "1", "1024", "1", null, null, "lease", 0, 0,
                "incomplete", null, USER, "Owen Owner", USER, null, false, true, false, false, false, false,
                Collections.singletonList(signer), null, false, null, false, 0, 0, false, null, null, true, null);
        // The pending copy is already on the device: a merge redirect opens it without a download.
        File file = new DocumentFileManager(app, InPersonTestApp.preferences).getDocumentFile("4", "77", "lease.pdf");
        // Creates the document folder so that pdf.save does not fail on a missing directory.
        file.getParentFile().mkdirs();
        try (PDDocument pdf = new PDDocument()) {
            PDPage page = new PDPage();
            pdf.addPage(page);
            // With null no AcroForm is added, which gives the document with no signer fields.
            if (markerValue != null) {
                PDAcroForm form = new PDAcroForm(pdf);
                pdf.getDocumentCatalog().setAcroForm(form);
                PDTextField field = new PDTextField(form);
                field.setPartialName("se_field_1");
                PDAnnotationWidget widget = field.getWidgets().get(0);
                // PDRectangle takes x, y, width and height, so the widget spans 100,100 to 300,150
                // in PDF points.
                widget.setRectangle(new PDRectangle(100, 100, 200, 50));
                widget.setPage(page);
                // The widget is added to the page's annotations as well, so the field appears on
                // the page and not only in the form.
                page.getAnnotations().add(widget);
                // The marker value is written straight into the field dictionary's V entry.
                field.getCOSObject().setString(COSName.V, markerValue);
                form.getFields().add(field);
            }
            pdf.save(file);
        }
        // File uploaded plus merge redirect opens the local copy without a download; in-person
        // mode with this recipient titles the editor for Rita.
        PdfUiFragmentConfiguration configuration = new PdfUiFragmentConfiguration.Builder()
                .setDocumentItem(item)
                .setFileUploaded(true)
                .setMergeRedirect(true)
                .setInPersonSigning(true)
                .setInPersonRecipient(signer)
                .build();
        Bundle arguments = new Bundle();
        arguments.putParcelable("extra_pdf_ui_fragment_configuration", configuration);
        SignDocumentInPersonFragment fragment = new SignDocumentInPersonFragment();
        fragment.setArguments(arguments);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        // commitNow attaches the fragment synchronously, so its view exists when the looper is
        // idled.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Lets the queued load and the dialog or marker setup run before the test checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void aDocumentWithoutSignerFieldsCannotBeSignedInPerson() throws Exception {
        SignDocumentInPersonFragment fragment = open(null);

        // The document still loads when it has no fields; only signing is refused.
        assertNotNull(fragment.getPdfViewCtrl().getDoc());
        Toolbar toolbar = fragment.requireView().findViewById(R.id.toolbar);
        // The title joins the recipient's first and last name fields, "Rita" and "Signer".
        assertTrue(toolbar.getTitle().toString().contains("Rita Signer"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(app.getString(R.string.no_fields_error), shadowOf(dialog).getMessage().toString());
        // The hidden marker navigation shows that sign mode did not start.
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.marker_navigation).getVisibility());
    }

    @Test
    public void theDocumentsOwnSignerFieldIsWhatTheSignerFillsIn() throws Exception {
        // Renewable documents carry their markers in the PDF's own fields (base64 JSON before a dot).
        String json = "{\"se_marker_id\":\"m1\",\"se_signer_id\":\"rec-1\",\"se_annot_color\":\"#ff0000\","
                + "\"se_sub_type\":\"signature\",\"se_required\":true}";
        // The ".sig" suffix follows the dot after the encoded JSON.
        String value = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)) + ".sig";

        SignDocumentInPersonFragment fragment = open(value);

        // No error dialog appears, because a signer field was found.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        View navigation = fragment.requireView().findViewById(R.id.marker_navigation);
        assertEquals(View.VISIBLE, navigation.getVisibility());
        TextView remaining = navigation.findViewById(R.id.tv_remaining);
        // One field with se_required true leaves a remaining count of 1.
        assertEquals(app.getString(R.string.x_required_field_remaining, 1), remaining.getText().toString());
    }
}
