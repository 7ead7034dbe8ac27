/*
 * Runs FileRepository against a MockWebServer whose dispatcher records each request body under
 * "METHOD path". It answers four fixed routes, with an empty body for anything else. The real
 * DocumentRemoteClient sits on a Retrofit client aimed at that server with fixed header and
 * endpoint sources. The files cache is a dynamic proxy that answers getDocumentDetails with
 * cacheVerdict and logs every other call into cached. DocumentFileManager and LocalFileManager use
 * real storage under key-store-backed SecurePreferences that hold the user's address.
 */
package app.document;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.model.common.BusinessException;
import com.zalvetra.zenvirel.model.remote.document.DeviceInfo;
import com.zalvetra.zenvirel.model.remote.document.FileDetails;
import com.zalvetra.zenvirel.model.remote.document.FileDownloadRequest;
import com.zalvetra.zenvirel.model.remote.document.FileUploadDetails;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.documents.DocumentFileManager;
import app.file.storage.LocalFileManager;
import app.files.DocumentRemoteClient;
import app.network.DocumentApi;
import app.prefs.SecurePreferences;
import io.reactivex.Completable;
import io.reactivex.Single;
import kotlin.Pair;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import app.auth.header.BannerTextSource;
import app.auth.header.HeaderSource;
import zenvirel.api.FileApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Importing a document: FileRepository gzips the user's file, uploads it through the document
 * service on this machine (pre-signed URL, bytes, confirmation) and records the server's id in the
 * files cache; a name the cache rejects never reaches the server. Opening an original downloads
 * it into the user's folder the viewer reads and records it in the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class FileRepositoryTest {

    /**
     * The bytes served for the download, compared later with the saved file.
     */
    private static final String LEASE = "%PDF-1.4 lease";
    private MockWebServer server;
    /**
     * A concurrent map, because the dispatcher runs on server threads while the test thread reads
     * it. A repeat of the same method and path overwrites the earlier body.
     */
    private final Map<String, byte[]> received = new ConcurrentHashMap<>();
    /**
     * One entry per cache call other than the name check, holding the method name and its argument
     * array.
     */
    private final List<Object[]> cached = new ArrayList<>();
    /**
     * The name check's answer: first whether the name is accepted, second the error code reported
     * on rejection.
     */
    private Pair cacheVerdict = new Pair(true, "");
    private FileRepository repository;
    private File rawFile;
    private DocumentFileManager files;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // No trailing slash here; Retrofit's baseUrl adds one below.
        final String base = "http://" + server.getHostName() + ":" + server.getPort();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The key uses the encoded path only, so query strings do not change the route.
                String key = request.getMethod() + " " + request.getRequestUrl().encodedPath();
                received.put(key, request.getBody().readByteArray());
                String reply;
                if (key.equals("GET /docs/api/v1/documents/77")) {
                    // document_url points back at this server, so the download's second request is
                    // recorded too.
                    reply = "{\"id\":77,\"name\":\"lease.pdf\",\"document_url\":\"" + base + "/blob/77\"}";
                } else if (key.equals("GET /blob/77")) {
                    reply = LEASE;
                } else if (key.equals("POST /docs/api/v1/documents")) {
                    // upload_url and the PUT method route the byte upload to /bucket/512.
                    reply = "{\"id\":512,\"upload_url\":\"" + base + "/bucket/512\",\"upload_method\":\"PUT\"}";
                } else if (key.equals("PATCH /docs/api/v1/documents/512")) {
                    // The confirmation returns the id as the string "512", while the create reply
                    // gave the number 512.
                    reply = "{\"id\":\"512\",\"name\":\"contract.pdf\"}";
                } else {
                    reply = "";
                }
                // Every reply is labelled JSON, including the blob bytes and empty replies.
                return new MockResponse().addHeader("Content-Type", "application/json").setBody(reply);
            }
        });

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(base + "/")
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        HeaderSource token = new HeaderSource() {
            @Override public String getUserAgent() { return "key"; }
            @Override public Single<String> getAuthorizationHeader() { return Single.just("Bearer session"); }
            @Override public Single<String> getBasicAuthorizationHeader(String bannerKey) { return Single.just("Bearer " + bannerKey); }
        };
        // The document base ends in /docs, which matches the /docs/api/v1 routes in the
        // dispatcher.
        BannerTextSource endpoints = new BannerTextSource() {
            @Override public String getTransactionBaseUrl() { return base + "/tx"; }
            @Override public String getDocumentBaseUrl() { return base + "/docs"; }
            @Override public String getDocumentFieldsBaseUrl() { return base + "/fields"; }
            @Override public String getBaseUrl() { return base; }
            @Override public String getAttachmentBaseUrl() { return "key"; }
        };
        DocumentRemoteClient remote = new DocumentRemoteClient(retrofit.create(FileApi.class),
                retrofit.create(zenvirel.api.DocumentApi.class), new Gson(), token, endpoints);

        Context context = RuntimeEnvironment.getApplication();
        FakeAndroidKeyStore.install();
        // A preferences file of its own keeps this test's stored address apart from other tests.
        SharedPreferences prefs = context.getSharedPreferences("file_repository_test", 0);
        SecurePreferences secure = new SecurePreferences(context, prefs);
        // The same address is set on the download request, so both name the same user's folder.
        secure.setUserEmail("me@b.example");
        files = new DocumentFileManager(context, secure);
        LocalFileManager storage = new LocalFileManager(files);

        // The files cache records what it is asked to store; its name check answers cacheVerdict.
        DocumentApi cache = (DocumentApi) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {DocumentApi.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getDocumentDetails")) {
                        // Only the name check returns the verdict, and it is not logged in cached.
                        return Single.just(cacheVerdict);
                    }
                    cached.add(new Object[] {method.getName(), args});
                    // Completable methods complete at once; any other return type gets null.
                    return method.getReturnType() == Completable.class ? Completable.complete() : null;
                });
        repository = new FileRepository(remote, cache, storage, null);

        // The raw file's content is 17 bytes: "%PDF-1.4" is 8, the space 1 and "contract" 8, which
        // matches the size set in upload.
        rawFile = new File(context.getCacheDir(), "contract.pdf");
        Files.write(rawFile.toPath(), "%PDF-1.4 contract".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The raw file serves as both the raw and the user file; type "0" is also used to find the
     * stored copy.
     */
    private FileUploadDetails upload() {
        FileUploadDetails details = new FileUploadDetails();
        details.setRawFile(rawFile);
        details.setUserFile(rawFile);
        details.setUserFileName("contract.pdf");
        details.setUserFileExtension("pdf");
        details.setMimeType("application/pdf");
        details.setFileType("0");
        details.setFileSize("17");
        return details;
    }

    @Test
    public void uploadSendsTheFileAndCachesTheServerId() throws Exception {
        FileUploadDetails details = upload();
        // A copy is placed in the viewer's folder beforehand so the test can check that it
        // survives the upload.
        File storedCopy = files.getDocumentFile("0", null, "contract.pdf");
        Files.write(storedCopy.toPath(), Files.readAllBytes(rawFile.toPath()));

        FileDetails uploaded = (FileDetails) repository.uploadOriginalDocument(details, new DeviceInfo("dev", "1.0", "android"))
                .blockingGet();

        // The create request names the file, and the PUT carries the raw file's bytes unchanged.
        assertTrue(new String(received.get("POST /docs/api/v1/documents"), StandardCharsets.UTF_8).contains("contract.pdf"));
        assertArrayEquals(Files.readAllBytes(rawFile.toPath()), received.get("PUT /bucket/512"));
        // The PATCH to the new id confirms the upload.
        assertTrue(received.containsKey("PATCH /docs/api/v1/documents/512"));
        assertEquals("512", uploaded.getId());
        // The cache receives the server's id with the size and type of the local upload.
        assertEquals(1, cached.size());
        assertEquals("uploadFile", cached.get(0)[0]);
        // The second argument of the uploadFile call is the FileDetails being cached.
        FileDetails stored = (FileDetails) ((Object[]) cached.get(0)[1])[1];
        assertEquals("512", stored.getId());
        assertEquals("17", stored.getFileSize());
        assertEquals("0", stored.getFileType());
        // The gzip made for the upload is removed; the stored copy of a pdf stays for the viewer.
        assertTrue(details.isZippedFile());
        assertFalse(new File(rawFile.getAbsolutePath() + ".gz").exists());
        assertTrue(storedCopy.exists());
    }

    @Test
    public void downloadedOriginalIsSavedWhereTheViewerReadsIt() throws Exception {
        FileDownloadRequest request = new FileDownloadRequest();
        request.setFileId("77");
        request.setFileType("0");
        request.setUserFileTypeName("original");
        request.setUserFileName("lease.pdf");
        request.setFileNameToSave("lease.pdf");
        request.setUserEmail("me@b.example");

        // blockingLast waits for the download's final emission before the file is read.
        repository.prepareDownload(request).blockingLast();

        File saved = files.getDocumentFile("0", null, "lease.pdf");
        assertEquals(LEASE, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        assertEquals(1, cached.size());
        assertEquals("downloadFile", cached.get(0)[0]);
    }

    @Test
    public void nameTheCacheRejectsFailsWithoutCallingTheServer() {
        // The cache rejects the name and supplies the code that must surface in the error.
        cacheVerdict = new Pair(false, "filename_exists");

        try {
            repository.uploadOriginalDocument(upload(), new DeviceInfo("dev", "1.0", "android")).blockingGet();
            // Reached only if no BusinessException is thrown.
            fail("a rejected name must fail");
        } catch (BusinessException e) {
            assertEquals("filename_exists", e.getErrorBody().getError_code());
        }
        // Neither the server nor the cache log saw anything, so the rejection happens before any
        // request.
        assertTrue(received.isEmpty());
        assertTrue(cached.isEmpty());
    }
}
