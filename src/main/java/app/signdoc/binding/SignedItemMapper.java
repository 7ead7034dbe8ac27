/*
 * Turns a remote SignedFile into a SignedItem for the file listing through the shared instance.
 * Id, creation and modification times become strings, and each time is passed both raw and
 * formatted. The title is the file name without its extension. A null file gives null.
 */
package app.signdoc.binding;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.remote.document.SignedFile;
import com.zalvetra.zenvirel.presentation.model.file_listing.SignedItem;

import app.documents.FileUtilsKt;
import app.util.ZenviRelUtils;

public final class SignedItemMapper {
    public static final SignedItemMapper instance = new SignedItemMapper();
    private SignedItemMapper() {
    }

    public final SignedItem toSignedItem(SignedFile file) {
        if (file != null) {
            String str = String.valueOf(file.getId());
            String createdAt = String.valueOf(file.getCreatedTime());
            String modifiedAt = String.valueOf(file.getLastModifiedTime());
            // formatTimestamp is called with true for both the created and the modified time.
            String DocumentFileUtils = ZenviRelUtils.formatTimestamp(createdAt, true);
            String str4 = ZenviRelUtils.formatTimestamp(modifiedAt, true);
            String str8 = FileUtilsKt.stripExtension(file.getName());
            // Code "1" is the type PdfFragmentFactory maps to SignedSignFragment, so this item
            // opens the signed-document fragment.
            String doc_type = "1";
            return new SignedItem(-1, str, file.getName(), doc_type, createdAt, modifiedAt,
                    "",  "",
                    DocumentFileUtils, str4, str8, R.drawable.ic_signed, 6, null, file.getChecksum(),
                    "",
                    null, null, null, false, false, false, false, null, null, null, null);
        }
        return null;
    }
}
