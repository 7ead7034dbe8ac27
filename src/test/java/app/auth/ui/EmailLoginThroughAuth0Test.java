package app.auth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.auth0.android.provider.WebAuthProvider;
import com.google.gson.JsonObject;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.authentication.LoginRegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.UUID;

import app.prefs.SecurePreferences;
import app.ui.AppConfig;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Log in with e-mail and password: the onboarding's "Log in" opens Auth0's hosted page of the
 * app's tenant (the local backend, from the zenvirel.server setting), the browser sends the e-mail
 * and password, and the host takes the redirect through to a stored session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Auth0LoginTestApp.class)
public class EmailLoginThroughAuth0Test {

    private final OkHttpClient browser = new OkHttpClient.Builder().followRedirects(false).build();
    private Auth0LoginTestApp app;

    @Before
    public void setUp() throws Exception {
        com.zalvetra.zenvirel.FakeAndroidKeyStore.install();
        app = (Auth0LoginTestApp) RuntimeEnvironment.getApplication();
        app.securePreferences = new SecurePreferences(app, app.prefs());
        // A browser for Auth0's hosted page.
        com.zalvetra.zenvirel.TestBrowser.install();
    }

    @Test
    public void emailAndPasswordOnTheHostedPageEndInAStoredSession() throws Exception {
        String email = "lee" + UUID.randomUUID().toString().substring(0, 6) + "@example.org";
        LoginRegisterActivity activity = logInUnconfirmed(email);

        assertTrue(app.credentialsManager().hasValidCredentials());
        assertEquals(email, app.securePreferences.getUserEmail());
        assertEquals("email", app.prefs().getString("source", null));
        // The new account has not confirmed its address: the code screen follows.
        assertFalse(app.prefs().getBoolean("PREFS_IS_EMAIL_VERIFIED", true));
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof VerifyEmailFragment);
    }

    @Test
    public void editEmailOnTheCodeScreenLeavesOnlyTheFilledInForm() throws Exception {
        String email = "lee" + UUID.randomUUID().toString().substring(0, 6) + "@example.org";
        LoginRegisterActivity activity = logInUnconfirmed(email);

        activity.findViewById(R.id.tv_edit_email).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Fragment form = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(form instanceof SignupFragment);
        assertEquals(email, ((android.widget.TextView) form.requireView().findViewById(R.id.et_login_email)).getText().toString());

        // The code screen of the signed-out address does not come back under the form.
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(0, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof VerifyEmailFragment).count());
    }

    /** Logs in on the hosted page with a new, unconfirmed account; returns the host on its code screen. */
    private LoginRegisterActivity logInUnconfirmed(String email) throws Exception {
        signUp(email, "Secret-123");

        LoginRegisterActivity activity = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.tv_already_use_signeasy).performClick();
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        Uri authorize = opened.getParcelableExtra("com.auth0.android.EXTRA_AUTHORIZE_URI");
        assertNotNull("the hosted log-in page was not opened", authorize);
        assertEquals(AppConfig.getInstance().getDatabaseName(), authorize.getQueryParameter("connection"));

        // A wrong password stays on the page; the right one goes back to the app with a code.
        assertEquals(401, submit(authorize, email, "wrong").code());
        String redirect;
        try (Response page = submit(authorize, email, "Secret-123")) {
            assertEquals(302, page.code());
            redirect = page.header("Location");
        }
        assertTrue(WebAuthProvider.resume(new Intent(Intent.ACTION_VIEW, Uri.parse(redirect))));

        long end = System.currentTimeMillis() + 20_000;
        while (!app.prefs().contains("source") && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** An account in the tenant's e-mail database. */
    private void signUp(String email, String password) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("client_id", AppConfig.getInstance().getClientId());
        body.addProperty("email", email);
        body.addProperty("password", password);
        body.addProperty("connection", AppConfig.getInstance().getDatabaseName());
        Request request = new Request.Builder().url(AppConfig.getInstance().getApiBaseUrl() + "dbconnections/signup")
                .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build();
        try (Response response = browser.newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }

    /** What the browser sends from the hosted page: the request's fields with the e-mail and password. */
    private Response submit(Uri authorize, String email, String password) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (String name : authorize.getQueryParameterNames()) {
            form.add(name, authorize.getQueryParameter(name));
        }
        form.add("username", email).add("password", password);
        Request request = new Request.Builder().url(authorize.buildUpon().clearQuery().build().toString()).post(form.build()).build();
        return browser.newCall(request).execute();
    }
}
