/*
 * Runs the share flow on Robolectric. Each test builds a HomeLists harness, and shareOptions adds
 * a signed Lease.pdf, clicks its row, waits for the viewer fragment to load the file and fires the
 * toolbar's share action. The test then clicks one option in the latest dialog. Cloud destinations
 * point at temporary folders through system properties set before HomeLists is built, and holds
 * compares the loaded file's bytes with the copy under BACKUP_FOLDER. After each test, forget
 * clears those properties and signs OneDrive out, so account state does not carry into the next
 * test.
 */
package com.zalvetra.zenvirel.signdoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.onedrive.sdk.authentication.MSAAuthenticator;
import com.zalvetra.zenvirel.ImportsFromHome;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.TestBrowser;
import com.zalvetra.zenvirel.documents.HomeLists;
import com.zalvetra.zenvirel.email_export.DrateNorActivity;
import com.zalvetra.zenvirel.oneDrive.OneDriveHelper;
import com.zalvetra.zenvirel.view.integrations.dropbox.DropboxAuthentication;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/**
 * A signed document opened from the home's Signed tab: the viewer's Share action offers the share
 * options; E-mail opens the e-mail screen with the document; Drive signs in to Google, Dropbox
 * signs in on its login page first, and they and OneDrive upload it into the app's backup folder
 * (OneDriveHelper.BACKUP_FOLDER) on the accounts (the local backend's folders zenvirel.drive.dir,
 * zenvirel.dropbox.dir, and zenvirel.onedrive.dir), where it is found.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSignedDocumentTest {

    /**
     * Serves as the Drive account folder in one test and the Dropbox folder in another; JUnit
     * deletes it after each test.
     */
    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    /**
     * Kept apart from cloud so that the Dropbox and OneDrive uploads in the same test land in
     * different folders and each holds check sees only its own upload.
     */
    @Rule
    public TemporaryFolder oneDrive = new TemporaryFolder();

    @After
    public void forget() {
        // System properties are JVM-wide and outlive the TemporaryFolder, so each one a test set
        // is cleared here; otherwise the next test would see deleted folders.
        System.clearProperty("zenvirel.drive.dir");
        System.clearProperty("zenvirel.google.account");
        System.clearProperty("zenvirel.dropbox.dir");
        System.clearProperty(MSAAuthenticator.LOCAL_FOLDER_PROPERTY);
        OneDriveHelper.getInstance().signOut();
        // the sign-out drops the client on the main looper, before the next test
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Opens the signed Lease.pdf from the Signed tab and shows the viewer's share options. */
    private static SignedSignFragment shareOptions(HomeLists home) throws Exception {
        // Registers the signed document for the harness's token so that the following refresh
        // lists it.
        HomeLists.signed(home.token, "Lease.pdf");
        // refresh hands back the list row that shows Lease.pdf, and its itemView is then clicked
        // to open the viewer.
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = home.refresh(1, "Lease.pdf");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        row.itemView.performClick();
        home.idle();
        // The cast fails if the host's child fragment under this tag is not the signed viewer.
        SignedSignFragment viewer = (SignedSignFragment) home.host().getChildFragmentManager().findFragmentByTag("document_viewer");
        // Loading is asynchronous, so this waits for it; the tests later read getLoadedFile, and
        // share needs the view set up.
        home.until(() -> viewer.getLoadedFile() != null);
        share(viewer);
        return viewer;
    }

    private static void share(SignedSignFragment viewer) {
        Toolbar toolbar = viewer.requireView().findViewById(R.id.toolbar);
        // Runs the menu item's action as if it were tapped, with no flags (0), which opens the
        // share options dialog.
        toolbar.getMenu().performIdentifierAction(R.id.action_share_pdf, 0);
    }

    /** Whether a copy of the file (same name and bytes) is in the account's backup folder. */
    private static boolean holds(File account, File file) {
        // The backup copy is looked up by the same file name under BACKUP_FOLDER; if it is absent,
        // read gives null and the comparison with the existing file's bytes is false.
        return Arrays.equals(read(file), read(new File(account, OneDriveHelper.BACKUP_FOLDER + "/" + file.getName())));
    }

    private static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            // Maps an unreadable or missing file to null instead of failing the test with an
            // exception.
            return null;
        }
    }

    @Test
    public void theSignedViewerSharesByEmail() throws Exception {
        HomeLists home = new HomeLists();
        shareOptions(home);
        // The latest dialog is the share options dialog that shareOptions just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_email).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so it can be read
        // only once.
        Intent email = shadowOf(home.home).getNextStartedActivity();
        assertEquals(DrateNorActivity.class.getName(), email.getComponent().getClassName());
        // The attachment travels as a parcelable under "attachment_details"; its name must be the
        // viewed file's.
        assertEquals("Lease.pdf", ((com.zalvetra.zenvirel.email_export.AttachmentDetails) email.getParcelableExtra("attachment_details")).getName());
    }

    @Test
    public void theSignedViewerSharesToDrive() throws Exception {
        // The Drive backend reads its folder and account from these properties, so they are set
        // before the home is built.
        System.setProperty("zenvirel.drive.dir", cloud.getRoot().getAbsolutePath());
        System.setProperty("zenvirel.google.account", "signer@example.org");
        HomeLists home = new HomeLists();
        SignedSignFragment viewer = shareOptions(home);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_drive).performClick();
        // Answers the Google sign-in that the Drive option starts, which lets the upload continue.
        ImportsFromHome.answer(home.home);
        // Polls until the success toast names the loaded file, which shows the upload has
        // finished.
        home.until(() -> home.home.getString(R.string.message_success_upload_gdrive, viewer.getLoadedFile().getName()).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(viewer.getLoadedFile().getName()));
        assertTrue(holds(cloud.getRoot(), viewer.getLoadedFile()));
    }

    @Test
    public void theSignedViewerSharesToDropboxAndOneDrive() throws Exception {
        System.setProperty("zenvirel.dropbox.dir", cloud.getRoot().getAbsolutePath());
        System.setProperty(MSAAuthenticator.LOCAL_FOLDER_PROPERTY, oneDrive.getRoot().getAbsolutePath());
        HomeLists home = new HomeLists();
        SignedSignFragment viewer = shareOptions(home);
        File signed = viewer.getLoadedFile();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_dropbox).performClick();
        // The Dropbox option first starts the login activity; building it from that very intent
        // and running setup brings it to the resumed state.
        ActivityController<DropboxAuthentication> login = Robolectric.buildActivity(DropboxAuthentication.class, shadowOf(home.home).getNextStartedActivity()).setup();
        TestBrowser.allowDropbox(login.get());
        // Cycling pause and resume runs onResume again after the login is allowed.
        login.pause().resume();
        // The first Dropbox click only led to the login, so the dialog is reopened and Dropbox
        // chosen again to upload.
        share(viewer);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_dropbox).performClick();
        home.until(() -> home.home.getString(R.string.message_success_upload_dropbox, "Lease.pdf").equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(holds(cloud.getRoot(), signed));

        // The dialog is reopened for the OneDrive option.
        share(viewer);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_one_drive).performClick();
        // No toast is checked here; the wait ends only when the file's copy appears in the
        // OneDrive folder.
        home.until(() -> holds(oneDrive.getRoot(), signed));
    }
}
