/*
 * Builds the fixed item list for draft documents: a header item with the title, draft icon and
 * date text, then details-and-activity, edit, rename and delete actions in that order. Only the
 * header reads the document, so every draft yields the same actions.
 */
package app.documentactions;

import android.content.Context;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;

import java.util.ArrayList;
import java.util.List;

import documentdetail.items.ActionItem;
import documentdetail.items.DetailItem;
import documentdetail.items.DocumentAction;
import kotlin.jvm.internal.Intrinsics;

public final class DraftActionProvider implements ActionProvider {
    public static final DraftActionProvider instance = new DraftActionProvider();

    private DraftActionProvider() {}

    @Override
    public List<Object> buildActions(Context context, DocumentItem document, String currentUser) {
        // All three arguments are checked for null up front, so a null fails before any resource
        // string is loaded.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(document, "document");
        Intrinsics.checkNotNullParameter(currentUser, "currentUser");

        List<Object> items = new ArrayList<>();

        // A null title or date text becomes an empty string, so the header item never receives
        // null for them.
        String title = document.getTitle();
        if (title == null) title = "";
        String dateText = document.getDateText();
        if (dateText == null) dateText = "";
        items.add(new DetailItem(title, R.drawable.ic_draft, dateText, null, 8, null));

        // Each action follows one pattern: pick the enum value, load its label from resources,
        // assert the label is non-null, then append an ActionItem with its icon.
        DocumentAction action = DocumentAction.DETAILS_AND_ACTIVITY;
        String label = context.getString(R.string.title_document_details_and_activity);
        Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.stri…ent_details_and_activity)");
        items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_activity, false, 8, null));

        action = DocumentAction.EDIT;
        label = context.getString(R.string.edit);
        Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.edit)");
        // EDIT is the only item here built with the four-argument constructor and true as its
        // flag.
        items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_edit, true));

        action = DocumentAction.RENAME;
        label = context.getString(R.string.rename);
        Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.rename)");
        items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_rename, false, 8, null));

        action = DocumentAction.DELETE;
        label = context.getString(R.string.delete);
        Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.delete)");
        items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_delete, false, 8, null));

        // The result always holds five entries: one header and four actions.
        return items;
    }
}
