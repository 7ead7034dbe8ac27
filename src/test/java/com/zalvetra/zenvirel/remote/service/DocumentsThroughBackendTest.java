/*
 * Drives the app's FilesService against a live test backend, using fresh accounts for each test
 * and asserting raw HTTP status codes. Each Session pairs one account's token with its own service
 * client, so a call made through owner or signer carries that account's credentials. The first
 * test chains the steps through the ids they return: the original's id feeds the signature
 * request, and its pending id then keys the signer's lookup, finalize, the signed-copy match, the
 * status check, the download and the late decline. The second test checks reminders on an unknown
 * id, on a third party's request and on the sender's own request.
 */
package com.zalvetra.zenvirel.remote.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zalvetra.zenvirel.model.remote.document.FileDetails;
import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails;
import com.zalvetra.zenvirel.model.remote.document.PendingFilesList;
import com.zalvetra.zenvirel.model.remote.document.SignedFileDetails;
import com.zalvetra.zenvirel.model.remote.document.SignedFilesList;
import com.zalvetra.zenvirel.model.remote.document.rs.RsServerResponse;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.RecipientInfo;
import com.zalvetra.zenvirel.model.remote.document.rs.request.original.RsRequestBody;
import com.zalvetra.zenvirel.remote.TestBackend;
import com.zalvetra.zenvirel.remote.factory.RemoteUtils;
import com.zalvetra.zenvirel.util.Base64EncodeUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import kotlin.Unit;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * An owner uploads an original and asks another user to sign it; the signer finds the request,
 * signs and sends the signed file back (finalize); the owner then finds the signed copy. All
 * through the app's FilesService and the backend, with the status codes FilesRemoteImpl checks.
 */
public class DocumentsThroughBackendTest {

    /**
     * TemporaryFolder gives each test a fresh directory, removed afterwards, so the fixed names
     * pdf() uses cannot clash between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * One registered account, with a service client built from its encoded token, so every call
     * through files is made as this account.
     */
    private static final class Session {
        final String email;
        final String token;
        final FilesService files;

        Session(String email, String token) {
            this.email = email;
            this.token = token;
            this.files = TestBackend.client(Base64EncodeUtils.encodeToken(token)).create(FilesService.class);
        }

        /**
         * Re-encodes the same token for the endpoints whose signatures take the authorization
         * value as an explicit argument, such as finalize and download.
         */
        String authorization() {
            return Base64EncodeUtils.encodeToken(token);
        }
    }

    private static Session register(String first, String last) {
        // Six characters of a random UUID keep addresses unique across runs against the same
        // backend, so registration does not collide; "Cy" becomes "cy" plus those six characters.
        String email = first.toLowerCase() + UUID.randomUUID().toString().substring(0, 6) + "@example.org";
        String token = TestBackend.register(email, "secret1", first, last);
        return new Session(email, token);
    }

