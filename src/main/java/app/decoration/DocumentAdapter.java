/*
 * Shows a list of ImportItem rows in a RecyclerView with at most one selected row. The adapter
 * keeps its own item list, which replaceItems fills, and a selectedPosition index where -1 means
 * no selection. Each bound row gets a click listener that passes the item and its position to the
 * OnItemClickListener given at construction. A click does not change the selection by itself; only
 * setSelectedPosition or replaceItems do. Either call rebinds every row, so the highlight and tick
 * icon move to the new selection.
 */
package app.decoration;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;

import java.util.ArrayList;
import java.util.List;

public final class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(ImportItem item, int position);
    }
    /**
     * Inner, non-static holder so that bind can reach the adapter's listener and selectedPosition.
     */
    public final class DocumentViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView icon;
        private final TextView filename;

        /**
         * Finds the icon and filename views in item_import_document by id; the casts require those
         * ids to be these view types in that layout.
         */
        public DocumentViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.doc_type_icon);
            this.icon = (AppCompatImageView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.doc_filename);
            this.filename = (TextView) findViewById2;
        }

        public final void bind(final ImportItem item) {
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The position is read when the click happens, not when the row was bound, so
                    // it reflects the row's place at click time.
                    DocumentAdapter.this.listener.onItemClick(item, getAdapterPosition());
                }
            } );
            // Holders are reused across rows, so both branches set the background and the icon and
            // no state from an earlier row carries over; the selected row shows the tick instead
            // of its type icon.
            if (getAdapterPosition() == selectedPosition) {
                this.itemView.setBackgroundColor(ContextCompat.getColor(this.itemView.getContext(), R.color.color1A008AE6));
                this.icon.setImageResource(R.drawable.ic_tick);
            }
            else {
                this.itemView.setBackgroundColor(ContextCompat.getColor(this.itemView.getContext(), R.color.colorPrimary));
                // Any type other than TYPE_FOLDER, null included, gets the file icon.
                if (item.getType() == ItemType.TYPE_FOLDER)
                    this.icon.setImageResource(R.drawable.ic_folder);
                else
                    this.icon.setImageResource(R.drawable.ic_file);
            }
            this.filename.setText(item.getTitle());
        }
    }

    private final OnItemClickListener listener;
    private List<ImportItem> items;
    /**
     * Index into items of the selected row, or -1 for none; it is not checked against the list
     * size.
     */
    private int selectedPosition;

    public DocumentAdapter(OnItemClickListener listener) {
        super();
        this.listener = listener;
        this.items = new ArrayList<>();
        this.selectedPosition = -1;
    }

    /**
     * Items are copied into the adapter's own list, so later changes to the argument are not seen.
     * The selection is cleared, since its index would otherwise point into the new list.
     */
    public final void replaceItems(List<ImportItem> list) {
        this.items.clear();
        this.items.addAll(list);
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    public final ImportItem getSelectedItem() {
        // -1 yields null; any other value is passed straight to get, so it must be a valid index
        // into items.
        return this.selectedPosition != -1 ? this.items.get(this.selectedPosition) : null;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * onBindViewHolder delegates here, so binding goes through this single path.
     */
    public void bindItem(DocumentViewHolder holder, int position) {
        holder.bind(this.items.get(position));
    }

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_import_document, parent, false);
        return new DocumentViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(DocumentViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Stores the index without a range check and rebinds all rows, so the old row loses its
     * highlight and the new one gains it; -1 clears the selection.
     */
    public final void setSelectedPosition(int createdTimeText) {
        this.selectedPosition = createdTimeText;
        notifyDataSetChanged();
    }
}
