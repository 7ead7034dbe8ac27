package annotation.signing

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import annot.view.AnnotUtils
import app.documents.DocumentFileManager
import app.documents.ImageStorage
import app.prefs.SecurePreferences
import app.share.AddToAllPagesBottomSheet
import app.signdoc.binding.SignFieldType
import app.signdoc.binding.SignerType
import app.toolbar.EditToolbarController
import app.ui.TextAnnotationFragment
import com.pdftron.pdf.Annot
import com.pdftron.pdf.ColorPt
import com.pdftron.pdf.annots.FreeText
import com.pdftron.pdf.PDFViewCtrl
import com.pdftron.pdf.Rect
import com.pdftron.pdf.tools.FreeTextCreate
import com.pdftron.pdf.tools.QuickMenu
import com.pdftron.pdf.tools.QuickMenuItem
import com.pdftron.pdf.utils.Utils
import com.pdftron.sdf.SDFDoc
import com.zalvetra.zenvirel.ImageGridActivity
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.Signature
import com.zalvetra.zenvirel.model.remote.document.AdditionalInfo
import com.zalvetra.zenvirel.model.remote.document.AnnotationFieldDetails
import com.zalvetra.zenvirel.model.remote.document.AnnotationPayload
import com.zalvetra.zenvirel.model.remote.document.AnnotationPositionDetails
import com.zalvetra.zenvirel.model.remote.document.AttachmentItem
import com.zalvetra.zenvirel.signdoc.BaseSignDocFragment
import com.zalvetra.zenvirel.signdoc.utils.TextAnnotationProperties
import formatting.DateFormats
import formatting.InkColor
import com.google.gson.Gson
import io.reactivex.Single
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Edits the annotations a signer places freely on the document shown by [host]: signatures,
 * initials, freestyle drawings, images, names, dates, text and checkboxes. Placed annotations are
 * kept per page; the edit toolbar and the thumbnails read the state through [FeatureFlags].
 * Signature and initial images come from the Signature dialog, whose result reaches the host
 * fragment and is passed on through [onActivityResult].
 */
