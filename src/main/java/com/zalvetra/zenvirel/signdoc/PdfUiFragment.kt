package com.zalvetra.zenvirel.signdoc

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController

import com.facebook.appevents.AppEventsLogger
import com.zalvetra.zenvirel.BaseFragment
import com.zalvetra.zenvirel.ZenviRelConstant
import com.zalvetra.zenvirel.FeatureAvailabilityHelper
import com.zalvetra.zenvirel.HomeActivity
import com.zalvetra.zenvirel.Log
import com.zalvetra.zenvirel.MixpanelEventLog
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.RequestSignatureActivity
import com.zalvetra.zenvirel.RequestSignatureFragment
import com.zalvetra.zenvirel.SignEasyEventsTracker
import com.zalvetra.zenvirel.cache.fileStorage.utils.FileExtensions
import com.zalvetra.zenvirel.cache.fileStorage.utils.FileHelper
import com.zalvetra.zenvirel.cache.fileStorage.utils.ImageFileHelper
import com.zalvetra.zenvirel.cache.fileStorage.utils.OriginalFileHelper
import com.zalvetra.zenvirel.data.provider.DocumentContract
import com.zalvetra.zenvirel.dialogs.RenameDocDialog
import com.zalvetra.zenvirel.documents.DocumentHostFragment
import com.zalvetra.zenvirel.documents.DocumentHostFragment.GoToTab
import com.zalvetra.zenvirel.file_listing.adapters.DocumentListAdapter
import com.zalvetra.zenvirel.file_service.FetchFilesService
import com.zalvetra.zenvirel.iab.IAPActivity
import com.zalvetra.zenvirel.inPersonTemplate.InPersonTemplateReqActivity
import com.zalvetra.zenvirel.model.remote.document.DeviceInfo
import com.zalvetra.zenvirel.model.remote.document.FileDownloadRequest
import com.zalvetra.zenvirel.model.remote.document.FileDownloadResponse
import com.zalvetra.zenvirel.model.remote.document.FileUploadDetails
import com.zalvetra.zenvirel.model.remote.user.ErrorBody
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse
import com.zalvetra.zenvirel.presentation.common.PresenterManager
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem
import com.zalvetra.zenvirel.presentation.state.Resource
import com.zalvetra.zenvirel.presentation.viewmodel.files.FileOperationViewModel
import com.zalvetra.zenvirel.presentation.viewmodel.files.OriginalDocumentsViewModel
import com.zalvetra.zenvirel.signdoc.custom_views.InterceptTouchFrameLayout
import com.zalvetra.zenvirel.signdoc.page_number_overlay_view.PageNumberOverlayView
import com.zalvetra.zenvirel.signdoc.thumbnail_view.VerticalThumbnailView
import com.zalvetra.zenvirel.util.ZenviRelUtil
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.configuration.PdfConfiguration
import com.pspdfkit.configuration.page.PageFitMode
import com.pspdfkit.configuration.page.PageLayoutMode
import com.pspdfkit.configuration.page.PageScrollDirection
import com.pspdfkit.configuration.page.PageScrollMode
import com.pspdfkit.document.DocumentPermissions
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.listeners.DocumentListener
import com.pspdfkit.ui.PdfFragment
import com.uxcam.UXCam

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.IOException
import java.util.EnumSet
import java.util.HashMap
import java.util.Locale

/**
 * Subclasses supply isPendingDocumentType and handleUiForTabletOnFragmentExit and may override the
 * open hooks. This class registers itself as a DocumentListener on each PdfFragment it creates, so
 * the PDF library calls back into onDocumentLoaded, onDocumentLoadFailed and onPageClick.
 */
abstract class PdfUiFragment : BaseFragment(), DocumentListener {
    /**
     * Holds Rx subscriptions such as the permission re-save in
     * checkIfDocumentReloadRequiredForAnnotationsAndFormsPermission. onDestroyView clears it so
     * results do not reach a destroyed view.
     */
    protected val disposableBag = CompositeDisposable()
    /**
     * Built on first use by the request-signature and in-person template checks.
     */
    protected val featureAvailabilityHelper: FeatureAvailabilityHelper by lazy {
        FeatureAvailabilityHelper()
    }
    lateinit var sharedPreferences: SharedPreferences

    protected lateinit var mToolbar: Toolbar

    protected val totalPageCount = ""
    /**
     * Page count of the loaded document. initFields resets it to 0, onDocumentLoaded sets it, and
     * startRequestForSignature passes it on as page_cnt, so it reads 0 until a load has finished.
     */
    var mPageCount = 0
        private set
    private var mPageNum = 1
    protected var mSessionTime: Long = 0
    /**
     * Read from default shared preferences in setCurrentUserData and falls back to the empty
     * string when the key is absent. buildFileDownloadRequest unwraps it with !!.
     */
    protected var userId: String? = null
        private set
    protected var userPassword: String? = null
        private set
    protected lateinit var mParentCoordinatorLayout: CoordinatorLayout
    private var progressPageFileName: TextView? = null
    /**
     * Document type code kept as a string. fireMixpanelEventForFileView maps "0" original, "1"
     * signed, "2" draft, "4" pending and "7" template, and the same code selects the storage path
     * and the content URI.
     */
    protected var fileType: String? = null
    /**
     * Server id of the document. Without it buildFileDownloadRequest returns null and
     * updatePageCountForDoc does nothing.
     */
    var fileId: String? = null
    /**
     * Local file name with its extension. It names the file inside the type folder, sets the
     * toolbar title, and is the match key for non-template provider rows. renameDoc replaces it
     * only after the temp rename succeeds.
     */
    var fileName: String? = null
    protected var fileModifiedTime: String? = null
    /**
     * Analytics source from the source argument; when it is empty, no FILE_VIEW event is sent.
     */
    protected var mSourceOfFileView: String? = null
        private set
    /**
     * Set by the cast in onAttach, which throws if the host activity is not a HomeActivity.
     */
    var homeActivity: HomeActivity? = null
        private set
    private var configurationChangeDebounceDisposable: Disposable? = null
    /**
     * Parent fragment, or null when there is none. It receives master-pane, tab, bottom-navigation
     * and detail-screen calls, and it answers isInFullScreen.
     */
    protected var documentHostFragment: DocumentHostFragment? = null
        private set
    private var progressMessage: TextView? = null
    /**
     * Full-screen loading overlay. Its visibility is what isDownloadInProgress reports, and that
     * value blocks back presses.
     */
    protected var progressPage: RelativeLayout? = null
        private set
    private var signLayerMenu: Dialog? = null
    /**
     * File the viewer is showing. onDocumentLoaded reads its length for the size, and the
     * permission re-save writes back to its path.
     */
    protected var mCurrentFile: File? = null
        private set
    private var mIsDraftSavedAsDraft = false
    /**
     * The most recent sync run. checkForFileDownload and renameDoc each replace it with a new
     * instance before starting it.
     */
    var syncDocument: SyncDocument? = null
    /**
     * Set from is_double_pane. It makes errors show as snackbars instead of dialogs, and it sends
     * exits through the master pane.
     */
    protected var isSecondPane = false
        private set
    protected var isOpenFromDashboard = false
        private set
    protected var isFromSearchResults = false
        private set
    protected var isInPersonSigning = false
    /**
     * Read from the same is_double_pane key as isSecondPane. When it is true, the toolbar gets no
     * navigation icon.
     */
    private var mIsFragmentDualPane = false
    protected var inPersonViewDocument = false
    private var isImportFromDashboard = false
    protected var isMergeRedirect = false
        private set
    /**
     * False means the local file must be uploaded before the server copy is downloaded. It also
     * chooses the preparing message over the downloading message.
     */
    private var isFileUploaded = false
    /**
     * Import source passed into the upload details; syncDocumentWhenFileNotUploaded unwraps it
     * with !!.
     */
    private var fileImportFrom: String? = null
    protected var fileSize: Long = 0
    /**
     * Size text with two decimals, written by saveFileSize and copied into mArgDocument.
     */
    protected var fileSizeInMB: String? = null
        private set
    private var mHandler: Handler? = null
    /**
     * Set in initPdfViews. onDocumentLoaded, onPageClick and onDestroyView read these lateinit
     * views, so initPdfViews has to run before any of them.
     */
    protected lateinit var thumbnailView: VerticalThumbnailView
    protected lateinit var pageOverlayView: PageNumberOverlayView

    protected var isGuestUser = false
        private set
    private var mViewNoPreview: LinearLayout? = null

    private var mRequestSignatureFragment: RequestSignatureFragment? = null

    /**
     * Blocking dialog created by showProgressDialog. It is dismissed and dropped by
     * dismissProgressDialog or in onDestroy.
     */
    private var mProgressDialog: ProgressDialog? = null

