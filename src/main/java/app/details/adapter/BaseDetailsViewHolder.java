/*
 * Base for every details-list holder; the adapter calls bind with the item for the holder's
 * position.
 */
package app.details.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.attachments3.AttachmentListItem;

import org.jetbrains.annotations.NotNull;

public abstract class BaseDetailsViewHolder extends RecyclerView.ViewHolder {
    public BaseDetailsViewHolder(@NotNull View view) {
        super(view);
    }

    public abstract void bind(@NotNull AttachmentListItem item);
}
