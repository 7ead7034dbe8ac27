/*
 * Builds the ordered rows shown for a template document. The list starts with a header detail row.
 * Then come action rows for details and activity, in-person signing and requesting a signature. An
 * optional permissions row follows, worked out from the template's roles and the subscription
 * tier. View, rename and delete close the list. Callers reach it through the single shared
 * instance, and the subscription helper is created once in the static initializer and read on
 * every call.
 */
package app.documentactions;

import android.content.Context;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.TemplateItem;

import java.util.ArrayList;
import java.util.List;

import app.ui.SubscriptionHelper;
import kotlin.jvm.internal.Intrinsics;

import documentdetail.items.ActionItem;
import documentdetail.items.DetailItem;
import documentdetail.items.DocumentAction;
import documentdetail.items.PermissionsItem;

public final class TemplateActionProvider implements ActionProvider {
    /**
     * Shared by every call; only its premium-tier query is read, inside buildTemplateState.
     */
    private static final SubscriptionHelper featureFlags;
    /**
     * The only instance, since the constructor is private.
     */
    public static final TemplateActionProvider instance = new TemplateActionProvider();

    static {
        // Static fields initialize in textual order, so instance is built before this assignment;
        // the constructor never reads featureFlags, and buildActions cannot run until class
        // initialization has finished.
        SubscriptionHelper subscriptionHelper = new SubscriptionHelper();
        featureFlags = subscriptionHelper;
    }

    private TemplateActionProvider() {
    }

    /**
     * The first flag is true only when the list has exactly one role, e.g. size 1 gives true while
     * size 0 or 2 gives false. The second flag is true only when the user is on the premium tier
     * and the template is enabled.
     */
    private final PermissionsItem buildTemplateState(List roles, TemplateItem document) {
        boolean isPremium = featureFlags.isPremiumTier();
        return new PermissionsItem(roles.size() == 1, isPremium && document.isEnabled());
    }

    @Override // app.documentactions.ActionProvider
    public List buildActions(Context context, DocumentItem document, String currentUser) {
        String displayName;
        // Each check throws at once on a null argument, before any row is built.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(document, "document");
        Intrinsics.checkNotNullParameter(currentUser, "currentUser");
        ArrayList arrayList = new ArrayList();
        // The caller must pass a TemplateItem; any other DocumentItem fails here with a
        // ClassCastException.
        TemplateItem templateItem = (TemplateItem) document;
        String name = templateItem.getName();
        // A null name or title becomes an empty string, so the header row never gets null text.
        String displayTitle = "";
        if (name == null) {
            displayName = "";
        } else {
            displayName = name;
        }
        String title = templateItem.getTitle();
        if (title != null) {
            displayTitle = title;
        }
        arrayList.add(new DetailItem(displayName, R.drawable.ic_template, displayTitle, null, 8, null));
        DocumentAction documentAction = DocumentAction.DETAILS_AND_ACTIVITY;
        String string = context.getString(R.string.title_document_details_and_activity);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026ent_details_and_activity)");
        arrayList.add(new ActionItem(documentAction, string, R.drawable.ic_document_detail_action_activity, false, 8, null));
        DocumentAction documentAction2 = DocumentAction.SIGN_IN_PERSON_TEMPLATE;
        String string2 = context.getString(R.string.title_sign_in_person);
        Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.title_sign_in_person)");
        arrayList.add(new ActionItem(documentAction2, string2, R.drawable.ic_document_detail_action_sign_in_person, false, 8, null));
        DocumentAction documentAction3 = DocumentAction.REQUEST_SIGNATURE_TEMPLATE;
        String string3 = context.getString(R.string.title_send_for_signature);
        Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.stri\u2026title_send_for_signature)");
        // This is the only action row here built with true as its fourth argument; the others use
        // the shorter form.
        arrayList.add(new ActionItem(documentAction3, string3, R.drawable.ic_document_detail_action_request_signature, true));
        // The permissions row is added only when the template has a roles list, so every later row
        // shifts down one position when roles is present.
        List roles = templateItem.getRoles();
        if (roles != null) {
            List roles2 = templateItem.getRoles();
            Intrinsics.checkNotNull(roles2);
            arrayList.add(buildTemplateState(roles2, templateItem));
        }
        DocumentAction documentAction4 = DocumentAction.VIEW_TEMPLATE;
        String string4 = context.getString(R.string.title_view_template);
        Intrinsics.checkNotNullExpressionValue(string4, "context.getString(R.string.title_view_template)");
        arrayList.add(new ActionItem(documentAction4, string4, R.drawable.ic_document_detail_action_view_document, false, 8, null));
        DocumentAction documentAction5 = DocumentAction.RENAME;
        String string5 = context.getString(R.string.rename);
        Intrinsics.checkNotNullExpressionValue(string5, "context.getString(R.string.rename)");
        arrayList.add(new ActionItem(documentAction5, string5, R.drawable.ic_document_detail_action_rename, false, 8, null));
        DocumentAction documentAction6 = DocumentAction.DELETE;
        String string6 = context.getString(R.string.delete);
        Intrinsics.checkNotNullExpressionValue(string6, "context.getString(R.string.delete)");
        arrayList.add(new ActionItem(documentAction6, string6, R.drawable.ic_document_detail_action_delete, false, 8, null));
        // A new list is built on each call, so callers may change it without affecting later
        // calls.
        return arrayList;
    }
}
