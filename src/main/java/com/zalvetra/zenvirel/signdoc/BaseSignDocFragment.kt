/*
 * Base behaviour for the PDF viewer screens, from reading the launch configuration to opening the
 * document and leaving the viewer. onAttach stores the host activity and parent host fragment, and
 * onCreate reads the PdfUiFragmentConfiguration from the arguments into flags and the document
 * fields fileId, fileName and fileType. Subclasses then bind the toolbar, progress overlay and
 * PDFViewCtrl through initToolbar, initProgressViews and initPdfViewCtrl, which set lateinit views
 * that later steps touch. A DocumentLoader then uploads, downloads or reads the local copy and
 * hands the file to loadFile, which may prompt for a password. The control's onDocumentLoaded
 * callback wires thumbnails, the tool manager, page count and analytics. Around this the class
 * shows nudges and plan banners, routes upgrades and maps server errors to dialogs that can close
 * the viewer through exitFragmentGracefully.
 */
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
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import app.billing.ProductDetailsCallback
import app.billing.ProductDetailsResponse
import app.billing.ProductResponse
import app.resource.Resource
import app.billing.ProductDetailsState
import app.base.ErrorHandler
import app.purchase.UpgradeFlow
import com.auth0.android.authentication.storage.BaseCredentialsManager
import com.zalvetra.zenvirel.ZenviRelApplication
import com.zalvetra.zenvirel.HomeActivity
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.RequestSignatureActivity
import com.zalvetra.zenvirel.analytics.UpgradeEventParams
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase
import com.zalvetra.zenvirel.documents.DocumentHostFragment
import com.zalvetra.zenvirel.file_service.FetchFilesService
import com.zalvetra.zenvirel.firebase_db.EngageWithChurnedUsersConfigUtil
import com.zalvetra.zenvirel.iab.InAppProductDetail
import com.zalvetra.zenvirel.iab.billing.BillingClientLifecycle
import com.zalvetra.zenvirel.inPersonTemplate.InPersonTemplateReqActivity
import com.zalvetra.zenvirel.model.common.CommonConstants
import com.zalvetra.zenvirel.model.remote.XfdfDetails
import com.zalvetra.zenvirel.model.remote.document.DeviceInfo
import com.zalvetra.zenvirel.model.remote.document.DocumentDownloadProgress
import com.zalvetra.zenvirel.model.remote.document.FileDownloadRequest
import com.zalvetra.zenvirel.model.remote.document.FileUploadDetails
import com.zalvetra.zenvirel.model.remote.document.rs.TransactionResponse
import com.zalvetra.zenvirel.model.remote.document.rs.RsResponseKt
import com.zalvetra.zenvirel.model.remote.user.ErrorBody
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem
import com.zalvetra.zenvirel.presentation.model.file_listing.DraftItem
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem
import com.zalvetra.zenvirel.signdoc.thumbnail_view.VerticalThumbnailView
import com.zalvetra.zenvirel.view.settings.securitySettings.SecuritySettingActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.pdftron.pdf.PDFDoc
import com.pdftron.pdf.PDFViewCtrl
import com.pdftron.pdf.tools.ToolManager
import app.ui.MixpanelTracker
import com.zalvetra.zenvirel.BaseDialogFragment
import app.auth.ui.BaseFragment
import com.zalvetra.zenvirel.FeatureAvailabilityHelper
import android.util.Log
import dialogs.InputDialogs
import app.documents.DocumentFileManager
import app.documents.FileUtilsKt
import app.documents.ImageStorage
import app.documents.PdfStorage
import java.io.File
import java.io.IOException
import java.util.Locale
import app.nudge.NudgeNotificationDialog
import app.nudge.NudgeStateStore
import app.nudge.NudgeState
import nudge.RenewalNudgeDialog
import app.nudge.NudgePasscodeDialog
import nudge.UpgradeNudgeDialog
import prefs.UserPlanPrefs
import app.purchase2.PurchaseViewModel
import app.dialog.RenameDocumentDialog
import app.prefs.SecurePreferences
import session.DocumentSession
import app.pending.DocumentSource
import app.analytics.AnalyticsTracker
import app.analytics.FeatureFlag
import app.analytics.UpgradeSource
import app.iap.upgrade.UpgradeLauncher
import app.util.ZenviRelUtils
import com.zalvetra.zenvirel.util.ZenviRelUtil
import app.util.ConfigFetcher
import app.util.JsonUtils
import app.util.SnackbarUtils
import app.document.viewmodel.FileRenameViewModel
import app.document.viewmodel.DocumentViewModel

/**
 * Abstract viewer base that registers itself with PDFViewCtrl for document-load events and with
 * the ToolManager as pre-listener, so it sees gestures before the active tool; subclasses supply
 * isMultiSigner and their own layout.
 */
abstract class BaseSignDocFragment : BaseFragment(), PDFViewCtrl.DocumentLoadListener, ToolManager.PreToolManagerListener {

  lateinit var signEasyDatabase: SignEasyDatabase
  lateinit var purchaseViewModel: PurchaseViewModel
  private var dialog: Dialog? = null
  /**
   * The loader last started by applyFileName or syncDocument; each call replaces it with a fresh
   * instance, and only subclasses may assign it.
   */
  var documentLoader: DocumentLoader? = null
    protected set
  /**
   * Read from the configuration; false makes DocumentLoader.start upload the local file first,
   * true makes it download or open the stored copy.
   */
  private var isFileUploaded = false
  /**
   * Set from the configuration; a merge redirect keeps pending files from being re-downloaded and
   * switches the download error text.
   */
  protected var isMergeRedirect = false
    private set
  protected var userId: String? = null
    private set
  private var fileImportedFrom: String? = null
  /**
   * Number of pages reported by the view control after loading; reset to 0 in initMessages, so the
   * request-signature screen gets "0" until onDocumentLoaded runs.
   */
  var pageCount = 0
    private set
  /**
   * The file last passed to openDocument; onDocumentLoaded reads its length for the size shown in
   * the document item.
   */
  protected var loadedFile: File? = null
    private set
  private var loadingIcon: ImageView? = null
  private var handler: Handler? = null
  protected var progressBar: ProgressBar? = null
    private set
  protected var progressBarPage: RelativeLayout? = null
    private set
  private var progressMessageView: TextView? = null
  private var documentNameView: TextView? = null
  /**
   * Offset the download bar starts from: 0 for a plain download, 50 after an upload, so the
   * download fills only the remaining half.
   */
  private var downloadProgress: Long = 0
  protected var isFromDashboard = false
    private set
  private var isFromFileList = false
  /**
   * From the configuration; when set and the viewer did not come from the dashboard or file list,
   * leaving finishes the whole activity.
   */
  protected var finishOnExit = false
    private set
  private var isReadOnly = false
  private var actionLayout: LinearLayout? = null
  /**
   * Size in megabytes as a two-decimal English string, written into documentItem.fileSize by
   * updateFileSize.
   */
  private var fileSizeInMb: String? = null
  protected lateinit var mParentCoordinatorLayout: CoordinatorLayout
  private var isStandalone = false
  protected var downloadingMessage: String? = null
    private set
  private var loadingMessage: String? = null
  private var progressDialog: ProgressDialog? = null
  protected var source: String? = null
    private set
  private var disposable: io.reactivex.disposables.Disposable? = null
  protected var fileSize: Long = 0
  private var hideNavigationIcon = false
  /**
   * Plans from the billing client, filled only when a load succeeds; the renew banner and upgrade
   * nudges read it after that callback.
   */
  private var productDetails: List<InAppProductDetail>? = null
  var documentItem: DocumentItem? = null
  private lateinit var billingClientLifecycle: BillingClientLifecycle
  protected var xfdfDetails: XfdfDetails? = null
  protected lateinit var thumbnailView: VerticalThumbnailView
  protected var transactionResponse: TransactionResponse? = null
  /**
   * Set only inside showRemainingCreditsBanner; purchasePlan's callback reads it, so the banner
   * must have been shown before a purchase starts.
   */
  private lateinit var remainingCreditsCountLayout: View
  protected lateinit var mToolbar: Toolbar
  var fileName: String? = null
  var pdfViewCtrl: PDFViewCtrl? = null
    private set
  /**
   * Document kind code; logFileViewEvent maps "0" original, "1" signed, "2" draft, "4" pending and
   * "7" template, and other code here branches on the same strings.
   */
  protected var fileType: String? = null
  var toolManager: ToolManager? = null
    private set
  var fileId: String? = null
  protected var pdfDoc: PDFDoc? = null
    private set
  protected var fileCategory: String? = null
  /**
   * Set in onAttach; many paths use it with !!, so the fragment must be attached to a HomeActivity
   * before they run.
   */
  var homeActivity: HomeActivity? = null
    private set
  /**
   * The signed-in user's email, or empty when none is stored; used as the per-user folder name and
   * as the owner key in every DAO update.
   */
  lateinit var currentUser: String
  protected var isAadhaarEnabled: Boolean = false
  lateinit var fileOperationViewModel: FileRenameViewModel
  protected var isInPersonSigning: Boolean = false
  lateinit var credentialsManager: BaseCredentialsManager
  protected var viewInPersonDocument: Boolean = false
  lateinit var originalDocumentsViewModel: DocumentViewModel
  protected var inPersonRecipient: RecipientItem? = null
  lateinit var gson: Gson
  private var dialogFragment: BaseDialogFragment? = null
  lateinit var sharedPreferences: SharedPreferences
  var documentHostFragment: DocumentHostFragment? = null
    private set
  lateinit var encryptedSharedPreferenceManager: SecurePreferences
  protected var viewerConfiguration: PdfUiFragmentConfiguration? = null
    private set
  lateinit var fileHelper: DocumentFileManager
  lateinit var imageFileHelper: ImageStorage
  lateinit var originalFileHelper: PdfStorage
  lateinit var nudgeManager: NudgeStateStore
  val disposables = io.reactivex.disposables.CompositeDisposable()
  /**
   * Password given to the PDF security handler; openDocument clears it after a failed open and
   * stores whatever the user types next.
   */
  var password: String = ""
  /**
   * Built on first use from requireContext, so it can only be read while attached.
   */
  protected val featureAccessManager: FeatureAvailabilityHelper by lazy { FeatureAvailabilityHelper(requireContext()) }
  protected var extraText: String = ""
    private set
  protected var tabIndex: Int = 1
  protected var extraMessage: String = ""
    private set