    /**
     * Both texts are loaded in initFields. showFileLoadingWindow picks the downloading text for
     * uploaded files and the preparing text otherwise.
     */
    private var mMsgDownloading: String? = null
    private var mMsgPreparingDoc: String? = null
    protected var pdfParentLayout: InterceptTouchFrameLayout? = null
        private set
    protected var progressBar: ProgressBar? = null
        private set
    private var thumbnailButton: ImageView? = null
    /**
     * Set to 50 before an upload and 0 before a download, and reset by hideLoadingWindow.
     */
    private var totalProgress: Long = 0
    /**
     * These lateinit view models are not assigned in this class. They must be set before
     * onDestroyView calls disposeViewModels and before any sync or copy runs, otherwise the access
     * throws.
     */
    lateinit var fileOperationViewModel: FileOperationViewModel
    lateinit var originalDocumentsViewModel: OriginalDocumentsViewModel
    protected var pdfFragment: PdfFragment? = null
        private set
    /**
     * Session user, assigned in onCreate. It is the doc_owner value in the provider queries here
     * and the per-user folder name under filesDir.
     */
    lateinit var currentUser: String
    lateinit var gson: Gson
    lateinit var fileHelper: FileHelper
    lateinit var imageFileHelper: ImageFileHelper
    /**
     * extractDocument uses it during onCreate for template documents, so it must already be
     * assigned by then.
     */
    lateinit var originalFileHelper: OriginalFileHelper
    /**
     * Document item from the DOCUMENT_OBJECT argument. It is forwarded to the detail, in-person
     * and request-signature screens, and saveFileSize updates its size.
     */
    protected var mArgDocument: DocumentItem? = null
    protected var signer: RecipientItem? = null

    /**
     * Read from extra_jump_to_document_edit and empty when that key is missing.
     */
    protected var jumpToDocumentEdit: String = ""
        private set
    protected var showAadhaarSigningNotAvailable = false

    /**
     * False when there is no host fragment.
     */
    val isInFullScreen: Boolean
        get() = documentHostFragment?.isInFullScreen ?: false

    /**
     * Reports false while mViewNoPreview is null.
     */
    val isEmptyStateVisible: Boolean
        get() = mViewNoPreview?.visibility == View.VISIBLE

    /**
     * True while the loading overlay is visible, which makes onBackPressed consume the press.
     */
    val isDownloadInProgress: Boolean
        get() = progressPage?.visibility == View.VISIBLE

    /**
     * Merge flows get their own download error text, and all other flows get the generic one.
     */
    private val docDownLoadErrorMessage: String
        get() {
            return if (isMergeRedirect) getString(R.string.merge_download_error_message)
            else getString(R.string.doc_download_error_message)
        }

    val pdfView: PdfFragment? get() = pdfFragment

    abstract val isPendingDocumentType: Boolean

    val pdfParentViewGroup: ViewGroup?
        get() = pdfParentLayout


    /**
     * Both casts run before onCreate, so later code can rely on homeActivity and
     * documentHostFragment. The parent cast yields null when there is no parent fragment and
     * throws for any other parent type.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        homeActivity = activity as HomeActivity
        documentHostFragment = parentFragment as DocumentHostFragment?
    }

    /**
     * Order matters here. initFields and setCurrentUserData read homeActivity from onAttach, and
     * extractDocument may need originalFileHelper. currentUser is set here, before any provider
     * query can run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initFields()
        setCurrentUserData()
        extractBundle(arguments)
        extractDocument(arguments)
    }

    /**
     * Hides the soft keyboard and marks the whole root view as sensitive for the UXCam session
     * library.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ZenviRelUtil.hide_keyboard(activity)
        UXCam.occludeSensitiveView(view)
    }

    /**
     * method to init all [PdfUiFragment] related views
     *
     * @param rootView
     */
    protected fun initPdfViews(rootView: View) {
        // Each of these ids must be present in the root view passed in. showSnackBar and the sync
        // messages need the coordinator layout.
        mParentCoordinatorLayout = rootView.findViewById(R.id.container_parent_sign_doc)
        pdfParentLayout = rootView.findViewById(R.id.layout_pdf_parent)
        thumbnailView = rootView.findViewById(R.id.pdf_thumbnail)
        pageOverlayView = rootView.findViewById(R.id.page_overlay_view)
    }

    /**
     * method to extract all variable from arguments bundle passed while launching [PdfUiFragment].
     *
     * @param bundle
     */
    protected open fun extractBundle(bundle: Bundle?) {
        // Missing keys fall back to false or the empty string, and a null bundle leaves every
        // field at its initial value.
        if (bundle != null) {
            isGuestUser = bundle.getBoolean("is_guest", false)
            // The same key feeds mIsFragmentDualPane below, so the two flags always hold the same
            // value after this runs.
            isSecondPane = bundle.getBoolean("is_double_pane")
            isOpenFromDashboard =
                bundle.getBoolean("open_doc_from_dashboard", false)
            isImportFromDashboard =
                bundle.getBoolean("import_doc_from_dashboard", false)
            isFromSearchResults =
                bundle.getBoolean("open_doc_from_search", false)
            mSourceOfFileView = bundle.getString("source", "")
            isMergeRedirect = bundle.getBoolean("DocMergeRedirect", false)
            isFileUploaded = bundle.getBoolean("FileUploaded", false)
            // Stays null when DocImportFrom is missing.
            fileImportFrom = bundle.getString("DocImportFrom")
            mIsDraftSavedAsDraft = bundle.getBoolean("is_after_save_draft")
            jumpToDocumentEdit =
                bundle.getString("extra_jump_to_document_edit", "")
            mIsFragmentDualPane =
                bundle.getBoolean("is_double_pane", false)
        }
    }

    /**
     * method to extract the document passed in the arguments bundle while launching
     * [PdfUiFragment].
     *
     * @param bundle
     */
    protected open fun extractDocument(bundle: Bundle?): DocumentItem? {
        // Returns the parcelled item, or null. The file fields are overwritten only when an item
        // is present, so a missing item keeps the initial nulls.
        var document: DocumentItem? = null
        if (bundle != null) {
            document = bundle.getParcelable<DocumentItem>("DOCUMENT_OBJECT")
            if (document != null) {
                mArgDocument = document
                fileId = document.fileId
                fileName = document.name
                fileType = document.type
                // For type "7" the name is passed through removeFileExtensionAndAppendPdf before
                // any path or request uses it.
                fileName?.let {
                    if (fileType == "7") fileName = (originalFileHelper
                        .removeFileExtensionAndAppendPdf(it))
                }

                // Kept separately from the item so later code can read it without the document
                // object.
                fileModifiedTime = document.modifiedTime
            }
        }
        return document
    }

    /**
     * method to check for file download from backend.
     *
     * @param savedInstanceState
     */
    protected fun checkForFileDownload(savedInstanceState: Bundle?) {
        // Does nothing when fileName is null. Otherwise it starts a fresh SyncDocument with an
        // empty completion callback, and that run hides mToolbar at once, so initToolBar and
        // initDocumentLoadView must have run first.
        fileName?.let {
            Log.v("", ":::Signdocument:: oncreate called sync")
            syncDocument = SyncDocument {}
            syncDocument?.startSyncProcess()
        }
    }

    /**
     * Get the user data from shared preferences.
     */
    private fun setCurrentUserData() {
        // homeActivity comes from onAttach, so this must not run before attachment; only
        // currentUser is forced to be non-null.
        val sharedPref: SharedPreferences = PreferenceManager
            .getDefaultSharedPreferences(homeActivity?.applicationContext)
        currentUser = sharedPref.getString("SessionUser", "") ?: ""
        userPassword = sharedPref.getString("UserPassword", "")
        userId = sharedPref.getString("UserId", "")
    }

    protected open fun setToolBarTitle() {
        // Shows the name without its extension, while fileName itself keeps the extension.
        mToolbar.title = fileHelper.removeFileExtension(fileName)
    }

