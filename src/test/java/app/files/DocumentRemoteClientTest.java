/*
 * Runs DocumentRemoteClient against a MockWebServer, using Retrofit built on the server's address
 * and fixed sources for headers and URLs, then reads back what the client sent and how it parsed
 * each reply. Each test queues one reply before calling the client. takeRequest then returns the
 * recorded request, so its path and Authorization header can be compared. The /tx prefix in the
 * recorded paths shows that the requests go to the transactions base from BannerTextSource, not to
 * the bare Retrofit base.
 */
package app.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.zalvetra.zenvirel.model.common.BusinessException;
import com.zalvetra.zenvirel.model.remote.document.rs.SignersResponse;
import com.zalvetra.zenvirel.model.remote.document.rs.TransactionResponse;

import io.reactivex.Single;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import app.auth.header.BannerTextSource;
import app.auth.header.HeaderSource;
import zenvirel.api.DocumentApi;
import zenvirel.api.FileApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * DocumentRemoteClient's transaction calls against a server on this machine: the URL built from
 * the transactions base, the session token, the signer order and the 401 error mapping.
 */
public class DocumentRemoteClientTest {

    private MockWebServer server;
    private DocumentRemoteClient client;

    @Before
    public void start() throws Exception {
        server = new MockWebServer();
        // start() binds a local port, and the base string below is built from it, so the base can
        // only be built after starting.
        server.start();
        final String base = "http://" + server.getHostName() + ":" + server.getPort();
        // A slash is appended because Retrofit rejects a base URL whose path does not end in '/'.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(base + "/")
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // getAuthorizationHeader yields "Bearer session", the value the tests expect in the
        // Authorization header.
        HeaderSource token = new HeaderSource() {
            @Override public String getUserAgent() { return "key"; }
            @Override public Single<String> getAuthorizationHeader() { return Single.just("Bearer session"); }
            @Override public Single<String> getBasicAuthorizationHeader(String bannerKey) { return Single.just("Bearer " + bannerKey); }
        };
        BannerTextSource endpoints = new BannerTextSource() {
            // The transactions base carries a /tx path, so a recorded path that starts with /tx
            // shows this base was used.
            @Override public String getTransactionBaseUrl() { return base + "/tx"; }
            @Override public String getDocumentBaseUrl() { return base + "/docs"; }
            @Override public String getDocumentFieldsBaseUrl() { return base + "/fields"; }
            @Override public String getBaseUrl() { return base; }
            @Override public String getAttachmentBaseUrl() { return "key"; }
        };
        // Both API interfaces come from the same Retrofit instance, so every call lands on this
        // server.
        client = new DocumentRemoteClient(retrofit.create(FileApi.class), retrofit.create(DocumentApi.class),
                new Gson(), token, endpoints);
    }

    @After
    public void stop() throws Exception {
        // Shutting the server down after each test frees its port.
        server.shutdown();
    }

    /** Queues the server's next JSON reply with the given HTTP status. */
    private void reply(int status, String body) {
        server.enqueue(new MockResponse().setResponseCode(status)
                .addHeader("Content-Type", "application/json").setBody(body));
    }

    @Test
    public void transactionComesBackWithSignersInSigningOrder() throws Exception {
        reply(200, "{\"id\":7,\"name\":\"lease\",\"state\":\"pending\",\"type\":\"rs\",\"document_url\":\"u\","
                + "\"cancellation_message\":\"\",\"created_time\":\"1\",\"updated_time\":\"2\",\"is_deleted\":0,\"signers\":["
                + "{\"email\":\"second@x.test\",\"signer_order\":2},"
                + "{\"email\":\"first@x.test\",\"signer_order\":1}]}");

        // blockingGet waits for the Single and rethrows its error if the call fails.
        TransactionResponse response = client.getTransaction(7L).blockingGet();

        // takeRequest returns the request the server received; one reply was queued, so exactly
        // one request is read.
        RecordedRequest request = server.takeRequest();
        assertEquals("/tx/api/v1/transactions/7", request.getPath());
        assertEquals("Bearer session", request.getHeader("Authorization"));
        // The server listed order 2 first, so order 1 at index 0 shows the client sorts the
        // signers by signer_order.
        SignersResponse first = response.getSigners().get(0);
        assertEquals("first@x.test", first.getEmail());
        assertEquals("second@x.test", response.getSigners().get(1).getEmail());
    }

    @Test
    public void unauthorizedTransactionCarriesTheServerErrorCode() {
        // The 401 body carries error_code and message, which the client places in a
        // BusinessException's error body.
        reply(401, "{\"error_code\":\"invalid_credentials\",\"message\":\"token expired\"}");

        try {
            // The catch needs no throws clause, so BusinessException is unchecked, and blockingGet
            // rethrows it as is.
            client.getTransaction(9L).blockingGet();
            // This line is reached only if the call returned instead of throwing.
            fail("a 401 must fail");
        } catch (BusinessException e) {
            assertEquals("invalid_credentials", e.getErrorBody().getError_code());
            assertEquals("token expired", e.getErrorBody().getMessage());
        }
    }

    @Test
    public void transactionByIdIsFetchedFromTheTransactionsHost() throws Exception {
        // A shorter body; fields missing from it stay unset, and the id and state still parse.
        reply(200, "{\"id\":42,\"name\":\"nda\",\"state\":\"complete\"}");

        // The id is passed as a string and appears unchanged at the end of the recorded path.
        TransactionResponse response = client.getRsTransaction("42").blockingGet();

        RecordedRequest request = server.takeRequest();
        assertEquals("/tx/api/v1/transactions/42", request.getPath());
        assertEquals("Bearer session", request.getHeader("Authorization"));
        assertEquals(42L, response.getId());
    }
}