  companion object {
    private val PDF_ENGINE_NAME = "PSPDFKIT"
    val USER_COLOR_MAP_KEY = "userColorMap"

    /** The plans loaded for the banners and nudges, which the upgrade dialogs offer as well. */
    fun getProductDetails(fragment: BaseSignDocFragment): List<InAppProductDetail>? = fragment.productDetails
  }

  /**
   * Opens the in-person template flow for the current document; because it goes through the
   * activity, result code 1100 is delivered to the activity, not this fragment.
   */
  private fun openInPersonTemplateRequest() {
    val bundle = Bundle()
    bundle.putParcelable("DOCUMENT_OBJECT", documentItem)
    val intent = Intent(homeActivity, InPersonTemplateReqActivity::class.java)
    intent.putExtras(bundle)
    activity?.startActivityForResult(intent, 1100)
    // Logged after the launch, with "template" and "doc_view" as the origin labels.
    AnalyticsTracker.instance.trackInPersonSignTapped(activity, "template", "doc_view")
  }

  /**
   * Shown by loadFile when the file on disk has zero length.
   */
  private fun showUnsupportedFileError() {
    showErrorMessage(message = getString(R.string.error_file_unsupported))
  }

  /**
   * Opens the request-signature screen with no markers; page_cnt is the pageCount string, so it is
   * "0" if called before the document finished loading.
   */
  private fun openRequestSignature() {
    val bundle = Bundle()
    bundle.putParcelable("DOCUMENT_OBJECT", documentItem)
    bundle.putBoolean("IS_FROM_PREVIEW_SCREEN", true)
    bundle.putBoolean("hasMarkers", false)
    bundle.putInt("markerCount", 0)
    bundle.putString("page_cnt", pageCount.toString())
    // The file id is taken from the document item, which uploadFile updates after a successful
    // import.
    bundle.putString("doc_file_id", documentItem?.fileId)
    val intent = Intent(homeActivity, RequestSignatureActivity::class.java)
    intent.putExtras(bundle)
    activity?.startActivityForResult(intent, 1100)
  }

  /**
   * Called from both openDocument and onDocumentLoaded. The thumbnail view reports 0-based positions and
   * goToPage takes 1-based pages, so position 0 opens page 1.
   */
  private fun setupThumbnails() {
    // Lets the thumbnail strip follow page changes made in the main view.
    pdfViewCtrl?.addPageChangeListener(thumbnailView)
    val ctrl = pdfViewCtrl
    if (ctrl != null) {
      // The position arrives untyped and is cast to Int before the 1-based conversion.
      thumbnailView.setUpThumbnails(ctrl) { position: Any? ->
        thumbnailView.closeThumbnail()
        goToPage((position as Int) + 1)
      }
    }
  }

  /**
   * Persists the loaded page count to the local table that matches fileType, returning at once
   * without a fileId. Each update runs on the RxJava io scheduler with its result ignored, and its
   * subscription goes into disposables, which onDestroyView clears. Types without a branch (for
   * example "10") write nothing.
   */
  private fun updatePageCountForDoc(fileType: String?, pageCount: String) {
    val fileId = fileId ?: return
    Log.i("ZenviRelLog", "updatePageCountForDoc Called: $pageCount")
    ContentValues().put("doc_page_count", pageCount)
    when (fileType) {
      "0" -> disposables.add(
          signEasyDatabase.originalDocumentDao().updatePageCount(pageCount, currentUser, fileId)
              .subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe())
      "1" -> disposables.add(
          signEasyDatabase.signedFileDao().updatePageCount(pageCount, currentUser, fileId)
              .subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe())
      "2" -> {
        // Draft rows are matched by the sanitized file name rather than the file id, so nothing is
        // written when fileName is null.
        val name = fileName
        if (name != null) {
          disposables.add(
              signEasyDatabase.draftDocumentDao()
                  .updatePageCount(pageCount, currentUser, FileUtilsKt.sanitizeFileName(name)!!)
                  .subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe())
        }
      }
      "7" -> disposables.add(
          signEasyDatabase.templateDocumentDao().updatePageCount(pageCount, currentUser, fileId)
              .subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe())
      "4" -> {
        // Pending documents need the PendingItem to decide which extra table also gets the count.
        val item = documentItem as PendingItem?
        if (item != null) {
          updatePendingPageCount(pageCount, fileId, item)
        }
      }
    }
  }

