package com.zalvetra.zenvirel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.auth0.android.provider.WebAuthProvider;
import com.google.android.gms.common.internal.zzah;
import com.google.android.gms.common.wrappers.Wrappers;
import com.google.gson.JsonObject;
import com.zalvetra.zenvirel.authentication.LoginRegisterActivity;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.ui.AppConfig;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A user of the local backend's tenant who signs in through the app's own Auth0 host, under the
 * real application: what the device lacks (its key store, a browser that sends the hosted page)
 * is supplied here, the rest is the app's own sign-in.
 */
public final class TestSession {

    private static final OkHttpClient BROWSER = new OkHttpClient.Builder().followRedirects(false).build();

    private TestSession() {
    }

    /** Signs up on the tenant with a confirmed address, logs in through the host; returns the host. */
    public static LoginRegisterActivity signIn(String email, String password) throws Exception {
        FakeAndroidKeyStore.install();
        TestBrowser.install();
        JsonObject signUp = new JsonObject();
        signUp.addProperty("client_id", AppConfig.getInstance().getClientId());
        signUp.addProperty("email", email);
        signUp.addProperty("password", password);
        signUp.addProperty("connection", AppConfig.getInstance().getDatabaseName());
        send("POST", AppConfig.getInstance().getApiBaseUrl() + "dbconnections/signup", signUp);
        JsonObject confirm = new JsonObject();
        confirm.addProperty("email", email);
        confirm.addProperty("code", mailedCode(email));
        send("PUT", System.getProperty("zenvirel.server") + "v4/user/verify", confirm);

        LoginRegisterActivity host = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        host.findViewById(R.id.tv_already_use_signeasy).performClick();
        Uri authorize = Shadows.shadowOf(host).getNextStartedActivity().getParcelableExtra("com.auth0.android.EXTRA_AUTHORIZE_URI");
        FormBody.Builder form = new FormBody.Builder();
        for (String name : authorize.getQueryParameterNames()) {
            form.add(name, authorize.getQueryParameter(name));
        }
        form.add("username", email).add("password", password);
        String redirect;
        try (Response page = BROWSER.newCall(new Request.Builder().url(authorize.buildUpon().clearQuery().build().toString())
                .post(form.build()).build()).execute()) {
            redirect = page.header("Location");
        }
        WebAuthProvider.resume(new Intent(Intent.ACTION_VIEW, Uri.parse(redirect)));
        waitFor(host, HomeActivity.class);
        return host;
    }

    /**
     * Play services keeps, for the whole JVM, the PackageManager of the first application that
     * asked it anything and the manifest version it read through it. Every Robolectric test has its
     * own application, so an earlier test's would answer the launcher's Play services check.
     */
    public static void forgetEarlierTestsPlayServicesLookups() throws Exception {
        Field wrappers = Wrappers.class.getDeclaredField("zza");
        Field packageManager = Wrappers.class.getDeclaredField("zzb");
        Field versionRead = zzah.class.getDeclaredField("zzb");
        wrappers.setAccessible(true);
        packageManager.setAccessible(true);
        versionRead.setAccessible(true);
        packageManager.set(wrappers.get(null), null);
        versionRead.setBoolean(null, false);
    }

    /**
     * Material's SnackbarManager is a process-wide singleton: a snackbar that an earlier test left
     * showing would hold back a test's snackbar until it is dismissed.
     */
    public static void forgetEarlierTestsSnackbars() throws Exception {
        Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    /**
     * The billing lifecycle is one per process (with the products it loaded), and here every test
     * runs in one: an earlier test's is dropped before the test's application starts (the test loads it lazily), as a new
     * process would not have it.
     */
    public static void forgetEarlierTestsBillingClient() {
        com.zalvetra.zenvirel.iab.billing.BillingClientLifecycle.setInstance(null);
    }

    /** Runs the main looper until the activity has started the given screen (20 s at most). */
    public static Intent waitFor(Activity activity, Class<?> screen) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
            if (next != null && next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** Runs the signature syncs that the app has started, as the device would, each to its end; other started services are passed over. */
    public static void syncSignatures() throws InterruptedException {
        Intent started;
        while ((started = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (!SignatureSyncService.class.getName().equals(started.getComponent().getClassName())) continue;
            SignatureSyncService sync = Robolectric.buildService(SignatureSyncService.class, started).create().startCommand(0, 1).get();
            long end = System.currentTimeMillis() + 20_000;
            while (!Shadows.shadowOf(sync).isStoppedBySelf()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("the signature sync did not end");
                Thread.sleep(20);
            }
        }
    }

    private static void send(String method, String url, JsonObject body) throws Exception {
        Request request = new Request.Builder().url(url).method(method, RequestBody.create(body.toString(), MediaType.get("application/json"))).build();
        try (Response response = BROWSER.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new AssertionError(method + " " + url + ": " + response.code());
            }
        }
    }

    /** The code of the last verification mail, as the local backend (outside the test's sandbox) keeps it. */
    @SuppressWarnings("unchecked")
    public static String mailedCode(String email) throws Exception {
        Class<?> backend = ClassLoader.getSystemClassLoader().loadClass("localbackend.LocalBackend");
        Field running = backend.getDeclaredField("running");
        running.setAccessible(true);
        Field codes = backend.getDeclaredField("codes");
        codes.setAccessible(true);
        return ((Map<String, String>) codes.get(running.get(null))).get("code-for:" + email);
    }
}
