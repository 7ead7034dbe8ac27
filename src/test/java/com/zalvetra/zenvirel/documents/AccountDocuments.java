/*
 * Seeds the local backend over HTTP so a test account has documents in every list. It then runs
 * the app's sync service and reads the app database to see when the rows have arrived.
 * signedInHome signs a new user in, and fill creates the data using a bearer token obtained with
 * basic credentials. sync starts FetchFilesService and polls the counts until each table in TABLES
 * holds what SYNCED expects, or until 20 seconds pass. All requests share one OkHttpClient and go
 * to the base URL in the zenvirel.server system property.
 */
package com.zalvetra.zenvirel.documents;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.TestSession;
import com.zalvetra.zenvirel.authentication.LoginRegisterActivity;
import com.zalvetra.zenvirel.file_service.FetchFilesService;
import com.zalvetra.zenvirel.remote.TestBackend;

import java.util.Arrays;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Puts two documents of each kind on the local backend for an account, through its HTTP API:
 * originals, templates, drafts, requests waiting for others, requests from another account
 * waiting for this one, and signed documents.
 */
public final class AccountDocuments {

    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * A small hand-written PDF whose page tree declares two pages. It is the content of every file
     * this class uploads.
     */
    private static final byte[] PDF = ("%PDF-1.4\n1 0 obj <</Type /Catalog /Pages 2 0 R>> endobj\n"
            + "2 0 obj <</Type /Pages /Kids [3 0 R 4 0 R] /Count 2>> endobj\n3 0 obj <</Type /Page /Parent 2 0 R>> endobj\n"
            + "4 0 obj <</Type /Page /Parent 2 0 R>> endobj\ntrailer <</Root 1 0 R>>\n%%EOF\n").getBytes();

    public static final String PASSWORD = "Secret#123";
    /** The tables of the originals, templates, drafts, requests waiting for others and for me, and signed documents. */
    public static final String[] TABLES = {"zenvirel_original_document", "zenvirel_template_document", "zenvirel_draft_document",
            "zenvirel_waiting_for_others", "zenvirel_needs_your_signature", "zenvirel_completed_document_V2"};
    /**
     * The expected row count for each entry of TABLES, in the same order. fill creates two of each
     * kind.
     */
    public static final int[] SYNCED = {2, 2, 2, 2, 2, 2};

    private AccountDocuments() {
    }

    /** The account (already signed up) gets two of each kind; returns the other account's e-mail. */
    public static String fill(String email, String password) throws Exception {
        String token = token(email, password);
        String otherEmail = "sender-" + UUID.randomUUID() + "@example.org";
        // The second account sends the requests that wait on this one, so it must exist before the
        // loop.
        String other = TestBackend.register(otherEmail, PASSWORD, "Ola", "Sender");
        for (int i = 1; i <= 2; i++) {
            long original = upload(token, "lease " + i + ".pdf", "original");
            upload(token, "nda " + i + ".pdf", "template");
            transaction(token, original, "draft " + i + ".pdf", "draft", "self", null);
            transaction(token, original, "offer " + i + ".pdf", "pending", "rs", "signer-" + i + "@example.org");
            // A signed document is a self transaction created as a draft and then signed with an
            // empty JSON body. Each pass of the loop adds one original, template, draft, pending
            // request, signed document and incoming request.
            long self = transaction(token, original, "signed " + i + ".pdf", "draft", "self", null);
            send(token, "POST", "api/v1/transactions/" + self + "/sign", new JsonObject());
            // The incoming request uses the other account's token and its own upload, with this
            // account's e-mail as the signer.
            transaction(other, upload(other, "invoice " + i + ".pdf", "original"), "invoice " + i + ".pdf", "pending", "rs", email);
        }
        return otherEmail;
    }

    /** Signs a fresh user up and in, fills the account and returns the intent of the home that the sign-in starts. */
    public static Intent signedInHome(String prefix) throws Exception {
        String email = prefix + "-" + UUID.randomUUID() + "@example.org";
        // Signing in comes first, because fill needs the account to exist in order to get its
        // token.
        LoginRegisterActivity host = TestSession.signIn(email, PASSWORD);
        fill(email, PASSWORD);
        return TestSession.waitFor(host, HomeActivity.class);
    }

