/*
 * Checks the Dropbox import screen against a temporary folder holding a PDF, a file with an
 * unknown extension and an empty subfolder. setUp writes those files and points the
 * zenvirel.dropbox.dir property at the folder. It then signs in once through
 * DropboxAuthentication; tearDown clears the property. open builds a DropboxImport screen and
 * waits for its list to fill. titles and item can only read rows by selecting them one at a time,
 * so both put the selection back to -1 before returning, and the test's later selection checks
 * depend on that.
 */
package com.zalvetra.zenvirel.view.integrations.dropbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.TestBrowser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.decoration.ImportItem;
import app.decoration.ItemType;
import app.importdialog.ImportType;


/**
 * The Dropbox import screen, once signed in on Dropbox's login page, lists a folder through the
 * real Dropbox SDK, answered from a local folder (zenvirel.dropbox.dir): folders open a nested
 * list and unsupported files cannot be picked.
 */
@RunWith(RobolectricTestRunner.class)
public class DropboxImportFolderTest {

    /**
     * The rule makes a fresh folder for each test and deletes it afterwards, so each run lists
     * only the three entries written in setUp.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The bytes open with the standard PDF header, and they are written as contract.pdf.
     */
    private final byte[] pdf = "%PDF-1.4 contract".getBytes(StandardCharsets.US_ASCII);

    @Before
    public void setUp() throws Exception {
        FakeAndroidKeyStore.install();
        File root = temp.newFolder("dropbox");
        Files.write(new File(root, "contract.pdf").toPath(), pdf);
        // Two arbitrary bytes under an extension that the test expects to be refused when picked.
        Files.write(new File(root, "notes.xyz").toPath(), new byte[]{1, 2});
        // The mkdir result is not checked; the empty folder is what later lists as a folder row.
        new File(root, "Invoices").mkdir();
        // System properties are shared by the whole JVM, so this is set before any screen is built
        // and cleared again in tearDown.
        System.setProperty("zenvirel.dropbox.dir", root.getAbsolutePath());
        ActivityController<DropboxAuthentication> login = Robolectric.buildActivity(DropboxAuthentication.class).setup();
        // Dropbox's login page (the local backend's) hands the account's token back to the SDK's AuthActivity.
        TestBrowser.allowDropbox(login.get());
        // Cycling the login screen through pause and resume makes its resume step run again, after
        // the browser step above.
        login.pause().resume();
    }

    @After
    public void tearDown() {
        System.clearProperty("zenvirel.dropbox.dir");
    }

    /**
     * A null folderPath leaves out the folder_path extra, and the test expects the root's entries
     * in that case. The theme is set on the activity before setup() because an Android theme must
     * be in place before the layout is inflated in onCreate.
     */
    private DropboxImport open(String folderPath) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DropboxImport.class);
        intent.putExtra("import_doc_type", ImportType.UPLOAD_ATTACHMENT.name());
        if (folderPath != null) intent.putExtra("folder_path", folderPath);
        ActivityController<DropboxImport> controller = Robolectric.buildActivity(DropboxImport.class, intent);
        controller.get().setTheme(R.style.AppTheme);
        DropboxImport screen = controller.setup().get();
        // The listing runs on its own thread and posts its result to the main thread.
        for (int i = 0; i < 100 && screen.getAdapter().getItemCount() == 0; i++) {
            // This waits up to 100 rounds of 50 ms, about five seconds, and stops at the first
            // non-empty list. An empty listing uses every round and still returns the screen,
            // which leaves the failure to the caller's assertions.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    /**
     * Each row is reached by selecting its position and reading getSelectedItem, so the list keeps
     * adapter order.
     */
    private static List<String> titles(DropboxImport screen) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < screen.getAdapter().getItemCount(); i++) {
            screen.getAdapter().setSelectedPosition(i);
            titles.add(screen.getAdapter().getSelectedItem().getTitle());
        }
        screen.getAdapter().setSelectedPosition(-1);
        return titles;
    }

    /**
     * This returns the first row whose title matches exactly. On a miss it fails with the titles
     * actually present; that call to titles also resets the selection.
     */
    private static ImportItem item(DropboxImport screen, String title) {
        for (int i = 0; i < screen.getAdapter().getItemCount(); i++) {
            screen.getAdapter().setSelectedPosition(i);
            ImportItem item = screen.getAdapter().getSelectedItem();
            if (title.equals(item.getTitle())) {
                screen.getAdapter().setSelectedPosition(-1);
                return item;
            }
        }
        throw new AssertionError("no " + title + " in " + titles(screen));
    }

    @Test
    public void listsTheFolderAndOpensSubfoldersInANestedList() throws Exception {
        DropboxImport screen = open(null);
        // A case-sensitive sort would put "Invoices" before "contract.pdf", and sorting folders
        // first would too. The expected order therefore ignores letter case and does not group
        // folders.
        assertEquals(List.of("contract.pdf", "Invoices", "notes.xyz"), titles(screen));
        ImportItem folder = item(screen, "Invoices");
        assertEquals(ItemType.TYPE_FOLDER, folder.getType());

        // Position 1 is the index of Invoices in the list checked above.
        screen.onItemClick(folder, 1);
        Intent nested = shadowOf(screen).getNextStartedActivity();
        assertNotNull(nested);
        // The nested path is the root's "/" followed by the folder's name.
        assertEquals("/Invoices", nested.getStringExtra("folder_path"));
        // Opening a folder selects nothing, so the import button stays disabled.
        assertFalse(screen.findViewById(R.id.import_button).isEnabled());

        // An unsupported file type cannot be picked.
        screen.onItemClick(item(screen, "notes.xyz"), 2);
        // Position 2 is notes.xyz. A selection still at -1 shows the click was refused.
        assertEquals(-1, screen.getAdapter().getSelectedPosition());
    }
}
