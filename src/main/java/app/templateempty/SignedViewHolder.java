package app.templateempty;

import android.view.View;

import com.zalvetra.zenvirel.presentation.model.file_listing.SignedItem;

import adapters.DocumentListAdapter;

import app.documents.sort.ListItem;

public final class SignedViewHolder extends DocumentViewHolder {

    public SignedViewHolder(View itemView, DocumentListAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void bind(int position, ListItem data) {
        super.bind(position, data);
        // Runs after super.bind, so the signed date replaces the create time the base class set.
        getCreateTimeView().setText(((SignedItem) data).getSignedDate());
    }
}
