/*
 * Checks the network header rules. ServiceEndpoints derives every base URL from one system
 * property, and CommonHeaderProvider builds Basic and Bearer values or fails with an HTTP status.
 * HeaderInterceptor adds client headers to a real request. The Bearer tests drive
 * CredentialsCallback through Single.create, so whatever the callback emits or errors with is what
 * the observer sees. The interceptor test sends a Retrofit call to a MockWebServer and reads back
 * the request it recorded.
 */
package app.auth.header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.auth0.android.authentication.storage.CredentialsManagerException;
import com.auth0.android.result.Credentials;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import app.network2.ApiClientFactory;
import app.network2.HeaderInterceptor;
import app.ui.AppConstants;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.HttpException;
import zenvirel.api.RoleColorApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The network layer's header rules through the project's own classes: base URLs from the one
 * server setting, the Basic and Bearer Authorization values, and the headers HeaderInterceptor
 * puts on every request (sent to a server on this machine).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkHeaderRulesTest {

    /**
     * A new server is used for each test: it is started before the test and shut down after it, so
     * queued responses and recorded requests never carry over.
     */
    private MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void everyBaseUrlComesFromTheServerSetting() {
        // This local name hides the server field. It holds the zenvirel.server property, or the
        // built-in default when the property is unset.
        String server = System.getProperty("zenvirel.server", "https://api.paperflow-api.example/");
        String expected = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        ServiceEndpoints endpoints = new ServiceEndpoints();
        assertEquals(expected, endpoints.getTransactionBaseUrl());
        assertEquals(expected, endpoints.getDocumentBaseUrl());
        assertEquals(expected, endpoints.getDocumentFieldsBaseUrl());
        assertEquals(expected, endpoints.getBaseUrl());
        assertEquals(expected, endpoints.getAttachmentBaseUrl());
    }

    @Test
    public void basicHeaderEncodesClientIdAndPlaceholder() {
        CommonHeaderProvider provider = new CommonHeaderProvider(null, null);
        String placeholder = Base64.getEncoder().encodeToString("empty_placeholder".getBytes(StandardCharsets.UTF_8));
        // The expected value is built by hand. The placeholder word is Base64-encoded and joined
        // to the client id as "abc:<encoded>", and that whole string is encoded again and put
        // behind "Basic ".
        String expected = "Basic " + Base64.getEncoder().encodeToString(("abc:" + placeholder).getBytes(StandardCharsets.UTF_8));
        provider.getBasicAuthorizationHeader("abc").test().assertValue(expected);
    }

    @Test
    public void emptyClientIdFailsWith400() {
        CommonHeaderProvider provider = new CommonHeaderProvider(null, null);
        // An empty client id yields no header: the Single ends with an HttpException whose code is
        // 400.
        TestObserver<String> observer = provider.getBasicAuthorizationHeader("").test();
        observer.assertError(HttpException.class);
        assertEquals(400, ((HttpException) observer.errors().get(0)).code());
    }

    @Test
    public void accessTokenBecomesBearerHeader() {
        CommonHeaderProvider provider = new CommonHeaderProvider(null, null);
        // Single.create hands the emitter to CredentialsCallback, and test() subscribes at once,
        // so the callback runs synchronously inside that subscription.
        TestObserver<String> observer = Single.<String>create(emitter ->
                new CredentialsCallback(provider, emitter).onSuccess(
                        new Credentials("id", "tok123", "Bearer", null, new Date(), null))).test();
        observer.assertValue("Bearer tok123");
    }

    @Test
    public void emptyAccessTokenFailsWith401() {
        CommonHeaderProvider provider = new CommonHeaderProvider(null, null);
        TestObserver<String> observer = Single.<String>create(emitter ->
                new CredentialsCallback(provider, emitter).onSuccess(
                        new Credentials("id", "", "Bearer", null, new Date(), null))).test();
        // With an empty access token the callback errors with an HttpException of code 401 instead
        // of emitting a bare "Bearer ".
        observer.assertError(HttpException.class);
        assertEquals(401, ((HttpException) observer.errors().get(0)).code());
    }

    @Test
    public void offlineCredentialsFailureEndsTheHeaderWithAnError() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Through the connectivity shadow, each network Robolectric reports is replaced by a
        // disconnected one, so the context handed to the provider sees no connection.
        for (android.net.NetworkInfo info : connectivity.getAllNetworkInfo()) {
            org.robolectric.Shadows.shadowOf(connectivity).setNetworkInfo(info.getType(), org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.DISCONNECTED, info.getType(), 0, false, android.net.NetworkInfo.State.DISCONNECTED));
        }
        // Only this test gives the provider a context, the one whose networks were just
        // disconnected.
        CommonHeaderProvider provider = new CommonHeaderProvider(null, context);
        TestObserver<String> observer = Single.<String>create(emitter ->
                new CredentialsCallback(provider, emitter).onFailure(
                        new CredentialsManagerException("An error occurred while trying to use the Refresh Token to renew the Credentials.", null))).test();
        // The credentials failure reaches the observer as the same CredentialsManagerException
        // type; it is not turned into an HttpException.
        observer.assertError(CredentialsManagerException.class);
    }

    @Test
    public void interceptorAddsClientHeadersAndKeepsTheBody() throws Exception {
        CommonHeaderProvider provider = new CommonHeaderProvider(null, null);
        // The interceptor takes its header values from the provider, and its session holder is
        // built with nulls.
        HeaderInterceptor interceptor = new HeaderInterceptor(provider, new SessionCredentialsHolder(null, null));
        // The Content-Type header lets Retrofit's converter read the body as a JSON list of two
        // strings.
        server.enqueue(new MockResponse().addHeader("Content-Type", "application/json")
                .setBody("[\"#ff0000\",\"#00ff00\"]"));
        String url = server.url("/").toString();
        RoleColorApi api = ApiClientFactory.createRetrofit(url, false, interceptor).create(RoleColorApi.class);

        List<String> colors = api.getRoleColorCodes().blockingGet();
        // takeRequest returns the request as it left the interceptor, so its headers show what the
        // interceptor added.
        RecordedRequest seen = server.takeRequest();

        assertEquals(2, colors.size());
        assertEquals("#ff0000", colors.get(0));
        // The path comes from RoleColorApi's endpoint, resolved against the server's root URL.
        assertEquals("/v5/library/template/role-color-codes", seen.getPath());
        // User-Agent is checked by containment over all its values, so other text or values
        // alongside the app's own do not fail the check.
        assertTrue(seen.getHeaders().values("User-Agent").toString().contains(AppConstants.USER_AGENT));
        assertEquals("true", seen.getHeader("X-Oauth-enabled"));
        assertEquals("2", seen.getHeader("X-Client-OS-Id"));
    }
}
