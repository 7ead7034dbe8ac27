/*
 * Builds the fixed item list for original documents: a header with the title, original icon and
 * date, then details-and-activity, three signing actions, rename and delete. Nothing beyond the
 * header text depends on the document, so every original document yields the same seven items in
 * the same order.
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

public final class OriginalActionProvider implements ActionProvider {
    public static final OriginalActionProvider instance = new OriginalActionProvider();

    private OriginalActionProvider() {}

    @Override
    public List<Object> buildActions(Context context, DocumentItem document, String currentUser) {
        // Null arguments fail here, before any item is created or any string resource is read.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(document, "document");
        Intrinsics.checkNotNullParameter(currentUser, "currentUser");

        List<Object> items = new ArrayList<>();

        // Missing title or date text is replaced by an empty string before the header item is
        // built.
        String title = document.getTitle();
        if (title == null) title = "";
        String dateText = document.getDateText();
        if (dateText == null) dateText = "";
        items.add(new DetailItem(title, R.drawable.ic_original, dateText, null, 8, null));

        // Details-and-activity always comes right after the header, ahead of the signing actions.
        DocumentAction action = DocumentAction.DETAILS_AND_ACTIVITY;
        String label = context.getString(R.string.title_document_details_and_activity);
        Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.stri…ent_details_and_activity)");
        items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_activity, false, 8, null));

        // The three signing routes follow in a fixed order: sign it yourself, sign in person, then
        // send for signature.
        action = DocumentAction.SIGN_YOURSELF_ORIGINAL;
        label = context.getString(R.string.self_signature);
        Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.self_signature)");
        items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_sign_yourself, false, 8, null));

        action = DocumentAction.SIGN_IN_PERSON_ORIGINAL;
        label = context.getString(R.string.title_sign_in_person);
        Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.title_sign_in_person)");
        items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_sign_in_person, false, 8, null));

        // REQUEST_SIGNATURE_ORIGINAL alone uses the four-argument constructor with true; every
        // other action here passes false.
        action = DocumentAction.REQUEST_SIGNATURE_ORIGINAL;
        label = context.getString(R.string.title_send_for_signature);
        Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.stri…title_send_for_signature)");
        items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_request_signature, true));

        action = DocumentAction.RENAME;
        label = context.getString(R.string.rename);
        Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.rename)");
        items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_rename, false, 8, null));

        action = DocumentAction.DELETE;
        label = context.getString(R.string.delete);
        Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.delete)");
        items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_delete, false, 8, null));

        // A new list is built on each call, so changing the returned list does not affect later
        // calls.
        return items;
    }
}
