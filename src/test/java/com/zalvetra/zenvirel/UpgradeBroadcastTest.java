/*
 * Registers a fresh user on the test backend and stores that user's token as the session's access
 * token. It then sends the package-replaced broadcast to the app's own package and checks two
 * effects in default preferences: the stored version code and a replaced token.
 */
package com.zalvetra.zenvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalvetra.zenvirel.remote.TestBackend;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * After an update the system sends MY_PACKAGE_REPLACED to the receiver the manifest declares; it
 * reports the new version to the server and replaces the session's token.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeBroadcastTest {

    @Test
    public void thePackageReplacedBroadcastReportsTheVersionAndRenewsTheToken() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The random six-character suffix gives each run its own address, so runs never share an
        // account on the backend.
        String token = TestBackend.register("up" + UUID.randomUUID().toString().substring(0, 6) + "@example.org", "h", "Up", "Grade");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // commit writes synchronously, so the token is stored before the broadcast goes out.
        prefs.edit().putString("access_token", token).commit();

        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();

        // Polls at most 200 times, 50 ms apart (about 10 seconds), and stops as soon as the stored
        // token differs from the registered one; if it never changes the loop just ends and the
        // assertion below fails.
        for (int i = 0; i < 200 && token.equals(prefs.getString("access_token", "")); i++) {
            Thread.sleep(50);
        }
        assertEquals(140600000, prefs.getInt("APP_VERSION_CODE_SHARED_PREFERENCES", 0));
        assertNotEquals(token, prefs.getString("access_token", ""));
    }
}
