/*
 * Base for the per-type builders that turn a DocumentItem into the ordered rows of a details
 * screen. Subclasses implement createDetailItems and call the shared getFileSize to decide whether
 * a size row appears.
 */
package app.documentdetail;

import android.content.Context;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;

import java.util.List;

import app.prefs.SecurePreferences;

public abstract class DocumentDetailsBuilder {

    public abstract List createDetailItems(Context context, DocumentItem documentItem, SecurePreferences encryptedSharedPreferenceManager);

    /**
     * Returns null when the item's size is null or empty, which callers use to drop the size row.
     * Otherwise it appends a space and the file_size_in_mb string, then, for a nonzero page count,
     * wraps that text in the number_of_pages plural. Example: size "1.2" with page count "5"
     * yields "1.2 " plus the size string, formatted into the plural for quantity 5 with that text
     * and 5; page count "x" parses to 0 and leaves the size text alone.
     */
    public final String getFileSize(Context context, DocumentItem documentItem) {
        String fileSize = null;

        String profile_document_path = documentItem.getFileSize();
        int pageCount = 0;

        if(profile_document_path != null && !(profile_document_path.length() == 0)) {

            String pageCountString = documentItem.getPageCount();
            if ((pageCountString != null)) {
                pageCount = parsePageCount(pageCountString);
            }
            StringBuilder fileSizeBuilder = new StringBuilder();
            fileSizeBuilder.append(profile_document_path);
            fileSizeBuilder.append(" ");
            fileSizeBuilder.append(context.getString(R.string.file_size_in_mb));
            fileSize = String.valueOf(fileSizeBuilder.toString());

            if (pageCount != 0) {
                String pagesText = context.getResources().getQuantityString(R.plurals.number_of_pages, pageCount, new Object[]{fileSize, Integer.valueOf(pageCount)});

                fileSize = String.valueOf(pagesText);
            }

        }
        return fileSize;
    }

    /**
     * Any parse failure, such as "12a" or a value beyond int range, is swallowed and yields 0, the
     * same as an empty string, so the page text is dropped instead of the call failing.
     */
    private final int parsePageCount(String pageCountString) {
        int pageCountInt = 0;

        if (pageCountString == null || pageCountString.length() == 0) {
            return 0;
        }

        try {
            pageCountInt = Integer.parseInt(pageCountString);
        } catch (Exception e) {
        }
        return pageCountInt;
    }
}
