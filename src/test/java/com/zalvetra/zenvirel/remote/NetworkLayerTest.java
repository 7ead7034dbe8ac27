/*
 * Tests the Retrofit layer against an OkHttp MockWebServer that is started on a local port before
 * each test and shut down after it. reply() queues one canned response for each request the client
 * makes, and takeRequest() then returns what the client actually sent, so the tests can check the
 * method, path, body and headers. FixedHeaders supplies constant header values, so those headers
 * can be compared with literal strings. The deletion test skips the network and uses a hand-built
 * SignatureService that returns a chosen status code.
 */
package com.zalvetra.zenvirel.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalvetra.zenvirel.data.repository.session.ErrorHandler;
import com.zalvetra.zenvirel.data.repository.session.HeaderProvider;
import com.zalvetra.zenvirel.model.remote.signature.SignatureDetails;
import com.zalvetra.zenvirel.model.remote.signature.SignatureUploadDetails;
import com.zalvetra.zenvirel.model.remote.signature.SignatureUploadResponse;
import com.zalvetra.zenvirel.remote.factory.CustomHttpInterceptor;
import com.zalvetra.zenvirel.remote.factory.RetrofitFactory;
import com.zalvetra.zenvirel.remote.implementation.SignatureRemoteImpl;
import com.zalvetra.zenvirel.remote.implementation.UserRemoteImpl;
import com.zalvetra.zenvirel.remote.service.UserService;
import com.zalvetra.zenvirel.model.common.BusinessException;
import com.zalvetra.zenvirel.model.remote.app_update.request.NewAccessTokenRequestBody;
import com.google.gson.Gson;
import com.zalvetra.zenvirel.remote.service.ContactsService;
import com.zalvetra.zenvirel.remote.service.SignatureService;

import io.reactivex.Single;
import kotlin.Unit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Retrofit layer against a server on this machine: the interceptor's headers, the signature
 * payload and the 204 rule of signature deletion.
 */
public class NetworkLayerTest {

    private MockWebServer server;
    private String baseUrl;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        // server.url("/") gives the base URL with a trailing slash, which Retrofit needs to
        // resolve relative paths such as v4/drawing/.
        baseUrl = server.url("/").toString();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Queues the server's next reply with the given HTTP status (204 carries no body). */
    private void reply(int status) {
        // The JSON body serves both calls: last_modified_time feeds the upload response and
        // feed.entry feeds the contacts call. A 204 is left without a body because that status
        // carries none.
        MockResponse response = new MockResponse().setResponseCode(status);
        if (status != 204) {
            response.addHeader("Content-Type", "application/json")
                    .setBody("{\"last_modified_time\":5,\"feed\":{\"entry\":[]}}");
        }
        server.enqueue(response);
    }

    private static final class FixedHeaders implements HeaderProvider {
        @Override public String getSessionToken() { return "Basic session"; }
        @Override public String getUserAgent() { return "ZenviRel-Test"; }
        @Override public String getInPersonToken(String authCode) { return "Basic " + authCode; }
    }

    private <T> T service(Class<T> type) {
        // The empty ErrorHandler relies on the interface's default methods.
        CustomHttpInterceptor interceptor = new CustomHttpInterceptor(new FixedHeaders(), new ErrorHandler() { });
        return RetrofitFactory.createNetworkClient(baseUrl, false, interceptor).create(type);
    }