  /**
   * Writes the count to the general pending table, then to exactly one of the directional tables.
   * The sender's id is compared case-insensitively with the current user's email: a request the
   * user sent goes to the outgoing table, any other to the incoming table.
   */
  private fun updatePendingPageCount(pageCount: String, fileId: String, item: PendingItem) {
    disposables.add(
        signEasyDatabase.pendingDocumentDao().updatePageCount(pageCount, currentUser, fileId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe())
    if (item.senderId.equals(currentUser, ignoreCase = true)) {
      disposables.add(
          signEasyDatabase.outgoingPendingDocumentDao().updatePageCount(pageCount, currentUser, fileId)
              .subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe())
    } else {
      disposables.add(
          signEasyDatabase.incomingPendingDocumentDao().updatePageCount(pageCount, currentUser, fileId)
              .subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe())
    }
  }

  /**
   * Opens the Play Store subscriptions page through a VIEW intent; the churned-user banner uses it
   * for the resubscribe and no-plan cases.
   */
  private fun openPlayStoreSubscriptions() {
    startActivity(Intent("android.intent.action.VIEW",
        Uri.parse("https://play.google.com/store/account/subscriptions")))
  }

  /**
   * Whole kilobytes are taken first by integer division, then divided as a float. Example:
   * 1,572,864 bytes gives 1536 KB, then 1.50, so "1.50"; 500 bytes gives 0 KB, "0.00", which is
   * raised to "0.01" so a tiny file never shows as empty.
   */
  private fun updateFileSize(sizeInBytes: Long) {
    val size = String.format(Locale.ENGLISH, "%.2f", sizeInBytes / 1024 / 1024.0f)
    fileSizeInMb = size
    if (size == "0.00") {
      fileSizeInMb = "0.01"
    }
    val item = documentItem
    if (item != null) {
      item.fileSize = fileSizeInMb
    }
  }

  /**
   * A name counts as taken when any of three forms already exists for this user: as given, without
   * extension, and with ".pdf". For "Lease.docx" that checks "Lease.docx", "Lease" and
   * "Lease.pdf". A name whose base cannot be derived is treated as taken. The DAO returns Booleans
   * directly, so these queries run on the caller's thread.
   */
  private fun isFileNameTaken(name: String): Boolean {
    val nameWithoutExtension = fileHelper.getNameWithoutExtension(name) ?: return true
    val nameExists = signEasyDatabase.originalDocumentDao().isFileNameExists(name, currentUser)
    val baseNameExists = signEasyDatabase.originalDocumentDao().isFileNameExists(nameWithoutExtension, currentUser)
    val pdfNameExists = signEasyDatabase.originalDocumentDao().isFileNameExists("$nameWithoutExtension.pdf", currentUser)
    return nameExists || baseNameExists || pdfNameExists
  }

  /**
   * Runs in onCreate, after onAttach has set homeActivity; the user id comes from default
   * preferences with an empty default.
   */
  private fun initCurrentUser() {
    val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(homeActivity?.applicationContext)
    val userEmail = encryptedSharedPreferenceManager.userEmail
    currentUser = userEmail ?: ""
    userId = defaultSharedPreferences.getString("UserId", "")
  }

  /**
   * onLoaded runs only on Status.SUCCESS. On failure the banner or nudge waiting on it is never
   * shown. Requires the application to be ZenviRelApplication.
   */
  private fun loadProductDetails(onLoaded: () -> Unit) {
    // The lifecycle object is fetched from the application on each call and kept in the field.
    billingClientLifecycle = (context?.applicationContext as ZenviRelApplication).billingClientLifecycle
    billingClientLifecycle.loadProductDetails(object : ProductDetailsCallback {
      override fun onProductDetails(response: ProductDetailsResponse) {
        if (response.state == ProductDetailsState.SUCCESS) {
          // The response payload is cast to ProductResponse, and its id list is taken as the plan
          // details.
          productDetails = (response.data as ProductResponse?)?.iapIds as List<InAppProductDetail>?
          onLoaded()
        }
      }
    })
  }

  /**
   * Leaves the indeterminate mode that initProgressViews starts in, so the bar shows the given
   * percentage out of 100.
   */
  private fun setProgress(progress: Int) {
    progressBar?.isIndeterminate = false
    progressBar?.progress = progress
  }

  /**
   * Restores the status bar colour and hides the overlay; unlike hideProgressView it leaves the
   * bar value and downloadProgress unchanged.
   */
  private fun hideProgress(showToolbar: Boolean) {
    ZenviRelUtils.setStatusBarColor(activity, R.color.colorPrimary)
    // The overlay is hidden only when the progress bar was found during initProgressViews.
    if (progressBar != null) {
      progressBarPage?.visibility = View.GONE
    }
    if (showToolbar) {
      mToolbar.visibility = View.VISIBLE
    }
  }

  private fun getTempOriginalPath(name: String?): String {
    val userDir = File(homeActivity?.filesDir, currentUser)
    if (!userDir.exists()) {
      userDir.mkdirs()
    }
    val originalDir = File(userDir, "OriginalDocuments")
    if (!originalDir.exists()) {
      originalDir.mkdir()
    }
    val tempDir = File(originalDir, "temp")
    if (!tempDir.exists()) {
      tempDir.mkdir()
    }
    return tempDir.absolutePath + "/" + name
  }

  /**
   * Sends FILE_VIEW only when a non-empty source was configured; a fileType outside the five
   * mapped codes sends the event without a file_type entry.
   */
  private fun logFileViewEvent() {
    val source = source
    if (source != null && !source.equals("", ignoreCase = true)) {
      val params = HashMap<String, Any?>()
      if (fileType?.equals("0", ignoreCase = true) == true) {
        params["file_type"] = "original"
      } else if (fileType?.equals("1", ignoreCase = true) == true) {
        params["file_type"] = "signed"
      } else if (fileType?.equals("2", ignoreCase = true) == true) {
        params["file_type"] = "draft"
      } else if (fileType?.equals("4", ignoreCase = true) == true) {
        params["file_type"] = "pending"
      } else if (fileType?.equals("7", ignoreCase = true) == true) {
        params["file_type"] = "template"
      }
      params["source"] = this.source
      MixpanelTracker.trackEvent(activity, "FILE_VIEW", params)
    }
  }

  // Pages that share the same annotation array keep it only on the first page
  private fun removeDuplicateAnnotations() {
    // Without a document in the control there is nothing to clean, so the method returns.
    val doc = pdfViewCtrl?.doc ?: return
    val pages = doc.getPageCount()
    val seenIds = LinkedHashSet<Long>()
    // Pages are 1-based here, matching getPage.
    for (page in 1..pages) {
      // The object number of the page's Annots entry identifies a shared array: if pages 2 and 5
      // both point to object 17, page 2 keeps it and page 5's entry is erased.
      val number = pdfViewCtrl?.doc?.getPage(page)?.sdfObj?.findObj("Annots")?.objNum
      if (number != null) {
        val id = number.toLong()
        if (seenIds.contains(id)) {
          pdfViewCtrl?.doc?.getPage(page)?.sdfObj?.erase("Annots")
        } else {
          seenIds.add(id)
        }
      }
    }
  }

  /**
   * Chooses the message for a server "unauthorized" reply. Every dialog shown here closes the
   * viewer when dismissed, and a background refresh of the file lists is started.
   */
  private fun handleUnauthorizedFile() {
    // Only pending documents (type "4") get request-specific wording; anything else is reported as
    // deleted, and all lists are refreshed.
    if (documentItem != null && documentItem?.type == "4") {
      if ((documentItem as PendingItem).isLapsed) {
        // A lapsed request whose envelopeId equals "canceled" is reported as cancelled by the
        // initiator; any other lapsed request is reported as expired.
        val messageRes = if ((documentItem as PendingItem).envelopeId == "canceled") {
          R.string.signature_request_cancelled_by_initiator
        } else {
          R.string.request_signature_expired_subtitle
        }
        showFileSyncError(activity, homeActivity?.getString(messageRes), true)
        FetchFilesService.companion.startAction(homeActivity, DocumentSource.PENDING)
      } else {
        // A request that is not lapsed has been recalled; the sender's name is shown, or the
        // sender's email when the name is empty.
        var senderName: CharSequence? = (documentItem as PendingItem).senderName
        if (senderName.isNullOrEmpty()) {
          senderName = (documentItem as PendingItem).senderEmail
        }
        val message = homeActivity?.let {
          String.format(it.getString(R.string.has_recalled_signature_request), senderName)
        }
        showFileSyncError(activity, message, true, homeActivity?.getString(R.string.request_recalled))
        FetchFilesService.companion.startAction(homeActivity, DocumentSource.PENDING)
      }
    } else {
      showFileSyncError(activity, homeActivity?.getString(R.string.error_file_has_been_deleted), true)
      FetchFilesService.companion.startAction(homeActivity, DocumentSource.ALL)
    }
  }

  /**
   * Starts a purchase of the annual plan whose planName matches, searching the details loaded by
   * loadProductDetails. The chosen detail is copied with its offerDetails set from the source
   * before the upgrade flow starts. The flow's callback hides the banner whether or not the
   * purchase succeeded. When no plan matches, or none were loaded, a toast is shown instead.
   */
  private fun purchasePlan(planName: String) {
    val params = UpgradeEventParams(UpgradeSource.BANNER_ENGAGE_WITH_CHURNED_USER, FeatureFlag.FEATURE_UPGRADE)
    val detail = productDetails?.firstOrNull {
      it.plan.planName == planName && it.plan.billingCycle == "annual"
    }
    detail?.let {
      val productDetail = it.copy()
      productDetail.offerDetails = it.offerDetails
      activity?.let { fragmentActivity ->
        UpgradeFlow(fragmentActivity, purchaseViewModel, params).startPurchase(productDetail,
            object : UpgradeFlow.UpgradeCallback {
              override fun onResult(success: Boolean) {
                remainingCreditsCountLayout.visibility = View.INVISIBLE
              }
            })
      }
    } ?: Toast.makeText(context, "Error : Could not fetch product details!", Toast.LENGTH_LONG).show()
  }

  /**
   * Merge redirects get a merge-specific failure text; every other download failure shares one
   * message.
   */
  private fun getDownloadErrorMessage(): String {
    return if (isMergeRedirect) {
      getString(R.string.merge_download_error_message)
    } else {
      getString(R.string.doc_download_error_message)
    }
  }

  /**
   * If doc.initStdSecurityHandler(password) is false, the password is cleared and the user is asked for one. Each Open
   * retries recursively with the entered text, until initStdSecurityHandler returns true or the user picks exit, which
   * calls onBackPressed.
   */
  private fun openDocument(file: File) {
    // A new PDFDoc is opened on every attempt, including each password retry.
    val doc = PDFDoc(file.absolutePath)
    pdfDoc = doc
    // Only after the security handler accepts the password is the document handed to the view,
    // deduplicated and given thumbnails.
    if (doc.initStdSecurityHandler(password)) {
      pdfViewCtrl?.setDoc(pdfDoc)
      removeDuplicateAnnotations()
      setupThumbnails()
    } else {
      // The failed document is closed and dropped before the prompt, so the next attempt starts
      // from a fresh PDFDoc.
      doc.close()
      pdfDoc = null
      // Clearing means the prompt starts empty and a rejected password is not reused.
      password = ""
      InputDialogs.showInputDialog(
          activity as Activity,
          getString(R.string.dialog_password_title),
          getString(R.string.dialog_password_message),
          password,
          hint = getString(R.string.password),
          isCancelable = false,
          positiveButtonText = getString(R.string.open),
          onPositiveClick = { enteredPassword: String ->
            password = enteredPassword
            openDocument(file)
          },
          isPasswordInput = true,
          negativeButtonText = getString(R.string.exit_document),
          onNegativeClick = { _: Int -> onBackPressed() })
    }
  }

  /**
   * With hideNavigationIcon set, the icon is removed and no click listener is attached. Otherwise
   * standalone viewers show a close icon and others a back arrow, and either one calls
   * onBackPressed with its result ignored.
   */
  private fun setupNavigationIcon() {
    if (hideNavigationIcon) {
      mToolbar.navigationIcon = null
    } else {
      val context = mToolbar.context
      if (context != null) {
        if (isStandalone) {
          mToolbar.navigationIcon = ContextCompat.getDrawable(context, R.drawable.ic_close)
        } else {
          mToolbar.setNavigationIcon(ZenviRelUtils.getBackArrowIcon(context))
        }
      }
      mToolbar.setNavigationOnClickListener { onBackPressed() }
    }
  }

  /**
   * True only for drafts that need a fresh download: either syncStatus is "2", or the local
   * document folder for the draft is incomplete. The folder is keyed by fileId, or by the
   * sanitized file name when there is no id; it returns false when neither is available. Non-draft
   * items always give false.
   */
  private fun isDraftNotSynced(item: DocumentItem?): Boolean {
    var notSynced = false
    if (item is DraftItem) {
      notSynced = item.syncStatus == "2"
      if (!notSynced) {
        val id = if (item.fileId == null) {
          FileUtilsKt.sanitizeFileName(item.fileName)
        } else {
          item.fileId
        }
        if (id == null) {
          return false
        }
        notSynced = !fileHelper.isDocumentFolderComplete(id)
      }
    }
    return notSynced
  }

  /**
   * A zero-length file is deleted and reported as unsupported, so an empty download is never
   * handed to the PDF engine.
   */
  protected fun loadFile(fileToBeLoaded: File) {
    if (fileToBeLoaded.length() > 0L) {
      loadedFile = fileToBeLoaded
      openDocument(fileToBeLoaded)
    } else {
      fileToBeLoaded.delete()
      showUnsupportedFileError()
    }
  }

  /**
   * Each call creates a new non-cancellable dialog and keeps only the latest reference, which
   * dismissProgressDialog and onDestroy close.
   */
  protected open fun showProgressDialog(message: String) {
    progressDialog = ProgressDialog(homeActivity)
    progressDialog?.setCancelable(false)
    progressDialog?.setMessage(message)
    progressDialog?.show()
  }

  /**
   * Needs mParentCoordinatorLayout, which is set in initPdfViewCtrl.
   */
  fun showSnackbar(message: String, duration: Int) {
    SnackbarUtils.show(mParentCoordinatorLayout, message, duration)
  }

  /**
   * ALLOW_RS and EMERGENCY_CREDIT open the request screen, while UPGRADE and LIMIT_EXCEEDED show
   * the upgrade screen for request signature. Any other result does nothing, and the tap is
   * tracked in every case.
   */
  open fun onRequestSignatureClicked(fileType: String) {
    when (featureAccessManager.isOriginalRSAllowed()) {
      FeatureAvailabilityHelper.RSResult.ALLOW_RS,
      FeatureAvailabilityHelper.RSResult.EMERGENCY_CREDIT -> openRequestSignature()
      FeatureAvailabilityHelper.RSResult.UPGRADE,
      FeatureAvailabilityHelper.RSResult.LIMIT_EXCEEDED -> {
        val params = UpgradeEventParams(UpgradeSource.DOC_PREVIEW, FeatureFlag.FEATURE_REQUEST_SIGNATURE)
        UpgradeLauncher.showUpgrade(activity, params)
      }
      else -> {}
    }
    AnalyticsTracker.instance.trackRequestSignatureTapped(activity, "doc_preview", fileType)
  }

  /**
   * Template requests only need the template permission; otherwise the upgrade screen opens for
   * the template feature. The isTemplate argument is not read.
   */
  open fun onTemplateRequestSignatureClicked(isTemplate: Boolean, fileType: String) {
    if (featureAccessManager.isTemplateRSAllowed()) {
      openRequestSignature()
    } else {
      val params = UpgradeEventParams(UpgradeSource.DOC_PREVIEW, FeatureFlag.FEATURE_TEMPLATE_RS)
      UpgradeLauncher.showUpgrade(activity, params)
    }
    AnalyticsTracker.instance.trackRequestSignatureTapped(activity, "doc_preview", fileType)
  }

  /**
   * Shows the passcode nudge while its state is PENDING. Both the button callback and dismissal
   * store DONE, so the state leaves PENDING after the dialog closes; security settings open only
   * when the callback reports true.
   */
  protected fun showSecurityNudgeIfPending() {
    if (nudgeManager.authenticationNudge == NudgeState.PENDING) {
      val fragmentActivity = activity
      if (fragmentActivity != null) {
        val nudgeDialog = NudgePasscodeDialog(fragmentActivity)
        nudgeDialog.setCallback { openSettings ->
          nudgeManager.saveAuthenticationNudge(NudgeState.DONE)
          if (openSettings == true) {
            fragmentActivity.startActivity(Intent(fragmentActivity, SecuritySettingActivity::class.java))
          }
        }
        nudgeDialog.setOnDismissListener { nudgeManager.saveAuthenticationNudge(NudgeState.DONE) }
        nudgeDialog.show()
      }
    }
  }

  /**
   * A temp copy that already exists is renamed directly. Otherwise the view model moves the
   * original into temp and the returned name is applied, only while the fragment is still added.
   * An error shows a message while the fragment is still added.
   */
  fun renameFile(newFileName: String) {
    val context: Context? = activity
    if (context != null) {
      // This path is built from the stored email (which must be present) rather than currentUser,
      // with the same OriginalDocuments/temp layout as getTempOriginalPath.
      val userEmail = encryptedSharedPreferenceManager.userEmail
      val filesDir = context.filesDir
      val userDir = File(filesDir, userEmail!!)
      if (!userDir.exists()) {
        userDir.mkdirs()
      }
      val originalDir = File(userDir, "OriginalDocuments")
      if (!originalDir.exists()) {
        originalDir.mkdir()
      }
      val tempDir = File(originalDir, "temp")
      if (!tempDir.exists()) {
        tempDir.mkdir()
      }
      val tempPath = tempDir.absolutePath + "/" + fileName
      val tempFile = File(tempPath)
      // applyFileName with fromImport false also decides whether a taken name triggers the rename
      // dialog for imports.
      if (tempFile.exists()) {
        applyFileName(false, newFileName)
      } else {
        val originalPath = originalDir.absolutePath + "/" + fileName
        val originalFile = File(originalPath)
        // The view model is given both the original and the temp location, and reports errors
        // through onItem and the new name through writeTo.
        fileOperationViewModel.renameFile(newFileName, originalFile, tempFile, object : ErrorHandler.Callback2 {
          override fun onItem(error: Resource) {
            if (isAdded) {
              showErrorMessage(message = getString(R.string.unknown_error))
            }
          }

          override fun onDone() {}

          override fun writeTo(response: Resource) {
            if (isAdded) {
              applyFileName(false, response.data as String)
            }
          }
        })
      }
    }
  }

  /**
   * The renewal dialog needs the plan list, so it opens only after product details load
   * successfully; on failure nothing is shown and the state stays PENDING.
   */
  protected fun showRenewalNudgeIfPending() {
    if (nudgeManager.renewalNudgeState == NudgeState.PENDING) {
      val fragmentActivity = activity
      if (fragmentActivity != null) {
        loadProductDetails { RenewalNudgeDialog(fragmentActivity, productDetails).show() }
      }
    }
  }

  /**
   * Same pattern as the renewal nudge: the dialog opens only from the success callback, with the
   * loaded plans.
   */
  protected fun showUpgradeNudgeIfPending() {
    if (nudgeManager.upgradeNudgeState == NudgeState.PENDING) {
      val fragmentActivity = activity
      if (fragmentActivity != null) {
        loadProductDetails { UpgradeNudgeDialog(fragmentActivity, productDetails).show() }
      }
    }
  }

  /**
   * Shows the notification nudge while its state for the user path is PENDING; both the callback
   * and dismissal save DONE for that path.
   */
  protected fun showNotificationNudgeIfPending() {
    if (nudgeManager.notificationNudge == NudgeState.PENDING) {
      val fragmentActivity = activity
      if (fragmentActivity != null) {
        val nudgeDialog = NudgeNotificationDialog(fragmentActivity, nudgeManager.nudgeUserPath)
        nudgeDialog.setCallback { openSettings ->
          nudgeManager.saveNotificationNudge(NudgeState.DONE, nudgeManager.nudgeUserPath)
          if (openSettings == true) {
            try {
              val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
              // Android O and later take the package through the platform extra; older versions
              // read the package name and uid extras instead.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra("android.provider.extra.APP_PACKAGE", fragmentActivity.packageName)
              } else {
                intent.putExtra("app_package", fragmentActivity.packageName)
                intent.putExtra("app_uid", fragmentActivity.applicationInfo.uid)
              }
              startActivity(intent)
            } catch (e: Exception) {
              // A missing settings screen or any other launch failure is sent to Crashlytics
              // instead of crashing.
              FirebaseCrashlytics.getInstance().recordException(e)
            }
          }
        }
        nudgeDialog.setOnDismissListener { nudgeManager.saveNotificationNudge(NudgeState.DONE, nudgeManager.nudgeUserPath) }
        nudgeDialog.show()
      }
    }
  }