class SignatureAnnotationHandler(
    private val activity: FragmentActivity?,
    private val sharedPreferences: SharedPreferences,
    private val fileHelper: DocumentFileManager,
    private val imageFileHelper: ImageStorage,
    private val host: BaseSignDocFragment,
    private val securePreferences: SecurePreferences
) : FeatureFlags {

    enum class AddItemType { Signature, Initial, Name, Date, Text, Checkbox, Freestyle, Image }

    /** Annotations placed during this edit session, with their page numbers. */
    private val placedAnnotations = LinkedHashMap<Annot, Int>()
    private var editing = false
    private var editStateListener: EditToolbarController? = null
    private var quickMenu: QuickMenu? = null

    /** The Signature dialog mode waiting for its result; 0 when none is pending. */
    private var pendingSignatureMode = 0

    /** The text editor is open: for a new text field (null) or for this placed one. */
    private var textEditPending = false
    private var editedText: Annot? = null

    var signatureEditMode: SignerType = SignerType.NONE
        private set

    val signableAnnotations: List<Annot>
        get() = placedAnnotations.keys.filter { AnnotUtils.getAnnotType(it).isSignable }

    val signableAnnotationCount: Int
        get() = signableAnnotations.size

    // Edit actions and the finish item show only while editing.
    override fun isTemplateEditable(): Boolean = editing

    override fun isBillingEnabled(): Boolean = editing

    // Rotation is offered to a self signer before anything is placed (placed annotations would
    // keep their old page position).
    override fun isAnalyticsEnabled(): Boolean =
        editing && signatureEditMode == SignerType.SELF && placedAnnotations.isEmpty()

    // "Clear" shows once something is placed.
    override fun isSignatureRequired(): Boolean = placedAnnotations.isNotEmpty()

    // Finishing needs at least one signature, initials or freestyle drawing.
    override fun isOfflineModeEnabled(): Boolean = signableAnnotationCount > 0

    fun setEditStateListener(listener: EditToolbarController?) {
        editStateListener = listener
    }

    fun startEditing(mode: SignerType, onStarted: () -> Unit) {
        signatureEditMode = mode
        editing = true
        notifyEditState()
        onStarted()
    }

    fun stopEditing() {
        dismissQuickMenu()
        editing = false
        pendingSignatureMode = 0
        notifyEditState()
    }

    /**
     * Lets the signer pick the first field to place; editing starts in [mode] and [onReady] runs
     * once the pick is made. Cancelling leaves editing off.
     */
    fun showSignatureFieldsDialog(mode: SignerType, onReady: () -> Unit) {
        val context = activity ?: return
        val types = AddItemType.values()
        val labels = arrayOf(R.string.option_signature, R.string.option_initial, R.string.option_name, R.string.option_date,
                R.string.option_text, R.string.option_checkbox, R.string.option_freestyle, R.string.option_image)
                .map { context.getString(it) }.toTypedArray()
        AlertDialog.Builder(context)
                .setItems(labels) { dialog, which ->
                    dialog.dismiss()
                    startEditing(mode, onReady)
                    onAddItemSelected(types[which])
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    fun onAddItemSelected(type: AddItemType) {
        val inPerson = signatureEditMode == SignerType.IN_PERSON
        when (type) {
            AddItemType.Signature -> requestSignature(if (inPerson) MODE_IN_PERSON_SIGNATURE else MODE_SELF_SIGNATURE)
            AddItemType.Initial -> requestSignature(if (inPerson) MODE_IN_PERSON_INITIALS else MODE_SELF_INITIALS)
            AddItemType.Freestyle -> requestSignature(MODE_FREESTYLE)
            AddItemType.Image -> host.startActivityForResult(Intent(activity ?: return, ImageGridActivity::class.java), REQUEST_PICK_IMAGE)
            AddItemType.Name -> placeAnnotation(SignFieldType.NAME, Annot.e_FreeText, signerName(), null)
            AddItemType.Date -> {
                val style = formatting(host.pdfViewCtrl?.context ?: return)
                val pattern = DateFormats.INSTANCE.formatPattern(style)
                val annot = placeAnnotation(SignFieldType.DATE, Annot.e_FreeText,
                        SimpleDateFormat(pattern, Locale.getDefault()).format(Date()), null)
                annot?.setCustomData(FreeTextCreate.KeySEDateFormat, pattern)
                annot?.let { applyStyle(it, style) }
            }
            AddItemType.Text -> editText(null)
            AddItemType.Checkbox -> placeAnnotation(SignFieldType.CHECKBOX, Annot.e_Widget, CHECKED, null)
        }
    }

    /**
     * Opens the Signature dialog in [mode] (1/4 self, 2/5 first party, 3/6 second party, 7
     * freestyle, 8/9 in person); the image it saves is placed when its result comes back.
     */
    fun requestSignature(mode: Int) {
        val fragmentManager = host.parentFragmentManager
        pendingSignatureMode = mode
        val dialog = Signature.getInstance(host.fileName ?: "", mode)
        dialog.setTargetFragment(host, mode)
        dialog.show(fragmentManager, SIGNATURE_DIALOG_TAG)
    }

    /**
     * Opens the text editor as a dialog that answers the host with request 1: a new text field
     * when [annot] is null, else [annot]'s text.
     */
    private fun editText(annot: Annot?) {
        textEditPending = true
        editedText = annot
        val editor = TextAnnotationFragment()
        editor.arguments = Bundle().apply {
            putString("extra_text_value", annot?.contents ?: "")
            putBoolean("extra_is_change_request", annot == null)
            putParcelable("extra_text_annotation_properties", formatting(host.requireContext()))
        }
        editor.setTargetFragment(host, REQUEST_TEXT)
        editor.show(host.parentFragmentManager, TEXT_DIALOG_TAG)
    }

    /** Claims the Signature dialog's, the text editor's and the saved images screen's results; false for any other. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode == REQUEST_TEXT && textEditPending) {
            textEditPending = false
            val text = data?.getStringExtra("extra_text_value")
            val annot = editedText
            editedText = null
            if (resultCode != Activity.RESULT_OK || text == null) return true
            val style = data?.getParcelableExtra<TextAnnotationProperties>("extra_text_annotation_properties")
            if (annot == null) {
                placeAnnotation(SignFieldType.TEXT, Annot.e_FreeText, text, null)?.let { if (style != null) applyStyle(it, style) }
            } else {
                annot.contents = text
                if (style != null) applyStyle(annot, style)
                host.pdfViewCtrl?.update(annot, placedAnnotations[annot] ?: 1)
                notifyEditState()
            }
            return true
        }
        if (requestCode == REQUEST_PICK_IMAGE) {
            if (resultCode == Activity.RESULT_OK) data?.getStringExtra("image_path")?.let { path -> placePickedImage(path) }
            return true
        }
        val mode = pendingSignatureMode
        if (mode == 0 || resultCode != Activity.RESULT_OK) return false
        if (requestCode != RESULT_FREESTYLE && requestCode != RESULT_SIGNATURE) return false
        pendingSignatureMode = 0
        val signedMode = data?.getIntExtra("extra_signature_mode", mode) ?: mode
        val key = signatureImageKey(signedMode)
        val file = imageFileHelper.getImageFile(key)
        if (file.exists()) {
            placeAnnotation(signatureFieldType(signedMode), Annot.e_Stamp, key, key)
        }
        return true
    }

    /**
     * Quick menu on a selected annotation: delete removes it, change text opens the text editor,
     * apply to all offers to copy a signature or initials to all or the following pages.
     */
    fun onQuickMenuItemSelected(annot: Annot?, item: QuickMenuItem, source: String): Boolean {
        if (annot == null) return false
        val pageNum = placedAnnotations[annot] ?: return false
        if (item.itemId == R.id.qm_change_text) {
            dismissQuickMenu()
            editText(annot)
            return true
        }
        if (item.itemId == R.id.qm_apply_to_all_fields) {
            dismissQuickMenu()
            val sheet = AddToAllPagesBottomSheet(activity ?: return false, annot, AnnotUtils.getAnnotType(annot))
            sheet.setListener { allPages, type, original -> copyToPages(original, pageNum, allPages, type) }
            sheet.show()
            return true
        }
        if (item.itemId != QUICK_MENU_DELETE) return false
        removeAnnotation(annot, pageNum)
        Log.d(TAG, "annotation removed ($source)")
        dismissQuickMenu()
        notifyEditState()
        return true
    }

    fun dismissQuickMenu() {
        quickMenu?.dismiss()
        quickMenu = null
    }

    /** Ends any annotation being edited: the quick menu closes and the selection is cleared. */
    fun closeAnnotEditTool() {
        dismissQuickMenu()
        host.toolManager?.deselectAll()
    }

    fun setPanTool() {
        val toolManager = host.toolManager ?: return
        toolManager.setTool(toolManager.createDefaultTool())
    }

    fun showDiscardDialog() {
        val context = activity ?: return
        AlertDialog.Builder(context)
                .setTitle(R.string.alert_message_discard_changes_title)
                .setMessage(R.string.alert_message_discard_rs_changes_lost_subtitle)
                .setPositiveButton(R.string.discard) { _, _ ->
                    discardAllChanges(host.pdfViewCtrl)
                    notifyEditState()
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    /** Removes every annotation placed in this session from [pdfViewCtrl]'s document. */
    fun discardAllChanges(pdfViewCtrl: PDFViewCtrl?) {
        dismissQuickMenu()
        for ((annot, pageNum) in placedAnnotations.entries.toList()) {
            pdfViewCtrl?.doc?.getPage(pageNum)?.annotRemove(annot)
        }
        placedAnnotations.clear()
        pdfViewCtrl?.update(true)
    }

    /** Turns the current page a quarter clockwise (after the server rotated its copy). */
    fun rotatePage() {
        val ctrl = host.pdfViewCtrl ?: return
        val page = ctrl.doc?.getPage(ctrl.currentPage) ?: return
        page.rotation = (page.rotation + 1) % 4
        ctrl.update(true)
    }

    /**
     * Saves the document with the placed annotations into [folderPath]/[fileNameWithoutExt].pdf
     * and returns that file. A non-empty [documentKey] (the server's rotated copy) is kept next to
     * it so the draft is sent with the same copy later.
     */
    fun prepareDocumentSubmission(fileNameWithoutExt: String, fileId: Long, folderPath: String,
                                  isExistingFile: Boolean, documentKey: String): Single<File> {
        return Single.fromCallable {
            val ctrl = host.pdfViewCtrl ?: throw IllegalStateException("document not loaded")
            val folder = File(folderPath)
            if (!folder.exists()) folder.mkdirs()
            val target = File(folder, fileHelper.sanitizeFileName(fileNameWithoutExt) + ".pdf")
            closeAnnotEditTool()
            ctrl.docLock(true) { ctrl.doc?.save(target.absolutePath, SDFDoc.SaveMode.REMOVE_UNUSED, null) }
            // The draft's fields, which the draft viewer places again and the draft sync sends; with
            // them the folder counts as a complete local draft (document.pdf and xfdf.json).
            val fields = Gson().toJson(annotationPayload(""))
            fileHelper.writeTextToFile(File(folder, FIELDS_FILE), fields)
            fileHelper.writeTextToFile(File(folder, "xfdf.json"), fields)
            val keyFile = File(folder, DOCUMENT_KEY_FILE)
            if (documentKey.isNotEmpty()) fileHelper.writeTextToFile(keyFile, documentKey) else if (!isExistingFile) keyFile.delete()
            Log.d(TAG, "draft prepared for file $fileId at ${target.absolutePath}")
            target
        }
    }

    /** The placed annotations as the annotation payload (fields by page, type, name, value, position). */
    fun getAnnotationPayload2(password: String): Single<AnnotationPayload> {
        return Single.fromCallable { annotationPayload(password) }
    }

    private fun annotationPayload(password: String): AnnotationPayload {
        val fields = placedAnnotations.map { (annot, pageNum) ->
            val type = AnnotUtils.getAnnotType(annot)
            val rect = annot.rect
            val position = AnnotUtils.getRotatedPosition(annot)
            AnnotationFieldDetails(pageNum, type.category, AnnotUtils.getAnnotName(annot), annotationValue(annot, type),
                    AnnotationPositionDetails(position.first as Double, position.second as Double, rect.width, rect.height, "absolute"),
                    if (annot.type == Annot.e_FreeText) fieldLook(FreeText(annot)) else null)
        }
        return AnnotationPayload(fields, HashMap<String, AttachmentItem>(), password)
    }

    /**
     * Places a saved draft's fields (its fields.json) on the loaded document again, as placed in
     * this session, so the signer goes on from them. Pictures are kept under new image keys.
     */
    fun restoreFields(payload: AnnotationPayload) {
        val doc = host.pdfViewCtrl?.doc ?: return
        for (field in payload.fields) {
            val page = doc.getPage(field.pageNumber) ?: continue
            val type = SignFieldType.values().firstOrNull { it.category == field.type } ?: SignFieldType.TEXT
            val annotType = when {
                type == SignFieldType.CHECKBOX -> Annot.e_Widget
                type.isSignable || type == SignFieldType.IMAGE -> Annot.e_Stamp
                else -> Annot.e_FreeText
            }
            val box = page.cropBox
            val x = box.x1 + field.position.x
            val y = box.y1 + field.position.y
            var imageKey: String? = null
            if (annotType == Annot.e_Stamp) {
                imageKey = "draft_" + AnnotUtils.generateId()
                val bytes = android.util.Base64.decode(field.value, android.util.Base64.DEFAULT)
                imageFileHelper.saveImage(BitmapFactory.decodeByteArray(bytes, 0, bytes.size), imageKey)
            }
            addField(doc, page, field.pageNumber, annotType, Rect(x, y, x + field.position.width, y + field.position.height),
                    type, imageKey ?: field.value, imageKey)
        }
        host.pdfViewCtrl?.update(true)
        notifyEditState()
    }

    private fun annotationValue(annot: Annot, type: SignFieldType): String {
        val imageKey = annot.getCustomData(KEY_IMAGE)
        if (imageKey != null) return imageFileHelper.readImageAsBase64(imageKey) ?: ""
        return annot.contents ?: type.keyword
    }

    /** Places the image that the saved images screen returned (its file path). */
    private fun placePickedImage(path: String) {
        val bitmap = BitmapFactory.decodeFile(path) ?: return
        val key = "image_" + AnnotUtils.generateId()
        imageFileHelper.saveImage(bitmap, key)
        placeAnnotation(SignFieldType.IMAGE, Annot.e_Stamp, key, key)
    }

    /**
     * Adds an annotation of [fieldType] in the middle of the current page, selects it and shows its
     * quick menu. Returns null when no document is loaded.
     */
    private fun placeAnnotation(fieldType: SignFieldType, annotType: Int, value: String, imageKey: String?): Annot? {
        val ctrl = host.pdfViewCtrl ?: return null
        val doc = ctrl.doc ?: return null
        val pageNum = ctrl.currentPage
        val page = doc.getPage(pageNum) ?: return null
        val box = page.cropBox
        val width = if (fieldType == SignFieldType.CHECKBOX) CHECKBOX_SIZE else FIELD_WIDTH
        val height = if (fieldType == SignFieldType.CHECKBOX) CHECKBOX_SIZE else FIELD_HEIGHT
        val x = box.x1 + (box.width - width) / 2
        val y = box.y1 + (box.height - height) / 2
        val annot = addField(doc, page, pageNum, annotType, Rect(x, y, x + width, y + height), fieldType, value, imageKey)
        ctrl.update(annot, pageNum)
        host.toolManager?.let { toolManager ->
            toolManager.raiseAnnotationsAddedEvent(mapOf(annot to pageNum))
            toolManager.selectAnnot(annot, pageNum)
            showQuickMenu(toolManager)
        }
        notifyEditState()
        return annot
    }

    /** Creates a field's annotation of [annotType] at [rect] on [page] (number [pageNum]) and keeps it as placed. */
    private fun addField(doc: com.pdftron.pdf.PDFDoc, page: com.pdftron.pdf.Page, pageNum: Int, annotType: Int, rect: Rect,
                         fieldType: SignFieldType, value: String?, imageKey: String?): Annot {
        val annot = Annot.create(doc, annotType, rect)
        annot.setUniqueID(AnnotUtils.generateId())
        annot.setCustomData(FreeTextCreate.KeySEAnnotType, fieldType.keyword)
        annot.contents = value
        if (imageKey != null) annot.setCustomData(KEY_IMAGE, imageKey)
        page.annotPushBack(annot)
        placedAnnotations[annot] = pageNum
        return annot
    }

    /** The text style, ink colour and date format chosen in Settings, Formatting. */
    private fun formatting(context: Context): TextAnnotationProperties =
            TextAnnotationProperties.CREATOR.loadFromPreferences(context, sharedPreferences)

    /** Gives a text or date field the font, font size and ink colour of [style]. */
    private fun applyStyle(annot: Annot, style: TextAnnotationProperties) {
        val freeText = FreeText(annot)
        freeText.setFontName(style.fontName)
        freeText.fontSize = style.fontSize.toDouble()
        val argb = InkColor.factory.fromCode(style.color).argb
        freeText.setTextColor(ColorPt(Color.red(argb) / 255.0, Color.green(argb) / 255.0, Color.blue(argb) / 255.0), 3)
    }

    /** The font size, date format, ink colour (#RRGGBB) and font that [applyStyle] gave a text or date field. */
    private fun fieldLook(freeText: FreeText): AdditionalInfo =
            AdditionalInfo(freeText.fontSize, freeText.getCustomData(FreeTextCreate.KeySEDateFormat),
                    String.format("#%06X", Utils.colorPt2color(freeText.textColor) and 0xFFFFFF), freeText.fontName)

    /** Copies [annot] from [pageNum] to every other page, or to the pages after it. */
    private fun copyToPages(annot: Annot, pageNum: Int, allPages: Boolean, type: SignFieldType) {
        val ctrl = host.pdfViewCtrl ?: return
        val doc = ctrl.doc ?: return
        val imageKey = annot.getCustomData(KEY_IMAGE)
        for (page in (if (allPages) 1 else pageNum + 1)..doc.pageCount) {
            if (page == pageNum) continue
            val copy = addField(doc, doc.getPage(page), page, annot.type, annot.rect, type, annot.contents, imageKey)
            host.toolManager?.raiseAnnotationsAddedEvent(mapOf(copy to page))
        }
        ctrl.update(true)
        notifyEditState()
    }

    private fun removeAnnotation(annot: Annot, pageNum: Int) {
        val ctrl = host.pdfViewCtrl
        host.toolManager?.raiseAnnotationsPreRemoveEvent(mapOf(annot to pageNum))
        ctrl?.doc?.getPage(pageNum)?.annotRemove(annot)
        placedAnnotations.remove(annot)
        host.toolManager?.raiseAnnotationsRemovedEvent(mapOf(annot to pageNum))
        ctrl?.update(true)
    }

    private fun showQuickMenu(toolManager: com.pdftron.pdf.tools.ToolManager) {
        val context = activity ?: return
        dismissQuickMenu()
        val menu = QuickMenu(toolManager)
        val annot = placedAnnotations.keys.lastOrNull()
        val type = annot?.let { AnnotUtils.getAnnotType(it) }
        if (type == SignFieldType.TEXT) {
            menu.addItem(QuickMenuItem(R.id.qm_change_text, context.getString(R.string.qm_title_change_text)))
        }
        if (type != null && type.isSignable && (host.pdfViewCtrl?.doc?.pageCount ?: 0) > 1) {
            menu.addItem(QuickMenuItem(R.id.qm_apply_to_all_fields, context.getString(R.string.add_to_all_pages)))
        }
        menu.addItem(QuickMenuItem(QUICK_MENU_DELETE, context.getString(R.string.delete)))
        menu.show()
        quickMenu = menu
    }

    private fun notifyEditState() {
        editStateListener?.refresh()
    }

    private fun signerName(): String {
        val email = securePreferences.userEmail ?: sharedPreferences.getString("SessionUser", "") ?: ""
        return email.substringBefore('@')
    }

    /** File key the Signature dialog saves [mode]'s image under (see Signature.onCreateView). */
    private fun signatureImageKey(mode: Int): String {
        val user = sharedPreferences.getString("SessionUser", "") ?: ""
        val name = host.fileName ?: ""
        return when (mode) {
            MODE_SELF_SIGNATURE -> user
            2 -> "signature_1$name"
            3 -> "signature_2$name"
            MODE_SELF_INITIALS -> user + "_initials"
            5 -> "first_initials$name"
            6 -> "second_initials$name"
            MODE_FREESTYLE -> SignFieldType.FREE_STYLE.keyword
            MODE_IN_PERSON_SIGNATURE -> "in_person_signature"
            else -> "in_person_initials"
        }
    }

    private fun signatureFieldType(mode: Int): SignFieldType = when (mode) {
        MODE_SELF_SIGNATURE, MODE_IN_PERSON_SIGNATURE -> SignFieldType.SIGNATURE_SELF
        2 -> SignFieldType.SIGNATURE_FIRST_PARTY
        3 -> SignFieldType.SIGNATURE_SECOND_PARTY
        5 -> SignFieldType.INITIALS_FIRST_PARTY
        6 -> SignFieldType.INITIALS_SECOND_PARTY
        MODE_FREESTYLE -> SignFieldType.FREE_STYLE
        else -> SignFieldType.INITIALS_SELF
    }

    companion object {
        private const val TAG = "SignatureAnnotation"
        private const val SIGNATURE_DIALOG_TAG = "signature_dialog"
        const val REQUEST_PICK_IMAGE = 5050
        private const val REQUEST_TEXT = 1
        private const val TEXT_DIALOG_TAG = "text_dialog"
        const val QUICK_MENU_DELETE = 1
        private const val RESULT_FREESTYLE = 2
        private const val RESULT_SIGNATURE = 3
        private const val MODE_SELF_SIGNATURE = 1
        private const val MODE_SELF_INITIALS = 4
        private const val MODE_FREESTYLE = 7
        private const val MODE_IN_PERSON_SIGNATURE = 8
        private const val MODE_IN_PERSON_INITIALS = 9
        private const val KEY_IMAGE = "image_key"
        private const val DOCUMENT_KEY_FILE = "document_key"
        private const val FIELDS_FILE = "fields.json"
        private const val CHECKED = "Yes"
        private const val FIELD_WIDTH = 160.0
        private const val FIELD_HEIGHT = 50.0
        private const val CHECKBOX_SIZE = 20.0
    }
}