    @Test
    public void uploadSendsPngDataUriWithSessionHeaders() throws Exception {
        reply(200);
        SignatureUploadDetails details = new SignatureUploadDetails();
        // The image is given as an opaque base64 string; the test checks only how it is wrapped
        // and encoded.
        details.setBase64EncodedImage("QUJD");
        details.setSignatureType("signature");

        SignatureUploadResponse response =
                new SignatureRemoteImpl(service(SignatureService.class)).uploadSignature(details).blockingGet();
        RecordedRequest seen = server.takeRequest();

        // The 5 comes from the body that reply() queued.
        assertEquals(Integer.valueOf(5), response.getLastModifiedTime());
        assertEquals("POST", seen.getMethod());
        assertEquals("/v4/drawing/", seen.getPath());
        // The image is sent as a data URI (data:image/png;base64, followed by the payload) inside
        // a form body, so ':' becomes %3A, '/' %2F, ';' %3B and ',' %2C.
        assertEquals("type=signature&signature=data%3Aimage%2Fpng%3Bbase64%2CQUJD", seen.getBody().readUtf8());
        assertEquals("Basic session", seen.getHeader("Authorization"));
        assertEquals("ZenviRel-Test", seen.getHeader("User-Agent"));
    }

    @Test
    public void requestMarkedNoAuthenticationKeepsOnlyItsOwnAuthorization() throws Exception {
        reply(200);
        // The call passes its own full URL and its own Bearer value instead of relying on the
        // session.
        service(ContactsService.class).getGoogleContacts(baseUrl + "m8/feeds", "Bearer google").blockingGet();
        RecordedRequest seen = server.takeRequest();

        // The server sees the caller's Bearer value rather than the session from FixedHeaders, and
        // no No-Authentication header, yet the User-Agent is still added.
        assertEquals("Bearer google", seen.getHeader("Authorization"));
        assertNull(seen.getHeader("No-Authentication"));
        assertEquals("ZenviRel-Test", seen.getHeader("User-Agent"));
    }

    /** A SignatureService whose deletion answers with the given HTTP status. */
    private static SignatureService deletingWith(int code) {
        // Only deleteSignature answers; the other two methods fail, so an unexpected call shows up
        // as an error.
        return new SignatureService() {
            @Override public Single<SignatureUploadResponse> uploadSignature(String type, String signature) {
                return Single.error(new UnsupportedOperationException());
            }
            @Override public Single<SignatureDetails> getSignatureDetails() {
                return Single.error(new UnsupportedOperationException());
            }
            @Override public Single<Response<Unit>> deleteSignature(String type) {
                // Response.success(code, body) lets the test choose the status without a server.
                return Single.just(Response.success(code, Unit.INSTANCE));
            }
        };
    }

    @Test
    public void deletionCountsOnlyStatus204() {
        // 204 gives true, and 200 gives false even though both are success codes.
        assertTrue(new SignatureRemoteImpl(deletingWith(204)).deleteSignature("initials").blockingGet());
        assertFalse(new SignatureRemoteImpl(deletingWith(200)).deleteSignature("initials").blockingGet());
    }

    @Test
    public void settingIsSentAsPreferencesObjectAndAcceptedOn204() throws Exception {
        // The queued 204 has no body, and updateUserSettings maps it to true.
        reply(204);
        UserRemoteImpl remote = new UserRemoteImpl(service(UserService.class), new Gson());

        assertTrue(remote.updateUserSettings("theme", "dark").blockingGet());
        RecordedRequest seen = server.takeRequest();
        assertEquals("PUT", seen.getMethod());
        assertEquals("/v4/user/preference/", seen.getPath());
        // The single key and value are wrapped in a preferences object as JSON.
        assertEquals("{\"preferences\":{\"theme\":\"dark\"}}", seen.getBody().readUtf8());
    }

    @Test
    public void tokenRefusalBecomesAccessTokenError() throws Exception {
        // A 400 on the token call comes back as a BusinessException whose error code is
        // access_token_error.
        reply(400);
        UserRemoteImpl remote = new UserRemoteImpl(service(UserService.class), new Gson());

        try {
            remote.newAccessToken(new NewAccessTokenRequestBody("device-1", "9.9")).blockingGet();
            throw new AssertionError("expected a BusinessException");
        } catch (BusinessException e) {
            assertEquals("access_token_error", e.getErrorBody().getError_code());
        }
        // The path is checked after the failure, which shows that the request did reach
        // /v4/token/.
        assertEquals("/v4/token/", server.takeRequest().getPath());
    }
}
