/*
 * Base RecyclerView holder for the document detail rows; it requires a non-null item view and a
 * bind method that fills the row from one ListItem.
 */
package ui.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.listitem.ListItem;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }

    public abstract void bind(ListItem listItem);
}
