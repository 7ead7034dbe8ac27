package app.templateempty;

import app.util.ZenviRelUtils;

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
        // Runs after super.bind, so the signed date replaces the create time the base class set;
        // the item holds the server's time, shown formatted as the other rows' dates are.
        getCreateTimeView().setText(ZenviRelUtils.formatTimestamp(((SignedItem) data).getSignedDate(), true));
    }
}
