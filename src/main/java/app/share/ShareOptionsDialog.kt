/*
 * Shows a bottom sheet that lists six share destinations. Each destination is a row in the
 * inflated layout, and init gives each row its own click handler, icon and label. Tapping a row
 * dismisses the sheet and then hands that row's view id to the callback set through
 * setShareOptionListener, so callers tell the choices apart by layout id. If no callback was set,
 * a tap only dismisses.
 */
package app.share

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import app.ui.dialog.ExpandedBottomSheetDialog
import com.zalvetra.zenvirel.R

class ShareOptionsDialog @JvmOverloads constructor(context: Context) : ExpandedBottomSheetDialog(context), View.OnClickListener {

    private fun onEmailClick(layoutEmail: View, view: View) {
        notifyOptionSelected(layoutEmail.id)
    }

    private fun onDropboxClick(layoutDropbox: View, view: View) {
        notifyOptionSelected(layoutDropbox.id)
    }

    private fun onDriveClick(layoutDrive: View, view: View) {
        notifyOptionSelected(layoutDrive.id)
    }

    private fun onOneDriveClick(layoutOneDrive: View, view: View) {
        notifyOptionSelected(layoutOneDrive.id)
    }

    private fun onOtherAppsClick(layoutOthers: View, view: View) {
        notifyOptionSelected(layoutOthers.id)
    }

    private fun onBoxClick(layoutBox: View, view: View) {
        notifyOptionSelected(layoutBox.id)
    }

    /**
     * The sheet is dismissed before the callback runs. A null listener skips the callback, so the
     * tap still closes the sheet.
     */
    private fun notifyOptionSelected(@IdRes id: Int) {
        dismiss()
        listener?.invoke(id)
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order. These two fields
     * come before init, so contentView is already inflated when init reads it, even though the
     * methods above are declared earlier.
     */
    private val contentView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_sheet_share_options, null)
    private var listener: ((Int) -> Unit)? = null

    init {

        setContentView(contentView)

        val layoutEmail = contentView.findViewById<View>(R.id.layout_email)
        val layoutDropbox = contentView.findViewById<View>(R.id.layout_dropbox)
        val layoutDrive = contentView.findViewById<View>(R.id.layout_drive)
        val layoutOneDrive = contentView.findViewById<View>(R.id.layout_one_drive)
        val layoutOthers = contentView.findViewById<View>(R.id.layout_other)
        val layoutBox = contentView.findViewById<View>(R.id.layout_box)

        // Each lambda captures its row, so the handler reports the row's id, for example
        // R.id.layout_dropbox, whichever child received the touch.
        layoutEmail.setOnClickListener { onEmailClick(layoutEmail, it) }
        layoutDropbox.setOnClickListener { onDropboxClick(layoutDropbox, it) }
        layoutDrive.setOnClickListener { onDriveClick(layoutDrive, it) }
        layoutOneDrive.setOnClickListener { onOneDriveClick(layoutOneDrive, it) }
        layoutOthers.setOnClickListener { onOtherAppsClick(layoutOthers, it) }
        layoutBox.setOnClickListener { onBoxClick(layoutBox, it) }


        // Every row contains children with the same ids, share_item_image and share_item_text.
        // Searching from the row view rather than from contentView finds that row's own children
        // instead of the first match in the sheet.
        layoutEmail.findViewById<ImageView>(R.id.share_item_image).setImageResource(R.drawable.ic_mail_24dp)
        layoutDropbox.findViewById<ImageView>(R.id.share_item_image).setImageResource(R.drawable.dropbox)
        layoutDrive.findViewById<ImageView>(R.id.share_item_image).setImageResource(R.drawable.googledrive)
        layoutOneDrive.findViewById<ImageView>(R.id.share_item_image).setImageResource(R.drawable.ic_onedriveicon)
        layoutOthers.findViewById<ImageView>(R.id.share_item_image).setImageResource(R.drawable.ic_more_apps)
        layoutBox.findViewById<ImageView>(R.id.share_item_image).setImageResource(R.drawable.box)

        layoutEmail.findViewById<TextView>(R.id.share_item_text).setText(R.string.email)
        layoutDropbox.findViewById<TextView>(R.id.share_item_text).setText(R.string.add_from_dropbox)
        layoutDrive.findViewById<TextView>(R.id.share_item_text).setText(R.string.add_from_drive)
        layoutOneDrive.findViewById<TextView>(R.id.share_item_text).setText(R.string.add_from_onedrive)
        layoutOthers.findViewById<TextView>(R.id.share_item_text).setText(R.string.add_from_other_apps)
        layoutBox.findViewById<TextView>(R.id.share_item_text).setText(R.string.add_from_box)
    }


    fun setShareOptionListener(shareOptionListener: (Int) -> Unit) {
        this.listener = shareOptionListener
    }

    override fun onClick(v: View?) {
        dismiss()
    }

}
