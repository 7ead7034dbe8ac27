/*
 * Checks ZenviRelUtil.getUriFromFile against the app's file provider. A file written under the
 * app's files directory gets a content URI whose authority is the package name plus a fixed
 * suffix. Querying that URI through the content resolver then returns its display name and byte
 * size. A file in a JUnit temporary folder, outside the provider's paths, makes the call throw
 * IllegalArgumentException.
 */
package com.zalvetra.zenvirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's file provider as the app shares a document with other apps: the content URI it hands
 * out answers with the document's name and size; a file outside the shared paths gets
 * no URI.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedFileProviderTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards. It lies outside the
     * app's directories.
     */
    @Rule
    public TemporaryFolder outside = new TemporaryFolder();

    @Test
    public void aSharedDocumentAnswersWithItsNameAndSize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File folder = new File(context.getFilesDir(), "u1/Signed_documents");
        // mkdirs returns false if the folder already exists, so this also checks that the test
        // starts from an empty files directory.
        assertTrue(folder.mkdirs());
        // US-ASCII gives one byte per character: 15 bytes, which the SIZE column must report.
        byte[] pdf = "%PDF-1.4 signed".getBytes(StandardCharsets.US_ASCII);
        // The space in the name checks that the display name comes back unchanged.
        File document = new File(folder, "lease signed.pdf");
        Files.write(document.toPath(), pdf);

        Uri uri = ZenviRelUtil.getUriFromFile(context, document);
        assertEquals("content", uri.getScheme());
        assertEquals(context.getPackageName() + ".com.zalvetra.zenvirel.provider", uri.getAuthority());

        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("lease signed.pdf", cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            // SIZE is the byte length written above, 15.
            assertEquals(pdf.length, cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void aFileOutsideTheSharedPathsGetsNoUri() throws Exception {
        File stray = outside.newFile("stray.pdf");
        try {
            // Expected to throw before any URI is returned, so reaching fail means the path was
            // accepted.
            ZenviRelUtil.getUriFromFile(RuntimeEnvironment.getApplication(), stray);
            fail("a file outside the provider's paths must not be shared");
        } catch (IllegalArgumentException expected) {
            // FileProvider refuses paths its configuration does not cover.
        }
    }
}
