/*
 * Extends the document row for drafts with a sync state. While a draft syncs, the row is disabled,
 * the date and info icon are hidden, and a sync label and spinner are shown. Otherwise every one
 * of those changes is undone.
 */
package app.templateempty;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.presentation.model.file_listing.DraftItem;

import adapters.DocumentListAdapter;

import app.documents.sort.ListItem;

import app.util.ZenviRelUtils;
import kotlin.jvm.internal.Intrinsics;

public final class DraftViewHolder extends DocumentViewHolder {

    private final TextView syncMessageView;
    private final ProgressBar syncProgressBar;

    public DraftViewHolder(View itemView, DocumentListAdapter adapter) {
        super(itemView, adapter);
        View viewById = itemView.findViewById(R.id.sync_message);
        this.syncMessageView = (TextView) viewById;
        View viewById2 = itemView.findViewById(R.id.sync_status_progressbar);
        this.syncProgressBar = (ProgressBar) viewById2;
        // Tints the spinner's indeterminate drawable gray with SRC_IN, which keeps the drawable's
        // shape and replaces its colour.
        this.syncProgressBar.getIndeterminateDrawable().setColorFilter(itemView.getContext().getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void bind(int position, ListItem data) {
        // The base bind runs first, so the sync styling below overrides the values it just set,
        // including the info icon it made visible.
        super.bind(position, data);
        DraftItem draftItem = (DraftItem) data;
        Context context = this.itemView.getContext();
        // Syncing needs a network connection and a non-null status other than "0" and "2". For
        // example, status "1" online shows the syncing state. Status "2", or any status while
        // offline, shows the normal row.
        if (ZenviRelUtils.isNetworkConnected(context) && draftItem.getSyncStatus() != null && (!Intrinsics.areEqual(draftItem.getSyncStatus(), "0") && !Intrinsics.areEqual(draftItem.getSyncStatus(), "2"))) {
            getParentView().setEnabled(false);
            getInfoIcon().setEnabled(false);
            getInfoIcon().setVisibility(View.GONE);
            getCreateTimeView().setVisibility(View.GONE);
            this.syncMessageView.setVisibility(View.VISIBLE);
            getFilenameView().setTextColor(ContextCompat.getColor(context, R.color.draft_text_sync));
            this.syncMessageView.setText(context.getText(R.string.sync_label));
            this.syncProgressBar.setVisibility(View.VISIBLE);
            // The early return skips the reset block, which is meant only for the normal state.
            return;
        }
        // Restores every view the syncing branch changes, because this recycled holder may last
        // have shown a syncing draft.
        this.syncMessageView.setVisibility(View.GONE);
        this.syncProgressBar.setVisibility(View.GONE);
        getCreateTimeView().setVisibility(View.VISIBLE);
        getFilenameView().setTextColor(ContextCompat.getColor(context, R.color.color_111111));
        getParentView().setEnabled(true);
        getInfoIcon().setEnabled(true);
        getInfoIcon().setVisibility(View.VISIBLE);
    }
}
