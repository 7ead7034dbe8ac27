/*
 * Shows a HeaderItem's title in tv_header. bind casts the item, so only HeaderItem rows may reach
 * it, and the holder has no click handling.
 */
package app.details.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalvetra.zenvirel.R;

import app.attachments3.AttachmentListItem;
import app.attachments3.HeaderItem;

import org.jetbrains.annotations.NotNull;

public final class HeaderViewHolder extends BaseDetailsViewHolder {
    public HeaderViewHolder(@NotNull View view) {
        super(view);
        tvHeader = view.findViewById(R.id.tv_header);
    }

    private final TextView tvHeader;

    @Override
    public void bind(@NotNull AttachmentListItem item) {
        HeaderItem headerItem = (HeaderItem) item;
        tvHeader.setText(headerItem.getTitle());
    }
}
