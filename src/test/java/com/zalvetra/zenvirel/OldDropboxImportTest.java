/*
 * Runs the old Dropbox sign-in and import screens against a temporary folder named through a
 * system property. The @After step clears that property so later tests do not inherit it. The
 * single test signs in, lists the folder, opens the subfolder entry and then imports the file. It
 * checks the exact bytes copied into the session user's originals and the zenvirel.home hand-off.
 */
package com.zalvetra.zenvirel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;

import com.dropbox.client2.android.AndroidAuthSession;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The oldest Dropbox screens over the Dropbox v1 stand-in, whose account is a folder on this
 * machine (zenvirel.dropbox.dir): signing in stores the access token and returns RESULT_OK, and
 * the import screen lists the folder and copies the picked file into the user's originals.
 */
@RunWith(RobolectricTestRunner.class)
public class OldDropboxImportTest {

    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    @After
    public void forgetFolder() {
        System.clearProperty(AndroidAuthSession.LOCAL_FOLDER_PROPERTY);
    }

    /**
     * Polls up to 200 times at 25 ms (about five seconds), running main-looper tasks between
     * checks, then fails if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void signsInThenListsTheFolderAndImportsThePickedFile() throws Exception {
        // Not a full PDF: the import is checked only as an exact byte copy, so these bytes are
        // never parsed here.
        byte[] pdf = "%PDF-1.4 offer".getBytes("UTF-8");
        Files.write(cloud.newFile("offer.pdf").toPath(), pdf);
        cloud.newFolder("Archive");
        System.setProperty(AndroidAuthSession.LOCAL_FOLDER_PROPERTY, cloud.getRoot().getAbsolutePath());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // SessionUser u1 sets the originals folder, u1/Original_documents, where the imported file
        // is later looked for.
        prefs.edit().putString("SessionUser", "u1").commit();

        DropboxAuthentication login = Robolectric.buildActivity(DropboxAuthentication.class).setup().get();
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(login).getResultCode());
        assertEquals("local", prefs.getString("ACCESS_KEY", null));
        assertEquals(cloud.getRoot().getAbsolutePath(), prefs.getString("ACCESS_SECRET", null));

        DropboxImport browser = Robolectric.buildActivity(DropboxImport.class).setup().get();
        ListAdapter rows = browser.getListView().getAdapter();
        // Two rows, one for Archive and one for offer.pdf. The clicks below take Archive as row 0
        // and the file as row 1.
        waitFor(() -> rows.getCount() == 2);
        browser.getListView().performItemClick(null, 0, 0);
        Intent folder = Shadows.shadowOf(browser).getNextStartedActivity();
        assertEquals("/Archive", folder.getStringExtra("folder_path"));

        // Picking the file copies it and finishes the browser, so waiting on isFinishing also
        // waits for the copy.
        browser.getListView().performItemClick(null, 1, 1);
        waitFor(browser::isFinishing);
        File imported = new File(browser.getFilesDir(), "u1/Original_documents/offer.pdf");
        assertArrayEquals(pdf, Files.readAllBytes(imported.toPath()));
        assertEquals("Dropbox", UserHome.importFileFrom);
        assertEquals("zenvirel.home", Shadows.shadowOf(browser).getNextStartedActivity().getAction());
    }
}
