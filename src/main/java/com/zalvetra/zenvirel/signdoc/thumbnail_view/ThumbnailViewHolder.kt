/*
 * Renders a page preview into a thumbnail row and reports clicks with that row's page index; each
 * bind cancels the prior render before starting a new asynchronous one.
 */
package com.zalvetra.zenvirel.signdoc.thumbnail_view

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.zalvetra.zenvirel.R
import com.pspdfkit.document.PdfDocument

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ThumbnailViewHolder(itemView: View, private val thumbnailClickListener: (Int) -> Unit) : RecyclerView.ViewHolder(itemView) {

    private val pagePreviewImageView: ImageView = itemView.findViewById(R.id.page_preview_image)
    private var previewRenderSubscription: Disposable? = null

    fun bind(document: PdfDocument, page: Int, previewImageWidth: Int, currentIndex: Int) {
        // Cancelling first stops a render for a page this recycled holder no longer shows from
        // replacing the new image.
        previewRenderSubscription?.dispose()
        itemView.isSelected = currentIndex == page
        val previewImageHeight = calculateBitmapHeight(previewImageWidth, page, document)
        previewRenderSubscription = document.renderPageToBitmapAsync(itemView.context, page,
            previewImageWidth, previewImageHeight)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Bitmap> { bitmap -> pagePreviewImageView.setImageBitmap(bitmap) })

        // The click handler reads the page from the tag at click time, so it reports the page of
        // the latest bind.
        itemView.setTag(R.id.thumbnail_page_index, page)
        itemView.setOnClickListener {
            val index = itemView.getTag(R.id.thumbnail_page_index) as Int
            thumbnailClickListener(index)
        }
    }

    private fun calculateBitmapHeight(previewImageWidth: Int, page: Int, document: PdfDocument): Int {
        val pageSize = document.getPageSize(page)
        // Keeps the page's aspect ratio: a 200 px width on a 612 x 792 page gives 792 * (200 /
        // 612) ≈ 258.8, truncated to 258.
        return (pageSize.height * (previewImageWidth / pageSize.width)).toInt()
    }
}
