/*
 * Binds one page thumbnail row to a PDFViewCtrl and requests that page's thumbnail asynchronously.
 * A thumbnail listener is added once per holder per view control. It draws only results whose page
 * matches the holder's current adapter position, so a recycled row ignores other pages'
 * thumbnails. Clicks report the tagged page index to the callback.
 */
package app.pagethumbnail

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zalvetra.zenvirel.R
import com.pdftron.pdf.PDFViewCtrl

/**
 *
 * Page thumbnail
 */
class PageThumbnailViewHolder(itemView: View, private val thumbnailClickListener : (Int) -> Unit) :
    RecyclerView.ViewHolder(itemView) {
    private val thumbnailView = itemView.findViewById<ImageView>(R.id.iv_thumbnail)
    private var listenedView: PDFViewCtrl? = null

    /**
     * Bind the view holder with the thumbnail
     */
    fun bind(pdfView: PDFViewCtrl, position: Int, totalPages: Int, currentPage: Int) {
        // Set the thumbnail to checked or not.
        itemView.isSelected = currentPage == position

        // The click handler reads this tag back, so a click reports the last bound position.
        itemView.setTag(R.id.page_index, position)
        itemView.isSelected = currentPage == position

        // Clearing first stops a recycled row showing the previous page until the new bitmap
        // arrives.
        thumbnailView.setImageBitmap(null)
        // The identity check keeps rebinds to the same view control from adding another listener.
        if (listenedView !== pdfView) {
            listenedView = pdfView
            pdfView.addThumbAsyncListener { pageNum: Int, data: IntArray?, width: Int, height: Int ->
                // page numbers start at 1, adapter positions at 0
                if (pageNum - 1 == bindingAdapterPosition) {
                    try {
                        val bmp = Bitmap.createBitmap(
                            width,
                            height,
                            Bitmap.Config.ARGB_8888
                        )
                        bmp.setPixels(data, 0, width, 0, 0, width, height)
                        thumbnailView.setImageBitmap(bmp)
                    } catch (ex: OutOfMemoryError) {
                        // the thumbnail stays empty when memory runs out
                    }

                }
            }
        }
        // Page numbers are one-based here: position 0 requests page 1.
        pdfView.getThumbAsync(position + 1)

        itemView.setOnClickListener { view ->
            val pageIndex = itemView.getTag(R.id.page_index) as Int
            // Set the selected page.
            thumbnailClickListener.invoke(pageIndex)
        }
    }
}
