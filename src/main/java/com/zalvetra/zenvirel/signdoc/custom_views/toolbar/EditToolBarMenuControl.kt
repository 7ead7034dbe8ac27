/*
 * Drives the edit-mode toolbar menu from the state reported by EditControllers. setMenuViews
 * inflates the editor menu. Each later invalidateOptionMenu call reads the controller to decide
 * whether the finalize button and the rotate/clear action group are shown, and whether finalize is
 * enabled. Taps on rotate and clear reach onMenuItemClick and go to the DocumentActionListener,
 * while taps on the finalize icon go to documentFinalizeListener through the item's action view.
 */
package com.zalvetra.zenvirel.signdoc.custom_views.toolbar

import android.view.MenuItem
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.signdoc.edit_controllers.EditControllers
import com.zalvetra.zenvirel.signdoc.utils.cancelJiggleAnimation
import com.zalvetra.zenvirel.signdoc.utils.startJiggleAnimation

class EditToolBarMenuControl(toolBar: Toolbar,
                             private val editController: EditControllers) : DocumentToolbarMenuController(toolBar),
        MenuItem.OnMenuItemClickListener {

    var documentFinalizeListener: FinalizeListener? = null
    private var documentActionListener: DocumentActionListener? = null

    /**
     * Mirrors the enabled state that invalidateFinalizeItem last applied to the finalize item.
     */
    private var isFinalizeMenuButtonEnabled = false

    fun setDocumentActionListener(documentActionListener: DocumentActionListener?) {
        this.documentActionListener = documentActionListener
    }

    /**
     * Requires the menu from setMenuViews, since the action_finish lookups here are used without a
     * null check. Outside edit mode, finalize and the action group are both hidden. In edit mode,
     * finalize is always made visible and the group depends on canShowDocumentActions.
     */
    override fun invalidateOptionMenu() {
        if (editController.isDocumentInEditMode()) {
            invalidateFinalizeItem()
            // When this is false, the document action group is hidden.
            if (editController.canShowDocumentActions()) {
                invalidateDocumentActionItem()
            } else {
                toolbar.menu.setGroupVisible(R.id.document_actions_group, false)
            }
        } else {
            hideMenuItems()
        }
    }

    private fun invalidateDocumentActionItem() {
        val menu = toolbar.menu
        // Group visibility is set first because it applies to every item in the group, and the
        // per-item calls below then hide rotate or clear on their own. The value is true here,
        // since the only caller runs in edit mode.
        menu.setGroupVisible(R.id.document_actions_group, editController.isDocumentInEditMode())

        menu.findItem(R.id.edit_menu_rotate)?.apply {
            isVisible = editController.canRotateDocument()
            setOnMenuItemClickListener(this@EditToolBarMenuControl)
        }

        menu.findItem(R.id.edit_menu_clear_annotation)?.apply {
            isVisible = editController.canClearAnnotation()
            setOnMenuItemClickListener(this@EditToolBarMenuControl)
        }
    }

    private fun invalidateFinalizeItem() {
        invalidateFinalizeItem(editController.canShowFinalizeButton())
    }

    private fun invalidateFinalizeItem(isEnabled :Boolean) {
        val menuItem = toolbar.menu.findItem(R.id.action_finish)
        menuItem.isVisible = true
        // Work happens only when the enabled flag changes, so repeated invalidations do not
        // restart the jiggle animation or re-attach the click listener.
        if (menuItem.isEnabled != isEnabled) {
            menuItem.isEnabled = isEnabled
            isFinalizeMenuButtonEnabled = isEnabled
            val finalizeImageView: ImageView = menuItem.actionView.findViewById(R.id.iv_finalize_document)
            finalizeImageView.isEnabled = isEnabled
            if (isEnabled) {
                finalizeImageView.setImageResource(R.drawable.ic_finalize)
                // Finalize taps are handled on the action view's image, not through
                // onMenuItemClick.
                finalizeImageView.setOnClickListener { documentFinalizeListener?.onFinalizeClicked() }
                finalizeImageView.startJiggleAnimation()
            } else {
                finalizeImageView.cancelJiggleAnimation()
                finalizeImageView.setImageResource(R.drawable.ic_finalize_disabled)
            }
        }
    }

    private fun hideMenuItems() {
        toolbar.menu.findItem(R.id.action_finish).isVisible = false
        toolbar.menu.setGroupVisible(R.id.document_actions_group, false)
    }

    fun setMenuViews() {
        // inflateMenu adds to the existing menu, so clearing it first keeps items from being
        // duplicated when this is called again.
        toolbar.menu.clear()
        toolbar.inflateMenu(R.menu.editor_menu_items)
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.edit_menu_rotate -> {
                documentActionListener?.rotateCurrentPage()
                true
            }
            R.id.edit_menu_clear_annotation -> {
                documentActionListener?.clearAnnotationsOnTheCurrentPage()
                true
            }
            else -> false
        }
    }
}