    /** Runs the document sync that the intent asks for until every list table holds the account's two rows. */
    public static int[] sync(Intent intent) throws InterruptedException {
        // The service is started once, with start id 1. The loop then drains the main looper and
        // rereads the counts every 100 ms, and stops once they equal SYNCED or after 20 seconds.
        // The counts are returned either way.
        Robolectric.buildService(FetchFilesService.class, intent).create().startCommand(0, 1);
        int[] counts = new int[TABLES.length];
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !Arrays.equals(SYNCED, counts); Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
            counts = counts();
        }
        return counts;
    }

    /** Rows in each list table (none before the database is made). */
    private static int[] counts() {
        int[] counts = new int[TABLES.length];
        String path = RuntimeEnvironment.getApplication().getDatabasePath("ZenviRel.db").getPath();
        // Opening the database read-only throws while the file is missing, and a query on a table
        // not yet made throws as well. Both cases land in the catch and read as all zeros, which
        // sync treats as not yet synced.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY)) {
            for (int i = 0; i < TABLES.length; i++) {
                try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + TABLES[i], null)) {
                    counts[i] = c.moveToFirst() ? c.getInt(0) : 0;
                }
            }
        } catch (RuntimeException notYetMade) {
            return new int[TABLES.length];
        }
        return counts;
    }

    private static String token(String email, String password) throws Exception {
        // The base URL and the path are joined with no separator, so the property must end with a
        // slash. The token endpoint takes basic credentials with an empty POST body and answers
        // JSON carrying access_token.
        Request request = new Request.Builder().url(System.getProperty("zenvirel.server") + "v4/token")
                .header("Authorization", Credentials.basic(email, password)).post(RequestBody.create(new byte[0])).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("access_token").getAsString();
        }
    }

    private static long upload(String token, String name, String type) throws Exception {
        JsonObject announce = new JsonObject();
        announce.addProperty("name", name);
        announce.addProperty("type", type);
        // An upload takes three calls. Announcing the name and type returns an id and an
        // upload_url. The PDF bytes are then PUT to that URL without the bearer header, and a
        // failed PUT fails the test. Finally, a PATCH with process_upload is sent for that id.
        JsonObject upload = send(token, "POST", "api/v1/documents", announce).getAsJsonObject();
        try (Response put = HTTP.newCall(new Request.Builder().url(upload.get("upload_url").getAsString())
                .put(RequestBody.create(PDF, MediaType.get("application/pdf"))).build()).execute()) {
            if (!put.isSuccessful()) {
                throw new AssertionError("upload: " + put.code());
            }
        }
        JsonObject process = new JsonObject();
        process.addProperty("process_upload", true);
        send(token, "PATCH", "api/v1/documents/" + upload.get("id").getAsLong(), process);
        return upload.get("id").getAsLong();
    }

    private static long transaction(String token, long fileId, String name, String state, String type, String signer) throws Exception {
        JsonObject body = new JsonObject();
        JsonArray documents = new JsonArray();
        JsonObject document = new JsonObject();
        document.addProperty("file_id", fileId);
        documents.add(document);
        body.add("documents", documents);
        body.addProperty("name", name);
        body.addProperty("state", state);
        body.addProperty("type", type);
        JsonArray signers = new JsonArray();
        if (signer != null) {
            JsonObject s = new JsonObject();
            s.addProperty("email", signer);
            s.addProperty("name", "Sam Signer");
            signers.add(s);
        }
        body.add("signers", signers);
        return send(token, "POST", "api/v1/transactions", body).getAsJsonObject().get("id").getAsLong();
    }

    private static com.google.gson.JsonElement send(String token, String method, String path, JsonObject body) throws Exception {
        Request request = new Request.Builder().url(System.getProperty("zenvirel.server") + path).header("Authorization", "Bearer " + token)
                .method(method, RequestBody.create(body.toString(), MediaType.get("application/json"))).build();
        try (Response response = HTTP.newCall(request).execute()) {
            String text = response.body().string();
            if (!response.isSuccessful()) {
                throw new AssertionError(method + " " + path + ": " + response.code() + " " + text);
            }
            // Any status other than success fails the test with the method, path, code and body.
            // An empty success body reads as an empty JSON object, so callers can still call
            // getAsJsonObject on it.
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
        }
    }
}
