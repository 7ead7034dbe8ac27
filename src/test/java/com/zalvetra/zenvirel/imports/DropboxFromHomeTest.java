package com.zalvetra.zenvirel.imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.ImportsFromHome;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.TestBrowser;
import com.zalvetra.zenvirel.view.integrations.dropbox.DropboxAuthentication;
import com.zalvetra.zenvirel.view.integrations.dropbox.DropboxImport;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.decoration.ImportItem;
import app.importdialog.ImportDialog;
import app.importdialog.ImportType;

/**
 * Dropbox from the home's import menu, on an account not linked yet: the first tap signs in (the
 * Dropbox login page, answered by the local backend, hands back a token), the home then opens the
 * account's files, listed by the local backend from a folder (zenvirel.dropbox.dir); two documents
 * come into the app and open in the viewer, and a program file is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class DropboxFromHomeTest {

    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    @After
    public void forget() {
        System.clearProperty("zenvirel.dropbox.dir");
    }

    /** Taps the row of the named file. */
    private static void tap(DropboxImport screen, String title) {
        for (int i = 0; i < screen.getAdapter().getItemCount(); i++) {
            screen.getAdapter().setSelectedPosition(i);
            ImportItem item = screen.getAdapter().getSelectedItem();
            screen.getAdapter().setSelectedPosition(-1);
            if (title.equals(item.getTitle())) {
                screen.onItemClick(item, i);
                return;
            }
        }
        throw new AssertionError("no " + title);
    }

    @Test
    public void theFirstTapSignsInThenTwoFilesComeInAndAProgramIsRefused() throws Exception {
        String email = ImportsFromHome.signedIn("dropbox");
        ImportsFromHome.pdf(cloud.newFile("lease.pdf"));
        ImportsFromHome.pdf(cloud.newFile("offer.pdf"));
        Files.write(cloud.newFile("tool.exe").toPath(), new byte[] {1, 2, 3});
        System.setProperty("zenvirel.dropbox.dir", cloud.getRoot().getAbsolutePath());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ImportDialog menu = new ImportDialog(home, false, ImportType.IMPORT_ORIGINAL_DOCUMENT);
        menu.showImportDialog();
        menu.onClick(menu.findViewById(R.id.import_dropbox));
        ShadowActivity.IntentForResult signIn = Shadows.shadowOf(home).getNextStartedActivityForResult();
        assertEquals(101, signIn.requestCode);

        ActivityController<DropboxAuthentication> login = Robolectric.buildActivity(DropboxAuthentication.class, signIn.intent).setup();
        // Dropbox's login page (the local backend's) hands the account's token back to the SDK's AuthActivity.
        TestBrowser.allowDropbox(login.get());
        login.pause().resume();
        assertTrue(login.get().isFinishing());
        Shadows.shadowOf(home).receiveResult(signIn.intent, Shadows.shadowOf(login.get()).getResultCode(), null);
        Intent files = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(DropboxImport.class.getName(), files.getComponent().getClassName());

        for (String name : new String[] {"lease.pdf", "offer.pdf"}) {
            DropboxImport screen = Robolectric.buildActivity(DropboxImport.class, files).setup().get();
            ImportsFromHome.waitFor(() -> screen.getAdapter().getItemCount() == 3);
            tap(screen, "tool.exe");
            assertEquals(-1, screen.getAdapter().getSelectedPosition());
            tap(screen, name);
            screen.findViewById(R.id.import_button).performClick();
            ImportsFromHome.waitFor(screen::isFinishing);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            ImportsFromHome.openInViewer(Shadows.shadowOf(screen).getNextStartedActivity(), email, name);
        }
    }
}
