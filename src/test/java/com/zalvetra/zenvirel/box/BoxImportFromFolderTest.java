/*
 * Each test signs a user in through ImportsFromHome, fills a JUnit temporary folder, and points
 * BoxSession's local-folder system property at it, so BoxFilesActivity lists that folder. The
 * first test goes from the home import dialog through the listing, in and out of a sub-folder, and
 * picks each root file in turn. It then checks that the backend holds only the two documents. The
 * second checks that a pick overwrites the stored file of the same name.
 */
package com.zalvetra.zenvirel.box;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.box.androidsdk.content.models.BoxSession;
import com.google.gson.JsonParser;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.ImportsFromHome;
import com.zalvetra.zenvirel.UserHome;
import com.zalvetra.zenvirel.documents.HomeLists;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

import app.importdialog.ImportDialog;
import app.importdialog.ImportType;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * Box from the home's import menu, over a folder on this machine (named by the zenvirel.box.dir
 * property): the screen lists the folder, opens a sub-folder, and two picked documents come into
 * the app and open in the viewer, which sends them to the backend; a program comes in too, and is
 * refused on its way up.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxImportFromFolderTest {

    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    /**
     * System properties are JVM-wide; clearing this one stops a later test from listing a folder
     * TemporaryFolder has already deleted.
     */
    @After
    public void forgetFolder() {
        System.clearProperty(BoxSession.LOCAL_FOLDER_PROPERTY);
    }

    @Test
    public void listsTheFolderOpensSubFoldersAndImportsThePickedFiles() throws Exception {
        String email = ImportsFromHome.signedIn("box");
        ImportsFromHome.pdf(cloud.newFile("lease.pdf"));
        ImportsFromHome.pdf(cloud.newFile("offer.pdf"));
        // Three bytes under an .exe name, so the file is not a document.
        Files.write(cloud.newFile("tool.exe").toPath(), new byte[] {1, 2, 3});
        File contracts = cloud.newFolder("Contracts");
        Files.write(new File(contracts, "offer.docx").toPath(), new byte[] {1, 2, 3});
        // Set only after every file exists, so the first listing sees them all.
        System.setProperty(BoxSession.LOCAL_FOLDER_PROPERTY, cloud.getRoot().getAbsolutePath());

        // From the home's import menu.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ImportDialog menu = new ImportDialog(home, false, ImportType.IMPORT_ORIGINAL_DOCUMENT);
        menu.showImportDialog();
        // The dialog's own onClick gets the Box row; the home records the started intent, which is
        // read back below.
        menu.onClick(menu.findViewById(R.id.import_box));
        Intent files = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(BoxFilesActivity.class.getName(), files.getComponent().getClassName());

        String[] names = {"lease.pdf", "offer.pdf", "tool.exe"};
        Intent fromBox = null;
        // Each pass builds a fresh BoxFilesActivity from the same intent, since the previous one
        // finished after its pick.
        for (int i = 0; i < names.length; i++) {
            BoxFilesActivity activity = Robolectric.buildActivity(BoxFilesActivity.class, files).setup().get();
            RecyclerView list = activity.findViewById(R.id.list);
            BoxItemAdapter adapter = (BoxItemAdapter) list.getAdapter();
            // 4 entries: the Contracts folder plus three files; the listing fills asynchronously,
            // so the test polls.
            ImportsFromHome.waitFor(() -> adapter.getItemCount() == 4);
            // Folders come first.
            assertEquals("Contracts", adapter.getItem(0).getName());
            if (i == 0) {
                // First pass only: opening Contracts shows its single file, and back returns to
                // the four-entry root.
                activity.onListItemClick(0);
                ImportsFromHome.waitFor(() -> adapter.getItemCount() == 1 && "offer.docx".equals(adapter.getItem(0).getName()));
                activity.onBackPressed();
                ImportsFromHome.waitFor(() -> adapter.getItemCount() == 4);
            }
            // The folder holds index 0, so file i is at 1 + i in the order lease, offer, tool.
            assertEquals(names[i], adapter.getItem(1 + i).getName());
            activity.onListItemClick(1 + i);
            // Read right after the click, while the download progress dialog is still the latest
            // one.
            assertEquals("Downloading " + names[i], Shadows.shadowOf((android.app.ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
            ImportsFromHome.waitFor(activity::isFinishing);
            fromBox = Shadows.shadowOf(activity).getNextStartedActivity();
            // Only the two PDFs are opened in the viewer; the program's intent stays in fromBox
            // for the part after the loop.
            if (i < 2) {
                ImportsFromHome.openInViewer(fromBox, email, names[i]);
            }
        }
        // The program is handed on like the documents; the upload refuses it as a file that the
        // server would not convert, and it stays off the backend.
        UserHome userHome = Robolectric.buildActivity(UserHome.class, fromBox).setup().get();
        // Builds the HomeActivity that UserHome started, so the upload path runs.
        Robolectric.buildActivity(HomeActivity.class, Shadows.shadowOf(userHome).getNextStartedActivity()).setup();
        String refused = userHome.getString(R.string.file_conversion_failed);
        // Waits for a showing dialog whose message is the file_conversion_failed text.
        ImportsFromHome.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && refused.contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()));
        // Two originals: the two PDFs reached the backend and the program did not.
        assertEquals(2, JsonParser.parseString(HomeLists.call(HomeLists.tokenFor(email, ImportsFromHome.PASSWORD), "GET", "v4/files/original", null))
                .getAsJsonObject().get("count").getAsInt());
    }

    @Test
    public void aPickedFileReplacesAStoredOneOfTheSameName() throws Exception {
        String email = ImportsFromHome.signedIn("box");
        File lease = ImportsFromHome.pdf(cloud.newFile("lease.pdf"));
        System.setProperty(BoxSession.LOCAL_FOLDER_PROPERTY, cloud.getRoot().getAbsolutePath());
        // The helper's stored copy of lease.pdf, which the pick below should overwrite.
        File stored = ImportsFromHome.storedOriginal(email, "lease.pdf");

        BoxFilesActivity activity = Robolectric.buildActivity(BoxFilesActivity.class).setup().get();
        BoxItemAdapter adapter = (BoxItemAdapter) ((RecyclerView) activity.findViewById(R.id.list)).getAdapter();
        // The folder holds only lease.pdf, so one entry means the listing is loaded.
        ImportsFromHome.waitFor(() -> adapter.getItemCount() == 1);
        activity.onListItemClick(0);
        ImportsFromHome.waitFor(activity::isFinishing);
        // After the pick, the stored copy holds the same bytes as the folder's file.
        org.junit.Assert.assertArrayEquals(Files.readAllBytes(lease.toPath()), Files.readAllBytes(stored.toPath()));
    }
}
