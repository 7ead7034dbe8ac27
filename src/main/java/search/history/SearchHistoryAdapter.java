/*
 * Shows past search entries in a RecyclerView, one row per entry, from a list the adapter owns.
 * setItems replaces the whole list and removeById drops one entry, and both redraw every row. Each
 * row's text and delete icon only report the bound entry to the SearchHistoryListener, as the text
 * to search with or the id to delete. The adapter does not change its own list on a delete tap;
 * removing the entry is left to the listener, for example by calling removeById.
 */
package search.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.cache.SearchHistory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryViewHolder> {

    /**
     * The adapter's own list; setItems copies into it, so later changes to the caller's list are
     * not seen here.
     */
    private final List<SearchHistory> items = new ArrayList<>();

    private final SearchHistoryListener listener;

    public SearchHistoryAdapter(
        @NotNull SearchHistoryListener listener
    ) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SearchHistoryViewHolder viewholder, int i) {
        bindItem(viewholder, i);
    }

    public void bindItem(@NotNull SearchHistoryViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NotNull
    @Override
    public SearchHistoryViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_item, parent, false);
        return new SearchHistoryViewHolder(view);
    }

    /**
     * Clears before copying, so an empty input empties the adapter; the full refresh redraws every
     * row rather than animating changes.
     */
    public final void setItems(@NotNull List<SearchHistory> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Linear scan for the first entry whose id matches; with duplicate ids only that first one is
     * removed, and when nothing matches the list is left unchanged and no refresh is sent.
     */
    public final void removeById(long id) {
        Iterator<SearchHistory> it = items.iterator();
        Object item = null;

        while (true) {
            if (!it.hasNext()) {
                break;
            }

            Object next = it.next();
            if (((SearchHistory) next).getId() == id) {
                item = next;
                break;
            }
        }

        SearchHistory item2 = (SearchHistory) item;
        if (item2 != null) {
            items.remove(item2);
            notifyDataSetChanged();
        }
    }

    public final class SearchHistoryViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;

        private final ImageView deleteButton;

        public SearchHistoryViewHolder(@NotNull View view) {
            super(view);
            View findViewById = view.findViewById(R.id.tv_sh_title);
            titleView = (TextView) findViewById;

            View findViewById2 = view.findViewById(R.id.iv_sh_delete);

            deleteButton = (ImageView) findViewById2;
        }

        /**
         * Only the id is reported; the row stays until something removes it from this adapter.
         */
        private static final void onDeleteClicked(SearchHistoryAdapter adapter, SearchHistory item, View view) {
            adapter.listener.deleteSearchHistory(item.getId());
        }

        private static final void onTextClicked(SearchHistoryAdapter adapter, SearchHistory item, View view) {
            adapter.listener.searchWithText(item.getText());
        }

        /**
         * Both click listeners are set again on every bind because holders are recycled; each
         * lambda captures the item just bound, so a tap always reports the entry currently shown.
         */
        public final void bind(@NotNull SearchHistory item) {
            TextView textView;
            ImageView imageView;
            View rootView;
            textView = titleView;
            textView.setText(item.getText());
            imageView = deleteButton;
            imageView.setOnClickListener(view -> {
                onDeleteClicked(SearchHistoryAdapter.this, item, view);
            });
            rootView = itemView;
            rootView.setOnClickListener(view -> {
                onTextClicked(SearchHistoryAdapter.this, item, view);
            });
        }

    }

    public interface SearchHistoryListener {

        void searchWithText(@NotNull String str);

        void deleteSearchHistory(long id);
    }

}
