/*
 * Shows one PDF in a viewer fragment and lets the user place signatures, initials, images,
 * checkboxes, dates and text on it, then finalize it, save it as a draft or export it to email,
 * other apps, Box, Dropbox, Google Drive or Evernote. onCreateView reads the fragment arguments
 * and builds the PDFViewCtrl and ToolManager. It then either reloads the local file or starts
 * SyncDocument, whose onPostExecute calls loadDocument. Placement methods such as insertText and
 * initImage take the document write lock, add an annotation to mPageNum, tag it through its NM
 * entry and send a synthetic tap so the tool manager selects it. Finalizing runs
 * beforeFinishSigning, an optional fingerprint or passcode check, finishSigning's credit checks
 * and showFinalizeDialog, which flattens and saves the document and hands it to MergeDocument for
 * upload. fileType "0", "1" and "2" select the Original, Signed and Draft directories, and several
 * static fields keep editing state that onDestroy partly resets.
 */
package com.zalvetra.zenvirel;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.Toolbar;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.flurry.android.FlurryAgent;
import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.dialogs.SignatureAddMenuDialog;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import pdftron.PDF.Annot;
import pdftron.PDF.PDFDoc;
import pdftron.PDF.PDFDraw;
import pdftron.PDF.PDFNet;
import pdftron.PDF.PDFViewCtrl;
import pdftron.PDF.Page;
import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import androidx.core.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.MenuInflater;
import android.widget.FrameLayout;
import android.widget.Toast;
import com.box.boxjavalibv2.dao.BoxFolder;
import com.box.boxjavalibv2.dao.BoxItem;
import com.box.boxjavalibv2.dao.BoxTypedObject;
import com.box.boxjavalibv2.exceptions.AuthFatalFailureException;
import com.box.boxjavalibv2.exceptions.BoxJSONException;
import com.box.boxjavalibv2.exceptions.BoxServerException;
import com.box.boxjavalibv2.requests.requestobjects.BoxFolderRequestObject;
import com.box.restclientv2.exceptions.BoxRestException;
import com.box.restclientv2.requestsbase.BoxFileUploadRequestObject;
import com.crashlytics.android.Crashlytics;
import com.customfonts.RobotoRegular;
import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.ProgressListener;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.evernote.client.android.EvernoteSession;
import com.evernote.client.android.EvernoteUtil;
import com.evernote.client.android.OnClientCallback;
import com.evernote.edam.type.Data;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.Notebook;
import com.evernote.edam.type.Resource;
import com.evernote.edam.type.ResourceAttributes;
import com.facebook.AppEventsLogger;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.FileContent;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.ParentReference;
import com.zalvetra.zenvirel.dialogs.FingerprintAuthenticationDialogFragment;
import com.zalvetra.zenvirel.dialogs.PDFSignatureDialog;
import com.zalvetra.zenvirel.dialogs.RenameDocDialog;
import com.zalvetra.zenvirel.dialogs.RenameDraftDialog;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.manager.bean.FileDownload;
import com.zalvetra.zenvirel.manager.bean.FileUpload;
import com.zalvetra.zenvirel.util.ClientHttpRequest;
import com.zalvetra.zenvirel.util.EvernoteHelper;
import com.zalvetra.zenvirel.util.FileUtils;
import com.zalvetra.zenvirel.util.SignEasyAppRater;
import com.zalvetra.zenvirel.util.SignEasyConfigUtil;
import com.zalvetra.zenvirel.util.XmlUtil;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;
import javax.activation.MimetypesFileTypeMap;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;
import pdftron.Common.PDFNetException;
import pdftron.PDF.Annots.FreeText;
import pdftron.PDF.ColorPt;
import pdftron.PDF.Element;
import pdftron.PDF.ElementReader;
import pdftron.PDF.Image;
import pdftron.PDF.PageIterator;
import pdftron.PDF.PageSet;
import pdftron.PDF.Rect;
import pdftron.PDF.Stamper;
import pdftron.SDF.Obj;

/**
 * Fragment used for viewing and signing PDF documents.
 */
/**
 *
 * This Class will bind the given document, and has the sign tool and allows user to sign the document. And
 * the user can export the document with the signature to some Synced clouds such as Google Drive, Dropbox, Evernote
 * and Box.
 */
