/*
 * Shows one attachment group of the document detail list: a clickable header with an email and an
 * attachment count, and a text of attachment names that the item's expanded flag shows or hides.
 * bind fills the texts and applies the expanded state, which also swaps the expand arrow. It then
 * wires both the header and the names text to the same listener call with the item's email. With a
 * null listener, taps have no effect.
 */
package ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import documentdetail.DocumentDetailListener;

import app.documentdetail.AttachmentDetailsItem;

import app.listitem.ListItem;

import app.util.ViewExtensionsKt;

import androidx.appcompat.content.res.AppCompatResources;

import com.zalvetra.zenvirel.R;

import kotlin.jvm.internal.Intrinsics;

public final class AttachmentItemViewHolder extends BaseViewHolder {
    private final DocumentDetailListener listener;
    private final TextView headerView;
    private final RelativeLayout emailHeaderView;
    private final TextView docCountView;
    private final TextView attachmentNameView;
    /**
     * Arrow that reflects whether the names text is shown; only updateExpandIcon changes it.
     */
    private final ImageView expandIcon;

    public AttachmentItemViewHolder(View itemView, DocumentDetailListener listener) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        this.listener = listener;
        View findViewById = itemView.findViewById(R.id.tv_header);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tv_header)");
        this.headerView = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.rl_email_header_view);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.rl_email_header_view)");
        this.emailHeaderView = (RelativeLayout) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.tv_doc_count);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.tv_doc_count)");
        this.docCountView = (TextView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.tv_attachments_name);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.tv_attachments_name)");
        this.attachmentNameView = (TextView) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.iv_expand_drawable);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.iv_expand_drawable)");
        this.expandIcon = (ImageView) findViewById5;
    }

    @Override
    public void bind(ListItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only an AttachmentDetailsItem may reach this holder; any other ListItem subtype throws
        // ClassCastException.
        final AttachmentDetailsItem attachmentItem = (AttachmentDetailsItem) item;
        this.headerView.setText(attachmentItem.getEmailToDisplay());
        this.attachmentNameView.setText(attachmentItem.getAttachmentNames());
        // The count is turned into text first, so 3 shows as "3". If the count is an int, passing
        // it straight to setText would pick the string-resource-id overload instead.
        this.docCountView.setText(String.valueOf(attachmentItem.getAttachmentsCount()));
        // Applied on every bind, because a recycled row may still show the previous item's
        // expanded state.
        setAttachmentNameVisible(attachmentItem.isExpanded());
        this.emailHeaderView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AttachmentItemViewHolder.onHeaderClick(AttachmentItemViewHolder.this, attachmentItem, view);
            }
        });
        this.attachmentNameView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AttachmentItemViewHolder.onAttachmentNameClick(AttachmentItemViewHolder.this, attachmentItem, view);
            }
        });
    }

    /**
     * Both click handlers make the same renameDocument call with the item's email, and neither
     * uses the clicked view.
     */
    private static final void onHeaderClick(AttachmentItemViewHolder viewHolder, AttachmentDetailsItem attachmentItem, View it) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(attachmentItem, "attachmentItem");
        DocumentDetailListener documentDetailListener = viewHolder.listener;
        if (documentDetailListener != null) {
            documentDetailListener.renameDocument(attachmentItem.getEmail());
        }
    }

    private static final void onAttachmentNameClick(AttachmentItemViewHolder viewHolder, AttachmentDetailsItem attachmentItem, View it) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(attachmentItem, "attachmentItem");
        DocumentDetailListener documentDetailListener = viewHolder.listener;
        if (documentDetailListener != null) {
            documentDetailListener.renameDocument(attachmentItem.getEmail());
        }
    }

    /**
     * Takes the arrow from the names view's current visibility, not from the item, so it must run
     * after that visibility is set. A visible names view gives ic_expand_less; a hidden one gives
     * ic_expand_more.
     */
    private void updateExpandIcon() {
        int drawable;
        if (ViewExtensionsKt.isVisible(this.attachmentNameView)) {
            drawable = R.drawable.ic_expand_less;
        } else {
            drawable = R.drawable.ic_expand_more;
        }
        ImageView expandIcon = this.expandIcon;
        expandIcon.setImageDrawable(AppCompatResources.getDrawable(expandIcon.getContext(), drawable));
    }

    /**
     * The order matters: visibility is set first and the icon second, because updateExpandIcon
     * reads the visibility just set.
     */
    private void setAttachmentNameVisible(boolean show) {
        ViewExtensionsKt.setVisible(this.attachmentNameView, show);
        updateExpandIcon();
    }
}
