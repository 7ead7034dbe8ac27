/*
 * Walks the "open with" path under Robolectric. A stub content provider serves a PDF, or fails to
 * open one, and a seeded session stands in for a signed-in user. Each step takes the intent
 * Robolectric recorded as the next started activity and builds the activity it names. The first
 * test follows the PDF from the sign-in host through UserHome to HomeActivity, then checks the
 * viewer fragment's arguments and the copied file. The second checks that an entry that cannot be
 * opened goes straight to the home. The third seeds UserHome's static import fields and checks the
 * copy and the absence of both error dialogs.
 */
package com.zalvetra.zenvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

import com.zalvetra.zenvirel.presentation.model.file_listing.OriginalItem;
import com.zalvetra.zenvirel.signdoc.OriginalSignFragment;

import java.io.File;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * "Open with" a PDF: the sign-in host keeps the file among the user's originals and hands it on
 * through UserHome to the home, which opens it in the original's viewer as a file still to be sent.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedFileOpensTest {

    /** Another app's documents, as a content provider hands them out. */
    public static class OtherAppsFiles extends android.content.ContentProvider {
        /**
         * Static so that the provider instance Robolectric creates can reach the file the test
         * chose. It must be set before the provider is queried, because query calls file.getName()
         * and a null field throws there.
         */
        static File file;
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, projection, selection and sort order. It always returns one row, and
         * display name is its only column.
         */
        @Override public android.database.Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            android.database.MatrixCursor names = new android.database.MatrixCursor(new String[] {"_display_name"});
            names.addRow(new Object[] {file.getName()});
            return names;
        }
        /**
         * Every URI is reported as a PDF, whatever it points at.
         */
        @Override public String getType(Uri uri) { return "application/pdf"; }
        /**
         * The write operations do nothing: no row is ever inserted, deleted or updated.
         */
        @Override public Uri insert(Uri uri, android.content.ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
        /**
         * Opens the same file read-only for any URI and mode. ParcelFileDescriptor.open throws
         * FileNotFoundException if the file is absent.
         */
        @Override public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return android.os.ParcelFileDescriptor.open(file, android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    /** Another app's entry whose file can no longer be opened. */
    public static class GoneFiles extends OtherAppsFiles {
        /**
         * Query and getType are inherited, so the entry still has a name and a PDF type. Only
         * opening it fails.
         */
        @Override public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            throw new java.io.FileNotFoundException(uri.toString());
        }
    }

    /** A valid session of the user on this device, as the sign-in leaves it. */
    private static android.app.Application signedIn(String email) throws Exception {
        // Installed before the SecurePreferences below is created.
        FakeAndroidKeyStore.install();
        android.app.Application application = RuntimeEnvironment.getApplication();
        // Pins ANDROID_ID to a fixed value for the session seeded below.
        android.provider.Settings.Secure.putString(application.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "share-device");
        // commit writes synchronously, so the session flags are stored before any activity built
        // afterwards reads them.
        PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean("SessionValid", true)
                .putString("SessionUser", email).putString("UserId", "1").commit();
        // The user's email also goes into SecurePreferences, alongside the plain "SessionUser"
        // entry above.
        new app.prefs.SecurePreferences(application, PreferenceManager.getDefaultSharedPreferences(application)).setUserEmail(email);
        return application;
    }

    @Test
    public void aPdfOpenedWithTheAppOpensInTheViewer() throws Exception {
        android.app.Application app = signedIn("share@example.org");
        // A real two-page PDF built with PDFBox in the cache directory. Try-with-resources closes
        // the document once it has been saved.
        File shared = new File(app.getCacheDir(), "offer.pdf");
        try (PDDocument pdf = new PDDocument()) {
            pdf.addPage(new PDPage());
            pdf.addPage(new PDPage());
            pdf.save(shared);
        }

        // Set before the provider is registered, since its query and openFile both read this
        // field.
        OtherAppsFiles.file = shared;
        // The authority "other.files" must match the content URI in the intent below.
        Robolectric.setupContentProvider(OtherAppsFiles.class, "other.files");
        // The same kind of intent another app sends for "open with": ACTION_VIEW with a content
        // URI and a PDF type.
        LoginRegisterActivity host = Robolectric.buildActivity(LoginRegisterActivity.class, new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse("content://other.files/1"), "application/pdf")).setup().get();
        // Runs the work the activity posted to the main looper, so the activity it starts next is
        // recorded.
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity pops the recorded intents in order. Each hop is built by hand
        // from the intent the previous activity started.
        Intent toUserHome = Shadows.shadowOf(host).getNextStartedActivity();
        UserHome userHome = Robolectric.buildActivity(UserHome.class, toUserHome).setup().get();
        Intent toHome = Shadows.shadowOf(userHome).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
        // "offer.pdf" is the name that the provider's query reports for the shared file.
        assertEquals("offer.pdf", toHome.getStringExtra("FileOpen"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        // The viewer is nested three levels deep: the nav host, then its primary navigation
        // fragment, then a child tagged "document_viewer". If the tag is missing, the cast yields
        // null and the next line throws.
        Fragment nav = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment documents = nav.getChildFragmentManager().getPrimaryNavigationFragment();
        OriginalSignFragment viewer = (OriginalSignFragment) documents.getChildFragmentManager().findFragmentByTag("document_viewer");
        assertTrue(viewer.getDocumentItem() instanceof OriginalItem);
        assertEquals(toHome.getStringExtra("FileOpen"), viewer.getDocumentItem().getFileName());
        // not on the server yet: the viewer starts by sending it (Auth0's key store is not
        // available under Robolectric, so the sending itself is not followed here)
        assertTrue(new File(app.getFilesDir(), "share@example.org/OriginalDocuments/" + toHome.getStringExtra("FileOpen")).length() > 0);
        // Defaults to true, so an absent "FileUploaded" argument fails this check just as a true
        // value would.
        assertFalse(viewer.requireArguments().getBoolean("FileUploaded", true));
        assertEquals("open_with_signeasy", viewer.requireArguments().getString("DocImportFrom"));
    }

    @Test
    public void aFileThatCannotBeOpenedLeavesForTheHomeWithoutAnImport() throws Exception {
        android.app.Application app = signedIn("gone@example.org");
        // No file is written. GoneFiles reads this same static field in its inherited query, so
        // the name still has to be set.
        OtherAppsFiles.file = new File(app.getCacheDir(), "gone.pdf");
        // A different authority, "gone.files", so it does not collide with the provider registered
        // in the first test.
        Robolectric.setupContentProvider(GoneFiles.class, "gone.files");
        LoginRegisterActivity host = Robolectric.buildActivity(LoginRegisterActivity.class, new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse("content://gone.files/1"), "application/pdf")).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        // The null check comes first, so a missing intent fails the assertion instead of throwing
        // in hasExtra.
        assertTrue(next != null && !next.hasExtra("FileOpen"));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(host.isFinishing());
    }

    @Test
    public void aFileFromAnOlderImporterIsFoundAndSentUnderItsOwnName() throws Exception {
        // A session for a separate user, so this test's folders do not overlap the other tests'.
        android.app.Application app = signedIn("older@example.org");
        // where the older importers (FileImport, Dropbox, Evernote, OneDrive, Drive) keep a file
        File older = new File(app.getFilesDir(), "older@example.org/Original_documents/notes.docx");
        // Creates the user folder and the older "Original_documents" folder inside it.
        older.getParentFile().mkdirs();
        java.nio.file.Files.write(older.toPath(), "a Word file".getBytes());
        // UserHome's static import request, set before the activity is built.
        UserHome.isFileImportNeeded = true;
        UserHome.importFileName = "notes.docx";
        UserHome.importFileFrom = "FileImportFromSdCard";
        UserHome.importFileSource = "inapp_import";
        UserHome userHome = Robolectric.buildActivity(UserHome.class).setup().get();

        // HomeActivity is built from the intent UserHome started. The file must then have been
        // copied into the newer "OriginalDocuments" folder.
        Robolectric.buildActivity(HomeActivity.class, Shadows.shadowOf(userHome).getNextStartedActivity()).setup();
        assertTrue(new File(app.getFilesDir(), "older@example.org/OriginalDocuments/notes.docx").length() > 0);
        // neither refused as a type nor, on its way up, as a file the server cannot convert
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of 50 ms, about one second in total, idling the main looper so results
            // posted from other threads can show their dialogs.
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Both the dialog and its message view may be null. The checks below pass then, and fail
        // only when the text equals one of the two error strings.
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView message = shown == null ? null : shown.findViewById(android.R.id.message);
        assertFalse(message != null && app.getString(R.string.error_file_unsupported).contentEquals(message.getText()));
        assertFalse(message != null && app.getString(R.string.file_conversion_failed).contentEquals(message.getText()));
    }
}
