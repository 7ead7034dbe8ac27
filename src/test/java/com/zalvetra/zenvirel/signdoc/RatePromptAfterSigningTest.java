/*
 * Sets up a signed-in user whose stored sign count already stands at 2, places a one-page PDF in
 * that user's original-documents folder, and opens the home screen with an in-app import intent
 * for it. The test waits until the viewer holds a server-assigned file id, signs the document for
 * the user alone, then polls for an alert dialog and checks that its title is the rate-prompt
 * string. The credentials, the preferences and the file on disk must all be in place before the
 * activity is built, because the import starts as soon as the activity is set up.
 */
package com.zalvetra.zenvirel.signdoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.storage.SecureCredentialsManager;
import com.auth0.android.authentication.storage.SharedPreferencesStorage;
import com.auth0.android.result.Credentials;
import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.remote.TestBackend;

import java.io.File;
import java.util.Date;
import java.util.UUID;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.di.AuthModule;

/**
 * Signing counts towards the rate prompt: the third document signed in the original's viewer
 * asks the user to rate the app once the server has merged it.
 */
@RunWith(RobolectricTestRunner.class)
public class RatePromptAfterSigningTest {

    @Test
    public void theThirdSigningShowsTheRatePrompt() throws Exception {
        // Installed before the credentials manager is created, so that saving credentials has a
        // key store to work with under Robolectric.
        FakeAndroidKeyStore.install();
        Application app = RuntimeEnvironment.getApplication();
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "rate-device");
        // A random six-character suffix gives each run a freshly registered address on the
        // backend.
        String email = "rate" + UUID.randomUUID().toString().substring(0, 6) + "@example.org";
        // The session string returned here becomes the access token of the credentials saved
        // below.
        String session = TestBackend.register(email, "h", "Ra", "Te");
        // The credentials expire one hour ahead (3,600,000 ms), so they are still valid while the
        // test runs.
        new SecureCredentialsManager(app, new AuthenticationAPIClient(new AuthModule().provideAuth0(app)), new SharedPreferencesStorage(app))
                .saveCredentials(new Credentials("id", session, "Bearer", null, new Date(System.currentTimeMillis() + 3_600_000), "openid"));
        // A signCount of 2 makes this signing the third; commit() writes synchronously, so the
        // values exist before the activity reads them.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("SessionValid", true)
                .putString("SessionUser", email).putString("UserId", "1").putLong("signCount", 2).commit();
        new app.prefs.SecurePreferences(app, PreferenceManager.getDefaultSharedPreferences(app)).setUserEmail(email);
        // The folder is the user's email plus OriginalDocuments, and the file name matches the
        // FileOpen extra passed to the activity.
        File original = new File(app.getFilesDir(), email + "/OriginalDocuments/lease.pdf");
        original.getParentFile().mkdirs();
        try (PDDocument pdf = new PDDocument()) {
            pdf.addPage(new PDPage());
            pdf.save(original);
        }

        // a file taken into the app opens in the original's viewer, which sends it to the server
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)
                .putExtra("DocImport", true).putExtra("FileOpen", "lease.pdf").putExtra("DocImportFrom", "inapp_import")).setup().get();
        // The path runs from the nav host to its primary navigation fragment, which hosts the
        // viewer under the "document_viewer" tag.
        Fragment documents = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        OriginalSignFragment viewer = (OriginalSignFragment) documents.getChildFragmentManager().findFragmentByTag("document_viewer");
        // This polls at most 200 times, 50 ms apart (about 10 s), idling the main looper so upload
        // callbacks can run. The id counts as assigned only when its string form is a positive
        // integer with no leading zero, so "null" or "0" keeps the loop waiting.
        for (int i = 0; i < 200 && !String.valueOf(viewer.getFileId()).matches("[1-9][0-9]*"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        // The loop stops either on success or at its limit, so this assertion separates the two
        // outcomes.
        assertTrue("the file was not sent", String.valueOf(viewer.getFileId()).matches("[1-9][0-9]*"));

        // the user signs it for themself
        viewer.onItemSelected("none");
        AlertDialog prompt = null;
        // Same 200 × 50 ms polling; getLatestAlertDialog returns null until an alert dialog has
        // been shown.
        for (int i = 0; i < 200 && prompt == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            prompt = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertNotNull("no rate prompt", prompt);
        assertEquals(app.getString(R.string.love_signeasy), org.robolectric.Shadows.shadowOf(prompt).getTitle().toString());
    }
}
