/*
 * Checks the copy action of the details screen through DocumentDetailFragment.copyToStorage and a
 * real DocumentFileManager. With nothing stored, the call returns null. Once the document's file
 * exists, each call writes a byte-for-byte copy with the next free name into the root folder of
 * type "0" and leaves the stored file unchanged.
 */
package com.zalvetra.zenvirel.document_detail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.presentation.model.file_listing.OriginalItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.documents.DocumentFileManager;
import app.prefs.SecurePreferences;

/**
 * Copy from the details screen: the stored file goes into the originals storage under a new,
 * free name with the same content; a document that is not on the device gives no copy.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentDetailCopyTest {

    @Test
    public void copyPutsANewlyNamedCopyInStorageAndNeedsTheStoredFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The fake keystore is installed before SecurePreferences is built. The e-mail is set
        // before the file manager is made from those preferences.
        FakeAndroidKeyStore.install();
        SecurePreferences preferences = new SecurePreferences(context, context.getSharedPreferences("detail_copy_test", 0));
        preferences.setUserEmail("ann@example.org");
        DocumentFileManager files = new DocumentFileManager(context, preferences);
        OriginalItem lease = new OriginalItem(1L, "f1", "Lease.pdf", "0", "1700000000", "1700000100", "1.2", "3",
                "today", "today", "Lease.pdf", 0, 2);

        // No file has been written for the document yet, so there is nothing to copy and the
        // result is null.
        assertNull(DocumentDetailFragment.copyToStorage(files, lease));

        byte[] content = "%PDF-1.4 lease".getBytes("UTF-8");
        File stored = files.getDocumentFile("0", lease.getDocumentId(), lease.getFileName());
        Files.write(stored.toPath(), content);

        // Two calls in a row show the naming. The first copy takes "Lease copy.pdf", and because
        // that file now exists, the second gets "Lease copy 2.pdf".
        File first = DocumentDetailFragment.copyToStorage(files, lease);
        File second = DocumentDetailFragment.copyToStorage(files, lease);
        assertEquals("Lease copy.pdf", first.getName());
        assertEquals("Lease copy 2.pdf", second.getName());
        assertEquals(new File(files.getDocumentTypeRoot("0")), first.getParentFile());
        assertArrayEquals(content, Files.readAllBytes(first.toPath()));
        assertArrayEquals(content, Files.readAllBytes(stored.toPath()));
    }
}
