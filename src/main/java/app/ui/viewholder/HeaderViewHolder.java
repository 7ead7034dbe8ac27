/*
 * Renders the header row of a document detail list: the type icon, title, subtitle and an optional
 * sign status, all taken from a DetailItem. bind casts the item, so it must be a DetailItem.
 */
package app.ui.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvetra.zenvirel.R;

import documentdetail.items.DetailItem;
import documentdetail.items.DocumentItem2;

public final class HeaderViewHolder extends BaseItemViewHolder {

    private final ImageView icon;
    private final TextView title;
    private final TextView subtitle;
    private final TextView status;

    public HeaderViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.iv_header_document_type);
        icon = (ImageView)findViewById;
        View findViewById2 = view.findViewById(R.id.tv_header_title);
        title = (TextView)findViewById2;
        View findViewById3 = view.findViewById(R.id.tv_header_sub_title);
        subtitle = (TextView)findViewById3;
        View findViewById4 = view.findViewById(R.id.tv_header_sign_status);
        status = (TextView)findViewById4;
    }

    @Override
    public void bind(DocumentItem2 item) {
        icon.setImageResource(((DetailItem)item).getIconRes());
        title.setText(((DetailItem)item).getTitle());
        subtitle.setText(((DetailItem)item).getSubTitle());
        // TextUtils.isEmpty is true for null or zero-length text, so either case hides the status
        // with GONE and collapses its space. The else branch is needed because a recycled holder
        // may still show an earlier item's status.
        if (!TextUtils.isEmpty((CharSequence)((DetailItem)item).getSignStatus())) {
            status.setVisibility(View.VISIBLE);
            status.setText(((DetailItem)item).getSignStatus());
        } else {
            status.setVisibility(View.GONE);
        }
    }

}
