/*
 * Casts the item to UploadFileItem and routes taps on ll_upload_file to the item's listener
 * together with the holder's current adapter position. The listener is rebound on every bind, so
 * recycled holders report their new row.
 */
package app.details.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.zalvetra.zenvirel.R;

import app.attachments3.AttachmentListItem;
import app.attachments3.UploadFileItem;

import org.jetbrains.annotations.NotNull;

public final class UploadFileViewHolder extends BaseDetailsViewHolder {
    private final LinearLayout llUploadFile;

    public UploadFileViewHolder(@NotNull View view) {
        super(view);
        llUploadFile = view.findViewById(R.id.ll_upload_file);
    }

    @Override
    public void bind(@NotNull AttachmentListItem item) {
        UploadFileItem uploadFileItem = (UploadFileItem) item;
        llUploadFile.setOnClickListener(v -> onUploadClick(uploadFileItem, this, v));
    }

    private static final void onUploadClick(
            @NotNull UploadFileItem uploadFileItem,
            @NotNull UploadFileViewHolder holder,
            View v
    ) {
        // The position is read at tap time, not at bind time, so it follows later inserts or
        // removals and may be NO_POSITION if the holder is detached.
        uploadFileItem.getListener().onUploadFileClick(uploadFileItem, holder.getAbsoluteAdapterPosition());
    }
}
