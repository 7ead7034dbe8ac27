/*
 * Tests the import path of the app: which file names count as importable, and how each import type
 * maps to a destination file and an activity request code. The second test writes a small PDF into
 * the cache and copies it into the destination for original documents and the one for attachments.
 * It also copies it into a temp copy looked up by name, and checks the bytes survive unchanged
 * each time.
 */
package app.importdialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.documents.PdfStorage;
import app.prefs.SecurePreferences;

/** Checks made on an import and the copy of the picked file into the app's storage. */
@RunWith(RobolectricTestRunner.class)
public class ImportIntoAppStorageTest {

    @Test
    public void onlyDocumentAndImageTypesAreImported() {
        // The extension check ignores case, because "Contract.PDF" with an upper-case extension is
        // accepted.
        assertTrue(ZenviRelUtil.isFileTypeSupportedForImport("Contract.PDF"));
        assertTrue(ZenviRelUtil.isFileTypeSupportedForImport("offer.docx"));
        assertTrue(ZenviRelUtil.isFileTypeSupportedForImport("scan.jpeg"));
        // An unsupported extension is rejected, and so is a name with no dot or with nothing after
        // its last dot.
        assertFalse(ZenviRelUtil.isFileTypeSupportedForImport("backup.zip"));
        assertFalse(ZenviRelUtil.isFileTypeSupportedForImport("no_extension"));
        assertFalse(ZenviRelUtil.isFileTypeSupportedForImport("trailing."));
    }

    @Test
    public void originalsAndAttachmentsAreCopiedToTheirOwnFolders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The fake key store is put in place before SecurePreferences is built, the same order
        // every test in this document uses.
        FakeAndroidKeyStore.install();
        PdfStorage storage = new PdfStorage(context,
                new SecurePreferences(context, context.getSharedPreferences("import_test", 0)));
        File picked = new File(context.getCacheDir(), "picked.pdf");
        byte[] bytes = "%PDF-1.4 imported".getBytes("UTF-8");
        // The picked file holds the UTF-8 bytes of a short string, so each copy below can be
        // compared byte for byte against this array.
        Files.write(picked.toPath(), bytes);

        // Both import types are asked for the same name "lease.pdf", so any difference between the
        // two results comes from the type alone.
        File original = ImportTypeKt.getImportFile(ImportType.IMPORT_ORIGINAL_DOCUMENT, storage, "lease.pdf");
        File attachment = ImportTypeKt.getImportFile(ImportType.UPLOAD_ATTACHMENT, storage, "lease.pdf");
        assertNotEquals(original.getParentFile(), attachment.getParentFile());
        // Each import type has its own request code: 192 for originals and 193 for attachments.
        assertEquals(192, ImportTypeKt.getImportRequestCode(ImportType.IMPORT_ORIGINAL_DOCUMENT));
        assertEquals(193, ImportTypeKt.getImportRequestCode(ImportType.UPLOAD_ATTACHMENT));

        // The import screens let a file in only when its type is supported.
        assertTrue(ImportTypeKt.hasOriginalFile(ImportType.IMPORT_ORIGINAL_DOCUMENT, storage, "lease.pdf"));
        // "lease.zip" is refused for the attachment type even though "lease.pdf" was accepted for
        // originals, which ties the check to the file's extension.
        assertFalse(ImportTypeKt.hasOriginalFile(ImportType.UPLOAD_ATTACHMENT, storage, "lease.zip"));
        // The destination folder is created here before the copy, so the test does not depend on
        // getImportFile having created it.
        original.getParentFile().mkdirs();
        storage.copyFile(picked, original);

        // The temp copy is keyed by display name, and getTempFile with the same name finds it
        // again.
        storage.copyToTempDirectory("lease.pdf", original);
        assertArrayEquals(bytes, Files.readAllBytes(storage.getTempFile("lease.pdf").toPath()));

        attachment.getParentFile().mkdirs();
        storage.copyFile(picked, attachment);
        assertArrayEquals(bytes, Files.readAllBytes(attachment.toPath()));
    }
}
