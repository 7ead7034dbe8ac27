/*
 * Robolectric tests that drive the OneDrive import against a folder on this machine, whose path is
 * put in the system property MSAAuthenticator.LOCAL_FOLDER_PROPERTY. Each test writes files into a
 * fresh temporary folder, sets the property, builds OneDriveFileList, waits for the adapter's item
 * count and then clicks rows by position. The property and the OneDriveHelper singleton are shared
 * state, so the cleanup after each test clears both. The positions rely on the listing order: the
 * folder first, then the files (lease.pdf, offer.pdf, tool.exe).
 */
package com.zalvetra.zenvirel.oneDrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.onedrive.sdk.authentication.MSAAuthenticator;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.ImportsFromHome;
import com.zalvetra.zenvirel.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import app.importdialog.ImportDialog;
import app.importdialog.ImportType;

/**
 * OneDrive from the home's import menu: the sign-in links the account (a folder on this machine,
 * zenvirel.onedrive.dir), the drive's root lists a folder first, then the files; two documents
 * are downloaded from the local backend into the app and open in the viewer, a program is refused;
 * Back from the folder lists the root again, Back from the root closes the list.
 */
@RunWith(RobolectricTestRunner.class)
public class OneDriveFromHomeTest {

    /**
     * Each test gets a new, empty folder, removed after the test, which serves as the drive's
     * root.
     */
    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    /**
     * Clearing the property and signing out the singleton keeps one test's folder and account from
     * reaching the next test.
     */
    @After
    public void forget() {
        System.clearProperty(MSAAuthenticator.LOCAL_FOLDER_PROPERTY);
        OneDriveHelper.getInstance().signOut();
        // the sign-out drops the client on the main looper, before the next test
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    @Test
    public void signsInThenTwoFilesComeInAndAProgramIsRefused() throws Exception {
        // The returned e-mail is passed to openInViewer, so the viewer check is tied to this
        // account.
        String email = ImportsFromHome.signedIn("onedrive");
        // With nda.pdf inside Contracts, the root holds four entries (Contracts, lease.pdf,
        // offer.pdf, tool.exe), and Contracts holds one.
        ImportsFromHome.pdf(new File(cloud.newFolder("Contracts"), "nda.pdf"));
        ImportsFromHome.pdf(cloud.newFile("lease.pdf"));
        ImportsFromHome.pdf(cloud.newFile("offer.pdf"));
        Files.write(cloud.newFile("tool.exe").toPath(), new byte[] {1, 2, 3});
        // The property is set after every file is written and before any screen is built, so the
        // first listing already sees all four entries.
        System.setProperty(MSAAuthenticator.LOCAL_FOLDER_PROPERTY, cloud.getRoot().getAbsolutePath());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ImportDialog menu = new ImportDialog(home, false, ImportType.IMPORT_ORIGINAL_DOCUMENT);
        menu.showImportDialog();
        menu.onClick(menu.findViewById(R.id.import_onedrive));
        Intent files = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(OneDriveFileList.class.getName(), files.getComponent().getClassName());

        String[] names = {"lease.pdf", "offer.pdf"};
        // A successful pick finishes the screen, so each round builds a new list from the same
        // intent.
        for (int i = 0; i < names.length; i++) {
            OneDriveFileList screen = Robolectric.buildActivity(OneDriveFileList.class, files).setup().get();
            RecyclerView list = screen.findViewById(R.id.recyclerView);
            // The listing loads asynchronously, so the test polls until the four root entries are
            // present.
            ImportsFromHome.waitFor(() -> list.getAdapter().getItemCount() == 4);
            // Position 3 is tool.exe, the last entry; it is refused with a toast and the screen
            // stays open.
            screen.onListItemClick(3);
            assertEquals("File format is not yet supported.", ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
            // For i = 0 this is position 1 (lease.pdf) and for i = 1 it is position 2 (offer.pdf),
            // which matches names[i].
            screen.onListItemClick(1 + i);
            ImportsFromHome.waitFor(screen::isFinishing);
            ImportsFromHome.openInViewer(Shadows.shadowOf(screen).getNextStartedActivity(), email, names[i]);
        }

        OneDriveFileList screen = Robolectric.buildActivity(OneDriveFileList.class, files).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        ImportsFromHome.waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Position 0 is the Contracts folder; opening it replaces the list with its single file.
        screen.onListItemClick(0);
        ImportsFromHome.waitFor(() -> list.getAdapter().getItemCount() == 1);
        screen.onBackPressed();
        assertFalse("Back from Contracts goes up, not out", screen.isFinishing());
        ImportsFromHome.waitFor(() -> list.getAdapter().getItemCount() == 4);
        screen.onBackPressed();
        assertTrue("Back from the root closes the list", screen.isFinishing());
    }

    @Test
    public void refreshAfterAProgramWasTappedListsTheSameFolder() throws Exception {
        ImportsFromHome.signedIn("onedrive");
        ImportsFromHome.pdf(cloud.newFile("lease.pdf"));
        Files.write(cloud.newFile("tool.exe").toPath(), new byte[] {1, 2, 3});
        System.setProperty(MSAAuthenticator.LOCAL_FOLDER_PROPERTY, cloud.getRoot().getAbsolutePath());

        // Built with no intent, so the list opens straight on the root.
        OneDriveFileList screen = Robolectric.buildActivity(OneDriveFileList.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Two entries: lease.pdf and tool.exe, with no folder.
        ImportsFromHome.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Position 1 is tool.exe; the refused tap must not change the folder that the refresh
        // lists.
        screen.onListItemClick(1);
        RoboMenu menu = new RoboMenu(screen);
        // Menu item 0 is clicked as the refresh action.
        screen.onCreateOptionsMenu(menu);
        ((RoboMenuItem) menu.getItem(0)).click();
        android.view.View progress = screen.findViewById(R.id.progressBar);
        // The progress bar turning GONE is taken as the end of the reload.
        ImportsFromHome.waitFor(() -> progress.getVisibility() == android.view.View.GONE);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aPickedFileReplacesAStoredOneOfTheSameName() throws Exception {
        String email = ImportsFromHome.signedIn("onedrive");
        File lease = ImportsFromHome.pdf(cloud.newFile("lease.pdf"));
        System.setProperty(MSAAuthenticator.LOCAL_FOLDER_PROPERTY, cloud.getRoot().getAbsolutePath());
        // This is the account's stored lease.pdf, which exists before the pick.
        File stored = ImportsFromHome.storedOriginal(email, "lease.pdf");

        OneDriveFileList screen = Robolectric.buildActivity(OneDriveFileList.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        ImportsFromHome.waitFor(() -> list.getAdapter().getItemCount() == 1);
        screen.onListItemClick(0);
        ImportsFromHome.waitFor(screen::isFinishing);
        // Equal bytes show that the pick overwrote the stored file with the drive's content.
        org.junit.Assert.assertArrayEquals(Files.readAllBytes(lease.toPath()), Files.readAllBytes(stored.toPath()));
    }
}
