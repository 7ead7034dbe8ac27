/*
 * RecyclerView adapter that shows a list of DocumentItem2 rows, each of which picks one of three
 * layouts by its own view type. getItemViewType reads the type from the item. onCreateViewHolder
 * maps 0, 1 and 2 to header, action and template-link holders, and onBindViewHolder hands the item
 * at that position to the holder's bind. The action and template-link holders receive the shared
 * listener, so row clicks reach it. setItems replaces the whole list and triggers a full redraw.
 */
package app.docinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.viewholder.ActionViewHolder;
import app.ui.viewholder.BaseItemViewHolder;
import app.ui.viewholder.HeaderViewHolder;
import app.ui.viewholder.TemplateLinkViewHolder;

import com.zalvetra.zenvirel.R;

import documentdetail.items.DocumentItem2;

import java.util.ArrayList;
import java.util.List;

/**
 * Document Info Adapter
 */
public final class DocumentInfoAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own copy of the rows; it is replaced only through setItems.
     */
    private final List<DocumentItem2> items = new ArrayList<>();

    private final DocumentInfoListener listener;

    /**
     * Constructor
     *
     * @param listener listener
     */
    public DocumentInfoAdapter(DocumentInfoListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public BaseItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        BaseItemViewHolder baseItemViewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any view type other than 0, 1 or 2 throws, so every DocumentItem2 must report one of
        // these values.
        switch (viewType) {
            case 0: {
                View headerView = inflater.inflate(R.layout.item_doc_info_header_view, parent, false);
                baseItemViewHolder = new HeaderViewHolder(headerView);
                break;
            }
            case 1: {
                View headerView = inflater.inflate(R.layout.item_doc_info_action_view, parent, false);
                baseItemViewHolder = new ActionViewHolder(headerView, listener);
                break;
            }
            case 2: {
                View headerView = inflater.inflate(R.layout.item_doc_info_template_link_view, parent, false);
                baseItemViewHolder = new TemplateLinkViewHolder(headerView, listener);
                break;
            }
            default:
                throw new IllegalArgumentException("Wrong view type");
        }
        return baseItemViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast relies on every holder coming from onCreateViewHolder, which only returns
        // BaseItemViewHolder subclasses.
        bindItem((BaseItemViewHolder) holder, position);
    }

    @Override
    public int getItemViewType(final int position) {
        return this.items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Set items
     *
     * @param newItems items
     */
    public final void setItems(List<DocumentItem2> newItems) {
        // A null list is ignored and leaves the current rows shown; an empty list clears them.
        if (newItems != null) {
            items.clear();
            items.addAll(newItems);
            // A full refresh is used because the old and new lists are not compared.
            notifyDataSetChanged();
        }
    }

    /**
     * Bind item to view holder
     *
     * @param holder   view holder
     * @param position item position
     */
    public void bindItem(BaseItemViewHolder holder, int position) {
        // position must be between 0 and getItemCount() minus 1, otherwise get throws an
        // IndexOutOfBoundsException.
        holder.bind(items.get(position));
    }
}
