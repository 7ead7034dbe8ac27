/*
 * Feeds a RecyclerView with one thumbnail row per page of a PDFViewCtrl and tracks which page is
 * selected. Each bind hands the viewer, position, thumbnail width and selected page to
 * PageThumbnailViewHolder, which draws the row, and each holder is created with the click
 * callback. selectPage changes the selection and refreshes only the old and new rows. Pending
 * thumbnail requests on the viewer are cancelled when the adapter is detached from its
 * RecyclerView.
 */
package app.pagethumbnail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;
import com.pdftron.pdf.PDFViewCtrl;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class ThumbnailAdapter extends RecyclerView.Adapter {

    private final PDFViewCtrl pdfView;
    private int selectedPage;
    private int thumbnailWidth;

    private final Function1 thumbnailClickListener;

    public ThumbnailAdapter(Context context, PDFViewCtrl pdfView, Function1 thumbnailClickListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(pdfView, "pdfView");
        Intrinsics.checkNotNullParameter(thumbnailClickListener, "thumbnailClickListener");
        this.pdfView = pdfView;
        this.thumbnailClickListener = thumbnailClickListener;
        this.thumbnailWidth = context.getResources().getDimensionPixelSize(R.dimen.dimen_thumbnail_width);
        // -1 means no page is selected, so no row position matches it at first.
        this.selectedPage = -1;
    }

    @Override
    public int getItemCount() {
        return this.pdfView.getPageCount();
    }

    /**
     * Does nothing when the page is already selected; otherwise it scrolls to the page and rebinds
     * the old and new positions so each is redrawn against the new selection, e.g. going from 2 to
     * 5 refreshes rows 2 and 5.
     */
    public final void selectPage(int selectedItem, RecyclerView.LayoutManager layoutManager) {
        int previouslySelectedItem = this.selectedPage;
        if (previouslySelectedItem != selectedItem) {
            this.selectedPage = selectedItem;
            if (layoutManager != null) {
                layoutManager.scrollToPosition(selectedItem);
            }
            notifyItemChanged(previouslySelectedItem);
            notifyItemChanged(this.selectedPage);
        }
    }

    public void bindThumbnail(PageThumbnailViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(this.pdfView, position, this.thumbnailWidth, this.selectedPage);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindThumbnail((PageThumbnailViewHolder) holder, position);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onDetachedFromRecyclerView(recyclerView);
        // Stops thumbnail renders still queued for rows that will no longer be shown.
        this.pdfView.cancelAllThumbRequests();
    }

    @Override
    public PageThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_thumbnail_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        final Function1 errorHandler = this.thumbnailClickListener;
        return new PageThumbnailViewHolder(view, errorHandler);
    }

    /**
     * Stores the selection without notifying, so rows already on screen keep their old look until
     * they are bound again.
     */
    public final void setSelectedPage(int selectedPage) {
        this.selectedPage = selectedPage;
    }
}
