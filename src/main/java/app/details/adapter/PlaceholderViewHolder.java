/*
 * Its bind does nothing, so the row shows only its inflated layout and needs no item data.
 */
package app.details.adapter;

import android.view.View;

import app.attachments3.AttachmentListItem;

import org.jetbrains.annotations.NotNull;

public final class PlaceholderViewHolder extends BaseDetailsViewHolder {
    public PlaceholderViewHolder(@NotNull final View view) {
        super(view);
    }
    @Override
    public void bind(@NotNull AttachmentListItem item) {
    }
}
