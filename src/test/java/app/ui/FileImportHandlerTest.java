/*
 * Drives FileImportHandler twice against a HomeActivity built by Robolectric, with one PdfStorage
 * and one error list shared by both runs. The first run uses a .zip that must be refused; the
 * second uses a .jpg that must be copied and must open the viewer. Each handler starts its work
 * from its constructor. The refusal is checked right after construction; the copy is checked after
 * a wait. Results are read from the activity shadow's started intents, from the private storage,
 * and from static fields on UserHome.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.UserHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.documents.PdfStorage;
import app.importdialog.ImportType;
import app.prefs.SecurePreferences;
import kotlin.Unit;

/**
 * Importing a picked file: a type the app does not take is refused with a message and nothing is
 * copied; a supported original is copied into the app's private storage and handed to UserHome
 * to be opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.zalvetra.zenvirel.documents.HomeTestApp.class)
public class FileImportHandlerTest {

    @Test
    public void unsupportedFileIsRefusedAndSupportedOriginalIsCopiedAndOpened() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The fake keystore goes in before any SecurePreferences is constructed, the same order
        // every test in this document keeps.
        FakeAndroidKeyStore.install();
        PdfStorage storage = new PdfStorage(activity,
                new SecurePreferences(activity, activity.getSharedPreferences("file_import_test", 0)));
        List<Object> errors = new ArrayList<>();

        File archive = new File(activity.getCacheDir(), "backup.zip");
        // Three arbitrary bytes are enough: the handler is expected to refuse this file without
        // copying anything.
        Files.write(archive.toPath(), new byte[] {1, 2, 3});
        // The error callback is a Kotlin function type, so the Java lambda has to return
        // Unit.INSTANCE.
        new FileImportHandler(activity, storage, false, Uri.fromFile(archive), "FileImportFromSdCard",
                ImportType.IMPORT_ORIGINAL_DOCUMENT, message -> { errors.add(message); return Unit.INSTANCE; });
        // The refusal is reported during construction: exactly one message is present before any
        // waiting.
        assertEquals(1, errors.size());
        assertEquals("File format is not yet supported.", errors.get(0));
        // No activity was started, so nothing was opened for the refused file.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

        File scan = new File(activity.getCacheDir(), "scan.jpg");
        byte[] bytes = "jpeg bytes".getBytes("UTF-8");
        Files.write(scan.toPath(), bytes);
        new FileImportHandler(activity, storage, true, Uri.fromFile(scan), "FileImportFromSdCard",
                ImportType.IMPORT_ORIGINAL_DOCUMENT, message -> { errors.add(message); return Unit.INSTANCE; });
        // The copy runs in the background and the viewer is started when it is done.
        com.zalvetra.zenvirel.ImportsFromHome.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        // Still one error: the supported image added nothing to the shared list.
        assertEquals(1, errors.size());
        // The private copy is found under the picked file's name and is byte-for-byte equal to it.
        assertArrayEquals(bytes, Files.readAllBytes(storage.getPrivateFile("scan.jpg").toPath()));

        // getNextStartedActivity takes the intent that peekNextStartedActivity only looked at
        // during the wait.
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(UserHome.class.getName(), opened.getComponent().getClassName());
        assertEquals("scan.jpg", opened.getStringExtra("FileOpen"));
        assertTrue(opened.getBooleanExtra("DocImport", false));
        assertTrue(opened.getBooleanExtra("import_doc_from_dashboard", false));
        // Besides the intent extras, the import is recorded in static fields of UserHome: a flag,
        // the caller's tag passed to the handler, and a fixed in-app source.
        assertTrue(UserHome.isFileImportNeeded);
        assertEquals("FileImportFromSdCard", UserHome.importFileFrom);
        assertEquals("inapp_import", UserHome.importFileSource);
    }
}
