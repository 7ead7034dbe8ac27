package com.zalvetra.zenvirel.view.integrations.googledrive;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.ImportsFromHome;
import com.zalvetra.zenvirel.R;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.importdialog.ImportDialog;
import app.importdialog.ImportType;
import app.util.GoogleDriveAuth;

/**
 * Google Drive from the home's import menu: the Google sign-in (Play services' screen signs in to
 * the account that zenvirel.google.account names), then the Drive REST client lists the drive's
 * root (answered by the local backend from a folder, zenvirel.drive.dir): a folder, then the
 * documents that the listing's query asks for, so a program file is not offered; two documents are
 * downloaded into the app and open in the viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveFromHomeTest {

    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    @After
    public void forget() {
        System.clearProperty("zenvirel.drive.dir");
        System.clearProperty("zenvirel.google.account");
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(String.valueOf(list.getAdapter().getItem(i)));
        return rows;
    }

    @Test
    public void signsInThenTwoFilesComeInAndAProgramIsNotOffered() throws Exception {
        String email = ImportsFromHome.signedIn("drive");
        cloud.newFolder("Archive");
        ImportsFromHome.pdf(cloud.newFile("lease.pdf"));
        ImportsFromHome.pdf(cloud.newFile("offer.pdf"));
        Files.write(cloud.newFile("tool.exe").toPath(), new byte[] {1, 2, 3});
        System.setProperty("zenvirel.drive.dir", cloud.getRoot().getAbsolutePath());
        System.setProperty("zenvirel.google.account", "reader@example.org");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ImportDialog menu = new ImportDialog(home, false, ImportType.IMPORT_ORIGINAL_DOCUMENT);
        menu.showImportDialog();
        menu.onClick(menu.findViewById(R.id.import_gdrive));
        Intent files = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(DriveFileListingActivity.class.getName(), files.getComponent().getClassName());

        String[] names = {"lease.pdf", "offer.pdf"};
        for (int i = 0; i < names.length; i++) {
            DriveFileListingActivity screen = Robolectric.buildActivity(DriveFileListingActivity.class, files).setup().get();
            if (i == 0) {
                // Google's sign-in screen signs the device's account in and answers.
                assertEquals(GoogleDriveAuth.RC_SIGN_IN, ImportsFromHome.answer(screen));
            }
            ListView list = screen.findViewById(R.id.drive_file_list);
            ImportsFromHome.waitFor(() -> list.getAdapter().getCount() == 3);
            assertEquals(List.of("Archive/", "lease.pdf", "offer.pdf"), rows(list));
            list.performItemClick(null, 1 + i, 1 + i);
            ImportsFromHome.waitFor(screen::isFinishing);
            ImportsFromHome.openInViewer(Shadows.shadowOf(screen).getNextStartedActivity(), email, names[i]);
        }
    }
}