  /**
   * Hook for subclasses; the base does nothing.
   */
  open fun onViewerReady() {}

  /**
   * Null or empty names are ignored, so the title and fileName keep their previous values; the
   * title drops the extension.
   */
  fun setFileNameAndTitle(name: String?) {
    if (!name.isNullOrEmpty()) {
      mToolbar.title = fileHelper.getNameWithoutExtension(name)
      fileName = name
    }
  }

  /**
   * Looks the banner views up in the activity, not the fragment view. With the credits flag on, it
   * shows the remaining credits and an upgrade link to the essential plan. A churned user with the
   * renew offer enabled instead gets a renew banner, after product details load. In any other case
   * the layout's visibility is left unchanged.
   */
  fun showRemainingCreditsBanner(activity: FragmentActivity, userPath: UpgradeSource) {
    remainingCreditsCountLayout = activity.findViewById(R.id.rl_remaining_credits_count)
    val creditsText = activity.findViewById<TextView>(R.id.tv_remaining_credits)
    val upgradeNowText = activity.findViewById<TextView>(R.id.tv_upgrade_now)
    val dismissButton = activity.findViewById<ImageButton>(R.id.ib_dismiss_icon)
    val showCreditsBanner = UserPlanPrefs.shouldShowCreditsBanner(context)
    val isChurnedUser = UserPlanPrefs.isChurnedUser(context)
    val isRenewOfferEnabled = UserPlanPrefs.isRenewOfferEnabled(context)
    val credits = UserPlanPrefs.getRemainingCredits(context)
    if (showCreditsBanner) {
      remainingCreditsCountLayout.visibility = View.VISIBLE
      AnalyticsTracker.instance.setGlobalProperty("user_path", userPath.key)
      AnalyticsTracker.instance.trackBannerViewEvent(context, userPath.key, "credits_banner")
      upgradeNowText.text = getString(R.string.upgrade_now)
      // Zero or negative credits show the "none left" text; otherwise the plural resource is
      // formatted with the count, for example 3 gives the "3 credits" form.
      if (credits <= 0) {
        creditsText.text = getString(R.string.no_credits_left)
      } else {
        val quantityString = resources.getQuantityString(R.plurals.number_of_credits, credits, credits)
        creditsText.text = context?.let { String.format(quantityString) }
      }
      upgradeNowText.setOnClickListener {
        val params = UpgradeEventParams(userPath, FeatureFlag.FEATURE_UPGRADE)
        AnalyticsTracker.instance.trackPlanPurchaseTapped(context, params, "essential", "annual")
        UpgradeLauncher.showUpgradeWithBundle(activity, params, Bundle().apply { putString("extra_detail", "essential") })
      }
      // Dismissing uses INVISIBLE, so the banner keeps its space in the layout.
      dismissButton.setOnClickListener { remainingCreditsCountLayout.visibility = View.INVISIBLE }
    } else if (isChurnedUser && isRenewOfferEnabled) {
      // Waiting for the product details means purchasePlan can find the annual plan when the
      // banner is tapped.
      loadProductDetails {
        remainingCreditsCountLayout.visibility = View.VISIBLE
        remainingCreditsCountLayout.setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.color_E4DBFF))
        val upgradeParams = upgradeNowText.layoutParams as LinearLayout.LayoutParams
        val creditsParams = creditsText.layoutParams as LinearLayout.LayoutParams
        // The two texts swap layout params so the offer text gets the wider weight
        upgradeParams.weight = 3.0f
        creditsText.layoutParams = upgradeParams
        creditsParams.weight = 1.0f
        upgradeNowText.layoutParams = creditsParams
        upgradeNowText.text = getString(R.string.title_renew_now)
        creditsText.text = getString(R.string.renew_for_50_off)
        AnalyticsTracker.instance.setGlobalProperty("user_path", userPath.key)
        AnalyticsTracker.instance.trackBannerViewEvent(context, userPath.key, "renew_banner")
        upgradeNowText.setOnClickListener {
          // The remote config decides the target: a professional or essential annual purchase, or
          // the Play Store subscriptions page. A null or unlisted value does nothing but is still
          // tracked.
          val planToShow = context?.let { EngageWithChurnedUsersConfigUtil.INSTANCE.planToShow(it) }
          when (planToShow) {
            EngageWithChurnedUsersConfigUtil.PlanToShow.PRO_ANNUAL_PLAN -> purchasePlan("professional")
            EngageWithChurnedUsersConfigUtil.PlanToShow.ESSENTIAL_ANNUAL_PLAN -> purchasePlan("essential")
            EngageWithChurnedUsersConfigUtil.PlanToShow.RESUBSCRIBE_SCREEN -> openPlayStoreSubscriptions()
            EngageWithChurnedUsersConfigUtil.PlanToShow.NONE -> openPlayStoreSubscriptions()
            else -> {}
          }
          AnalyticsTracker.instance.trackBannerTapEvent(context, userPath.key, "upgrade", "churned")
        }
        dismissButton.setOnClickListener {
          remainingCreditsCountLayout.visibility = View.INVISIBLE
          AnalyticsTracker.instance.trackBannerTapEvent(context, userPath.key, "dismiss", "churned")
        }
      }
    }
  }

  /**
   * Called by PDFViewCtrl once the document set in openDocument is ready. The page count is stored
   * from the control before the pageCount field is updated, then analytics and the session id
   * follow. A new ToolManager is created on each load and attached last, with this fragment as its
   * pre-listener.
   */
  override fun onDocumentLoaded() {
    setupThumbnails()
    updateFileSize(loadedFile?.length() ?: 0L)
    updatePageCountForDoc(fileType, (pdfViewCtrl?.pageCount ?: 0).toString())
    logFileViewEvent()
    pageCount = pdfViewCtrl?.pageCount ?: 0
    // The session holds the open document's id; onBackPressed clears it when the viewer actually
    // closes.
    DocumentSession.setCurrentDocumentId(fileId ?: "")
    toolManager = pdfViewCtrl?.let { ToolManager(it) }
    toolManager?.setShowRotateHandle(false)
    toolManager?.setBuiltInPageNumberIndicatorVisible(false)
    toolManager?.setPreToolManagerListener(this)
    toolManager?.setMoveAnnotationBetweenPages(true)
    pdfViewCtrl?.setToolManager(toolManager)
    // Page spacing between pages in the continuous layout.
    pdfViewCtrl?.setPageSpacing(3, 6, 0, 0)
    toolManager?.setTool(toolManager?.createDefaultTool())
  }

  /**
   * Checks the PDF form of the new name. When free, the temp file is moved to the new name, copied
   * into OriginalDocuments, the title is updated and a new DocumentLoader starts, which uploads
   * again while isFileUploaded is false. If the move fails nothing else happens. When taken, a
   * non-cancellable rename dialog opens; it is treated as an import of an original only when
   * fileType is "0" and fromImport is true.
   */
  fun applyFileName(fromImport: Boolean, newName: String?) {
    // For "Lease.docx" this checks "Lease.pdf", so an import is refused when its PDF name would
    // collide with an existing original.
    if (!isFileNameTaken("${fileHelper.getNameWithoutExtension(newName)}.pdf")) {
      if (fileHelper.moveFile(getTempOriginalPath(fileName), getTempOriginalPath(newName))) {
        fileName = newName
        val filesDir = homeActivity!!.filesDir
        val userDir = File(filesDir, currentUser)
        if (!userDir.exists()) {
          userDir.mkdirs()
        }
        val originalDir = File(userDir, "OriginalDocuments")
        if (!originalDir.exists()) {
          originalDir.mkdir()
        }
        val originalFile = File(originalDir.absolutePath + "/" + fileName)
        val tempFile = File(getTempOriginalPath(fileName))
        try {
          // A copy failure is only printed; the title and the new loader still proceed.
          fileHelper.copyFile(tempFile, originalFile)
        } catch (e: IOException) {
          e.printStackTrace()
        }
        mToolbar.title = fileHelper.getNameWithoutExtension(fileName)
        documentLoader = DocumentLoader(onSyncComplete = {})
        documentLoader?.start()
      }
    } else {
      val renameDialog = RenameDocumentDialog.newInstance(fileType == "0" && fromImport, fileName)
      renameDialog.isCancelable = false
      val transaction = childFragmentManager.beginTransaction()
      transaction.add(renameDialog, "rename_draft_file")
      // Committing with state loss allows the dialog to be added even when this runs after the
      // state was saved, such as from a loader callback.
      transaction.commitAllowingStateLoss()
    }
  }

  /**
   * Returns null without a fileId; both loader paths turn null into an "unknown_error". Beyond
   * that it needs homeActivity, userId, fileName and fileType, plus the in-person recipient's
   * email when signing in person, all dereferenced with !!.
   */
  protected open fun buildFileDownloadRequest(): FileDownloadRequest? {
    if (fileId == null) {
      return null
    }
    FirebaseCrashlytics.getInstance()
        .log("buildFileDownloadRequest file type : $fileType, file id: $fileId, user id : $userId")
    val deviceId = ZenviRelUtil.getDeviceId(homeActivity!!)
    val info = DeviceInfo(deviceId, "14.6.0")
    val request = FileDownloadRequest()
    request.deviceInfo = info
    request.userId = userId!!
    request.isInPersonSigning = isInPersonSigning
    request.isViewInPersonDocument = viewInPersonDocument
    if (isInPersonSigning) {
      request.inPersonSignerEmailId = inPersonRecipient?.email!!
    }
    request.fileId = fileId!!
    // The server gets the display name without extension, and the local name the file will be
    // saved under.
    request.userFileName = originalFileHelper.getNameWithoutExtension(fileName!!)!!
    request.fileNameToSave = originalFileHelper.getSaveFileName(fileName!!)
    request.userEmail = currentUser
    request.fileType = fileType!!
    request.userFileTypeName = app.util.ZenviRelUtils.getConvertTypeName(fileType)
    val item = documentItem
    // For pending items the renewable flag marks a legacy file, which later picks how the Aadhaar
    // flag is read.
    if (item is PendingItem) {
      request.isLegacyFile = item.isRenewable
    }
    return request
  }

  /**
   * Starts a fresh loader only when a file name is known; the new loader replaces any previous
   * reference.
   */
  protected fun syncDocument() {
    if (fileName != null) {
      Log.d("", ":::Signdocument:: oncreate called sync")
      documentLoader = DocumentLoader(onSyncComplete = {})
      documentLoader?.start()
    }
  }

  /**
   * Removes every top-level .xml file in the app's private files folder, then this document's
   * signature images (jpg and png) and initials images (png). For "Lease.pdf" the names are
   * "signature_1Lease.jpg", "signature_1Lease.png" and so on.
   */
  protected fun clearSignatureFiles() {
    val name = fileHelper.getNameWithoutExtension(fileName)
    val files = activity?.fileList()
    if (files != null) {
      for (file in files) {
        if (FileUtilsKt.getFileExtension(file).equals("xml", ignoreCase = true)) {
          fileHelper.deleteInternalFile(file)
        }
      }
    }
    fileHelper.deleteInternalFile("signature_1$name.jpg")
    fileHelper.deleteInternalFile("signature_2$name.jpg")
    fileHelper.deleteInternalFile("signature_1$name.png")
    fileHelper.deleteInternalFile("signature_2$name.png")
    fileHelper.deleteInternalFile("first_initials$name.png")
    fileHelper.deleteInternalFile("second_initials$name.png")
  }

  /**
   * Like clearSignatureFiles but for a given name, png only, and without touching the .xml files.
   */
  protected fun deleteSignatureImages(name: String?) {
    fileHelper.deleteInternalFile("signature_1" + fileHelper.getNameWithoutExtension(name) + ".png")
    fileHelper.deleteInternalFile("signature_2" + fileHelper.getNameWithoutExtension(name) + ".png")
    fileHelper.deleteInternalFile("first_initials" + fileHelper.getNameWithoutExtension(name) + ".png")
    fileHelper.deleteInternalFile("second_initials" + fileHelper.getNameWithoutExtension(name) + ".png")
  }

  /**
   * The reference is cleared only when the dialog was showing; a hidden dialog stays referenced.
   */
  protected open fun dismissProgressDialog() {
    if (progressDialog?.isShowing == true) {
      progressDialog?.dismiss()
      progressDialog = null
    }
  }

  /**
   * Returns an empty path when detached; otherwise
   * filesDir/<currentUser>/DraftDocuments/temp/<name>, creating the folders.
   */
  protected open fun getTempDraftPath(name: String?): String {
    val context: Context = activity ?: return ""
    val draftPath = context.filesDir.absolutePath + "/" + currentUser + "/DraftDocuments"
    val draftDir = File(draftPath)
    if (!draftDir.exists()) {
      draftDir.mkdirs()
    }
    val tempPath = "$draftPath/temp"
    val tempDir = File(tempPath)
    if (!tempDir.exists()) {
      tempDir.mkdirs()
    }
    return "$tempPath/$name"
  }

  /**
   * Called from onDestroyView so view-model file work stops with the view.
   */
  protected open fun cancelFileOperations() {
    fileOperationViewModel.clear()
  }

  /**
   * Leaves the viewer in one of four ways, checked in order. A standalone viewer finishes the
   * activity and returns early. Otherwise, unless stayInHost, a viewer opened from the dashboard
   * or file list pops back to the dashboard destination. Failing that, finishOnExit finishes the
   * activity. In any other case the host shows its refreshed list and, if a tab is given, selects
   * it. Each non-standalone path then hides the viewer in the host and notifies a HomeActivity
   * host.
   */
  fun exitFragmentGracefully(
      isInPersonSigning: Boolean,
      configuration: PdfUiFragmentConfiguration?,
      tabAfterExitIfRequired: DocumentHostFragment.DocumentTab,
      isRefreshRequired: Boolean = true,
      stayInHost: Boolean = false
  ) {
    homeActivity?.setDrawerEnabled(false)
    if (isStandalone) {
      homeActivity?.finish()
      // Standalone viewing resets the preferences but keeps the tutorial flags
      val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(homeActivity)
      val editor = defaultSharedPreferences.edit()
      val markerNextArrowTutorial = defaultSharedPreferences.getBoolean("MARKER_NEXT_ARROW_TUTORIAL", false)
      val firstMarkerTutorial = defaultSharedPreferences.getBoolean("FIRST_MARKER_TUTORIAL", false)
      // Clearing wipes every default preference, which is why the two tutorial flags are read
      // first and written back with IS_FIRST_LAUNCH set to false.
      editor.clear()
      editor.putBoolean("IS_FIRST_LAUNCH", false)
      editor.putBoolean("MARKER_NEXT_ARROW_TUTORIAL", markerNextArrowTutorial)
      editor.putBoolean("FIRST_MARKER_TUTORIAL", firstMarkerTutorial)
      editor.apply()
      return
    }
    if (!stayInHost && (isFromDashboard || isFromFileList)) {
      if (isAdded) {
        // The pop runs only while added, since findNavController needs an attached fragment.
        findNavController().popBackStack(R.id.dashboard_dest, false)
      }
    } else if (!stayInHost && finishOnExit) {
      homeActivity?.finish()
    } else {
      documentHostFragment?.showDocumentList(true, false)
      documentHostFragment?.refreshCurrentTab()
      if (tabAfterExitIfRequired != DocumentHostFragment.DocumentTab.NONE) {
        documentHostFragment?.selectTab(tabAfterExitIfRequired)
      }
    }
    documentHostFragment?.setViewerVisible(false)
    if (documentHostFragment?.activity is HomeActivity) {
      (documentHostFragment?.activity as HomeActivity).onDocumentViewerClosed()
    }
  }

  /**
   * Standalone viewers show the name only when forced; documentNameView must have been bound in
   * initProgressViews.
   */
  protected fun showDocumentName(force: Boolean) {
    if (fileName != null && (!isStandalone || force)) {
      documentNameView!!.text = fileName
    }
  }

  /**
   * Returns true when back was handled here: a visible dialog fragment gets the event first, then
   * a visible progress overlay swallows it. Only when neither applies is the session document id
   * cleared and false returned, letting the dispatcher close the screen.
   */
  open fun onBackPressed(): Boolean {
    if (dialogFragment?.isAdded == true) {
      if (dialogFragment?.showsDialog == true) {
        dialogFragment?.handleBackPress()
        return true
      }
    }
    if (isProgressVisible()) {
      return true
    }
    DocumentSession.setCurrentDocumentId("")
    return false
  }

  /**
   * Copies the launch flags into fields; a null extraMessage becomes "".
   */
  protected open fun readConfiguration(configuration: PdfUiFragmentConfiguration) {
    isStandalone = configuration.isStandaloneViewer
    isFromDashboard = configuration.isFromDashboard
    isFromFileList = configuration.isFromFileList
    finishOnExit = configuration.finishOnExit
    source = configuration.source
    isMergeRedirect = configuration.isMergeRedirect
    isFileUploaded = configuration.isFileUploaded
    fileImportedFrom = configuration.fileImportedFrom
    isReadOnly = configuration.isReadOnly
    extraMessage = configuration.extraMessage ?: ""
    hideNavigationIcon = configuration.hideNavigationIcon
  }

  /**
   * Takes the id, name, type and category from the configured item. For templates ("7") the name
   * is converted to its saved form, so later file lookups use that name.
   */
  protected open fun readDocumentItem(configuration: PdfUiFragmentConfiguration): DocumentItem? {
    val item = configuration.documentItem
    if (item != null) {
      documentItem = item
      fileId = item.fileId
      fileName = item.fileName
      val type = item.type
      fileType = type
      val name = fileName
      if (name != null && type != null && type == "7") {
        fileName = originalFileHelper.getSaveFileName(name)
      }
      fileCategory = item.category
    }
    return item
  }

  /**
   * checkCredits is passed through to the permission check; when it fails, the upgrade screen
   * opens for template in-person signing.
   */
  fun onInPersonTemplateClicked(checkCredits: Boolean) {
    if (featureAccessManager.isTemplateIPSAllowed(checkCredits)) {
      openInPersonTemplateRequest()
    } else {
      val params = UpgradeEventParams(UpgradeSource.DOC_PREVIEW, FeatureFlag.FEATURE_TEMPLATE_IPS)
      UpgradeLauncher.showUpgrade(activity, params)
    }
  }

  /**
   * Null without a document item, in which case openMoreInfo does nothing.
   */
  protected open fun buildMoreInfoBundle(): Bundle? {
    return if (documentItem != null) {
      val bundle = Bundle()
      bundle.putParcelable("DOCUMENT_OBJECT", documentItem)
      bundle.putBoolean("FileUploaded", true)
      bundle.putBoolean("is_from_status_layout", true)
      bundle.putBoolean("MORE_INFO", true)
      bundle
    } else {
      null
    }
  }

  /**
   * Skipped when detached, since the logout helper needs the activity.
   */
  protected fun logoutUser() {
    if (activity != null) {
      ZenviRelUtils.logoutUser(credentialsManager, activity)
    }
  }

  /**
   * Besides hiding the overlay, resets the bar and downloadProgress to 0, so the next download
   * scales across the whole bar. Nothing happens if the overlay was never bound.
   */
  protected open fun hideProgressView(showToolbar: Boolean) {
    if (progressBarPage != null) {
      progressBarPage?.visibility = View.GONE
      if (showToolbar) {
        mToolbar.visibility = View.VISIBLE
      }
      progressBar?.progress = 0
      downloadProgress = 0L
    }
  }

  /**
   * The page number is 1-based, as passed on by the thumbnail callback.
   */
  open fun goToPage(page: Int) {
    pdfViewCtrl?.setCurrentPage(page)
  }

  /**
   * The bar starts indeterminate with a maximum of 100 until setProgress reports real values.
   */
  protected fun initProgressViews(rootView: View) {
    progressBar = rootView.findViewById(R.id.sign_document_progress)
    progressBar?.max = 100
    progressBar?.isIndeterminate = true
    progressBarPage = rootView.findViewById(R.id.progress_bar_page)
    // Consumes touches so the document below can't be used while loading
    progressBarPage?.setOnClickListener { }
    progressMessageView = rootView.findViewById(R.id.progress_bar_message)
    documentNameView = rootView.findViewById(R.id.document_name)
  }

  /**
   * Runs first in onCreate; the Handler is created on that thread. Missing strings fall back to
   * "", and pageCount restarts at 0 for each new fragment.
   */
  protected open fun initMessages() {
    handler = Handler()
    downloadingMessage = homeActivity?.getString(R.string.doc_downloading) ?: ""
    loadingMessage = homeActivity?.getString(R.string.loading_document) ?: ""
    pageCount = 0
  }

  /**
   * Null file names give whatever getNameWithoutExtension returns for null as the title.
   */
  protected open fun updateToolbarTitle() {
    val title = fileHelper.getNameWithoutExtension(fileName)
    mToolbar.title = title
  }

  /**
   * Binds the container, view control and thumbnail strip, and registers this fragment for
   * document-load callbacks. The view shows one continuous column fitted to width, with zoom
   * limited to 1x to 4x relative to that fit. The thumbnail size argument is half the longer
   * screen side, for example 1080 by 2400 gives 1200.
   */
  protected fun initPdfViewCtrl(view: View) {
    mParentCoordinatorLayout = view.findViewById(R.id.container_parent_sign_doc)
    val ctrl: PDFViewCtrl = view.findViewById(R.id.pdf_view)
    pdfViewCtrl = ctrl
    ctrl.setupThumbnails(false, true, true,
        resources.displayMetrics.widthPixels.coerceAtLeast(resources.displayMetrics.heightPixels) / 2,
        52428800L, 0.1)
    ctrl.addDocumentLoadListener(this)
    ctrl.setPagePresentationMode(PDFViewCtrl.PagePresentationMode.SINGLE_CONT)
    val viewMode = PDFViewCtrl.PageViewMode.FIT_WIDTH
    ctrl.setPageRefViewMode(viewMode)
    ctrl.setPageViewMode(viewMode)
    ctrl.setZoomLimits(PDFViewCtrl.ZoomLimitMode.RELATIVE, 1.0, 4.0)
    thumbnailView = view.findViewById(R.id.pdf_thumbnail)
  }

  override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    // The cast throws unless the host is a HomeActivity; the parent may be null, leaving every
    // host call a no-op.
    homeActivity = activity as HomeActivity
    documentHostFragment = parentFragment as DocumentHostFragment?
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    // The soft-input mode is set before the base handles the change, so the keyboard does not
    // resize the document view afterwards.
    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    super.onConfigurationChanged(newConfig)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    initMessages()
    initCurrentUser()
    // A missing configuration is a hard failure, since every later step reads from it.
    val configuration = arguments?.getParcelable<PdfUiFragmentConfiguration>("extra_pdf_ui_fragment_configuration")
        ?: throw IllegalStateException("PdfUiFragmentConfiguration can't be null")
    viewerConfiguration = configuration
    // Flags are read before the item; subclasses override either step.
    readConfiguration(configuration)
    readDocumentItem(configuration)
    // Back reaches the viewer first (its draft, discard and dialog choices); what it leaves goes on.
    requireActivity().onBackPressedDispatcher.addCallback(this, object : androidx.activity.OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        if (!onBackPressed()) {
          // Disabling this callback before re-dispatching passes the event to the next handler
          // instead of back into this one.
          isEnabled = false
          requireActivity().onBackPressedDispatcher.onBackPressed()
        }
      }
    })
  }

  override fun onDestroy() {
    // Analytics are flushed before teardown; both dialogs are then closed to avoid leaking
    // windows.
    MixpanelTracker.flush(homeActivity)
    super.onDestroy()
    dialog?.dismiss()
    if (progressDialog?.isShowing == true) {
      progressDialog?.dismiss()
    }
    progressDialog = null
  }

  override fun onDestroyView() {
    // When offline the viewer is marked hidden in the host here, since no loader callback may
    // arrive to do it.
    if (!ZenviRelUtils.isNetworkConnected(homeActivity)) {
      documentHostFragment?.setViewerVisible(false)
    }
    cancelFileOperations()
    // clear keeps the composite usable if the view is recreated, while the single disposable is
    // disposed.
    disposables.clear()
    disposable?.dispose()
    super.onDestroyView()
  }

  override fun onPause() {
    super.onPause()
    // Only the generic dialog is closed on pause; the progress dialog stays until destroy.
    dialog?.dismiss()
  }

  override fun onResume() {
    super.onResume()
    // Tells the host the viewer is on screen each time it resumes.
    documentHostFragment?.setViewerVisible(true)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // Saves the document identity and the two upload flags with the state.
    outState.putString("fileId", fileId)
    outState.putString("fileName", fileName)
    outState.putString("fileType", fileType)
    outState.putBoolean("isFileUploaded", isFileUploaded)
    outState.putBoolean("isMergeRedirect", isMergeRedirect)
    super.onSaveInstanceState(outState)
  }

  /**
   * A tap closes the thumbnail strip; returning false leaves the tap to the tool manager.
   */
  override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
    thumbnailView.closeThumbnail()
    return false
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    ZenviRelUtils.hideKeyboardForActivity(activity)
  }

  /**
   * A viewer's toolbar is its own (mToolbar: document title, close or back icon), so the plain
   * back-arrow setup of BaseFragment is replaced by initToolbar.
   */
  override fun setupToolbar(view: View) {
    initToolbar(view)
  }

  protected fun initToolbar(rootView: View) {
    // Must run before anything that touches mToolbar, such as the loader or the title updates.
    mToolbar = rootView.findViewById(R.id.toolbar)
    val layoutParams = mToolbar.layoutParams as AppBarLayout.LayoutParams?
    layoutParams?.setScrollFlags(0)
    updateToolbarTitle()
    setupNavigationIcon()
  }

  /**
   * onBackPressed relies on this to block back while a download or upload overlay is visible.
   */
  fun isProgressVisible(): Boolean {
    return progressBarPage?.visibility == View.VISIBLE
  }

  fun isActionLayoutVisible(): Boolean {
    return actionLayout?.visibility == View.VISIBLE
  }

  fun isHostViewerOpen(): Boolean {
    return documentHostFragment?.isViewerOpen() == true
  }

  /**
   * Nothing is shown for a null message; an empty title is left off, and OK just closes the
   * dialog.
   */
  protected open fun showErrorMessage(title: String? = "", message: String?) {
    if (message != null) {
      val builder = AlertDialog.Builder(homeActivity)
      if (!title.isNullOrEmpty()) {
        builder.setTitle(title)
      }
      builder.setMessage(message)
      builder.setPositiveButton(R.string.ok) { dialogInterface, _ -> dialogInterface.cancel() }
      ZenviRelUtils.adjustDialogButtonSizes(builder.show())
    }
  }

  /**
   * The dialog cannot be cancelled, so OK is the only way out; with closeOnDismiss, OK also leaves
   * the viewer without a tab change or refresh.
   */
  open fun showFileSyncError(context: Context?, message: String?, closeOnDismiss: Boolean = false, title: String? = "") {
    val builder = AlertDialog.Builder(context)
    if (!title.isNullOrEmpty()) {
      builder.setTitle(title)
    }
    builder.setMessage(message)
    builder.setCancelable(false)
    builder.setPositiveButton(R.string.ok) { dialogInterface, _ ->
      dialogInterface.cancel()
      if (closeOnDismiss) {
        exitFragmentGracefully(isInPersonSigning, null, DocumentHostFragment.DocumentTab.NONE, false)
      }
    }
    val alertDialog = builder.create()
    alertDialog.show()
    ZenviRelUtils.adjustDialogButtonSizes(alertDialog)
  }

  /**
   * Hands the bundle to the host only when there is a document item.
   */
  protected fun openMoreInfo() {
    val bundle = buildMoreInfoBundle()
    if (bundle != null) {
      documentHostFragment?.openMoreInfo(bundle)
    }
  }

  /**
   * Every upgrade from here is attributed to the document preview.
   */
  protected open fun openUpgrade(featureUsageIntend: FeatureFlag) {
    val params = UpgradeEventParams(UpgradeSource.DOC_PREVIEW, featureUsageIntend)
    UpgradeLauncher.showUpgrade(homeActivity, params)
  }

  /**
   * Shows the overlay with the document name forced on, even when standalone. When the fragment is
   * detached or a view is missing, it only logs to Crashlytics.
   */
  protected open fun showMergeProgress(message: String) {
    try {
      if (isAdded) {
        progressBarPage?.visibility = View.VISIBLE
        mToolbar.visibility = View.GONE
        progressBar?.progress = 0
        showDocumentName(true)
        progressMessageView?.text = message
      } else {
        FirebaseCrashlytics.getInstance().log("Fragment is not added While merging document")
      }
    } catch (e: Exception) {
      FirebaseCrashlytics.getInstance().log("Fragment is not added While merging document : " + e.localizedMessage!!)
    }
  }

  override fun onDoubleTap(e: MotionEvent?): Boolean = false

  override fun onDown(e: MotionEvent?): Boolean = false

  override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean = false

  /**
   * Returning true consumes long presses, so the tool manager never acts on them; the other
   * callbacks return false and let it proceed.
   */
  override fun onLongPress(e: MotionEvent?): Boolean = true

  override fun onMove(e1: MotionEvent?, e2: MotionEvent?, x: Float, y: Float): Boolean = false

  override fun onScale(x: Float, y: Float): Boolean = false

  override fun onScaleBegin(x: Float, y: Float): Boolean = false

  override fun onScaleEnd(x: Float, y: Float): Boolean = false

  override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {}

  override fun onUp(e: MotionEvent?, priorEventMode: PDFViewCtrl.PriorEventMode?): Boolean = false

  /**
   * Each concrete viewer states whether it handles more than one signer.
   */
  abstract val isMultiSigner: Boolean

  /**
   * Syncs the document with the server and opens it, as an inner class sharing the fragment's
   * fields. start picks an upload, a download or a local open. isSyncing is true between the view
   * model's onDone and the final result. onSyncComplete runs after a finished upload or download
   * and after a reported failure, but not after a local open.
   */
  inner class DocumentLoader(
      private val showToolbar: Boolean = true,
      private val onSyncComplete: () -> Unit
  ) {
    /**
     * Recorded when the network is missing; nothing shown here reads it.
     */
    private var isInternetFailed = false
    var isSyncing = false
      private set

    /**
     * Does nothing once detached; otherwise hides the overlay, finds the stored file for the type,
     * id and name, and opens it. A missing file leaves the viewer empty.
     */
    private fun loadLocalFile() {
      if (!isAdded) {
        return
      }
      hideProgress(showToolbar)
      val type = fileType ?: return
      val file = fileHelper.getDocumentFile(type, fileId, fileName)
      if (file != null) {
        loadFile(file)
      }
    }

    /**
     * Maps a server or local error code to a toast or dialog, sometimes leaving the viewer. Most
     * codes also send FILE_IMPORT_ERROR with the code's error type. For example "file_not_found"
     * shows a toast and logs error_type "file_not_found", while codes that turn shouldLog off send
     * no event. A null body or code gives only the generic download toast.
     */
    private fun handleError(body: ErrorBody?) {
      var reason: String? = null
      if (body != null && body.error_code != null) {
        Log.e("error_import", "${body.error_code}, message :${body.message} ")
        var errorType = ""
        var shouldLog = true
        when (body.error_code) {
          "internal_server_error" -> {
            ZenviRelUtils.showToast(homeActivity, resources.getString(R.string.internal_server_error))
            errorType = "internal_error"
          }
          "in_person_token_error" -> {
            ZenviRelUtils.showToast(homeActivity, getString(R.string.error_signer_authentication))
            shouldLog = false
          }
          "file_save_error" -> {
            ZenviRelUtils.showToast(homeActivity, getDownloadErrorMessage())
            shouldLog = false
          }
          "io_exception" -> {
            // I/O failures keep the server message as the logged reason, record it in Crashlytics
            // and close the viewer.
            reason = body.message
            ZenviRelUtils.showToast(homeActivity, getString(R.string.error_internet_connection_try_again))
            if (loadingIcon != null) {
              loadingIcon?.visibility = View.GONE
            }
            FirebaseCrashlytics.getInstance()
                .recordException(IOException("file import error : " + (reason ?: "reason not found")))
            exitFragmentGracefully(isInPersonSigning, null, DocumentHostFragment.DocumentTab.NONE, false)
            errorType = "io_exception"
          }
          "file_save_unzip_error" -> {
            reason = body.message
            ZenviRelUtils.showToast(homeActivity, getString(R.string.error_internet_connection_try_again))
            if (loadingIcon != null) {
              loadingIcon?.visibility = View.GONE
            }
            FirebaseCrashlytics.getInstance()
                .recordException(IllegalStateException("file import error : " + (reason ?: "reason not found")))
            exitFragmentGracefully(isInPersonSigning, null, DocumentHostFragment.DocumentTab.NONE, false)
            errorType = "unzip_save_file_error"
          }
          "file_not_found" -> {
            ZenviRelUtils.showToast(homeActivity, resources.getString(R.string.file_not_found))
            errorType = "file_not_found"
          }
          "file_limit_max" -> {
            // The limit comes from remote config fetched off the main thread, then the message is
            // built on the UI thread. The "{fileLimit}" placeholder is replaced by the trimmed
            // value, so " 5 " becomes "5".
            Thread {
              val config = ConfigFetcher.getInstance().content
              homeActivity?.runOnUiThread {
                val fileLimitCount = JsonUtils.getValue(config, "errorMessages", "fileLimit")
                val message = resources.getString(R.string.file_max_limit)
                val limitMessage = message.replace("{fileLimit}", fileLimitCount.trim())
                showFileSyncError(activity, limitMessage, true)
              }
            }.start()
            errorType = "max_cnt_reached"
          }
          "file_conversion_failure" -> {
            showFileSyncError(activity, resources.getString(R.string.file_conversion_failed), true)
            errorType = "conversion_error"
          }
          "file_unsupported" -> {
            showFileSyncError(activity, body.message, true)
            errorType = "unsupported_file"
          }
          "filename_exists" -> {
            // A name clash on import goes through applyFileName as an import, which opens the
            // rename dialog if the PDF name is taken.
            applyFileName(true, fileName)
            errorType = "filename_exists"
            shouldLog = false
          }
          "invalid_credentials" -> {
            // Invalid credentials sign the user out without logging an import error.
            logoutUser()
            shouldLog = false
          }
          "internet_failed_error" -> {
            isInternetFailed = true
            ZenviRelUtils.showToast(homeActivity, getString(R.string.error_internet_connection_try_again))
            if (loadingIcon != null) {
              loadingIcon?.visibility = View.GONE
            }
            exitFragmentGracefully(isInPersonSigning, null, DocumentHostFragment.DocumentTab.NONE, false)
            errorType = "internet_failure"
          }
          "unauthorized", "unauthorized_resource" -> {
            // Both unauthorized codes share one handler, which picks the message from the pending
            // item's state.
            handleUnauthorizedFile()
            errorType = "auth_error"
          }
          "no_file_name" -> {
            ZenviRelUtils.showToast(homeActivity, getString(R.string.file_name_missing_error))
            shouldLog = false
          }
          "file_permission_denied_error" -> {
            // Broadcasts a pending-list refresh before the recalled dialog, which closes the
            // viewer on OK.
            ZenviRelUtils.sendLocalBroadcast(context, Intent().setAction("broadcast_refresh_pending"))
            showFileSyncError(activity, resources.getString(R.string.sender_recalled_signature_request), true)
            errorType = "file_permission_denied_error"
            shouldLog = false
          }
          else -> {
            ZenviRelUtils.showToast(homeActivity, getString(R.string.doc_download_error_message))
            errorType = "exception_caught"
          }
        }
        if (shouldLog) {
          val params = HashMap<String, Any?>()
          params["error_type"] = errorType
          params["error_source"] = "inApp"
          params["file_type"] = FileUtilsKt.getFileExtension(fileName)
          params["is_internet_avaialble"] = ZenviRelUtils.isNetworkConnected(homeActivity)
          if (!reason.isNullOrEmpty()) {
            params["file_import_reason"] = reason
          }
          MixpanelTracker.trackEvent(homeActivity, "FILE_IMPORT_ERROR", params)
        }
      } else {
        ZenviRelUtils.showToast(homeActivity, getString(R.string.doc_download_error_message))
      }
    }

    /**
     * Shows the overlay with the downloading text when the file is already uploaded, or the
     * loading text otherwise. A configured snackbar message is shown each time the overlay
     * appears.
     */
    private fun showProgressView() {
      progressBar?.visibility = View.VISIBLE
      progressBarPage?.visibility = View.VISIBLE
      val message = if (isFileUploaded) downloadingMessage else loadingMessage
      if (arguments != null) {
        val snackbarMessage = viewerConfiguration?.snackbarMessage
        if (snackbarMessage != null && snackbarMessage != "") {
          SnackbarUtils.show(mParentCoordinatorLayout, snackbarMessage, com.google.android.material.snackbar.Snackbar.LENGTH_LONG)
        }
      }
      progressMessageView?.text = message
      showDocumentName(false)
    }

    private fun uploadFile() {
      val type = fileType ?: return
      // An imported file is kept under its own name (a Word file too), not as a PDF.
      val name = fileName ?: return
      // The file is looked up in the folder for its type and id, under its own name.
      val file = File(fileHelper.getDocumentTypePath(type, fileId, name), name)
      val details = FileUploadDetails()
      details.userId = userId
      details.userFileName = fileName!!
      details.fileType = type
      // The import origin must be set; it is dereferenced with !!.
      details.fileImportedFrom = fileImportedFrom!!
      val extension = FileUtilsKt.getFileExtension(fileName)
      details.userFileExtension = extension
      val length = file.length()
      details.fileSize = length.toString()
      details.rawFile = file
      val mimeType = FileUtilsKt.getMimeType(file)
      // Falls back to guessing the type from the file name when the file itself gives none.
      details.mimeType = mimeType ?: FileUtilsKt.guessMimeType(fileName)
      val request = buildFileDownloadRequest()
      FirebaseCrashlytics.getInstance().log(
          "file import log, ext: $extension, size : $length, userid: ${userId ?: "unknown"}, path: ${file.absolutePath}")
      // The request is built only to check that the document can be identified; without one the
      // upload stops with an unknown error.
      if (request == null) {
        hideProgress(showToolbar)
        handleError(ErrorBody("unknown_error", getString(R.string.unknown_error)))
        isSyncing = false
        return
      }
      // An empty file is removed and reported as unsupported, without being sent.
      if (length == 0L) {
        FileUtilsKt.deleteIfExists(file)
        handleError(ErrorBody("file_unsupported", getString(R.string.error_file_unsupported)))
        return
      }
      // The upload counts as the first half of the bar; the percentage shown stays 50 until the
      // upload reports the file saved.
      downloadProgress = 50L
      originalDocumentsViewModel.uploadAndDownload(details, request.deviceInfo!!, request, object : ErrorHandler.Callback2 {
        override fun onItem(error: Resource) {
          hideProgress(showToolbar)
          handleError((error.data as ErrorResponse?)?.errorBody)
          isSyncing = false
          onSyncComplete()
        }

        // onDone arrives when the operation begins, so it is used to mark syncing and show the
        // overlay.
        override fun onDone() {
          isSyncing = true
          showProgressView()
        }

        override fun writeTo(response: Resource) {
          val progress = response.data as DocumentDownloadProgress?
          setProgress(downloadProgress.toInt())
          // When the server reports the file saved, the new file id and saved name replace the
          // local ones in both the fields and the document item. The configuration then counts as
          // uploaded and the local copy is opened.
          if (progress != null && progress.isFileSaved) {
            isSyncing = false
            fileId = progress.fileId
            documentItem?.fileId = fileId
            viewerConfiguration?.isFileUploaded = true
            fileName = originalFileHelper.getSaveFileName(fileName)
            documentItem?.fileName = fileName
            documentItem?.title = fileHelper.getNameWithoutExtension(fileName)
            loadLocalFile()
            if (type == "4") {
              // Legacy pending files carry the Aadhaar flag as 1 in the pending details; newer
              // ones derive it from the transaction response.
              val aadhaarEnabled = if (request.isLegacyFile) {
                progress.pendingFileDetails?.isAadhaarEnabled == 1
              } else {
                RsResponseKt.isAadhaarEnabled(progress.transactionResponse)
              }
              isAadhaarEnabled = aadhaarEnabled
              xfdfDetails = progress.xfdfDetails
            }
            transactionResponse = progress.transactionResponse
            // Both the originals list and the all-files list are told to refresh.
            ZenviRelUtils.sendLocalBroadcast(homeActivity, Intent().setAction("broadcast_refresh_original"))
            ZenviRelUtils.sendLocalBroadcast(homeActivity, Intent().setAction("broadcast_refresh_all"))
            onSyncComplete()
          }
        }
      })
    }

    private fun downloadFile() {
      val request = buildFileDownloadRequest()
      if (request == null) {
        hideProgress(showToolbar)
        handleError(ErrorBody("unknown_error", getString(R.string.unknown_error)))
        isSyncing = false
        return
      }
      // A plain download starts from zero, so it can fill the whole bar.
      downloadProgress = 0L
      originalDocumentsViewModel.download(request, object : ErrorHandler.Callback2 {
        override fun onItem(error: Resource) {
          hideProgress(showToolbar)
          // The error payload is expected to be present and to be an ErrorResponse.
          handleError((error.data!! as ErrorResponse).errorBody)
          isSyncing = false
          onSyncComplete()
        }

        override fun onDone() {
          isSyncing = true
          showProgressView()
        }

        override fun writeTo(response: Resource) {
          val progress = response.data as DocumentDownloadProgress?
          if (progress != null) {
            // After an upload the download only fills the remaining part of the bar
            val scale = if (downloadProgress == 0L) 100f else (100 - downloadProgress).toFloat()
            // Progress is a fraction, scaled into the remaining range. Example: starting at 0, 0.4
            // shows 40; after an upload started at 50, 0.4 shows 50 + 20 = 70.
            val value = (progress.progress ?: 0f) * scale
            setProgress((downloadProgress + value).toInt())
            if (progress.isFileSaved) {
              // A saved file snaps the bar to 100 before the local copy is opened.
              setProgress(100)
              isSyncing = false
              // For pending files the Aadhaar flag and XFDF details are taken from the download; a
              // missing transaction response leaves the flag false.
              if (fileType == "4") {
                var aadhaarEnabled = false
                if (request.isLegacyFile) {
                  if (progress.pendingFileDetails?.isAadhaarEnabled == 1) {
                    aadhaarEnabled = true
                  }
                } else {
                  val response = progress.transactionResponse
                  if (response != null) {
                    aadhaarEnabled = RsResponseKt.isAadhaarEnabled(response)
                  }
                }
                isAadhaarEnabled = aadhaarEnabled
                xfdfDetails = progress.xfdfDetails
              }
              transactionResponse = progress.transactionResponse
              loadLocalFile()
              ZenviRelUtils.sendLocalBroadcast(homeActivity, Intent().setAction("broadcast_refresh_all"))
              onSyncComplete()
            }
          }
        }
      })
    }

    /**
     * Hides the toolbar, then fails with "no_file_name" when there is no name. A file not yet
     * uploaded is uploaded if online. An uploaded file is downloaded, when online, if its local
     * copy is empty, it is pending and not a merge redirect, it is an unsynced draft, or its type
     * is "10"; otherwise the local copy opens directly. Without a network, either path reports
     * "internet_failed_error", which closes the viewer.
     */
    fun start() {
      mToolbar.visibility = View.GONE
      if (fileName.isNullOrEmpty()) {
        handleError(ErrorBody("no_file_name", "no_file_name"))
        return
      }
      if (!isFileUploaded) {
        showProgressView()
        if (ZenviRelUtils.isNetworkConnected(homeActivity!!)) {
          uploadFile()
        } else {
          handleError(ErrorBody("internet_failed_error", "internet_failed_error"))
        }
      } else {
        val type = fileType ?: return
        val item = documentItem
        val draftNotSynced = isDraftNotSynced(item)
        // No stored file location for the type means neither a download nor a local open is
        // attempted.
        val file = fileHelper.getDocumentFile(type, fileId, fileName) ?: return
        if (!FileUtilsKt.isNonEmptyFile(file) || type == "4" && !isMergeRedirect || draftNotSynced || type == "10") {
          if (ZenviRelUtils.isNetworkConnected(homeActivity!!)) {
            showProgressView()
            downloadFile()
          } else {
            handleError(ErrorBody("internet_failed_error", "internet_failed_error"))
          }
        } else {
          loadLocalFile()
        }
      }
    }
  }
}
