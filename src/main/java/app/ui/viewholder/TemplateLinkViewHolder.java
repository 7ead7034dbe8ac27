/*
 * Shows the template link settings row of a document detail list and forwards its taps to
 * DocumentInfoListener. bind reads a PermissionsItem. canEdit decides whether the row is clickable
 * and dims it when it is not, and isLinkEnabled sets the switch and shows or hides the copy-link
 * and QR-code views. Taps go to the enable or disable, copy and QR callbacks, and the holder
 * itself changes no state.
 */
package app.ui.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.docinfo.DocumentInfoListener;

import com.zalvetra.zenvirel.R;

import documentdetail.items.DocumentItem2;
import documentdetail.items.PermissionsItem;

public final class TemplateLinkViewHolder extends BaseItemViewHolder {
    private final LinearLayout rootView;
    private final LinearLayout linkView;
    private final TextView title;
    private final LinearLayout copyLinkView;
    private final LinearLayout generateQrView;
    private final SwitchCompat enableSwitch;
    private final DocumentInfoListener listener;

    // Toggles the template link: disables it when it is on, enables it otherwise.
    private static final void onEnableClicked(final PermissionsItem templateItem, TemplateLinkViewHolder holder, View it) {
        if (templateItem.isLinkEnabled()) {
            holder.listener.disableTemplateLink();
        } else {
            holder.listener.enableTemplateLink();
        }

    }

    private static final void onCopyLinkClicked(TemplateLinkViewHolder holder, View it) {
        holder.listener.copyTemplateLink();
    }

    private static final void onGenerateQrClicked(TemplateLinkViewHolder holder, View it) {
        holder.listener.generateQrCode();
    }

    @Override
    public void bind(DocumentItem2 item) {
        // For example, canEdit false sets alpha 0.5 on the title and switch and disables linkView,
        // so its click listener does not fire; canEdit true gives full opacity.
        float alphaValue = ((PermissionsItem)item).getCanEdit() ? 1.0F : 0.5F;
        linkView.setEnabled(((PermissionsItem)item).getCanEdit());
        title.setAlpha(alphaValue);
        enableSwitch.setAlpha(alphaValue);
        enableSwitch.setChecked(((PermissionsItem)item).isLinkEnabled());
        // The copy and QR views show only while the link is on: 0 is View.VISIBLE and 8 is
        // View.GONE.
        copyLinkView.setVisibility(((PermissionsItem)item).isLinkEnabled() ? 0 : 8);
        generateQrView.setVisibility(((PermissionsItem)item).isLinkEnabled() ? 0 : 8);
        // onEnableClicked captures the item from this bind, so the toggle direction follows the
        // isLinkEnabled value at bind time, not the switch's current checked state.
        linkView.setOnClickListener((v) -> {
            onEnableClicked((PermissionsItem) item, this, v);
        });
        copyLinkView.setOnClickListener((v) -> {
            onCopyLinkClicked(this, v);
        });
        generateQrView.setOnClickListener((v) -> {
            onGenerateQrClicked(this, v);
        });
    }

    /**
     * The view must contain all six ids with matching view types, or the casts fail.
     */
    public TemplateLinkViewHolder(View view, DocumentInfoListener listener) {
        super(view);
        this.listener = listener;
        View findViewById = view.findViewById(R.id.ll_template_link_root_view);
        rootView = (LinearLayout)findViewById;
        View findViewById2 = view.findViewById(R.id.ll_template_link_view);
        linkView = (LinearLayout)findViewById2;
        View findViewById3 = view.findViewById(R.id.tv_template_title);
        title = (TextView)findViewById3;
        View findViewById4 = view.findViewById(R.id.ll_copy_link_view);
        copyLinkView = (LinearLayout)findViewById4;
        View findViewById5 = view.findViewById(R.id.ll_generate_qr_code);
        generateQrView = (LinearLayout)findViewById5;
        View findViewById6 = view.findViewById(R.id.sw_template_enable_link);
        enableSwitch = (SwitchCompat)findViewById6;
    }

}
