/*
 * Checks that an FCM token reaches the backend and leaves it again at log-out. A fresh user is
 * registered on the local backend, and their session is stored as credentials the way sign-in
 * does. The token is handed to the messaging service, and the home screen is opened. The test then
 * polls the backend's record of the user until a device with a push token appears. Next it logs
 * out from the Account tab and polls until the device list is empty. The backend's state is read
 * by reflection through devices.
 */
package com.zalvetra.zenvirel.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.storage.SecureCredentialsManager;
import com.auth0.android.authentication.storage.SharedPreferencesStorage;
import com.auth0.android.result.Credentials;
import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.TestBrowser;
import com.zalvetra.zenvirel.remote.TestBackend;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.di.AuthModule;

/**
 * The push token that FCM hands the app reaches the server: the home registers it for the
 * signed-in user's device (v4/device), and log-out drops it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTokenRegistrationTest {

    @Test
    public void aNewTokenIsRegisteredWhenTheHomeOpensAndDroppedAtLogOut() throws Exception {
        // The fake keystore must be installed before SecureCredentialsManager, which stores its
        // credentials through the Android keystore.
        FakeAndroidKeyStore.install();
        Application app = RuntimeEnvironment.getApplication();
        // Six random characters give each run a user that is new to the backend.
        String email = "push" + UUID.randomUUID().toString().substring(0, 6) + "@example.org";
        // The session returned at registration becomes the access token. Its expiry is set one
        // hour ahead so the credentials count as valid.
        String session = TestBackend.register(email, "h", "Pu", "Sh");
        // the signed-in session, as the sign-in host stores it
        new SecureCredentialsManager(app, new AuthenticationAPIClient(new AuthModule().provideAuth0(app)), new SharedPreferencesStorage(app))
                .saveCredentials(new Credentials("id", session, "Bearer", null, new Date(System.currentTimeMillis() + 3_600_000), "openid"));

        // The token is delivered before the home opens, and the home then registers it.
        Robolectric.buildService(SignEasyMessageService.class).create().get().onNewToken("fcm-token-1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // Polls up to 200 × 50 ms, about 10 seconds, idling the main looper each turn. If the user
        // has several devices, the last one read wins.
        String registered = null;
        for (int i = 0; i < 200 && registered == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            for (Object device : devices(email).values()) {
                registered = com.google.gson.JsonParser.parseString(device.toString()).getAsJsonObject().get("push_token").getAsString();
            }
        }
        assertEquals("fcm-token-1", registered);

        // log-out drops it (before the browser ends the tenant's session)
        TestBrowser.install();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.account_dest);
        // Idling lets the account screen's views exist before tv_logout is looked up.
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.tv_logout).performClick();
        // Polls on the same 10-second budget until the backend holds no device for the user.
        for (int i = 0; i < 200 && !devices(email).isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(devices(email).isEmpty());
    }

    /** The devices the local backend (outside the test's sandbox) keeps for the user. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> devices(String email) throws Exception {
        // The class is loaded through the system class loader, so the test reads the running
        // backend's own statics rather than a fresh copy inside the sandbox.
        Class<?> backend = ClassLoader.getSystemClassLoader().loadClass("localbackend.LocalBackend");
        Field running = backend.getDeclaredField("running");
        running.setAccessible(true);
        Field users = backend.getDeclaredField("users");
        users.setAccessible(true);
        // The static running field holds the backend instance, and its users map is keyed by
        // e-mail.
        Object user = ((Map<String, Object>) users.get(running.get(null))).get(email);
        Field devices = user.getClass().getDeclaredField("devices");
        devices.setAccessible(true);
        return (Map<String, Object>) devices.get(user);
    }
}
