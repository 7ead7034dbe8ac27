/*
 * Sets up the toolbar's share menu and forwards share taps to a ShareListener;
 * invalidateOptionMenu has nothing to refresh.
 */
package com.zalvetra.zenvirel.signdoc.custom_views.toolbar

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.zalvetra.zenvirel.R

class ShareToolBarMenuController(toolBar: Toolbar) : DocumentToolbarMenuController(toolBar),
        MenuItem.OnMenuItemClickListener {

    private var shareDocumentListener: ShareListener? = null

    fun setShareDocumentListener(shareDocumentListener: ShareListener?) {
        this.shareDocumentListener = shareDocumentListener
    }

    override fun invalidateOptionMenu() {

    }

    fun setMenuViews() {
        toolbar.menu.clear()
        toolbar.inflateMenu(R.menu.share_menu_items)
        toolbar.menu.findItem(R.id.action_share).setOnMenuItemClickListener(this@ShareToolBarMenuController)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Any item this listens to triggers sharing, and the tap is reported as consumed even when
        // no listener is set.
        shareDocumentListener?.shareDocument()
        return true
    }
}
