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
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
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
import soldebex.PDF.Annot;
import soldebex.PDF.PDFDoc;
import soldebex.PDF.PDFDraw;
import soldebex.PDF.PDFNet;
import soldebex.PDF.PDFViewCtrl;
import soldebex.PDF.Page;

public class SignDocument extends Fragment implements
        View.OnClickListener,
        ToolManager.PreToolManagerListener,
        PDFViewCtrl.PageChangeListener,
        PDFViewCtrl.ThumbAsyncListener {

    public static Annot mAnnot = null;
    public static MotionEvent savedMotionEvent = null;
    private static Activity context = null;
    private final int TAB_NOT_SPECIFIED = -1;
    private final int TAB_RECENT = 0;
    private final int TAB_DRAFT = 1;
    private final int TAB_ORIGINAL = 2;
    private final int TAB_SIGNED = 3;
    public static int dateAnnotationSize = 0;
    public static int dateFormatIndex = -1;
    public static boolean isThumbnailListVisible = true;
    public static boolean isDraftModified = false;
    public static HashMap<String, Float[]> dimensionsCaptured = new HashMap<String, Float[]>();
    public static boolean isEditMode = false;
    public static SignDocument instance = null;
    public SyncDocument syncDocument;
    public Handler handler;
    private Dialog signLayerMenu = null;
    private int originalSignatureWidth = 0;
    private int originalSignatureHeight = 0;
    private int screenCenterX = 0;
    private int screenCenterY = 0;
    private CoordinatorLayout mParentCoordinatorLayout;
    private PDFViewCtrl mPdfViewCtrl;
    private ToolManager mToolManager;
    private File mCurrentFile;
    private int mPageCount;
    private PointF mPoint;
    private PointF mTargetPoint;
    private int mPageNum = 1;
    private boolean isFileUploaded = false;
    private boolean isMergeRedirect = false;
    private String fileImportFrom;
    private String fileName = null;
    private String fileType = null;
    private TextView progressMessage;
    private TextView progressPageFileName;
    private RelativeLayout progressPage;
    private String responseData;
    private String userText = null;
    private String textStyle = "Normal";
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
    private ProgressBar progressBar;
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
    private String currentUser = null;
    private String userPassword = null;
    private String userId = null;
    private boolean shouldShowFinalizeOption = false;
    private boolean originalState = true;

    private String fileModifiedTime;

    private boolean HAS_SIGNATURE_TYPE_SELF;
    private boolean HAS_SIGNATURE_TYPE_SECOND_PERSON;
    private boolean HAS_SIGNATURE_TYPE_THIRD_PERSON;
    private boolean HAS_FREESTYLE;

    private String totalPageCount = "";
    private int mFillColor = 0;

    private FloatingActionButton launchActionScrollButton;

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
    private HashMap<String, Integer> signatureTypeCount;
    private HashMap<String, Integer> freeTextTypeCount;
    private int numberOfSigningParties = 0;

    private String annotTypeForQuickMenu = "Others";

    private boolean isFirstTime = true;
    private String fileId;
    private boolean isOpenFromDashboard = false;
    private String FILE_FREESTYLE = "signeasy_freestyle";
    private boolean usedSecondFactorAuthImprint = false;
    private boolean usedSecondFactorAuthPasscode = false;
    private boolean isChangeDate = false;
    private long fileSize = 0;
    private long progress = 0;
    private long totalProgress = 0;
    private boolean isSecondPane = false;
    private String fileImportStatusFromServer;
    private boolean isImportFromDashboard = false;
    private boolean mIsDraftSavedAsDraft = false;
    private String fileSizeInMB;

    public SignDocument() {
    }

    @Override
    public void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(mParentActivity, "FLURRY_API_KEY");
    }

    @Override
    public void onStop() {
        super.onStop();
        isDraftModified = false;
        FlurryAgent.onEndSession(mParentActivity);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        instance = this;

        View rootView;
        Bundle bundle = null;
        mParentActivity = (MainActivity) getActivity();
        initSoldeBex();

        rootView = inflater.inflate(R.layout.sign_document, container, false);

        context = mParentActivity;
        this.handler = new Handler();

        isEditMode = false;
        this.signatureTypeCount = new HashMap<String, Integer>();
        this.freeTextTypeCount = new HashMap<String, Integer>();

        // read the fragment arguments
        bundle = getArguments();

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
            gestureDetector = new GestureDetector(new GestureListener());

            mViewNoPreview = (LinearLayout) rootView
                    .findViewById(R.id.sign_doc_empty);
            mViewNoPreview.setVisibility(View.GONE);

            mIsDraftSavedAsDraft = bundle.getBoolean("is_after_save_draft");
        }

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

        ViewTreeObserver vto = scrollView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = scrollView.getWidth();

                if (width > 0) {
                    ViewTreeObserver obs = scrollView.getViewTreeObserver();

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
        long allowedMax = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        long permittedMax = (long) (allowedMax * 0.25);

        resetScreenSize();

        mPoint = new PointF(0, 0);
        mPdfViewCtrl.setRenderedContentCacheSize(permittedMax);
        mPdfViewCtrl.setPageChangeListener(this);

        mToolManager = new ToolManager(mPdfViewCtrl);

        mToolManager.setBuiltInPanModeToolbarEnable(true);

        mToolManager.setBuiltInPageNumberIndicatorVisible(true);
        mToolManager.setPreToolManagerListener(this);
        mPdfViewCtrl.setToolManager(mToolManager);
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(((MainActivity) mParentActivity)
                        .getApplicationContext());

        currentUser = settings.getString("SessionUser", "");
        userPassword = settings.getString("UserPassword", "");
        userId = settings.getString("UserId", "");

        this.showZeroCreditDialog = true;

        if (fileName != null) {
            if (savedInstanceState != null) {
                loadDownloadedFile();
            } else {
                Log.v("", ":::Signdocument:: oncreate called sync");
                syncDocument = new SyncDocument();
                syncDocument.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, currentUser, userPassword, fileName, ZenviRelUtil.getCurrentApplicationVersion(context));
            }
        } else {
            setEmptyStateVisible(true);
            if (this.mIsDraftSavedAsDraft) {
                if (CreditsManager.isProUser(mParentActivity)) {
                    Snackbar.make(mParentCoordinatorLayout, getString(R.string.sync_in_progress), Snackbar.LENGTH_LONG).show();
                }
            }
        }

        mCoachViewStep2 = (RelativeLayout) rootView.findViewById(R.id.sign_doc_coach_mark_2);
        mCoachViewStep1 = (RelativeLayout) rootView.findViewById(R.id.sign_doc_coach_mark_1);
        linearLayout = (LinearLayout) rootView.findViewById(R.id.coachmark_container_add);

        return rootView;
    }

    public void refreshTitleWithNewFileName(String newFileName) {
        if (newFileName != null && mToolbar != null) {
            mToolbar.setTitle(newFileName);
            fileName = newFileName;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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

    private void initSoldeBex() {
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

    private class GestureListener extends
            GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            if (((e1.getX() - e2.getX()) > 60) && (Math.abs(velocityX) > 200)) {
                animateThumbnail();
                return true;
            } else if (((e2.getX() - e1.getX()) > 60)
                    && (Math.abs(velocityX) > 200)) {
                animateThumbnail();
                return true;
            } else if (((e1.getY() - e2.getY()) > 60)
                    && (Math.abs(velocityY) > 200)) {
                return false;
            } else if (((e2.getY() - e1.getY()) > 60)
                    && (Math.abs(velocityY) > 200)) {
                return false;
            }
            return false;
        }

    }

}
