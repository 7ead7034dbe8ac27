/*
 * Shows a list of email attachments in a RecyclerView, one row per entry with its name, size text
 * and icon. The holder looks up its three views once when created, and each bind fills them from
 * the entry at the bound position. The list is read live on every count and bind, so whoever owns
 * it must notify the adapter after changing it.
 */
package app.emailexport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.email_export.AttachmentDetails;

import java.util.List;

public final class AttachmentListAdapter extends RecyclerView.Adapter<AttachmentListAdapter.AttachmentViewHolder> {

    /**
     * Held by reference, not copied; the fragment passes its own attachment list here.
     */
    private final List<AttachmentDetails> attachments;

    /**
     * Inner holder that caches its three views, so binding a recycled row does no further view
     * lookups.
     */
    public final class AttachmentViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iconView;
        private final TextView nameView;
        private final TextView sizeView;

        public AttachmentViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View findViewById = itemView.findViewById(R.id.tv_attachment_name);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tv_attachment_name)");
            this.nameView = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.tv_attachment_size);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.tv_attachment_size)");
            this.sizeView = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.iv_attachment_icon);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.iv_attachment_icon)");
            this.iconView = (ImageView) findViewById3;
        }

        public final void bind(AttachmentDetails item) {
            Intrinsics.checkNotNullParameter(item, "item");
            this.nameView.setText(item.getName());
            this.sizeView.setText(item.getSize());
            // getIconRes must be a drawable resource id, since it is passed to setImageResource.
            this.iconView.setImageResource(item.getIconRes());
        }
    }

    public AttachmentListAdapter(List<AttachmentDetails> attachmentList) {
        Intrinsics.checkNotNullParameter(attachmentList, "attachmentList");
        this.attachments = attachmentList;
    }

    @Override
    public int getItemCount() {
        return this.attachments.size();
    }

    /**
     * Position must lie in 0 until getItemCount, or List.get throws IndexOutOfBoundsException.
     */
    public void bindAttachment(AttachmentViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(this.attachments.get(i));
    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is passed only so the row gets layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_email_attachment, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new AttachmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttachmentViewHolder attachmentViewHolder, int i) {
        bindAttachment(attachmentViewHolder, i);
    }
}
