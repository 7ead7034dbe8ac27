/*
 * Base class for the list's row holders. It keeps the DocumentListAdapter passed at construction
 * so that subclasses can send clicks back to it. Each row type fills its views in bind.
 */
package app.templateempty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapters.DocumentListAdapter;

import app.documents.sort.ListItem;

public abstract class BaseItemViewHolder extends RecyclerView.ViewHolder {

    private final DocumentListAdapter adapter;

    public BaseItemViewHolder(View itemView, DocumentListAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
    }

    public final DocumentListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Called for each display of a row. A recycled holder must reset every view it changes.
     */
    public abstract void bind(int position, ListItem data);
}
