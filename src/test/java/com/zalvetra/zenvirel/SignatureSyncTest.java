package com.zalvetra.zenvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A signature drawn on the signatures screen after a sign-in through the app's host is sent by the
 * signature sync to the backend's drawings, and the next sync downloads nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SignatureSyncTest {

    @Test
    public void theDrawnSignatureReachesTheBackend() throws Exception {
        String email = "sig" + UUID.randomUUID().toString().substring(0, 6) + "@example.org";
        TestSession.signIn(email, "Secret-123");
        TestSession.syncSignatures();
        android.app.Application app = RuntimeEnvironment.getApplication();
        SignatureActivity screen = Robolectric.buildActivity(SignatureActivity.class, SignatureActivity.createIntent(app, "", 1)).setup().get();
        com.zalvetra.zenvirel.signdoc.SelfSignFromHomeTest.draw(screen.findViewById(R.id.signature_draw));
        screen.findViewById(R.id.signature_accept).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The sync that the drawing started runs a second later, when the backend's clock is past the drawing's
        Thread.sleep(1000);
        TestSession.syncSignatures();
        String token = android.preference.PreferenceManager.getDefaultSharedPreferences(app).getString("access_token", "");
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("zenvirel.server") + "v4/drawing")
                .header("Authorization", "Bearer " + token).build()).execute()) {
            String drawings = r.body().string();
            assertTrue(drawings, drawings.contains("data:image"));
        }

        // The sync of the next start leaves the drawn file as it is
        long drawn = app.getFileStreamPath(email + ".png").lastModified();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        TestSession.syncSignatures();
        assertEquals("the next sync downloaded the drawing", drawn, app.getFileStreamPath(email + ".png").lastModified());
    }
}
