package com.zalvetra.zenvirel.view.integrations.googledrive;

import static org.junit.Assert.assertEquals;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import app.importdialog.ImportDialog;
import app.importdialog.ImportType;
import app.util.GoogleDriveAuth;

/**
 * Google Drive from the home's import menu: after the Google sign-in, the Drive REST client lists
 * the drive's root (answered by the local backend from a folder, zenvirel.drive.dir): a folder,
 * then the documents that the listing's query asks for, so a program file is not offered; two
 * documents are downloaded into the app and open in the viewer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DriveFromHomeTest.PlayServicesTokens.class, DriveFromHomeTest.PlayServicesSignIn.class})
public class DriveFromHomeTest {

    /** Play services, which the device lacks here: the signed-in account's access token. */
    @Implements(GoogleAuthUtil.class)
    public static class PlayServicesTokens {
        @Implementation
        public static String getToken(Context context, String accountName, String scope) {
            return "drive-token-" + accountName;
        }
    }

    /** Play services' record of the Google account signed in on this device. */
    @Implements(GoogleSignIn.class)
    public static class PlayServicesSignIn {
        static GoogleSignInAccount signedIn;

        @Implementation
        public static GoogleSignInAccount getLastSignedInAccount(Context context) {
            return signedIn;
        }

        /** The scopes that the sign-in asked for were granted. */
        @Implementation
        public static boolean hasPermissions(GoogleSignInAccount account, com.google.android.gms.common.api.Scope... scopes) {
            return account != null && account.getRequestedScopes().containsAll(java.util.Arrays.asList(scopes));
        }
    }

    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    @After
    public void forget() {
        System.clearProperty("zenvirel.drive.dir");
        PlayServicesSignIn.signedIn = null;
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
                // Google's sign-in screen (Play services) signs the account in and answers.
                ShadowActivity.IntentForResult signIn = Shadows.shadowOf(screen).getNextStartedActivityForResult();
                assertEquals(GoogleDriveAuth.RC_SIGN_IN, signIn.requestCode);
                PlayServicesSignIn.signedIn = GoogleSignInAccount.fromAccount(new Account("reader@example.org", "com.google"))
                        .requestExtraScopes(GoogleDriveAuth.INSTANCE.getReadonlyScope());
                Shadows.shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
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
