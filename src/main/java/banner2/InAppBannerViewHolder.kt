/*
 * Binds a BannerItem to an InAppBannerView and routes its taps to a BannerClickListener. The item
 * is stored in the view's tag so that each click handler can read it back. The primary button
 * closes the banner, and the secondary button reports a click. A tap on the banner body closes it
 * only while the primary button is visible.
 */
package banner2

import android.view.View

import app.util.ViewExtensionsKt

import banner.BannerClickListener

import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.banners.multibanner.InAppBannerView
import com.zalvetra.zenvirel.model.remote.multibanner.BannerItem

class InAppBannerViewHolder(itemView: View, private val listener: BannerClickListener?) :
    BannerViewHolder(itemView) {

    private val bannerView = itemView.findViewById<InAppBannerView>(R.id.banner_view)

    private fun handleBannerClick(it: View) {
        listener?.onBannerClose(bannerView.tag as BannerItem)
    }

    /**
     * A body tap counts as a close only when the primary button is visible. Otherwise it does
     * nothing.
     */
    private fun handleRootClick(view: View) = if (ViewExtensionsKt.isVisible(bannerView.primaryButton))
        listener?.onBannerClose(bannerView.tag as BannerItem) else Unit

    private fun handleSecondaryClick(view: View) =
        listener?.onBannerClick(bannerView.tag as BannerItem)

    override fun bind(bannerItem: BannerItem) {
        bannerView.setValues(bannerItem)
        // Each handler casts this tag back to BannerItem, so the tag must be set in bind before
        // any click arrives.
        bannerView.tag = bannerItem
        bannerView.primaryButton.setOnClickListener {
            handleBannerClick(it)
        }
        bannerView.setOnClickListener {
            handleRootClick(it)
        }
        bannerView.secondaryButton.setOnClickListener {
            handleSecondaryClick(it)
        }
    }

}
