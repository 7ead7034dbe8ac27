package com.zalvetra.zenvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.zalvetra.zenvirel.documents.HomeLists;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.model.remote.user.UserDetails;
import com.zalvetra.zenvirel.remote.TestBackend;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import app.base.ErrorHandler;
import app.resource.Resource;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One session from the sign-in to the next start: a user signed in from the launcher's button
 * (the older host) or through the Auth0 host starts the app again, lands on the home, and both the
 * current remote and the older web-service client send that session. Right after the Auth0 sign-in,
 * the signature that the account saved elsewhere is in the app's signature file.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionAcrossStartsTest {

    /** Starts the app again: the launcher goes to the home; returns the launcher. */
    private static LaunchActivity startAgain() throws Exception {
        // the screens started so far are behind us
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        TestSession.waitFor(launcher, HomeActivity.class);
        return launcher;
    }

    /** The account as the current remote reads it with the stored session. */
    private static String accountThroughTheCurrentRemote(LaunchActivity launcher) throws Exception {
        AtomicReference<Object> read = new AtomicReference<>();
        launcher.emailVerificationViewModel.setUserDetailsListener(new ErrorHandler.Callback2() {
            @Override public void onDone() { }
            @Override public void onItem(Resource resource) { read.set(resource.getData()); }
            @Override public void writeTo(Resource resource) { read.set(resource.getData()); }
        });
        launcher.emailVerificationViewModel.fetchUserDetails();
        for (int i = 0; i < 200 && read.get() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return read.get() instanceof UserDetails ? ((UserDetails) read.get()).getEmail() : String.valueOf(read.get());
    }

    /** The upgrade housekeeping as the lists run it: it renews the older token once; returns whether it did. */
    private static boolean upgradeHousekeeping() throws Exception {
        android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        if (prefs.getInt("APP_VERSION_CODE_SHARED_PREFERENCES", 0) >= 140600000) {
            return false;
        }
        String before = prefs.getString("access_token", "");
        new OnUpgradeReciever().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        for (int i = 0; i < 200 && before.equals(prefs.getString("access_token", "")); i++) {
            Thread.sleep(50);
        }
        return !before.equals(prefs.getString("access_token", ""));
    }

    @Test
    public void aSignInFromTheLaunchersButtonHoldsAtTheNextStart() throws Exception {
        FakeAndroidKeyStore.install();
        String email = "ls" + UUID.randomUUID().toString().substring(0, 6) + "@example.org";
        TestBackend.register(email, ZenviRelUtil.toSHA256String(ZenviRelUtil.getEncodedParam("Secret-123")), "Cy", "Ng");
        String confirm = "{\"email\":\"" + email + "\",\"code\":\"" + TestSession.mailedCode(email) + "\"}";
        new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("zenvirel.server") + "v4/user/verify")
                .put(RequestBody.create(confirm, MediaType.get("application/json"))).build()).execute().close();

        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        launcher.findViewById(R.id.login_send).performClick();
        LoginRegisterActivity host = Robolectric.buildActivity(LoginRegisterActivity.class,
                Shadows.shadowOf(launcher).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        View page = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof SignUpOrLoginFragment && f.isResumed()) page = f.requireView();
        }
        ((EditText) page.findViewById(R.id.register_email_input)).setText(email);
        ((EditText) page.findViewById(R.id.register_password_input)).setText("Secret-123");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        page.findViewById(R.id.tv_sign_in_sign_up).performClick();
        TestSession.waitFor(host, HomeActivity.class);

        launcher = startAgain();
        // the user that the lists and uploads file documents under, and the current remote's reading
        assertEquals(email, launcher.securePreferences.getUserEmail());
        assertEquals(email, accountThroughTheCurrentRemote(launcher));

        // once the upgrade housekeeping has renewed the token, every client sends the new one
        assertTrue(upgradeHousekeeping());
        assertEquals(email, accountThroughTheCurrentRemote(launcher));
        assertEquals(204, WebserviceManager.getWebserviceManager().v4SendReferralInvitations(java.util.Collections.singletonList(
                new com.zalvetra.zenvirel.model.RequestSignatureAdapterModel("Ann Lee", "ann@example.org")), null, "join").getStatusLine().getStatusCode());
    }

    @Test
    public void aSignInThroughTheAuth0HostHoldsAtTheNextStart() throws Exception {
        String email = "au" + UUID.randomUUID().toString().substring(0, 6) + "@example.org";
        TestSession.signIn(email, "Secret-123");
        // A signature that the account saved from another device comes down with the sync that the sign-in started
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HomeLists.call(HomeLists.tokenFor(email, "Secret-123"), "POST", "v4/drawing", new FormBody.Builder().add("type", "signature")
                .add("signature", "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)).build());
        TestSession.syncSignatures();
        File signature = RuntimeEnvironment.getApplication().getFileStreamPath(email + ".png");
        assertTrue("no signature file", signature.exists());
        assertEquals(30, BitmapFactory.decodeFile(signature.getPath()).getWidth());

        LaunchActivity launcher = startAgain();
        // after the upgrade housekeeping as the lists run it, the current remote and the
        // web-service client's calls (signature sync, decline) go out with the same session
        upgradeHousekeeping();
        assertEquals(email, accountThroughTheCurrentRemote(launcher));
        assertEquals(200, WebserviceManager.getWebserviceManager()
                .getSignatureDrawingFromServer(RuntimeEnvironment.getApplication()).getStatusLine().getStatusCode());
    }
}
