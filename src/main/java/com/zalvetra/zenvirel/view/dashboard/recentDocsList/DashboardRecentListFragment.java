package com.zalvetra.zenvirel.view.dashboard.recentDocsList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;

import app.base.ViewModelFactory;
import app.documents.list.RecentListViewModel;
import app.documents.sort.DocumentSortDetails;
import app.documents.sort.SortCriteriaLookup;
import app.resource.Result;
import app.ui.InjectableFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard's list of recently changed documents of every kind (RecentListViewModel, newest
 * first, no date filter). A tap opens the document on the home screen, in the host of its type;
 * with no recent documents an empty text shows instead of the list.
 */
public class DashboardRecentListFragment extends InjectableFragment {

    /** Filter index that DateRangeProvider maps to no range: the latest documents. */
    private static final int NO_DATE_FILTER = -1;

    public ViewModelFactory viewModelFactory;

    private RecentListViewModel viewModel;
    private RecentAdapter adapter;
    private RecyclerView list;
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard_recent_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list = view.findViewById(R.id.dashboard_recent_list);
        emptyView = view.findViewById(R.id.dashboard_recent_empty);
        adapter = new RecentAdapter(document -> openDocument(getContext(), document));
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        list.setAdapter(adapter);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(RecentListViewModel.class);
        // Every load publishes to the one LiveData that load returns, so it is observed once.
        viewModel.load(sortDetails()).observe(getViewLifecycleOwner(), result -> {
            if (result instanceof Result.Success) {
                showDocuments(recentDocuments((List) ((Result.Success) result).getData()));
            }
        });
    }

    /** Loads the recent documents again (the dashboard calls it when the lists change). */
    public void reload() {
        if (viewModel != null) {
            viewModel.load(sortDetails());
        }
    }

    private static DocumentSortDetails sortDetails() {
        return new DocumentSortDetails(SortCriteriaLookup.SortCriteria.SORT_BY_MODIFIED_DATE_DSC, NO_DATE_FILTER);
    }

    private void showDocuments(List<DocumentItem> documents) {
        adapter.setItems(documents);
        boolean empty = documents.isEmpty();
        list.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens a tapped document the way the lists open one from the dashboard or from search
     * (DocumentListAdapter.openDocument): the home screen gets the document (DOCUMENT_OBJECT, with
     * FileUploaded, and open_doc_from_search false), for its documents or library host to open.
     * Without a context nothing opens.
     */
    public static void openDocument(Context context, DocumentItem document) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("DOCUMENT_OBJECT", document);
        intent.putExtra("FileUploaded", true);
        intent.putExtra("open_doc_from_search", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * The document rows of a loaded list, in their order; section headers, spacers and a null
     * list give no rows.
     */
    public static List<DocumentItem> recentDocuments(List items) {
        List<DocumentItem> documents = new ArrayList<>();
        if (items == null) {
            return documents;
        }
        for (Object item : items) {
            if (item instanceof DocumentItem) {
                documents.add((DocumentItem) item);
            }
        }
        return documents;
    }

    public interface OnDocumentClick {
        void onDocumentClick(DocumentItem document);
    }

    public static final class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.Holder> {

        private final List<DocumentItem> items = new ArrayList<>();
        private final OnDocumentClick onClick;

        public RecentAdapter(OnDocumentClick onClick) {
            this.onClick = onClick;
        }

        public void setItems(List<DocumentItem> documents) {
            items.clear();
            items.addAll(documents);
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_dashboard_recent_document, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            DocumentItem document = items.get(position);
            holder.icon.setImageResource(document.getDocumentTypeIcon());
            holder.title.setText(document.getTitle() != null ? document.getTitle() : document.getName());
            holder.date.setText(document.getDateText());
            holder.itemView.setOnClickListener(v -> onClick.onDocumentClick(document));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static final class Holder extends RecyclerView.ViewHolder {
            final ImageView icon;
            final TextView title;
            final TextView date;

            Holder(View view) {
                super(view);
                icon = view.findViewById(R.id.dashboard_recent_icon);
                title = view.findViewById(R.id.dashboard_recent_title);
                date = view.findViewById(R.id.dashboard_recent_date);
            }
        }
    }
}
