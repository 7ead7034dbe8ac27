/*
 * Checks DocumentDetailFragment.renameRequest as a plain function of an OriginalItem and the typed
 * name, with no Android runtime.
 */
package com.zalvetra.zenvirel.document_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameReimportRequest;
import com.zalvetra.zenvirel.presentation.model.file_listing.OriginalItem;

import org.junit.Test;

/**
 * Renaming from the details screen: the new name is trimmed and keeps the ".pdf" of the old one,
 * the type goes as its name; blank or unchanged names send nothing.
 */
public class DocumentDetailRenameTest {

    /**
     * Builds an item of type "0" whose name fills both name arguments. The other arguments are
     * fixed.
     */
    private static OriginalItem original(String name) {
        return new OriginalItem(1L, "f1", name, "0", "1700000000", "1700000100", "1.2", "3",
                "today", "today", name, 0, 2);
    }

    @Test
    public void renameKeepsPdfExtensionAndSkipsBlankOrUnchangedNames() {
        // "  Rent " trims to "Rent" and gains ".pdf". "Rent.pdf" becomes both the new file name
        // and the request object's name, the old name stays "Lease.pdf", and type "0" goes as
        // "original".
        RenameReimportRequest request = DocumentDetailFragment.renameRequest(original("Lease.pdf"), "  Rent ");
        assertEquals("Rent.pdf", request.getNewFileName());
        assertEquals("Lease.pdf", request.getOldFileName());
        assertEquals("Rent.pdf", request.getRenameRequestObject().getName());
        assertEquals("original", request.getFileType());

        OriginalItem template = new OriginalItem(2L, "t1", "Form.pdf", "7", "1700000000", "1700000100", "1.2", "3",
                "today", "today", "Form.pdf", 0, 2);
        // Type "7" goes as "template", and "Intake" becomes "Intake.pdf".
        RenameReimportRequest templateRequest = DocumentDetailFragment.renameRequest(template, "Intake");
        assertEquals("Intake.pdf", templateRequest.getNewFileName());
        assertEquals("template", templateRequest.getFileType());

        // Both calls give null: the spaces trim to nothing, and "Lease" plus ".pdf" equals the old
        // name.
        assertNull(DocumentDetailFragment.renameRequest(original("Lease.pdf"), "   "));
        assertNull(DocumentDetailFragment.renameRequest(original("Lease.pdf"), "Lease"));
    }
}
