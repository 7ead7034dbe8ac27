/*
 * List row holder for a template share-link row. bind copies the item's description, checked state
 * and alpha onto the views. The copy-link and QR controls, with their dividers, are shown only
 * while the item is checked. Clicks on the copy link, the QR layout and the whole row go to static
 * helpers. These report to an optional DocumentDetailListener, so a null listener turns every
 * click into a no-op, apart from the switch change made on a row click.
 */
package ui.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.zalvetra.zenvirel.R;

import documentdetail.DocumentDetailListener;

import app.listitem.ListItem;
import app.listitem.TemplateLinkItem;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateLinkViewHolder extends BaseViewHolder {

    private final TextView linkView;
    private final TextView linkDescriptionView;
    private final SwitchCompat shareSwitch;
    private final View copyLinkView;
    private final View copyLinkDivider;
    private final View qrCodeLayout;
    private final View qrCodeDivider;

    /**
     * Optional; each click helper checks it for null before calling it.
     */
    private final DocumentDetailListener listener;

    public TemplateLinkViewHolder(View itemView, DocumentDetailListener listener) {
        super(itemView);
        // itemView is already passed to super before this check runs.
        Intrinsics.checkNotNullParameter(itemView, "itemView");

        this.listener = listener;

        View view = itemView.findViewById(R.id.tv_template_link);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.tv_template_link)");
        this.linkView = (TextView) view;
        View findViewById = itemView.findViewById(R.id.tv_template_link_description);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.\u2026emplate_link_description)");
        this.linkDescriptionView = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.switch_share);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.switch_share)");
        this.shareSwitch = (SwitchCompat) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.tv_copy_share_link);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.tv_copy_share_link)");
        this.copyLinkView = findViewById3;
        View findViewById4 = itemView.findViewById(R.id.copy_link_divider);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.copy_link_divider)");
        this.copyLinkDivider = findViewById4;
        View findViewById5 = itemView.findViewById(R.id.ll_generate_qr_code);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.ll_generate_qr_code)");
        this.qrCodeLayout = findViewById5;
        View findViewById6 = itemView.findViewById(R.id.qr_code_divider);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.id.qr_code_divider)");
        this.qrCodeDivider = findViewById6;


    }

    /**
     * The copy-link click reports onViewClick to the listener, not onShareClick.
     */
    private static final void onShareClick(TemplateLinkViewHolder viewHolder, View view) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        DocumentDetailListener listener = viewHolder.listener;
        if (listener != null) {
            listener.onViewClick();
        }
    }

    /**
     * The QR click reports onEditSignersClick to the listener.
     */
    private static final void onGenerateQrClick(TemplateLinkViewHolder viewHolder, View view) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        DocumentDetailListener listener = viewHolder.listener;
        if (listener != null) {
            listener.onEditSignersClick();
        }
    }

    /**
     * The branch follows the bound item's isChecked and canEnableTemplateLink, not the switch's
     * current state: on reports onShareClick, off onSignYourselfClick, a plan without links
     * onSignPendingClick.
     */
    private static final void onLinkItemClick(TemplateLinkItem templateLinkItem, TemplateLinkViewHolder viewHolder, View view) {
        Intrinsics.checkNotNullParameter(templateLinkItem, "templateLinkItem");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        if (templateLinkItem.canEnableTemplateLink()) {
            // An item that is already checked reports onSignYourselfClick and turns the switch
            // off. An unchecked item reports onShareClick and turns it on. Nothing here changes
            // the item itself, only the switch.
            if (templateLinkItem.isChecked()) {
                DocumentDetailListener listener = viewHolder.listener;
                if (listener != null) {
                    listener.onSignYourselfClick();
                }
                viewHolder.shareSwitch.setChecked(false);
            } else {
                DocumentDetailListener listener2 = viewHolder.listener;
                if (listener2 != null) {
                    listener2.onShareClick();
                }
                viewHolder.shareSwitch.setChecked(true);
            }
        } else {
            // When links cannot be enabled, only onSignPendingClick is reported and the switch is
            // left as it is.
            DocumentDetailListener listener3 = viewHolder.listener;
            if (listener3 != null) {
                listener3.onSignPendingClick();
            }
        }
    }



    @Override
    public void bind(ListItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        final TemplateLinkItem templateLinkItem = (TemplateLinkItem) item;
        this.linkDescriptionView.setText(templateLinkItem.getTemplateShareDescription());
        // The switch is set from the item on every bind, so a recycled row shows this item's state
        // and not the last one's.
        this.shareSwitch.setChecked(templateLinkItem.isChecked());
        // Both visibilities come from isChecked and are always equal: checked makes all four views
        // VISIBLE, and unchecked makes all four GONE.
        final int linkButtonVisibility = templateLinkItem.isChecked()
                ? View.VISIBLE
                : View.GONE;
        final int qrCodeButtonVisibility = templateLinkItem.isChecked()
                ? View.VISIBLE
                : View.GONE;
        this.copyLinkView.setVisibility(linkButtonVisibility);
        copyLinkDivider.setVisibility(linkButtonVisibility);
        this.qrCodeLayout.setVisibility(qrCodeButtonVisibility);
        this.qrCodeDivider.setVisibility(qrCodeButtonVisibility);

        // Listeners are set again on every bind because the holder is reused for different items.
        copyLinkView.setOnClickListener(v -> onShareClick(TemplateLinkViewHolder.this, v));
        this.qrCodeLayout.setOnClickListener(v -> onGenerateQrClick(TemplateLinkViewHolder.this, v));

        // The same row alpha is applied to the link text and the switch.
        this.linkView.setAlpha(templateLinkItem.getRowAlpha());
        this.shareSwitch.setAlpha(templateLinkItem.getRowAlpha());

        itemView.setEnabled(templateLinkItem.isEnabled());
        // The lambda captures this bind's item, so a row click decides its branch from the item
        // last bound to the holder.
        itemView.setOnClickListener(v -> onLinkItemClick(templateLinkItem, TemplateLinkViewHolder.this, v));
    }


}
