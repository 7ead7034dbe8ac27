/*
 * Builds the item list for signed documents: a header whose icon depends on the item's type, then
 * details-and-activity, email, reimport, rename and delete actions. iconFor is the only step that
 * looks at the document's concrete type, so the action list itself never varies.
 */
package app.documentactions;

import android.content.Context;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.SignedItem;

import java.util.ArrayList;
import java.util.List;

import documentdetail.items.ActionItem;
import documentdetail.items.DetailItem;
import documentdetail.items.DocumentAction;
import kotlin.jvm.internal.Intrinsics;

public final class SignedActionProvider implements ActionProvider {
    public static final SignedActionProvider instance = new SignedActionProvider();

    private SignedActionProvider() {}

    /**
     * Picks the header icon: the envelope variant only when the document is a SignedItem whose
     * isEnvelope() is true.
     */
    private final int iconFor(DocumentItem document) {
        // The instanceof test runs before the cast, so any other DocumentItem subtype gets the
        // plain signed icon rather than failing the cast.
        return (document instanceof SignedItem && ((SignedItem) document).isEnvelope())
                ? R.drawable.ic_signed_envelope
                : R.drawable.ic_signed;
    }

    @Override
    public List<Object> buildActions(Context context, DocumentItem document, String currentUser) {
        // Null arguments fail here, before any resource string is read.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(document, "document");
        Intrinsics.checkNotNullParameter(currentUser, "currentUser");

        List<Object> items = new ArrayList<>();

        // A missing title or date text is replaced by an empty string before the header is built.
        String title = document.getTitle();
        if (title == null) title = "";
        int icon = iconFor(document);
        String dateText = document.getDateText();
        if (dateText == null) dateText = "";
        items.add(new DetailItem(title, icon, dateText, null, 8, null));

        DocumentAction action = DocumentAction.DETAILS_AND_ACTIVITY;
        String label = context.getString(R.string.title_document_details_and_activity);
        Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.stri…ent_details_and_activity)");
        items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_activity, false, 8, null));

        // Email sits right after details-and-activity and before reimport in the fixed order.
        action = DocumentAction.EMAIL;
        label = context.getString(R.string.email);
        Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.email)");
        items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_email, false, 8, null));

        action = DocumentAction.REIMPORT;
        label = context.getString(R.string.reimport);
        Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.reimport)");
        // REIMPORT is the only action here built with the four-argument constructor and true.
        items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_reimport, true));

        action = DocumentAction.RENAME;
        label = context.getString(R.string.rename);
        Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.rename)");
        items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_rename, false, 8, null));

        action = DocumentAction.DELETE;
        label = context.getString(R.string.delete);
        Intrinsics.checkNotNullExpressionValue(label, "context.getString(R.string.delete)");
        items.add(new ActionItem(action, label, R.drawable.ic_document_detail_action_delete, false, 8, null));

        // Six entries in all: the header plus five actions, always in this order.
        return items;
    }
}