    /**
     * Sets the appropriate navigation icon based on the current dual-pane state and guest user status.
     *
     * If the app is in dual-pane mode, the navigation icon is removed.
     * If the app is in guest mode, a specific back button icon is used.
     * Otherwise, a default back button icon is set and a click listener
     * that triggers back press handling is added.
     */
    private fun setToolbarNavigationIcon() {
        if (mIsFragmentDualPane) {
            mToolbar.navigationIcon = null
        } else {
            // The icon is set only when the toolbar has a context, but the click listener below is
            // installed either way.
            mToolbar.context?.let { context ->
                // Set the back button icon based on guest status
                if (isGuestUser) {
                    mToolbar.navigationIcon =
                        ContextCompat.getDrawable(context, R.drawable.ic_guest_close_blue)
                } else {
                    mToolbar.navigationIcon = ZenviRelUtil.getBackButtonResource(context)
                }
            }
            // Set click listener to handle back navigation
            mToolbar.setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The Boolean result is ignored here; a true result only means a dialog or a
                    // running download consumed the tap.
                    onBackPressed()
                }
            })
        }
    }

    /**
     * method to init all required fields to display the file on pdf viewer.
     */
    protected open fun initFields() {
        // Runs first in onCreate. When homeActivity is null, both messages fall back to empty
        // strings.
        mHandler = Handler()
        mMsgDownloading = homeActivity?.getString(R.string.comman_msg_downloading_doc) ?: ""
        mMsgPreparingDoc = homeActivity?.getString(R.string.comman_msg_preparing_doc) ?: ""
        mPageCount = 0
    }

    /**
     * Returns null when no document argument was given, and launchDocumentDetailFragment then does
     * nothing. The details screen receives the item with FileUploaded, is_from_status_layout and
     * MORE_INFO set to true.
     */
    protected open fun getBundleArgumentsToOpenDocumentDetailScreen(): Bundle? {
        var bundle: Bundle? = null
        if (mArgDocument != null) {
            bundle = Bundle()
            bundle.putParcelable("DOCUMENT_OBJECT", mArgDocument)
            bundle.putBoolean("FileUploaded", true)
            bundle.putBoolean("is_from_status_layout", true)
            bundle.putBoolean("MORE_INFO", true)
        }
        return bundle
    }

    protected fun launchDocumentDetailFragment() {
        getBundleArgumentsToOpenDocumentDetailScreen()?.let { bundle ->
            documentHostFragment?.onMoreInfoClicked(bundle)
        }
    }

    /**
     * Null or empty names are ignored, so neither the title nor fileName is blanked. The title
     * drops the extension while fileName keeps the full name.
     */
    fun refreshTitleWithNewFileName(newFileName: String?) {
        newFileName?.let {
            if (it.isNotEmpty()) {
                mToolbar.title = fileHelper.removeFileExtension(it)
                fileName = it
            }
        }
    }

    /**
     * method to set toolbar on fragment which will allow user to pass some event
     *
     * @param rootView that contains view, and then from this it retrieve the view
     */
    protected fun initToolBar(rootView: View) {
        // Must run before anything else touches mToolbar, including startSyncProcess and the
        // loading windows.
        mToolbar = rootView.findViewById(R.id.toolbar)
        // Keep the toolbar from scrolling
        (mToolbar.layoutParams as AppBarLayout.LayoutParams?)?.scrollFlags = 0
        // Title and icon depend on fileName and on the guest and dual-pane flags, so extractBundle
        // and extractDocument must already have run.
        setToolBarTitle()
        setToolbarNavigationIcon()
    }

    /**
     * method to init all views required to show progress on loading file to pdf viewer.
     *
     * @param rootView that contains view, from this it retrieve the all progress views
     *                 like progressBar, progressPage, progressMessage
     */
    protected fun initDocumentLoadView(rootView: View) {
        // The bar starts indeterminate on a 0 to 100 scale until setDownloadProgress reports real
        // values.
        progressBar = rootView.findViewById(R.id.progress_bar)
        progressBar?.max = 100
        progressBar?.isIndeterminate = true
        progressPage = rootView.findViewById(R.id.progress_page)
        // Consume clicks while the progress page is shown
        progressPage?.setOnClickListener { }
        // progressPageFileName must be set here before setFileNameText runs, because that method
        // unwraps it with !!.
        progressMessage = rootView.findViewById(R.id.progress_message)
        progressPageFileName = rootView.findViewById(R.id.progress_page_file_name)
    }

    /**
     * to add download progress updates if any.
     *
     * @param downloadProgress updates about file download progress.
     */
    internal fun setDownloadProgress(downloadProgress: Int) {
        // The first update switches the bar to determinate. On the 0 to 100 scale, a value of 40
        // fills 40 percent.
        progressBar?.isIndeterminate = false
        progressBar?.progress = downloadProgress
    }

    /**
     * Load the fileToBeLoaded(original file) into PDF Viewer.
     *
     * @param fileToBeLoaded
     */
    protected fun loadDownloadedDocument(fileToBeLoaded: File) {
        // A zero-length file counts as a failed load and goes to the else branch. Any longer file
        // becomes mCurrentFile before the viewer exists, so onDocumentLoaded can read its size.
        if (fileToBeLoaded.length() > 0) {
            mCurrentFile = fileToBeLoaded
            val fileUri: Uri = Uri.fromFile(fileToBeLoaded)

            initPdfFragment(fileUri)
        } else {
            // There was some issue in loading the pdf file. Delete the downloaded
            // file and show alert to the user.
            fileToBeLoaded.delete()
            showUnsupportedFileErrorMessage()
        }
    }

    private fun showUnsupportedFileErrorMessage() {
        // Uses an empty title, so the dialog shows only the message.
        showErrorMessage(message = getString(R.string.error_unsupported_file_to_preview))
    }

    /**
     * Each call creates a new PdfFragment from the subclass configuration and stores it before
     * replacing the content of layout_pdf_parent. commitAllowingStateLoss avoids an exception when
     * this is reached from an async callback after the state was saved.
     */
    private fun initPdfFragment(fileUri: Uri) {
        val pdfFragment: PdfFragment = PdfFragment
            .newInstance(fileUri, getPdfConfiguration().build())
        this.pdfFragment = pdfFragment
        pdfFragment.addDocumentListener(this)
        childFragmentManager.beginTransaction()
            .replace(R.id.layout_pdf_parent, pdfFragment)
            .commitAllowingStateLoss()
    }

    /**
     * Returns base `PdfConfiguration.Builder` which would be used by all inherited pdf fragment.
     * This should be overridden in inherited classes if the configuration builder changes.
     *
     * @return `PdfConfiguration.Builder` on which more controlled over should be applied
     */
    open fun getPdfConfiguration(): PdfConfiguration.Builder {
        // Read-only viewing defaults: one page per screen, vertical paging, and no text selection,
        // copy-paste, annotation rotation or autosave. The last viewed page is not restored, and
        // subclasses extend the returned builder before initPdfFragment builds it.
        return PdfConfiguration.Builder()
            .fitMode(PageFitMode.FIT_TO_SCREEN)
            .layoutMode(PageLayoutMode.SINGLE)
            .scrollDirection(PageScrollDirection.VERTICAL)
            .scrollMode(PageScrollMode.PER_PAGE)
            .textSelectionEnabled(false)
            .showSignHereOverlay(false)
            .autosaveEnabled(false)
            .disableCopyPaste()
            .disableAnnotationRotation()
            .showGapBetweenPages(true)
            .restoreLastViewedPage(false)
    }

    /**
     * Runs for every load, including the reload after the permission re-save. The listener wiring,
     * the provider write and the analytics event therefore repeat for each load.
     */
    override fun onDocumentLoaded(document: PdfDocument) {
        // Initialize the thumbnail view:
        loadThumbnailView()

        // initialize the overlay view:
        initializePageOverlayView()

        // Uses the size of the file on disk, or 0 when no current file is set.
        saveFileSize(mCurrentFile?.length() ?: 0L)

        // The page count is stored in the local document table before mPageCount is updated.
        updatePageCountForDoc(fileType, document.pageCount.toString())

        fireMixpanelEventForFileView()
        mPageCount = pdfFragment?.pageCount ?: 0
    }

    private fun initializePageOverlayView() {
        // The overlay is attached both as a document listener and as a scroll listener, and
        // onDestroyView removes both.
        pdfFragment?.addDocumentListener(pageOverlayView)
        pdfFragment?.addDocumentScrollListener(pageOverlayView)
    }

    /**
     * Any tap on a page closes the thumbnail strip. Returning false leaves the click to the
     * library's own handling.
     */
    override fun onPageClick(
        document: PdfDocument,
        pageIndex: Int,
        event: MotionEvent?,
        pagePosition: PointF?,
        clickedAnnotation: Annotation?)
            : Boolean {
        thumbnailView.hide()
        return false
    }

    /**
     * Integer division to whole kilobytes happens first, then float division to megabytes. For
     * example, 1,572,864 bytes gives 1536 KB and "1.50", while 3,000 bytes gives 2 KB, about
     * 0.00195 MB and "0.00", which is then raised to "0.01".
     */
    private fun saveFileSize(fileSizeInBytes: Long) {
        val KB: Long = fileSizeInBytes / 1024
        val MB = KB / 1024f
        // Locale.ENGLISH keeps a dot as the decimal separator, which the "0.00" comparison below
        // depends on.
        fileSizeInMB = String.format(Locale.ENGLISH, "%.2f", MB)
        if (fileSizeInMB == "0.00") {
            fileSizeInMB = "0.01"
        }
        mArgDocument?.size = fileSizeInMB
    }

    /**
     * Any load error from the library leads to the same unsupported-file dialog.
     */
    override fun onDocumentLoadFailed(throwable: Throwable) {
        showUnsupportedFileErrorMessage()
    }

    private fun fireMixpanelEventForFileView() {
        // Skipped when the source is null or empty. A type code outside the five mapped ones sends
        // the event without a file_type property.
        if (mSourceOfFileView != null && !mSourceOfFileView.equals("", ignoreCase = true)) {
            val properties: MutableMap<String, Any?> = HashMap()
            if (fileType.equals("0", ignoreCase = true)) {
                properties["file_type"] = "original"
            } else if (fileType.equals("1", ignoreCase = true)) {
                properties["file_type"] = "signed"
            } else if (fileType.equals("2", ignoreCase = true)) {
                properties["file_type"] = "draft"
            } else if (fileType.equals("4", ignoreCase = true)) {
                properties["file_type"] = "pending"
            } else if (fileType.equals("7", ignoreCase = true)) {
                properties["file_type"] = "template"
            }
            properties["source"] = mSourceOfFileView
            MixpanelEventLog.logEvent(activity, "FILE_VIEW", properties)
        }
    }

    open fun setPageIndex(pageNum : Int) {
        // Jumps without animation. The thumbnail picker reaches this through loadThumbnailView, so
        // overrides also apply to thumbnail jumps.
        pdfFragment?.setPageIndex(pageNum, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only these five values are written here; onCreate rebuilds the rest from the launch
        // arguments.
        outState.putString("fileId", fileId)
        outState.putString("fileName", fileName)
        outState.putString("fileType", fileType)
        outState.putBoolean("isFileUploaded", isFileUploaded)
        outState.putBoolean("isMergeRedirect", isMergeRedirect)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        // The host's bottom-navigation flag is set true on every resume. Exits, and teardown while
        // offline, set it false again.
        documentHostFragment?.setBottomNavigationVisibility(true)
        // Logs the 'App Activate' App Event.
        AppEventsLogger.activateApp(activity?.application)
    }

    override fun onPause() {
        super.onPause()
        // Dismissing in onPause keeps the menu dialog from outliving the visible screen.
        if (signLayerMenu != null) {
            signLayerMenu!!.dismiss()
        }
    }

    /**
     * Called from onDestroyView. Subclasses with more view models override it and must dispose
     * those as well.
     */
    protected open fun disposeViewModels() {
        fileOperationViewModel.dispose()
    }

    override fun onDestroyView() {
        // When there is no connection at teardown, the bottom-navigation flag is set false.
        if (!ZenviRelUtil.isConnectingToInternet(homeActivity)) {
            documentHostFragment?.setBottomNavigationVisibility(false)
        }
        disposeViewModels()
        // All four listener registrations made in initPdfFragment, loadThumbnailView and
        // initializePageOverlayView are removed before the views go away.
        pdfFragment?.removeDocumentListener(this)
        pdfFragment?.removeDocumentListener(thumbnailView)
        pdfFragment?.removeDocumentListener(pageOverlayView)
        pdfFragment?.removeDocumentScrollListener(pageOverlayView)
        // clear, unlike dispose, cancels current subscriptions and leaves the bag usable if a new
        // view is created.
        disposableBag.clear()
        configurationChangeDebounceDisposable?.dispose()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Flush pending Mixpanel events
        MixpanelEventLog.flushLogEvent(homeActivity)
        super.onDestroy()
        if (signLayerMenu != null) {
            signLayerMenu!!.dismiss()
        }
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog!!.dismiss()
        }
        mProgressDialog = null
    }

    /**
     * Handle back press tap event when toolbar back button is pressed or PDF fragment is open
     * and user has pressed physical back button.
     *
     * @return true if back tap event has been handled and false otherwise.
     */
    open fun onBackPressed(): Boolean {
        // Checks run in order. An open request-signature dialog takes the press first, then a
        // running download swallows it. Otherwise false tells the caller to handle navigation.
        mRequestSignatureFragment?.let { requestSignatureFragment ->
            if (requestSignatureFragment.isAdded && requestSignatureFragment.showsDialog) {
                requestSignatureFragment.onBackPressed()
                return true
            }
        }
        if (isDownloadInProgress) return true
        DocumentListAdapter.setDocumentUniqueId("")
        return false
    }

    protected open fun reloadFragmentInSecondPan(
        isForSignFragment: Boolean,
        result: Bundle?, showDocument: Boolean
    ) {
        // Only the sign-fragment path forwards result to the master pane; the other path passes
        // null.
        if (isForSignFragment) {
            documentHostFragment?.showMasterPane(
                true, result,
                showDocument
            )
        } else {
            documentHostFragment?.showMasterPane(false, null, showDocument)
        }
    }

    abstract fun handleUiForTabletOnFragmentExit()

    /**
     * Exit the current fragment and restore the master detail fragment.
     *
     * @param reloadDocumentListFragment in the second pane, whether the master pane is shown
     * with [result].
     * @param result arguments passed on to the master pane.
     * @param tabAfterExitIfRequired the pager tab which has to be visible after current fragment is
     * destroyed
     * @param showDocument whether to show the document after exiting fragment.
     */
    fun exitFragmentGracefully(
        reloadDocumentListFragment: Boolean, result: Bundle?,
        tabAfterExitIfRequired: GoToTab, showDocument: Boolean = true,
        retainFragmentsBelow: Boolean = false
    ) {
        // Unlocks the navigation drawer first, because every path below, including the guest path,
        // leaves this screen.
        homeActivity?.setLockNavigationDrawer(false)
        // The jump key is taken out of result before result is forwarded to the master pane.
        if (result != null && result.containsKey("extra_jump_to_document_edit")) {
            result.remove("extra_jump_to_document_edit")
        }
        // A guest exit finishes the activity and wipes the default preferences. The two marker
        // tutorial flags are read before clear so their values survive. Editor.clear applies
        // before the puts in the same apply, so the first-launch flag set to false and those two
        // flags are what remain.
        if (isGuestUser) {
            homeActivity?.finish()
            val sharedPref: SharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(homeActivity)
            val editor = sharedPref.edit()
            val isMarkerTutorialShown = sharedPref.getBoolean(
                "MARKER_NEXT_ARROW_TUTORIAL",
                false
            )
            val markerTutorialShown = sharedPref.getBoolean(
                "FIRST_MARKER_TUTORIAL",
                false
            )
            editor.clear()
            editor.putBoolean(ZenviRelConstant.IS_FIRST_LAUNCH, false)
            editor.putBoolean("MARKER_NEXT_ARROW_TUTORIAL", isMarkerTutorialShown)
            editor.putBoolean("FIRST_MARKER_TUTORIAL", markerTutorialShown)
            editor.apply()
            return
        }
        // In the second pane, either reloadDocumentListFragment or retainFragmentsBelow sends
        // result to the master pane. Only the other case calls the subclass tablet cleanup.
        if (isSecondPane) {
            showBackButtonEnabled(false)
            val isForSignFragment = reloadDocumentListFragment || retainFragmentsBelow
            reloadFragmentInSecondPan(isForSignFragment, result, showDocument)
            if (!isForSignFragment) {
                handleUiForTabletOnFragmentExit()
            }
            if (tabAfterExitIfRequired !== GoToTab.NONE) {
                documentHostFragment?.goToDocumentsTab(tabAfterExitIfRequired)
            }
        } else if (!retainFragmentsBelow && (isOpenFromDashboard || isImportFromDashboard)) { //home screen fragment
            findNavController().popBackStack(R.id.navigation_home, false)
        } else if (!retainFragmentsBelow && isFromSearchResults) {
            // A document opened from search results closes the whole activity instead of returning
            // to a list.
            homeActivity?.finish()
        } else {
            // Default single-pane exit: show the user document list, clear its selection, then
            // switch tab if one was requested.
            documentHostFragment?.showOrHideUserDocsFragment(true, false)
            documentHostFragment?.clearAllSelectionFromDocumentList()
            if (tabAfterExitIfRequired !== GoToTab.NONE) {
                documentHostFragment?.goToDocumentsTab(tabAfterExitIfRequired)
            }
        }
        // Runs for every non-guest route after the branch above.
        documentHostFragment?.setBottomNavigationVisibility(false)
        (documentHostFragment?.activity as? HomeActivity)?.displayLibraryOnBoardingViewIfNotShown()
    }

    /**
     * Same icon choice as setToolbarNavigationIcon, but without the dual-pane check. The exit path
     * passes false to remove the icon.
     */
    fun showBackButtonEnabled(isEnable: Boolean) {
        if (isEnable) {
            if (isGuestUser) {
                mToolbar.navigationIcon = resources.getDrawable(R.drawable.ic_guest_close_blue)
            } else {
                mToolbar.navigationIcon = ZenviRelUtil.getBackButtonResource(activity)
            }
            mToolbar.setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    onBackPressed()
                }
            })
        } else {
            mToolbar.navigationIcon = null
        }
    }

    private fun updatePageCountForDoc(fileType: String?, pageCount: String) {
        // Returns without a file id. Templates are updated by owner and file id and never
        // inserted. Other types are updated by owner and file name, and a new row is inserted when
        // nothing matched.
        if (fileId == null) return
        Log.i("ZenviRelLog", "updatePageCountForDoc Called: $pageCount")
        var uri: Uri? = null
        val contentValues = ContentValues()
        // The page count is stored as the string built in onDocumentLoaded.
        contentValues.put("doc_page_count", pageCount)
        if (fileType != null) {
            when (fileType) {
                "0" -> uri = DocumentContract.OriginalDocumentEntry.CONTENT_URI
                "1" -> uri = DocumentContract.CompletedDocumentEntry.CONTENT_URI
                "2" -> uri = DocumentContract.DraftDocumentEntry.CONTENT_URI
                "4" -> uri = DocumentContract.PendingDocumentEntry.CONTENT_URI
                "7" -> {
                    uri = DocumentContract.TemplateDocumentEntry.CONTENT_URI
                    homeActivity!!.contentResolver.update(
                        uri!!, contentValues,
                        "doc_owner=? and doc_file_id=?",
                        arrayOf(currentUser, fileId!!)
                    )
                    return
                }
            }
        }
        // Other types are matched by owner and file name. When no row is found,
        // a new row is inserted that carries the page count.
        val rowUpdated = homeActivity!!.contentResolver.update(
            uri!!, contentValues,
            "doc_owner=? and doc_file_name=?", arrayOf(currentUser, fileName!!)
        )
        Log.i("ZenviRelLog", "affected rows: $rowUpdated")
        if (rowUpdated == 0) { // means we didnt find any matching row in order to update.
            val fileInsertValues = ContentValues()
            fileInsertValues.put("doc_file_name", fileName)
            fileInsertValues.put("doc_file_id", fileId)
            // Pending and template documents get no upload status.
            if (fileType != "4" && fileType != "7") fileInsertValues.put(
                "doc_upload_status",
                1
            )
            fileInsertValues.put("doc_page_count", pageCount)
            fileInsertValues.put("doc_owner", currentUser)
            // doc_type records the same code that chose the table.
            fileInsertValues.put("doc_type", fileType)
            homeActivity!!.contentResolver.insert(uri, fileInsertValues)
            Log.v("", "::::signdocment insert:${fileName!!}")
        }
    }

    /**
     * Returns the folder for this type and file id. Callers append the file name with File(path,
     * fileName).
     */
    protected open fun getAbsolutePathOfFile(fileType: String): String? {
        return fileHelper.getDocumentTypePath(fileType, fileId)
    }

    /**
     * rename document
     *
     * @param isTemplate if file is template or not
     * @param NewFileName new file name
     */
    fun renameDoc(isTemplate: Boolean, NewFileName: String?) {
        // The clash check uses the new name with its extension replaced by .pdf. On a clash, a
        // non-cancelable rename dialog is added and nothing is renamed, which is also how the
        // filename_exists sync error reaches the user.
        if (checkFileNameExist(
                fileHelper.removeFileExtension(NewFileName) + ".pdf"
            )
        ) {
            val renameDocDialog =
                RenameDocDialog.getInstance(fileType == "0" && isTemplate, fileName)
            renameDocDialog.isCancelable = false
            val ft = childFragmentManager.beginTransaction()
            ft.add(renameDocDialog, "rename_draft_file")
            ft.commitAllowingStateLoss()
            return
        }
        // The rename happens inside Original_documents/temp first; if it fails, fileName and the
        // title stay unchanged.
        val isRenameSuccess = fileHelper.renameFile(
            getTempFilePath(fileName),
            getTempFilePath(NewFileName)
        )
        if (!isRenameSuccess) return
        // The old name is kept so a failed copy can undo the rename and restore fileName.
        val oldFileName = fileName
        fileName = NewFileName
        // The target is <filesDir>/<currentUser>/Original_documents/<new name>, with folders
        // created as needed.
        val directory = File(homeActivity!!.filesDir, currentUser)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        val directory_onserver = File(directory, "Original_documents")
        if (!directory_onserver.exists()) {
            directory_onserver.mkdir()
        }
        val myPath =
            directory_onserver.absolutePath + "/" + fileName
        val imageFile = File(myPath)
        val topostPath =
            getTempFilePath(fileName)
        val orginalFile = File(topostPath)
        // copy the renamed temp file into the originals folder
        try {
            // The renamed temp file is copied into Original_documents. A copy failure restores
            // the old name, shows an error, and the sync below does not start.
            fileHelper.copyFile(orginalFile, imageFile)
        } catch (e: IOException) {
            e.printStackTrace()
            fileHelper.renameFile(getTempFilePath(fileName), getTempFilePath(oldFileName))
            fileName = oldFileName
            showErrorMessage(message = getString(R.string.file_save_error))
            return
        }

        // The title changes only after the copy succeeds. A new SyncDocument then runs with the
        // new fileName.
        mToolbar.title = fileHelper.removeFileExtension(fileName)
        syncDocument = SyncDocument {}
        syncDocument?.startSyncProcess()
    }

    /**
     * Renames the document, copying it to the temp folder first if it isn't there yet.
     */
    fun writeToTempAndrenameDoc(newDraftFileName: String) {
        // Does nothing while detached. If the current file is already in Original_documents/temp,
        // it is renamed directly. Otherwise the view model copies it there from
        // Original_documents, and the success callback calls renameDoc with the returned name.
        activity?.let { activity ->
            val userName =
                PreferenceManager.getDefaultSharedPreferences(activity)
                    .getString("SessionUser", "")
            val directory = File(activity.filesDir, userName!!)
            if (!directory.exists()) {
                directory.mkdirs()
            }
            val directory_onserver = File(
                directory, "Original_documents"
            )
            if (!directory_onserver.exists()) {
                directory_onserver.mkdir()
            }
            val directory_temp = File(
                directory_onserver, "temp"
            )
            if (!directory_temp.exists()) {
                directory_temp.mkdir()
            }
            val myPath =
                directory_temp.absolutePath + "/" +
                        fileName
            var imageFile = File(myPath)

            // Presence of the temp copy decides whether a copy step is needed before renameDoc,
            // which renames inside temp.
            if (imageFile.exists()) {
                this.renameDoc(false, newDraftFileName)
            } else {
                val topostPath =
                    directory_onserver.absolutePath +
                            "/" + fileName
                val orginalFile = File(topostPath)
                val onCopyFileResult: (Resource<String>) -> Unit = {
                    if (isAdded) {
                        renameDoc(false, it.data)
                    }
                }
                fileOperationViewModel.copyLocalFile(
                    newDraftFileName,
                    orginalFile,
                    imageFile,
                    object : PresenterManager.Listener<String, ErrorResponse> {
                        override fun onLoading() {}
                        override fun onError(error: Resource<ErrorResponse>) {
                            // The error dialog is shown only while the fragment is still added.
                            if (isAdded) {
                                showErrorMessage(message = getString(R.string.file_save_error))
                            }
                        }

                        override fun onSuccess(data: Resource<String>) {
                            onCopyFileResult.invoke(data)
                        }
                    })
            }
        }
    }

    /**
     * Checks whether an original document with the same name exists for the current user.
     */
    private fun checkFileNameExist(fileName: String): Boolean {
        // Runs three case-insensitive lookups in the originals table for this owner: the name as
        // given, the name without its extension, and the name with its extension replaced by .pdf.
        // Any match counts, and a null activity or a null cursor counts as zero.
        Log.v("", ":::checkDraftFileNameExist:$fileName")
        var cOriginal: Cursor? = null
        homeActivity?.contentResolver?.also { contentResolver ->
            cOriginal = contentResolver.query(
                DocumentContract.OriginalDocumentEntry.CONTENT_URI, null,
                "doc_owner=? and doc_file_name=? COLLATE NOCASE",
                arrayOf(currentUser, fileName), null
            )
        }
        val originalCount = cOriginal?.count ?: 0
        // Each cursor is closed right after its count is read.
        cOriginal?.close()

        var cOriginal1: Cursor? = null
        homeActivity?.contentResolver?.also { contentResolver ->
            cOriginal1 = contentResolver.query(
                DocumentContract.OriginalDocumentEntry.CONTENT_URI, null,
                "doc_owner=? and doc_file_name=? COLLATE NOCASE",
                arrayOf(
                    currentUser,
                    fileHelper.removeFileExtension(fileName)!!
                ), null
            )
        }
        val originalCountWithoutExtension = cOriginal1?.count ?: 0
        cOriginal1?.close()

        var cOriginalRevariseExtension: Cursor? = null
        homeActivity?.contentResolver?.also { contentResolver ->
            cOriginalRevariseExtension = contentResolver.query(
                DocumentContract.OriginalDocumentEntry.CONTENT_URI, null,
                "doc_owner=? and doc_file_name=? COLLATE NOCASE",
                arrayOf(
                    currentUser,
                    fileHelper.removeFileExtension(fileName) + ".pdf"
                ), null
            )
        }
        val originalCountRevariseExt = cOriginalRevariseExtension?.count ?: 0
        cOriginalRevariseExtension?.close()
        return originalCount > 0 || originalCountWithoutExtension > 0 || originalCountRevariseExt > 0
    }

    protected open fun getTempDraftPathWithFile(fileName: String?): String {
        // Creates <filesDir>/<currentUser>/Draft_documents/temp if needed and returns the file
        // path inside it. When detached, it returns an empty string and creates nothing.
        activity?.let { activity ->
            val userDraftPath = activity.filesDir.absolutePath + "/" + currentUser + "/" +
                    "Draft_documents"
            val user_draft = File(userDraftPath)
            if (!user_draft.exists()) {
                user_draft.mkdirs()
            }
            val tempPath = "$userDraftPath/temp"
            val directory_temp = File(tempPath)
            if (!directory_temp.exists()) {
                directory_temp.mkdirs()
            }
            return tempPath + "/" + fileName
        }
        return ""
    }

    private fun getTempFilePath(fileName: String?): String {
        // Builds <filesDir>/<currentUser>/Original_documents/temp/<fileName>, creating each folder
        // on the way. renameDoc uses it for both the old and the new name.
        val directory = File(homeActivity?.filesDir, currentUser)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        val directoryOnServer = File(directory, "Original_documents")
        if (!directoryOnServer.exists()) {
            directoryOnServer.mkdir()
        }
        val temp = File(directoryOnServer, "temp")
        if (!temp.exists()) {
            temp.mkdir()
        }
        return temp.absolutePath + "/" + fileName
    }

    fun handleInPersonTemplateRedirection(isTemplate: Boolean) {
        // Opens the in-person template screen when allowed, and otherwise shows the update dialog.
        if (featureAvailabilityHelper.isTemplateIPSAllowed(isTemplate)) {
            loadInPersonTemplatePage()
        } else {
            ZenviRelUtil.showUpdateDialog(
                activity,
                "feature_request_signature",
                getString(R.string.update_dialog_title),
                getString(R.string.in_app_update_message)
            )
        }
    }

    private fun loadInPersonTemplatePage() {
        val inPersonBundle = Bundle()
        inPersonBundle.putParcelable("DOCUMENT_OBJECT", mArgDocument)
        val intent = Intent(homeActivity, InPersonTemplateReqActivity::class.java)
        intent.putExtras(inPersonBundle)
        // Started on the activity rather than the fragment, so the result goes to the activity's
        // onActivityResult.
        activity?.startActivityForResult(intent, 1100)
        SignEasyEventsTracker.logEventForInPersonSignatureTap(
            activity,
            "template",
            "doc_view"
        )
    }

    /**
     * Launches with no markers, a marker count of 0 and the current page count, which is 0 if the
     * document has not finished loading.
     */
    private fun startRequestForSignature() {
        val requestSignatureBundle = Bundle()
        requestSignatureBundle.putParcelable("DOCUMENT_OBJECT", mArgDocument)
        requestSignatureBundle.putBoolean("hasMarkers", false)
        requestSignatureBundle.putInt("markerCount", 0)
        requestSignatureBundle.putString("page_cnt", mPageCount.toString())
        requestSignatureBundle.putString("doc_file_id", mArgDocument?.fileId)
        val intent = Intent(homeActivity, RequestSignatureActivity::class.java)
        intent.putExtras(requestSignatureBundle)
        activity?.startActivityForResult(
            intent, 1100
        )
    }

    open fun loadRequestSignaturePageForOriginals(fileType: String) {
        // EMERGENCY_CREDIT opens the request screen just like ALLOW_RS. Any other result shows
        // nothing, and the tap is logged whatever the outcome.
        val result = featureAvailabilityHelper.isOriginalRSAllowed()
        when (result) {
            FeatureAvailabilityHelper.RSResult.ALLOW_RS, FeatureAvailabilityHelper.RSResult.EMERGENCY_CREDIT -> {
                startRequestForSignature()
            }
            FeatureAvailabilityHelper.RSResult.UPGRADE -> {
                ZenviRelUtil.showUpdateDialog(
                    activity, "feature_request_signature",
                    getString(R.string.update_dialog_title), getString(R.string.update_dialog_message)
                )
            }
            FeatureAvailabilityHelper.RSResult.LIMIT_EXCEEDED -> {
                ZenviRelUtil.showUpdateDialog(
                    activity, "feature_request_signature",
                    getString(R.string.update_dialog_title), getString(R.string.dialog_limit_exceeded_)
                )
            }
            else -> {}
        }
        SignEasyEventsTracker.logEventForRequestSignatureTap(
            activity,
            "doc_preview", fileType
        )
    }

    open fun loadRequestSignatureTemplatePage(hasMarker: Boolean, fileType: String) {
        // The tap is logged whether the request screen opened or the update dialog was shown.
        if (featureAvailabilityHelper.isTemplateRSAllowed()) {
            startRequestForSignature()
        } else {
            ZenviRelUtil.showUpdateDialog(
                activity, "feature_request_signature",
                getString(
                    R.string.update_dialog_title
                ), getString(R.string.update_dialog_message)
            )
        }
        SignEasyEventsTracker.logEventForRequestSignatureTap(
            activity,
            "doc_preview", fileType
        )
    }

    protected open fun showLoadingWindow(message: String) {
        // Hides the toolbar, resets the bar and shows the message and file name, including for
        // guests. When the fragment is not added, or any step throws, only a Crashlytics log line
        // is written.
        try {
            if (isAdded) {
                progressPage?.visibility = View.VISIBLE
                mToolbar.visibility = View.GONE
                progressBar?.progress = 0
                setFileNameText(true)
                progressMessage?.text = message
            } else {
                FirebaseCrashlytics.getInstance()
                    .log("Fragment is not added While merging document")
            }
        }catch (e: Exception) {
           val msg = e.localizedMessage
            FirebaseCrashlytics.getInstance().log("Fragment is not added While merging document : $msg")
        }
    }

    protected open fun hideLoadingWindow(showToolbar: Boolean) { // To avoid null pointer.
        // When showToolbar is false, the toolbar stays hidden after the overlay goes away.
        if (progressPage != null) {
            progressPage?.visibility = View.GONE
            if (showToolbar) {
                mToolbar.visibility = View.VISIBLE
            }
            progressBar?.progress = 0
            totalProgress = 0
        }
    }

    protected fun setFileNameText(hasToShow: Boolean) {
        // Guests see the file name only when hasToShow is true. showLoadingWindow passes true and
        // showFileLoadingWindow passes false.
        if (fileName != null && (!isGuestUser || hasToShow)) {
            progressPageFileName!!.text = fileName
        }
    }

    /**
     * @param showToolbar, tells about the visibility state of the toolbar after loading file to pdf viewer.
     */
    internal fun dismissProgressPage(showToolbar: Boolean) {
        // The status bar colour is reset first. The page is hidden only when progressBar is set,
        // which initDocumentLoadView does together with progressPage.
        ZenviRelUtil.setStatusBarColor(activity, R.color.default_status_bar_color)
        // This is to prevent/check the flow if any of the view is Null.
        if (progressBar != null) {
            progressPage?.visibility = View.GONE
        }
        if (showToolbar) {
            mToolbar.visibility = View.VISIBLE
        }
    }

    /**
     * Attaches the thumbnail view to the loaded document.
     */
    private fun loadThumbnailView() {
        // The picker callback hides the strip and then jumps through setPageIndex, so subclass
        // overrides apply.
        pdfFragment?.let { pdfFragment ->
            pdfFragment.addDocumentListener(thumbnailView)
            thumbnailView.setDocument(pdfFragment) { pageIndex: Int ->
                thumbnailView.hide()
                setPageIndex(pageIndex)
            }
        }
    }

    private fun handleUnAuthorizedResourceError() {
        // A pending, type "4", document with status canceled gets the canceled message and a
        // pending-list refresh. The cast relies on type "4" items being PendingItem.
        if (mArgDocument?.type == "4" &&
            (mArgDocument as PendingItem).pendingStatus == "canceled"
        ) {
            if (isSecondPane) {
                val repository_authorization_document_canceled = getString(R.string.repository_authorization_document_canceled)
                showSnackBar(
                    repository_authorization_document_canceled,
                    Snackbar.LENGTH_INDEFINITE
                )
            } else {
                showFileSyncError(
                    activity, homeActivity?.getString(R.string.repository_authorization_document_canceled), true)
            }
            FetchFilesService.startFetchingFile(
                homeActivity,
                "broadcast_refresh_pending"
            )
            return
        }
        // Owner details are read only when mArgDocument is a PendingItem; otherwise they are null.
        // The check above casts only after the type is confirmed as "4".
        var ownerNameOrEmail: String? = (mArgDocument as? PendingItem)?.ownerFirstName
        // For example, an empty first name falls back to the owner email in the message.
        if (ownerNameOrEmail.isNullOrEmpty()) ownerNameOrEmail =
            (mArgDocument as? PendingItem)?.ownerEmail

        // The second pane uses an indefinite snackbar. A single pane shows a titled dialog whose
        // OK exits the fragment.
        if (isSecondPane) {
            showSnackBar(
                String.format(
                    getString(R.string.error_un_authorize_error, ownerNameOrEmail)
                ),
                Snackbar.LENGTH_INDEFINITE
            )
        } else {
            showFileSyncError(
                activity,
                homeActivity?.let { String.format(it.getString(R.string.error_un_authorize_error, ownerNameOrEmail)) },
                true,
                homeActivity?.getString(R.string.permission_required)
            )
        }
        // refreshing pending documents on un-authorized error
        FetchFilesService.startFetchingFile(
            homeActivity,
            "broadcast_refresh_pending"
        )
    }

    open fun showFileSyncError(
        context: Context?,
        errorMessage: String?,
        isExitFragmentOnClick: Boolean = false,
        title: String? = ""
    ) {
        // The dialog cannot be cancelled. With isExitFragmentOnClick, OK exits through
        // exitFragmentGracefully, passing isInPersonSigning as the reload flag, with no tab and no
        // document shown.
        val alertDialogBuilder = AlertDialog.Builder(context)

        if (!title.isNullOrEmpty()) {
            alertDialogBuilder.setTitle(title)
        }
        // set message
        alertDialogBuilder.setMessage(errorMessage)

        // set positive button: Okay message
        alertDialogBuilder.setCancelable(false).setPositiveButton(
            R.string.button_okay
        ) { dialog, _ ->
            dialog.cancel()
            if (isExitFragmentOnClick) {
                exitFragmentGracefully(
                    isInPersonSigning, null,
                    GoToTab.NONE, false, false
                )
            }
        }

        // create alert dialog
        val alertDialog = alertDialogBuilder.create()

        // show alert
        alertDialog.show()
        ZenviRelUtil.setDialogButtonSize(alertDialog)
    }

    protected open fun showProgressDialog(message: String) {
        // Creates a new non-cancelable dialog on each call and keeps only the latest reference.
        mProgressDialog = ProgressDialog(homeActivity)
        mProgressDialog!!.setCancelable(false)
        mProgressDialog!!.setMessage(message)
        mProgressDialog!!.show()
    }

    protected open fun dismissProgressDialog() {
        // The reference is cleared only when the dialog was showing.
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog!!.dismiss()
            mProgressDialog = null
        }
    }

    protected open fun showErrorMessage(title: String? = "", message: String?) {
        // A null message shows nothing, and the OK button only closes the dialog.
        if (message == null) return
        val builder = AlertDialog.Builder(homeActivity)
        if (!title.isNullOrEmpty()) builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(R.string.button_okay) { _, _ -> }
        val alertDialog = builder.show()
        ZenviRelUtil.setDialogButtonSize(alertDialog)
    }

    protected open fun launchUpgradeFragment() {
        val upgradeIntent = Intent(homeActivity, IAPActivity::class.java)
        // Tags the upgrade screen with alert_save_draft as its source.
        upgradeIntent.putExtra("upgrade_source", "alert_save_draft")
        startActivity(upgradeIntent)
    }

    /**
     * delete temporary files like signature, initials
     */
    protected fun deleteTemporaryFiles() {
        // Deletes every .xml file in the app's private files folder, not only this document's. It
        // then deletes the signature and initials images named after this document without its
        // extension.
        val fileNameWithoutExt = fileHelper.removeFileExtension(fileName)
        activity?.fileList()?.let { privateFiles ->
            for (fileName in privateFiles) {
                if (fileHelper.getFileExtension(fileName)
                        .equals("xml", ignoreCase = true)
                ) {
                    fileHelper
                        .deletePrivateFileByGetFileStreamPath(
                            fileName
                        )
                }
            }
        }
        fileHelper.deletePrivateFileByGetFileStreamPath("signature_1" + fileNameWithoutExt + ".jpg")
        fileHelper.deletePrivateFileByGetFileStreamPath("signature_2" + fileNameWithoutExt + ".jpg")
        fileHelper.deletePrivateFileByGetFileStreamPath("signature_1" + fileNameWithoutExt + ".png")
        fileHelper.deletePrivateFileByGetFileStreamPath("signature_2" + fileNameWithoutExt + ".png")
        fileHelper.deletePrivateFileByGetFileStreamPath("first_initials$fileNameWithoutExt.png")
        fileHelper.deletePrivateFileByGetFileStreamPath("second_initials" + fileNameWithoutExt + ".png")
    }

    protected fun deleteThirdPartySignature(fileName: String?) {
        // Deletes only the PNG signature and initials files for the given name.
        fileHelper.deletePrivateFileByGetFileStreamPath(
            "signature_1" + fileHelper.removeFileExtension(fileName) + ".png"
        )
        fileHelper.deletePrivateFileByGetFileStreamPath(
            "signature_2" + fileHelper.removeFileExtension(fileName) + ".png"
        )
        fileHelper.deletePrivateFileByGetFileStreamPath(
            "first_initials" + fileHelper.removeFileExtension(fileName) + ".png"
        )
        fileHelper.deletePrivateFileByGetFileStreamPath(
            "second_initials" + fileHelper.removeFileExtension(fileName) + ".png"
        )
    }

    fun showSnackBar(title: String, duration: Int) {
        // Needs mParentCoordinatorLayout from initPdfViews.
        Snackbar.make(mParentCoordinatorLayout, title, duration).show()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Keep the window from resizing for the soft keyboard after a configuration change
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        super.onConfigurationChanged(newConfig)
    }

    protected fun checkIfDocumentReloadRequiredForAnnotationsAndFormsPermission(document: PdfDocument): Boolean {
        // Returns false when annotations and forms are already permitted. Otherwise it saves a
        // copy with that permission over mCurrentFile, opens a fresh PdfFragment on success and
        // returns true, even when no current file exists.
        if (!document.hasPermission(DocumentPermissions.ANNOTATIONS_AND_FORMS)) {
            val documentSaveOptions = document.getDefaultDocumentSaveOptions()
            documentSaveOptions.setPermissions(
                EnumSet.of(
                    DocumentPermissions.ANNOTATIONS_AND_FORMS
                    )
            )
            val filePath = mCurrentFile?.absolutePath
            if (filePath != null) {
                // Save the document with the permission, then load it again.
                pdfFragment?.removeDocumentListener(this)
                // The subscription goes into disposableBag so onDestroyView cancels a save that is
                // still running. The result is observed on the main thread, where the fragment
                // transaction has to run.
                disposableBag.add(
                    document.saveAsync(filePath, documentSaveOptions).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            initPdfFragment(Uri.fromFile(File(filePath)))
                        }, {
                            showUnsupportedFileErrorMessage()
                        })
                )
            }
            return true
        }
        return false
    }

    /**
     * Empty hook for subclasses.
     */
    open fun onDocumentDeclined() {}

    /**
     * One instance drives one load. startSyncProcess chooses between opening a stored file,
     * uploading and then downloading, or downloading, and each path ends in displayFileOnPdfViewer
     * or handleSyncError. showToolBar decides whether the toolbar returns when the progress page
     * closes.
     */
    inner class SyncDocument(private val showToolBar: Boolean = true, private val onSyncComplete: () -> Unit) {

        var isLoading: Boolean = false
            private set

        /**
         * Set only by the internet_failed_error branch of handleSyncError.
         */
        internal var isInternetFailed: Boolean = false
            private set

        internal fun startSyncProcess() {
            // Hides the toolbar first. Files not yet uploaded need a connection and go to the
            // upload path. Uploaded files open from disk when present, otherwise they download
            // when online, and offline ends in internet_failed_error.
            mToolbar.visibility = View.GONE
            if (fileName == null) {
                handleSyncError(ErrorBody("no_file_name", "no_file_name"))
                return
            }
            if (!isFileUploaded) {
                showFileLoadingWindow()
                if (ZenviRelUtil.isConnectingToInternet(homeActivity!!)) {
                    syncDocumentWhenFileNotUploaded()
                    return
                }
                handleSyncError(ErrorBody("internet_failed_error", "internet_failed_error"))
                return
            }
            fileType?.let { fileType ->
                getAbsolutePathOfFile(fileType)?.let { filePath ->
                    // A stored pending document is synced again unless it comes from a merge.
                    if (FileExtensions.isFileExists(File(filePath, fileName!!))
                        && (fileType != "4" || isMergeRedirect)
                    ) {
                        displayFileOnPdfViewer()
                    } else if (ZenviRelUtil.isConnectingToInternet(homeActivity!!)) {
                        showFileLoadingWindow()
                        syncDocumentWhenFileUploaded()
                    } else {
                        handleSyncError(ErrorBody("internet_failed_error", "internet_failed_error"))
                    }
                }
            }
        }

        internal fun displayFileOnPdfViewer() {
            // Returns early when detached, because this also runs from async download callbacks.
            if (!isAdded) return
            dismissProgressPage(showToolBar)
            fileType?.let { fileType ->
                // Retrieve the correct file which to be loaded into pdf viewer
                val filePath = getAbsolutePathOfFile(fileType)
                fileName?.let { it ->
                    val fileToBeLoaded = File(filePath, it)
                    loadDownloadedDocument(fileToBeLoaded)
                }
            }
        }

        private fun buildFileDownloadRequest(): FileDownloadRequest? {
            // Returns null without a file id. Otherwise it fills device info, user, in-person
            // flags and names, and requires a signer email when isInPersonSigning is set.
            if (fileId == null) return null
            FirebaseCrashlytics.getInstance().log("buildFileDownloadRequest file type : $fileType, " +
                "file id: $fileId, user id : $userId")
            val deviceId = ZenviRelUtil.getDeviceId(homeActivity!!)
            val info = DeviceInfo(deviceId, "10.4.0")
            val fileDownloadRequest = FileDownloadRequest()

            fileDownloadRequest.setDeviceInfo(info)
            fileDownloadRequest.setUserId(userId!!)
            fileDownloadRequest.setInPersonSigning(isInPersonSigning)
            fileDownloadRequest.setViewInPersonDocument(inPersonViewDocument)
            if (isInPersonSigning) {
                fileDownloadRequest.setInPersonSignerEmailId(signer?.email!!)
            }

            fileDownloadRequest.fileId = fileId!!
            // The user file name and the save name are the same value from
            // removeFileExtensionAndAppendPdf.
            fileDownloadRequest.userFileName = originalFileHelper
                .removeFileExtensionAndAppendPdf(fileName!!)
            fileDownloadRequest.fileNameToSave = originalFileHelper
                .removeFileExtensionAndAppendPdf(fileName!!)
            fileDownloadRequest.userEmail = currentUser
            fileDownloadRequest.fileType = fileType!!
            fileDownloadRequest.setUserFileTypeName(ZenviRelUtil.convertFileType(fileType))
            return fileDownloadRequest
        }

        internal fun showFileLoadingWindow() {
            // Shows the preparing text for files not yet uploaded and the downloading text
            // otherwise. A non-empty message_for_snackbar argument is shown as a long snackbar on
            // each call.
            progressBar?.visibility = View.VISIBLE
            progressPage?.visibility = View.VISIBLE
            var message = mMsgPreparingDoc
            if (isFileUploaded) {
                message = mMsgDownloading
            }
            // Show snack bar if message from argument passes.
            arguments?.let { bundle: Bundle ->
                val messageForSnackBar = bundle.getString("message_for_snackbar", "")
                if (messageForSnackBar != "" && messageForSnackBar != null) {
                    Snackbar.make(mParentCoordinatorLayout, messageForSnackBar,
                        Snackbar.LENGTH_LONG).show()
                }
            }
            progressMessage?.text = message
            setFileNameText(false)
        }

        private fun syncDocumentWhenFileNotUploaded() {
            // Builds upload details from the local file, checks that a download request can be
            // built and that the file is not empty, then asks the view model to upload. On success
            // it continues with syncDocumentWhenFileUploaded to fetch the server copy.
            fileType?.let { fileType ->
                getAbsolutePathOfFile(fileType)?.let { filePath ->
                    val sourceFileName = fileName!!
                    val sourceFile = File(filePath, sourceFileName)
                    // to upload the file we are creating an object FileUploadDetails of related information about file
                    val fileUploadDetails = FileUploadDetails()
                    fileUploadDetails.setUserId(userId)
                    fileUploadDetails.setUserFileName(sourceFileName)
                    fileUploadDetails.setFileType(fileType)
                    // Requires the DocImportFrom argument to be present.
                    fileUploadDetails.setFileImportedFrom(fileImportFrom!!)
                    val fileExtension = fileHelper.getFileExtension(fileName)
                    fileUploadDetails.setUserFileExtension(fileExtension)
                    fileUploadDetails.setFileSize(sourceFile.length().toString())
                    fileUploadDetails.setRawFile(sourceFile)
                    val docDownloadRequest = buildFileDownloadRequest()
                    FirebaseCrashlytics.getInstance().log("file import log, ext: $fileExtension, " +
                        "size : ${sourceFile.length()}, userid: ${userId ?: "unknown"}, " +
                        "path: ${sourceFile.absolutePath}")
                    // No request can be built without a file id.
                    if (docDownloadRequest == null) {
                        dismissProgressPage(showToolBar)
                        handleSyncError(
                            ErrorBody(
                                "unknown_error",
                                getString(R.string.error_unknown_error)
                            )
                        )
                        isLoading = false
                        return
                    }

                    // A zero-length file is deleted and reported as unsupported before any network
                    // call.
                    if (sourceFile.length() == 0L) {
                        FileExtensions.deleteIfExists(sourceFile)
                        handleSyncError(
                            ErrorBody(
                                "file_unsupported",
                                getString(R.string.error_unsupported_file_to_preview)
                            )
                        )
                        return
                    }

                    totalProgress = 50
                    originalDocumentsViewModel.syncDocumentWhenFileNotUploaded(fileUploadDetails,
                        docDownloadRequest.deviceInfo!!, docDownloadRequest, object :
                            PresenterManager.Listener<FileDownloadResponse?, ErrorBody?> {
                            override fun onLoading() {}
                            override fun onError(error: Resource<ErrorBody?>) {
                                handleSyncError(error.data)
                            }

                            override fun onSuccess(response: Resource<FileDownloadResponse?>) {
                                syncDocumentWhenFileUploaded()
                            }
                        })
                }
            }
        }

        private fun syncDocumentWhenFileUploaded() {
            // The same null-request guard as the upload path, since both paths need a file id.
            val docDownloadRequest = buildFileDownloadRequest()
            if (docDownloadRequest == null) {
                dismissProgressPage(showToolBar)
                handleSyncError(
                    ErrorBody(
                        "unknown_error",
                        getString(R.string.error_unknown_error)
                    )
                )
                isLoading = false
                return
            }
            totalProgress = 0
            originalDocumentsViewModel.syncDocumentWhenFileDownloaded(docDownloadRequest,
                object : PresenterManager.Listener<File?, ErrorBody?> {
                    override fun onLoading() {
                    }

                    override fun onError(error: Resource<ErrorBody?>) {
                        handleSyncError(error.data)
                    }

                    // The returned file becomes mCurrentFile. displayFileOnPdfViewer then opens
                    // the file at the type path under fileName, not the returned object.
                    override fun onSuccess(response: Resource<File?>) {
                        mCurrentFile = response.data
                        response.data?.let {
                            displayFileOnPdfViewer()
                        }
                    }
                }
            )
        }

        internal fun handleSyncError(errorBody: ErrorBody?) {
            // A null body or code does nothing. Each code shows its own message, and some also
            // exit the fragment or hide the thumbnail button. Codes that set sendAlert log
            // FILE_IMPORT_ERROR with the whereToFire label, the extension, connectivity and, for
            // io and unzip errors, the reason.
            val errorCode = errorBody?.error_code
            var reason: String? = null
            var whereToFire = "filename_exists"
            var sendAlert = false
            if (errorCode != null) {
                when (errorCode) {
                    "internal_server_error" -> {
                        ZenviRelUtil.showFinishErrorMessage(
                            homeActivity,
                            resources.getString(R.string.internal_server_error)
                        )
                        whereToFire = "internal_error"
                        sendAlert = true
                    }
                    "in_person_token_error" -> {
                        ZenviRelUtil.showFinishErrorMessage(homeActivity, getString(R.string.in_person_token_error))
                        whereToFire = ""
                    }
                    "file_save_error" -> {
                        ZenviRelUtil.showFinishErrorMessage(homeActivity, docDownLoadErrorMessage)
                        whereToFire = ""
                    }
                    "io_exception" -> {
                        reason = errorBody.message
                        ZenviRelUtil.showFinishErrorMessage(homeActivity, getString(R.string.file_save_error))
                        thumbnailButton?.visibility = View.GONE
                        FirebaseCrashlytics.getInstance().recordException(IOException("file import error : ${reason ?: "reason not found"}"))
                        exitFragmentGracefully(isInPersonSigning, null, GoToTab.NONE, false)
                        whereToFire = "io_exception"
                        sendAlert = true
                    }
                    "file_save_unzip_error" -> {
                        reason = errorBody.message
                        ZenviRelUtil.showFinishErrorMessage(homeActivity, getString(R.string.file_save_error))
                        thumbnailButton?.visibility = View.GONE
                        FirebaseCrashlytics.getInstance().recordException(IllegalStateException("file import error : ${reason ?: "reason not found"}"))
                        exitFragmentGracefully(isInPersonSigning, null, GoToTab.NONE, false)
                        whereToFire = "unzip_save_file_error"
                        sendAlert = true
                    }
                    "file_not_found" -> {
                        ZenviRelUtil.showFinishErrorMessage(homeActivity, resources.getString(R.string.error_file_not_found))
                        whereToFire = "file_not_found"
                        sendAlert = true
                    }
                    "file_limit_max" -> {
                        // Posts the dialog to the UI thread from a new thread, so it appears after
                        // this method has returned.
                        Thread(Runnable {
                            homeActivity?.runOnUiThread {
                                showFileSyncError(activity, getString(R.string.error_common_text), true)
                            }
                        }).start()
                        whereToFire = "max_cnt_reached"
                        sendAlert = true
                    }
                    "file_conversion_failure" -> {
                        showFileSyncError(activity, resources.getString(R.string.file_conversion_failure_message), true)
                        whereToFire = "conversion_error"
                        sendAlert = true
                    }
                    "file_unsupported" -> {
                        showFileSyncError(activity, errorBody.message, true)
                        whereToFire = "unsupported_file"
                        sendAlert = true
                    }
                    "filename_exists" -> {
                        // Calls renameDoc with the current name as the new one. When that name
                        // already exists in the originals table, this opens the rename dialog.
                        renameDoc(true, fileName)
                    }
                    "internet_failed_error" -> {
                        // Marks the offline failure before exiting, so callers can tell it apart
                        // from other errors.
                        isInternetFailed = true
                        ZenviRelUtil.showFinishErrorMessage(homeActivity, getString(R.string.file_save_error))
                        thumbnailButton?.visibility = View.GONE
                        exitFragmentGracefully(isInPersonSigning, null, GoToTab.NONE, false)
                        whereToFire = "internet_failure"
                        sendAlert = true
                    }
                    "unauthorized" -> {
                        handleUnAuthorizedResourceError()
                        whereToFire = "auth_error"
                        sendAlert = true
                    }
                    "no_file_name" -> {
                        ZenviRelUtil.showFinishErrorMessage(homeActivity, getString(R.string.error_common_text))
                        whereToFire = ""
                    }
                    "unauthorized_resource" -> {
                        handleUnAuthorizedResourceError()
                        whereToFire = "auth_error"
                        sendAlert = true
                    }
                    else -> {
                        ZenviRelUtil.showFinishErrorMessage(homeActivity, getString(R.string.error_common_text))
                        whereToFire = "exception_caught"
                        sendAlert = true
                    }
                }
                // The analytics payload carries the file extension as file_type and adds the
                // reason only when it is non-empty.
                if (sendAlert) {
                    val mixpanelProperties = HashMap<String, Any?>().apply {
                        put("error_type", whereToFire)
                        put("error_source", "inApp")
                        put("file_type", fileHelper.getFileExtension(fileName))
                        put("is_internet_avaialble", ZenviRelUtil.isConnectingToInternet(homeActivity))
                        if (!reason.isNullOrEmpty()) {
                            put("file_import_reason", reason)
                        }
                    }
                    MixpanelEventLog.logEvent(homeActivity, "FILE_IMPORT_ERROR",
                        mixpanelProperties)
                }
            }
        }
    }

    companion object {
        private const val TAG = "PSPDFKIT"

        private const val TAB_NOT_SPECIFIED = -1

        val TAG_USER_COLOR_MAP = "userColorMap"
    }
}
