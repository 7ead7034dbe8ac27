/*
 * Shows a sheet of seven share targets and reports the tapped item's view id to a callback
 * supplied by the caller. Each target is a reused item layout whose icon and title are filled in
 * code. The reported id is the item's own R.id, for example R.id.item_share_email, so the caller
 * decides what each target does by comparing against those ids. Init sets the inflated view as
 * content, looks up the items, attaches a click handler to each, then assigns icons and titles. A
 * tap dismisses the sheet before the callback runs.
 */
package com.zalvetra.zenvirel.signdoc.custom_views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalvetra.zenvirel.R
import app.ui.dialog.ExpandedBottomSheetDialog

class ShareDocumentBottomSheetDialog(context: Context) : ExpandedBottomSheetDialog(context), View.OnClickListener {

    /**
     * Receives the R.id of the tapped item and stays null until setShareOptionListener is called.
     */
    private var shareOptionListener: ((viewId: Int) -> Unit)? = null
    /**
     * Inflated with no parent, so any layout_ attributes on the layout's root are not applied from
     * the XML.
     */
    private val sheetView = LayoutInflater.from(context).inflate(R.layout.dialog_layout_share_options, null)

    init {
        setContentView(sheetView)

        // Every item contains children with the same ids, img_icon and txt_title, so the icon and
        // title lookups below are made on each item view to reach that item's own children rather
        // than the first match in the sheet.
        val viewEmail = sheetView.findViewById<View>(R.id.item_share_email)
        val viewBox = sheetView.findViewById<View>(R.id.item_share_box)
        val viewDropBox = sheetView.findViewById<View>(R.id.item_share_drop_box)
        val viewDrive = sheetView.findViewById<View>(R.id.item_share_drive)
        val viewEverNote = sheetView.findViewById<View>(R.id.item_share_ever_note)
        val viewOneDrive = sheetView.findViewById<View>(R.id.item_share_one_drive)
        val viewOther = sheetView.findViewById<View>(R.id.item_share_other)

        // Each lambda passes the id read from its own item view, which is the same R.id used to
        // find it, so the listener can tell the seven targets apart.
        viewEmail.setOnClickListener { onShareOptionClicked(viewEmail.id) }
        viewDropBox.setOnClickListener { onShareOptionClicked(viewDropBox.id) }
        viewDrive.setOnClickListener { onShareOptionClicked(viewDrive.id) }
        viewEverNote.setOnClickListener { onShareOptionClicked(viewEverNote.id) }
        viewOneDrive.setOnClickListener { onShareOptionClicked(viewOneDrive.id) }
        viewOther.setOnClickListener { onShareOptionClicked(viewOther.id) }
        viewBox.setOnClickListener { onShareOptionClicked(viewBox.id) }

        (viewEmail.findViewById<View>(R.id.img_icon) as ImageView)
            .setImageResource(R.drawable.ic_share_email)
        (viewDropBox.findViewById<View>(R.id.img_icon) as ImageView)
            .setImageResource(R.drawable.ic_share_drop_box)
        (viewDrive.findViewById<View>(R.id.img_icon) as ImageView)
            .setImageResource(R.drawable.ic_share_google_drive)
        (viewEverNote.findViewById<View>(R.id.img_icon) as ImageView)
            .setImageResource(R.drawable.ic_share_ever_note)
        (viewOneDrive.findViewById<View>(R.id.img_icon) as ImageView)
            .setImageResource(R.drawable.ic_share_one_drive)
        (viewOther.findViewById<View>(R.id.img_icon) as ImageView)
            .setImageResource(R.drawable.ic_share_others)
        (viewEmail.findViewById<View>(R.id.txt_title) as TextView).setText(R.string.share_email)
        (viewBox.findViewById<View>(R.id.img_icon) as ImageView).setImageResource(R.drawable.ic_share_easy_sign)
        (viewDropBox.findViewById<View>(R.id.txt_title) as TextView).setText(R.string.share_drop_box)
        (viewDrive.findViewById<View>(R.id.txt_title) as TextView).setText(R.string.share_google_drive)
        (viewEverNote.findViewById<View>(R.id.txt_title) as TextView).setText(R.string.share_ever_note)
        (viewOneDrive.findViewById<View>(R.id.txt_title) as TextView).setText(R.string.share_one_drive)
        (viewOther.findViewById<View>(R.id.txt_title) as TextView).setText(R.string.share_others)
        (viewBox.findViewById<View>(R.id.txt_title) as TextView).setText(R.string.share_easy_box)
    }

    /**
     * Replaces any earlier listener; only the most recently set one receives taps.
     */
    fun setShareOptionListener(shareOptionListener: (viewId: Int) -> Unit) {
        this.shareOptionListener = shareOptionListener
    }

    /**
     * Dismisses first, then forwards the id; if no listener has been set, the tap only closes the
     * sheet.
     */
    private fun onShareOptionClicked(id: Int) {
        dismiss()
        shareOptionListener?.invoke(id)
    }

    override fun onClick(v: View?) {
        dismiss()
    }
}
