/*
 * Shows an ExpandableItem's title and toggles it on each row tap between two lines ending in an
 * ellipsis and unlimited lines. The toggle state lives only in the TextView's maxLines, so a
 * recycled holder keeps the previous row's state.
 */
package app.details.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalvetra.zenvirel.R;

import app.attachments3.AttachmentListItem;
import app.attachments3.ExpandableItem;

import org.jetbrains.annotations.NotNull;

public final class ExpandableTitleViewHolder extends BaseDetailsViewHolder {
    private final TextView tvTitle;
    private final View itemView;

    public ExpandableTitleViewHolder(@NotNull View view) {
        super(view);
        itemView = view;
        tvTitle = view.findViewById(R.id.tv_title);
    }

    @Override
    public void bind(@NotNull AttachmentListItem item) {
        ExpandableItem expandableItem = (ExpandableItem) item;
        tvTitle.setText(expandableItem.getTitle());
        itemView.setOnClickListener(view -> onToggleExpand(this, view));
    }

    private static final void onToggleExpand(@NotNull ExpandableTitleViewHolder holder, View v) {
        // Any value other than 2, including the layout's initial one, counts as expanded, so the
        // first tap collapses.
        if (holder.tvTitle.getMaxLines() == 2) {
            holder.tvTitle.setMaxLines(Integer.MAX_VALUE);
            holder.tvTitle.setEllipsize(null);
        } else {
            holder.tvTitle.setMaxLines(2);
            holder.tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
