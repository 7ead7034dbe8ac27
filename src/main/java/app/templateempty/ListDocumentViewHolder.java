/*
 * Binds a plain document row exactly as DocumentViewHolder does, adding nothing of its own.
 */
package app.templateempty;

import android.view.View;

import adapters.DocumentListAdapter;

import app.documents.sort.ListItem;

public final class ListDocumentViewHolder extends DocumentViewHolder {

    public ListDocumentViewHolder(View itemView, DocumentListAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void bind(int position, ListItem data) {
        super.bind(position, data);
    }
}
