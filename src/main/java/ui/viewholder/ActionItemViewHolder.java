/*
 * Shows one action row of the document detail list as a label with an end icon, and turns a tap on
 * the row into one DocumentDetailListener callback chosen by the item's ActionType. bind sets the
 * text and icon and installs a new click listener. That listener captures the item, and the static
 * handler reads its action type and calls the matching listener method. With a null listener the
 * row still renders, but taps do nothing.
 */
package ui.viewholder;

import android.view.View;
import android.widget.TextView;

import com.zalvetra.zenvirel.R;

import documentdetail.DocumentDetailListener;

import app.listitem.ActionItem;
import app.listitem.ActionType;
import app.listitem.ListItem;

import app.util.ColorUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ActionItemViewHolder extends BaseViewHolder {
    /**
     * May be null. Every branch of the dispatch checks it before calling, so a holder built
     * without a listener still displays its row.
     */
    private final DocumentDetailListener listener;
    private final TextView actionText;

    public ActionItemViewHolder(View itemView, DocumentDetailListener listener) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        this.listener = listener;
        // Looked up once here and cached, so bind does no view searching. The layout must contain
        // a TextView with id tv_action, or the null check or the cast throws.
        View findViewById = itemView.findViewById(R.id.tv_action);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tv_action)");
        this.actionText = (TextView) findViewById;
    }

    @Override
    public void bind(ListItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The adapter may only bind ActionItem instances to this holder; any other ListItem
        // subtype throws ClassCastException.
        final ActionItem actionItem = (ActionItem) item;
        this.actionText.setText(actionItem.getActionName());
        ColorUtils.setEndDrawable(actionItem.getIconRes(), this.actionText);
        // Set again on every bind, so a recycled row always acts on the item bound most recently
        // rather than an earlier one.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                ActionItemViewHolder.onActionClick(actionItem, ActionItemViewHolder.this, view);
            }
        });
    }

    /**
     * Maps the captured item's action type to exactly one listener method; for example, an item of
     * type VOID calls onVoidClick. The clicked view is not used.
     */
    private static final void onActionClick(ActionItem actionItem, ActionItemViewHolder viewHolder, View view) {
        Intrinsics.checkNotNullParameter(actionItem, "actionItem");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ActionType actionType = actionItem.getActionType();
        // Switching on an enum needs getActionType to return non-null, because a null value throws
        // NullPointerException before any branch runs.
        switch (actionType) {
            case EDIT: {
                DocumentDetailListener documentDetailListener = viewHolder.listener;
                if (documentDetailListener != null) {
                    documentDetailListener.edit();
                }
                break;
            }
            case EMAIL: {
                DocumentDetailListener documentDetailListener = viewHolder.listener;
                if (documentDetailListener != null) {
                    documentDetailListener.onEmailClick();
                }
                break;
            }
            case RENAME: {
                DocumentDetailListener documentDetailListener = viewHolder.listener;
                if (documentDetailListener != null) {
                    documentDetailListener.onRenameClick();
                }
                break;
            }
            case DELETE: {
                DocumentDetailListener documentDetailListener = viewHolder.listener;
                if (documentDetailListener != null) {
                    documentDetailListener.delete();
                }
                break;
            }
            // The ORIGINAL and TEMPLATE variants of an action reach different callbacks. For
            // instance, SIGN_IN_PERSON_ORIGINAL calls onSignInPersonClick, while
            // SIGN_IN_PERSON_TEMPLATE calls onSignInPersonTemplateClick.
            case SIGN_YOURSELF_ORIGINAL: {
                DocumentDetailListener documentDetailListener = viewHolder.listener;
                if (documentDetailListener != null) {
                    documentDetailListener.onSignYourselfClick();
                }
                break;
            }
            case SIGN_IN_PERSON_ORIGINAL: {
                DocumentDetailListener documentDetailListener = viewHolder.listener;
                if (documentDetailListener != null) {
                    documentDetailListener.onSignInPersonClick();
                }
                break;
            }
            case REQUEST_SIGNATURE_ORIGINAL: {
                DocumentDetailListener documentDetailListener = viewHolder.listener;
                if (documentDetailListener != null) {
                    documentDetailListener.onRequestSignatureClick();
                }
                break;
            }
            case SIGN_IN_PERSON_TEMPLATE: {
                DocumentDetailListener documentDetailListener = viewHolder.listener;
                if (documentDetailListener != null) {
                    documentDetailListener.onSignInPersonTemplateClick();
                }
                break;
            }
            case REQUEST_SIGNATURE_TEMPLATE: {
                DocumentDetailListener documentDetailListener = viewHolder.listener;
                if (documentDetailListener != null) {
                    documentDetailListener.onRequestSignatureTemplateClick();
                }
                break;
            }
            case VIEW_TEMPLATE: {
                DocumentDetailListener documentDetailListener = viewHolder.listener;
                if (documentDetailListener != null) {
                    documentDetailListener.onViewTemplateClick();
                }
                break;
            }
            case VOID: {
                DocumentDetailListener documentDetailListener = viewHolder.listener;
                if (documentDetailListener != null) {
                    documentDetailListener.onVoidClick();
                }
                break;
            }
            case CANCEL: {
                DocumentDetailListener documentDetailListener = viewHolder.listener;
                if (documentDetailListener != null) {
                    documentDetailListener.cancel();
                }
                break;
            }
            case REMIND: {
                DocumentDetailListener documentDetailListener = viewHolder.listener;
                if (documentDetailListener != null) {
                    documentDetailListener.onRemindClick();
                }
                break;
            }
            case VIEW_DOCUMENT: {
                DocumentDetailListener documentDetailListener = viewHolder.listener;
                if (documentDetailListener != null) {
                    documentDetailListener.onViewDocumentClick();
                }
                break;
            }
            case REIMPORT: {
                DocumentDetailListener documentDetailListener = viewHolder.listener;
                if (documentDetailListener != null) {
                    documentDetailListener.onReimportClick();
                }
                break;
            }
            case EDIT_SIGNERS: {
                DocumentDetailListener documentDetailListener = viewHolder.listener;
                if (documentDetailListener != null) {
                    documentDetailListener.onEditSignersClick();
                }
                break;
            }
            // Any action type without a case here is ignored, so a new ActionType constant does
            // nothing on tap until a matching case and listener method are added.
            default:
                break;
        }
    }
}
