/*
 * Builds the detail rows for an original document: header, name, an original type label, optional
 * size, created time, then sign-yourself, in-person, request-signature, rename and delete actions.
 * The first five rows follow the same steps as DraftDocumentDetails; only the type label and the
 * action set differ. Returned by FileTypeResolver for code "0", it keeps no state and ignores the
 * preferences argument.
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

public final class OriginalDocumentDetails extends DocumentDetailsBuilder {

    public final static OriginalDocumentDetails INSTANCE = new OriginalDocumentDetails();

    private OriginalDocumentDetails() {
    }

    @Override
    public List createDetailItems(Context context, final DocumentItem documentItem, SecurePreferences encryptedSharedPreferenceManager) {
        ArrayList result = new ArrayList();

        {
            String headerLabel = context.getString(R.string.title_document_details);

            result.add(new HeaderItem(headerLabel, false, 0.0f));
        }

        {
            String nameLabel = context.getString(R.string.name);

            String name = documentItem.getName();
            // A null name becomes an empty string so the row always has a value.
            result.add(new DocumentDetailItem(nameLabel, name == null ? "" : name, false, 0.0f, 0.0f));
        }

        {
            String typeLabel = context.getString(R.string.title_type);

            String typeValue = context.getString(R.string.original);

            result.add(new DocumentDetailItem(typeLabel, typeValue, false, 0.0f, 0.0f));
        }

        {
            String fileSize = getFileSize(context, documentItem);
            // When no size is available the row is skipped, giving nine or ten rows in all.
            if (fileSize != null) {
                String sizeLabel = context.getString(R.string.size);
                result.add(new DocumentDetailItem(sizeLabel, fileSize, false, 0.0f, 0.0f));
            }
        }

        {
            String createdTime = ZenviRelUtils.formatTimestamp(documentItem.getCreatedTime(), true);
            // The created-time row alone gets true and the dimen_twenty dimension in pixels as its
            // last two arguments.
            float f = context.getResources().getDimension(R.dimen.dimen_twenty);

            String importedOnLabel = context.getString(R.string.title_imported_on);

            result.add(new DocumentDetailItem(importedOnLabel, createdTime, true, 0.0f, f));
        }

        {
            ActionType type = ActionType.SIGN_YOURSELF_ORIGINAL;

            String label = context.getString(R.string.self_signature);

            result.add(new ActionItem(type, label, R.drawable.ic_document_detail_action_sign_yourself, false));
        }

        {
            ActionType type = ActionType.SIGN_IN_PERSON_ORIGINAL;

            String label = context.getString(R.string.you_others_in_person);

            result.add(new ActionItem(type, label, R.drawable.ic_document_detail_action_sign_in_person, false));
        }

        {
            ActionType type = ActionType.REQUEST_SIGNATURE_ORIGINAL;

            String label = context.getString(R.string.title_send_for_signature);

            // Request-signature is the only action in this list created with true as its last
            // argument.
            result.add(new ActionItem(type, label, R.drawable.ic_document_detail_action_request_signature, true));
        }

        {
            // Rename and Delete come after the signing actions and are built exactly as in
            // DraftDocumentDetails.
            ActionType type = ActionType.RENAME;

            String label = context.getString(R.string.rename);

            result.add(new ActionItem(type, label, R.drawable.ic_document_detail_action_rename, false));
        }

        {
            ActionType type = ActionType.DELETE;

            String label = context.getString(R.string.delete);

            result.add(new ActionItem(type, label, R.drawable.ic_document_detail_action_delete, false));
        }

        return result;
    }
}
