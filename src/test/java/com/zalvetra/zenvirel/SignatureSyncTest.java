package com.zalvetra.zenvirel;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** A signature drawn after a sign-in through the app's host is sent by the signature sync to the backend's drawings. */
@RunWith(RobolectricTestRunner.class)
public class SignatureSyncTest {

    @Test
    public void theDrawnSignatureReachesTheBackend() throws Exception {
        String email = "sig" + UUID.randomUUID().toString().substring(0, 6) + "@example.org";
        TestSession.signIn(email, "Secret-123");
        android.app.Application app = RuntimeEnvironment.getApplication();
        // the signature pad's image, where the pad keeps the user's signature
        Bitmap drawn = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        drawn.eraseColor(android.graphics.Color.BLUE);
        try (FileOutputStream out = app.openFileOutput(email + ".png", 0)) {
            drawn.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.buildService(SignatureSyncService.class, new Intent(app, SignatureSyncService.class)
                .setAction("ACTION_SYNC_SIGNATURE_NORMAL")).create().startCommand(0, 1);
        String token = android.preference.PreferenceManager.getDefaultSharedPreferences(app).getString("access_token", "");
        String drawings = "";
        for (int i = 0; i < 100 && !drawings.contains("data:image"); i++) {
            Thread.sleep(100);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            try (Response r = new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("zenvirel.server") + "v4/drawing")
                    .header("Authorization", "Bearer " + token).build()).execute()) {
                drawings = r.body().string();
            }
        }
        assertTrue(drawings, drawings.contains("data:image"));
    }
}