    /**
     * The text lands on a PDF comment line, so two files differ in their bytes, which lets the
     * download check tell the signed file from the original; ISO-8859-1 writes each character as
     * one byte.
     */
    private File pdf(String name, String text) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), ("%PDF-1.4\n1 0 obj << /Type /Page >> endobj\n% " + text + "\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1));
        return file;
    }

    /**
     * Reads its arguments as alternating key, value pairs; an odd count throws
     * ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its later value.
     */
    private static Map<String, RequestBody> parts(String... keyValues) {
        Map<String, RequestBody> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put(keyValues[i], RemoteUtils.INSTANCE.createStringPart(keyValues[i + 1]));
        return map;
    }

    @Test
    public void ownerFindsTheSignedCopyAfterTheSignerSigns() throws Exception {
        Session owner = register("Ann", "Lee");
        Session signer = register("Bo", "Ek");

        // upload an original: FilesRemoteImpl takes only 201 as accepted
        File original = pdf("contract.pdf", "unsigned");
        Response<FileDetails> uploaded = owner.files.uploadOriginalDocument(
                RemoteUtils.INSTANCE.createFileMultiPart("file", original),
                new HashMap<>(parts("name", "contract.pdf", "size", String.valueOf(original.length())))).blockingGet();
        assertEquals(201, uploaded.code());
        // The id arrives as a string, but the signature request needs a long, so a non-numeric id
        // fails below with NumberFormatException.
        String originalId = uploaded.body().getId();
        assertEquals("contract.pdf", uploaded.body().getName());

        // request a signature on it: 201 with the new request's id
        RsRequestBody request = new RsRequestBody("please sign", 0, Long.parseLong(originalId),
                Collections.singletonList(new RecipientInfo(signer.email, "Bo", "Ek")), Collections.emptyList());
        Response<RsServerResponse> created = owner.files.createRequestSignature(request).blockingGet();
        assertEquals(201, created.code());
        // The pending id ties every later step together, from the signer's lookup through to the
        // decline.
        String pendingId = created.body().getPending_file_id();

        // the signer finds it waiting for them
        PendingFilesList waiting = signer.files.getPendingFiles(1).blockingGet();
        // Only page 1 of the signer's pending list is scanned, so a request listed on a later page
        // fails the assertNotNull; if several entries match, the last one wins.
        PendingFileDetails asked = null;
        for (PendingFileDetails p : waiting.getFileInfos()) if (pendingId.equals(p.getId())) asked = p;
        assertNotNull("the signer does not see the request", asked);
        // The flag comes back as an int, and 1 marks the request as waiting on this account.
        assertEquals(1, asked.isNeedsYourAction());
        assertEquals(signer.email, asked.getRecipientList().get(0).getEmail());

        // the signer signs: finalize with the signed file, 201
        File signedFile = pdf("signed.pdf", "signed by Bo");
        Map<String, RequestBody> details = new HashMap<>(parts("last_modified_time", "0", "platform", "android"));
        // Finalize goes through the signer's client and authorization, so the signature is made as
        // the recipient and not as the owner.
        Response<ResponseBody> finalized = signer.files.uploadPendingDocument(signer.authorization(), pendingId,
                RemoteUtils.INSTANCE.createFileMultiPart("file", signedFile), new HashMap<>(details)).blockingGet();
        assertEquals(201, finalized.code());

        // the owner finds the signed copy, made from that request, with the signed bytes
        SignedFilesList signed = owner.files.getSignedFiles(1).blockingGet();
        // A signed copy is matched through its embedded pending file, and the null check skips
        // signed entries that carry none.
        SignedFileDetails copy = null;
        for (SignedFileDetails s : signed.getFileInfos()) {
            if (s.getPendingFile() != null && pendingId.equals(s.getPendingFile().getId())) copy = s;
        }
        assertNotNull("no signed copy for the request", copy);
        assertEquals("contract.pdf", copy.getName());
        // Besides a signed copy existing, the request itself must report "complete" once it has
        // been finalized.
        assertEquals("complete", owner.files.getPendingFileForId(pendingId).blockingGet().body().getStatus());
        // "signed" picks the signed store, and the id is the copy's own id, not the pending id.
        Response<ResponseBody> download = owner.files.downloadDocument(owner.authorization(), "signed",
                String.valueOf(copy.getId()), "android", "1.0", null).blockingGet();
        assertEquals(200, download.code());
        // The byte-for-byte match shows that the backend serves exactly what the signer uploaded;
        // the comment line in each file tells the original apart.
        assertArrayEquals(Files.readAllBytes(signedFile.toPath()), download.body().bytes());
        assertNotNull(download.headers().get("X-last-modified-time"));

        // a completed request can no longer be declined: 409, which FilesRemoteImpl maps to doc_locked
        Response<Unit> declined = signer.files.declinePendingDocumentRequest(pendingId, "too late").blockingGet();
        assertEquals(409, declined.code());
    }

    @Test
    public void remindOnAnUnknownRequestIsNotSent() {
        Session owner = register("Cy", "Ng");
        // FilesRemoteImpl counts the reminder as sent only on 204 (or 401)
        Response<Unit> reminded = owner.files.remindForPendingDocument("987654321").blockingGet();
        assertEquals(404, reminded.code());
        // A 404 is neither of the two codes counted as sent, so the reminder counts as not sent.
        assertFalse(reminded.code() == 204 || reminded.code() == 401);

        // someone else's request can't be reminded either, while its owner's reminder goes out
        Session other = register("Di", "Oz");
        Session signer = register("Ed", "Po");
        try {
            File original = pdf("offer.pdf", "offer");
            String id = other.files.uploadOriginalDocument(RemoteUtils.INSTANCE.createFileMultiPart("file", original),
                    new HashMap<>(parts("name", "offer.pdf", "size", "1"))).blockingGet().body().getId();
            String pendingId = other.files.createRequestSignature(new RsRequestBody("", 0, Long.parseLong(id),
                    Collections.singletonList(new RecipientInfo(signer.email, "Ed", "Po")), Collections.emptyList()))
                    .blockingGet().body().getPending_file_id();
            // This account is neither the sender nor the signer, and the backend answers 404, as
            // it does for an unknown id.
            assertEquals(404, owner.files.remindForPendingDocument(pendingId).blockingGet().code());
            // The sender's own reminder must return 204, the code that counts as sent.
            assertTrue(other.files.remindForPendingDocument(pendingId).blockingGet().code() == 204);
        } catch (Exception e) {
            // Checked exceptions from pdf() are wrapped so they still fail the test, while the
            // method declares no throws clause.
            throw new AssertionError(e);
        }
    }
}
