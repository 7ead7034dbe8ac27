/*
 * Supplies one thumbnail row per PDF page to a RecyclerView and tracks the highlighted page,
 * passing that index to every bind so rows can mark themselves selected.
 */
package com.zalvetra.zenvirel.signdoc.thumbnail_view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalvetra.zenvirel.R
import com.pspdfkit.document.PdfDocument

class ThumbnailAdapter(context: Context, private val document: PdfDocument,
                       private val thumbnailClickListener: (Int) -> Unit) : RecyclerView.Adapter<ThumbnailViewHolder>() {

    private val previewImageWidth = context.resources.getDimensionPixelSize(R.dimen.grid_cell_image_view_width)
    /**
     * -1 means no page is highlighted yet.
     */
    var currentIndex: Int = -1

    fun changePage(item: Int, recyclerViewLayoutManager : RecyclerView.LayoutManager?) {
        if (currentIndex != item) {
            val oldIndex = currentIndex
            currentIndex = item
            recyclerViewLayoutManager?.scrollToPosition(item)
            // Both the old and the new rows are rebound so the old one loses its selected state
            // and the new one gains it; a repeat call with the same page does nothing.
            notifyItemChanged(oldIndex)
            notifyItemChanged(currentIndex)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_page_preview, parent, false)
        return ThumbnailViewHolder(rootView, thumbnailClickListener)
    }

    /**
     * Adapter position and page index are the same number.
     */
    override fun getItemCount(): Int = document.pageCount

    override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
        holder.bind(document, position, previewImageWidth, currentIndex)
    }
}
