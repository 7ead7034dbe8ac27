package com.zalvetra.zenvirel.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Single;
import kotlin.Unit;
import retrofit2.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Retrofit layer against a server on this machine: the interceptor's headers, the signature
 * payload and the 204 rule of signature deletion.
 */
public class NetworkLayerTest {

    private HttpServer server;
    private final Map<String, String> seen = new ConcurrentHashMap<>();
    private String baseUrl;
    /** HTTP status of the server's next replies. */
    private volatile int status = 200;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            seen.put("path", exchange.getRequestURI().toString());
            seen.put("method", exchange.getRequestMethod());
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth != null) seen.put("Authorization", auth);
            String agent = exchange.getRequestHeaders().getFirst("User-Agent");
            if (agent != null) seen.put("User-Agent", agent);
            String marker = exchange.getRequestHeaders().getFirst("No-Authentication");
            if (marker != null) seen.put("No-Authentication", marker);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) body.write(buf, 0, n);
            }
            seen.put("body", new String(body.toByteArray(), StandardCharsets.UTF_8));
            byte[] reply = "{\"last_modified_time\":5,\"feed\":{\"entry\":[]}}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            if (status == 204) {
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static final class FixedHeaders implements HeaderProvider {
        @Override public String getSessionToken() { return "Basic session"; }
        @Override public String getUserAgent() { return "ZenviRel-Test"; }
        @Override public String getInPersonToken(String authCode) { return "Basic " + authCode; }
    }

    private <T> T service(Class<T> type) {
        CustomHttpInterceptor interceptor = new CustomHttpInterceptor(new FixedHeaders(), new ErrorHandler() { });
        return RetrofitFactory.createNetworkClient(baseUrl, false, interceptor).create(type);
    }

    @Test
    public void uploadSendsPngDataUriWithSessionHeaders() {
        SignatureUploadDetails details = new SignatureUploadDetails();
        details.setBase64EncodedImage("QUJD");
        details.setSignatureType("signature");

        SignatureUploadResponse response =
                new SignatureRemoteImpl(service(SignatureService.class)).uploadSignature(details).blockingGet();

        assertEquals(Integer.valueOf(5), response.getLastModifiedTime());
        assertEquals("POST", seen.get("method"));
        assertEquals("/v4/drawing/", seen.get("path"));
        assertEquals("type=signature&signature=data%3Aimage%2Fpng%3Bbase64%2CQUJD", seen.get("body"));
        assertEquals("Basic session", seen.get("Authorization"));
        assertEquals("ZenviRel-Test", seen.get("User-Agent"));
    }

    @Test
    public void requestMarkedNoAuthenticationKeepsOnlyItsOwnAuthorization() {
        service(ContactsService.class).getGoogleContacts(baseUrl + "m8/feeds", "Bearer google").blockingGet();

        assertEquals("Bearer google", seen.get("Authorization"));
        assertNull(seen.get("No-Authentication"));
        assertEquals("ZenviRel-Test", seen.get("User-Agent"));
    }

    /** A SignatureService whose deletion answers with the given HTTP status. */
    private static SignatureService deletingWith(int code) {
        return new SignatureService() {
            @Override public Single<SignatureUploadResponse> uploadSignature(String type, String signature) {
                return Single.error(new UnsupportedOperationException());
            }
            @Override public Single<SignatureDetails> getSignatureDetails() {
                return Single.error(new UnsupportedOperationException());
            }
            @Override public Single<Response<Unit>> deleteSignature(String type) {
                return Single.just(Response.success(code, Unit.INSTANCE));
            }
        };
    }

    @Test
    public void deletionCountsOnlyStatus204() {
        assertTrue(new SignatureRemoteImpl(deletingWith(204)).deleteSignature("initials").blockingGet());
        assertFalse(new SignatureRemoteImpl(deletingWith(200)).deleteSignature("initials").blockingGet());
    }

    @Test
    public void settingIsSentAsPreferencesObjectAndAcceptedOn204() {
        status = 204;
        UserRemoteImpl remote = new UserRemoteImpl(service(UserService.class), new Gson());

        assertTrue(remote.updateUserSettings("theme", "dark").blockingGet());
        assertEquals("PUT", seen.get("method"));
        assertEquals("/v4/user/preference/", seen.get("path"));
        assertEquals("{\"preferences\":{\"theme\":\"dark\"}}", seen.get("body"));
    }

    @Test
    public void tokenRefusalBecomesAccessTokenError() {
        status = 400;
        UserRemoteImpl remote = new UserRemoteImpl(service(UserService.class), new Gson());

        try {
            remote.newAccessToken(new NewAccessTokenRequestBody("device-1", "9.9")).blockingGet();
            throw new AssertionError("expected a BusinessException");
        } catch (BusinessException e) {
            assertEquals("access_token_error", e.getErrorBody().getError_code());
        }
        assertEquals("/v4/token/", seen.get("path"));
    }
}
