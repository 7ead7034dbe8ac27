/*
 * Builds the detail rows for a draft document: header, name, a fixed drafts type label, an
 * optional size, the created time under the imported-on label, then Edit, Rename and Delete
 * actions in that order. The singleton holds no state and each call returns a new list. The
 * preferences argument is not read.
 */
package app.documentdetail;

import android.content.Context;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;

import java.util.ArrayList;
import java.util.List;

import app.listitem.ActionItem;
import app.listitem.ActionType;
import app.listitem.DocumentDetailItem;
import app.listitem.HeaderItem;
import app.prefs.SecurePreferences;
import app.util.ZenviRelUtils;

public final class DraftDocumentDetails extends DocumentDetailsBuilder {

    /**
     * Single shared instance, returned by FileTypeResolver for code "2"; the private constructor
     * keeps it the only one.
     */
    public static final DraftDocumentDetails INSTANCE = new DraftDocumentDetails();

    private DraftDocumentDetails() {
    }

    @Override
    public List createDetailItems(Context context, DocumentItem documentItem, SecurePreferences encryptedSharedPreferenceManager) {
        List result = new ArrayList<>();

        {
            String label = context.getString(R.string.title_document_details);

            result.add(new HeaderItem(label, false, 0f));
        }

        {
            String label = context.getString(R.string.name);

            String name = documentItem.getName();
            // A null name becomes an empty string so the row always has a value.
            result.add(new DocumentDetailItem(label, name == null ? "" : name, false, 0.0f, 0.0f));
        }

        {
            String label = context.getString(R.string.title_type);

            String value = context.getString(R.string.drafts);

            result.add(new DocumentDetailItem(label, value, false, 0.0f, 0.0f));
        }

        {
            String fileSize = getFileSize(context, documentItem);
            // The size row is added only when getFileSize returned text, so the list has seven or
            // eight rows.
            if (fileSize != null) {
                String label = context.getString(R.string.size);

                result.add(new DocumentDetailItem(label, fileSize, false, 0.0f, 0.0f));
            }
        }

        {
            // formatTimestamp is called with true. This row is the only one built with true and a
            // nonzero last argument, the dimen_twenty dimension, which getDimension returns in
            // pixels.
            String createdTime = ZenviRelUtils.formatTimestamp(documentItem.getCreatedTime(), true);
            float f = context.getResources().getDimension(R.dimen.dimen_twenty);

            String label = context.getString(R.string.title_imported_on);

            result.add(new DocumentDetailItem(label, createdTime, true, 0.0f, f));
        }

        {
            ActionType actionType = ActionType.EDIT;

            String label = context.getString(R.string.edit);

            // Edit is the only action in this list created with true as its last argument.
            result.add(new ActionItem(actionType, label, R.drawable.ic_document_detail_action_edit, true));
        }

        {
            ActionType actionType = ActionType.RENAME;

            String label = context.getString(R.string.rename);

            result.add(new ActionItem(actionType, label, R.drawable.ic_document_detail_action_rename, false));
        }

        {
            ActionType actionType = ActionType.DELETE;

            String label = context.getString(R.string.delete);

            result.add(new ActionItem(actionType, label, R.drawable.ic_document_detail_action_delete, false));
        }

        return result;
    }
}
