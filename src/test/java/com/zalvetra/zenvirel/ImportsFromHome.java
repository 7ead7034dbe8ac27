package com.zalvetra.zenvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

import com.zalvetra.zenvirel.signdoc.OriginalSignFragment;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the importer tests share: a signed-in user on this device, a cloud folder's documents, and
 * the hand-off of an imported file from an importer (its "zenvirel.home" intent) through UserHome
 * to the home, which opens it in the original's viewer.
 */
public final class ImportsFromHome {

    private ImportsFromHome() {
    }

    /** A valid session of the user on this device, as the sign-in leaves it. */
    public static Application signedIn(String email) throws Exception {
        FakeAndroidKeyStore.install();
        Application application = RuntimeEnvironment.getApplication();
        android.provider.Settings.Secure.putString(application.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "import-device");
        PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean("SessionValid", true)
                .putString("SessionUser", email).putString("UserId", "1").commit();
        new app.prefs.SecurePreferences(application, PreferenceManager.getDefaultSharedPreferences(application)).setUserEmail(email);
        return application;
    }

    /** A one-page PDF. */
    public static File pdf(File file) throws Exception {
        try (PDDocument pdf = new PDDocument()) {
            pdf.addPage(new PDPage());
            pdf.save(file);
        }
        return file;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Follows an importer's hand-off into the viewer and checks that it opened the file, kept
     * among the user's originals, as one still to be sent to the server.
     */
    public static OriginalSignFragment openInViewer(Intent fromImporter, String email, String fileName) {
        assertEquals(fileName, fromImporter.getStringExtra("FileOpen"));
        UserHome userHome = Robolectric.buildActivity(UserHome.class, fromImporter).setup().get();
        Intent toHome = Shadows.shadowOf(userHome).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        Fragment nav = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment documents = nav.getChildFragmentManager().getPrimaryNavigationFragment();
        OriginalSignFragment viewer = (OriginalSignFragment) documents.getChildFragmentManager().findFragmentByTag("document_viewer");
        assertEquals(fileName, viewer.getDocumentItem().getFileName());
        assertTrue(new File(home.getFilesDir(), email + "/OriginalDocuments/" + fileName).length() > 0);
        assertTrue(!viewer.requireArguments().getBoolean("FileUploaded", true));
        return viewer;
    }
}
