/*
 * Imports from Dropbox starting at the dashboard's import options. The test writes two PDFs and an
 * .exe into a temporary folder and points the zenvirel.dropbox.dir system property at it. It then
 * clicks the Dropbox button and runs the login screen it starts. After that it builds the
 * DropboxImport screen once per PDF. Each time, the program file is refused before a PDF is picked
 * and opened.
 */
package com.zalvetra.zenvirel.dropbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.ImportOptionsFragment;
import com.zalvetra.zenvirel.ImportsFromHome;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.TestBrowser;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * Dropbox from the dashboard's import button: the older Dropbox screens sign in on the Dropbox
 * login page, then list the account through the app's Dropbox client (both answered by the local
 * backend, from a folder, zenvirel.dropbox.dir), bring two documents into the app and refuse a
 * program file.
 */
@RunWith(RobolectricTestRunner.class)
public class DropboxFromDashboardTest {

    /**
     * The temporary folder serves as the account's contents and is deleted after each test.
     */
    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    @After
    public void forget() {
        // Clearing the property keeps later tests in the same JVM from seeing this folder.
        System.clearProperty("zenvirel.dropbox.dir");
    }

    @Test
    public void twoFilesComeInAndAProgramIsRefused() throws Exception {
        // The returned email is the one ImportsFromHome.openInViewer checks the imports against.
        String email = ImportsFromHome.signedIn("dashboard");
        ImportsFromHome.pdf(cloud.newFile("lease.pdf"));
        ImportsFromHome.pdf(cloud.newFile("offer.pdf"));
        // Three arbitrary bytes in a .exe file give the listing an entry of a type it does not
        // support.
        Files.write(cloud.newFile("tool.exe").toPath(), new byte[] {1, 2, 3});
        // The property is set only after all three files exist.
        System.setProperty("zenvirel.dropbox.dir", cloud.getRoot().getAbsolutePath());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ImportOptionsFragment options = new ImportOptionsFragment();
        // commitNow attaches the fragment at once, so requireView below returns its view.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, options).commitNow();
        options.requireView().findViewById(R.id.dropboxButton).performClick();
        // The login screen is built from the intent HomeActivity started for a result when the
        // button was clicked.
        ActivityController<DropboxAuthentication> login = Robolectric.buildActivity(DropboxAuthentication.class,
                Shadows.shadowOf(home).getNextStartedActivityForResult().intent).setup();
        // Dropbox's login page (the local backend's) hands the account's token back to the SDK's AuthActivity.
        TestBrowser.allowDropbox(login.get());
        // Pausing and resuming re-enters the login screen's onResume; after that it has started
        // DropboxImport.
        login.pause().resume();
        Intent files = Shadows.shadowOf(login.get()).getNextStartedActivity();
        assertEquals(DropboxImport.class.getName(), files.getComponent().getClassName());

        String[] names = {"lease.pdf", "offer.pdf"};
        for (int i = 0; i < names.length; i++) {
            // A fresh import screen is built from the same intent for each PDF.
            DropboxImport screen = Robolectric.buildActivity(DropboxImport.class, files).setup().get();
            RecyclerView list = screen.findViewById(R.id.rv_file);
            // Three entries means all of the folder's files are listed; here position 2 is the
            // program file, and positions 0 and 1 are the PDFs in the order of names.
            ImportsFromHome.waitFor(() -> list.getAdapter().getItemCount() == 3);
            screen.onListItemClick(2);
            assertEquals("File format is not yet supported.", ShadowToast.getTextOfLatestToast());
            // Refusing the file leaves the screen open, so a PDF can still be picked.
            assertFalse(screen.isFinishing());
            screen.onListItemClick(i);
            // Picking a PDF finishes the screen; the intent it started is checked to open that
            // file in the viewer.
            ImportsFromHome.waitFor(screen::isFinishing);
            ImportsFromHome.openInViewer(Shadows.shadowOf(screen).getNextStartedActivity(), email, names[i]);
        }
    }
}