public class SignDocument extends Fragment implements
        View.OnClickListener,
        ToolManager.PreToolManagerListener,
        PDFViewCtrl.PageChangeListener,
        PDFViewCtrl.ThumbAsyncListener {
    /**
     * The annotation most recently placed by insertText or hit by a tap in onSingleTapConfirmed. A
     * date change in onActivityResult reads it, and removeAnnot clears it. Because it is static it
     * is not tied to one instance of this fragment.
     */
    public static Annot mAnnot = null;
    /**
     * Last event seen by onSingleTapConfirmed. A date change reuses it as the insertion point when
     * the result bundle carries no usable position.
     */
    public static MotionEvent savedMotionEvent = null;
    /**
     * The hosting activity, captured in onCreateView. It is used for dialogs, private files and
     * content queries, and getActivityContext returns it to other code.
     */
    private static Activity context = null;
    private final int TAB_NOT_SPECIFIED = -1;
    private final int TAB_RECENT = 0;
    private final int TAB_DRAFT = 1;
    private final int TAB_ORIGINAL = 2;
    private final int TAB_SIGNED = 3;
    /**
     * Font size for new FreeText annotations. The value 0 makes insertText use 25 instead, and
     * onDestroy resets it to 0.
     */
    public static int dateAnnotationSize = 0;
    /**
     * Index into ZenviRelConstant.FORMAT_DISPLAY_TEXTS for new dates. With -1 the date action
     * reads the format from the settings XML instead. onDestroy resets it to -1.
     */
    public static int dateFormatIndex = -1;
    /**
     * Whether the thumbnail strip is currently slid in. animateThumbnail reads it to choose the
     * direction and flips it on each call.
     */
    public static boolean isThumbnailListVisible = true;
    /**
     * Set when a draft (fileType "2") gets a new annotation. showFinalizeDialog hides its
     * save-as-draft button for a draft that has not been modified. onPause, onStop and onDestroy
     * clear it.
     */
    public static boolean isDraftModified = false;
    /**
     * Width and height remembered per stamp type. calculateDimensionsForNewStamp returns them for
     * the next stamp of that type, or {0, 0} when the key is missing, which makes initImage use
     * its default size.
     */
    public static HashMap<String, Float[]> dimensionsCaptured = new HashMap<String, Float[]>();
    /**
     * True while the signing action bar is open. invalidateOptionsMenu starts from this value when
     * it decides whether to show Finalize.
     */
    public static boolean isEditMode = false;
    /**
     * The most recently created fragment, assigned at the very start of onCreateView.
     */
    public static SignDocument instance = null;
    /**
     * Sync task started from onCreateView when the fragment is not restored from saved state.
     */
    public SyncDocument syncDocument;
    /**
     * Created on the main thread in onCreateView. The background tasks post progress-bar updates
     * through it.
     */
    public Handler handler;
    /**
     * Dismissed in onPause and onDestroy when set.
     */
    private Dialog signLayerMenu = null;
    private int originalSignatureWidth = 0;
    private int originalSignatureHeight = 0;
    /**
     * Default placement point for stamps and centered text, in screen pixels. resetScreenSize sets
     * it to half the screen size minus 40.
     */
    private int screenCenterX = 0;
    private int screenCenterY = 0;
    private CoordinatorLayout mParentCoordinatorLayout;
    private PDFViewCtrl mPdfViewCtrl;
    private ToolManager mToolManager;
    private File mCurrentFile;
    /**
     * Page count of the loaded document. It is reported as page_cnt in the signing success event.
     */
    private int mPageCount;
    private PointF mPoint;
    private PointF mTargetPoint;
    /**
     * One-based page that receives new annotations. onPageChange keeps it in step with the viewer.
     */
    private int mPageNum = 1;
    /**
     * From the FileUploaded argument. True means the document is already on the server and only
     * needs a local copy. False means a fresh import that SyncDocument must upload first.
     */
    private boolean isFileUploaded = false;
    /**
     * True when the fragment opens right after a successful finalize. It turns on the back button
     * and the app-rater call, and it selects the merge-specific download error text.
     */
    private boolean isMergeRedirect = false;
	private String fileImportFrom 			= null;
    private String fileName = null;
    private String fileType = null;
    private TextView progressMessage;
    private TextView progressPageFileName;
    private RelativeLayout progressPage;
	/**
	 * Body of the last server reply that was not a success. SyncDocument.onPostExecute parses its
	 * error_code when the status was 401.
	 */
	private String responseData 			= null;
    private String userText = null;
    private String textStyle = "Normal";
    /**
     * Color for text annotations as a packed ARGB int. The date action fills it from the settings
     * only while it is still 0.
     */
    private int textColor = 0;
    private ImageView signatureView = null;
    private ImageButton deleteDoc = null;
    private LinearLayout signatureButton;
    private LinearLayout imageButton;
    private LinearLayout textButton;
    private LinearLayout dateButton;
    private LinearLayout checkboxButton;
    private LinearLayout initialsButton;
    private LinearLayout freeStyleButton;
    private LinearLayout containerLayout;
    private RelativeLayout checkboxSelectLayout;
    private ImageView closeCheckboxOption;
	/**
	 * Progress from 0 to 100. The compression or download phase adds up to 50 points on top of
	 * totalProgress.
	 */
	private ProgressBar progressBar 		= null;
    private MainActivity mParentActivity;
    private Signature signatureFragment;
    private String signatureType;
    private String selectedImagePath;
    private Page page;
    private boolean showZeroCreditDialog;
    private Button finishDocSign = null;
    private ScrollView scrollView;
    private ImageView bulletButton;
    private ImageView crossButton;
    private ImageView checkButton;
    private ImageView rotateButton;
    private ImageView clearButton;
    private LinearLayout toastRotateAndClear;
    private LinearLayout mViewNoPreview;
    private Toolbar mToolbar;
    private Menu menu;
    private ImageView thumbnailButton;
    private RelativeLayout actionScrollView;
    /**
     * Credentials and id of the signed-in user, read from default shared preferences in
     * onCreateView. currentUser also names the per-user storage directory and the user's own
     * signature files.
     */
    private String currentUser = null;
    private String userPassword = null;
    private String userId = null;
    /**
     * Whether the toolbar shows Finalize. invalidateOptionsMenu recomputes it, and each placement
     * method sets it to true.
     */
    private boolean shouldShowFinalizeOption = false;
    /**
     * True while the document counts as untouched. invalidateOptionsMenu hides Finalize whenever
     * it is true, whatever shouldShowFinalizeOption says.
     */
    private boolean originalState = true;

    private String fileModifiedTime;

    /**
     * Set by flattenDocument from the NM entries of stamps. MergeDocument turns them into the
     * signer types and the signing party count of the success event.
     */
    private boolean HAS_SIGNATURE_TYPE_SELF;
    private boolean HAS_SIGNATURE_TYPE_SECOND_PERSON;
    private boolean HAS_SIGNATURE_TYPE_THIRD_PERSON;
    private boolean HAS_FREESTYLE;

    /**
     * Page count as text. loadDocument fills it and it is written into the documents table.
     */
    private String totalPageCount = "";
    /**
     * Background fill for text annotations. The value 0 makes insertText set a color with zero
     * components.
     */
    private int mFillColor = 0;

    private FloatingActionButton launchActionScrollButton;

    /**
     * Zero-based child index of the highlighted thumbnail. onPageChange restyles that child and
     * then stores the new page minus one.
     */
    private int previousPageNumber = 0;
    private GestureDetector gestureDetector;

    private LinearLayout linearLayout;
    private RelativeLayout mCoachViewStep1;
    private RelativeLayout mCoachViewStep2;
    private boolean mIsFragmentDualPane;

    private PDFDoc mPDFDoc;
    private PDFDraw mPDFDraw;

    private LayoutInflater li;

    private Tool tool;

    View convertView = null;
    List<Bitmap> thumbnailList = new ArrayList<>();
    /**
     * Running counts per stamp type and per free-text type. Each new annotation's NM entry ends
     * with the count for its type, for example "self:2" for the second own signature.
     */
    private HashMap<String, Integer> signatureTypeCount;
    private HashMap<String, Integer> freeTextTypeCount;
    private int numberOfSigningParties = 0;

    /**
     * Type label written into the next FreeText's NM entry: "Date" for dates and "Others" for
     * typed text.
     */
    private String annotTypeForQuickMenu = "Others";

    /**
     * Makes the first slide-out of the thumbnail strip instant, with duration 0, instead of
     * animated.
     */
    private boolean isFirstTime = true;
	private String fileId					= null;
    private boolean isOpenFromDashboard = false;
    /**
     * Base name of the private PNG that holds a freestyle drawing. It is also the type string used
     * in NM entries for such stamps.
     */
    private String FILE_FREESTYLE = "signeasy_freestyle";
    /**
     * Which second factor was used before finalizing, reported as 2nd_factor_auth in the success
     * event.
     */
    private boolean usedSecondFactorAuthImprint = false;
    private boolean usedSecondFactorAuthPasscode = false;
    private boolean isChangeDate = false;
    /**
     * Byte length used as the divisor for progress and for the size in MB. The download sets it
     * from the content length and the merge upload from the file length.
     */
    private long fileSize = 0;
    /**
     * progress is the value shown on the bar. totalProgress is the base already reached, so the
     * download after an upload starts at 50.
     */
    private long progress = 0;
    private long totalProgress = 0;
    /**
     * True in the dual-pane layout. Leaving then restores the master pane instead of showing the
     * documents list or finishing the activity.
     */
    private boolean isSecondPane = false;
	/**
	 * Error code that explains an import failure. onPostExecute acts on filename_exists,
	 * file_limit_max and file_conversion_failure; a 200 reply to the upload may store other codes
	 * here.
	 */
	private String fileImportStatusFromServer = null;
    private boolean isImportFromDashboard = false;
    private boolean mIsDraftSavedAsDraft = false;
	/**
	 * Size of the imported file in MB as text. handleFileUpload sets it and
	 * saveFileUploadInformation stores it in the new row.
	 */
	private String fileSizeInMB 			= null;

    public SignDocument() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The analytics session is opened here and closed in onStop.
        FlurryAgent.onStartSession(mParentActivity, "FLURRY_API_KEY");
    }

    @Override
    public void onStop() {
        super.onStop();
        // The draft-modified flag does not survive the fragment leaving the screen.
        isDraftModified = false;
        FlurryAgent.onEndSession(mParentActivity);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Published before any other setup so other code can reach this fragment while it is still
        // being built.
        instance = this;

        View rootView;
        Bundle bundle = null;
        mParentActivity = (MainActivity) getActivity();
        // PDFNet must be initialized before initViewerLayout creates PDFDraw and configures the
        // view control.
        initPDFTron();

        rootView = inflater.inflate(R.layout.sign_document, container, false);

        context = mParentActivity;
        this.handler = new Handler();

        isEditMode = false;
        this.signatureTypeCount = new HashMap<String, Integer>();
        this.freeTextTypeCount = new HashMap<String, Integer>();

        // read the fragment arguments
        bundle = getArguments();

        // Arguments come from whoever launched the fragment. Without them only the empty
        // placeholder is shown.
        if (bundle != null) {
            // true when the document is opened in the second pane
            isSecondPane = bundle.getBoolean("is_double_pane");
            isOpenFromDashboard = bundle.getBoolean("open_doc_from_dashboard");
            isImportFromDashboard = bundle.getBoolean("import_doc_from_dashboard");
            fileId = bundle.getString("doc_file_id");
            fileName = bundle.getString("FileOpen");
            fileType = bundle.getString("doc_type");
            isFileUploaded = bundle.getBoolean("FileUploaded", false);
            isMergeRedirect = bundle.getBoolean("DocMergeRedirect", false);
            fileModifiedTime = bundle.getString("FileModifiedTime");
            fileImportFrom = bundle.getString("DocImportFrom");
            // The thumbnail button's touch listener forwards to this detector. It is created only
            // when arguments are present.
            gestureDetector = new GestureDetector(new GestureListener());

            mViewNoPreview = (LinearLayout) rootView
                    .findViewById(R.id.sign_doc_empty);
            mViewNoPreview.setVisibility(View.GONE);

            mIsDraftSavedAsDraft = bundle.getBoolean("is_after_save_draft");
        }

        // Must run before the toolbar block below, which uses mToolbar and the fileType read
        // above. It also decides whether the signing buttons exist.
        initViewerLayout(rootView);
        if (mToolbar != null) {
            if (bundle != null) {
                mToolbar.setTitle(fileName);
                mIsFragmentDualPane = bundle.getBoolean("is_double_pane", false);
                if (mIsFragmentDualPane) {
                    mToolbar.setNavigationIcon(null);
                } else {
                    mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
                    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    });
                }
            } else {
                mToolbar.setTitle("");
            }

            // Original ("0") and draft ("2") documents get the editing menu, and a draft starts
            // with Finalize allowed. Signed documents ("1") get the share menu, and a missing type
            // falls back to the editing menu.
            if (fileType != null) {
                if (fileType.equals("0")) {
                    originalState = true;
                    shouldShowFinalizeOption = false;
                    mToolbar.inflateMenu(R.menu.menu_pdf_original);
                } else if (fileType.equals("2")) {
                    originalState = false;
                    shouldShowFinalizeOption = true;
                    mToolbar.inflateMenu(R.menu.menu_pdf_original);
                } else if (fileType.equals("1")) {
                    originalState = false;
                    shouldShowFinalizeOption = false;
                    mToolbar.inflateMenu(R.menu.menu_pdf_signed);
                    // For signed documents the share item opens the export dialog directly from
                    // the toolbar.
                    MenuItem item = mToolbar.getMenu().findItem(R.id.action_share_pdf);
                    if (item != null) {
                        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                FragmentManager fm = ((MainActivity) mParentActivity).getFragmentManager();
                                SignatureAddMenuDialog addMenuDialog = new SignatureAddMenuDialog();
                                addMenuDialog.setContext(((MainActivity) mParentActivity).getApplicationContext(), SignDocument.this);
                                addMenuDialog.show(fm, "export_menu_dialog");
                                sendMixpanelEventForExport();
                                return false;
                            }
                        });
                    }
                }
            } else {
                mToolbar.inflateMenu(R.menu.menu_pdf_original);
            }
        }

        // Waits for the first layout pass that gives the scroll view a nonzero width.
        // animateThumbnail can then slide it by its real width, and the listener removes itself.
        ViewTreeObserver vto = scrollView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = scrollView.getWidth();

                if (width > 0) {
                    ViewTreeObserver obs = scrollView.getViewTreeObserver();

                    // API levels below 16 only offer the older removal method.
                    if (Build.VERSION.SDK_INT >= 16) {
                        obs.removeOnGlobalLayoutListener(this);
                    } else {
                        obs.removeGlobalOnLayoutListener(this);
                    }
                    // runs once the scroll view has a width
                    animateThumbnail();
                }
                int height = scrollView.getMeasuredHeight();
                Log.d("View Tree Observer", "Height: " + height + "Width: " + width);
            }
        });

        mPageCount = 0;
        // Maximum heap in MB. A quarter of it becomes the viewer's rendered-content cache; for
        // example, a 256 MB heap gives 64.
        long allowedMax = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        long permittedMax = (long) (allowedMax * 0.25);

        // Computes screenCenterX and screenCenterY, the default placement point used by insertText
        // and initImage.
        resetScreenSize();

        mPoint = new PointF(0, 0);
        mPdfViewCtrl.setRenderedContentCacheSize(permittedMax);
        mPdfViewCtrl.setPageChangeListener(this);

        // The tool manager handles taps, selection and moving of annotations. Its built-in pan
        // toolbar and page number indicator are turned on below.
        mToolManager = new ToolManager(mPdfViewCtrl);

        mToolManager.setBuiltInPanModeToolbarEnable(true);

        mToolManager.setBuiltInPageNumberIndicatorVisible(true);
        // This fragment receives events before the tools do; see onSingleTapConfirmed.
        mToolManager.setPreToolManagerListener(this);
        mPdfViewCtrl.setToolManager(mToolManager);
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(((MainActivity) mParentActivity)
                        .getApplicationContext());

        currentUser = settings.getString("SessionUser", "");
        userPassword = settings.getString("UserPassword", "");
        userId = settings.getString("UserId", "");

        this.showZeroCreditDialog = true;

        // With saved state the file is taken as already local and loaded at once. Otherwise
        // SyncDocument uploads, downloads or finds the file and loads it when it finishes.
        if (fileName != null) {
            if (savedInstanceState != null) {
                loadDownloadedFile();
            } else {
                Log.v("", ":::Signdocument:: oncreate called sync");
                syncDocument = new SyncDocument();
                // Runs on the thread pool executor. doInBackground works from the fragment's
                // fields rather than from these parameters.
                syncDocument.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, currentUser, userPassword, fileName, ZenviRelUtil.getCurrentApplicationVersion(context));
            }
        } else {
            // No file name: show the empty placeholder. If a draft was just saved, tell a pro user
            // that sync is running.
            setEmptyStateVisible(true);
            if (this.mIsDraftSavedAsDraft) {
                if (CreditsManager.isProUser(mParentActivity)) {
                    Snackbar.make(mParentCoordinatorLayout, getString(R.string.sync_in_progress), Snackbar.LENGTH_LONG).show();
                }
            }
        }

        // Coach mark views used by the two one-time tutorials.
        mCoachViewStep2 = (RelativeLayout) rootView.findViewById(R.id.sign_doc_coach_mark_2);
        mCoachViewStep1 = (RelativeLayout) rootView.findViewById(R.id.sign_doc_coach_mark_1);
        linearLayout = (LinearLayout) rootView.findViewById(R.id.coachmark_container_add);

        return rootView;
    }

    /**
     * Keeps the title and fileName in step. Nothing changes when the name is null or there is no
     * toolbar.
     */
    public void refreshTitleWithNewFileName(String newFileName) {
        if (newFileName != null && mToolbar != null) {
            mToolbar.setTitle(newFileName);
            fileName = newFileName;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the import overlay up when the documents list in the other pane still has its
        // import options open.
        if (isSecondPane && mParentActivity.mUserDocumentsFragment != null && mParentActivity.mUserDocumentsFragment.isImportOptionOpen()) {
            mParentActivity.setVisibleImportOverlay(true);
        }
    }

    public void setEmptyStateVisible(boolean isVisible) {
        if (isVisible) {
            mViewNoPreview.setVisibility(View.VISIBLE);
        } else {
            mViewNoPreview.setVisibility(View.GONE);
        }
    }

    public boolean isEmptyStateVisible() {
        return (mViewNoPreview.getVisibility() == View.VISIBLE);
    }

    public static Activity getActivityContext() {
        return context;
    }

    /**
     * Initializes the PDF library, turns on disk caching with a 100 MB viewer cache, and registers
     * system fonts as substitutes. The first font found, Code2000 before DroidSansFallback, is
     * registered for substitution slots 0 to 5. DroidSans is then added for slot 0 when it exists.
     */
    private void initPDFTron() {
        try {
            PDFNet.initialize(mParentActivity, R.raw.pdfnet,
                    "PDFNET_LICENSE_KEY");
            PDFNet.setDefaultDiskCachingEnabled(true);
            PDFNet.setViewerCache(100 * 1024 * 1024, false);

            File fontCode2000 = new File("/system/fonts/Code2000.ttf");
            File fontDroidSansFallback = new File("/system/fonts/DroidSansFallback.ttf");
            File fontDroidSans = new File("/system/fonts/DroidSans.ttf");

            String fontPath = "";
            if (fontCode2000.exists()) {
                fontPath = fontCode2000.getAbsolutePath();
            } else if (fontDroidSansFallback.exists()) {
                fontPath = fontDroidSansFallback.getAbsolutePath();
            }

            // When neither font file exists, no substitutes are registered for these slots.
            if (!fontPath.isEmpty()) {
                PDFNet.addFontSubst(0, fontPath);
                PDFNet.addFontSubst(1, fontPath);
                PDFNet.addFontSubst(2, fontPath);
                PDFNet.addFontSubst(5, fontPath);
                PDFNet.addFontSubst(4, fontPath);
                PDFNet.addFontSubst(3, fontPath);
            }

            if (fontDroidSans.exists()) {
                PDFNet.addFontSubst(0, fontDroidSans.getAbsolutePath());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    private void initViewerLayout(View rootview) {
        try {
            // A failure only leaves mPDFDraw null.
            mPDFDraw = new PDFDraw();
        } catch (Exception pdfNetException) {
        }
        mParentCoordinatorLayout = (CoordinatorLayout) rootview.findViewById(R.id.container_parent_sign_doc);

        mPdfViewCtrl = (PDFViewCtrl) rootview.findViewById(R.id.pdfviewctrl);
        mPdfViewCtrl.setBackgroundResource(R.color.white);
        mPdfViewCtrl.setupThumbnails(true, true, true, 0, 50L * 1024 * 1024, 0.1);
        mPdfViewCtrl.setPageViewMode(0);
        mPdfViewCtrl.setPageRefViewMode(0);
        mPdfViewCtrl.setZoomLimits(2, 1.0, 4.0);

        scrollView = (ScrollView) rootview.findViewById(R.id.container_layout_scroller);
        LinearLayout linearLayout = (LinearLayout) rootview.findViewById(R.id.container_layout);
        containerLayout = linearLayout;

        mToolbar = (Toolbar) rootview.findViewById(R.id.toolbar);
        thumbnailButton = (ImageView) rootview.findViewById(R.id.thumbnail_button);
        thumbnailButton.setVisibility(View.GONE);

        actionScrollView = (RelativeLayout) rootview.findViewById(R.id.action_scrollview);
        toastRotateAndClear = (LinearLayout) rootview.findViewById(R.id.rotate_and_cancel_toast);
        rotateButton = (ImageView) rootview.findViewById(R.id.rotate);
        clearButton = (ImageView) rootview.findViewById(R.id.cancel);

        progressBar = (ProgressBar) rootview.findViewById(R.id.sign_document_progress);
        progressBar.setMax(100);
        progressBar.setIndeterminate(false);
        progressPage = (RelativeLayout) rootview.findViewById(R.id.progress_bar_page);
        progressMessage = (TextView) rootview.findViewById(R.id.progress_bar_message);
        progressPageFileName = (TextView) rootview.findViewById(R.id.document_name);

        toastRotateAndClear.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        mViewNoPreview = (LinearLayout) rootview.findViewById(R.id.sign_doc_empty);
        // Signed documents ("1") and documents without a type get no signing buttons, so
        // launchActionScrollButton stays null for them.
        if (fileType != null && !fileType.equals("1")) {

            initActionScrollViewButtons(rootview);
            launchActionScrollButton = (FloatingActionButton) rootview.findViewById(R.id.sign_action_launch);
            launchActionScrollButton.setVisibility(View.INVISIBLE);
            launchActionScrollButton.setOnClickListener(this);
        }

        // Thumbnail button
        thumbnailButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() == R.id.thumbnail_button) {
                    return gestureDetector.onTouchEvent(motionEvent);
                } else {
                    return false;
                }
            }
        });
        thumbnailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateThumbnail();
            }
        });
    }

    /**
     * Treats a horizontal fling longer than 60 px at more than 200 px/s, in either direction, as a
     * request to toggle the thumbnail strip. Vertical flings return false so they are not
     * consumed.
     */
    private class GestureListener extends
            GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			boolean result = false;
			// Example: a fling from x=300 to x=200 at velocityX -800 gives 100 > 60 and 800 > 200,
			// so the strip toggles.
			if ((e1.getX() - e2.getX() > 60)
					&& (Math.abs(velocityX) > 200)) {
				result = true;
				animateThumbnail();
			} else if ((e2.getX() - e1.getX() > 60)
					&& (Math.abs(velocityX) > 200)) {
				result = true;
				animateThumbnail();
			}

            else if ((e1.getY() - e2.getY() > 60)
					&& (Math.abs(velocityY) > 200)) {
				result = false;
			} else if ((e2.getY() - e1.getY() > 60)
					&& (Math.abs(velocityY) > 200)) {
				result = false;
			}

			return result;
		}

    }

    /**
     * Toggles the thumbnail strip. Hiding slides the scroll view and its button left by the
     * strip's width; showing moves them back to translation 0. Both take 500 ms, and
     * isThumbnailListVisible records the new state.
     */
    private void animateThumbnail() {
        Log.d("animate Thumbnail", "yeah trying");
        // These default animators hide the strip. The branch below replaces them when the strip is
        // currently hidden.
        ObjectAnimator animation = ObjectAnimator.ofFloat(scrollView, View.TRANSLATION_X, -scrollView.getWidth());
        animation.setDuration(500);
        ObjectAnimator animation1 = ObjectAnimator.ofFloat(thumbnailButton, View.TRANSLATION_X, -scrollView.getWidth());
        animation1.setDuration(500);
        if (!isThumbnailListVisible) {
            animation = ObjectAnimator.ofFloat(scrollView, View.TRANSLATION_X, 0);
            animation1 = ObjectAnimator.ofFloat(thumbnailButton, View.TRANSLATION_X, 0);
            animation1.setDuration(500);
            animation.setDuration(500);
            animation1.start();
            animation.start();
            isThumbnailListVisible = true;
        } else {        // slide the thumbnail scroller out
            // When the slide-out ends, both views are left VISIBLE at their new translation.
            animation1.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    thumbnailButton.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            // The first hide happens during the initial layout, so it jumps at once instead of
            // animating.
            if (isFirstTime) {
                animation1.setDuration(0);
                animation.setDuration(0);
                isFirstTime = false;
            }
            animation1.start();
            animation.start();
            animation1.start();
            animation.start();
            isThumbnailListVisible = false;
        }
    }

    /**
     * Looks up the seven signing action buttons and routes their clicks to onClick.
     */
    private void initActionScrollViewButtons(View rootview) {
        signatureButton = (LinearLayout) rootview.findViewById(R.id.sign_action_signature);
        initialsButton = (LinearLayout) rootview.findViewById(R.id.sign_action_initials);
        checkboxButton = (LinearLayout) rootview.findViewById(R.id.sign_action_checkbox);
        imageButton = (LinearLayout) rootview.findViewById(R.id.sign_action_image);
        dateButton = (LinearLayout) rootview.findViewById(R.id.sign_action_date);
        textButton = (LinearLayout) rootview.findViewById(R.id.sign_action_text);
        freeStyleButton = (LinearLayout) rootview.findViewById(R.id.sign_action_freestyle);

        signatureButton.setOnClickListener(this);
        initialsButton.setOnClickListener(this);
        checkboxButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        dateButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        freeStyleButton.setOnClickListener(this);

        initCheckboxLayout(rootview);
    }

    /**
     * Looks up the checkbox picker, whose check, bullet and cross buttons each place a different
     * checkbox image.
     */
    private void initCheckboxLayout(View rootview) {
        checkboxSelectLayout = (RelativeLayout) rootview.findViewById(R.id.checkbox_selection);
        checkButton = (ImageView) rootview.findViewById(R.id.check);
        bulletButton = (ImageView) rootview.findViewById(R.id.bullet);
        crossButton = (ImageView) rootview.findViewById(R.id.cross);
        closeCheckboxOption = (ImageView) rootview.findViewById(R.id.close_checkbox_option);

        checkButton.setOnClickListener(this);
        bulletButton.setOnClickListener(this);
        crossButton.setOnClickListener(this);
        closeCheckboxOption.setOnClickListener(this);
    }

    /**
     * Slides the checkbox picker up and the action bar down. A picker still at translation 0 has
     * never been shown, so it is first moved below by its own height and the animation starts
     * off-screen.
     */
    private void launchCheckBoxLayout() {
        if (checkboxSelectLayout.getTranslationY() == 0) {
            checkboxSelectLayout.setTranslationY(checkboxSelectLayout.getHeight());
            checkboxSelectLayout.setVisibility(View.GONE);
        }
        checkboxSelectLayout.setVisibility(View.VISIBLE);
        ObjectAnimator animation = ObjectAnimator.ofFloat(checkboxSelectLayout, View.TRANSLATION_Y, 0);
        animation.setDuration(400);
        animation.start();
        hideActionScrollView();
    }

    /**
     * Slides the picker down by its own height and brings the action bar back.
     */
    private void hideCheckbox() {
        ObjectAnimator animation = ObjectAnimator.ofFloat(checkboxSelectLayout, View.TRANSLATION_Y, checkboxSelectLayout.getHeight());
        animation.setDuration(400);
        animation.start();
        launchActionScrollView();
    }

    /**
     * Slides the action bar down by its own height. Nothing happens when the bar does not exist.
     */
    private void hideActionScrollView() {
        if (actionScrollView != null) {
            Log.d("scrollView Height", "   " + actionScrollView.getHeight());
            ObjectAnimator animation = ObjectAnimator.ofFloat(actionScrollView, View.TRANSLATION_Y, actionScrollView.getHeight());
            animation.setDuration(400);
            animation.start();
        }
    }

    /**
     * Opens the signing action bar. It hides coach mark 1; in dual pane it hides the master pane
     * and shows a back button. It slides the bar up, hides the launch button and places the viewer
     * above the bar. The second tutorial is shown while its preference flag is still false.
     */
    private void launchActionScrollView() {
        if (mCoachViewStep1 != null) {
            mCoachViewStep1.setVisibility(View.GONE);
        }
        if (isSecondPane) {
            androidx.appcompat.app.ActionBar actionBar = mParentActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            mParentActivity.hideMasterPane();
            showBackButtonEnabled(true);
        }

        // Same off-screen start trick as in launchCheckBoxLayout.
        if (actionScrollView.getTranslationY() == 0) {
            actionScrollView.setTranslationY(actionScrollView.getHeight());
            actionScrollView.setVisibility(View.GONE);
        }
        Log.d("scrollView Height", "   " + actionScrollView.getHeight());
        actionScrollView.setVisibility(View.VISIBLE);
        ObjectAnimator animation = ObjectAnimator.ofFloat(actionScrollView, View.TRANSLATION_Y, 0);
        animation.setDuration(400);
        animation.start();
        launchActionScrollButton.setVisibility(View.GONE);
        // MATCH_PARENT in both directions plus the ABOVE rule keeps the bar from covering the
        // document.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        p.addRule(RelativeLayout.ABOVE, R.id.action_scrollview);
        mPdfViewCtrl.setLayoutParams(p);
        boolean isTutorialShown = PreferenceManager.getDefaultSharedPreferences(mParentActivity).getBoolean("SIGN_DOC_SECOND_TUTORIAL_SHOWN_4_0_0", false);
        if (!isTutorialShown) {
            showTutorialActionsLayout();
        }
    }

    /**
     * Function to load the PDF document
     */
    private void loadDocument() {
        // Opens fileName from the directory for fileType. It records the page count in the
        // documents table, flattens originals, and attaches the document to the viewer together
        // with the thumbnail strip. If opening fails, a toast is shown and mPDFDoc is left null.
        String directoryName = getAbsolutePathOfFile(fileType);
        File file = new File(directoryName, fileName);

        mCurrentFile = file;
        // A zero-length file is removed from storage. The PDFDoc below is still created from the
        // same path.
        if (mCurrentFile.length() == 0) {
            mCurrentFile.delete();
        }
        if (mCurrentFile == null) {
            // error, current file is missing.
            Toast.makeText(mParentActivity,
                    "error_opening_doc_message", Toast.LENGTH_SHORT).show();
        } else {
            try {
                mPDFDoc = new PDFDoc(mCurrentFile.getAbsolutePath());
                totalPageCount = "" + mPDFDoc.getPageCount();
                // Writes the count into the documents table and inserts a row when none matches
                // owner, name and type.
                updatePageCountForDoc(fileType, totalPageCount);
                // Tells local receivers that the documents table has changed.
                ZenviRelUtil.sendLocalBroadcast(mParentActivity, new Intent().setAction("localBroadcast"));
                // Originals are flattened on load. Stamps found there also set the HAS_* signer
                // flags.
                if (fileType.equals("0")) {
                    flattenDocument(mPDFDoc);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mPDFDoc = null;
                Toast.makeText(mParentActivity,
                        "error_corrupt_file_message", Toast.LENGTH_SHORT).show();
                return;
            }
            try {

                mPdfViewCtrl.setDoc(mPDFDoc);
                mPageCount = mPDFDoc.getPageCount();
                updateViewMode();
                // Builds one thumbnail item per page in the strip.
                loadThumbnailView();
                mPdfViewCtrl.setVisibility(View.VISIBLE);
                // The launch button exists only when signing is possible. The first coach mark is
                // shown while its preference flag is still false.
                if (launchActionScrollButton != null) {
                    launchActionScrollButton.setVisibility(View.VISIBLE);
                    boolean isTutorialShown = PreferenceManager.getDefaultSharedPreferences(mParentActivity).getBoolean("SIGN_DOC_FIRST_TUTORIAL_SHOWN_4_0_0", false);
                    if (!isTutorialShown) {
                        showTutorialSignLayout();
                    }
                }
                // Arriving from a finalize: show a back button and report the signing to the app
                // rater. The two-argument call is used when a non-pro user has no credits left
                // (credits <= -1).
                if (isMergeRedirect) {
                    androidx.appcompat.app.ActionBar actionBar = mParentActivity.getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.setDisplayHomeAsUpEnabled(true);
                    }
                    showBackButtonEnabled(true);
                    boolean showExtraCreditScreen = false;
                    if (!CreditsManager.isProUser(mParentActivity) && CreditsManager.getCredits(mParentActivity) <= -1) {
                        SignEasyAppRater.documentSigned(mParentActivity, true);
                        showExtraCreditScreen = true;
                    }
                    if (!showExtraCreditScreen) {
                        SignEasyAppRater.documentSigned(mParentActivity);
                    }
                }
            } catch (Exception e) {
                mPDFDoc = null;
                Toast.makeText(mParentActivity,
                        "error_corrupt_file_message", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("fileId", fileId);
        outState.putString("fileName", fileName);
        outState.putString("fileType", fileType);
        outState.putBoolean("isFileUploaded", isFileUploaded);
        outState.putBoolean("isMergeRedirect", isMergeRedirect);
        super.onSaveInstanceState(outState);
    }

    /**
     * Offers to keep the edits as a draft when leaving. With no credits left (<= -1) the temp
     * draft is deleted and the fragment exits without asking. Discard deletes the temp file and
     * the signer images for this name. OK saves the edits: an existing draft ("2") is saved under
     * its own name, and any other document asks for a new name when another draft already uses
     * this one.
     */
    private void showDraftFileSaveOption(final File draftFile) {
        if (CreditsManager.getCredits(mParentActivity) <= -1) {
            draftFile.delete();
            exitFragmentGracefully(false, null, -1);
        } else {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
            builder1.setCancelable(true);
            builder1.setMessage(getString(R.string.draft_confirmation));
            builder1.setTitle(getString(R.string.are_you_sure_confirmation));
            builder1.setNegativeButton(R.string.discard,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            boolean isFileDeleted = draftFile.delete();
                            Log.v("", ":::isFileDeleted:" + isFileDeleted);
                            deleteThirdPartySignature(fileName);
                            exitFragmentGracefully(true, getArguments(), -1);
                        }
                    });

            builder1.setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            if (fileType.equals("2")) {
                                saveDocument();
                                updateFileUploadSyncStatus();
                            } else if (!checkDraftFileNameExist(fileName)) {
                                saveDocument();
                                updateFileUploadSyncStatus();
                            } else {
                                FragmentManager fm = mParentActivity.getFragmentManager();
                                RenameDraftDialog draftRenameDialog = new RenameDraftDialog();
                                draftRenameDialog.show(fm, "There is another draft with this name, use different one.");
                                draftRenameDialog.setFileName(fileName);
                                draftRenameDialog.setSignDocumentCallback(SignDocument.this);
                            }
                        }
                    });
            builder1.show();
        }
    }

    private void showClearAnnotationAlert() {
        // Confirms before deleteAllAnnotations. The dialog is not cancelable, so the user must
        // choose yes or no.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setCancelable(false);
        builder1.setMessage(getResources().getString(R.string.reset_page));
        builder1.setTitle(getString(R.string.are_you_sure_confirmation));
        builder1.setNegativeButton(getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder1.setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        deleteAllAnnotations();
                        dialog.cancel();
                    }
                });
        builder1.show();

    }

    /**
     * Removes every annotation from every page under the write lock. Each page is walked from its
     * last index down, so a removal does not shift the indexes still to be visited. The layout is
     * refreshed and the lock released even after an error.
     */
    private void deleteAllAnnotations() {
        try {
            mPDFDoc.initSecurityHandler();
            mPdfViewCtrl.docLock(true);
            PageIterator itr = mPDFDoc.getPageIterator();
            while (itr.hasNext()) {
                Page page = (Page) itr.next();
                for (int j = page.getNumAnnots() - 1; j >= 0; --j) {
                    Annot annot = page.getAnnot(j);
                    page.annotRemove(annot);
                }
            }
        } catch (PDFNetException e) {
            e.printStackTrace();
        } finally {
            mPdfViewCtrl.updatePageLayout();
            mPdfViewCtrl.docUnlock();
        }
        // For originals this hides Finalize again once no annotations remain.
        invalidateOptionsMenu();
        mPdfViewCtrl.waitForRendering();
    }

    /**
     * Deletes the per-document images of the second and third signers' signatures and initials.
     * Each name is a prefix, the file name with its extension removed by ZenviRelUtil, and ".png";
     * for "contract.pdf" one of them is "signature_1contract.png".
     */
    private void deleteThirdPartySignature(String deleteFileName) {
        FileUtils.deletePrivateFile(context, "signature_1"
                + ZenviRelUtil.removeFileExtension(deleteFileName)
                + ".png");
        FileUtils.deletePrivateFile(context, "signature_2"
                + ZenviRelUtil.removeFileExtension(deleteFileName)
                + ".png");
        FileUtils.deletePrivateFile(context, "first_initials"
                + ZenviRelUtil.removeFileExtension(deleteFileName)
                + ".png");
        FileUtils.deletePrivateFile(context, "second_initials"
                + ZenviRelUtil.removeFileExtension(deleteFileName)
                + ".png");
    }

    /**
     * Resets the viewer to page view mode 0 and page presentation mode 1 after a document is
     * attached.
     */
    private void updateViewMode() {
        mPdfViewCtrl.setPageViewMode(0);
        mPdfViewCtrl.setPagePresentationMode(1);
    }

    /**
     * Reload path used when the fragment is rebuilt from saved state. It opens the local file and
     * lets drafts show Finalize from the start.
     */
    private void loadDownloadedFile() {
        String directoryName = getAbsolutePathOfFile(fileType);
        loadDocument();
        if (!totalPageCount.isEmpty()) {
            updatePageCountForDoc(fileType, totalPageCount);
        }
        File file = new File(directoryName, fileName);
        if (fileType.equals("1")) {
            if (isMergeRedirect) {
            }
        } else if (!fileType.equals("0")) {
            // Any type other than "1" and "0" is treated like a draft here.
            shouldShowFinalizeOption = true;
            originalState = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(mParentActivity);
        if (mPdfViewCtrl != null) {
            mPdfViewCtrl.resume();
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Keeps the options menu passed in. The toolbar menu used elsewhere comes from mToolbar.
        this.menu = menu;

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Records one use of the export feature with the analytics logger.
     */
    private void sendMixpanelEventForExport() {

        MixpanelEventLog.logEvent(mParentActivity, "FEATURE_SEND_SIGNED_DOCUMENT", null);

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mPdfViewCtrl != null) {
            mPdfViewCtrl.purgeMemory();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        getFromPrefAsLong("KEY_ACCESS_CODE_DATE");

        PDFSignatureDialog pdfSignatureDialog = new PDFSignatureDialog();
        pdfSignatureDialog.setContext(mParentActivity.getApplicationContext(), this);


        switch (id) {
            case R.id.action_finalize_pdf:
                beforeFinishSigning();
                break;

            case R.id.action_share_pdf:
                FragmentManager fm = mParentActivity.getFragmentManager();
                SignatureAddMenuDialog addMenuDialog = new SignatureAddMenuDialog();
                addMenuDialog.setContext(mParentActivity.getApplicationContext(), this);
                addMenuDialog.show(fm, "export_menu_dialog");
                sendMixpanelEventForExport();

                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called with the type chosen in the signature dialog; type sets
     * Signature.signaturePersonType. 1 is the user's own signature, 2 signature_1, 3 signature_2,
     * 4 the user's initials, 5 first_initials and 6 second_initials. If the image for that type
     * already exists it is placed at once. Otherwise the drawing UI opens with request code 3, and
     * its result goes to displaySignature.
     */
    public void signatureOrInitials(int type) {
        Signature.signaturePersonType = type;
        String noExtFileName = ZenviRelUtil.removeFileExtension(fileName);
        //If a user signature found then Show the signature overlay else display the signature activity
        if ((ZenviRelUtil.checkUserSignature(context, currentUser) && Signature.signaturePersonType == 1) ||
                (ZenviRelUtil.checkUserSignature(context, "signature_1" + noExtFileName) && Signature.signaturePersonType == 2) ||
                (ZenviRelUtil.checkUserSignature(context, "signature_2" + noExtFileName) && Signature.signaturePersonType == 3) ||
                (ZenviRelUtil.checkUserSignature(context, currentUser + "_initials") && Signature.signaturePersonType == 4) ||
                (ZenviRelUtil.checkUserSignature(context, "first_initials" + noExtFileName) && Signature.signaturePersonType == 5) ||
                (ZenviRelUtil.checkUserSignature(context, "second_initials" + noExtFileName) && Signature.signaturePersonType == 6)) {

            Log.i("ZenviRelLog", "==========SignDocument===signatureOrInitials===true");
            displaySignature();
        } else {
            Log.i("ZenviRelLog", "==========SignDocument===signatureOrInitials===false");
            androidx.fragment.app.FragmentManager fmm;
            // On tablets the drawing UI is a dialog fragment that targets this fragment. On phones
            // it is an activity started from the host activity.
            if (mParentActivity.isTablet()) {
                fmm = mParentActivity.getSupportFragmentManager();
                signatureFragment = new Signature();
                Bundle bundle = new Bundle();
                bundle.putString("fileName", ZenviRelUtil.removeFileExtension(fileName));
                signatureFragment.setArguments(bundle);
                // Request code 3 makes onActivityResult call displaySignature.
                signatureFragment.setTargetFragment(SignDocument.this, 3);
                signatureFragment.show(fmm, "");

            } else {
                Intent intent = new Intent(mParentActivity, SignatureActivity.class);
                intent.putExtra("fileName", ZenviRelUtil.removeFileExtension(fileName));
                getActivity().startActivityForResult(intent, 3);
            }
        }
    }

    @Override
    public void onPause() {
        // Clears the draft flag, closes any open menu dialog and pauses viewer rendering.
        super.onPause();
        isDraftModified = false;
        if (signLayerMenu != null) {
            signLayerMenu.dismiss();
        }
        if (mPdfViewCtrl != null) {
            mPdfViewCtrl.pause();

        }
    }

    @Override
    public void onDestroy() {
        MixpanelEventLog.flushLogEvent(mParentActivity);
        isDraftModified = false;
        dateAnnotationSize = 0;
        dateFormatIndex = -1;
        AnnotEdit.textColor = 0;
        super.onDestroy();
        if (signLayerMenu != null) {
            signLayerMenu.dismiss();
        }
        if (mPdfViewCtrl != null) {
            mPdfViewCtrl.destroy();
        }
    }

    /**
     * Does nothing while the progress page is up. Otherwise it closes the coach marks and, if the
     * document holds annotations, offers to save a draft. With no annotations it deletes the
     * signer images for this document and leaves.
     */
    public void onBackPressed() {
        if (!isDownloadInProgress()) {
            if (mCoachViewStep1 != null && mCoachViewStep1.getVisibility() == View.VISIBLE) {
                mCoachViewStep1.setVisibility(View.GONE);
            }
            if (mCoachViewStep2 != null && mCoachViewStep2.getVisibility() == View.VISIBLE) {
                dismissCoachMark2(null);
            }
            File tempFile = new File(getTempDraftPathWithFile(fileName));
            if (isAnnotationAdded()) {
                showDraftFileSaveOption(tempFile);
            } else {
                deleteThirdPartySignature(fileName);
                exitFragmentGracefully(false, null, -1);
            }
        }
    }

    public boolean isDownloadInProgress() {
        // The progress page is the busy indicator for both the sync and the merge tasks.
        if (progressPage.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }


    public void setIsSecondPane(boolean isSecondPane) {
        this.isSecondPane = isSecondPane;
    }

    /**
     * This method is used for showing back button
     *
     * @param enableBackButton
     */
    public void showBackButtonEnabled(boolean enableBackButton) {
        // With true, the toolbar shows a back arrow that runs onBackPressed. With false, the
        // navigation icon is removed.
        if (mToolbar != null) {
            if (enableBackButton) {
                mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
                mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            } else {
                mToolbar.setNavigationIcon(null);
            }
        }
    }


    /**
     * Method is used to update options menu & its onclick listener
     */
    public void invalidateOptionsMenu() {

        if (isEditMode) {
            shouldShowFinalizeOption = true;
        } else {
            shouldShowFinalizeOption = false;
        }

        if (fileType != null) {
            if (fileType.equals("0")) {
                // For originals the annotation count overrides isEditMode: edit mode with 0
                // annotations still hides Finalize.
                if (checkAnnotCountInDoc() == 0) {
                    shouldShowFinalizeOption = false;
                    originalState = true;
                } else {
                    shouldShowFinalizeOption = true;
                    originalState = false;
                }
            }
            MenuItem menuFinalize = null;
            if (shouldShowFinalizeOption) {
                menuFinalize = mToolbar.getMenu().findItem(R.id.action_finalize_pdf);
                if (menuFinalize != null) {
                    menuFinalize.setVisible(true);
                    menuFinalize.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            beforeFinishSigning();
                            return false;
                        }
                    });
                }
            } else {
                menuFinalize = mToolbar.getMenu().findItem(R.id.action_finalize_pdf);
                if (menuFinalize != null) {
                    menuFinalize.setVisible(false);
                    menuFinalize.setOnMenuItemClickListener(null);
                }
            }
            if (originalState) {
                menuFinalize = mToolbar.getMenu().findItem(R.id.action_finalize_pdf);
                if (menuFinalize != null) {
                    menuFinalize.setVisible(false);
                }
            }
        }
        getFromPrefAsLong("KEY_ACCESS_CODE_DATE");

    }

    /**
     * this method is used for unselecting all the annotations
     */
    private void unselectAllAnnotations() {
        double[] pagePointCoordinates = mPdfViewCtrl.convScreenPtToPagePt(-10, -10, mPageNum);
        mTargetPoint = new PointF();
        mTargetPoint.x = (float) pagePointCoordinates[0];
        mTargetPoint.y = (float) pagePointCoordinates[1];
        double[] screenPointValues = mPdfViewCtrl.convPagePtToScreenPt(mTargetPoint.x, mTargetPoint.y, mPageNum);
        float pointX = (float) screenPointValues[0];
        float pointY = (float) screenPointValues[1];

        // Arguments are downTime, eventTime, action, x, y and metaState.
        MotionEvent motionEvent = MotionEvent.obtain(0, 0,
                MotionEvent.ACTION_UP, pointX, pointY, 0);

        ToolManager toolManager = (ToolManager) mPdfViewCtrl.getToolManager();
        toolManager.onSingleTapConfirmed(motionEvent);
    }

    /**
     * Leaves the document. In dual pane it restores the master pane, passing bundle only when
     * upadteSyncStatus is true, collapses the signing UI and leaves edit mode. When opened or
     * imported from the dashboard it finishes the activity; otherwise it shows the documents list.
     * A position other than -1 selects a documents tab; 1 is TAB_DRAFT.
     */
    private void exitFragmentGracefully(boolean upadteSyncStatus, Bundle bundle, int position) {
        mParentActivity.setLockNavigationDrawer(false);
        if (isSecondPane) {
            showBackButtonEnabled(false);
            if (upadteSyncStatus) {
                mParentActivity.showMasterPane(true, bundle);
            } else {
                mParentActivity.showMasterPane(false, null);
            }
            if (checkboxSelectLayout != null) {
                checkboxSelectLayout.setVisibility(View.GONE);
            }
            hideActionScrollView();
            if(launchActionScrollButton != null){
                launchActionScrollButton.setVisibility(View.VISIBLE);
            }


            // -1 is MATCH_PARENT. The new params drop the ABOVE rule, so the viewer fills the pane
            // again.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.height = -1;
            mPdfViewCtrl.setLayoutParams(params);
            isEditMode = false;
            invalidateOptionsMenu();
            if (position != -1) {
                mParentActivity.goToDocumentsTab(position);
            }
        } else if (isOpenFromDashboard || isImportFromDashboard) {
            mParentActivity.finish();
        } else {
            mParentActivity.showOrHideUserDocsFragment(true);
            mParentActivity.clearAllSelectionFromDocumentList();
            if (position != -1) {
                mParentActivity.goToDocumentsTab(position);
            }
        }
    }


    /**
     * this method is used to checking annotation is added or not
     */
    private boolean isAnnotationAdded() {
        // True only when the document is modified and some page has at least one annotation. Pages
        // are checked from 1 upward and the first hit returns. With no document loaded the
        // fragment exits and false is returned.
        if (mPDFDoc != null) {
            try {
                if (mPDFDoc.isModified()) {
                    int pageSize = mPDFDoc.getPageCount();

                    for (int i = 1; i <= pageSize; i++) {
                        int numAnnot;
                        numAnnot = mPDFDoc.getPage(i).getNumAnnots();
                        if (numAnnot > 0) {
                            return true;
                        }
                    }
                }
            } catch (PDFNetException e) {
                e.printStackTrace();
            }
        } else {
            exitFragmentGracefully(false, null, -1);
        }
        return false;
    }

    /**
     * This method is used for update the document upload/sync status
     */
    private void updateFileUploadSyncStatus() {

        // Commits the temp working copy as a draft. It copies the file into the drafts directory,
        // deletes the temp copy, updates or inserts the documents row and broadcasts
        // START_DRAFT_SYNC. Afterwards it clears the viewer's annotations and leaves with position
        // 1, the drafts tab.
        int updateSyncStatus = -1;
        Log.d("updateFileUploadSyncStatus", fileName + " " + currentUser + " ");

        File draftCopyFilePath = makeDraftCopy(new File(getTempDraftPathWithFile(fileName)));
        if (draftCopyFilePath != null) {
            Log.v("", ":::draftCopy:" + draftCopyFilePath.exists() + draftCopyFilePath.getAbsolutePath());
            if (draftCopyFilePath.exists()) {
                File temp = new File(getTempDraftPathWithFile(fileName));
                temp.delete();
            }

            ContentValues updateSyncStatusValues = new ContentValues();

            long timeStamp = System.currentTimeMillis() / 1000;
            // First marks any existing draft row with draft_status 1. The affected count then
            // chooses between an insert and a second update.
            updateSyncStatusValues.put("draft_status", "1");
            int rowAffected = mParentActivity.getContentResolver().update(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, updateSyncStatusValues,
                "doc_owner=? and doc_type=? and doc_file_name=?",
                new String[]{currentUser, "2", fileName});
            Log.i("ZenviRelLog", "affected rows: on back: " + rowAffected);
            String filePath = getAbsolutePathOfFile("2");
            File targetFile = new File(filePath, fileName);

            long fileSize = targetFile.length();
            // Size in MB with two decimals. For example, 3,500,000 bytes / 1024 gives 3417 by
            // integer division, and 3417 / 1024.0 ≈ 3.34. Anything that rounds to 0.00 is stored
            // as 0.01.
            String file_size = String.format("%.2f", fileSize / 1024L / 1024.0F);
            if (file_size.equals("0.00")) {
                file_size = "0.01";
            }
            // No draft row yet: insert one linked through doc_source_file_id to the original with
            // the same name, or to an empty id when there is none.
            if (rowAffected == 0) {
                ContentValues uploadDocProcessValue = new ContentValues();
                uploadDocProcessValue.put("doc_file_name", fileName);
                uploadDocProcessValue.put("doc_upload_status", 0);
                uploadDocProcessValue.put("file_modified_time", timeStamp);
                uploadDocProcessValue.put("file_created_time", timeStamp);
                uploadDocProcessValue.put("doc_page_count", totalPageCount);
                uploadDocProcessValue.put("doc_file_size", file_size);
                uploadDocProcessValue.put("doc_owner", currentUser);
                uploadDocProcessValue.put("draft_status", "1");
                uploadDocProcessValue.put("doc_type", "2");
                uploadDocProcessValue.put("doc_source_file_id", checkFileNameExistAndGetFileId(fileName, "0"));

                mParentActivity.getContentResolver().insert(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, uploadDocProcessValue);
                Log.v("", ":::Record insert successfully:");

            } else if (rowAffected >= 1) {
                ContentValues updateSignSyncStatusValues = new ContentValues();
                updateSignSyncStatusValues.put("draft_status", "3");
                updateSignSyncStatusValues.put("file_modified_time", timeStamp);
                updateSignSyncStatusValues.put("doc_file_size", file_size);

                updateSyncStatus = mParentActivity.getContentResolver().update(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, updateSignSyncStatusValues,
                    "doc_owner=? and doc_type=? and doc_file_name=?",
                    new String[]{currentUser, "2", fileName});
            }

            deleteThirdPartySignature(fileName);
            UserDocuments.isSynchExecute = true;
            Intent intent = new Intent();
            intent.setAction("START_DRAFT_SYNC");
            ZenviRelUtil.sendLocalBroadcast(getActivity(), intent);
        }
        // Runs after saveDocument has written the working copy, so the saved file keeps the
        // annotations this clears from the open document.
        unselectAllAnnotations();
        deleteAllAnnotations();
        if (updateSyncStatus > 0) {
            exitFragmentGracefully(true, null, 1);
        } else {
            exitFragmentGracefully(false, null, 1);
        }

    }

    /**
     * This method will work for placing checkbox
     *
     * @param checkboxPath
     */
    public void placeCheckbox(String checkboxPath) {
        Bitmap image_annotation1;
        // Looks up the drawable by name in this package. An unknown name gives 0.
        int resourceID = getResources().getIdentifier(checkboxPath, "drawable", "com.zalvetra.zenvirel");
        shouldShowFinalizeOption = true;
        originalState = false;
        image_annotation1 = BitmapFactory.decodeResource(getResources(), resourceID);
        String imagePath = "";
        try {
            FileOutputStream out = mParentActivity.openFileOutput(checkboxPath + ".png", Context.MODE_PRIVATE);
            image_annotation1.compress(Bitmap.CompressFormat.PNG, 100, out);
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            imagePath = mParentActivity.getFileStreamPath(checkboxPath + ".png").getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        initImage(imagePath, false);
        if (fileType.equals("2")) {
            isDraftModified = true;
        }
        invalidateOptionsMenu();

    }

    /**
     * This method will work for placing image
     *
     * @param imagePath
     */
    public void placeImage(String imagePath) {
        // Places a picked photo as an image stamp. The true flag makes its type "image" regardless
        // of the path.
        shouldShowFinalizeOption = true;
        originalState = false;
        initImage(imagePath, true);
        invalidateOptionsMenu();
        if (fileType.equals("2")) {
            isDraftModified = true;
        }
    }


    /**
     * Routes results by request code: 1 text or date, 3 signature, 2 freestyle, 111 Box upload
     * after sign-in, 5 Dropbox and 6 or 110 Drive after sign-in, 105 menu refresh, 106 passcode
     * accepted, 5050 picked image. Request 171 is passed on to the signature fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Step 1: get text value
            Bundle bundle = data.getExtras();
            userText = bundle.getString("TextInitialsValue", "not available");
            textStyle = bundle.getString("TEXT_STYLE");
            // A missing color index becomes 2, the same default that getFontColorFromSettings
            // returns.
            textColor = ZenviRelConstant.COLORS_VALUE1[bundle.getInt("TextColor", 2)];
            isChangeDate = bundle.getBoolean("IS_CHANGE_DATE_REQUEST", false);
            dateFormatIndex = bundle.getInt("SEL_DATE_FORMAT", 0);
            float x = 0, y = 0;
            x = bundle.getFloat("PositionX");
            y = bundle.getFloat("PositionY");

            // Changing a date: the old annotation is removed and the screen position of its
            // rectangle becomes the position of the new text.
            if (isChangeDate) {
                if (mAnnot != null) {
                    Page page = null;
                    annotTypeForQuickMenu = "Date";
                    try {
                        page = mPdfViewCtrl.getDoc().getPage(mPageNum);
                        Rect rect_to_del_annot = mAnnot.getRect();
                        double rectX1 = rect_to_del_annot.getX1();
                        double rectY1 = rect_to_del_annot.getY1();
                        double rectX2 = rect_to_del_annot.getX2();
                        double rectY2 = rect_to_del_annot.getY2();
                        double coord1[] = mPdfViewCtrl.convPagePtToScreenPt(rectX1, rectY1, mPageNum);
                        double coord2[] = mPdfViewCtrl.convPagePtToScreenPt(rectX2, rectY2, mPageNum);
                        // Takes the screen x of the (x1, y1) corner and the screen y of the (x2,
                        // y2) corner. Page y grows upward, so on an unrotated page this is the
                        // box's upper-left point.
                        x = (float) coord1[0];
                        y = (float) coord2[1];
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);

                    }
                    // removeAnnot acts on the mAnnot field, refreshes the view and leaves the
                    // field null.
                    removeAnnot(mAnnot, mPdfViewCtrl, page, mPageNum);
                }
            }
            if (userText != null && !userText.equals("")) {
                if (isChangeDate) {
                    // Without usable coordinates, the event saved by the last tap is used.
                    if (x != 0 && y != 0) {
                        savedMotionEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0);
                    }
                    insertText(userText, savedMotionEvent);
                    // insertText has set mAnnot to the new FreeText, so the format is recorded on
                    // the replacement annotation.
                    appendMetaDataToAnnotation(mAnnot, "DATE_FORMAT", dateFormatIndex + "");
                } else {
                    // Typed text without a position is placed near the screen center.
                    insertText(userText, null);
                }
                invalidateOptionsMenu();
                if (fileType.equals("2")) {
                    isDraftModified = true;
                }
            }

        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            displaySignature();
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            displayFreestyleText();
        }
        else if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            // Box sign-in succeeded: upload in the background.
            new UploadFileTask().execute(new String[0]);
        }
        else if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                // Dropbox sign-in succeeded: continue the upload.
                getSignEasyFolderIdForDropbox(fileName);
            }
        }
        else if (requestCode == 105) {
            if (resultCode == Activity.RESULT_OK) {
                Log.i("options", "open options menu");
                invalidateOptionsMenu();
            }
        }
        else if (requestCode == 106) {
            if (resultCode == Activity.RESULT_OK) {
                usedSecondFactorAuthPasscode = true;
                // The passcode was accepted. This is recorded for the success event, and
                // finalizing continues.
                finishSigning();
            }
        }
        else if (requestCode == 6) {
            if (resultCode == Activity.RESULT_OK) {
                // Drive sign-in succeeded: continue the upload.
                getSignEasyFolderIdForDrive(fileName);
            }
        }
        else if (requestCode == 110) {
            if (resultCode == Activity.RESULT_OK) {
                // Drive access was granted after the consent prompt from retrieveAllFiles, so the
                // upload is retried.
                getSignEasyFolderIdForDrive(fileName);
            }
        }
        else if (requestCode == 5050 && resultCode == Activity.RESULT_OK) {
            Log.i("ZenviRelLog", "--------onactivityresult:-----requestCode == IMAGE_ACTIVITY");
            selectedImagePath = data.getExtras().getString("image_path");
            Log.i("ZenviRelLog", "---------ImagePath:" + selectedImagePath);
            if (selectedImagePath != null) {
                placeImage(selectedImagePath);
            }
        }
        else if (requestCode == 171 && signatureFragment != null) {
            signatureFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

	/**
	 * Places text as a typewriter FreeText annotation on mPageNum. The box first spans from the
	 * start point to the page's lower-right corner. Its appearance is generated, and the union of
	 * the text elements' boxes, padded by 30 on two sides, gives the text's real size. That size
	 * in screen units is laid out from the start point and clamped to the page. The annotation is
	 * then resized, added, tagged and selected. On failure Finalize is hidden again.
	 */
	private void insertText(String text, MotionEvent currentTouchEvent) {
		Log.d("Colors",textColor+"");
		Log.d("Motion 1", "signdocument zoom "+mPdfViewCtrl.getZoom());
		shouldShowFinalizeOption = true;
		originalState = false;
		// No touch event: start near the screen center (screenCenter is already 40 px up and left
		// of the middle, and 40 more is subtracted) and add the scroll offset.
		if (currentTouchEvent == null) {
			int scrX = mPdfViewCtrl.getScrollX();
			int scrY = mPdfViewCtrl.getScrollY();
			mPoint.x = screenCenterX + scrX - 40;
			mPoint.y = screenCenterY + scrY - 40;
		}
		else {
			mPoint.x = currentTouchEvent.getX() + mPdfViewCtrl.getScrollX();
			mPoint.y = currentTouchEvent.getY() + mPdfViewCtrl.getScrollY();
		}
		// A page number below 1 falls back to the viewer's current page.
		if(mPageNum<1)
			mPageNum = mPdfViewCtrl.getCurrentPage();
		try
		{
			// The tool's mAnnot and mNextToolMode are set below so that the synthetic tap selects
			// the new annotation.
			tool = ((Tool)mToolManager.createTool(2, null));
			mToolManager.setTool(tool);
			// Write lock for every document change in this block, released in finally.
			mPdfViewCtrl.docLock(true);
			Rect bbox = getTextBBoxOnPage();
			FreeText freeText = FreeText.create(mPdfViewCtrl.getDoc(), bbox);
			freeText.setContents(userText);
			// A dateAnnotationSize of 0 means the default size of 25.
			if (dateAnnotationSize == 0) {
				freeText.setFontSize(25.0);
			} else {
				freeText.setFontSize(dateAnnotationSize);
			}	
			// Fill 0 sets a color with zero components. Otherwise the RGB channels are scaled to
			// 0..1, so red 255 becomes 1.0.
			if (mFillColor == 0) {					
				freeText.setColor(new ColorPt(0, 0, 0,0), 0);

			} else {
				double r = (double) Color.red(mFillColor) / 255.0;
				double g = (double) Color.green(mFillColor) / 255.0;
				double b = (double) Color.blue(mFillColor) / 255.0;
				ColorPt colorPt = new ColorPt(r, g, b);
				freeText.setColor(colorPt, 3);
			} 
			freeText.setOpacity(1);
			android.util.Log.v("", "::::::::Text appearancd:::");
			// Border width 0 so only the text shows.
			Annot.BorderStyle border = freeText.getBorderStyle();
			border.setWidth(0.0);
			freeText.setBorderStyle(border);

			freeText.setIntentName(FreeText.e_FreeTextTypeWriter);
			// Channels scaled from 0..255 to 0..1; for example, 0x3366CC becomes (0.2, 0.4, 0.8).
			double r = (double) Color.red(textColor) / 255.0;
			double g = (double) Color.green(textColor) / 255.0;
			double b = (double) Color.blue(textColor) / 255.0;
			// Stored where AnnotEdit reads it. onDestroy resets it.
			AnnotEdit.textColor = textColor ;
			ColorPt color = new ColorPt(r, g, b );
			freeText.setTextColor(color, 3);
			freeText.refreshAppearance();
			android.util.Log.v("", "::::::::Text appearancd:::");
			// Measure the rendered text from the annotation's normal appearance stream
			Obj contentStream = freeText.getSDFObj().findObj("AP").findObj("N");
			ElementReader er = new ElementReader();
			Rect e_text = null;
			android.util.Log.v("", ":contentStream:" + contentStream.toString());
			// Walks the generated appearance stream and unions the boxes of text elements only.
			er.begin(contentStream);
			Element element = er.next();
			while( element != null ){
				android.util.Log.v("", ":contentStream element gettype :" + element.getType());
				Rect rect = element.getBBox();
				android.util.Log.v("", ":contentStream  rect : " + rect);
				if (rect != null){
					if (element.getType() == Element.e_text){
						android.util.Log.v("", ":contentStream element:" + element.getTextString());
						// The first text box seeds the union.
						if (e_text == null) e_text = rect;
						e_text = getRectUnion(rect, e_text);
					}	
				}
				element = er.next();
			}
			android.util.Log.v("", "::contentStream e_text:" + e_text.getX1() + ":" + e_text.getY1() + ":x2:"
					+ e_text.getX2() + ":y2:" + e_text.getY2());

			// Pads by 30 page units: y1 lowers the bottom edge and x2 moves the right edge out.
			e_text.setY1(e_text.getY1()-30);
			e_text.setX2(e_text.getX2()+30);
			double  x1 = e_text.getX1();
			double  y1 = e_text.getY1();
			double  x2 = e_text.getX2();
			double  y2 = e_text.getY2();
			double diff_x = 0.0;
			double diff_y = 0.0;
			double[] s = mPdfViewCtrl.convPagePtToScreenPt(x1, y1, mPageNum);
			double[] e = mPdfViewCtrl.convPagePtToScreenPt(x2, y2, mPageNum);

			int doc_rotation = mPdfViewCtrl.getDoc().getPage(mPageNum).getRotation();
			// On a page rotated 90 or 270 degrees, screen width runs along page height, so the two
			// differences swap.
			if((doc_rotation == Page.e_90) || (doc_rotation == Page.e_270)){
				diff_x = Math.abs(s[1]-e[1]);
				diff_y = Math.abs(s[0]-e[0]);

			}else{
				diff_x = Math.abs(s[0]-e[0]);
				diff_y = Math.abs(s[1]-e[1]);

			}

			float ft_annot_height = (float)freeText.getRect().getHeight();
			float ft_annot_width = (float)freeText.getRect().getWidth();

			android.util.Log.v("",":::::getRect().getHeight()"+freeText.getRect().getHeight());
			android.util.Log.v("",":::::getRect().getwidth()"+freeText.getRect().getWidth());
			double startx = 0;
			double starty = 0;
			double endx = 0;
			double endy = 0;

			// Start and end in view coordinates. The scroll offset added when mPoint was set is
			// taken off again.
			startx = mPoint.x - mPdfViewCtrl.getScrollX();
			starty = mPoint.y - mPdfViewCtrl.getScrollY();
			endx = mPoint.x +diff_x- mPdfViewCtrl.getScrollX();
			endy = mPoint.y+diff_y- mPdfViewCtrl.getScrollY();

			// Keep the text box inside the visible page bounds
			RectF PageBox = buildPageBoundBoxOnClient(mPageNum);

			// The end point is clipped to the page's right and bottom edges.
			if(endx > PageBox.right){
				endx = PageBox.right;
			}

			if(endy > PageBox.bottom){
				endy = PageBox.bottom;
			}
			// Keeps at least 150 px between the start and the page's bottom and right edges. A
			// start 100 px from the right edge moves 50 px further left.
			if(PageBox.bottom-starty < 150.0){

				starty = PageBox.bottom - 150.0F;
			}
			if(PageBox.right-startx < 150.0){
				startx =  PageBox.right - 150.0F;
			}
			
			double[] p1 = mPdfViewCtrl.convScreenPtToPagePt((double)startx, (double)starty, mPageNum);
			double[] p2 = mPdfViewCtrl.convScreenPtToPagePt((double)endx, (double)endy, mPageNum);
			android.util.Log.v("",":::::mPoint.x:"+mPoint.x+":::mPoint.y:"+mPoint.y);
			android.util.Log.v("",":::Point s :"+p1[0]+":"+p1[1]+":"+p2[0]+":"+p2[1]);
			// Built from the two converted corners, so the annotation's size follows the measured
			// text rather than the first box.
			Rect cell_ft = new Rect(p1[0], p1[1], p2[0], p2[1]);
			freeText.resize(cell_ft);
			freeText.refreshAppearance();
			Page page = mPdfViewCtrl.getDoc().getPage(mPageNum);
			
			page.annotPushBack(freeText);
			freeText.refreshAppearance();
			tool.mAnnot  = freeText;
			mAnnot = freeText;
			// NM becomes the type label, a colon and the current count in freeTextTypeCount for
			// that label.
			assignUniqueIdToStampAnnotations(freeText, annotTypeForQuickMenu);
			mPdfViewCtrl.update(freeText, mPageNum);
			tool.mNextToolMode = 2;
			// Simulated tap so the new annotation gets selected
			MotionEvent fakeEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, (float) startx, (float) starty, 0);
			((ToolManager) mPdfViewCtrl.getToolManager()).onSingleTapConfirmed(fakeEvent);
		}
		catch(Exception e){
			// On any failure the document counts as untouched again and Finalize is hidden.
			e.printStackTrace();
			Crashlytics.logException(e);
			shouldShowFinalizeOption = false;
			originalState = true;
		}
		finally{
			// Runs whether or not placement worked: hides the rotate and clear toast and releases
			// the lock.
			if (toastRotateAndClear.getVisibility() == View.VISIBLE) {
				toastRotateAndClear.setVisibility(View.GONE);
			}
			Log.d("FreeText  ", "docUnlock()");
			mPdfViewCtrl.docUnlock();
			Log.d("FreeText  ", "after docUnlock()");
		}
		// Blocks until the viewer has drawn the change.
		mPdfViewCtrl.waitForRendering();
	}

	/**
	 * First box for new text: from mPoint to the page's lower-right corner, in screen terms. The
	 * start is pulled back so the box is at least 250 px wide and tall; with the page's right edge
	 * at 1000 and mPoint.x at 900, the start moves to 750. Returns null if the rectangle cannot be
	 * built.
	 */
	private Rect getTextBBoxOnPage() {
		double[] p1 = new double[2];
		double[] p2 = new double[2];
		RectF bbox_page = buildPageBoundBoxOnClient(mPageNum);
		p1[0] = mPoint.x;
		p1[1] = mPoint.y;
		p2[0] = bbox_page.right;
		p2[1] = bbox_page.bottom;
		final int MIN = 250;
		if (p2[0] - p1[0] < MIN) {
			p1[0] = p2[0] - MIN;
		}
		if (p2[1] - p1[1] < MIN) {
			p1[1] = p2[1] - MIN;
		}
		double[] pt1 = mPdfViewCtrl.convScreenPtToPagePt(p1[0], p1[1], mPageNum);
		double[] pt2 = mPdfViewCtrl.convScreenPtToPagePt(p2[0], p2[1], mPageNum);
		Rect pageRect = null;
		try {
			pageRect = new Rect(pt1[0], pt1[1], pt2[0], pt2[1]);
		} catch (Exception ex) {

		}
		return pageRect;
	}
	/**
	 * Smallest rectangle that encloses both, taking x1 and y1 as the low edges and x2 and y2 as
	 * the high ones. Null if the library throws.
	 */
	private Rect getRectUnion(Rect rect1,Rect rect2){
		Rect result = null;
		try{
			result = new Rect();
			result.setX1(Math.min(rect1.getX1(), rect2.getX1()));
			result.setY1(Math.min(rect1.getY1(), rect2.getY1()));
			result.setX2(Math.max(rect1.getX2(), rect2.getX2()));
			result.setY2(Math.max(rect1.getY2(), rect2.getY2()));
		}
		catch(PDFNetException e){

		}
		return result;
	}
	/**
	 * Screen bounds of a page's crop box, shifted by the scroll offset. All four corners are
	 * converted and their minimum and maximum taken, so a rotated page still gives an axis-aligned
	 * box. Returns null for pageNum < 1 or on error, and holds the read lock meanwhile.
	 */
	protected RectF buildPageBoundBoxOnClient(int pageNum) {
		RectF region = null;
		if (pageNum < 1) {
			return region;
		}
		try {
			mPdfViewCtrl.docLockRead();
			Page page = mPdfViewCtrl.getDoc().getPage(pageNum);
			if (page != null) {
				region = new RectF();
				Rect page_box = page.getCropBox();
				double x1 = page_box.getX1();
				double y1 = page_box.getY1();
				double x2 = page_box.getX2();
				double y2 = page_box.getY2();
				double[] pt1 = mPdfViewCtrl.convPagePtToScreenPt(
						x1, y1, pageNum);
				double[] pt2 = mPdfViewCtrl.convPagePtToScreenPt(
						x2, y1, pageNum);
				double[] pt3 = mPdfViewCtrl.convPagePtToScreenPt(
						x2, y2, pageNum);
				double[] pt4 = mPdfViewCtrl.convPagePtToScreenPt(
						x1, y2, pageNum);
				double minX = pt1[0];
				minX = Math.min(minX, pt2[0]);
				minX = Math.min(minX, pt3[0]);
				minX = Math.min(minX, pt4[0]);
				double maxX = pt1[0];
				maxX = Math.max(maxX, pt2[0]);
				maxX = Math.max(maxX, pt3[0]);
				maxX = Math.max(maxX, pt4[0]);
				double minY = pt1[1];
				minY = Math.min(minY, pt2[1]);
				minY = Math.min(minY, pt3[1]);
				minY = Math.min(minY, pt4[1]);
				double maxY = pt1[1];
				maxY = Math.max(maxY, pt2[1]);
				maxY = Math.max(maxY, pt3[1]);
				maxY = Math.max(maxY, pt4[1]);
				float scrX = (float) mPdfViewCtrl.getScrollX();
				float scrY = (float) mPdfViewCtrl.getScrollY();
				region = new RectF();
				region.set((float) minX + scrX, (float) minY
						+ scrY, (float) maxX + scrX, (float) maxY
						+ scrY);
			}
		} catch (Exception ex) {

		} finally {
			mPdfViewCtrl.docUnlockRead();
		}
		return region;
	}
	/**
	 * Deletes the freestyle drawing file from internal storage.
	 */
	private void disposeFreestyleDrawing() {
		try {
			// Run before a new freestyle drawing starts, so an older image cannot be placed by
			// mistake.
			mParentActivity.deleteFile(FILE_FREESTYLE + ".png");
		} catch (Exception e) {
			Log.e("ZenviRelLog", "Exception deleting freestyle file");
		}
	}
	/**
	 * Places the stored image for Signature.signaturePersonType as a stamp. The file names follow
	 * the same six patterns as signatureOrInitials. Nothing is placed when that image does not
	 * exist.
	 */
	private void displaySignature() {
		// Document name without its extension, the suffix of the per-document signer images.
		String usernameNoSpacesDelimitedByUnderscore = ZenviRelUtil
				.removeFileExtension(fileName);

		shouldShowFinalizeOption = true;
		originalState = false;
		if ((ZenviRelUtil
				.checkUserSignature(context, currentUser)
				&& Signature.signaturePersonType == 1)
				|| (ZenviRelUtil.checkUserSignature(context, "signature_1" + usernameNoSpacesDelimitedByUnderscore)  
						&& Signature.signaturePersonType == 2)
						|| (ZenviRelUtil.checkUserSignature(context,
								"signature_2" + usernameNoSpacesDelimitedByUnderscore)
								&& Signature.signaturePersonType == 3)
								|| (ZenviRelUtil.checkUserSignature(context, currentUser
										+ "_initials") && Signature.signaturePersonType == 4)
										|| (ZenviRelUtil.checkUserSignature(context, "first_initials"
												+ usernameNoSpacesDelimitedByUnderscore) 
												&& Signature.signaturePersonType == 5)
												|| (ZenviRelUtil.checkUserSignature(context,
														"second_initials"
																+ usernameNoSpacesDelimitedByUnderscore)
																&& Signature.signaturePersonType == 6)) {
			setPageInformation();
			PreferenceManager.getDefaultSharedPreferences(mParentActivity);

			signatureView = new ImageView(mParentActivity);
			signatureView.setTag("signature_view");

			signatureView.setBackgroundResource(R.drawable.sign_border);
			String imageBitMapPath = "";
			if (Signature.signaturePersonType == 1) {
				imageBitMapPath = context.getFileStreamPath(currentUser + ".png")
						.getAbsolutePath();
				Log.v("","::imagePath::"+imageBitMapPath);
			} else if (Signature.signaturePersonType == 2) {
				imageBitMapPath = context
						.getFileStreamPath(
								"signature_1"
										+ usernameNoSpacesDelimitedByUnderscore
										+ ".png").getAbsolutePath();
			} else if (Signature.signaturePersonType == 3) {
				imageBitMapPath = context
						.getFileStreamPath(
								"signature_2"
										+ usernameNoSpacesDelimitedByUnderscore
										+ ".png").getAbsolutePath();
			} else if (Signature.signaturePersonType == 4) {
				imageBitMapPath = context.getFileStreamPath(
						currentUser + "_initials.png")
						.getAbsolutePath();
			} else if (Signature.signaturePersonType == 5) {
				imageBitMapPath = context
						.getFileStreamPath(
								"first_initials"
										+ usernameNoSpacesDelimitedByUnderscore
										+ ".png").getAbsolutePath();
			} else if (Signature.signaturePersonType == 6) {
				imageBitMapPath = context
						.getFileStreamPath(
								"second_initials"
										+ usernameNoSpacesDelimitedByUnderscore
										+ ".png").getAbsolutePath();
			}
			Log.i("ZenviRelLog", "Signature width height:"
					+ originalSignatureWidth + ";" + originalSignatureHeight);
			// false: the stamp type is derived from the image path.
			initImage(imageBitMapPath, false);

			invalidateOptionsMenu();

			// Only drafts track modification through isDraftModified.
			if(fileType.equals("2"))
				isDraftModified = true;
		}
	}
	/**
	 * Same as displaySignature for the freestyle drawing, type 7, stored under FILE_FREESTYLE.
	 */
	private void displayFreestyleText() {

		shouldShowFinalizeOption = true;
		originalState = false;
		if ((ZenviRelUtil
				.checkUserSignature(context, FILE_FREESTYLE)
				&& Signature.signaturePersonType == 7)
				) {
			setPageInformation();
			PreferenceManager.getDefaultSharedPreferences(mParentActivity);

			signatureView = new ImageView(mParentActivity);
			signatureView.setTag("signature_view");

			signatureView.setBackgroundResource(R.drawable.sign_border);
			String imageBitMapPath = "";
			if (Signature.signaturePersonType == 7) {
				imageBitMapPath = context.getFileStreamPath(FILE_FREESTYLE + ".png")
						.getAbsolutePath();
				Log.v("","::imagePath::"+imageBitMapPath);
			} 
			Log.i("ZenviRelLog", "Signature width height:"
					+ originalSignatureWidth + ";" + originalSignatureHeight);
			initImage(imageBitMapPath, false);

			invalidateOptionsMenu();

			if(fileType.equals("2"))
				isDraftModified = true;
		}
	}
	/**
	 * Stamps the image at path onto mPageNum. It derives a type from the path, raises that type's
	 * count and converts the screen center to a page point. The size comes from remembered
	 * dimensions or a default, and the image is embedded, retrying at smaller sample sizes. The
	 * stamp is added as an annotation, tagged in NM and selected with a synthetic tap.
	 */
	private void initImage (String path, boolean isImageAnnotation) {

		signatureType = checkSignatureType(path, isImageAnnotation);
		if (signatureType != null) {
			// For example, the third signature_1 stamp raises its count from 2 to 3. That count
			// becomes the NM suffix.
			if (signatureTypeCount.containsKey(signatureType)) {
				Integer count = signatureTypeCount.get(signatureType);
				signatureTypeCount.put(signatureType, count == null ? 1 : count + 1);
			} else {
				signatureTypeCount.put(signatureType, 1);
			}
			Log.d("Signature Type", " " + signatureType);
		}

		mPoint.x = screenCenterX;
		mPoint.y = screenCenterY;
		double[] pt = mPdfViewCtrl.convScreenPtToPagePt(mPoint.x, mPoint.y, mPageNum);
		mTargetPoint = new PointF();
		mTargetPoint.x = (float) pt[0];
		mTargetPoint.y = (float) pt[1];
		// If the center maps to a negative page coordinate, the conversion is retried with the
		// screen x and y swapped.
		if (mTargetPoint.x < 0 || mTargetPoint.y < 0) {
			pt = mPdfViewCtrl.convScreenPtToPagePt(mPoint.y, mPoint.x, mPageNum);
			mTargetPoint = new PointF();
			mTargetPoint.x = (float) pt[0];
			mTargetPoint.y = (float) pt[1];
		}


		Float[] dimensions = calculateDimensionsForNewStamp(signatureType);
		Stamper s;		
		// Remembered dimensions win. Otherwise checkbox, text and image stamps get an absolute
		// 50×50 size, and signatures and initials a relative scale of 0.3.
		if (dimensions[0] != 0 && dimensions[1] != 0) {
			s = new Stamper(Stamper.e_absolute_size, dimensions[0], dimensions[1]);
		} else if (signatureType.equals("checkbox") || signatureType.equals("text") ||
				signatureType.equals("image")) {
			s = new Stamper(Stamper.e_absolute_size, 50, 50);
		}else {
			s = new Stamper(Stamper.e_relative_scale, 0.3, 0.3);
		}
		try {
			// Rotated pages get alignment (0, 0) and no explicit position. Unrotated pages get
			// alignment (-1, -1) and are placed at mTargetPoint.
			if (mPDFDoc.getPage(mPageNum).getRotation() != 0) {
				s.setAlignment(0, 0);
			} else {
				s.setAlignment(-1, -1);
				s.setPosition(mTargetPoint.x, mTargetPoint.y);
			}
		} catch (PDFNetException e) {
			e.printStackTrace();
		}

		// Added as an annotation, the stamp can still be moved or deleted until flattenDocument
		// runs.
		s.setAsAnnotation(true);

		Image image = null;
		Tool tool = ((Tool) mToolManager.createTool(2, null));
		mToolManager.setTool(tool);
		mPdfViewCtrl.docLock(true);
		try {
			page = mPDFDoc.getPage(mPageNum);
			// Retry with the thumbnail copy when the original image can't be embedded
			for (int retryCounter = 0; image == null && retryCounter < 5; retryCounter++) {
				// Each retry raises the sample size by one through retryCounter, with at most five
				// attempts.
				if (retryCounter == 0) {
					image = embedImage(path, retryCounter);
				} else {
					image = embedImage(context.getFileStreamPath("thumbnail_" + Uri.parse(path).getLastPathSegment()).getAbsolutePath(), retryCounter);
				}
				Log.d("embedImage retryCounter", "" + retryCounter);
			}

			s.setAsBackground(false);
			PageSet ps = new PageSet(mPageNum);
			s.stampImage(mPDFDoc, image, ps);
			// The page's last annotation is taken as the new stamp.
			int annotCount = page.getNumAnnots();
			Annot annot = page.getAnnot(annotCount-1);
			// NM gets "type:count" from signatureType and signatureTypeCount.
			assignUniqueIdToStampAnnotations(annot);

			mPdfViewCtrl.updateOCGContext();
			mPdfViewCtrl.update(annot, mPageNum);
			tool.mNextToolMode = 2;
			double[] coordinates = mPdfViewCtrl.convPagePtToScreenPt(mTargetPoint.x, mTargetPoint.y, mPageNum);
			float x = (float) coordinates[0];
			float y = (float) coordinates[1];
			// Simulated tap so the stamped annotation gets selected
			MotionEvent fakeEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0);
			((ToolManager) mPdfViewCtrl.getToolManager()).onSingleTapConfirmed(fakeEvent);
		} catch (PDFNetException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			// Runs whether or not stamping worked: hides the rotate and clear toast and releases
			// the write lock.
			if (toastRotateAndClear.getVisibility() == View.VISIBLE) {
				toastRotateAndClear.setVisibility(View.GONE);
			}
			mPdfViewCtrl.docUnlock();
		}
		mPdfViewCtrl.waitForRendering();
	}

    /**
     * Create a Bitmap out of the given Image path, also check for the Bitmap size and if found more than 800px, downsample it,
     * otherwise an out of memory error may occur while the doc loads.
     */
    private Image embedImage(String imagePath, int factor) {
        Image image = null;
        if (null != imagePath) {
            String path = "";
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, o);
            // Sample size is width / 800 plus the retry factor. A 1700 px wide image gives 2 on
            // the first attempt and 3 on the next, so each retry decodes a smaller bitmap.
            int scale = o.outWidth / 800 + factor;
            BitmapFactory.Options o1 = new BitmapFactory.Options();
            o1.inJustDecodeBounds = false;
            o1.inSampleSize = scale;
            Bitmap bmp1 = BitmapFactory.decodeFile(imagePath, o1);
            // Checkbox images are decoded at full size and scaled to 400 px wide with the aspect
            // ratio kept; a 200×100 source becomes 400×200.
            if (imagePath.contains("checkbox")) {
                bmp1 = BitmapFactory.decodeFile(imagePath);
                bmp1 = Bitmap.createScaledBitmap(bmp1, 400, bmp1.getHeight()*400/bmp1.getWidth(), false);
            }

            //to create a file temporarily
            Uri uri = Uri.parse(imagePath);
            String fileName = uri.getLastPathSegment();

            FileOutputStream fileOutputStream = null;
            try {
                // Replaces any earlier copy for the same source name. This thumbnail_ file is what
                // initImage's retries read.
                fileOutputStream = mParentActivity.openFileOutput("thumbnail_" + fileName, Context.MODE_PRIVATE);
                bmp1.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                path = context.getFileStreamPath("thumbnail_" + fileName).getAbsolutePath();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            try {
                // Embeds the saved PNG into the document. null tells the caller to retry.
                image = Image.create(mPDFDoc.getSDFDoc(), path);
            } catch (PDFNetException e) {
                image = null;
                e.printStackTrace();
            }
        }

        return image;
    }

    /**
     * Used to check the signature type, if this is annotation initially, just mark the type values from that.If not go to check, how
     * User has used it, previously.
     */
    private String checkSignatureType(String imagePath, boolean isImageAnnotation) {
        String signatureType = null;
        // Checks run in order and the first match wins. With currentUser "bob", "bob.png" gives
        // "self", "bob_initials.png" gives "self_initials" and "signature_1contract.png" gives
        // "signature_1". A path that matches nothing gives null.
        if (isImageAnnotation) {
            signatureType = "image";
        } else {
            if (null != imagePath) {
                if (imagePath.contains(currentUser) && !imagePath.contains("_initials")) {
                    signatureType = "self";
                } else if (imagePath.contains("signature_1")) {
                    signatureType = "signature_1";
                } else if (imagePath.contains("signature_2")) {
                    signatureType = "signature_2";
                } else if (imagePath.contains(FILE_FREESTYLE)) {	//this has to be freestyle sign
                    signatureType = FILE_FREESTYLE;
                } else if (imagePath.contains(currentUser + "_initials")) {
                    signatureType = "self_initials";
                } else if (imagePath.contains("first_initials")) {
                    signatureType = "first_initials";
                } else if (imagePath.contains("second_initials")) {
                    signatureType = "second_initials";
                } else if(imagePath.contains("checkbox")) {
                    signatureType = "checkbox";
                } else if (imagePath.contains("textinput")) {
                    signatureType = "text";
                }
            }
        }
        return signatureType;
    }

    @TargetApi(23)
    public void beforeFinishSigning(){

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());

        if(ZenviRelUtil.isDeviceMarshmallowAndAbove()) {
            boolean isFingerprintEnabled = settings.getBoolean("is_fingerprint_enabled", false);
            if(!CreditsManager.isProUser(getActivity())){
                settings.edit().putBoolean("is_fingerprint_enabled", false).commit();
                isFingerprintEnabled = false;
            }
            if(isFingerprintEnabled){
                FingerprintAuthenticationDialogFragment oFragment = new FingerprintAuthenticationDialogFragment();
                oFragment.setParentFragment(this);
                oFragment.show(getFragmentManager(), "");
            } else {
                checkIfPasswordExistsAndFinish();
            }
        } else {
            checkIfPasswordExistsAndFinish();
        }
    }

    /**
     * Callback from the fingerprint dialog. A failed check does nothing.
     */
    public void onVerificationComplete(boolean isValidated){
        if(isValidated){
            usedSecondFactorAuthImprint = true;
            finishSigning();
        }
    }

    /**
     * Credit check for non-pro users. With credits <= -1 it offers an upgrade and stops. With
     * exactly 0 it shows a one-time courtesy notice, and OK finalizes on that credit. In every
     * other case, and always for pro users, the finalize dialog opens.
     */
    private void finishSigning(){
        if(!CreditsManager.isProUser(mParentActivity)){
            int credits = CreditsManager.getCredits(mParentActivity);
            if (credits <= -1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(getString(R.string.no_credits_left_upgrade_message));

                final String ALERT_ZERO_CREDITS = "alert_zero_credits";
                builder.setPositiveButton(getString(R.string.Buy),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                                // Tablets get the upgrade as a dialog fragment, phones as an
                                // activity. Both are tagged with the zero-credit source.
                                if (ZenviRelUtil
                                        .isDeviceTablet(mParentActivity)) {
                                    androidx.fragment.app.FragmentManager fm = mParentActivity
                                            .getSupportFragmentManager();
                                    IABUpgradeActivity iabUpgradeFragment = new IABUpgradeActivity();
                                    Bundle args = new Bundle();
                                    args.putString("upgrade_source",
                                            ALERT_ZERO_CREDITS);
                                    iabUpgradeFragment.setArguments(args);
                                    iabUpgradeFragment.show(fm, "");
                                } else {
                                    Intent intent = new Intent(
                                            mParentActivity,
                                            IAPActivity.class);
                                    intent.putExtra("upgrade_source",
                                            ALERT_ZERO_CREDITS);
                                    startActivity(intent);
                                }
                            }
                        });

                builder.setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                builder.show();
                return;
            } else if (credits == 0 && showZeroCreditDialog) {
                // last chance
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        context);
                builder.setMessage(getString(R.string.no_credits_left_courtesy_message));
                builder.setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                showFinalizeDialog(true);
                            }
                        });
                builder.show();
                return;
            }
        }
        showFinalizeDialog(false);
    }

    /**
     * Yes: with a connection it flattens the document, saves it to the temp draft path and starts
     * MergeDocument to upload it as signed; without a connection it offers a draft save instead.
     * The neutral button saves as draft, asking for a new name if the draft name is taken. It is
     * removed for an unmodified draft and when finalizing on the courtesy credit.
     */
    private void showFinalizeDialog(boolean isEmergencyCredit){
        AlertDialog.Builder builder = new AlertDialog.Builder(context).
                setMessage(getString(R.string.finish_confirmation))
                .setTitle(getString(R.string.are_you_sure_confirmation))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        showZeroCreditDialog = false;
                        if (ZenviRelUtil.isConnectingToInternet(context)) {
                            // Flattening writes the annotations into the page content.
                            // saveDocument then writes the result to the temp path that
                            // MergeDocument uploads.
                            flattenDocument(mPDFDoc);
                            saveDocument();
                            MergeDocument document = new MergeDocument(true);
                            document.execute(new String[]{ currentUser, userPassword, currentUser + ".jpg",
                                    ZenviRelUtil.removeFileExtension(fileName) + ".xml", "g_" + ZenviRelUtil.removeFileExtension(fileName) + ".xml",
                                    ZenviRelUtil.getCurrentApplicationVersion(context)});
                            FlurryEventLog.logFlurryEvent("USER_SIGNING_REQUEST");
                        } else {
                            showNoInternetDialog();
                        }
                    }
                }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setNeutralButton(getString(R.string.save_as_draft), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (fileType.equals("2")) {
                            saveDocument();
                            updateFileUploadSyncStatus();
                        } else {
                            if (!checkDraftFileNameExist(fileName)) {
                                saveDocument();
                                new File(getTempDraftPathWithFile(fileName));
                                updateFileUploadSyncStatus();
                            } else {
                                FragmentManager fm = mParentActivity.getFragmentManager();
                                RenameDraftDialog draftRenameDialog = new RenameDraftDialog();
                                draftRenameDialog.show(fm, "There is another draft with this name, use different one.");
                                draftRenameDialog.setFileName(fileName);
                                draftRenameDialog.setSignDocumentCallback(SignDocument.this);
                            }

                        }
                    }
                }).setCancelable(true);

        // An empty neutral label removes that button from the dialog.
        if ((fileType.equalsIgnoreCase("2") && !isDraftModified) || isEmergencyCredit) {
            builder.setNeutralButton("", null);
        }

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showNoInternetDialog() {
        // Without a connection, finalizing is not possible. Save as draft follows the same naming
        // rules as the finalize dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mParentActivity);
        String cancel = getResources().getString(R.string.cancel);
        String saveDraft = getResources().getString(R.string.save_as_draft);
        String title = getResources().getString(R.string.no_internet_connection);
        String message = getResources().getString(R.string.no_internet_finalize_later);
        builder.setMessage(message)
                .setTitle(title)
                .setPositiveButton(saveDraft, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (fileType.equals("2")) {
                            saveDocument();
                            updateFileUploadSyncStatus();
                        } else {
                            if (!checkDraftFileNameExist(fileName)) {
                                saveDocument();
                                updateFileUploadSyncStatus();
                            } else {
                                FragmentManager fm = mParentActivity.getFragmentManager();
                                RenameDraftDialog draftRenameDialog = new RenameDraftDialog();
                                draftRenameDialog.show(fm, "There is another draft with this name, use different one.");
                                draftRenameDialog.setFileName(fileName);
                                draftRenameDialog.setSignDocumentCallback(SignDocument.this);
                            }
                        }
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void setPageInformation() {
    }

    /**
     * This will essentially export the document by email, to other apps or onto various clouds.
     */
    public void exportDoc(int id) {
        // send or share the document
        File fileToSend = copyFileToSDCard(fileName);
        // The email footer from the advanced settings is sent as HTML in the message body.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mParentActivity);
        String response = preferences.getString(getString(R.string.advanced_settings_email_footer_key),"");

        String bodyOfEmail="";
        if(response!=null) {
            bodyOfEmail = response;
        }

        // Email and other apps attach a copy made on external storage and show an error when that
        // copy is null. Box, Dropbox, Drive and Evernote are for pro users only; everyone else
        // sees the upgrade dialog.
        switch (id) {
            case R.id.emailAdd:

                if (fileToSend != null) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("message/rfc822");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendIntent.putExtra(Intent.EXTRA_TEXT,Html.fromHtml(bodyOfEmail));
                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileToSend));
                    startActivity(Intent.createChooser(sendIntent, "Email:"));
                }else {
                    ZenviRelUtil.showErrorMessage(context,getString(R.string.send_doc_mail_error));
                }

                break;
            case R.id.boxAdd:
                // Box goes through the Authentication activity with request code 111. The upload
                // itself runs in UploadFileTask.
                if(CreditsManager.isProUser(mParentActivity)) {

                    String filePath = context.getFilesDir().getAbsolutePath()+"/"+ currentUser + "/Signed_documents/" + fileName;
                    Intent intent = new Intent(mParentActivity, Authentication.class);
                    intent.putExtra("filePath", filePath);
                    intent.putExtra("isFileDownload", false);
                    getActivity().startActivityForResult(intent, 111);
                } else {
                    ZenviRelUtil.showUpdateDialog(mParentActivity, "Pro");
                }
                break;
            case R.id.dropboxAdd:
                // A stored ACCESS_KEY counts as signed in. Otherwise DropboxAuthentication runs
                // with request code 5.
                if(CreditsManager.isProUser(mParentActivity)) {

                    String authKeys = PreferenceManager.getDefaultSharedPreferences(context)
                            .getString("ACCESS_KEY", null);

                    if (authKeys != null) {
                        getSignEasyFolderIdForDropbox(fileName);
                    }else {
                        Intent bookIntent = new Intent(mParentActivity, DropboxAuthentication.class);
                        getActivity().startActivityForResult(bookIntent, 5);
                    }
                } else {
                    ZenviRelUtil.showUpdateDialog(mParentActivity, "Pro");
                }
                break;
            case R.id.driveAdd:
                // A saved Drive account name counts as signed in. Otherwise DriveAuthentication
                // runs with request code 6.
                if(CreditsManager.isProUser(mParentActivity)) {

                    String accountName = PreferenceManager.getDefaultSharedPreferences(context)
                            .getString("DRIVE_ACCOUNT_NAME", null);

                    if (accountName != null) {
                        getSignEasyFolderIdForDrive(fileName);
                    }else {

                        Intent intent = new Intent(mParentActivity, DriveAuthentication.class);
                        getActivity().startActivityForResult(intent, 6);
                    }
                } else {
                    ZenviRelUtil.showUpdateDialog(mParentActivity, "Pro");
                }
                break;
            case R.id.evernoteAdd:
                // Uploads at once when the Evernote session is logged in. Otherwise authentication
                // starts and the upload is not resumed here.
                if(CreditsManager.isProUser(mParentActivity)) {
                    EvernoteSession mEvernoteSession = EvernoteHelper.getEvernoteSession(mParentActivity);

                    if(mEvernoteSession.isLoggedIn()){
                        uploadToEvernote(fileName);
                    } else {
                        mEvernoteSession.authenticate(mParentActivity);
                    }
                } else {
                    ZenviRelUtil.showUpdateDialog(mParentActivity, "Pro");
                }

                break;
            case R.id.otherApps:
                if (fileToSend != null) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/html");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    sendIntent.putExtra(Intent.EXTRA_TEXT,Html.fromHtml(bodyOfEmail));
                    sendIntent.putExtra(Intent.EXTRA_STREAM,
                            Uri.fromFile(fileToSend));
                    startActivity(Intent.createChooser(sendIntent, "Export:"));
                }else {
                    ZenviRelUtil.showErrorMessage(context,getString(R.string.send_doc_mail_error));
                }
                break;
        }
    }

    /**
     * Finds or creates the backup notebook on a single background thread. The notebook, or the
     * exception, is passed to callback on the main thread. The executor is shut down right after
     * submitting, which lets the queued task finish but accepts no new work.
     */
    public void createBackup(final OnClientCallback<Notebook> callback){

        ExecutorService sThreadExecutor = Executors.newSingleThreadExecutor();
        try {
            final Handler handler = new Handler(Looper.getMainLooper());

            sThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {

                    try {
                        EvernoteSession evernoteSession = EvernoteHelper.getEvernoteSession(mParentActivity);

                        List<Notebook> ListNotebooks =
                                evernoteSession.getClientFactory().createNoteStoreClient()
                                        .getClient().listNotebooks(evernoteSession.getAuthToken());

                        Notebook nb = null;
                        // Linear search by exact name. nb stays null when nothing matches.
                        for (int i = 0; i < ListNotebooks.size(); i++) {
                            nb = ListNotebooks.get(i);
                            if(nb.getName().equals("SignEasy-Backup")){
                                break;
                            } else {
                                nb = null;
                            }
                        }
                        if(nb == null) {
                            nb = new Notebook();
                            nb.setName("SignEasy-Backup");
                            nb.setDefaultNotebook(false);
                            nb = evernoteSession.getClientFactory().createNoteStoreClient()
                                    .getClient().createNotebook(evernoteSession.getAuthToken(), nb);
                        }

                        final Notebook bkuNb = nb;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(callback != null) {
                                    callback.onSuccess(bkuNb);
                                }
                            }
                        });
                    } catch(final Exception ex) {
                        Log.e("ZenviRelLog", "Failed to communicate with evernote", ex);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(callback != null) {
                                    callback.onException(ex);
                                }
                            }
                        });
                    }
                }
            });
        } catch(Exception e) {
            Log.e("ZenviRelLog", "Failed to communicate with evernote", e);
        } finally {
            sThreadExecutor.shutdown();
        }
    }

	/**
	 * Uploads the signed PDF from the user's Signed_documents directory as a resource of a new
	 * note in the backup notebook, under a timestamped name. The spinner is dismissed on every
	 * outcome.
	 */
	public void uploadToEvernote(final String fileName) {
		final ProgressDialog uploadDialog = new ProgressDialog(mParentActivity);

		uploadDialog.setMessage(getString(R.string.uploading_prefix) + fileName);
		uploadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		uploadDialog.show();

		createBackup(new OnClientCallback<Notebook>() {

			@Override
			public void onSuccess(Notebook bkupNb) {
				try {
					EvernoteSession evernoteSession = EvernoteHelper.getEvernoteSession(mParentActivity);
					File userFilePrivate = new File(context.getFilesDir().getAbsolutePath() + "/" + currentUser + "/Signed_documents/" + fileName);
					String fileNameWithTimestamp = getFileNameWithTimestamp(fileName);

					FileInputStream inputStream = new FileInputStream(userFilePrivate);

					//Create the Data object
					Data data = new Data();
					// The file is read twice: once for the body bytes and once for the hash that
					// the resource needs.
					data.setBody(getByteArray(inputStream));
				//to calculate the hash on the file.
					FileInputStream hashStream = new FileInputStream(userFilePrivate);
					try {
						data.setBodyHash(EvernoteUtil.hash(hashStream));
					} finally {
						hashStream.close();
					}
					inputStream.close();

					//Attach the new file to a resource in a note
					//Create the Resource object
					Resource resource = new Resource();
					resource.setData(data);
					resource.setMime("application/pdf");

					//Create the resourceAttributes so we can set fileName
					ResourceAttributes attribs = new ResourceAttributes();
					attribs.setFileName(fileNameWithTimestamp);

					resource.setAttributes(attribs);

					//Create the note
					Note note = new Note();
					note.setTitle("Signed Document : " + fileNameWithTimestamp);
					//Attach the resource
					note.addToResources(resource);
					note.setNotebookGuid(bkupNb.getGuid());

					// ENML body with a media tag that displays the attached PDF resource.
					String content = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE en-note SYSTEM \"http://xml.evernote.com/pub/enml2.dtd\"><en-note><p>This note was created by SignEasy.</p>" + EvernoteUtil.createEnMediaTag(resource) + "</en-note>";
					note.setContent(content);

					evernoteSession.getClientFactory().createNoteStoreClient().createNote(note, new OnClientCallback<Note>() {
						@Override
						public void onSuccess(Note data) {
							uploadDialog.dismiss();
							Toast.makeText(context, String.format(getString(R.string.message_success_upload_evernote), fileNameWithTimestamp), Toast.LENGTH_LONG).show();
						}

						@Override
						public void onException(Exception exception) {
							uploadDialog.dismiss();
							android.util.Log.e("ZenviRelLog", "Error saving note", exception);
							Toast.makeText(context, getString(R.string.message_error_upload_evernote), Toast.LENGTH_LONG).show();
						}
					});
				} catch (Exception e) {
					uploadDialog.dismiss();
					Toast.makeText(context,getString(R.string.message_error_upload_evernote), Toast.LENGTH_LONG).show();
					android.util.Log.e("ZenviRelLog", "Failed to store the note", e);
				}
			}

			// Reads one byte at a time until end of stream and closes the stream. On an I/O error
			// it returns the bytes read so far.
			private byte[] getByteArray(FileInputStream inputStream) {
				ByteArrayOutputStream byteStr = new ByteArrayOutputStream();
				try {
					int bt = inputStream.read();
					while (bt != -1) {
						byteStr.write(bt);
						// read the byte again and again
						bt = inputStream.read();
					}
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				byte[] data = byteStr.toByteArray();
				return data;
			}

			@Override
			public void onException(Exception exception) {
				uploadDialog.dismiss();
				android.util.Log.e("ZenviRelLog", "Failed to create the backup notebook", exception);
			}
		});
	}

	/**
	 * The name is split at its last dot, so "contract.pdf" becomes
	 * "contract_<dd-MM-yyyy_HH-mm>.pdf", "a.b.pdf" becomes "a.b_<stamp>.pdf", and a name with no dot
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private String getFileNameWithTimestamp(String filename) {
		String fileNameArray[] = filename.split("\\.(?=[^.]*$)");
		String name = fileNameArray[0];
		name = name + "_" + getCurrentTimeStamp();
		return name + "." + fileNameArray[1];
	}

	//To get current timestamp
	public String getCurrentTimeStamp(){
		// Day, month and year, then hour and minute after an underscore. Two uploads in the same
		// minute get the same name.
		SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy_HH-mm");
        Date now = new Date();
        String strDate = sdfDate.format(now);
        return strDate;
	}

	/**
	 * Builds a Dropbox client from the stored access key and secret. Returns null if building it
	 * throws.
	 */
	private DropboxAPI<AndroidAuthSession> getDropboxInstance() {
		DropboxAPI<AndroidAuthSession> dropboxAPI = null;
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mParentActivity);
			String key = prefs.getString("ACCESS_KEY", null);
			String secret = prefs.getString("ACCESS_SECRET", null);
			AndroidAuthSession session = null;
			AppKeyPair appKeyPair = new AppKeyPair("YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
			AccessTokenPair accessToken = new AccessTokenPair(key, secret);
			session = new AndroidAuthSession(appKeyPair, DropboxAuthentication.DROPBOX_ACCESS_TYPE, accessToken);
			dropboxAPI = new DropboxAPI<AndroidAuthSession>(session);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dropboxAPI;
	}

	/**
	 * Shows a progress dialog, horizontal with percentages when the file is not empty, and works
	 * on a new thread. The thread lists the Dropbox root, creates the backup folder when missing
	 * and uploads the signed file into it. Errors dismiss the dialog and show a toast. The method
	 * returns 0 in every case.
	 */
	private long getSignEasyFolderIdForDropbox(final String fileName) {
		final ProgressDialog uploadDialog = new ProgressDialog(mParentActivity);
		final File userFilePrivate = new File(context.getFilesDir().getAbsolutePath() + "/" + currentUser + "/Signed_documents/" + fileName);
		int size = (int) userFilePrivate.length();
		uploadDialog.setMessage(getString(R.string.uploading_prefix) + fileName);
		if(size > 0){
			uploadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			uploadDialog.setMax(100);
		} else {
			uploadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}
		uploadDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Lists the root folder's entries. The backup folder is matched by name,
					// ignoring case.
					DropboxAPI.Entry entries = getDropboxInstance().metadata("/", 0, null, true, null);
					List<DropboxAPI.Entry> fileEntries = entries.contents;
					// check whether the directory exists or not
					for (DropboxAPI.Entry entry : fileEntries) {
						if (entry.isDir && "SignEasy-Backup".equalsIgnoreCase(entry.fileName())) {
							uploadToDropbox(userFilePrivate,uploadDialog);
							return;
						}
					}
					getDropboxInstance().createFolder("/SignEasy-Backup");
					uploadToDropbox(userFilePrivate,uploadDialog);
				} catch (DropboxException e) {
					e.printStackTrace();
					showDropboxUploadError(uploadDialog);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					showDropboxUploadError(uploadDialog);
				}
			}
		}).start();
		return 0;
	}

	private void showDropboxUploadError(final ProgressDialog progressDialog) {
		mParentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Toast.makeText(mParentActivity.getApplicationContext(), getString(R.string.message_error_upload), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Streams the file to the backup folder under a timestamped name and updates the dialog in
	 * percent on the UI thread; 512 of 2048 bytes shows 25. The stream is closed even when putFile
	 * throws, and the exception goes to the caller.
	 */
	private void uploadToDropbox(File sel,final ProgressDialog progressDialog) throws FileNotFoundException, DropboxException {
		final String fileNameWithTimestamp = getFileNameWithTimestamp(sel.getName());
		FileInputStream uploadStream = new FileInputStream(sel);
		try {
		getDropboxInstance().putFile("/SignEasy-Backup/" + fileNameWithTimestamp, uploadStream,
				sel.length(), null, new ProgressListener() {
					@Override
					public void onProgress(final long bytesDone, final long totalBytes) {
						mParentActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Log.i("ZenviRelLog", "uploadFileIntoDropbox onProgress status : " + bytesDone);
								progressDialog.setProgress((int)((100 * bytesDone) / totalBytes));
							}
						});
					}
				}
			);
		} finally {
			closeQuietly(uploadStream);
		}

		mParentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Toast.makeText(mParentActivity.getApplicationContext(),String.format(getString(R.string.message_success_upload_dropbox), fileNameWithTimestamp), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * A new thread lists the Drive root and uploads into an existing backup folder, or creates the
	 * folder first. A null list means authorization is needed: the dialog closes, and
	 * retrieveAllFiles has already started the consent screen.
	 */
	private long getSignEasyFolderIdForDrive(final String fileName) {
		final ProgressDialog uploadDialog = new ProgressDialog(mParentActivity);
		final File userFilePrivate = new File(context.getFilesDir().getAbsolutePath() + "/" + currentUser + "/Signed_documents/" + fileName);

		uploadDialog.setMessage(getString(R.string.uploading_prefix) + fileName);
		uploadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		uploadDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Drive service = getDriveInstance();
				List<com.google.api.services.drive.model.File> fileList = retrieveAllFiles(service);
				if (fileList != null) {
					// check whether the directory exists or not
					for (com.google.api.services.drive.model.File entry : fileList) {
						if (entry != null) {
							String mimeType = entry.getMimeType();
							if (mimeType != null && mimeType.trim().equals("application/vnd.google-apps.folder")) {
								String filename = entry.getTitle();
								if ("SignEasy-Backup".equalsIgnoreCase(filename)) {
									// MIME type guessed from the file name's extension.
									String fileMimeType = new MimetypesFileTypeMap().getContentType(fileName);
									if (entry.getId() != null) {
										uploadToDrive(fileName, "", entry.getId(), fileMimeType, userFilePrivate.getAbsolutePath());
									}
									uploadDialog.dismiss();
									return;
								}
							}
						}
					}
					createAndUploadToBackupFolder("SignEasy-Backup", fileName, userFilePrivate, uploadDialog);
				} else {
					uploadDialog.dismiss();
				}
			}
		}).start();
		return 0;
	}

	/**
	 * Creates the backup folder, then uploads into it on a separate thread. The dialog is closed
	 * whether or not the folder was created.
	 */
	private void createAndUploadToBackupFolder(final String folderName, final String fileName, final File userFilePrivate, final ProgressDialog uploadDialog) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				com.google.api.services.drive.model.File file_folder = uploadToDrive(folderName, "", null, "application/vnd.google-apps.folder", null);
				String fileMimeType = new MimetypesFileTypeMap().getContentType(fileName);
				// folder creation failed; the error toast is already shown
				if (file_folder != null) {
					uploadToDrive(fileName, "", file_folder.getId(), fileMimeType, userFilePrivate.getAbsolutePath());
				}
				uploadDialog.dismiss();
			}
		}).start();
	}

	/**
	 * With filename, uploads that file's content under parentId with a timestamped title. Without
	 * filename, creates an item from metadata only, which is how the folder is made. Shows a toast
	 * for success or failure and returns the created Drive file or null.
	 */
	private com.google.api.services.drive.model.File uploadToDrive(final String title, final String description, String parentId, String mimeType, String filename) {
		com.google.api.services.drive.model.File file = null;
		// File's metadata.
		com.google.api.services.drive.model.File body = new com.google.api.services.drive.model.File();
		body.setTitle(title);
		body.setDescription(description);
		body.setMimeType(mimeType);
		// Set the parent.
		if (parentId != null && parentId.length() > 0) {
			body.setParents(Arrays.asList(new ParentReference().setId(parentId)));
		}
		if (filename != null) {
			java.io.File fileContent = new java.io.File(filename);
			FileContent mediaContent = new FileContent(mimeType, fileContent);
			final String fileNameWithTimestamp = getFileNameWithTimestamp(title);
			body.setTitle(fileNameWithTimestamp);
			try {
				file = getDriveInstance().files().insert(body, mediaContent).execute();
				mParentActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mParentActivity, String.format(getString(R.string.message_success_upload_gdrive), fileNameWithTimestamp), Toast.LENGTH_LONG).show();
					}
				});
			} catch (Exception e) {
				mParentActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mParentActivity, getString(R.string.file_upload_error), Toast.LENGTH_LONG).show();
					}
				});
				e.printStackTrace();
				System.out.println("An error occured: " + e);
			}
		} else {
			// Insert the folder.
			try {
				file = getDriveInstance().files().insert(body).execute();
			} catch (Exception e) {
				mParentActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mParentActivity, getString(R.string.message_error_create_folder), Toast.LENGTH_LONG).show();
					}
				});
				e.printStackTrace();
				System.out.println("An error occured: " + e);
			}
		}
		return file;
	}

	/**
	 * Drive client authorized as the saved account with the full drive scope.
	 */
	private Drive getDriveInstance() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mParentActivity);
		String accountName = settings.getString("DRIVE_ACCOUNT_NAME", null);

		ArrayList<String> scope = new ArrayList<String>();
		scope.add("https://www.googleapis.com/auth/drive");
		GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(mParentActivity, scope);
		credential.setSelectedAccountName(accountName);
		return new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential).build();
	}

	/**
	 * Pages through the items in the Drive root that are not trashed, until no next page token
	 * remains. When the user must grant access, the consent screen starts with request code 110
	 * and null is returned. Other errors return the pages collected so far.
	 */
	private List<com.google.api.services.drive.model.File> retrieveAllFiles(Drive service) {
		List<com.google.api.services.drive.model.File> result = new ArrayList<com.google.api.services.drive.model.File>();
		Drive.Files.List request = null;
		try {
			request = service.files().list().setQ("'root' in parents and trashed=false");
			do {
				System.out.println("mainactivity: before ");
				FileList files = request.execute();
				System.out.println("mainactivity: after");
				result.addAll(files.getItems());
				request.setPageToken(files.getNextPageToken());
			} while (request.getPageToken() != null && request.getPageToken().length() > 0);
		} catch (UserRecoverableAuthIOException e) {
			System.out.println("mainactivity error: " + e);
			//Prompting the user to authorize the app
			getActivity().startActivityForResult(e.getIntent(), 110);
			result = null;
		} catch (Exception e) {
			System.out.println("mainactivity error: " + e);
			if (request != null) {
				request.setPageToken(null);
			}
		}
		return result;
	}

	/**
	 * Copies into the drafts directory under fileName. Returns null if the copy fails.
	 */
	private File makeDraftCopy(File downloadedFile)  {
		File draftFile = new File(getDraftPath(), fileName);
		try {
			FileUtils.copyFile(downloadedFile, draftFile);
		} catch (IOException e) {
			e.printStackTrace();
			draftFile = null;
		}
		return draftFile;
	}

	/**
	 * Copies the signed file into a folder named after the app on external storage. Returns null
	 * when storage is not mounted or the copy fails.
	 */
	private File copyFileToSDCard(String fileName){
		File sdCopiedFile = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

			File sdDir = null;
			FileOutputStream fos = null;
			FileInputStream fis = null;
			try {
			sdDir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
			if (!sdDir.exists()) {
				sdDir.mkdirs();
			}
			File storeCopy = new File(sdDir.getAbsolutePath(), fileName);
				fos = new FileOutputStream(storeCopy);
				try {
					File fileInAppStorage = new File(context.getFilesDir().getAbsolutePath() + "/" + currentUser + "/Signed_documents/" + fileName);
					fis = new FileInputStream(fileInAppStorage);
					int len = 0;
					byte[] buff = new byte[1024];
					// Copies in 1 KB chunks until read returns no more bytes.
					while ((len = fis.read(buff)) > 0) {
						fos.write(buff, 0, len);
					}
					sdCopiedFile = new File(sdDir.getAbsolutePath(), fileName);
				} catch (FileNotFoundException e){
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally{
					FileUtils.closeConnection(fis);
					FileUtils.closeConnection(fos);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				FileUtils.closeConnection(fis);
				FileUtils.closeConnection(fos);
			}
		}
		return sdCopiedFile;
	}

	/**
	 * Sets doc_page_count on the row that matches owner, name and type. If no row matches, it
	 * inserts one with the server file id, upload status 1 and that type.
	 */
	private void updatePageCountForDoc(final String docType, final String pageCount){
		Log.i("ZenviRelLog", "updatePageCountForDoc Called: " + pageCount + "");
		ContentValues values = new ContentValues();
      values.put("doc_page_count", pageCount);
		int rec = mParentActivity.getContentResolver().update(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, values, "doc_owner=? and doc_file_name=? and doc_type=?", new String[]{currentUser, fileName, docType});
		Log.i("ZenviRelLog", "affected rows: " + rec);
		if(rec == 0){
			ContentValues vals = new ContentValues();
         vals.put("doc_file_name", fileName);
         vals.put("doc_file_id", fileId);
         vals.put("doc_upload_status", 1);
         vals.put("doc_page_count", pageCount);
         vals.put("doc_owner", currentUser);
			String[] fileNameArray = fileName.split("\\.");
			String extesn = fileNameArray[fileNameArray.length - 1];
         vals.put("doc_type", docType);
         mParentActivity.getContentResolver().insert(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, vals);
			Log.v("", "::::signdocment insert:"+ fileName);
		}

	}

	/**
	 * Returns <files dir>/<user>/<type dir>, with the type directory chosen from the doc type
	 * code.
	 */
	private String getAbsolutePathOfFile(String docType){
		String filesDirectoryAbsolutePath = context.getFilesDir().getAbsolutePath();
		String docTypeString = FileUtils.getDocumentTypeString(docType);
		String documentDirAbsolutePath = filesDirectoryAbsolutePath + "/" + currentUser + "/" + docTypeString;
		return documentDirAbsolutePath;
	}

	/**
	 * Message for a failed download, with a separate text when the download followed a finalize.
	 */
	private String getDocDownLoadErrorMessage(){
		String errorMsg = "";
		if(isMergeRedirect){
			errorMsg = getString(R.string.merge_download_error_message);
		} else {
			errorMsg = getString(R.string.doc_download_error_message);
		}
		return errorMsg;
	}

	/**
	 * Drafts directory for the current user.
	 */
	private String getDraftPath(){
		return FileUtils.getAbsolutePathOfDir(mParentActivity, "2", currentUser);
	}


    /**
     * Used after an import name clash. If no original exists under the new name (checked as given,
     * without extension and with .pdf), it renames the temp copy, moves it into Original_documents
     * and starts SyncDocument again under the new name. Otherwise the rename dialog opens again.
     */
    public void renameDoc(String newFileName) {
        Log.v("", ":::Called signdocument new filename:" + newFileName);
        String withoutExtensionFileName = ZenviRelUtil.removeFileExtension(newFileName);
        // For example, "report.docx" is checked as "report.pdf".
        String withPdfExtensionFileName = withoutExtensionFileName + ".pdf";
        Log.v("", ":::withPdfExtensionFileName :" + withPdfExtensionFileName);
        if (!checkFileNameExist(withPdfExtensionFileName)) {
            Log.v("", ":::renameDraftDoc suc:" + newFileName);
            boolean isFileRenamed = ZenviRelUtil.renameFile(getTempFilePath(fileName), getTempFilePath(newFileName));
            Log.v("", ":::isFileRenamed boolean value: " + isFileRenamed);
            Log.v("", ":::original filename: " + getTempFilePath(fileName));
            Log.v("", ":::new filename: " + getTempFilePath(newFileName));
            if (isFileRenamed) {
                Log.v("", "entererd is fileNema ");
                fileName = newFileName;
                File userDir = new File(mParentActivity.getFilesDir(), currentUser);
                if (!userDir.exists()) {
                    userDir.mkdirs();
                }
                File userDocDir = new File(userDir, "Original_documents");
                if (!userDocDir.exists()) {
                    userDocDir.mkdir();
                }
                String outputFilePath = userDocDir.getAbsolutePath() + "/" + fileName;
                File destinationFile = new File(outputFilePath);
                // After the rename this is the temp copy under the new name. It is deleted once
                // the copy to Original_documents has succeeded.
                File sourceFile = new File(getTempFilePath(fileName));
                try {
                    FileUtils.copyFile(sourceFile, destinationFile);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                Boolean deleteTemp = sourceFile.delete();
                Log.v("", ":::isFileRenamed success:");
                Log.v("ZenviRelLog", "temp file delete status: " + deleteTemp);
                if (mToolbar != null) {
                    mToolbar.setTitle(fileName);
                }
                SyncDocument syncDocument = new SyncDocument();
                syncDocument.execute(new String[]{currentUser, userPassword, fileName,
                        ZenviRelUtil.getCurrentApplicationVersion(context)});
            }
        } else {
            // commitAllowingStateLoss lets the dialog be added even after the fragment's state has
            // been saved.
            FragmentManager fm = mParentActivity.getFragmentManager();
            RenameDocDialog docRenameDialog = new RenameDocDialog();
            docRenameDialog.setCancelable(false);
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(docRenameDialog, "rename_draft_file");
            ft.commitAllowingStateLoss();
            docRenameDialog.setFileName(fileName);
            docRenameDialog.setSignDocumentCallback(this);
        }
    }

    /**
     * True when exactly one original row matches the name as given, without its extension, or with
     * .pdf; "scan.jpg" also matches rows named "scan" and "scan.pdf".
     */
    private boolean checkFileNameExist(String fileName) {
        boolean isFileExists = false;
        Log.v("", ":::checkDraftFileNameExist:" + fileName);
        Cursor cursor = mParentActivity.getContentResolver().query(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, null,
                "doc_owner=? and doc_type=? and doc_file_name=?", new String[]{currentUser, "0", fileName}, null);
        Cursor cursorWithoutExtension = mParentActivity.getContentResolver().query(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, null,
                "doc_owner=? and doc_type=? and doc_file_name=?",
                new String[]{currentUser, "0", ZenviRelUtil.removeFileExtension(fileName)}, null);
        Cursor cursorWithPdfExtension = mParentActivity.getContentResolver().query(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, null,
                "doc_owner=? and doc_type=? and doc_file_name=?",
                new String[]{currentUser, "0", ZenviRelUtil.removeFileExtension(fileName) + ".pdf"}, null);
        if (cursor.getCount() == 1 || cursorWithoutExtension.getCount() == 1 || cursorWithPdfExtension.getCount() == 1) {
            isFileExists = true;
        }
        ZenviRelUtil.closeCursor(cursor);
        ZenviRelUtil.closeCursor(cursorWithoutExtension);
        ZenviRelUtil.closeCursor(cursorWithPdfExtension);
        return isFileExists;
    }

    /**
     * Server id of the first matching row, read from doc_source_file_id for drafts and from
     * doc_file_id otherwise. Returns an empty string when there is no row or no value.
     */
    private String checkFileNameExistAndGetFileId(String FileName, String docType) {
        Log.v("", ":::checkDraftFileNameExist:" + FileName);
        String fileId = "";
        Cursor cursor = mParentActivity.getContentResolver().query(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, null,
                "doc_owner=? and doc_type=? and doc_file_name=?", new String[]{currentUser, docType, FileName}, null);
        cursor.getColumnNames();
        if (cursor.moveToFirst()) {
            // drafts keep their id in the source file column
            String columnName;
            if (docType.equals("2")) {
                columnName = "doc_source_file_id";
            } else {
                columnName = "doc_file_id";
            }
            fileId = cursor.getString(cursor.getColumnIndex(columnName));
            if (fileId == null) {
                fileId = "";
            }
            Log.d("fileId", fileId);
        }
        ZenviRelUtil.closeCursor(cursor);
        return fileId;
    }

    /**
     * Returns <files>/<user>/Draft_documents/temp/<fileName> and creates the folders as needed.
     * saveDocument writes the working copy here and MergeDocument reads it.
     */
    private String getTempDraftPathWithFile(String fileName) {
        String fileDirectoryAbsolutePath = context.getFilesDir().getAbsolutePath();
        String draftPath = fileDirectoryAbsolutePath + "/" + currentUser + "/Draft_documents";
        File draftDirectory = new File(draftPath);
        if (!draftDirectory.exists()) {
            draftDirectory.mkdirs();
        }
        String tempDirPath = draftPath + "/temp";
        File tempDirectory = new File(tempDirPath);
        if (!tempDirectory.exists()) {
            tempDirectory.mkdirs();
        }
        return tempDirPath + "/" + fileName;
    }

    /**
     * True when exactly one draft row has this name. It also deletes the signer images for that
     * name.
     */
    private boolean checkDraftFileNameExist(String draftFileName) {
        Log.v("", ":::checkDraftFileNameExist:" + draftFileName);
        Cursor cursor = mParentActivity.getContentResolver().query(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, null,
                "doc_owner=? and doc_type=? and doc_file_name=?", new String[]{currentUser, "2", draftFileName}, null);
        deleteThirdPartySignature(draftFileName);
        Log.v("", ":::checkDraftFileNameExist:" + cursor.getCount());
        boolean isDraftExists = cursor.getCount() == 1;
        ZenviRelUtil.closeCursor(cursor);
        return isDraftExists;
    }

    /**
     * Returns the temp path under Original_documents, creating the folders as needed. renameDoc
     * renames the imported file there.
     */
    public String getTempFilePath(String filename) {
        File userDir = new File(mParentActivity.getFilesDir(), currentUser);
        if (!userDir.exists()) {
            userDir.mkdirs();
        }
        File userDocDir = new File(userDir, "Original_documents");
        if (!userDocDir.exists()) {
            userDocDir.mkdir();
        }
        File tempDir = new File(userDocDir, "temp");
        if (!tempDir.exists()) {
            tempDir.mkdir();
        }
        String outputFilePath = tempDir.getAbsolutePath() + "/" + filename;
        return outputFilePath;
    }

    /**
     * Callback from the draft rename dialog. It saves the working copy, renames it to the new name
     * and commits it as a draft; a name already taken opens the dialog again.
     */
    public void renameDraftDoc(String newDraftFileName) {
        Log.v("", ":::Called signdocument new filename:" + newDraftFileName);
        if (!checkDraftFileNameExist(newDraftFileName)) {
            saveDocument();
            Log.v("", ":::renameDraftDoc suc:" + newDraftFileName);
            boolean isFileRenamed = ZenviRelUtil.renameFile(getTempDraftPathWithFile(fileName),
                    getTempDraftPathWithFile(newDraftFileName));
            if (isFileRenamed) {
                new File(getTempDraftPathWithFile(newDraftFileName));
                fileName = newDraftFileName;
                Log.v("", ":::isFileRenamed success:");
                updateFileUploadSyncStatus();
            }
        } else {
            FragmentManager fm = mParentActivity.getFragmentManager();
            RenameDraftDialog draftRenameDialog = new RenameDraftDialog();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(draftRenameDialog, "rename_draft_file");
            ft.commitAllowingStateLoss();
            draftRenameDialog.setFileName(fileName);
            draftRenameDialog.setSignDocumentCallback(this);
        }
    }

    @Override
    public void onClick(View v) {
        Log.d("onClick", "Click" + System.currentTimeMillis());

        switch (v.getId()) {
            case R.id.rotate:
                handleRotation();
                break;
            case R.id.cancel:
                try {
                    // The clear prompt appears only when the current page has annotations.
                    if (mPDFDoc.getPage(mPageNum).getNumAnnots() > 0) {
                        showClearAnnotationAlert();
                    }
                } catch (PDFNetException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.sign_action_signature:
                AnnotEdit.stampType = "Others";
                launchSignatureAction();
                dismissCoachMark2(v);
                break;
            case R.id.sign_action_initials:
                launchInitialsAction();
                dismissCoachMark2(v);
                break;


            case R.id.sign_action_date:
                // Builds today's date with the chosen or configured format and places it like
                // typed text. It then records DATE_FORMAT in the annotation's NM entry and raises
                // the Date count.
                Date now = new Date();
                annotTypeForQuickMenu = "Date";
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                String response = sharedPreferences.getString("settings", "");


                // The color comes from the settings only while no color has been chosen.
                if (textColor == 0) {
                    textColor = ZenviRelConstant.COLORS_VALUE1[getFontColorFromSettings(response)];
                }


                String dateFormatText;
                // -1 reads the format from the settings XML. An empty or missing value falls back
                // to the first display format.
                if (dateFormatIndex == -1) {
                    dateFormatText = XmlUtil.parseConfiguration(response, "date_format", "default_settings");
                } else {
                    dateFormatText = ZenviRelConstant.FORMAT_DISPLAY_TEXTS[dateFormatIndex];

                }
                if (dateFormatText == null || dateFormatText.isEmpty()) {
                    dateFormatText = ZenviRelConstant.FORMAT_DISPLAY_TEXTS[0];
                }

                // Converts the display text into a SimpleDateFormat pattern.
                String format = DateFormat.findSuitablePattern(dateFormatText);
                SimpleDateFormat f = new SimpleDateFormat(format);
                String formattedDate = f.format(now);
                userText = formattedDate;

                insertText(userText, null);

                // Runs after insertText, so mAnnot is the new FreeText.
                appendMetaDataToAnnotation(mAnnot, "DATE_FORMAT", "" + dateFormatIndex);

                if (freeTextTypeCount.containsKey(annotTypeForQuickMenu)) {
                    freeTextTypeCount.put(annotTypeForQuickMenu, freeTextTypeCount.get(annotTypeForQuickMenu) + 1);
                } else {
                    freeTextTypeCount.put(annotTypeForQuickMenu, 1);
                }

                shouldShowFinalizeOption = true;
                originalState = false;
                invalidateOptionsMenu();
                isDraftModified = true;
                dismissCoachMark2(v);


                break;
            case R.id.sign_action_text:
                launchTextAction();

                dismissCoachMark2(v);
                break;
            case R.id.sign_action_freestyle:
                launchFreestyleAction();
                dismissCoachMark2(v);
                break;
            case R.id.sign_action_checkbox:
                launchCheckBoxLayout();
                dismissCoachMark2(v);
                break;
            case R.id.sign_action_image:
                // The picker opens only when read permission is already granted. Otherwise
                // permission is requested with code 100 and the picker does not open here.
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                } else {
                    launchImageAction();
                }
                dismissCoachMark2(v);
                break;
            case R.id.close_checkbox_option:
                hideCheckbox();
                break;
            // Check, bullet and cross use the drawables checkbox3, checkbox2 and checkbox1.
            case R.id.check:
                placeCheckbox("checkbox3");
                break;
            case R.id.bullet:
                placeCheckbox("checkbox2");
                break;
            case R.id.cross:
                placeCheckbox("checkbox1");
                break;
            case R.id.sign_action_launch:
                // Opens the action bar, locks the navigation drawer, enters edit mode and hides a
                // visible thumbnail strip.
                launchActionScrollView();
                mParentActivity.setLockNavigationDrawer(true);
                isEditMode = true;
                if (isThumbnailListVisible) {
                    animateThumbnail();

                }
                invalidateOptionsMenu();

                break;
            default:
                break;
        }

    }

    /**
     * Hides coach mark 2 and records it as shown.
     */
    private void dismissCoachMark2(View v) {
        if (mCoachViewStep2 != null) {
            mCoachViewStep2.setVisibility(View.GONE);

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            preferences.edit().putBoolean("SIGN_DOC_SECOND_TUTORIAL_SHOWN_4_0_0", true).commit();
        }

    }


    /**
     * Keeps the thumbnail strip in step with the viewer. It records the page, centers its
     * thumbnail for pages after 2, and moves the highlight from the previous thumbnail to the
     * current one. The thumbnail for page n is child n - 1.
     */
    @Override
    public void onPageChange(int old_page, int cur_page, int state) {
        mPageNum = cur_page;
        if (cur_page > 2) {
            View v = containerLayout.getChildAt(cur_page - 1);
            if (v != null) {
                // Scrolls by thumbnail center minus view center; a 100 px wide thumbnail at left
                // 500 with center 300 scrolls by 250.
                int center = scrollView.getScrollX() + scrollView.getWidth() / 2;
                int viewLeft = v.getLeft();
                int viewWidth = v.getWidth();
                scrollView.scrollBy((viewWidth / 2) + viewLeft - center, 0);
            }
        }
        if (containerLayout.getChildAt(previousPageNumber) != null) {
            View previousPageView = containerLayout.getChildAt(previousPageNumber);
            previousPageView.findViewById(R.id.thumbnailPage).setBackgroundDrawable(getResources().getDrawable(R.color.white));

            ((RobotoRegular) previousPageView.findViewById(R.id.pageNumber)).setTextColor(getResources().getColor(R.color.app_background_color));

            previousPageView.findViewById(R.id.pageNumber).setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_blue_outline));

            View currentPageView = containerLayout.getChildAt(cur_page - 1);
            currentPageView.findViewById(R.id.thumbnailPage).setBackgroundDrawable(getResources().getDrawable(R.color.document_thumbnail_blue));

            ((RobotoRegular) currentPageView.findViewById(R.id.pageNumber)).setTextColor(getResources().getColor(R.color.white));

            currentPageView.findViewById(R.id.pageNumber).setBackgroundDrawable(getResources().getDrawable(R.drawable.circle_white_outline));

        }
        // Stored as a child index for the next change.
        previousPageNumber = cur_page - 1;


    }

    @Override
    public void onThumbReceived(int pageNum, int[] thumbBuffer, int width, int height) {

    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        // Rounds to the nearest pixel.
        int x = (int) (e.getX() + 0.5);
        int y = (int) (e.getY() + 0.5);

        // Tells AnnotEdit which kind of FreeText the user is editing.
        AnnotEdit.stampType = annotTypeForQuickMenu;
        savedMotionEvent = e;

        if (mToolManager == null || mToolManager.getTool() == null)
            return false;

        if (mToolManager.getTool() instanceof Pan) {
            boolean hasAnnotation = false;
            try {
                mPdfViewCtrl.docLockRead();

                Annot annot = mPdfViewCtrl.getAnnotationAt(x, y);

                // For editable documents with an annotation that is not valid, the toast fades out
                // if it is VISIBLE and fades in otherwise.
                if (fileType != null && !fileType.equals("1") && annot != null && !annot.isValid()) {
                    fadeinFadeoutRotateToast(toastRotateAndClear.getVisibility());
                } else {
                    toastRotateAndClear.setVisibility(View.GONE);
                }
                mAnnot = annot;

                PDFViewCtrl.LinkInfo linkInfo = mPdfViewCtrl.getLinkAt(x, y);

                if ((annot != null && annot.isValid()) || (linkInfo != null)) {
                    hasAnnotation = true;

                    android.util.Log.v("", ":::mPDFDoc.pageCreate():" + annot.getType());
                    // Renders the annotation alone on a temporary page sized to its rectangle.
                    Page tempPage = mPDFDoc.pageCreate();
                    tempPage.annotPushBack(annot);
                    tempPage.setMediaBox(annot.getRect());
                    PDFDraw pdfDraw = new PDFDraw();
                    pdfDraw.getBitmap(tempPage);
                }


            } catch (Exception ex) {

            } finally {
                mPdfViewCtrl.docUnlockRead();
            }

            if (!hasAnnotation) {
                toggleToolbarsVisibility();
                return true;
            }

        }

        return false;

    }

    @Override
    public boolean onMove(MotionEvent e1, MotionEvent e2, float x_dist, float y_dist) {
        return false;
    }

    @Override
    public boolean onUp(MotionEvent e, int prior_event_type) {
        return false;
    }

    @Override
    public boolean onScaleBegin(float x, float y) {
        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        return false;
    }

    /**
     * Only shows the thumbnail strip.
     */
    private void toggleToolbarsVisibility() {
        scrollView.setVisibility(View.VISIBLE);
    }



    /**
     * Index of the configured font color name in colors_array_new, ignoring case. Returns 2 when
     * the name is not found.
     */
    private int getFontColorFromSettings(String response) {
        String colorText = XmlUtil.parseConfiguration(response, "font_color", "default_settings");
        String[] stringArray = getResources().getStringArray(R.array.colors_array_new);
        for (int i = 0; i < stringArray.length; i++) {
            if (stringArray[i].equalsIgnoreCase(colorText)) {
                return i;
            }
        }
        return 2;
    }

    /**
     * Saves to the temp draft path: in place when the document was opened from there, otherwise as
     * a new file there. Errors are only logged.
     */
    private void saveDocument() {
        if (mCurrentFile.getAbsolutePath().equalsIgnoreCase(getTempDraftPathWithFile(fileName))) {
            try {
                mPDFDoc.save(mCurrentFile.getAbsolutePath(), 1L, null);
            } catch (PDFNetException e) {
                e.printStackTrace();
            }
        } else {
            try {
                mPDFDoc.save(getTempDraftPathWithFile(fileName), 1L, null);
            } catch (PDFNetException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Walks every page's annotations from last to first. It notes which signer types appear in
     * stamp NM entries and flattens each annotation into the page. NM checks run in order, so
     * "self" also matches "self_initials", and freestyle counts only when no earlier keyword
     * matched.
     */
    private void flattenDocument(PDFDoc mPDFDoc) {

        try {
            mPDFDoc.initSecurityHandler();

            PageIterator pitr = mPDFDoc.getPageIterator();
            while (pitr.hasNext()) {
                Page page = (Page) pitr.next();
                for (int j = page.getNumAnnots() - 1; j >= 0; j--) {
                    Annot annot = page.getAnnot(j);
                    if (annot != null) {
                        Obj obj = annot.getSDFObj();
                        if (annot.getType() == 12) {// Stamp

                            Log.d("Mixpanel check", "Stamp flattening");

                            Obj nameObj = obj.findObj("NM");
                            if (nameObj != null) {
                                String uniqueId = nameObj.getAsPDFText();
                                if (uniqueId.contains("self")) {
                                    Log.d("Mixpanel check", "found self");
                                    this.HAS_SIGNATURE_TYPE_SELF = true;
                                } else if (uniqueId.contains("signature_1")) {
                                    this.HAS_SIGNATURE_TYPE_SECOND_PERSON = true;
                                } else if (uniqueId.contains("signature_2")) {
                                    Log.d("Mixpanel check", "found other person");
                                    this.HAS_SIGNATURE_TYPE_THIRD_PERSON = true;
                                } else if (uniqueId.contains(FILE_FREESTYLE)) {
                                    this.HAS_FREESTYLE = true;
                                }
                            }
                        }
                    }
                    // Flattening writes the annotation into the page content.
                    annot.flatten(page);

                }
            }
        } catch (PDFNetException e) {
            Log.d("Flatten error", e.getMessage() + "");
            e.printStackTrace();
        }
    }

    /**
     * View references for one thumbnail item.
     */
    public class ViewHolder {
        RobotoRegular pageNo;
        FrameLayout thumbnailLayout;
        ImageView thumbnailBlueSelection;
    }

    /**
     * Adds one thumbnail item per page to the strip, tagged with its one-based page number.
     * Tapping an item jumps the viewer to that page and highlights it. Page 1 starts highlighted.
     */
    public void loadThumbnailView() {

        li = LayoutInflater.from(mParentActivity);

        int count = mPdfViewCtrl.getPageCount();
        for (int i = 0; i < count; i++) {
            convertView = li.inflate(R.layout.thumbnail_layout, null);

            final ViewHolder holder = new ViewHolder();
            holder.pageNo = (RobotoRegular) convertView
                    .findViewById(R.id.pageNumber);
            holder.thumbnailLayout = (FrameLayout) convertView
                    .findViewById(R.id.thumbnailFrame);
            holder.thumbnailBlueSelection = (ImageView) convertView
                    .findViewById(R.id.thumbnailPage);
            holder.pageNo.setText("" + (i + 1));
            holder.thumbnailLayout.setTag(i + 1);
            convertView.setTag(i + 1);
            final ViewHolder finalHolder = holder;
            final int finalI = i + 1;
            holder.thumbnailLayout.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onClick(View v) {
                    mPdfViewCtrl.setCurrentPage(finalI);

                    finalHolder.thumbnailBlueSelection
                            .setBackgroundDrawable(getResources()
                                    .getDrawable(R.color.document_thumbnail_blue));

                    finalHolder.pageNo
                            .setTextColor(getResources().getColor(R.color.white));
                    finalHolder.pageNo.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.circle_white_outline));
                }
            });
            containerLayout.addView(convertView, i);

            if (i == 0) {
                holder.thumbnailBlueSelection
                        .setBackgroundDrawable(getResources()
                                .getDrawable(R.color.document_thumbnail_blue));

                finalHolder.pageNo
                        .setTextColor(getResources().getColor(R.color.white));
                finalHolder.pageNo.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.circle_white_outline));
            }

        }

        View view = containerLayout.getChildAt(previousPageNumber);
        if (previousPageNumber == 0 && view != null) {

        }

    }

    /**
     * Launches the {@link PDFSignatureDialog} for a signature.
     */
    private void launchSignatureAction() {
        PDFSignatureDialog pdfSignatureDialog = new PDFSignatureDialog();
        pdfSignatureDialog.setContext(mParentActivity.getApplicationContext(),
                this);

        // 1 asks for a signature and 2 for initials.
        pdfSignatureDialog.setSignatureOrInitials(1);

        pdfSignatureDialog.show(mParentActivity.getFragmentManager(),
                "signature");

    }

    /**
     * Launches the {@link PDFSignatureDialog} for initials.
     */
    private void launchInitialsAction() {
        PDFSignatureDialog pdfSignatureDialog = new PDFSignatureDialog();
        pdfSignatureDialog.setContext(mParentActivity.getApplicationContext(),
                this);

        pdfSignatureDialog.setSignatureOrInitials(2);

        pdfSignatureDialog.show(mParentActivity.getFragmentManager(),
                "initials");

    }

    /**
     * Counts the text under "Others" before the input opens, then asks for text with request code
     * 1. Tablets get a dialog fragment and phones an activity started by intent action.
     */
    private void launchTextAction() {
        new TextInitials();
        annotTypeForQuickMenu = "Others";
        Intent intent = new Intent("zenvirel.insert.text");


        if (freeTextTypeCount.containsKey(annotTypeForQuickMenu)) {
            Integer count = freeTextTypeCount.get(annotTypeForQuickMenu);
            count++;
            freeTextTypeCount.put(annotTypeForQuickMenu, count);
        } else {
            freeTextTypeCount.put(annotTypeForQuickMenu, 1);
        }

        if(SignDocument.isTablet(SignDocument.context)) {
                androidx.fragment.app.FragmentManager fm = mParentActivity.getSupportFragmentManager();
                TextAnnotationFragment textInitials = new TextAnnotationFragment();
                textInitials.setTargetFragment(this, 1);
                textInitials.show(fm, "");
            } else {
                getActivity().startActivityForResult(intent, 1);
            }

    }

    /**
     * Opens the date editor with bundle. On phones the intent also carries isDate=true. The result
     * comes back through request code 1.
     */
    public void launchDateFormat(Bundle bundle) {


        if (isTablet(getActivityContext())){
            androidx.fragment.app.FragmentManager fm = mParentActivity.getSupportFragmentManager();
            DateAnnotationFragment dateFormatDialog = new DateAnnotationFragment();
            dateFormatDialog.setArguments(bundle);
            dateFormatDialog.setTargetFragment(this, 1);
            dateFormatDialog.show(fm, "");
        }else {
            Intent intent = new Intent("zenvirel.insert.text");
            bundle.putBoolean("isDate", true);
            intent.putExtras(bundle);
            getActivity().startActivityForResult(intent, 1);
        }

    }

    /**
     * Freestyle is only for business and enterprise users. Everyone else sees the upgrade dialog.
     */
    private void launchFreestyleAction() {

        if (CreditsManager.isBusinessUser(mParentActivity)
                || CreditsManager.isEnterpriseUser(mParentActivity)) {

            selectedFreestyle();

        } else {
            ZenviRelUtil.showUpdateDialog(mParentActivity, "feature_freestyle",
                    "Business");
        }

    }

    /**
     * Deletes any old freestyle image, sets type 7 and opens the drawing UI with request code 2,
     * whose result goes to displayFreestyleText.
     */
    private void selectedFreestyle() {

        disposeFreestyleDrawing();

        Log.i("ZenviRelLog", "SignDocument#selectedFreestyle() hit.");

        Signature.signaturePersonType = 7;

        if (mParentActivity.isTablet()) {

            androidx.fragment.app.FragmentManager fm = mParentActivity.getSupportFragmentManager();
            signatureFragment = new Signature();
            signatureFragment.setTargetFragment(this, 2);
            signatureFragment.show(fm, "");

        } else {
            Intent intent = new Intent(mParentActivity,
                    SignatureActivity.class);
            getActivity().startActivityForResult(intent, 2);
        }
    }
    
    /**
     * Allows users to insert a photo from the library onto the document
     */
    private void launchImageAction() {
        
        Intent intent = new Intent(mParentActivity, ImageGridActivity.class);
        getActivity().startActivityForResult(intent, 5050);
    }

    /**
     * flag is the toast's current visibility. 0 (VISIBLE) fades it out over 400 ms and sets GONE
     * at the end; any other value makes it visible and fades it in.
     */
    private void fadeinFadeoutRotateToast(int flag) {

        ObjectAnimator fadein = ObjectAnimator.ofFloat(toastRotateAndClear,
                View.ALPHA, 1);
        ObjectAnimator fadeout = ObjectAnimator.ofFloat(toastRotateAndClear,
                View.ALPHA, 0);
        fadein.setDuration(400);
        fadeout.setDuration(400);

        fadeout.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                toastRotateAndClear.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

        fadein.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                toastRotateAndClear.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        if (flag == 0) {
            fadeout.start();
        } else {
            fadein.start();
        }
    }

    /**
     * Rotates the current page by one quarter turn under the write lock. Only pages without
     * annotations are rotated; others get a toast. For example, rotation 0 becomes 3 and 1 becomes
     * 0.
     */
    private void handleRotation() {
        int current_page_number = mPdfViewCtrl.getCurrentPage();
        if (mPDFDoc != null) {
            mPdfViewCtrl.docLock(true);
            try {
                mPDFDoc.initSecurityHandler();
                Page current_page = mPDFDoc.getPage(current_page_number);
                int num_annot = current_page.getNumAnnots();
                if (num_annot == 0) {
                    int original_rotation = current_page.getRotation();
                    int rotation = 0;

                    // Rotation values 0..3 are quarter turns; step back one quarter turn.
                    switch (original_rotation) {
                    case 0:
                        rotation = 3;
                        break;
                    case 1:
                        rotation = 0;
                        break;
                    case 2:
                        rotation = 1;
                        break;
                    case 3:
                        rotation = 2;
                        break;
                    }
                    current_page.setRotation(rotation);
                    mPdfViewCtrl.updatePageLayout();
                } else {
                    Toast toast = new Toast(mParentActivity);
                    toast.makeText(mParentActivity.getApplicationContext(),
                            R.string.annotated_doc_no_rotation,
                            toast.LENGTH_LONG).show();

                }

            } catch (PDFNetException ex) {
                ex.printStackTrace();
            } finally {
                mPdfViewCtrl.docUnlock();
            }
        }

    }

    /**
     * Sum of annotations over all pages. Returns 0 on error or with no document.
     */
    private int checkAnnotCountInDoc() {
        int numannots = 0;
        try {
            if (mPdfViewCtrl != null) {
                if (mPdfViewCtrl.getDoc() != null) {
                    PageIterator pitr = mPdfViewCtrl.getDoc()
                            .getPageIterator();

                    while (pitr.hasNext()) {
                        Page page1 = (Page) pitr.next();
                        numannots = numannots + page1.getNumAnnots();

                    }
                }
            }
        } catch (Exception e) {
            numannots = 0;
            e.printStackTrace();
        }

        return numannots;
    }

    /**
     * This method removes the annotation from the page.
     */
    private void removeAnnot(Annot annot, PDFViewCtrl pdfViewCtrl, Page page,
            int mPageNum) {
        try {

            page.annotRemove(mAnnot);
            pdfViewCtrl.update(mAnnot, mPageNum);
            mAnnot = null;
        } catch (PDFNetException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * This method appends the unique id with annotation type.
     *
     * @param stamp
     *
     */
    private void assignUniqueIdToStampAnnotations(Annot stamp) {
        try {
            Obj obj = stamp.getSDFObj();
            if (signatureType != null) {

                obj.putString("NM", signatureType + ":"
                        + String.valueOf(signatureTypeCount.get(signatureType)));
                Log.d("unique id",
                        "   " + obj.findObj("NM").getAsPDFText());

            }

        } catch (Exception ex) {

        }
    }

    /**
     * FreeText version, counted in freeTextTypeCount; for example "Others:3".
     */
    private void assignUniqueIdToStampAnnotations(FreeText freeText, String annotType) {
        try {
            Obj obj = freeText.getSDFObj();
            if (annotType != null) {



                obj.putString("NM", annotType + ":"
                        + String.valueOf(freeTextTypeCount.get(annotType)));
                Log.d("unique id",
                        "   " + obj.findObj("NM").getAsPDFText());

            }

        } catch (Exception ex) {

        }
    }

    /**
     * This method saves the value for the corresponding key for the annotation
     *
     * @param Annot
     */

    private void appendMetaDataToAnnotation(Annot Annot, String selectedKey,
            String value) {
        // Keeps extra key:value pairs after the NM id, separated by commas. For an existing key,
        // the old value text is replaced with String.replace across the NM text. For a new key,
        // ",key:value" is appended. "Date:1" plus DATE_FORMAT 2 gives "Date:1,DATE_FORMAT:2".
        if (selectedKey != null && value != null) {
            try {

                String updatedNMText;

                Obj obj = Annot.getSDFObj();

                String valueIfExists = fetchMetaDataFromAnnotationWithKey(
                        Annot, selectedKey);

                if (valueIfExists != null) // If annot contains the key. We
                                           // overwrite it.
                {
                    if (obj != null) {

                        String currentNMText = obj.findObj("NM").getAsPDFText();
                        Log.d("currentNMText",
                                "   " + currentNMText);

                        updatedNMText = currentNMText.replace(valueIfExists,
                                value);

                        obj.putString("NM", updatedNMText);

                    }
                } else {
                    if (obj != null) {

                        String currentNMText = obj.findObj("NM").getAsPDFText();
                        Log.d("currentNMText",
                                "   " + currentNMText);

                        updatedNMText = currentNMText + "," + selectedKey + ":"
                                + value;

                        obj.putString("NM", updatedNMText);

                        Log.d("updatedNMText",
                                "   " + obj.findObj("NM").getAsPDFText());

                    }

                }

            } catch (Exception ex) {

            }
        }
    }

    /**
     * Reads the value stored for the key in the annotation's NM entry, which
     * holds comma-separated key:value pairs.
     */
    private String fetchMetaDataFromAnnotationWithKey(Annot annot,
            String selectedKey) {

        String requiredValue = null;

        if (selectedKey == null) {
            return null;
        }

        try {
            Obj obj = annot.getSDFObj();
            if (obj != null) {
                String currentNMText = obj.findObj("NM").getAsPDFText();
                Log.d("currentNMText", "   " + currentNMText);

                // For "Date:1,DATE_FORMAT:2" and key DATE_FORMAT, the pairs are "Date:1" and
                // "DATE_FORMAT:2", which gives "2". A later duplicate key wins. A missing key or
                // missing NM gives null.
                StringTokenizer pairTokenizer = new StringTokenizer(
                        currentNMText, ",");
                while (pairTokenizer.hasMoreTokens()) {
                    String pair = pairTokenizer.nextToken();

                    StringTokenizer keyValTokenizer = new StringTokenizer(pair,
                            ":");
                    while (keyValTokenizer.hasMoreTokens()) {
                        String key = keyValTokenizer.nextToken();
                        if (key.equals(selectedKey)) {
                            requiredValue = keyValTokenizer.nextToken();
                        }
                    }

                }

            }

        } catch (Exception ex) {

        }
        return requiredValue;
    }

    /**
     * This function finds the dimensions of the current stamp, if it was
     * already set, for this particular signature type.
     *
     * @param signatureType
     * @return the height and width of the annotation.
     *
     */

    private Float[] calculateDimensionsForNewStamp(String signatureType) {
        if (dimensionsCaptured.containsKey(signatureType)) {
            return dimensionsCaptured.get(signatureType);
        }

        // {0, 0} makes initImage use its default stamp size.
        return new Float[] { (float) 0.0, (float) 0.0 };

    }

    /**
     * Writes the download stream to <files>/<user>/<type dir>/fileName and closes both streams.
     * Names whose canonical path leaves the type directory, such as "../x.pdf", are refused.
     * Returns false for a null user or any error.
     */
    private boolean saveFileWithUnzipped(Context context, String userID,
            String docType, InputStream fis, String fileName) {

        boolean ret = false;
        FileOutputStream fos = null;

        if (userID == null) {

            try {
                if (fos != null)
                    fos.close();
                if (fis != null)
                    fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }

        try {

            File userDir = new File(context.getFilesDir(), userID);
            Boolean isDirSuccess = userDir.exists();
            if (!isDirSuccess)
                isDirSuccess = userDir.mkdirs();

            if (isDirSuccess) {

                String type = "";
                if (docType.equals("0")) {
                    type = "Original_documents";
                } else if (docType.equals("1")) {
                    type = "Signed_documents";
                } else if (docType.equals("2")) {
                    type = "Draft_documents";
                }

                File userDocDir = new File(userDir, type);
                isDirSuccess = userDocDir.exists();
                if (!isDirSuccess)
                    isDirSuccess = userDocDir.mkdir();

                if (isDirSuccess) {

                    String outputFilePath = userDocDir.getAbsolutePath() + "/"
                            + fileName;
                    // The trailing separator stops a sibling folder whose name merely starts the
                    // same way from passing the check.
                    String docDirPath = userDocDir.getCanonicalPath()
                            + File.separator;
                    if (!new File(outputFilePath).getCanonicalPath()
                            .startsWith(docDirPath)) {
                        return false;
                    }
                    Log.v("",
                            "::::downloadedFile outputFilePath : "
                                    + outputFilePath);

                    fos = new FileOutputStream(outputFilePath);
                    byte[] buffer = new byte[1024];
                    int count = 0, totalBytes = 0;

                    while ((count = fis.read(buffer)) > 0) {
                        totalBytes = totalBytes + count;
                        // For a 1 MB file with 512 KB read and totalProgress at 50, progress is 50
                        // + 25 = 75.
                        progress = totalProgress + (((totalBytes * 50L) / fileSize));
                        fos.write(buffer, 0, count);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setProgress((int) progress);
                            }
                        });
                    }
                    ret = true;
                }

            }

        } catch (SocketException se) {
            se.printStackTrace();
            return false;
        }

        catch (FileNotFoundException fne) {
            fne.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

	/**
	 * Gzips inputFileName into outputFileName and returns the output file, or null on failure.
	 * Progress rises by up to 50 points above totalProgress as bytes are read.
	 */
	public File getGZippedFile(String inputFileName, String outputFileName) {
		int BUFFER = 1024;
		File zippedFile = null;
		FileOutputStream dest = null;
		GZIPOutputStream out = null;
		FileInputStream fi = null;
		BufferedInputStream origin = null;
		try {
			dest = new FileOutputStream(outputFileName);
			out = new GZIPOutputStream(
					new BufferedOutputStream(dest));
			byte data[] = new byte[BUFFER];

			fi = new FileInputStream(inputFileName);
			long fileSize = fi.getChannel().size();
			origin = new BufferedInputStream(fi, BUFFER);
			int count;
			int total = 0;
			// For example, 300 of 600 bytes adds 25 points.
			while ((count = origin.read(data, 0, BUFFER)) > 0) {
				total += count;
				// compression fills up to half of the progress bar
				progress = (totalProgress + (total * 50 / fileSize));
				out.write(data, 0, count);
				handler.post(new Runnable() {

					@Override
					public void run() {
						progressBar.setProgress((int) progress);
					}
				});
			}

			// Closing here writes the gzip trailer before the file is returned. The closes in
			// finally run again on the same streams.
			origin.close();
			out.close();
			zippedFile = new File(outputFileName); 
			return zippedFile;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(origin);
			closeQuietly(fi);
			closeQuietly(out);
			closeQuietly(dest);
		}
		return zippedFile;
	}

	/**
	 * Closes if not null and only logs an IOException.
	 */
	private static void closeQuietly(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Large or xlarge screen layout; 4 is the xlarge size value.
	 */
	public static boolean isTablet(Context context) {
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

	/**
	 * Uploads the flattened working copy as a signed document in the background. On success it
	 * copies the file into Signed_documents, removes the draft file and its row, logs the signing,
	 * inserts the signed row and reopens the document as signed. Upload progress comes from the
	 * multipart listener.
	 */
	private class MergeDocument extends AsyncTask<String, Integer, Void> {
		int responseCode = 0;
		boolean isSignedFileUpload = false;
		boolean isDraftSuccessful = false;
		boolean isDraftDeleted = false;

		String fileCreatedTime = "";

		private ProgressDialog progressDialog = null;
		private boolean isMergingDone = false;

		private boolean isDraftFile = false;

		MergeDocument(boolean isSignedFileUpload) {
			this.isSignedFileUpload = isSignedFileUpload;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			handler.post(new Runnable() {

				@Override
				public void run() {

					progressPage.setVisibility(View.VISIBLE);

					if (mToolbar != null) {
						mToolbar.setVisibility(View.GONE);
					}
					progressBar.setProgress(0);
					progressPageFileName.setText(fileName);
					progressMessage.setText(getString(R.string.doc_merge_progress));

				}
			});
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			progressBar.setProgress(values[0]);
		}

		/**
		 * Uses the temp draft if it exists, otherwise the saved draft. Builds a multipart request
		 * with name, size, gzipped file, source type and ids, and posts it to /files/signed/. A
		 * 201 reply updates fileId, fileName and the created time from its JSON. A 200 reply
		 * carries an error code: draft_deleted is handled by onPostExecute and any other code is
		 * shown in an alert.
		 */
		private boolean handleSignedFileUpload() {
			boolean isUploadSuccessful = false;

			File fileToUpload;
			File tempFile = new File(getTempDraftPathWithFile(fileName));
			if (tempFile.exists()) {
				fileToUpload = tempFile;
				if (fileType.equals("2")) {
					isDraftFile = true;
				} else {
					isDraftFile = false;
				}
			} else {
				String path = getDraftPath();
				fileToUpload = new File(path, fileName);
				if (fileType.equals("2")) {
					isDraftFile = true;
				} else {
					isDraftFile = false;
				}

			}

			WebserviceManager webserviceManager = WebserviceManager
					.getWebserviceManager();
			FileUpload fileUpload = new FileUpload();
			fileUpload.setUserAccount(ZenviRelUtil
					.getEncodedParam(currentUser));
			fileUpload.setUserPassword(ZenviRelUtil
					.getEncodedParam(userPassword));
			fileUpload.setUserId(userId);
			fileUpload.setFileType(fileType);
			fileUpload.setUserFileName(fileName);
			fileUpload.setfileId(fileId);
			// A draft of a non-pro user with no server id of its own is sent with id -1 and its
			// source file as parent.
			if (((fileId == null) || fileId.equals(""))
					&& (fileType.equals("2"))
					&& !CreditsManager.isProUser(context)) {
				fileUpload.setParentFileId(checkFileNameExistAndGetFileId(
						fileName, "2"));
				fileUpload.setfileId("-1");
			}
			fileUpload.setUserFileExtension(ZenviRelUtil
					.getFileExtension(fileName));
			fileSize = fileToUpload.length();
			fileUpload.setFileSize(fileToUpload.length() + "");
			if (fileType.equals("2")) {
				Log.v("", ":::fileType = draft file:" + fileId);
				fileUpload.setIsDraft("1");

			}
			Log.v("", ":::fileToUpload size:" + fileToUpload.length());
			File gZippedFile = FileUtils.getGZippedFile(
					fileToUpload.getAbsolutePath(),
					fileToUpload.getAbsolutePath() + ".gz");

			if (gZippedFile != null) {
				fileUpload.setGZippedFile(true);
				fileUpload.setUserFile(gZippedFile);
			} else {
				fileUpload.setGZippedFile(false);
				fileUpload.setUserFile(fileToUpload);
			}

			// Local text sent as source_file_type: "0" becomes "original", "1" "signed" and "2"
			// "draft".
			String fileType = fileUpload.getFileType();
			switch (Integer.parseInt(fileType)) {

			case 0:
				fileType = "original";
				break;
			case 1:
				fileType = "signed";
				break;
			case 2:
				fileType = "draft";
				break;
			}

			CustomMultiPartEntity multipartEntity = new CustomMultiPartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);

			try {
				multipartEntity.addPart("name", new StringBody(fileUpload.getUserFileName(),Charset.forName("UTF-8")));
				multipartEntity.addPart("size",
						new StringBody(fileUpload.getFileSize()));
				multipartEntity.addPart("file", new FileBody(fileUpload
						.getUserFile()));
				final long fileSize = Long.parseLong(fileUpload.getFileSize());
				multipartEntity.addPart("source_file_type", new StringBody(
						fileType));
				final String fileId = fileUpload.getfileId();
				if (fileId == null || fileId.isEmpty())
					multipartEntity.addPart("source_file_id", new StringBody(
							"-1"));
				else
					multipartEntity.addPart("source_file_id", new StringBody(
							fileId));
				multipartEntity
						.setUploadProgressListener(new CustomMultiPartEntity.UploadProgressListener() {

							@Override
							public void transferred(long num) {
								// Percent of the file size; 250,000 of 1,000,000 bytes gives 25.
								long dataUploaded = (num * 100) / fileSize;
								publishProgress((int) dataUploaded);
							}
						});
				if (fileType.equals("draft")
						&& (fileUpload.getParentFileId() != null))
					multipartEntity.addPart("parent_file_id", new StringBody(
							fileUpload.getParentFileId()));
				multipartEntity.addPart("platform", new StringBody("android"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			Header header = ZenviRelUtil.getHeader(context);

			String getFilesUrl = ZenviRelConstant.V4_BASE_URL + "/files/signed/";
            Log.d("upload Url", getFilesUrl);

			HttpResponse response = ClientHttpRequest
					.getPostResponseForFiles(context, getFilesUrl, multipartEntity,
							header);

			Log.v("", ":::fileToUpload zipped size:" + fileUpload.getUserFile().length());
			Log.i("ZenviRelLog", "Upload File Flow - Step 2");
			try {

				Log.i("ZenviRelLog", "Upload File Flow - Step 3");
				if (response != null) {
					responseCode = response.getStatusLine().getStatusCode();
					String responseData = webserviceManager
							.getResponseData(response);

					if (responseCode == 201) {

						try {
							JSONObject jsonResponseData = new JSONObject(
									responseData);
							// fileName takes the server's name, which the copy and the new row
							// below use.
							fileId = jsonResponseData.get("id").toString();
							fileName = jsonResponseData.get("name").toString();
							fileCreatedTime = ZenviRelUtil
									.getLocalTime(jsonResponseData.get(
											"created_time").toString());
							ZenviRelUtil
									.getLocalTime(jsonResponseData.get(
											"last_modified_time").toString());

						} catch (JSONException e) {
							e.printStackTrace();
						}
						UserDocuments.isSynchExecute = true;
						Log.v("", ":::handle singed file upload: " + fileName);
						isUploadSuccessful = true;
					} else if (responseCode == 200) {

						JSONObject jsonResponseData = new JSONObject(
								responseData);
						String errorCode = jsonResponseData.get("error_code")
								.toString();
						final String message = jsonResponseData.get("message")
								.toString();
						if (errorCode.equals("draft_deleted")) {
							isDraftDeleted = true;
							return false;
						} else {
							mParentActivity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									AlertDialog.Builder builder = new AlertDialog.Builder(
											context);
									builder.setMessage(message);
									builder.setPositiveButton(R.string.ok,
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.cancel();
												}
											});

									builder.show();

								}
							});

						}

					}
				}
				Log.i("ZenviRelLog", "Upload FileInfo Flow - Step 4");
			} catch (Exception e) {
				Log.i("ZenviRelLog", "error occurred while uploading the file:");
				Log.i("ZenviRelLog", "Upload FileInfo Flow - Step 5");
				e.printStackTrace();
			}

			Log.i("ZenviRelLog", "android client got response from server"
					+ " after file uploaded, response :" + response);

			// After success the file is copied into Signed_documents, and the draft file and its
			// row are removed.
			if (isUploadSuccessful == true) {

				try {
					String fileDestPath = getAbsolutePathOfFile("1");
					File file = new File(fileDestPath);
					if (!file.exists())
						file.mkdirs();
					FileUtils.copyFile(fileToUpload, new File(fileDestPath,
							fileName));
					FileUtils.deleteDraftDocument(context, fileToUpload);
					if (isDraftFile) {
						removeFileFromDraftDb(fileUpload);
					}

					Map<String, Object> properties = new HashMap<String, Object>();
					properties.put("device_type", "Android");
					properties.put("page_cnt", mPageCount);
					String secondFactorAuth = "none";
					if (usedSecondFactorAuthPasscode) {
						secondFactorAuth = "passcode";
					} else if (usedSecondFactorAuthImprint) {
						secondFactorAuth = "touch id";
					}
					properties.put("2nd_factor_auth", secondFactorAuth);
					List<String> signerTypes = new ArrayList<String>();
					if (HAS_SIGNATURE_TYPE_SELF) {
						signerTypes.add("self");
					}
					if (HAS_SIGNATURE_TYPE_SECOND_PERSON
							|| HAS_SIGNATURE_TYPE_THIRD_PERSON) {
						signerTypes.add("other_person");
					}
					if (HAS_FREESTYLE) {
						signerTypes.add("freestyle");
					}
					// signing_party_cnt counts own, second and third signers but not freestyle;
					// own and signature_1 stamps give 2.
					if (HAS_SIGNATURE_TYPE_SELF) {
						numberOfSigningParties++;
					}

					if (HAS_SIGNATURE_TYPE_SECOND_PERSON) {
						numberOfSigningParties++;
					}
					if (HAS_SIGNATURE_TYPE_THIRD_PERSON) {
						numberOfSigningParties++;
					}

					properties.put("signature_type", signerTypes);
					properties.put("signing_party_cnt", numberOfSigningParties);
					MixpanelEventLog.logEvent(mParentActivity,
							"SIGNATURE_SUCCESS", properties);
					FlurryEventLog
							.logFlurryEvent("SIGNATURE_SUCCESS");

				} catch (IOException e) {
					e.printStackTrace();
				}

			} else {
				FlurryEventLog.logFlurryEvent("SIGNATURE_FAILURE");
				MixpanelEventLog.logEvent(mParentActivity,
						"SIGNATURE_ERROR", null);
			}

			return isUploadSuccessful;
		}

		/**
		 * Deletes the draft row that matches owner and uploaded name.
		 */
		private void removeFileFromDraftDb(FileUpload fileUpload) {
			ContentResolver resolver = mParentActivity.getContentResolver();
			int fileDelete = resolver
					.delete(ZenviRelConstant.ZENVIREL_DOCUMENT_URI,
							"doc_owner=? and doc_file_name=? and doc_type=?",
							new String[] { currentUser,
									fileUpload.getUserFileName(),
									"2" });
			Log.v("", "::: fileDelete from db:" + fileDelete
					+ fileUpload.getUserFileName() + currentUser);
		}

        @Override
        protected Void doInBackground(String... params) {
            if (handleSignedFileUpload()) {
                    isMergingDone = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            CreditsManager.startCreditUpdate(mParentActivity.getApplicationContext());
            boolean isPostMergeProcessSuccessful = false;
            handler.post(new Runnable() {
                @Override
                public void run () {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (progressPage != null) {
                        progressPage.setVisibility(View.GONE);
                        if (mToolbar != null) {
                            mToolbar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(0);
                        progress = 0;
                        totalProgress = 0;
                    }
                }
            });

            Log.i("ZenviRelLog", "Merging Step 19 ");

            if (isSignedFileUpload) {
                if (responseCode == 201 || isDraftDeleted) {
                    if (isDraftDeleted) {
                        ZenviRelUtil.showFinishErrorMessage(context, getString(R.string.draft_deleted_message));
                        return;
                    }
                    Bundle args = new Bundle();
                    if (isMergingDone) {
                        Log.i("ZenviRelLog", "Merging Step 20 ");
                        isPostMergeProcessSuccessful = postMergeProcess();
                        args.putString("doc_file_id", fileId);
                        args.putString("FileOpen", fileName);
                        args.putString("doc_type", "1");
                        args.putBoolean("FileUploaded", true);
                        args.putBoolean("DocMergeRedirect", true);
                        args.putString("FileModifiedTime", fileCreatedTime);
                    }

                    if (isPostMergeProcessSuccessful) {
                        Log.i("ZenviRelLog", "Merging Step 21 ");
                        mParentActivity.launchSignDocView(fileName, fileId, fileCreatedTime, "1", true, false, true, "");
                    } else {
                        Log.i("ZenviRelLog", "Merging Step 22 ");
                        ZenviRelUtil.showFinishErrorMessage(context, getString(R.string.merging_error_message));
                        deleteTemporaryFiles();
                    }

                }
            } else if (isDraftSuccessful) {
                exitFragmentGracefully(false, null, 1);
                Toast.makeText(mParentActivity.getApplicationContext(), getString(R.string.message_success_draft_saved), Toast.LENGTH_LONG).show();
                Log.v("", ":::isDraftSuccessful ");
            } else {
                Toast.makeText(mParentActivity.getApplicationContext(), getString(R.string.message_draft_failed), Toast.LENGTH_LONG).show();
            }

            if (responseCode == 401) {
                ZenviRelUtil.showLogoutErrorMessage(mParentActivity, getResources().getString(R.string.auth_failure));
            } else if (responseCode >= 500) {
                ZenviRelUtil.showErrorMessage(mParentActivity, getResources().getString(R.string.internal_server_error));
            }
        }

        /**
         * 1. Delete private signature files
         * 2. Delete all temp files.
         * 3. Takes entry of merged file to Sqlite Database.
         */
        private boolean postMergeProcess() {
            // If a signed row already exists, only the signer images are removed. Otherwise a row
            // is inserted with the size in MB from integer KB division: 1,572,864 bytes is 1536
            // KB, stored as "1.50". MergingDone and MergingDoneFile are then written to
            // preferences.
            boolean isPostMergeProcessSuccessful = false;
            //Insert new merged doc details to Document manager db.
            String tempSignFileName = ZenviRelUtil.removeFileExtension(fileName);
            Cursor cursor = null;
            try {
                Log.i("ZenviRelLog", "Merging Step 20-1 ");
                cursor = mParentActivity.getContentResolver().query(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, null,
                        "doc_owner=? and doc_type=? and doc_file_name=?",
                        new String[]{currentUser, "1", fileName}, null);
                int count = cursor.getCount();
                ZenviRelUtil.closeCursor(cursor);
                Log.i("ZenviRelLog", "Merging Step 20-2 ");
                if (count > 0) {
                    Log.i("ZenviRelLog", "Merging Step 20-3 ");
                    FileUtils.deletePrivateFile(context, "signature_1" + tempSignFileName + ".jpg");
                    FileUtils.deletePrivateFile(context, "signature_2" + tempSignFileName + ".jpg");
                    FileUtils.deletePrivateFile(context, "signature_1" + tempSignFileName + ".png");
                    FileUtils.deletePrivateFile(context, "signature_2" + tempSignFileName + ".png");
                    FileUtils.deletePrivateFile(context, "first_initials" + tempSignFileName + ".png");
                    FileUtils.deletePrivateFile(context, "second_initials" + tempSignFileName + ".png");
                } else {
                    Log.i("ZenviRelLog", "Merging Step 20-4 ");
                    int docPages = 0;
                    try {
                        docPages = mPDFDoc.getPageCount();
                    } catch (PDFNetException e) {
                        e.printStackTrace();
                    }
                    getString(R.string.page);
                    ContentValues values = new ContentValues();
                    values.put("doc_file_name", fileName);
                    values.put("doc_file_id", fileId);
                    values.put("doc_upload_status", 1);
                    values.put("doc_page_count", docPages);
                    String fileSizeInMB = String.format("%.2f", (float) (fileSize / 1024) / (1024));
                    // Very small files are stored as 0.01 MB rather than 0.00
                    if (fileSizeInMB.equals("0.00")) {
                        fileSizeInMB = "0.01";
                    }
                    values.put("doc_file_size", fileSizeInMB);
                    values.put("doc_owner", currentUser);
                    values.put("file_created_time", fileCreatedTime);
                    values.put("doc_type", "1");
                    mParentActivity.getContentResolver().insert(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, values);
                    Log.v("", "::::signdocument post merge insert:fileName: " + fileName);
                    Log.i("ZenviRelLog", "Merging Step 20-5 ");
                }
            } finally {
                ZenviRelUtil.closeCursor(cursor);
            }
            Log.i("ZenviRelLog", "Merging Step 20-6 ");
            SharedPreferences docMergePref = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = docMergePref.edit();
            editor.putBoolean("MergingDone", true);
            editor.putString("MergingDoneFile", fileName);
            editor.commit();
            deleteTemporaryFiles();
            isPostMergeProcessSuccessful = true;
            Log.i("ZenviRelLog", "Merging Step 20-7 ");
            return isPostMergeProcessSuccessful;
        }

        /**
         * remove all temporary files
         */
        private void deleteTemporaryFiles() {
            String tempSignFileName = ZenviRelUtil.removeFileExtension(fileName);
            String[] files = mParentActivity.fileList();
            for (String file : files) {
                String ext = ZenviRelUtil.getFileExtension(file);
                if (ext.equalsIgnoreCase("xml")) {
                    FileUtils.deletePrivateFile(context, file);
                }
            }
            FileUtils.deletePrivateFile(context, "signature_1" + tempSignFileName + ".jpg");
            FileUtils.deletePrivateFile(context, "signature_2" + tempSignFileName + ".jpg");
            FileUtils.deletePrivateFile(context, "signature_1" + tempSignFileName + ".png");
            FileUtils.deletePrivateFile(context, "signature_2" + tempSignFileName + ".png");
            FileUtils.deletePrivateFile(context, "first_initials" + tempSignFileName + ".png");
            FileUtils.deletePrivateFile(context, "second_initials" + tempSignFileName + ".png");

        }

	}

	/**
	 * Shows coach mark 1 and marks it as shown. The empty click listener takes taps so they do not
	 * reach the views underneath.
	 */
	private void showTutorialSignLayout() {
		if (mCoachViewStep1 != null) {
			mCoachViewStep1.setVisibility(View.VISIBLE);
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(mParentActivity);
			preferences.edit().putBoolean("SIGN_DOC_FIRST_TUTORIAL_SHOWN_4_0_0", true)
					.apply();
			if (mCoachViewStep1 != null) {
				mCoachViewStep1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

					}
				});
			}
		}
	}

	/**
	 * Shows coach mark 2 and sets its container's left margin. After the next layout, the scroll
	 * message shows only when the action bar's content is wider than the screen. Got it hides the
	 * mark and records it as shown.
	 */
	private void showTutorialActionsLayout() {
		if (mCoachViewStep2 != null) {
			mCoachViewStep2.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout
					.getLayoutParams();
			layoutParams.leftMargin = (int) getResources()
					.getDimension(
							R.dimen.coachmark_container_add_left_margin);
			linearLayout.setLayoutParams(layoutParams);
			final LinearLayout scrollMessageContainer = (LinearLayout)mCoachViewStep2.findViewById(R.id.tut_container_scroll_msg);
			if (scrollView != null)
			{
				ViewTreeObserver vto = scrollView.getViewTreeObserver(); 
				vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
					@Override 
					public void onGlobalLayout() { 
						scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
						int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
						if (actionScrollView != null)
						{
							int scrollerWidth = actionScrollView.getChildAt(0).getMeasuredWidth();
							if (scrollerWidth > width)
							{
								android.util.Log.d("SCROLLABLE", "True");
								if (scrollMessageContainer != null)
									scrollMessageContainer.setVisibility(View.VISIBLE);
									}
							else
							{
								android.util.Log.d("SCROLLABLE", "False");
								if (scrollMessageContainer != null)
									scrollMessageContainer.setVisibility(View.INVISIBLE);
							}
						}
					} 
				});

		}
			mCoachViewStep2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

				}
			});
			RobotoRegular bGotIt = (RobotoRegular) mCoachViewStep2
					.findViewById(R.id.tut_got_it_2);
			if (bGotIt != null) {
				bGotIt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mCoachViewStep2 != null) {
							mCoachViewStep2.setVisibility(View.GONE);
							SharedPreferences preferences = PreferenceManager
									.getDefaultSharedPreferences(getActivity());
							preferences.edit()
									.putBoolean("SIGN_DOC_SECOND_TUTORIAL_SHOWN_4_0_0", true)
									.commit();
						}
					}
				});
			}
		}
	}

	/**
	 * Applies the dimension resource as the left margin of the coach mark container.
	 */
	public void setLayoutMarginForCoachMarks() {

		if (linearLayout != null) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout
					.getLayoutParams();
			layoutParams.leftMargin = (int) getResources()
					.getDimension(
							R.dimen.coachmark_container_add_left_margin);
			linearLayout.setLayoutParams(layoutParams);
		}

	}

	/**
	 * Both orientation branches compute the same point: half the screen size minus 40. A 1080×1920
	 * screen gives (500, 920).
	 */
	public void resetScreenSize() {
		Display display = mParentActivity.getWindowManager()
				.getDefaultDisplay();
		int screenWidth = 0, screenHeight = 0;
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;
		screenHeight = size.y;
		if (getActivity().getResources().getConfiguration().orientation == 2) {
			screenCenterX = screenWidth / 2 - 40;
			screenCenterY = screenHeight / 2 - 40;

		} else {
			screenCenterX = screenWidth / 2 - 40;
			screenCenterY = screenHeight / 2 - 40;

		}
	}

	/**
	 * Returns the stored long for key, or 0 when it is missing.
	 */
	private long getFromPrefAsLong(String key) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		return settings.getLong(key, 0);
	}

	/**
	 * A nonzero KEY_ACCESS_CODE_DATE means a passcode is set, and the user must pass PasswordLock
	 * (request code 106) before finishSigning. For non-pro users any stored passcode and date are
	 * wiped first, so they go straight to finishSigning.
	 */
	public void checkIfPasswordExistsAndFinish() {
		long dateSaved = getFromPrefAsLong("KEY_ACCESS_CODE_DATE");
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		// a saved passcode is only honoured for pro users
		if (!CreditsManager.isProUser(context)) {
			if (dateSaved != 0) {
				settings.edit()
						.putLong("KEY_ACCESS_CODE_DATE", 0).commit();
				dateSaved = 0;
				settings.edit()
						.putString("PASSCODE_KEY", "").commit();
			}
		}
		if (dateSaved == 0) {
			usedSecondFactorAuthImprint = false;
			usedSecondFactorAuthPasscode = false;
			finishSigning();
		} else {
			Intent intent = new Intent(mParentActivity, PasswordLock.class);
			getActivity().startActivityForResult(intent,
					106);
		}
	}


    /**
     * Background import or download for the opened file. A file not yet uploaded is validated and
     * uploaded; for non-PDF files the converted PDF is then downloaded. A file already uploaded is
     * downloaded only when no local copy exists. onPostExecute reports errors in a fixed order and
     * loads the document when it is ready.
     */
    public class SyncDocument extends AsyncTask<String, String, Void> {
        boolean isErrorOnFileStatus = false;
        boolean isErrorOnFileUpload = false;
        boolean isErrorOnFileDownload = false;
        boolean displayFileOnPDFViewer = false;
        int responseCode = 0;
        boolean isInternetFailed = false;
        boolean isTest = true;
        boolean isFileUploadDownloadSuccessful = false;
        HttpResponse response = null;
        private ProgressDialog progressDialog = null;
        private boolean isFileUploadSuccessful = false;
        private boolean isFileConversionFailed = false;
        private String fileImportStatus = null;
		private boolean mFlagImportError = false;
        private String mMixpanelFailureReason;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setEmptyStateVisible(false);
            if (mToolbar != null) {
                mToolbar.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onProgressUpdate (String...updateMsg) {
            super.onProgressUpdate(updateMsg);
            progressMessage.setText(updateMsg[0]);
        }

        @Override
        protected Void doInBackground(String... params) {
            if (fileName == null) {
                isErrorOnFileUpload = true;
            } else {
                Log.v("", ":::sign2 isFileUploaded:" + isFileUploaded);
                totalProgress = 0;
                if (!isFileUploaded) {
                    mParentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.VISIBLE);
                            progressPage.setVisibility(View.VISIBLE);
                            Object objectMessage;
                            objectMessage = isFileUploaded ? getString(R.string.doc_downloading) : getString(R.string.doc_import_uploading);
                            progressMessage.setText((String) objectMessage);
                            progressBar.setProgress(0);
                            if (fileName != null) {
                                progressPageFileName.setText(fileName);
                            }
                        }
                    });
                    // Only a status of file_import_allow, with a connection, leads to the upload.
                    validateFileImportStatus();
                    if (fileImportStatus != null) {
                        if (fileImportStatus.equals("file_import_allow")) {
                            if (ZenviRelUtil.isConnectingToInternet(mParentActivity)) {
                                    handleFileUploadDownload();
                            } else {
                                isInternetFailed = true;
                            }
                        } else {
                            isErrorOnFileStatus = true;
                        }
                    }
                } else {
                    String absolutePath = getAbsolutePathOfFile(fileType);
                    Log.v("", ":::Signdocument:: absolutePath:" + absolutePath);
                    if (fileName != null) {
                        File file = new File(absolutePath, fileName);
                        //Check if file exist or not
                        if (!FileUtils.isFileExist(file)) {
                            Log.v("", ":::Signdocument:: !ZenviRelUtil.isFileExist:" + file.getAbsolutePath());
                            if (ZenviRelUtil.isConnectingToInternet(mParentActivity)) {
                                mParentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.VISIBLE);
                                        progressPage.setVisibility(View.VISIBLE);
                                        Object objectMessage;
                                        objectMessage = isFileUploaded ? getString(R.string.doc_downloading) : getString(R.string.doc_import_uploading);
                                        progressMessage.setText((String) objectMessage);
                                        progressBar.setProgress(0);
                                        if (fileName != null) {
                                            progressPageFileName.setText(fileName);
                                        }
                                    }
                                });
                                handleFileDownload();
                            } else {
                                isInternetFailed = true;
                            }
                        } else {
                            Log.v("", ":::Signdocument:: ZenviRelUtil.isFileExist:" + file.getAbsolutePath());
                            mParentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    progressPage.setVisibility(View.GONE);
                                }
                            });
                            // Present locally: onPostExecute loads it without any network call.
                            displayFileOnPDFViewer = true;
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Runs checks in order. The non-pro limit refuses an import when more than 49 originals
         * exist, but only when fileImportStatus already reads file_import_allow. Then the
         * extension must be supported, and no original with a similar name may exist. Each failure
         * sets isErrorOnFileStatus and the code that onPostExecute reads.
         */
        private void validateFileImportStatus() {
            // Check if the user has exceeded the limit of files imported.
            if (!CreditsManager.isProUser(mParentActivity))
                if (fileImportStatus != null && fileImportStatus.equals("file_import_allow")) {
                    int originalFileNumber = getLocalFileCount();
                    if (originalFileNumber > 49) {
                        isErrorOnFileStatus = true;
                        fileImportStatusFromServer = "file_limit_max";
                        fileImportStatus = "file_limit_max";
                        return;
                    } else {
                        fileImportStatus = "file_import_allow";
                        Log.d("orginalFileNumber ", "" + originalFileNumber);
                    }
                }
            boolean isSupported = false;
            String file_extension = ZenviRelUtil.getFileExtension(fileName);   // fileName with extension
            for (String supported_extensions : ZenviRelConstant.SUPPORTED_FILE_EXTENSIONS) {
                if (file_extension.equalsIgnoreCase(supported_extensions)) {
                    fileImportStatus = "file_import_allow";
                    isSupported = true;
                    break;
                }
            }
            // Setting status as error if file is not supported
            if (!isSupported) {
                isErrorOnFileStatus = true;
                fileImportStatusFromServer = "file_conversion_failure";
                fileImportStatus = "file_conversion_failure";
            } else {
                boolean filenameExists = checkFileNameExist(fileName);
                if (filenameExists) {
                    fileImportStatus = "filename_exists";
                    fileImportStatusFromServer = "filename_exists";
                    isErrorOnFileStatus = true;
                } else {
                    fileImportStatus = "file_import_allow";
                }
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Nothing is reported after the task is cancelled.
            if (!isCancelled()) {
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (progressBar != null) {
                        progressPage.setVisibility(View.GONE);
                    }
                    if (mToolbar != null) {
                        mToolbar.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    progressDialog = null;
                }

                //Check if any error occurred.
                if (isErrorOnFileStatus) {
                    // A name clash goes to renameDoc, which checks again and opens the rename
                    // dialog.
                    if (fileImportStatusFromServer.equals("filename_exists")) {
                       mMixpanelFailureReason="filename_exists";
                        mFlagImportError=true;
                        renameDoc(fileName);
                    } else if (fileImportStatusFromServer.equals("file_limit_max")) {
                        mMixpanelFailureReason="max_cnt_reached";
                        mFlagImportError=true;
                        //Show error message that max file limit is reached.
                        Thread thread = new Thread(new Runnable() {public void run() {

                            // The configuration XML is fetched on a new thread. Its file limit
                            // then replaces {fileLimit} in the message on the UI thread.
                            SignEasyConfigUtil signEasyConfigUtil = SignEasyConfigUtil.getInstance();
                            final String configurationXML = signEasyConfigUtil.getConfigurationXML();
                            context.runOnUiThread(new Runnable() {public void run() {

                                String fileLimitCount = XmlUtil.parseConfiguration(configurationXML, "errorMessages", "fileLimit");
                                String fileLimitMessage = getResources().getString(R.string.file_max_limit).replace("{fileLimit}",fileLimitCount.trim());

                                Log.d("", "fileLimitCount" + fileLimitCount);
                                Log.d("", "fileLimitMessage" + fileLimitMessage);
                                ZenviRelUtil.showFinishErrorMessage(mParentActivity, fileLimitMessage);
                            }
                            });
                        }});
                        thread.start();
                    } else if (fileImportStatusFromServer.equals("file_conversion_failure")) {
                        mFlagImportError=true;
                        mMixpanelFailureReason="conversion_error";
                        ZenviRelUtil.showFinishErrorMessage(mParentActivity, getResources().getString(R.string.file_conversion_failed));
                    }
                } else if (isErrorOnFileUpload) {
                    //Show file upload error message.
                    ZenviRelUtil.showFinishErrorMessage(mParentActivity, getString(R.string.file_upload_error));
                } else if (isErrorOnFileDownload) {
                    //Show file download error message.
                    FileUtils.deletePrivateFile(context, currentUser, fileType, fileName);
                    // The partial file is deleted before the download error is shown.
                    Log.i("ZenviRelLog", "Read File Flow - Step 10");
                    ZenviRelUtil.showFinishErrorMessage(context, getDocDownLoadErrorMessage());
                } else if (displayFileOnPDFViewer) {
                    loadDocument();
                }

                if (isInternetFailed) {
                    mFlagImportError=true;
                    mMixpanelFailureReason="internet_failure";
                    //Show internet error message.
                    ZenviRelUtil.showFinishErrorMessage(mParentActivity, getString(R.string.error_internet_connection_try_again));
                } else if (responseCode == 401) {
                    // An unauthorized_resource code means the file is gone. Any other code logs
                    // the user out.
                    mFlagImportError=true;
                    //If auth failure then show error message and logout.
                    if (responseData != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            if (jsonObject.has("error_code")) {
                                String errorCode=jsonObject.get("error_code").toString();
                                if(errorCode.equals("unauthorized_resource")){
                                    ZenviRelUtil.showFinishErrorMessage(context,"File has been deleted");
                                }
                                else {
                                    mMixpanelFailureReason="auth_error";
                                    ZenviRelUtil.showLogoutErrorMessage(mParentActivity, getResources().getString(R.string.auth_failure));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }else if (responseCode == 404) {
                    mFlagImportError=true;
                    //If file not found then show error message.
                    mMixpanelFailureReason="file_not_found";
                    ZenviRelUtil.showFinishErrorMessage(mParentActivity, getResources().getString(R.string.file_not_found));
                }else if (responseCode >= 500) {
                    mFlagImportError=true;
                    //If internal error then show error message
                    WebserviceManager webserviceManager = WebserviceManager.getWebserviceManager();
                    if (response != null) {
                        webserviceManager.getResponseData(response);
                    }
                    mMixpanelFailureReason="internal_error";
                    ZenviRelUtil.showFinishErrorMessage(mParentActivity, getResources().getString(R.string.internal_server_error));
                }
                // Import failures are logged with their reason, the source "inApp" and the file
                // extension.
                if(mFlagImportError) {
                    Map<String, Object> errorLog = new HashMap<String, Object>();
                    errorLog.put("error_type", mMixpanelFailureReason);
                    errorLog.put("error_source", "inApp");
                    errorLog.put("file_type", ZenviRelUtil.getFileExtension(fileName));
                    MixpanelEventLog.logEvent(mParentActivity, "FILE_IMPORT_ERROR", errorLog);
                }
            }
        }

        /**
         * Get the count of local original Files
         *
         * @return number of original documents stored locally
         */
        int getLocalFileCount() {
            Cursor cursor = mParentActivity.getContentResolver().query(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, null, "doc_type = 0 ", null, null);
            int originalFileCount = 0;
            if (cursor != null) {
                Log.d("Original Doc count", " " + cursor.getCount());
                originalFileCount = cursor.getCount();
                ZenviRelUtil.closeCursor(cursor);
            }
            return originalFileCount;
        }

        /**
         * Reads error_code from a JSON reply. Returns an empty string when it is missing or cannot
         * be parsed.
         */
        String fileImportStatusFromServer(String responseData) {
            String error_code = "";
            try {
                JSONObject jObject = new JSONObject(responseData);
                error_code = jObject.getString("error_code");
                context.getResources().getIdentifier(error_code, "string", "com.zalvetra.zenvirel");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return error_code;
        }

		/**
		 * Uploads first. A PDF that already sits under Original_documents is shown at once with
		 * progress at 100. Otherwise progress continues from 50 while the converted PDF downloads.
		 */
		private boolean handleFileUploadDownload() {
			boolean isInformationSaveSuccessful = false;

			Log.i("ZenviRelLog","Upload File Flow - Step 1 ");
			String fileExt=ZenviRelUtil.getFileExtension(fileName);
			isFileUploadSuccessful = handleFileUpload();

			if(isFileUploadSuccessful && fileExt.equalsIgnoreCase("pdf")){
				totalProgress = 100;
				handler.post(new Runnable() {
					@Override
					public void run() {
						progressBar.setProgress(100);
					}
				});

				String absoluteDirecrotyPath = getAbsolutePathOfFile("0");
				File fileToUpload = new File(absoluteDirecrotyPath,fileName);
				if(fileToUpload.exists()){
					displayFileOnPDFViewer = true;
					fileType = "0";
					Log.v("",":::Is pdf file:" + fileName);
					return isFileUploadSuccessful;
				}
			}

			if(isFileUploadSuccessful){
				Log.i("ZenviRelLog","Upload File Flow - Step 6");
				totalProgress = 50;

				if(isAdded()){
					publishProgress(getString(R.string.doc_downloading));
				}


				try{
					Log.i("ZenviRelLog","Upload File Flow - Step 7");
					boolean isFileDownloadSuccessful = handleFileDownload();
					Log.i("ZenviRelLog","Upload and Download File Flow - Step 1");

					if(isFileDownloadSuccessful)
					{
						Log.i("ZenviRelLog","Upload and Download File Flow - Step 2");
						Log.i("ZenviRelLog","Upload and Download File Flow - Step 3");

					}

					if(isInformationSaveSuccessful)
					{
						Log.i("ZenviRelLog","Upload and Download File Flow - Step 4");
						isFileUploadDownloadSuccessful = true;
					}
				} catch(Exception e){
					isFileUploadDownloadSuccessful = false;
					Log.i("ZenviRelLog","Upload and Download File Flow - Step 5");
					e.printStackTrace();
				}
			}
			return isFileUploadDownloadSuccessful;
		}

		/**
		 * Marks the downloaded draft with draft_status 0.
		 */
		private void saveDraftFileDownloadInformation() {
			ContentValues values = new ContentValues();
			values.put("draft_status", "0");
			int rec = mParentActivity.getContentResolver().update(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, values, "doc_owner=? and doc_type=? and doc_file_name=?", new String[] {currentUser,"2",fileName});
			Log.v("",":::is draft data updated:" + rec+":"+ fileName);
		}

		/**
		 * Stores the downloaded size on the row that matches owner, type and name.
		 */
		private void saveFileDownloadInformation(String fileSize, String fileType) {
			ContentValues values = new ContentValues();
			values.put("doc_file_size", fileSize);
			int rec = mParentActivity.getContentResolver().update(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, values, "doc_owner=? and doc_type=? and doc_file_name=?", new String[] {currentUser,fileType,fileName});
			Log.v("",":::is draft data updated:" + rec+":"+ fileName);
		}

		/**
		 * Gzips the local original and posts it through WebserviceManager. A 201 reply stores the
		 * returned id, name and times as an original row and logs the import with its size in MB.
		 * A 200 reply carries an error code that becomes fileImportStatusFromServer. The .gz copy
		 * is deleted afterwards, and after success a non-PDF local file is removed because its PDF
		 * version is downloaded next.
		 */
		private boolean handleFileUpload() {
			boolean isFileUploaded = false;
			String absoluteDirecrotyPath = getAbsolutePathOfFile(fileType);
			File fileToUpload = new File(absoluteDirecrotyPath,fileName);
			WebserviceManager  webserviceManager = WebserviceManager.getWebserviceManager();
			FileUpload fileUpload = new FileUpload();
			fileUpload.setUserAccount(ZenviRelUtil.getEncodedParam(currentUser));
			fileUpload.setUserPassword(ZenviRelUtil.getEncodedParam(userPassword));
			fileUpload.setUserId(userId);
			fileUpload.setUserFileName(fileName);
			fileUpload.setUserFileExtension(ZenviRelUtil.getFileExtension(fileName));
			fileUpload.setFileSize(""+fileToUpload.length());
			Log.v("",":::fileToUpload size:"+fileToUpload.length());
			File file = getGZippedFile(fileToUpload.getAbsolutePath(),fileToUpload.getAbsolutePath()+".gz");
			if(file!=null){
				fileUpload.setGZippedFile(true);
				fileUpload.setUserFile(file);
			}else{
				fileUpload.setGZippedFile(false);
				fileUpload.setUserFile(fileToUpload);
			}

			fileUpload.setAppVersion(ZenviRelUtil.getCurrentApplicationVersion(mParentActivity));
			Log.i("ZenviRelLog","Upload File Flow - Step 2");
			try{
				Log.i("ZenviRelLog","Upload File Flow - Step 3");
				response = webserviceManager.v4DoOriginalDocumentUpload(context, fileUpload,progressBar);
				if(response!=null){
					responseCode = response.getStatusLine().getStatusCode();
					if(responseCode== 201){
						responseData = webserviceManager.getResponseData(response);
						isFileUploaded = true;
						DecimalFormat df = new DecimalFormat("##.00");
						Log.v("",":::fileToUpload.length():"+fileToUpload.length());
						// For example, 2,621,440 bytes is 2560 KB, which is "2.50".
						fileSizeInMB = String.format("%.2f", fileToUpload.length()/1024/1024.0f);

						// files smaller than 0.01 MB are recorded as 0.01
						if(fileSizeInMB.equals("0.00")) {
							fileSizeInMB = "0.01";
						}

						Map<String,Object> evntMap = new HashMap<String, Object>();
						evntMap.put("file_type", fileUpload.getUserFileExtension());
						evntMap.put("import_source", fileImportFrom);
						evntMap.put("file_size_mb", fileSizeInMB);
						MixpanelEventLog.logEvent(mParentActivity, "FILE_IMPORT", evntMap);

						saveFileUploadInformation(responseData);
					} else if(responseCode== 200) {
						responseData = webserviceManager.getResponseData(response);
						fileImportStatusFromServer=fileImportStatusFromServer(responseData);
						Log.d("Response Data from Original doc upload", responseData);
						isErrorOnFileUpload = true;
						isFileUploaded = false;
						isErrorOnFileStatus = true;
					}

				} else {
					isErrorOnFileUpload = true;
				}
				if(null != file){
					FileUtils.deleteGZipFile(file.getAbsolutePath());
				}
				Log.i("ZenviRelLog","Upload File Flow - Step 4");

			} catch(Exception e){
				Log.i("ZenviRelLog","error occurred while uploading the file:");
				Log.i("ZenviRelLog","Upload File Flow - Step 5");
				e.printStackTrace();
				mFlagImportError = true;
				mMixpanelFailureReason = "exception_caught";
			}

			Log.i("ZenviRelLog","android client got response from server after file uploaded, response :"+response);
			if(isFileUploaded)
			{
				String fileExt=ZenviRelUtil.getFileExtension(fileName);
				if(!fileExt.equalsIgnoreCase("pdf"))
				{
					FileUtils.deletePrivateFile(context, currentUser, "0",fileName);

				}

				FlurryEventLog.logFlurryEvent("FILE_IMPORT");
				Log.i("ZenviRelLog","******************Flurry File import success************************");
			}
			else
			{
				MixpanelEventLog.logEvent(mParentActivity, "FILE_IMPORT_ERROR", null);
			}
			return isFileUploaded;
		}

		/**
		 * Inserts the original's row from the upload reply, with fileId and fileName taking the
		 * server values. The page count is a blank until loadDocument updates it.
		 */
		private boolean saveFileUploadInformation(String responseData) {
			boolean isFileSave = false;
			try{
				JSONObject fileUploadHttpResponseObject = new  JSONObject(responseData);
				fileId = fileUploadHttpResponseObject.get("id").toString();
				fileName = fileUploadHttpResponseObject.get("name").toString();
				String UnixTimeFileCreatedTime = fileUploadHttpResponseObject.get("created_time").toString();

				ZenviRelUtil.getLocalTime(UnixTimeFileCreatedTime);

				String[] fileArray = fileName.split("\\.");
				String ext = fileArray[fileArray.length-1];

				Log.d("ZenviRelLog", "file extension : "+ext);

				ContentValues values = new ContentValues();
				values.put("doc_file_id", fileId);
				values.put("doc_file_name", fileName);
				values.put("file_created_time",  UnixTimeFileCreatedTime);
				values.put("file_modified_time",  UnixTimeFileCreatedTime);

				Log.d("ZenviRelLog", "received file from mail app : "+fileName);
				values.put("doc_upload_status", Integer.valueOf(1));
				values.put("doc_file_size", fileSizeInMB);
				values.put("doc_page_count", " ");
				values.put("doc_owner", currentUser);
				values.put("doc_type", fileType);
				mParentActivity.getContentResolver().insert(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, values);
				Log.v("","insert update save info rec: ");
				isFileSave = true;
				Log.i("ZenviRelLog","downloaded file saved successfully");

			}catch (Exception e) {
				e.printStackTrace();
			}

			return isFileSave;
		}

		/**
		 * Downloads the document as <name>.pdf, replacing any extension ("notes.docx" becomes
		 * "notes.pdf"). It saves the stream with saveFileWithUnzipped and records the size; drafts
		 * are also marked as downloaded. A reply other than 200 keeps its body in responseData for
		 * onPostExecute. A null reply or a failed save sets isErrorOnFileDownload.
		 */
		private boolean handleFileDownload()
		{
			InputStream readFile = null;
			boolean isFileDownloaded = false;
			FileDownload fileDownload = new FileDownload();
			fileDownload.setUserAccount(ZenviRelUtil.getEncodedParam(currentUser));
			fileDownload.setUserPassword(ZenviRelUtil.getEncodedParam(userPassword));
			fileDownload.setUserId(userId);
			Log.i("ZenviRelLog","-------------------SingDocument----HandleFileDownload----fileName:"+fileName);

			int mid= fileName.lastIndexOf(".");
			String fname;

			if(mid != -1) {
				fname=fileName.substring(0, mid);
			}
			else {
				fname = fileName;
			}
			// The field itself changes, so later steps and the viewer use the .pdf name.
			fileName = fname + ".pdf";

			fileDownload.setFileId(fileId);
			fileDownload.setUserFileName(fileName);
			fileDownload.setUserFileType(fileType);
			fileDownload.setAppVersion(ZenviRelUtil.getCurrentApplicationVersion(context));
			WebserviceManager webserviceManager = WebserviceManager.getWebserviceManager();
			Log.i("ZenviRelLog","Download File Flow - Step 1 file Id :"+fileId);
			try
			{
				HttpResponse response = webserviceManager.v4DoDocumentDownload(mParentActivity, fileDownload);
				if (response != null)
				{
					Log.i("ZenviRelLog","Download File Flow - Step 2"+response.getStatusLine().getStatusCode());
					responseCode = response.getStatusLine().getStatusCode();

					if(responseCode== 200)
					{

						Log.i("ZenviRelLog","Download File Flow - Step 3");
						HttpEntity resEntity = response.getEntity();
						fileSize = resEntity.getContentLength();
						readFile = resEntity.getContent();

						Log.i("ZenviRelLog","Download File Flow - Step 4"+fileType);
						Log.i("ZenviRelLog","Download File Headers");
						isFileDownloaded = true;
						boolean isfilesaved =saveFileWithUnzipped(mParentActivity, currentUser,fileType,readFile,fileName);

						if(isfilesaved){
							String fileSizeInMB = String.format("%.2f", fileSize/1024/1024.0f);
							if(fileSizeInMB.equals("0.00")) {
								fileSizeInMB = "0.01";
							}
							saveFileDownloadInformation(fileSizeInMB,fileType);
							displayFileOnPDFViewer = true;
							if(fileType.equals("2")){
								Log.i("ZenviRelLog","Download File Flow - Step 4+1");
								saveDraftFileDownloadInformation();
							}
						}else{
							isErrorOnFileDownload= true;
						}

						Log.i("ZenviRelLog","Download File Flow - Step 5 isfilesaved:"+isfilesaved);
					}
					else
					{
						responseData = webserviceManager.getResponseData(response);
					}
				} else {
					isErrorOnFileDownload = true;
				}

			}catch(Exception e)
			{
				Log.v("",":::filedownload exception");
				Log.i("ZenviRelLog","error orrcurred while downmloading the file :");
				Log.i("ZenviRelLog","Download File Flow - Step 6");
				e.printStackTrace();
				mFlagImportError = true;
				mMixpanelFailureReason = "exception_caught";

			}
			finally
			{
				FileUtils.closeConnection(readFile);
			}
			return isFileDownloaded;
		}

    }

	/**
	 * Uploading file to Box Account
	 */
	public class UploadFileTask extends AsyncTask<String, Void, Void> {

		/**
		 * Finds or creates the backup folder in the Box root (folder id "0") and uploads the
		 * signed file under a timestamped name. onPostExecute reports the outcome with a toast.
		 */
		boolean isFileUploadSuccessfully = false;
		String fileNameWithTimestamp;
		ProgressDialog progressDialog ;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(mParentActivity);
			progressDialog.setMessage(getString(R.string.uploading_prefix) + fileName);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			BoxFolder rootFolder = null;
			BoxFolder backUpFolder = null;
			boolean folderExist = false;
			try {
				 rootFolder = Authentication.getClient().getFoldersManager().getFolder("0",null);	//parent folder ID of SignEasy-backup folder
			} catch (BoxRestException e) {
				e.printStackTrace();
			} catch (BoxServerException e) {
				e.printStackTrace();
			} catch (AuthFatalFailureException e) {
				e.printStackTrace();
			}

			// Without the root folder nothing is uploaded, and the failure toast follows.
			if (rootFolder == null) {
				return null;
			}

			ArrayList entries  = rootFolder.getItemCollection().getEntries();
			int folderSize = entries.size();
			// Stops at the first folder entry with the backup folder's exact name.
			for(int i= 0;i<= folderSize-1;i++) {

				BoxTypedObject folderEntry = (BoxTypedObject)entries.get(i);
				if(folderEntry.getType().equals("folder") && ((BoxItem)folderEntry).getName().equals("SignEasy-Backup")){
					folderExist = true;
					uploadFileOperation(folderEntry.getId());
					break;
				}

			}

			// Folder missing: create it in the root and upload into the new folder.
			if (!folderExist) {

				BoxFolderRequestObject obj = BoxFolderRequestObject.createFolderRequestObject("SignEasy-Backup", "0");
				try {
					backUpFolder = Authentication.getClient().getFoldersManager().createFolder(obj);
					uploadFileOperation(backUpFolder.getId());
				} catch (BoxRestException e) {
					e.printStackTrace();
				} catch (BoxServerException e) {
					e.printStackTrace();
				} catch (AuthFatalFailureException e) {
					e.printStackTrace();
				}

			}

			return null;
		}

		/**
		 * Uploads the signed file from the user's Signed_documents directory into folderId. Any
		 * Box, auth or interruption error leaves the success flag false.
		 */
		private void uploadFileOperation(String folderId) {

			String fileAbsolutePath = context.getFilesDir().getAbsolutePath() + "/" + currentUser + "/Signed_documents/" + fileName;
			File file = new File(fileAbsolutePath);
			fileNameWithTimestamp = getFileNameWithTimestamp(file.getName());
			try {
				Authentication.getClient().getFilesManager().uploadFile(BoxFileUploadRequestObject.uploadFileRequestObject(folderId, fileNameWithTimestamp, file));
				isFileUploadSuccessfully = true;
			} catch (BoxRestException e) {
				e.printStackTrace();
			} catch (BoxServerException e) {
				e.printStackTrace();
			} catch (AuthFatalFailureException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (BoxJSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 *
		 * @param filename
		 * @return the filename with timestamp appended as filename_timestamp.extension
		 */
		private String getFileNameWithTimestamp(String filename) {
			String[] fileNameArray = filename.split("\\.(?=[^.]*$)");
			String name = fileNameArray[0];
			name = name+"_"+getCurrentTimeStamp();
			String newFileName = name+"."+fileNameArray[1];
			return  newFileName;
		}

		/**
		 *
		 * @return represents current timestamp
		 */
		public String getCurrentTimeStamp() {
			SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy_HH-mm");
			Date now = new Date();
			String strDate = sdfDate.format(now);
			return strDate;

		}

		@Override
		protected void onPostExecute(Void aVoid) {

			super.onPostExecute(aVoid);
			progressDialog.cancel();
			if (isFileUploadSuccessfully) {
				Toast.makeText(mParentActivity.getApplicationContext(), String.format(getString(R.string.message_success_upload_box), fileNameWithTimestamp), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(mParentActivity.getApplicationContext(), getString(R.string.message_error_upload), Toast.LENGTH_SHORT).show();
			}

		}
	}

}
