/*
 * Shows one recipient row of the document detail list: an avatar or an order number, a name, an
 * email, an optional signer role and tag, and a sign indicator whose visibility comes from the
 * item. bind rewrites every view it touches on each call, because rows are recycled. It also
 * installs a click handler that asks the listener to remove the recipient. A tap only has an
 * effect when the item is selectable, carries a recipient and a listener exists.
 */
package ui.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem;

import documentdetail.DocumentDetailListener;

import app.listitem.ListItem;
import app.listitem.RecipientRow;

import app.util.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class RecipientViewHolder extends BaseViewHolder {
    /**
     * Nullable; the click handler checks it before use.
     */
    private final DocumentDetailListener listener;
    private final TextView orderNumberView;
    private final ImageView recipientImageView;
    private final TextView recipientNameView;
    private final TextView signButtonView;
    private final TextView emailView;
    private final TextView descriptionView;
    private final TextView attachmentCountView;

    public RecipientViewHolder(View itemView, DocumentDetailListener listener) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        this.listener = listener;
        View findViewById = itemView.findViewById(R.id.tv_order_number);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tv_order_number)");
        this.orderNumberView = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.iv_recipient_drawable);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.iv_recipient_drawable)");
        this.recipientImageView = (ImageView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.tv_recipient_name);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.tv_recipient_name)");
        this.recipientNameView = (TextView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.tv_sign_button);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.tv_sign_button)");
        this.signButtonView = (TextView) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.tv_email);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.tv_email)");
        this.emailView = (TextView) findViewById5;
        View findViewById6 = itemView.findViewById(R.id.tv_description);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.id.tv_description)");
        this.descriptionView = (TextView) findViewById6;
        View findViewById7 = itemView.findViewById(R.id.tv_attachment_count);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "itemView.findViewById(R.id.tv_attachment_count)");
        this.attachmentCountView = (TextView) findViewById7;
    }

    @Override
    public void bind(ListItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        final RecipientRow activityItem = (RecipientRow) item;
        // The same drawable is used as the number's background when the row is enabled and as the
        // image otherwise.
        Drawable avatar = activityItem.getAvatar();
        // Enabled rows show the order number drawn over
        // the avatar; other rows show only the avatar image.
        if (activityItem.isEnabled()) {
            this.recipientImageView.setVisibility(View.GONE);
            this.orderNumberView.setVisibility(View.VISIBLE);
            this.orderNumberView.setText(activityItem.getRecipientNumber());
            // getNameColor supplies a color resource id, which is resolved here against the view's
            // context.
            this.orderNumberView.setTextColor(ContextCompat.getColor(this.orderNumberView.getContext(), activityItem.getNameColor()));
            this.orderNumberView.setBackground(avatar);
        } else {
            this.recipientImageView.setVisibility(View.VISIBLE);
            this.orderNumberView.setVisibility(View.GONE);
            this.recipientImageView.setImageDrawable(avatar);
        }
        CharSequence tag = activityItem.getTag();
        // Null and empty tags are treated alike and hide the count view; any non-empty tag shows
        // it with that text.
        if (!(tag == null || tag.length() == 0)) {
            ViewExtensionsKt.show(this.attachmentCountView);
            this.attachmentCountView.setText(activityItem.getTag());
        } else {
            ViewExtensionsKt.hide(this.attachmentCountView);
        }
        this.recipientNameView.setText(activityItem.getName());
        // The value of getSigningOrder is passed straight to setVisibility, so it must be one of
        // View.VISIBLE, View.INVISIBLE or View.GONE.
        this.signButtonView.setVisibility(activityItem.getSigningOrder());
        this.emailView.setText(activityItem.getEmail());
        TextView textView = this.descriptionView;
        CharSequence signerRoleText = activityItem.getSignerRole();
        // The description view is shown only for a signer role that is neither null nor empty.
        boolean hasSignerRole = false;
        if (!(signerRoleText == null || signerRoleText.length() == 0)) {
            hasSignerRole = true;
        }
        ViewExtensionsKt.setVisible(textView, hasSignerRole);
        TextView textView2 = this.descriptionView;
        CharSequence signerRole = activityItem.getSignerRole();
        // A null role is replaced by an empty string, so text left by a previously bound recipient
        // is cleared even while the view is hidden.
        if (signerRole == null) {
            signerRole = "";
        }
        textView2.setText(signerRole);
        this.itemView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                RecipientViewHolder.onRecipientClick(activityItem, RecipientViewHolder.this, view);
            }
        });
        // Must come after setOnClickListener, which makes the view clickable. Calling it
        // afterwards restores the item's selectable flag, so non-selectable rows do not fire
        // clicks on touch.
        this.itemView.setClickable(activityItem.isSelectable());
    }

    /**
     * Removes the recipient only when the row is selectable and holds a RecipientItem. A
     * non-selectable row, or one with no recipient, does nothing, and the view argument is unused.
     */
    private static final void onRecipientClick(RecipientRow activityItem, RecipientViewHolder viewHolder, View v) {
        Intrinsics.checkNotNullParameter(activityItem, "activityItem");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        RecipientItem recipient = activityItem.getRecipient();
        if (activityItem.isSelectable() && recipient != null) {
            DocumentDetailListener documentDetailListener = viewHolder.listener;
            if (documentDetailListener != null) {
                documentDetailListener.removeRecipient(recipient);
            }
        }
    }
}
