/*
 * Shows one action row of a document detail list: an icon, a title and an optional divider, all
 * read from an ActionItem. bind attaches a click listener that routes the row's DocumentAction to
 * the matching DocumentInfoListener callback. The listener passed at construction therefore
 * receives every action tap from this row.
 */
package app.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvetra.zenvirel.R;

import app.docinfo.DocumentInfoListener;

import documentdetail.items.ActionItem;
import documentdetail.items.DocumentAction;
import documentdetail.items.DocumentItem2;

public final class ActionViewHolder extends BaseItemViewHolder {

    private final View rootView;
    /**
     * Receives every tap; the holder only dispatches and does no work of its own.
     */
    private final DocumentInfoListener listener;
    private final ImageView icon;
    private final TextView title;
    private final View divider;

    public ActionViewHolder(View view, DocumentInfoListener listener) {
        super(view);

        rootView = view;
        this.listener = listener;
        // The layout must contain these three ids with these view types. A missing id leaves a
        // null field, and bind then fails.
        View findViewById = view.findViewById(R.id.iv_action_icon);
        icon = (ImageView)findViewById;
        View findViewById2 = view.findViewById(R.id.tv_action_title);
        title = (TextView)findViewById2;
        View findViewById3 = view.findViewById(R.id.v_action_divider);
        divider = findViewById3;
    }

    // Forwards the clicked action to the matching listener callback.
    private static final void handleAction(ActionItem actionItem, ActionViewHolder holder, View view) {
        DocumentAction actionType = actionItem.getActionType();
        // Each listed DocumentAction maps to exactly one callback; for example, DELETE calls
        // delete() and EDIT calls edit(). Any constant that is not listed falls to default, and
        // the tap is ignored.
        switch (actionType) {
            case DETAILS_AND_ACTIVITY:
                holder.listener.onDetailsAndActivityClicked();
                break;
            case REMIND:
                holder.listener.onRemindClicked();
                break;
            case RENAME:
                holder.listener.onRenameClicked();
                break;
            case EMAIL:
                holder.listener.onEmailClicked();
                break;
            case DELETE:
                holder.listener.delete();
                break;
            case REIMPORT:
                holder.listener.onReimportClicked();
                break;
            case VOID:
                holder.listener.onVoidClicked();
                break;
            case DECLINE:
                holder.listener.onDeclineClicked();
                break;
            case VIEW_IN_PERSON_DOCUMENT:
                holder.listener.onViewInPersonDocumentClicked();
                break;
            case SIGN_IN_PERSON_PENDING:
                holder.listener.onSignInPersonPendingClicked();
                break;
            case VIEW_TEMPLATE:
                holder.listener.onViewTemplateClicked();
                break;
            case SIGN_YOURSELF_ORIGINAL:
                holder.listener.onSignYourselfOriginalClicked();
                break;
            case SIGN_IN_PERSON_ORIGINAL:
                holder.listener.onSignInPersonOriginalClicked();
                break;
            case REQUEST_SIGNATURE_ORIGINAL:
                holder.listener.onRequestSignatureOriginalClicked();
                break;
            case EDIT_SIGNERS:
                holder.listener.onEditSignersClicked();
                break;
            case EDIT:
                holder.listener.edit();
                break;
            case REQUEST_SIGNATURE_TEMPLATE:
                holder.listener.onRequestSignatureTemplateClicked();
                break;
            case SIGN_IN_PERSON_TEMPLATE:
                holder.listener.onSignInPersonTemplateClicked();
                break;
            case SIGN_PENDING:
                holder.listener.onSignPendingClicked();
                break;
            default:
                break;
        }
    }

    @Override
    public void bind(DocumentItem2 item) {
        // item must be an ActionItem, or each cast throws ClassCastException.
        icon.setImageResource(((ActionItem)item).getIconRes());
        title.setText(((ActionItem)item).getTitle());
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden divider takes up no space.
        divider.setVisibility(((ActionItem)item).isDividerVisible() ? 0 : 8);
        // The listener is replaced on every bind, so a recycled holder dispatches the action of
        // the item it was last bound to.
        rootView.setOnClickListener((v) -> {
            handleAction((ActionItem) item, this, v);
        });
    }

}
