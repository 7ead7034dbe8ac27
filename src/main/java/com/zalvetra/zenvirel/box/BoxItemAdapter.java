/*
 * Shows a Box folder listing in a RecyclerView, one row per item with a folder or file icon and
 * the item's name, and reports row taps to a listener by position. The listing is kept as passed
 * to addAll and is replaced whole, never merged. clear drops it, and every change triggers a full
 * refresh through notifyDataSetChanged.
 */
package com.zalvetra.zenvirel.box;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.androidsdk.content.models.BoxFolder;
import com.box.androidsdk.content.models.BoxItem;
import com.box.androidsdk.content.models.BoxIteratorItems;
import com.zalvetra.zenvirel.R;

/**
 * Adapter for Box Item
 *
 */
public class BoxItemAdapter extends RecyclerView.Adapter<BoxItemAdapter.ViewHolder> {

    /**
     * Null means nothing is loaded, in which case getItemCount reports zero and getItem returns
     * null.
     */
    private BoxIteratorItems files;

    private BoxItemClickListener listener;

    public BoxItemAdapter(BoxItemClickListener listener) {
        this.listener = listener;
    }

    public void addAll(BoxIteratorItems files) {
        this.files = files;
        notifyDataSetChanged();
    }

    public BoxItem getItem(int position) {
        if (this.files == null)
            return null;
        return this.files.get(position);
    }

    public void clear() {

        // Notifies only when something was shown, so clearing an already empty adapter causes no
        // redraw.
        if (files != null) {
            files = null;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_box_file, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        if (files != null)
            return files.size();
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvName;
        LinearLayout llContainer;

        public ViewHolder(View v) {
            super(v);

            ivIcon = (ImageView) v.findViewById(R.id.icon);
            tvName = (TextView) v.findViewById(R.id.fileName);
            llContainer = (LinearLayout) v.findViewById(R.id.container);
        }

        /**
         * The click listener captures the position at bind time. That stays correct because this
         * adapter only signals full refreshes, which rebind every row.
         */
        public void bind(final int position) {

            final BoxItem item = getItem(position);
            this.tvName.setText(item.getName());

            if (item instanceof BoxFolder) {
                this.ivIcon.setImageResource(R.drawable.ic_folder);
            } else {
                this.ivIcon.setImageResource(R.drawable.ic_file);

            }

            // This is where the magic happens. It specifies what action to take
            // when an item is clicked.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The listener looks the item up again by this position through getItem.
                    listener.onListItemClick(position);
                }
            });
        }
    }

    public interface BoxItemClickListener {

        public void onListItemClick(int position);
    }
}
