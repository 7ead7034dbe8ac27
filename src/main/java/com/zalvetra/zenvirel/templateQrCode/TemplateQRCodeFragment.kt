/*
 * Shows a full-screen dialog with a QR code that encodes a template's link, and lets the user
 * share that image. onCreateView runs the steps in a fixed order: it reads the document from the
 * arguments, builds the toolbar from it, then encodes the link into the bitmap held in
 * qrCodeBitmap. The share menu action reads that same bitmap, so sharing does nothing until
 * encoding has succeeded. Both encoding and sharing log analytics events tagged with the user's
 * plan name.
 */
package com.zalvetra.zenvirel.templateQrCode

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.zalvetra.zenvirel.BaseDialogFragment
import com.zalvetra.zenvirel.SignEasyEventsTracker
import com.zalvetra.zenvirel.cache.fileStorage.utils.FileHelper
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem
import com.zalvetra.zenvirel.presentation.model.file_listing.TemplateItem
import com.zalvetra.zenvirel.util.ZenviRelUtil
import com.zalvetra.zenvirel.view.settings.main.model.PlanDetailsHelper
import com.google.android.material.appbar.MaterialToolbar
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.pushwoosh.R

class TemplateQRCodeFragment : BaseDialogFragment() {

    /**
     * Must be assigned before the share action runs, because shareQRCode uses it to turn the
     * bitmap into a file Uri; reading it unassigned throws.
     */
    lateinit var fileHelper: FileHelper
    /**
     * Stays null until generateQRCode succeeds, and shareQRCode skips sharing while it is null.
     */
    private var qrCodeBitmap: Bitmap? = null
    /**
     * Set from the arguments by extractBundle. Only a TemplateItem with a non-null link yields a
     * QR code.
     */
    private var document: DocumentItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Theme_MaterialComponents_Light_DarkActionBar_Bridge)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_template_qrcode, container, false)
        // Must run before initToolbar and generateQRCode, since both read document.
        extractBundle()
        initToolbar(view)
        generateQRCode(view)
        return view
    }

    private fun extractBundle() {
        document = arguments?.getParcelable("DOCUMENT_OBJECT")
    }

    private fun initToolbar(view: View) {
        val toolbar = view.findViewById<MaterialToolbar>(R.id.toolbar)
        // A missing document falls back to a generic label instead of a blank title.
        val title = document?.fileNameWithoutExtension ?: getString(R.string.label_no_title)
        toolbar.title = title
        val resId = ZenviRelUtil.getBackButtonResource(activity)
        toolbar.setNavigationIcon(resId)
        toolbar.setNavigationOnClickListener { dismiss() }

        toolbar.inflateMenu(R.menu.menu_template_qr_code)

        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.item_share -> shareQRCode()
                else -> Unit
            }
            // Every menu click counts as handled, including items other than share.
            return@setOnMenuItemClickListener true
        }
    }

    private fun generateQRCode(view: View) {
        // A null document, or one that is not a TemplateItem, gives a null link here.
        val link = (document as? TemplateItem)?.link
        if (link == null) {
            fireGenerateQRCodeEvent(false)
            dismiss()
            return
        }
        val imageView: ImageView = view.findViewById(R.id.iv_qr_code)
        try {
            val writer = QRCodeWriter()
            // The size is read back from the matrix below rather than assumed to be the requested
            // 512 by 512.
            val bitMatrix = writer.encode(link, BarcodeFormat.QR_CODE, 512, 512)
            val width = bitMatrix.width
            val height = bitMatrix.height
            qrCodeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            // Paints one pixel per matrix cell, with set bits black and clear bits white. At 512
            // by 512 that is 262,144 setPixel calls.
            for (x in 0 until width) {
                for (y in 0 until height) {
                    qrCodeBitmap?.setPixel(x, y, if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
                }
            }
            imageView.setImageBitmap(qrCodeBitmap)
            fireGenerateQRCodeEvent(true)
        } catch (e: Exception) {
            e.printStackTrace()
            fireGenerateQRCodeEvent(false)
            dismiss()
        }
    }

    private fun shareQRCode() {
        qrCodeBitmap?.let { bitmap ->
            val fileUri = fileHelper.getTemplateQRCodeImageUri(bitmap)
            val shareIntent = Intent(Intent.ACTION_SEND)
            with(shareIntent) {
                // Lets the app that receives the intent read the image Uri.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                type = "image/*"
                putExtra(Intent.EXTRA_STREAM, fileUri)
                // A chooser is shown on every share, so no app is picked silently as a default.
                startActivity(Intent.createChooser(this, "Share via"))
            }
            fireQRCodeSharedEvent()
        }
    }

    /**
     * Returns Unit either way. When the fragment has no context, no event is logged.
     */
    private fun fireGenerateQRCodeEvent(isSuccessful: Boolean) = context?.let { context ->
        val plan = PlanDetailsHelper.getPlanName(context)
        SignEasyEventsTracker.logTemplateQRCodeGeneratedEvent(context, isSuccessful, plan)
    } ?: Unit

    private fun fireQRCodeSharedEvent() = context?.let { context ->
        val plan = PlanDetailsHelper.getPlanName(context)
        SignEasyEventsTracker.logTemplateQRCodeSharedEvent(context, plan)
    } ?: Unit

    companion object {

        /**
         * The bundle should carry the document under the key that extractBundle reads.
         */
        fun getInstance(bundle: Bundle): TemplateQRCodeFragment {
            val fragment = TemplateQRCodeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
