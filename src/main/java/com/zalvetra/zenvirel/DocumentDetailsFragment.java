/*
 * Shows the details screen for one document: its type, size and timestamps, and for pending
 * signature requests an activity list of the owner and each recipient. The actions it offers
 * depend on the document's file type string and, for pending requests, on the current user's role.
 * onCreateView copies the "DOCUMENT_OBJECT" argument into the m-fields through initFileDetails,
 * and initLayout then picks icons, labels and sections. Click handlers later dispatch on mFileType
 * and on the button labels that initLayout, createAppropriateActionButtons and showButtonState
 * wrote. Network actions (remind, cancel, rename or reimport, delete) run as inner AsyncTasks that
 * share the single mProgressDialog field and report back through snackbars, content-provider
 * writes and local broadcasts. A receiver registered between onResume and onPause rebuilds the
 * screen when a refreshed copy of the same pending file arrives.
 */
package com.zalvetra.zenvirel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.gridlayout.widget.GridLayout;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.customfonts.RobotoRegular;
import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.data.provider.DocumentContract;
import com.zalvetra.zenvirel.document_list.UserDocuments;
import com.zalvetra.zenvirel.file_service.FetchFilesService;
import com.zalvetra.zenvirel.inPersonTemplate.InPersonTemplateReqActivity;
import com.zalvetra.zenvirel.inPersonTemplate.InPersonTemplateReqFragment;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.manager.bean.FileDetail;
import com.zalvetra.zenvirel.manager.bean.RenameDoc;
import com.zalvetra.zenvirel.model.ModelConverter;
import com.zalvetra.zenvirel.model.adapter.CompletedDocument;
import com.zalvetra.zenvirel.model.adapter.Document;
import com.zalvetra.zenvirel.model.adapter.ParallelPendingDocument;
import com.zalvetra.zenvirel.model.adapter.PendingDocument;
import com.zalvetra.zenvirel.model.adapter.RecipientInfo;
import com.zalvetra.zenvirel.model.adapter.Role;
import com.zalvetra.zenvirel.model.adapter.SequentialPendingDocument;
import com.zalvetra.zenvirel.model.adapter.TemplateDocument;
import com.zalvetra.zenvirel.model.document.PendingFileInfo;
import com.zalvetra.zenvirel.template_link.TemplateLinkEnableService;
import com.zalvetra.zenvirel.template_link.TemplateLinkListener;
import com.zalvetra.zenvirel.util.AlertDialogHelper;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.util.FileUtils;
import com.zalvetra.zenvirel.util.SignEasyConfigUtil;
import com.zalvetra.zenvirel.util.ViewUtil;
import com.zalvetra.zenvirel.util.XmlUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Being a DialogFragment lets it be shown as a dialog (see onCreateDialog) as well as embedded. It
 * is its own click listener for every action button, dispatching by view id in onClick. It is also
 * the TemplateLinkListener that TemplateLinkEnableService reports to. Many fields are written by
 * one method and read by another, so call order matters: initFileDetails runs before initLayout,
 * and button labels are set before any click is dispatched on them.
 */
public class DocumentDetailsFragment extends DialogFragment implements View.OnClickListener, TemplateLinkListener {
    private Toolbar mToolbar;
    private ImageView mImageViewCollapsingToolbar;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    /**
     * A new receiver is created in each onResume and unregistered in onPause; the field is null
     * only before the first resume, which the check in onPause covers.
     */
    private BroadcastReceiver mBroadcastReceiver;
    private View mRootView;
    private RobotoRegular mTvSubTextFirstButton;
    private RobotoRegular mTvSubTextSecondButton;
    private LinearLayout mContainerDocumentActivity;
    private TextView mTextHeadingStatus;
    private CoordinatorLayout mCoordinatorLayoutParent;
    /**
     * One progress dialog is shared by every background task and by toggleTemplateLinkSharing.
     * Each task stores its own dialog here in onPreExecute, and whichever code finishes dismisses
     * it and sets the field to null. The field holds only the most recently created dialog.
     */
    private ProgressDialog mProgressDialog;

    /**
     * mContext and mParentActivity refer to the same activity object, both assigned in
     * onCreateView.
     */
    private Context mContext;
    private MainActivity mParentActivity;
    private Document document;
    /**
     * Maps a recipient user id to a hex colour without the leading "#"; setText uses it to tint a
     * dot beside recipient emails. It is only assigned inside onCreateView's action-bar branch, so
     * it stays null when the host has no action bar.
     */
    private HashMap<String, String> mUserColorMap;

    /**
     * Copies of the document's fields. initFileDetails turns null into "" so later equals and
     * formatting calls can run on them. mFileType is compared against "0", "1", "2", "4" and "7"
     * throughout; getFileTypeInString shows which label each value gets. With no document argument
     * these fields stay null.
     */
    private String mFileId, mFileCreatedTime, mFileModifiedTime, mFileName, mFileType, mFileSize;
    /**
     * Set by the reimport and rename dialogs just before AsyncTaskRenameReimportDoc is executed,
     * and read by that task in both doInBackground and onPostExecute. True selects the reimport
     * endpoint and the insert-a-new-row result path; false selects the rename path. It has to keep
     * its value while a task is running.
     */
    private boolean mFlagShouldReimport = false;

    /**
     * Both flags come from the arguments. Dual pane or status layout hides the back arrow and
     * shows the open menu item, and both change where performClickOnMenu and the cancel flow
     * navigate.
     */
    private boolean mIsFragmentDualPane = false;
    private boolean mIsFragmentFromStatusLayout = false;

    /**
     * Read from default preferences in onCreateView. The email is compared, ignoring case, with
     * owner and recipient emails to decide the user's role and the "(me)" suffix. It is also the
     * owner key for provider queries and file paths.
     */
    private String mCurrentUser = "";
    /**
     * Only used once encoded, inside the RenameDoc built by getRenamedDoc.
     */
    private String mCurrentUserPassword = "";
    /**
     * Set by the refresh receiver when a refreshed copy of this file has a different modified
     * time. onSignActionClicked then opens the document in edit mode directly instead of going
     * through the sign-document pane.
     */
    private boolean mFileModifiedAfterRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are not
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mParentActivity);
        // Reacts only to "single_pending_file_refreshed". The refreshed PendingFileInfo travels in
        // the extras under the same "DOCUMENT_OBJECT" key used for arguments.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "single_pending_file_refreshed": {
                        Bundle bundle = intent.getExtras();
                        if(bundle != null) {
                            PendingFileInfo pendingFileInfo = bundle.getParcelable("DOCUMENT_OBJECT");
                            // Only a refresh of the file shown here is applied. Refreshes of other
                            // files skip this block but still reach the dialog dismissal below.
                            if(pendingFileInfo != null && pendingFileInfo.getId() != null && mFileId != null && mFileId.equals(pendingFileInfo.getId())) {
                                PendingDocument pendingDocument = ModelConverter
                                        .convertToAdapterModel(pendingFileInfo, mContext);
                                // The modified time is the change test. For example, a stored
                                // "1500" against a refreshed "1600" counts as changed: fields and
                                // the pending UI are rebuilt and the rest of the app is told to
                                // refresh. Equal times only clear the flag. The refreshed modified
                                // time must be non-null for this comparison.
                                if(!pendingDocument.getFileModifiedTime().equals(mFileModifiedTime)) {
                                    mFileModifiedAfterRefresh = true;
                                    initFileDetails(pendingDocument);
                                    handleUiForPending(pendingDocument);
                                    ZenviRelUtil.sendLocalBroadcast(mParentActivity,
                                            new Intent().setAction("broadcast_refresh_all"));
                                } else {
                                    mFileModifiedAfterRefresh = false;
                                }
                            }
                        }
                        // Dismisses any open progress dialog on every matching broadcast. This
                        // includes the one SendReminderForPendingDocumentTask leaves showing after
                        // a 401 started a refresh.
                        if(mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                        break;
                    }
                }
            }
        };

        // Paired with the unregister in onPause, so broadcasts are handled only while the fragment
        // is resumed.
        localBroadcastManager.registerReceiver(mBroadcastReceiver,
                new IntentFilter("single_pending_file_refreshed"));
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(mParentActivity).unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.document_details, container, false);
        // The host activity has to be a MainActivity; any other host makes this cast throw
        // ClassCastException. Several handlers below call MainActivity members such as
        // onItemClicked and showOrHideUserDocsFragment.
        mParentActivity = (MainActivity) getActivity();
        mContext = mParentActivity;

        // The same "SessionUser" key is read again in fireMixpanelEvent.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        mCurrentUser = prefs.getString("SessionUser", "");
        mCurrentUserPassword = prefs.getString("UserPassword", "");

        mCoordinatorLayoutParent = (CoordinatorLayout) mRootView.findViewById(R.id.coordinate_layout_edit_screen);
        mContainerDocumentActivity = (LinearLayout) mRootView.findViewById(R.id.document_activity_container);
        mTextHeadingStatus = (TextView) mRootView.findViewById(R.id.text_heading_status_details_fragment);
        mToolbar = (Toolbar) mRootView.findViewById(R.id.toolbar);
        mImageViewCollapsingToolbar = (ImageView) mRootView.findViewById(R.id.image_view_collapsing_toolbar_details_fragment);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) mRootView.findViewById(R.id.collapsing_toolbar_layout_details_fragment);
        mCollapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.color_toolbar_title_details_fragment));
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.color_toolbar_title_details_fragment));
        // Setting any listener makes the collapsing toolbar clickable, so taps on it are consumed
        // there and do not reach the views beneath.
        mCollapsingToolbarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // setStatusBarColor exists only from API 21. The draws-system-bar-backgrounds flag must be
        // set for the colour to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = mParentActivity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_grey_900));
        }
        ActionBar actionBar = mParentActivity.getSupportActionBar();

        Bundle bundle = getArguments();

        // The two flags and the colour map are read only when the host has an action bar.
        // Otherwise the flags stay false and the map stays null.
        if (actionBar != null && bundle != null) {
            mIsFragmentDualPane = bundle.getBoolean("is_double_pane", false);
            mIsFragmentFromStatusLayout = bundle.getBoolean("is_from_status_layout", false);
            mUserColorMap = (HashMap) bundle.getSerializable("userColorMap");
            // Embedded screens (dual pane or status layout) get no back arrow. A standalone screen
            // goes back through the activity.
            if (mIsFragmentDualPane || mIsFragmentFromStatusLayout) {
                mToolbar.setNavigationIcon(null);
            } else {
                mToolbar.setNavigationIcon(ZenviRelUtil.getBackButtonResource(mContext));
                mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mParentActivity.onBackPressed();
                    }
                });
            }
        }

        mCollapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBarDocument);

        // Read whether or not there is an action bar. initFileDetails fills the fields that
        // initLayout reads next, so it has to run first.
        if (bundle != null) {
            document = bundle.getParcelable("DOCUMENT_OBJECT");
            initFileDetails(document);
        }
        initLayout();
        initKeyBoardNavigation();
        return mRootView;
    }

    /**
     * Gives the root focus and names sign_button as the next forward focus, so keyboard navigation
     * starts at the primary action.
     */
    private void initKeyBoardNavigation() {
        if (mRootView != null) {
            mRootView.requestFocus();
            mRootView.setNextFocusForwardId(R.id.sign_button);
        }
    }

    /**
     * onSignActionClicked uses this to decide whether opening a document should also switch panes
     * through performClickOnMenu.
     */
    public boolean isFromStatusLayout() {
        return mIsFragmentFromStatusLayout;
    }

    /**
     * Called from onCreateView and again by the refresh receiver with the refreshed copy. A null
     * document leaves every field, and this.document, unchanged.
     */
    private void initFileDetails(Document document) {
        if (document != null) {
            mFileId = document.getFileId() != null ? document.getFileId() : "";
            mFileName = document.getFileName() != null ? document.getFileName() : "";
            mFileType = document.getFileType() != null ? document.getFileType() : "";
            mFileModifiedTime = document.getFileModifiedTime() != null ? document.getFileModifiedTime() : "";
            mFileCreatedTime = document.getFileCreatedTime() != null ? document.getFileCreatedTime() : "";
            mFileSize = document.getFileSize() != null ? document.getFileSize() : "";
            this.document = document;
        }
    }

    /**
     * Builds the screen from mFileType. Type "1" turns the sign button into reimport; "2" hides
     * the action row and relabels the email button as delete; "0" sets the document image; "7"
     * builds the template section; "4" shows the activity list and role-based buttons. Listeners
     * are attached once here, and every button lands in onClick. That handler chooses the action
     * again by mFileType and the current label, so labels set here must match the strings the
     * click handlers compare against.
     */
    @SuppressLint("SetTextI18n")
    private void initLayout() {
        if (mRootView != null) {
            RobotoRegular textViewFileType = (RobotoRegular) mRootView.findViewById(R.id.text_file_type_document_details_fragment);
            RobotoRegular textViewFileSize = (RobotoRegular) mRootView.findViewById(R.id.text_file_size_document_details_fragment);
            RobotoRegular textViewFileCreatedTime = (RobotoRegular) mRootView.findViewById(R.id.text_file_created_time_document_details_fragment);
            RobotoRegular textViewFileModifiedTime = (RobotoRegular) mRootView.findViewById(R.id.text_file_modified_time_document_details_fragment);
            LinearLayout actionLayout = (LinearLayout) mRootView.findViewById(R.id.action_layout);
            ImageButton buttonDelete = (ImageButton) mRootView.findViewById(R.id.delete_button);
            ImageButton buttonSignOrView = (ImageButton) mRootView.findViewById(R.id.sign_button);
            ImageButton buttonRename = (ImageButton) mRootView.findViewById(R.id.rename_button);
            ImageButton buttonReimport = (ImageButton) mRootView.findViewById(R.id.reimport_button);
            ImageButton buttonReturnInEmail = (ImageButton) mRootView.findViewById(R.id.email_button);

            buttonDelete.setOnClickListener(this);
            buttonSignOrView.setOnClickListener(this);
            buttonRename.setOnClickListener(this);
            buttonReimport.setOnClickListener(this);
            buttonReturnInEmail.setOnClickListener(this);

            mCollapsingToolbarLayout.setTitle(ZenviRelUtil.removeFileExtension(mFileName));

            // onSignActionClicked sends type "1" to reimportDocument, matching the reimport icon
            // and label placed on this slot.
            if (mFileType.equals("1")) {
                buttonSignOrView.setImageDrawable(getResources().getDrawable(R.drawable.reimport_white));
                RobotoRegular buttonRenameText = (RobotoRegular) mRootView.findViewById(R.id.text_sign_button_document_details_fragment);
                buttonRenameText.setText(getString(R.string.reimport));
                mImageViewCollapsingToolbar.setImageResource(R.drawable.signature_collapsible);
            } else {
                buttonSignOrView.setImageDrawable(getResources().getDrawable(R.drawable.ic_signature_white_vector));
                RobotoRegular buttonRenameText = (RobotoRegular) mRootView.findViewById(R.id.text_sign_button_document_details_fragment);
                buttonRenameText.setText(getString(R.string.button_sign));
            }

            // For drafts the whole action_layout is hidden and the email slot becomes delete;
            // onEmailActionClicked routes type "2" to showDeleteConfirmationDialog.
            if (mFileType.equals("2")) {
                actionLayout.setVisibility(View.GONE);
                buttonReturnInEmail.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete_white_vector));
                RobotoRegular buttonEmailText = (RobotoRegular) mRootView.findViewById(R.id.email_text);
                buttonEmailText.setText(getString(R.string.text_delete));
                mImageViewCollapsingToolbar.setImageResource(R.drawable.email_collapsible);
            }

            if (mFileType.equals("0")) {
                mImageViewCollapsingToolbar.setImageResource(R.drawable.document_collapsible);
            }

            // Any type other than "0", "1", "2", "4" and "7" gets an empty label.
            textViewFileType.setText(getFileTypeInString());

            // initTemplateLayout relabels buttons again. Because it runs after the generic
            // labelling above, its labels are the ones shown.
            if (mFileType.equals("7")) {
                initTemplateLayout();
            }

            String modifiedAt = ZenviRelUtil.getFormattedDate(mFileModifiedTime, true);
            String createdAt = ZenviRelUtil.getFormattedDate(mFileCreatedTime, true);

            // A size of "" (including a null size replaced in initFileDetails) shows the n/a
            // string. Otherwise the value is followed by the size unit, so "120" becomes "120
            // <unit>".
            if (mFileSize.equals("")) {
                textViewFileSize.setText(mContext.getResources().getString(R.string.text_n_a));
            } else {
                textViewFileSize.setText(mFileSize + " " + mContext.getString(R.string.text_file_size_indicator));
            }

            textViewFileCreatedTime.setText(createdAt);
            textViewFileModifiedTime.setText(modifiedAt);

            // The activity list and its heading belong to pending type "4". Other types hide them
            // here, though the type "1" branch below can show them again.
            if(!mFileType.equals("4")) {
                mContainerDocumentActivity.setVisibility(View.GONE);
                mTextHeadingStatus.setVisibility(View.GONE);
            } else {
                // Reads the argument again as a PendingDocument rather than using this.document.
                // For type "4" the argument therefore has to be a PendingDocument, or the
                // assignment throws ClassCastException.
                Bundle bundle = getArguments();
                if(bundle != null) {
                    PendingDocument pendingDocument = bundle.getParcelable("DOCUMENT_OBJECT");
                    if(pendingDocument != null) {
                        handleUiForPending(pendingDocument);
                    }
                }
            }

            // A completed document whose pending source id is non-empty shows the activity list
            // built from getmPendingFile(), and the replace section is hidden.
            if(mFileType.equals("1")) {
                Bundle bundle = getArguments();
                if(bundle != null) {
                    Document document = bundle.getParcelable("DOCUMENT_OBJECT");
                    if(document instanceof  CompletedDocument) {
                        CompletedDocument completedDocument = bundle.getParcelable("DOCUMENT_OBJECT");
                        if (completedDocument != null &&
                                completedDocument.getmPendingFileSourceId() != null &&
                                !completedDocument.getmPendingFileSourceId().equals("")) {
                            mContainerDocumentActivity.setVisibility(View.VISIBLE);
                            mTextHeadingStatus.setVisibility(View.VISIBLE);
                            buildActivityGraph(completedDocument.getmPendingFile());
                            LinearLayout replaceLayout = (LinearLayout) mRootView.findViewById(R.id.replace_layout);
                            replaceLayout.setVisibility(View.GONE);
                        }
                    } else if ( document instanceof PendingDocument) {
                        mContainerDocumentActivity.setVisibility(View.VISIBLE);
                        mTextHeadingStatus.setVisibility(View.VISIBLE);
                        PendingDocument pendingDocument = (PendingDocument) document;
                        buildActivityGraph(pendingDocument);
                        createAppropriateActionButtons(mRootView, pendingDocument);
                        LinearLayout replaceLayout = (LinearLayout) mRootView.findViewById(R.id.replace_layout);
                        replaceLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
    
    /**
     * Called from initLayout and by the refresh receiver after initFileDetails has updated
     * mFileModifiedTime, which is why the modified-time label is reset here. The header image
     * shows whether the request waits on the current user. Repeated calls do not duplicate rows,
     * because buildActivityGraph clears the container first.
     */
    private void handleUiForPending(PendingDocument pendingDocument) {
        RobotoRegular textViewDetailsFragmentModifiedTime =
                (RobotoRegular) mRootView.findViewById(R.id.text_file_modified_time_document_details_fragment);
        textViewDetailsFragmentModifiedTime
                .setText(ZenviRelUtil.getFormattedDate(mFileModifiedTime, true));
        int iconForToolbar;
        if (pendingDocument.getIsPendingForYou()) {
            iconForToolbar = R.drawable.document_action_required;
        } else {
            iconForToolbar = R.drawable.document_waiting;
        }
        mImageViewCollapsingToolbar.setImageResource(iconForToolbar);
        mContainerDocumentActivity.setVisibility(View.VISIBLE);
        mTextHeadingStatus.setVisibility(View.VISIBLE);
        LinearLayout replaceLayout = (LinearLayout) mRootView.findViewById(R.id.replace_layout);
        buildActivityGraph(pendingDocument);
        createAppropriateActionButtons(mRootView, pendingDocument);
        replaceLayout.setVisibility(View.GONE);
    }

    /**
     * Lets callers outside this fragment match the screen to a document by its id.
     */
    public String getCorrespondingDocID() {
        return this.mFileId;
    }

    /**
     * Fills the activity container in three steps. First comes a row for the owner (r null,
     * isOwner true). Then comes one row per recipient in ascending numeric order id. Last comes a
     * 1dp grey divider. A null document does nothing and leaves any old rows in place.
     */
    private void buildActivityGraph(PendingDocument document) {
        if(document != null) {
            // Clearing first means a rebuild after a refresh replaces the rows instead of
            // appending a second set.
            mContainerDocumentActivity.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // Rows are inflated with a null parent, so the row layout's own root layout params are
            // not applied; the container gives default params on addView.
            LinearLayout dummyLayout = (LinearLayout) inflater.inflate(R.layout.row_document_activity, null);
            Button viewOrders = (Button) dummyLayout.findViewById(R.id.button_row_activity_order_id);
            TextView name = (TextView) dummyLayout.findViewById(R.id.text_row_activity_name);
            TextView email = (TextView) dummyLayout.findViewById(R.id.text_row_activity_email);
            TextView date = (TextView) dummyLayout.findViewById(R.id.text_row_activity_date);
            TextView time = (TextView) dummyLayout.findViewById(R.id.text_row_activity_time);

            setText(name, null, document, true);
            setText(email, null, document, true);
            setText(date, null, document, true);
            setText(time, null, document, true);
            setButton(viewOrders, null, true, document);
            mContainerDocumentActivity.addView(dummyLayout);

            ArrayList<RecipientInfo> allRecipients = document.getAllRecipients();
            if(allRecipients != null) {
                // Order ids are strings parsed as ints, so "2" sorts before "10", which a string
                // comparison would reverse. A non-numeric or null id throws NumberFormatException
                // out of the sort. The sort acts on the list returned by getAllRecipients.
                Collections.sort(allRecipients, new Comparator<RecipientInfo>() {
                    @Override
                    public int compare(RecipientInfo o1, RecipientInfo o2) {
                        int o1_order_id = Integer.parseInt(o1.getmOrderId());
                        int o2_order_id = Integer.parseInt(o2.getmOrderId());
                        if (o1_order_id < o2_order_id) return -1;
                        if (o1_order_id == o2_order_id) return 0;
                        return 1;
                    }
                });
                // Each recipient row gets a name, an email with a colour dot, an order badge, and
                // a status date and time, and rows are added in sorted order.
                for (RecipientInfo r : allRecipients) {
                    LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.row_document_activity, null);
                    Button viewOrdersNested = (Button) layout.findViewById(R.id.button_row_activity_order_id);
                    TextView nameOfRecipient = (TextView) layout.findViewById(R.id.text_row_activity_name);
                    TextView emailOfRecipient = (TextView) layout.findViewById(R.id.text_row_activity_email);
                    TextView dateOfRecipient = (TextView) layout.findViewById(R.id.text_row_activity_date);
                    TextView timeOfRecipient = (TextView) layout.findViewById(R.id.text_row_activity_time);
                    setText(nameOfRecipient, r, document, false);
                    setText(emailOfRecipient, r, document, false);
                    setButton(viewOrdersNested, r, false, document);
                    setText(dateOfRecipient, r, document, false);
                    setText(timeOfRecipient, r, document, false);
                    mContainerDocumentActivity.addView(layout);
                }
            }

            // Divider line below the last activity row.
            View extra = new View(mContext);
            // The pixel value from convertDpToPixel is truncated by the int cast, so 2.625 px
            // becomes 2.
            extra.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  (int) (ZenviRelUtil.convertDpToPixel(1, mContext))));
            extra.setBackgroundColor(getResources().getColor(R.color.color_grey_400));
            mContainerDocumentActivity.addView(extra);
        }
    }

    /**
     * Fills one activity-row TextView, choosing what to show by the view's id. Owner rows read the
     * document's owner fields and creation time; recipient rows read r and its status. For
     * recipient rows r and its status must be non-null, because a switch on a null String throws
     * NullPointerException.
     */
    @SuppressLint("SetTextI18n")
    void setText(TextView textView, RecipientInfo r, PendingDocument pendingDocument, boolean isOwner) {
        switch (textView.getId()) {
            case R.id.text_row_activity_name: {
                if(isOwner) {
                    String firstName = pendingDocument.getmOwnerFirstName();
                    String lastName = pendingDocument.getmOwnerLastName();

                    // An empty or null first name, or the literal text "null", shows the "you"
                    // string. A missing last name shows the first name alone: "Jo" with "null"
                    // gives "Jo", and "Jo" with "Lee" gives "Jo Lee".
                    if(firstName == null || firstName.equals("") || firstName.equalsIgnoreCase("null")) {
                        textView.setText(getString(R.string.you));
                    } else {
                        if(lastName == null || lastName.equals("") || lastName.equalsIgnoreCase("null")) {
                            textView.setText(firstName);
                        } else {
                            textView.setText(firstName + " " + lastName);
                        }
                    }
                } else {
                    // Recipients follow the same fallback rules on their own first and last names.
                    String firstName = r.getmFirstName();
                    String lastName = r.getmLastName();

                    if(firstName == null || firstName.equals("") || firstName.equalsIgnoreCase("null")) {
                        textView.setText(getString(R.string.you));
                    } else {
                        if(lastName == null || lastName.equals("") || lastName.equalsIgnoreCase("null")) {
                            textView.setText(firstName);
                        } else {
                            textView.setText(firstName + " " + lastName);
                        }
                    }
                }
                break;
            }
            case R.id.text_row_activity_email: {
                if(isOwner) {
                    String owner_email = pendingDocument.getmOwnerEmail();
                    // The owner email gets " (me)" appended when it equals the session user
                    // ignoring case. A null owner email sets null text, which a TextView shows as
                    // empty.
                    if(owner_email != null && owner_email.equalsIgnoreCase(mCurrentUser)) {
                        textView.setText(pendingDocument.getmOwnerEmail() + " " + "(" + getString(R.string.me) + ")");
                    } else {
                        textView.setText(pendingDocument.getmOwnerEmail());
                    }
                } else {
                    String emailid = r.getmEmailId();
                    if(emailid != null) {
                        if(emailid.equalsIgnoreCase(mCurrentUser)) {
                            textView.setText(emailid + " " + "(" + getString(R.string.me) + ")");
                        } else {
                            textView.setText(emailid);
                        }
                    }

                    // The dot colour is looked up by recipient user id and prefixed with "#"
                    // before setTintToCompundDrawable parses it. Recipients missing from the map,
                    // or a null map, get no dot.
                    if(mUserColorMap != null && mUserColorMap.containsKey(r.getmRecipientUserId())) {
                        setTintToCompundDrawable(textView, R.drawable.circle_user_color,
                                "#" + mUserColorMap.get(r.getmRecipientUserId()));
                    }
                }
                break;
            }
            // The date cell. The owner row shows the "created on" string with the creation date. A
            // recipient row shows one of three things by status: a finalized signer's signed date,
            // a waiting text for not_viewed and viewed, or a declined date in red. Any other
            // status leaves the view as inflated.
            case R.id.text_row_activity_date: {
                if(isOwner) {
                    textView.setText(String.format(getString(R.string.string_created_on),
                            getFormattedDate(pendingDocument.getFileCreatedTime())));
                } else {
                    String status = r.getmStatus();
                    int type = -1;
                    // Maps status strings to 0 through 3. The same mapping is repeated in the time
                    // case and twice in setButton, so a new status has to be added in all four
                    // places.
                    switch (status) {
                        case "finalized": {
                            type = 0;
                            break;
                        }
                        case "not_viewed": {
                            type = 1;
                            break;
                        }
                        case "viewed": {
                            type = 2;
                            break;
                        }
                        case "declined": {
                            type = 3;
                            break;
                        }
                    }

                    switch (type) {
                        case 0: {
                            textView.setText(String.format(getString(R.string.signed_on_recipient_screen),
                                    getFormattedDate(r.getmModifiedTime())));
                            break;
                        }
                        case 1:
                        case 2: {
                            // When the whole request is "recipient_declined", date cells of
                            // recipients still waiting are made INVISIBLE, which keeps their space
                            // so the rows stay aligned.
                            if(pendingDocument.getmPendingStatus() != null &&
                                    pendingDocument.getmPendingStatus().equals("recipient_declined")) {
                                textView.setVisibility(View.INVISIBLE);
                            } else {
                                textView.setVisibility(View.VISIBLE);
                                // In sequential requests only the recipient whose id equals the
                                // next-signer id gets the sign text; the others show "waiting for
                                // others". Parallel requests show "waiting your action" for every
                                // waiting recipient. The text is amber in both cases.
                                if(pendingDocument instanceof SequentialPendingDocument) {
                                    textView.setText(R.string.text_waiting_others);
                                    if(r.getmRecipientId().equals(pendingDocument.getmNextSignerId())) {
                                        textView.setText(R.string.sign_button_text);
                                    }
                                } else {
                                    textView.setText(R.string.text_waiting_your_action);
                                }
                                textView.setTextColor(getResources().getColor(R.color.color_amber_A700));
                            }
                            break;
                        }
                        case 3: {
                            textView.setText(String.format(getString(R.string.text_declined), getFormattedDate(r.getmModifiedTime())));
                            textView.setTextColor(getResources().getColor(R.color.color_red_A700));
                            break;
                        }
                    }
                }
                break;
            }
            // The time cell. The owner row shows the creation time. Finalized and declined
            // recipients show their modified time, declined in red. Waiting recipients' times are
            // hidden in both branches.
            case R.id.text_row_activity_time: {
                if(isOwner) {
                    textView.setText(getFormattedTime(pendingDocument.getFileCreatedTime()));
                } else {
                    String status = r.getmStatus();
                    int type = -1;
                    switch (status) {
                        case "finalized": {
                            type = 0;
                            break;
                        }
                        case "not_viewed": {
                            type = 1;
                            break;
                        }
                        case "viewed": {
                            type = 2;
                            break;
                        }
                        case "declined": {
                            type = 3;
                            break;
                        }
                    }

                    switch (type) {
                        case 0: {
                            textView.setText(getFormattedTime(r.getmModifiedTime()));
                            break;
                        }
                        case 1:
                        case 2: {
                            if(pendingDocument.getmPendingStatus() != null &&
                                    pendingDocument.getmPendingStatus().equals("recipient_declined")) {
                                textView.setVisibility(View.INVISIBLE);
                            } else {
                                textView.setVisibility(View.INVISIBLE);
                            }
                            break;
                        }
                        case 3: {
                            textView.setText(getFormattedTime(r.getmModifiedTime()));
                            textView.setTextColor(getResources().getColor(R.color.color_red_A700));
                            textView.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Styles the round order badge at the start of a row and ignores any other button id. The
     * owner gets a plain small grey circle with no text. Parallel recipients get no number, only a
     * filled circle tinted primary, amber or red for finalized, waiting or declined. Other
     * recipients get the order id as text inside a green, orange or red bordered circle, so order
     * "2" finalized shows "2" in a green ring.
     */
    void setButton(Button button, RecipientInfo r, boolean isOwner, PendingDocument pendingDocument) {
        if(button.getId() == R.id.button_row_activity_order_id) {
            if(isOwner) {
                button.setBackground(AppCompatResources.getDrawable(button.getContext(), R.drawable.circle_grey_900_small));
                button.setText("");
            } else {
                // Parallel requests have no signing order, so the number is cleared and only the
                // colour shows status.
                if(pendingDocument instanceof ParallelPendingDocument) {
                    button.setText("");
                    int type = -1;
                    String status = r.getmStatus();
                    switch (status) {
                        case "finalized": {
                            type = 0;
                            break;
                        }
                        case "not_viewed": {
                            type = 1;
                            break;
                        }
                        case "viewed": {
                            type = 2;
                            break;
                        }
                        case "declined": {
                            type = 3;
                            break;
                        }
                    }

                    switch (type) {
                        case 0: {
                            setTintToResource(button, R.drawable.circle_filled, R.color.colorPrimary);
                            break;
                        }
                        case 1:
                        case 2: {
                            setTintToResource(button, R.drawable.circle_filled, R.color.color_amber_A700);
                            break;
                        }
                        case 3: {
                            setTintToResource(button, R.drawable.circle_filled, R.color.color_red_A700);
                            break;
                        }
                    }
                } else {
                    int type = -1;
                    String status = r.getmStatus();
                    switch (status) {
                        case "finalized": {
                            type = 0;
                            break;
                        }
                        case "not_viewed": {
                            type = 1;
                            break;
                        }
                        case "viewed": {
                            type = 2;
                            break;
                        }
                        case "declined": {
                            type = 3;
                            break;
                        }
                    }

                    switch (type) {
                        case 0: {
                            button.setText(r.getmOrderId());
                            button.setBackground(getResources().getDrawable(R.drawable.circle_border_green));
                            break;
                        }
                        case 1:
                        case 2: {
                            button.setText(r.getmOrderId());
                            button.setBackground(getResources().getDrawable(R.drawable.circle_border_orange));
                            break;
                        }
                        case 3: {
                            button.setText(r.getmOrderId());
                            button.setBackground(getResources().getDrawable(R.drawable.circle_border_red));
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Tints a drawable resource with a colour resource and sets the result as the view's
     * background.
     */
    void setTintToResource(View view, int drawableResId, int colorId) {
        Drawable drawable = AppCompatResources.getDrawable(view.getContext(), drawableResId);
        // mutate gives this drawable its own state, so tinting it does not recolour other views
        // that use the same resource.
        drawable.mutate();
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrappedDrawable, getResources().getColor(colorId));
        view.setBackground(wrappedDrawable);
    }

    /**
     * hexColor is "#" plus a hex RGB value. The "#" is removed, the rest parsed in base 16 and made
     * opaque, so "#4CAF50" gives 0xFF4CAF50. Integer.parseInt cannot hold values above
     * 7FFFFFFF, so "FF4CAF50" throws NumberFormatException.
     */
    void setTintToCompundDrawable(TextView textView, int drawableResId, String hexColor) {
        Drawable drawable = AppCompatResources.getDrawable(textView.getContext(), drawableResId);
        drawable.mutate();
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrappedDrawable, 0xFF000000 | Integer.parseInt(hexColor.replaceFirst("#", ""),16));
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, wrappedDrawable, null);
    }

    /**
     * The button sets a pending request can show, each named by its actions; for example
     * SIGN_DECLINE labels the first button sign and the second decline. showButtonState writes
     * these labels. onSignActionClicked, onRenameActionClicked and onEmailActionClicked read them
     * back to choose an action.
     */
    private enum BUTTON_STATE {
        REMIND_CANCEL, SIGN_DECLINE, SIGN_CANCEL, SIGN_REMIND_CANCEL, VIEW_VOID;
    }

    /**
     * Chooses the action buttons for a pending request. It starts by hiding action_layout and
     * making email_layout invisible, then decides by status and role. "complete" shows reimport
     * and share only when a guest hash is stored. Otherwise the owner (owner email equals the
     * session user) gets void, remind or sign sets by status and flow, and anyone else gets sign
     * and decline only when it is their turn. The pending status must be non-null.
     */
    private void createAppropriateActionButtons(View dialogRoot, PendingDocument pendingDocument) {
        LinearLayout mainLayout = (LinearLayout) dialogRoot.findViewById(R.id.action_layout);
        LinearLayout emailLayout = (LinearLayout) dialogRoot.findViewById(R.id.email_layout);
        mainLayout.setVisibility(View.GONE);
        emailLayout.setVisibility(View.INVISIBLE);

        GridLayout gridLinearLayout = (GridLayout) dialogRoot.findViewById(R.id.grid_layout);
        ImageButton imageButtonMain = (ImageButton) dialogRoot.findViewById(R.id.sign_button);
        ImageButton imageButtonSecond = (ImageButton) dialogRoot.findViewById(R.id.rename_button);
        mTvSubTextFirstButton = (RobotoRegular) dialogRoot.findViewById(R.id.text_sign_button_document_details_fragment);
        mTvSubTextSecondButton = (RobotoRegular) dialogRoot.findViewById(R.id.text_rename_button_document_details_fragmnent);

        if (pendingDocument != null) {
            // For a completed request the type label becomes "completed". GUEST_HASH from default
            // preferences decides whether reimport and share appear; an empty or missing hash
            // hides the grid.
            if (pendingDocument.getmPendingStatus().equals("complete")) {
                RobotoRegular robotoTextFileType = (RobotoRegular) mRootView.findViewById(R.id.text_file_type_document_details_fragment);
                robotoTextFileType.setText(getActivity().getResources().getString(R.string.text_completed));

                SharedPreferences prefs =
                        PreferenceManager.getDefaultSharedPreferences(mContext);
                String guestHash =
                        prefs.getString("GUEST_HASH", "");

                if (!guestHash.equals("")) {
                    gridLinearLayout.setVisibility(View.VISIBLE);
                    imageButtonMain.setImageDrawable(getResources().getDrawable(R.drawable.reimport_white));
                    mTvSubTextFirstButton.setText(getResources().getText(R.string.reimport));
                    imageButtonSecond.setImageDrawable(getResources().getDrawable(R.drawable.share_white));
                    mTvSubTextSecondButton.setText(R.string.text_share);
                    emailLayout.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);
                } else {
                    gridLinearLayout.setVisibility(View.GONE);
                }

            } else {
                // One pass over the recipients finds the current user's entry (email matched
                // ignoring case; if several match, the last wins). The same pass finds the next
                // signer (recipient id equal to getmNextSignerId, ignoring case). Each recipient
                // needs a non-null email and recipient id here.
                String ownerEmailId = pendingDocument.getmOwnerEmail();  // owner email id
                String nextSignerOrderId = pendingDocument.getmNextSignerId();
                ArrayList<RecipientInfo> recipients = pendingDocument.getAllRecipients();
                boolean is_user_recipient = false;
                RecipientInfo nextSigner = null;
                RecipientInfo user_recipient = null;
                if (recipients != null) {
                    for (RecipientInfo singleInfo : recipients) {
                        if (singleInfo.getmEmailId().equalsIgnoreCase(mCurrentUser)) {
                            user_recipient = singleInfo;
                            is_user_recipient = true;
                        }
                        if (singleInfo.getmRecipientId().equalsIgnoreCase(nextSignerOrderId)) {
                            nextSigner = singleInfo;
                        }
                    }
                }

                if (ownerEmailId != null && ownerEmailId.equalsIgnoreCase(mCurrentUser)) {
                    // for owner
                    if (pendingDocument.getmPendingStatus().equals("recipient_declined")) {
                        gridLinearLayout.setVisibility(View.VISIBLE);
                        imageButtonMain.setImageDrawable(AppCompatResources.getDrawable(getContext(),
                                R.drawable.ic_cross_vector));
                        mTvSubTextFirstButton.setText(getResources().getText(R.string.text_void));
                        imageButtonSecond.setVisibility(View.GONE);
                        mTvSubTextSecondButton.setVisibility(View.GONE);
                    } else if(pendingDocument.getmPendingStatus().equals("canceled")) {
                        gridLinearLayout.setVisibility(View.GONE);
                    } else if (pendingDocument.getmPendingStatus().equalsIgnoreCase("incomplete")) {
                        // In-person requests get VIEW_VOID whatever their flow.
                        if (pendingDocument.isInPerson()) {
                            showButtonState(dialogRoot, BUTTON_STATE.VIEW_VOID);
                        } else if (pendingDocument instanceof SequentialPendingDocument) {
                            // Sequential flow: the owner can sign when they are the next signer,
                            // and otherwise can remind or void. If no recipient matches the
                            // next-signer id, no state is applied and the grid keeps its current
                            // visibility.
                            if (nextSigner != null) {
                                if (nextSigner.getmEmailId().equalsIgnoreCase(mCurrentUser)) {
                                    showButtonState(dialogRoot, BUTTON_STATE.SIGN_CANCEL);
                                } else {
                                    showButtonState(dialogRoot, BUTTON_STATE.REMIND_CANCEL);
                                }
                            }
                        } else if (pendingDocument instanceof ParallelPendingDocument) {
                            // Parallel flow: an owner who is also a recipient and has not yet
                            // signed (not_viewed or viewed) gets sign, remind and void; otherwise
                            // remind and void. user_recipient is set whenever is_user_recipient is
                            // true, so its status read here always has an object.
                            if (is_user_recipient && (user_recipient.getmStatus().equalsIgnoreCase("not_viewed")
                                    || user_recipient.getmStatus().equalsIgnoreCase("viewed"))) {
                                showButtonState(dialogRoot, BUTTON_STATE.SIGN_REMIND_CANCEL);
                            } else {
                                showButtonState(dialogRoot, BUTTON_STATE.REMIND_CANCEL);
                            }
                        }
                    }
                } else {
                    // for signer
                    if (pendingDocument instanceof SequentialPendingDocument) {
                        gridLinearLayout.setVisibility(View.GONE);
                        if (nextSigner != null && nextSigner.getmEmailId().equalsIgnoreCase(mCurrentUser)) {
                            showButtonState(dialogRoot, BUTTON_STATE.SIGN_DECLINE);
                        }
                    } else if (pendingDocument instanceof ParallelPendingDocument) {
                        // Parallel non-owners can act only while their own status is not_viewed or
                        // viewed; once they have signed or declined the grid is hidden. If the
                        // user is not a recipient at all, the grid is left as it was.
                        if (user_recipient != null) {
                            if (user_recipient.getmStatus().equalsIgnoreCase("not_viewed")
                                    || user_recipient.getmStatus().equalsIgnoreCase("viewed")) {
                                gridLinearLayout.setVisibility(View.VISIBLE);
                                showButtonState(dialogRoot, BUTTON_STATE.SIGN_DECLINE);
                            } else {
                                gridLinearLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Writes icons and labels for one BUTTON_STATE on the two grid buttons, or three for
     * SIGN_REMIND_CANCEL. It also re-fetches the label views into the fields the click handlers
     * read. It only shows views: a button hidden by an earlier state, such as the second button
     * under VIEW_VOID, is not made visible again here.
     */
    private void showButtonState(View dialogView, BUTTON_STATE state) {
        GridLayout gridLayout = (GridLayout) dialogView.findViewById(R.id.grid_layout);
        ImageButton buttonMain = (ImageButton) dialogView.findViewById(R.id.sign_button);
        ImageButton buttonSecond = (ImageButton) dialogView.findViewById(R.id.rename_button);
        mTvSubTextFirstButton = (RobotoRegular) dialogView.findViewById(R.id.text_sign_button_document_details_fragment);
        mTvSubTextSecondButton = (RobotoRegular) dialogView.findViewById(R.id.text_rename_button_document_details_fragmnent);

        if(state == BUTTON_STATE.REMIND_CANCEL) {
            gridLayout.setVisibility(View.VISIBLE);
            buttonMain.setImageDrawable(getResources().getDrawable(R.drawable.bell_white));
            mTvSubTextFirstButton.setText(getResources().getText(R.string.text_remind));
            buttonSecond.setImageDrawable(AppCompatResources.getDrawable(getContext(),R.drawable.ic_cross_vector));
            mTvSubTextSecondButton.setText(R.string.text_void);
        } else if(state == BUTTON_STATE.SIGN_CANCEL) {
            gridLayout.setVisibility(View.VISIBLE);
            buttonMain.setImageDrawable(getResources().getDrawable(R.drawable.ic_signature_white_vector));
            mTvSubTextFirstButton.setText(getResources().getText(R.string.button_sign));
            buttonSecond.setImageDrawable(AppCompatResources.getDrawable(getContext(),R.drawable.ic_cross_vector));
            mTvSubTextSecondButton.setText(R.string.text_void);
        } else if(state == BUTTON_STATE.SIGN_DECLINE) {
            gridLayout.setVisibility(View.VISIBLE);
            buttonMain.setImageDrawable(getResources().getDrawable(R.drawable.ic_signature_white_vector));
            mTvSubTextFirstButton.setText(getResources().getText(R.string.button_sign));
            buttonSecond.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_cross_vector));
            mTvSubTextSecondButton.setText(R.string.decline);
        } else if(state == BUTTON_STATE.SIGN_REMIND_CANCEL) {
            gridLayout.setVisibility(View.VISIBLE);
            buttonMain.setImageDrawable(getResources().getDrawable(R.drawable.ic_signature_white_vector));
            mTvSubTextFirstButton.setText(getResources().getText(R.string.button_sign));
            buttonSecond.setImageDrawable(getResources().getDrawable(R.drawable.bell_white));
            mTvSubTextSecondButton.setText(R.string.text_remind);
            LinearLayout emailLayout = (LinearLayout) dialogView.findViewById(R.id.email_layout);
            emailLayout.setVisibility(View.VISIBLE);
            ImageButton emailButton = (ImageButton) dialogView.findViewById(R.id.email_button);
            emailButton.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_cross_vector));
            TextView emailTextView = (TextView) dialogView.findViewById(R.id.email_text);
            emailTextView.setText(getResources().getText(R.string.text_void));
        } else if(state == BUTTON_STATE.VIEW_VOID) {
            gridLayout.setVisibility(View.VISIBLE);
            buttonMain.setImageDrawable(getResources().getDrawable(R.drawable.ic_cross_vector));
            mTvSubTextFirstButton.setText(getResources().getText(R.string.text_void));
            buttonSecond.setVisibility(View.GONE);
            mTvSubTextSecondButton.setVisibility(View.GONE);
        }
    }

    /**
     * Formats a seconds-since-epoch string as day, short month and year in the device's default
     * time zone. The value is multiplied by 1000 because Date takes milliseconds, so "1500"
     * becomes 1,500,000 ms. Null, non-numeric or otherwise failing input returns "" because every
     * exception is swallowed.
     */
    private String getFormattedDate(String date) {
        String formattedDate = "";
        if (date != null) {
            try {
                Long timestamp = Long.parseLong(date);
                Date file_date = new Date(timestamp*1000);
                SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("dd MMM, yyyy");
                TimeZone tz = TimeZone.getDefault();
                dateTimeFormatter.setTimeZone(tz);
                formattedDate = dateTimeFormatter.format(file_date);
            } catch (Exception ex) {
                // No need to print.
            }
        }
        return formattedDate;
    }

    /**
     * Same conversion as getFormattedDate, but the pattern gives 12-hour time with an AM/PM
     * marker. Null or unparsable input returns "".
     */
    private String getFormattedTime(String date) {
        String formattedDate = "";
        if (date != null) {
            try {
                Long timestamp = Long.parseLong(date);
                Date file_date = new Date(timestamp*1000);
                SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("hh:mm a");
                TimeZone tz = TimeZone.getDefault();
                dateTimeFormatter.setTimeZone(tz);
                formattedDate = dateTimeFormatter.format(file_date);
            } catch (Exception ex) {
                // No need to print.
            }
        }
        return formattedDate;
    }

    /**
     * Type "0" is local, "2" draft, "1" completed, "4" in progress and "7" templates; any other
     * value yields "". A null mFileType makes the string switch throw.
     */
    private String getFileTypeInString() {
        String fileTypeInString = "";
        switch (mFileType) {
            case "0": {
                fileTypeInString = getActivity().getResources().getString(R.string.text_local);
                break;
            }
            case "2": {
                fileTypeInString = getActivity().getResources().getString(R.string.text_draft);
                break;
            }
            case "1": {
                fileTypeInString = getActivity().getResources().getString(R.string.text_completed);
                break;
            }
            case "4": {
                fileTypeInString = getString(R.string.string_in_progress);
                break;
            }
            case "7": {
               fileTypeInString = getString(R.string.templates);
                break;
            }
            default: {
                break;
            }
        }
        return fileTypeInString;
    }

    /**
     * The menu is inflated into the fragment's own toolbar rather than into the passed menu, so
     * onPrepareOptionsMenu reads items back from mToolbar.getMenu().
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        if(mToolbar != null) {
            mToolbar.inflateMenu(R.menu.menu_document_details_fragment);
        }
    }

    /**
     * Switches the host's panes. From the status layout, false shows the sign-document pane and
     * true the user-documents pane. Elsewhere both values show user documents and turn on the
     * action bar's up arrow. It always returns false.
     */
    private boolean performClickOnMenu(boolean forUserDocuments) {
        if(mIsFragmentFromStatusLayout) {
            if(!forUserDocuments) {
                mParentActivity.showOrHideSignDocFragment(true);
            } else {
                mParentActivity.showOrHideUserDocsFragment(true);
            }
        } else {
            mParentActivity.showOrHideUserDocsFragment(true);

            androidx.appcompat.app.ActionBar actionBar = mParentActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        return false;
    }

    /**
     * The open item is shown only on embedded screens (dual pane or status layout), which have no
     * back arrow. Tapping it opens the sign-document pane through performClickOnMenu(false).
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if(mToolbar.getMenu() != null) {
            MenuItem itemOpen = mToolbar.getMenu().findItem(R.id.menu_document_details_fragment_open_item);
            if (itemOpen != null) {
                if (mIsFragmentDualPane || mIsFragmentFromStatusLayout) {
                    itemOpen.setVisible(true);
                    itemOpen.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            performClickOnMenu(false);
                            return false;
                        }
                    });
                } else {
                    itemOpen.setVisible(false);
                }
            }
        }
    }

    /**
     * Routes every button registered with this listener by view id. The handlers then decide by
     * mFileType and the current labels, because the same button does different things per type.
     * share_button reaches here only after enableLinkShare has registered it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_button: {
               onDeleteActionClicked();
                break;
            }
            case R.id.sign_button: {
                onSignActionClicked();
                break;
            }
            case R.id.rename_button: {
                onRenameActionClicked();
                break;
            }
            case R.id.reimport_button: {
                onReimportActionClicked();
                break;
            }
            case R.id.email_button: {
                onEmailActionClicked();
                break;
            }
            case R.id.share_button:{
                shareTemplateLink();
                break;
            }
        }
    }

    /**
     * Only templates use this slot, where initTemplateLayout made it delete for owned templates;
     * other types ignore the click.
     */
    private void onReimportActionClicked() {
        if(mFileType.equals("7")) {
            showDeleteConfirmationDialog();
        }
    }

    /**
     * For pending requests the action comes from the second button's label (decline, void or
     * remind), as set by createAppropriateActionButtons or showButtonState. Templates go to
     * in-person creation, and every other type renames.
     */
    private void onRenameActionClicked() {
        if (mFileType.equals("4")) {
            if(mTvSubTextSecondButton != null && mTvSubTextSecondButton.getText().equals(
                    getString(R.string.decline))) {
                declineRequest();
            } else if(mTvSubTextSecondButton != null && mTvSubTextSecondButton.getText().equals(
                    getString(R.string.text_void))) {
                voidSignatureRequest();
            } else if (mTvSubTextSecondButton != null && mTvSubTextSecondButton.getText().equals(
                    getString(R.string.text_remind))) {
                // The reminder text depends on the flow. A pending document that is neither
                // sequential nor parallel leaves the message null, so the dialog shows none. The
                // reminder is sent only after OK.
                String message = null;
                if (document instanceof SequentialPendingDocument) {
                    message = getString(R.string.text_alert_remind_seq_sign);
                } else if (document instanceof ParallelPendingDocument) {
                    message = getString(R.string.text_alert_remind_par_sign);
                }
                ZenviRelUtil.setDialogButtonSize(new AlertDialog.Builder(mContext).setTitle(getString(R.string.app_name))
                        .setMessage(message)
                        .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sendReminder();
                            }
                        }).setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show());
            }
        } else if(mFileType.equals("7")) {
            handleInPersonTemplateRedirection(this.document);
        } else {
            renameDocument();
        }
    }

    /**
     * Looks up the stored link of this template for the session user and file id, puts it on the
     * clipboard and offers it through a share chooser. document must be a TemplateDocument. Only
     * ActivityNotFoundException is caught, and the cursor is closed in finally on every path.
     */
    private void shareTemplateLink() {
        Cursor cursor = null;
        try {
            Context context = getActivity().getApplicationContext();
            TemplateDocument templateDocument = (TemplateDocument) this.document;
            cursor =
                    context.getContentResolver()
                            .query(
                                    DocumentContract.TemplateDocumentEntry.CONTENT_URI,
                                    new String[]{
                                            "link"
                                    },
                                    "doc_owner =? AND doc_file_id =?",
                                    new String[]{mCurrentUser, templateDocument.getFileId()},
                                    null
                            );
            // A matching row must exist. With none, moveToFirst returns false and the getString
            // call below throws.
            cursor.moveToFirst();
            String link = cursor.getString(
                    cursor.getColumnIndex("link")
            );

            // The copy happens before the chooser opens, so the link is already on the clipboard
            // whatever the user picks there.
            copyLinkToClipBoard(context, link);

            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, templateDocument.getFileName());
            share.putExtra(Intent.EXTRA_TEXT, link);
            startActivity(Intent.createChooser(share, "Share Template Link"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The clip is labelled with the template-link string, and the toast confirms the copy. If the
     * clipboard service is unavailable, nothing is copied and no toast shows.
     */
    private void copyLinkToClipBoard(Context context, String templateLink) {
        ClipboardManager manager =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData =
                ClipData.newPlainText(getString(R.string.template_link), templateLink);
        if (manager != null) {
            manager.setPrimaryClip(clipData);
            Toast.makeText(context, getString(R.string.copied_to_clipboard), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Drafts ("2") are deleted. Pending requests ("4") are voided only when this button reads
     * void, which only SIGN_REMIND_CANCEL sets. Templates ("7") are renamed. Every other type is
     * mailed once storage permission is held.
     */
    private void onEmailActionClicked() {
        switch (mFileType) {
            case "2": {
                showDeleteConfirmationDialog();
                break;
            }
            case "4": {
                TextView email_text = (TextView) mRootView.findViewById(R.id.email_text);
                if(email_text != null && email_text.getText().equals(getString(R.string.text_void))) {
                    voidSignatureRequest();
                }
                break;
            }
            case "7": {
                renameDocument();
                break;
            }
            // Without WRITE_EXTERNAL_STORAGE the permission is requested with code 101, and
            // onRequestPermissionsResult mails the document if it is granted.
            default: {
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                } else {
                    mailDocument();
                }
            }
        }
    }

    /**
     * Completed documents ("1") are reimported. Pending requests ("4") act on the first button's
     * label or open the document. Other types open the document, except that non-template files on
     * the status layout only switch to the sign-document pane.
     */
    private void onSignActionClicked() {
        switch (mFileType) {
            case "1": {
                reimportDocument();
                break;
            }
            case "4": {
                if(mTvSubTextFirstButton != null && mTvSubTextFirstButton.getText().equals(
                        getString(R.string.text_remind))) {
                    String message = null;
                    if (document instanceof SequentialPendingDocument) {
                        message = getString(R.string.text_alert_remind_seq_sign);
                    } else if (document instanceof ParallelPendingDocument) {
                        message = getString(R.string.text_alert_remind_par_sign);
                    }
                    ZenviRelUtil.setDialogButtonSize(new AlertDialog.Builder(mContext).setTitle(getString(R.string.app_name))
                            .setMessage(message)
                            .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sendReminder();
                                }
                            }).setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show());
                } else if(mTvSubTextFirstButton != null && mTvSubTextFirstButton.getText().equals(
                        getString(R.string.button_view))) {
                    mParentActivity.handleInPersonViewDocument(this.document, false);
                } else if(mTvSubTextFirstButton != null && mTvSubTextFirstButton.getText().equals(
                        getString(R.string.text_void))) {
                    voidSignatureRequest();
                } else if(mFileModifiedAfterRefresh) {
                    if (isFromStatusLayout()) {
                        performClickOnMenu(false);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("OPEN_EDIT_MODE", true);
                            openDocument(bundle);
                        }
                    }, 200);
                } else if(mParentActivity.mSignDocumentFragment != null && mParentActivity.mSignDocumentFragment.isAdded()
                        && mParentActivity.mSignDocumentFragment.isVisible()) {
                    if (!mParentActivity.mSignDocumentFragment.isEmptyStateVisible()
                            && (mParentActivity.mSignDocumentFragment.getFileId() == null ||
                            mParentActivity.mSignDocumentFragment.getFileId().equals(mFileId))) {
                        mParentActivity.performClickOnSignPendingDocument();
                        if(isFromStatusLayout()) {
                            performClickOnMenu(false);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("OPEN_EDIT_MODE", true);
                        openDocument(bundle);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("OPEN_EDIT_MODE", true);
                    openDocument(bundle);
                }

                break;
            }
            // Templates always open, with extra_navigate_to_rs set to true. Other types on the
            // status layout only switch panes, and elsewhere they open without edit mode.
            default: {
                if(isFromStatusLayout() && !mFileType.equals("7")) {
                    performClickOnMenu(false);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("extra_navigate_to_rs", mFileType.equals("7"));
                    openDocument(bundle);
                }
                break;
            }
        }
    }

    /**
     * The dialog has no title bar and is not dismissed by outside touches. setRetainInstance keeps
     * this fragment instance, with its fields and running tasks, across configuration changes.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setRetainInstance(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * In-person template creation is allowed when the preference flag is set, or when
     * CreditsManager reports a business, enterprise or professional user. Everyone else sees an
     * update dialog keyed "feature_templates".
     */
    private void handleInPersonTemplateRedirection(Document document) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        boolean isInPersonEnabled = sharedPreferences.getBoolean("PREFS_REQUEST_SIGNATURE_CREATION_ENABLED", false);
        if (isInPersonEnabled) {
            redirectToInPersonTemplateCreation(document);
        } else {
            final boolean isBusinessUser = (CreditsManager.isBusinessUser(getActivity())
                    || CreditsManager.isEnterpriseUser(getActivity())
                    || CreditsManager.isProfessionalUser(getActivity()));

            if (isBusinessUser) {
                redirectToInPersonTemplateCreation(document);
            } else {
                String featureFour = getString(R.string.in_person_feature);
                String redirectionMessage = getString(R.string.in_person_feature_disabled_message);
                ZenviRelUtil.showUpdateDialog(getActivity(), "feature_templates", featureFour, redirectionMessage);
            }
        }
    }

    /**
     * Passes the document to the in-person template request screen. Tablets get it as a dialog
     * fragment. Phones get an activity started for result with code 1100 from the host activity,
     * so the result reaches the activity rather than this fragment. A tap event with source
     * "template" is logged in both cases.
     */
    public void redirectToInPersonTemplateCreation(Document document) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("DOCUMENT_OBJECT", document);
        if (ZenviRelUtil.isDeviceTablet(getActivity())) {
            FragmentManager fm = mParentActivity.getSupportFragmentManager();
            InPersonTemplateReqFragment inPersonTemplateReqFragment = new InPersonTemplateReqFragment();
            inPersonTemplateReqFragment.setArguments(bundle);
            inPersonTemplateReqFragment.show(fm, "");
        } else {
            Intent intent = new Intent(mParentActivity, InPersonTemplateReqActivity.class);
            intent.putExtras(bundle);
            getActivity().startActivityForResult(intent, 1100);
        }
        SignEasyEventsTracker.getInstance().logEventForInPersonSignatureTap(
                getActivity(),"template");
    }

    /**
     * Needs connectivity. Opens the decline-reason screen with the document and user path
     * "info_screen": as a dialog fragment on tablets, or as an activity started by the host with
     * request code 1105.
     */
    private void declineRequest() {
        if (!ZenviRelUtil.isConnectingToInternet(mContext)) {
            Snackbar.make(mCoordinatorLayoutParent, getString(R.string.message_no_internet), Snackbar.LENGTH_LONG).show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("user_path", "info_screen");
            bundle.putParcelable("DOCUMENT_OBJECT", document);
            if(ZenviRelUtil.isDeviceTablet(mContext)) {
                FragmentManager fm = mParentActivity.getSupportFragmentManager();
                DeclineReasonFragment declineReasonFragment = new DeclineReasonFragment();
                declineReasonFragment.setArguments(bundle);
                declineReasonFragment.show(fm, "");
            } else {
                Intent intent = new Intent(mParentActivity, DeclineReasonActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivityForResult(intent, 1105);
            }
        }
    }

    /**
     * Connectivity is checked before the task starts; offline, only a snackbar is shown.
     */
    private void sendReminder() {
        if(!ZenviRelUtil.isConnectingToInternet(mContext)) {
            Snackbar.make(mCoordinatorLayoutParent, getString(R.string.message_no_internet), Snackbar.LENGTH_LONG).show();
        } else {
            new SendReminderForPendingDocumentTask().execute();
        }
    }

    /**
     * Offline, a snackbar is shown. Online, a confirmation dialog appears whose positive action
     * runs CancelRequestForPendingDocumentTask; the negative action does nothing beyond closing.
     */
    private void voidSignatureRequest() {
        if(!ZenviRelUtil.isConnectingToInternet(mContext)) {
            Snackbar.make(mCoordinatorLayoutParent, getString(R.string.message_no_internet), Snackbar.LENGTH_LONG).show();
        } else {
            AlertDialogHelper.showAlertDialog(getActivity(),
                    getString(R.string.text_void_signature_request),
                    getString(R.string.text_void_signature_request_detail),
                    getString(R.string.text_void),
                    getString(R.string.string_cancel),
                    1,
                    false, new AlertDialogHelper.DialogDoubleActionListener() {
                        @Override
                        public void onPositiveClick(int position) {
                            new CancelRequestForPendingDocumentTask().execute();
                        }

                        @Override
                        public void onNegativeClick(int position) {

                        }
                    });
        }
    }

    /**
     * For templates initTemplateLayout relabels this button as view, so a click opens the
     * template. For any other type it asks to delete.
     */
    private void onDeleteActionClicked() {
        if(mFileType.equals("7")) {
            openDocument(null);
        } else {
            showDeleteConfirmationDialog();
        }
    }

    /**
     * The title reads template or document depending on type. If type, id or name is null, a "not
     * found" toast appears instead of the dialog.
     */
    private void showDeleteConfirmationDialog() {
        if (mFileType != null && mFileId != null && mFileName != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle((mFileType.equals("7") ?
                    R.string.string_delete_template : R.string.dialog_title_delete))
                    .setMessage(getString(R.string.dialog_message_delete))
                    .setNegativeButton(getString(android.R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Connectivity is checked only on confirmation. Offline, the snackbar
                            // shows and this click does not dismiss the dialog; online,
                            // DeleteSingleDocument starts and the dialog closes.
                            if (!ZenviRelUtil.isConnectingToInternet(mContext)) {
                                Snackbar.make(mCoordinatorLayoutParent, getString(R.string.message_no_internet), Snackbar.LENGTH_LONG).show();
                            } else {
                                new DeleteSingleDocument().execute();
                                dialog.dismiss();
                            }
                        }
                    });
            ZenviRelUtil.setDialogButtonSize(builder.show());
        } else {
            Toast.makeText(mParentActivity, R.string.text_doc_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for a name for the reimported copy, prefilled with the current name minus its
     * extension. Both OK and the keyboard's done action set mFlagShouldReimport, validate, append
     * ".pdf" and run AsyncTaskRenameReimportDoc. Invalid or blank names keep the dialog open with
     * a toast.
     */
    private void reimportDocument() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View promptsView = inflater.inflate(R.layout.layout_edittext, null);
        final EditText tvNewName = (EditText) promptsView.findViewById(R.id.text_new_name_dialog);
        tvNewName.setTextColor(getResources().getColor(R.color.colorPrimaryText));
        tvNewName.setText(ZenviRelUtil.removeFileExtension(mFileName));
        tvNewName.setSelection(tvNewName.getText().length());
        tvNewName.setBackgroundResource(R.drawable.bg_edittext_selected);

        // The positive button gets a null listener here and its real one in onShow. A listener set
        // on the button itself bypasses AlertDialog's automatic dismiss, so a failed validation
        // leaves the dialog open.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setPositiveButton(getString(R.string.ok), null)
                .setNegativeButton(getString(R.string.string_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ZenviRelUtil.hideKeyboard(getActivity(), tvNewName);
                        dialog.dismiss();
                    }
                }).setCancelable(true);
        builder.setView(tvNewName);
        builder.setTitle(getString(R.string.dialog_title_reimport));
        final AlertDialog dialog = builder.create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {
                Button button = (dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ZenviRelUtil.isConnectingToInternet(mContext)) {
                            Snackbar.make(mCoordinatorLayoutParent, getString(R.string.message_no_internet), Snackbar.LENGTH_LONG).show();
                        } else {
                            // The flag is set before the name is validated, so it is already true
                            // even if the name is rejected.
                            mFlagShouldReimport = true;
                            String newName = tvNewName.getText().toString().trim();
                            if (!ZenviRelUtil.isValidFilename(newName)) {
                                Toast.makeText(mContext, R.string.message_invalid_file_name, Toast.LENGTH_SHORT).show();
                            } else {
                                // For example, "Contract" becomes "Contract.pdf" through
                                // addExtensionPdf before it goes into the RenameDoc.
                                if (!newName.trim().isEmpty()) {
                                    String renameFileName = addExtensionPdf(newName);
                                    RenameDoc renameDocument = getRenamedDoc(renameFileName);
                                    new AsyncTaskRenameReimportDoc().execute(renameDocument);
                                    dialogInterface.dismiss();
                                    ZenviRelUtil.hideKeyboard(mContext, tvNewName);
                                } else {
                                    Toast.makeText(mContext, getString(R.string.file_name_blank), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });
            }
        });

        // Outside touches and the back key close this dialog without reimporting.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        ZenviRelUtil.setDialogButtonSize(dialog);

        // The keyboard's done action repeats the OK path. It returns true to consume the action
        // whether it succeeds or not; other editor actions return false.
        tvNewName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!ZenviRelUtil.isConnectingToInternet(mContext)) {
                        Snackbar.make(mCoordinatorLayoutParent, getString(R.string.message_no_internet), Snackbar.LENGTH_LONG).show();
                        return true;
                    } else {
                        mFlagShouldReimport = true;
                        String newName = tvNewName.getText().toString();
                        if (!ZenviRelUtil.isValidFilename(newName)) {
                            Toast.makeText(mContext, R.string.message_invalid_file_name, Toast.LENGTH_SHORT).show();
                            return true;
                        }

                        if (!newName.trim().isEmpty()) {
                            String renameFileName = addExtensionPdf(newName);
                            RenameDoc renameDocument = getRenamedDoc(renameFileName);
                            new AsyncTaskRenameReimportDoc().execute(renameDocument);
                            dialog.dismiss();
                            ZenviRelUtil.hideKeyboard(mContext, tvNewName);
                            return true;
                        } else {
                            Toast.makeText(mContext, getString(R.string.file_name_blank), Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                }
                return false;
            }
        });


    }


    /**
     * Copies the file to external storage and offers it by email; without a copy an error message
     * shows. Completed files ("1") also carry the email body stored in preferences, converted from
     * HTML. Both paths check that some app can handle the intent before starting the chooser.
     */
    private void mailDocument() {
        File attachment = FileUtils.copyFileToSDCard(getActivity(), mFileName, mCurrentUser, mFileType);
        ArrayList<Uri> uris = new ArrayList<Uri>();
        if (attachment == null) {
            ZenviRelUtil.showErrorMessage(getActivity(), getActivity().getString(R.string.error_creating_file_for_sharing));
        } else {
            uris.add(ZenviRelUtil.getUriFromFile(getActivity().getApplicationContext(), attachment));

            Log.i("MimeType:", "MimeType:" +
                    MimeTypeMap.getSingleton().
                            getMimeTypeFromExtension(
                                    MimeTypeMap.getFileExtensionFromUrl(attachment.toString())));


            // With storage mounted, the copy's content URI is sent through ACTION_SEND_MULTIPLE as
            // a PDF.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                Intent email = new Intent(Intent.ACTION_SEND_MULTIPLE);
                email.setType("application/pdf");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{});
                email.putExtra(Intent.EXTRA_SUBJECT, "Documents Attached.");
                if (mFileType.equals("1")) {
                    email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(getEmailBody(getActivity())));
                }
                email.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

                if (ZenviRelUtil.isIntentSafe(getActivity(), email)) {
                    getActivity().startActivity(Intent.createChooser(email, "Email:"));
                } else {
                    ZenviRelUtil.showErrorMessage(getActivity(), getString(R.string.no_email_app));
                }
            } else {
                // Without mounted storage, a single ACTION_SEND goes out with a URI under the
                // app's provider authority built from the file name, plus a read grant.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("plain/text");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{});
                email.putExtra(Intent.EXTRA_SUBJECT, "Documents Attached. ");
                if (mFileType.equals("1")) {
                    email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(getEmailBody(getActivity())));
                }
                email.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.zalvetra.zenvirel.provider/" + mFileName));
                email.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                if (ZenviRelUtil.isIntentSafe(getActivity(), email)) {
                    getActivity().startActivity(Intent.createChooser(email, "Email:"));
                } else {
                    ZenviRelUtil.showErrorMessage(getActivity(), getString(R.string.no_email_app));
                }
            }
        }
    }

    /**
     * Reads the email body from default preferences under the email_body_pref_key string, or ""
     * when unset.
     */
    private String getEmailBody(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(context.getString(R.string.email_body_pref_key), "");
    }

    /**
     * Uses the same dialog pattern as reimportDocument, titled for a template or a document by
     * type.
     */
    private void renameDocument() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View promptsView = inflater.inflate(R.layout.layout_edittext, null);
        final EditText tvNewName = (EditText) promptsView.findViewById(R.id.text_new_name_dialog);
        tvNewName.setTextColor(getResources().getColor(R.color.colorPrimaryText));
        tvNewName.setText(ZenviRelUtil.removeFileExtension(mFileName));
        tvNewName.setSelection(tvNewName.getText().length());
        tvNewName.setBackgroundResource(R.drawable.bg_edittext_selected);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setPositiveButton(getString(R.string.ok), null)
                .setNegativeButton(getString(R.string.string_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ZenviRelUtil.hideKeyboard(getActivity(), tvNewName);
                        dialog.dismiss();
                    }
                }).setCancelable(true);
        builder.setView(tvNewName);
        builder.setTitle(mFileType.equals("7") ?
                R.string.string_dialog_title_rename_template : R.string.dialog_title_rename);
        final AlertDialog dialog = builder.create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {
                Button button = (dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ZenviRelUtil.isConnectingToInternet(mContext)) {
                            Snackbar.make(mCoordinatorLayoutParent, getString(R.string.message_no_internet), Snackbar.LENGTH_LONG).show();
                        } else {
                            String newName = tvNewName.getText().toString().trim();
                            if (!ZenviRelUtil.isValidFilename(newName)) {
                                Toast.makeText(mContext, R.string.message_invalid_file_name, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Unlike reimport, the flag is cleared only after the name passes
                            // validation, and the rename task runs next.
                            mFlagShouldReimport = false;
                            if (!newName.trim().isEmpty()) {
                                String renameFileName = addExtensionPdf(newName);
                                RenameDoc renameDocument = getRenamedDoc(renameFileName);
                                new AsyncTaskRenameReimportDoc().execute(renameDocument);
                                dialogInterface.dismiss();
                                ZenviRelUtil.hideKeyboard(mContext, tvNewName);
                            } else {
                                Toast.makeText(mContext, getString(R.string.file_name_blank), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        ZenviRelUtil.setDialogButtonSize(dialog);

        tvNewName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!ZenviRelUtil.isConnectingToInternet(mContext)) {
                        Snackbar.make(mCoordinatorLayoutParent, getString(R.string.message_no_internet), Snackbar.LENGTH_LONG).show();
                        return true;
                    } else {
                        String newName = tvNewName.getText().toString();
                        if (!ZenviRelUtil.isValidFilename(newName)) {
                            Toast.makeText(mContext, R.string.message_invalid_file_name, Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        mFlagShouldReimport = false;
                        if (!newName.trim().isEmpty()) {
                            String renameFileName = addExtensionPdf(newName);
                            RenameDoc renameDocument = getRenamedDoc(renameFileName);
                            new AsyncTaskRenameReimportDoc().execute(renameDocument);
                            dialog.dismiss();
                            ZenviRelUtil.hideKeyboard(mContext, tvNewName);
                        } else {
                            Toast.makeText(mContext, getString(R.string.file_name_blank), Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                }
                return false;
            }
        });

    }


    /**
     * Always appends ".pdf": "Report" becomes "Report.pdf". Callers pass the dialog's name, which
     * was prefilled without its extension.
     */
    private String addExtensionPdf(String newName) {
        StringBuilder sb = new StringBuilder();
        sb.append(newName);
        sb.append(".");
        sb.append("pdf");
        String combined = sb.toString();
        Log.i("ZenviRelLog", "Adding Extensiion:" + sb.toString());
        return combined;
    }

    /**
     * Builds the bundle the host's onItemClicked uses to open this document. It merges into the
     * caller's bundle, or a new one, so flags such as OPEN_EDIT_MODE or extra_navigate_to_rs are
     * kept. It also records the opened id on the user-documents fragment.
     */
    private void openDocument(Bundle bundle) {
        if(bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("doc_file_id", mFileId);
        bundle.putString("FileOpen", mFileName);
        bundle.putString("doc_type", mFileType);
        bundle.putBoolean("FileUploaded", true);
        bundle.putString("FileModifiedTime", mFileModifiedTime);
        bundle.putParcelable("DOCUMENT_OBJECT", document);
        bundle.putString("source", "info_screen");
        bundle.putBoolean("MORE_INFO", false);
        // The unique id is the name followed by the type, so "a.pdf" with "4" gives "a.pdf4", and
        // the same name under two types gives two ids.
        String uniqueDocumentId = mFileName + mFileType;
        bundle.putString("UNIQUE_DOCUMENT_ID", uniqueDocumentId);
        bundle.putBoolean("IS_DOCUMENT_OPENED", true);
        mParentActivity.mUserDocumentsFragment.setFileOpenedUniqueId(uniqueDocumentId);

        mParentActivity.onItemClicked(bundle);

        // Templates log a request-signature tap with source "template_info" and close this screen
        // when it is shown as a dialog.
        if(mFileType.equals("7")) {
            SignEasyEventsTracker.getInstance().logEventForRequestSignatureTap(
                    mContext,"template_info");
            if (getDialog() != null) {
                dismiss();
            }
        }
    }

    /**
     * Packs the request: old file id, new name with extension, session user, old name and type,
     * plus the account and password passed through getEncodedParam.
     */
    private RenameDoc getRenamedDoc(String newFileName) {
        RenameDoc renameDoc = new RenameDoc();
        renameDoc.setOldFileId(mFileId);
        renameDoc.setNewFileName(newFileName);
        renameDoc.setUserUserId(mCurrentUser);
        renameDoc.setUserFileName(mFileName);
        renameDoc.setUserFileType(mFileType);
        renameDoc.setUserAccount(ZenviRelUtil.getEncodedParam(mCurrentUser));
        renameDoc.setUserPassword(ZenviRelUtil.getEncodedParam(mCurrentUserPassword));
        return renameDoc;
    }

    /**
     * Logs an analytics event for the pending request. signing_party_cnt is the recipient count,
     * self_signer tells whether the session user's email is in the list, user_path is
     * "info_screen", and request_type is sequential or parallel by isOrderedFlow. Three recipients
     * including the user give 3 and true. document must be a PendingDocument with a non-null
     * recipient list.
     */
    private void fireMixpanelEvent(String eventName) {
        ArrayList<RecipientInfo> recipientInfoList = ((PendingDocument) document).getAllRecipients();
        ArrayList<String> email_ids = new ArrayList<>();
        for (RecipientInfo r : recipientInfoList) {
            email_ids.add(r.getmEmailId());
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
                mParentActivity);
        String sessionUser = prefs.getString("SessionUser", "");
        int signingPartiesCount = email_ids.size();
        boolean selfSigner = false;
        // List.contains matches exactly, so unlike the role checks above, a difference in letter
        // case between the emails gives self_signer false.
        if (!sessionUser.equals("") && email_ids.contains(sessionUser)) {
            selfSigner = true;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("signing_party_cnt", signingPartiesCount);
        paramsMap.put("self_signer", selfSigner);
        paramsMap.put("user_path", "info_screen");
        String requestType;
        if (((PendingDocument) document).isOrderedFlow()) {
            requestType = "sequential";
        } else {
            requestType = "parallel";
        }
        paramsMap.put("request_type", requestType);

        MixpanelEventLog.logEvent(mParentActivity, eventName, paramsMap);
    }

    /**
     * Handles code 101 from onEmailActionClicked. An empty grantResults array, as when the request
     * is interrupted, counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mailDocument();
            } else {
                Toast.makeText(getActivity(), R.string.string_allow_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Dismisses a progress dialog still on screen, so its window is not left attached after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Sends a reminder for mFileId. In doInBackground, 204 means success; 401 also counts as
     * success but starts FetchFilesService with action "4" and the file id and sets isRefreshed;
     * any other code or any exception means failure. onPostExecute reports success with a
     * flow-specific snackbar and an analytics event, and failure with an error snackbar.
     */
    @SuppressLint("StaticFieldLeak")
    private class SendReminderForPendingDocumentTask extends AsyncTask<Void, Void, Boolean> {
        private final String TAG_CLASS_NAME = getClass().getSimpleName();
        private boolean isRefreshed = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(getString(R.string.message_sending_reminder));
            mProgressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (success) {
                // After a 401 nothing is shown and the progress dialog stays up. The receiver
                // registered in onResume dismisses mProgressDialog when a
                // single_pending_file_refreshed broadcast arrives.
                if(!isRefreshed) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }

                    if(document instanceof ParallelPendingDocument) {
                        Snackbar.make(mCoordinatorLayoutParent, getString(R.string.auto_reminder_par_signing_request),
                                Snackbar.LENGTH_LONG).show();
                    } else if (document instanceof SequentialPendingDocument) {
                        Snackbar.make(mCoordinatorLayoutParent, getString(R.string.auto_reminder_seq_signing_request),
                                Snackbar.LENGTH_LONG).show();
                    }

                    // MixPanel Event
                    fireMixpanelEvent("REQUEST_SIGNATURE_REMIND");
                }
            } else {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                Snackbar.make(mCoordinatorLayoutParent, getString(R.string.message_error_occurred) ,
                        Snackbar.LENGTH_LONG).show();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            boolean flag = true;
            HttpResponse response = null;
            WebserviceManager mWebserviceManager = WebserviceManager.getWebserviceManager();

            try {
                // A null response throws at getStatusLine; the catch below turns that into
                // failure.
                response = mWebserviceManager.v4SendReminderForPendingDocument(mContext, mFileId);
                int statusCode = response.getStatusLine().getStatusCode();

                DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : " + statusCode);

                if (statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
                    isRefreshed = false;
                } else if(statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    isRefreshed = true;
                    mParentActivity.startService(new Intent(mContext, FetchFilesService.class)
                            .setAction("4")
                            .putExtra("file_id", mFileId));
                } else {
                    flag = false;
                }

            } catch (Exception e) {
                flag = false;
            }

            return flag;
        }
    }

    /**
     * Cancels the request through its base class, built with the context and file id. On success
     * it starts FetchFilesService with action "4" and waits for "broadcast_refresh_pending" before
     * closing the progress dialog, leaving the screen, reloading and logging. On failure it shows
     * an error snackbar.
     */
    @SuppressLint("StaticFieldLeak")
    private class CancelRequestForPendingDocumentTask extends CancelRequestForPendingDocument {
        private BroadcastReceiver mFileRefreshCompleteBroadcast;
        CancelRequestForPendingDocumentTask() {
            super(mContext, mFileId);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(getString(R.string.message_canceling_sign_request));
            mProgressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (success) {
                mParentActivity.startService(new Intent(getActivity(), FetchFilesService.class)
                        .setAction("4"));
                final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mParentActivity);
                // A one-shot receiver: it unregisters itself after handling the first matching
                // broadcast, and until then the progress dialog stays on screen.
                mFileRefreshCompleteBroadcast = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if(intent.getAction().equals("broadcast_refresh_pending")) {
                            if(mProgressDialog != null) {
                                if(mProgressDialog.isShowing()) {
                                    mProgressDialog.dismiss();
                                    mProgressDialog = null;
                                }
                            }
                            // Embedded screens switch to user documents, and standalone ones go
                            // back.
                            if(mIsFragmentDualPane || mIsFragmentFromStatusLayout) {
                                performClickOnMenu(true);
                            } else {
                                mParentActivity.onBackPressed();
                            }

                            mParentActivity.reloadSignDocumentFragment();

                            // In-person requests log their own cancel event; others log
                            // REQUEST_SIGNATURE_CANCELLED with recipient details.
                            if(document instanceof PendingDocument && ((PendingDocument) document).isInPerson()) {
                                SignEasyEventsTracker.getInstance()
                                        .logEventForInPersonFlowCancelled(getActivity());
                            } else {
                                fireMixpanelEvent("REQUEST_SIGNATURE_CANCELLED");
                            }

                            localBroadcastManager.unregisterReceiver(mFileRefreshCompleteBroadcast);
                        }
                    }
                };
                localBroadcastManager.registerReceiver(mFileRefreshCompleteBroadcast, new IntentFilter("broadcast_refresh_pending"));
            } else {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                Snackbar.make(mCoordinatorLayoutParent, getString(R.string.message_sign_request_cancel_error),
                        Snackbar.LENGTH_LONG).show();
            }
        }

    }


    /**
     * Renames or reimports the document given to execute, as chosen by mFlagShouldReimport.
     * doInBackground only records responseCode, responseData and isFileRenamedOnServer.
     * onPostExecute reports HTTP errors, then updates the content provider, local file and title,
     * or shows the server's error.
     */
    @SuppressLint("StaticFieldLeak")
    private class AsyncTaskRenameReimportDoc extends AsyncTask<RenameDoc, Void, Void> {
        /**
         * Result fields carried from doInBackground to onPostExecute. responseCode 0 means no
         * status was received, for example a null response or an exception before the status was
         * read.
         */
        boolean isFileRenamedOnServer = false;
        int responseCode = 0;
        String responseData = "";
        RenameDoc mRenameDoc = null;
        private final String TAG_CLASS_NAME = getClass().getSimpleName();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(getString(R.string.text_renaming));
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(RenameDoc... renamedocList) {
            mRenameDoc = renamedocList[0];

            WebserviceManager webServiceManager = WebserviceManager.getWebserviceManager();
            HttpResponse response = null;

            try {
                // For reimport, 201 counts as success and its body is kept. 200 counts as failure
                // but keeps its body for the error_code parse in onPostExecute. Any other code
                // leaves responseData "".
                if (mFlagShouldReimport) {
                    response = webServiceManager.v4DoReimportDocument(mContext, mRenameDoc);
                    if (response != null) {
                        responseCode = response.getStatusLine().getStatusCode();
                        DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : " + responseCode);

                        if (responseCode == HttpURLConnection.HTTP_CREATED) {
                            responseData = webServiceManager.getResponseData(response);
                            DebugHelper.logRequest(TAG_CLASS_NAME, "Response Data : " + responseData);

                            isFileRenamedOnServer = true;

                        } else if (responseCode == HttpURLConnection.HTTP_OK) {
                            responseData = webServiceManager.getResponseData(response);
                            DebugHelper.logRequest(TAG_CLASS_NAME, "Response Data : " + responseData);
                            isFileRenamedOnServer = false;
                        }

                    }
                } else {
                    // A document without a server id is renamed only locally and treated as a 200
                    // success.
                    if (mRenameDoc.getOldFileId() != null && !mRenameDoc.getOldFileId().equals("")) {
                        if (mFileType.equals("7")) {
                            response = webServiceManager.v5RenameTemplateDocument(mRenameDoc);
                        } else {
                            response = webServiceManager.v4DoRenameDocument(mContext, mRenameDoc);
                        }
                        if (response != null) {
                            responseCode = response.getStatusLine().getStatusCode();
                            DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : " + responseCode);
                            // The success code differs by type. Drafts (RenameDoc type "2") and
                            // templates expect 200 with a JSON body; all other types expect 204. A
                            // completed file ("1") answered with 200 is therefore treated as
                            // failure.
                            final int statusConst = mRenameDoc.getUserFileType().equals("2") ||
                                    mFileType.equals("7")
                                    ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_NO_CONTENT;
                            if (responseCode == statusConst) {
                                responseData = WebserviceManager.getWebserviceManager()
                                        .getResponseData(response);
                                // A 200 body with "error_code" is failure and one with "id" is
                                // success; a body with neither leaves success false. A body that
                                // is not JSON throws into the catch below.
                                if (responseCode == HttpURLConnection.HTTP_OK) {
                                    if (responseData != null) {
                                        JSONObject dataObject = new JSONObject(responseData);
                                        if (dataObject.has("error_code")) {
                                            DebugHelper.logRequest(TAG_CLASS_NAME, "Has error code", 1);
                                            isFileRenamedOnServer = false;
                                        } else if (dataObject.has("id")) {
                                            isFileRenamedOnServer = true;
                                        }
                                    }
                                } else {
                                    isFileRenamedOnServer = true;
                                }
                            } else {
                                responseData = webServiceManager.getResponseData(response);
                                Log.i("ZenviRelLog", "Rename doc response: " + responseData);
                                isFileRenamedOnServer = false;
                            }
                            DebugHelper.logRequest(TAG_CLASS_NAME, "Response Data : " + responseData);
                        }
                    } else {
                        responseCode = HttpURLConnection.HTTP_OK;
                        isFileRenamedOnServer = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                DebugHelper.logRequest(TAG_CLASS_NAME, "Exception : " + e.getMessage(), 1);
                isFileRenamedOnServer = false;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }

            // HTTP errors get their own messages: 401 a logout message, any code of 500 or above
            // an internal-error message, 404 not found. The result handling below still runs and
            // sees isFileRenamedOnServer false.
            if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                DebugHelper.logRequest(TAG_CLASS_NAME, "Unauthorised ", 1);
                ZenviRelUtil.showLogoutErrorMessage((Activity) mContext, mContext.getResources().getString(R.string.unauthorised));
            } else if(responseCode >= HttpURLConnection.HTTP_INTERNAL_ERROR) {
                DebugHelper.logRequest(TAG_CLASS_NAME, "Internal Server Error", 1);
                ZenviRelUtil.showErrorMessage(mContext, mContext.getResources().getString(R.string.payment_error_internal_server));
            } else if(responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                DebugHelper.logRequest(TAG_CLASS_NAME, "SC not found", 1);
                ZenviRelUtil.showErrorMessage(mContext, mContext.getResources().getString(R.string.not_found));
            }

            if (mFlagShouldReimport) {
                if (isFileRenamedOnServer) {
                    // A successful reimport inserts a new row in the original-documents table. The
                    // row carries the server's id, name and times, upload status 1, type "0" and
                    // the session user as owner. The code then sets UserDocuments.isSynchExecute
                    // and asks the library to refresh.
                    FileDetail newFile = getFileMetaData(responseData);
                    ContentValues values = new ContentValues();
                    values.put("doc_file_id", newFile.getId());
                    values.put("doc_file_name", newFile.getName());
                    values.put("doc_upload_status", 1);
                    values.put("doc_page_count", " ");
                    values.put("doc_owner", mCurrentUser);
                    values.put("file_created_time", newFile.getLocalCreatedTime());
                    values.put("file_modified_time", newFile.getUnixModifiedTime());
                    values.put("doc_type", "0");

                    mContext.getContentResolver().insert(DocumentContract.OriginalDocumentEntry.CONTENT_URI, values);
                    UserDocuments.isSynchExecute = true;
                    Toast.makeText(mContext, getResources().getString(R.string.reimport_success), Toast.LENGTH_SHORT).show();

                    ZenviRelUtil.sendLocalBroadcast(mParentActivity,
                            new Intent().setAction("broadcast_refresh_library"));
                } else {
                    // On failure the error code is read from responseData. If the body is not JSON
                    // or has no error_code, the JSONException is caught and errorCode stays "".
                    // For example a 500 leaves responseData "", so no dialog appears here.
                    String errorCode = "";
                    try {
                        JSONObject dataObject = new JSONObject(responseData);
                        errorCode = dataObject.get("error_code").toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (errorCode.equals("filename_exists")) {
                        DebugHelper.logRequest(TAG_CLASS_NAME, "File Exists", 1);
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage(mContext.getString(R.string.file_exists_alert_message));
                        builder.setPositiveButton(R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.show();
                        ZenviRelUtil.setDialogButtonSize(alert);
                    } else if (errorCode.equals("file_limit_max")) {
                        DebugHelper.logRequest(TAG_CLASS_NAME,"File limit exceeded", 1);
                        // The configuration XML is fetched on a worker thread, then parsed and
                        // shown on the UI thread. The trimmed fileLimit value from errorMessages
                        // replaces "{fileLimit}" in the message, so " 5 " shows as "5".
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final String config = SignEasyConfigUtil.getInstance().getConfigurationXML();
                                mParentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String fileLimitCount = XmlUtil.parseConfiguration(config,
                                                "errorMessages", "fileLimit");
                                        final String fileLimitMessage = mContext
                                                .getString(R.string.file_limit_alert_message)
                                                .replace("{fileLimit}", fileLimitCount.trim());

                                        Log.d("", "fileLimitCount" + fileLimitCount);
                                        Log.d("", "fileLimitMessage" + fileLimitMessage);

                                        AlertDialog.Builder builder =
                                                new AlertDialog.Builder(mContext);
                                        builder.setMessage(fileLimitMessage);
                                        builder.setPositiveButton(R.string.ok,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });
                                        AlertDialog alert = builder.show();
                                        ZenviRelUtil.setDialogButtonSize(alert);
                                    }
                                });
                            }
                        }).start();
                    }
                }
            } else {
                // A successful rename stores a new modified time in seconds. Drafts take the
                // server's last_modified_time when the body parsed with an id. Otherwise the
                // current time is divided by 1000, so 5,000,999 ms becomes 5,000 s, the same unit
                // getFormattedDate expects.
                if (isFileRenamedOnServer) {
                    long modifiedTime;
                    if(mFileType.equals("2")) {
                        FileDetail fileDetail = getFileMetaData(responseData);
                        if (fileDetail.getId() != null) {
                            modifiedTime = Long.parseLong(fileDetail.getUnixModifiedTime());
                        } else {
                            modifiedTime = System.currentTimeMillis()/1000;
                        }
                    } else {
                        modifiedTime = System.currentTimeMillis()/1000;
                    }

                    ContentValues values = new ContentValues();
                    values.put("doc_file_name",
                            mRenameDoc.getNewFileName());
                    values.put("file_modified_time",
                            modifiedTime);
                    // Updates the row with the old file name in this type's table. The file on
                    // disk is renamed for every type except templates.
                    Uri tableUri = DocumentContract.getUriFromFileType(mFileType);
                    int rowsUpdated = mContext.getContentResolver().update(tableUri,
                            values, "doc_file_name=? ", new String[]{
                                    mFileName});
                    if(!mFileType.equals("7")) {
                        ZenviRelUtil.renameFile(getAbsolutePath(mFileType, mFileName),
                                getAbsolutePath(mFileType, mRenameDoc.getNewFileName()));
                    }

                    // The title, mFileName and the document object change only when exactly one
                    // row was updated. With zero or several rows they keep the old name, while the
                    // broadcast and title reload below still go out.
                    if (rowsUpdated == 1) {
                        mCollapsingToolbarLayout.setTitle(
                                ZenviRelUtil.removeFileExtension(mRenameDoc.getNewFileName()));
                        mFileName = mRenameDoc.getNewFileName();
                        if(document != null) {
                            document.setFileName(mFileName);
                        }
                    }

                    ZenviRelUtil.sendLocalBroadcast(mParentActivity,
                            new Intent().setAction("broadcast_refresh_all"));

                    mParentActivity.reloadSignDocumentTitle(mRenameDoc.getNewFileName());

                } else {
                    // On failure the raw response body is passed to showErrorMessage with its flag
                    // set to true.
                    ZenviRelUtil.showErrorMessage(mContext, responseData, true);
                }
            }

            // When offline, this snackbar shows after every outcome.
            if (!ZenviRelUtil.isConnectingToInternet(mContext)) {
                Snackbar.make(mCoordinatorLayoutParent, getString(R.string.message_no_internet),
                        Snackbar.LENGTH_LONG).show();
            }

        }

        /**
         * Builds filesDir/<user>/<folder>/<fileName>, with the folder chosen by type: "0"
         * Original_documents, "1" Signed_documents, "2" Draft_documents. User "user1", type "1"
         * and "a.pdf" give <filesDir>/user1/Signed_documents/a.pdf.
         */
        private String getAbsolutePath(String type, String fileName) {
            File root = new File(mContext.getFilesDir(), mCurrentUser);
            String filepath = null;
            switch (type) {
                case "0": {
                    filepath = ("Original_documents");
                    break;
                }
                case "1": {
                    filepath = ("Signed_documents");
                    break;
                }
                case "2": {
                    filepath = ("Draft_documents");
                    break;
                }

            }
            String fileDirectory = root.getAbsolutePath() + "/" + filepath;
            fileDirectory += "/" + fileName;
            Log.v("", ":::getAbsolutePath:" + fileDirectory);
            return fileDirectory;
        }

        /**
         * Reads id, name, created_time and last_modified_time from the JSON body. If the body is
         * invalid or a key is missing, the setters not yet reached are skipped and the FileDetail
         * is returned as it stands.
         */
        private FileDetail getFileMetaData(String responseData) {
            FileDetail file = new FileDetail();
            try {
                JSONObject responseJsonObject = new JSONObject(responseData);
                String fileId = responseJsonObject.get("id").toString();
                String fileName = responseJsonObject.get("name").toString();
                String createdTime = responseJsonObject.get("created_time").toString();
                String modifiedTime = responseJsonObject.get("last_modified_time").toString();
                file.setId(fileId);
                file.setName(fileName);
                file.setLocalCreatedTime(createdTime);
                file.setUnixModifiedTime(modifiedTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return file;
        }
    }

    /**
     * Deletes this document on the server, then locally. A 204, or a local draft, removes the
     * provider row matched by name and owner. Templates also lose their role and field rows and
     * log an event; other types delete their private file when one row was removed. All lists then
     * refresh. 401, 404, 5xx and every other code show an error message.
     */
    @SuppressLint("StaticFieldLeak")
    private class DeleteSingleDocument extends AsyncTask<Void, Void, Void> {
        int responseCode = -1;
        boolean isLocalDraftFile = false;
        private final String TAG_CLASS_NAME = getClass().getSimpleName();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(getString(R.string.deleting));
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            WebserviceManager webServiceManager = WebserviceManager.getWebserviceManager(mContext);
            HttpResponse response = null;

            // A local draft is type "2" with no server id. It skips the server call, and
            // onPostExecute treats it like a 204.
            isLocalDraftFile = mFileType.equals("2") &&
                    (mFileId == null || mFileId.equals(""));

            // A failed call or an exception leaves responseCode at -1, which falls through to the
            // last error branch in onPostExecute.
            if (!isLocalDraftFile) {
                try {
                    if (mFileType.equals("7")) {
                        response = webServiceManager
                                .v5DeleteSingleTemplateDocument(mFileId);
                    } else {
                        response =
                                webServiceManager.v4DoSingleDocumentDelete(mContext, mFileType, mFileId);
                    }
                    if (response != null) {
                        responseCode = response.getStatusLine().getStatusCode();
                        DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : " + responseCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugHelper.logRequest(TAG_CLASS_NAME, "Exception : " + e.getMessage(), 1);
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }

            if (responseCode == HttpURLConnection.HTTP_NO_CONTENT || isLocalDraftFile) {
                //Successfully deleted
                DebugHelper.logRequest(TAG_CLASS_NAME, "No Content ", 1);
                String where = "doc_file_name=? AND doc_owner=?";
                String selectionArgs[] = {mFileName, mCurrentUser};
                Uri tableUri = DocumentContract.getUriFromFileType(mFileType);
                int rowsDeleted = mContext.getContentResolver()
                        .delete(tableUri, where, selectionArgs);
                // Template cleanup removes rows keyed by template id from the role and field
                // tables, even when no document row was deleted.
                if(mFileType.equals("7")) {
                    mContext.getContentResolver()
                            .delete(
                                    DocumentContract.TemplateRoleEntry.CONTENT_URI,
                                    "template_id=?",
                                    new String[]{mFileId}
                            );
                    mContext.getContentResolver()
                            .delete(
                                    DocumentContract.TemplateFieldEntry.CONTENT_URI,
                                    "template_id=?",
                                    new String[]{mFileId}
                            );
                    MixpanelEventLog.logEvent(mContext, "DELETE_TEMPLATE_SUCCESS", null);
                } else if (rowsDeleted == 1) {
                    FileUtils.deletePrivateFile(mContext, mCurrentUser,
                            mFileType, mFileName);
                }
                ZenviRelUtil.sendLocalBroadcast(mContext, new Intent().setAction("broadcast_refresh_all"));
                mParentActivity.showOrHideUserDocsFragment(true);
                mParentActivity.reloadSignDocumentFragment();

            } else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                DebugHelper.logRequest(TAG_CLASS_NAME, "Unauthorised ", 1);
                ZenviRelUtil.showLogoutErrorMessage(mParentActivity, mContext.getResources().getString(R.string.unauthorised));
            }  else if(responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                DebugHelper.logRequest(TAG_CLASS_NAME, "SC not found 404 ", 1);
                ZenviRelUtil.showErrorMessage(mContext, mContext.getResources().getString(R.string.not_found));
            } else if(responseCode >= HttpURLConnection.HTTP_INTERNAL_ERROR) {
                DebugHelper.logRequest(TAG_CLASS_NAME, "Internal server error ", 1);
                ZenviRelUtil.showErrorMessage(mContext, mContext.getResources().getString(R.string.payment_error_internal_server));
            } else {
                DebugHelper.logRequest(TAG_CLASS_NAME, "server error ", 1);
                ZenviRelUtil.showErrorMessage(mContext, mContext.getResources().getString(R.string.payment_error_internal_server));
            }
        }
    }

    /**
     * Shows the template's custom message, with its label, only when the message is non-empty; a
     * null template does nothing.
     */
    private void showMessageIfAny(TemplateDocument doc) {
        if (null == doc) {
            return;
        }

        if (!TextUtils.isEmpty(doc.message)) {
            mRootView
                    .findViewById(R.id.support_tv)
                    .setVisibility(View.VISIBLE);
            TextView messageSupportTV =
                    (TextView) mRootView.findViewById(R.id.custom_message_tv);
            messageSupportTV.setVisibility(View.VISIBLE);
            messageSupportTV.setText(doc.message);
        }
    }

    /**
     * Adds one text row per role, each with a colour dot taken from role.roleColor. Null or empty
     * role lists add nothing.
     */
    private void showRoles(TemplateDocument doc) {
        if (null == doc || doc.roles == null || doc.roles.size() == 0) {
            return;
        }

        LinearLayout rolesLayout = (LinearLayout) mRootView.findViewById(R.id.roles_ll);
        int roleSize = doc.roles.size();
        for (int i = 0; i < roleSize; i++) {
            Role role = doc.roles.get(i);
            Context context = mRootView.getContext();

            RobotoRegular roleTextView = new RobotoRegular(context);
            roleTextView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            roleTextView.setTextAppearance(context, R.style.TemplateRoleName);
            roleTextView.setMaxLines(2);
            roleTextView.setEllipsize(TextUtils.TruncateAt.END);
            roleTextView.setText(role.roleName);
            rolesLayout.addView(roleTextView);

            // A 50dp corner radius on a 12dp square rounds it into a dot.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(
                    ZenviRelUtil.convertDpToPixel(50.0F, context));
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setSize(
                    (int)ZenviRelUtil.convertDpToPixel(12.0F, context),
                    (int)ZenviRelUtil.convertDpToPixel(12.0F, context)
            );
            gradientDrawable.setColor(ViewUtil.parseColor(role.roleColor));

            roleTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    gradientDrawable, null, null, null);

            int margin = (int) ZenviRelUtil.convertDpToPixel(4.0F, context);
            roleTextView.setCompoundDrawablePadding(margin);

            // Layout params are read after addView, which assigns the container's default
            // LinearLayout.LayoutParams; before addView, getLayoutParams would return null. The
            // same 4dp is used for drawable padding and for the top and bottom margins.
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) roleTextView.getLayoutParams();
            layoutParams.setMargins(0, margin, 0, margin);
            roleTextView.setLayoutParams(layoutParams);

        }
    }

    /**
     * Switches to the template layout: shows the supported-documents and replace sections and
     * hides file info. It relabels sign_button as replace, rename_button as rename, email_button
     * as share and delete_button as view, and makes reimport_button delete for owned templates. It
     * then fills the shared-type label, roles, message and link-sharing controls. document must be
     * a TemplateDocument.
     */
    private void initTemplateLayout() {
        mRootView.findViewById(R.id.supported_documents_layout).setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.file_info_layout).setVisibility(View.GONE);
        mRootView.findViewById(R.id.replace_layout).setVisibility(View.VISIBLE);

        TextView textHeadingReplace = (TextView) mRootView.findViewById(R.id.heading_text_replace);
        textHeadingReplace.setText(R.string.title_replace_header_template);

        RobotoRegular buttonRenameText = (RobotoRegular) mRootView
                .findViewById(R.id.text_sign_button_document_details_fragment);
        buttonRenameText.setText(getString(R.string.string_button_replace));

        TemplateDocument doc = (TemplateDocument) this.document;
        ImageButton renameButton = (ImageButton) mRootView.findViewById(R.id.rename_button);
        renameButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_pencil_white));
        RobotoRegular buttonRenameTextTwo =
                (RobotoRegular) mRootView.findViewById(R.id.text_rename_button_document_details_fragmnent);
        buttonRenameTextTwo.setText(getString(R.string.string_rename));

        ImageButton shareButton = (ImageButton) mRootView.findViewById(R.id.email_button);
        shareButton.setImageDrawable(getResources().getDrawable(R.drawable.share_white));
        RobotoRegular buttonShareText = (RobotoRegular) mRootView.findViewById(R.id.email_text);
        buttonShareText.setText(getString(R.string.text_share));

        ImageButton deleteButton = (ImageButton) mRootView.findViewById(R.id.delete_button);
        deleteButton.setImageDrawable(getResources().getDrawable(R.drawable.document_view_white));
        RobotoRegular buttonSDeleteText = (RobotoRegular) mRootView.findViewById(R.id.delete_text);
        buttonSDeleteText.setText(getString(R.string.button_view));



        // Only templates the user owns get the delete slot; onReimportActionClicked handles its
        // clicks.
        if (doc.isOwned) {
            (mRootView.findViewById(R.id.reimport_layout)).setVisibility(View.VISIBLE);
            ImageButton buttonReimport = (ImageButton) mRootView.findViewById(R.id.reimport_button);
            buttonReimport.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete_white_vector));
            RobotoRegular buttonReimportText =
                    (RobotoRegular) mRootView.findViewById(R.id.reimport_text);
            buttonReimportText.setText(getString(R.string.text_delete));
        }

        mImageViewCollapsingToolbar.setImageResource(R.drawable.document_in_progress);

        initSharedTemplateType(doc);

        showRoles(doc);

        showMessageIfAny(doc);

        setTemplateLinkLayout(doc);
    }

    /**
     * The link-sharing section. Templates with more than one role cannot share a link. Otherwise
     * the switch shows enabled only for plus-and-above users whose template is public. Tapping the
     * tutorial view toggles sharing for eligible users and shows an upgrade alert for others.
     * doc.roles must be non-null here.
     */
    private void setTemplateLinkLayout(final TemplateDocument doc) {
        final View templateLinkView = mRootView.findViewById(R.id.enable_ll);
        final View warningTextView = mRootView.findViewById(R.id.mine_tutorial);

        templateLinkView.setVisibility(View.VISIBLE);
        warningTextView.setVisibility(View.VISIBLE);


        if (doc.roles.size() > 1) {
            disableTemplateShareForMultiRoles();
        } else {
            final Context contextNotNull = warningTextView.getContext().getApplicationContext();
            final boolean isPlusAndAboveUser = CreditsManager.isPlusAndAboveUser(contextNotNull);
            ImageView shareIcon = mRootView.findViewById(R.id.share_icon);

            DrawableCompat.setTint(
                    shareIcon.getDrawable(),
                    ContextCompat.getColor(shareIcon.getContext(), R.color.text_color)
            );

            // A public template seen by a user below plus still shows as disabled.
            if (isPlusAndAboveUser && doc.isPublic) {
                enableLinkShare();
            } else {
                disableLinkShare();
            }

            // The switch's checked state is read when the tap happens, not when the listener is
            // attached.
            warningTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPlusAndAboveUser) {
                        SwitchCompat switchCompat = mRootView.findViewById(R.id.switch_compat);
                        toggleTemplateLinkSharing(switchCompat.isChecked(), doc);
                    } else {
                        showUpgradeAlert();
                    }
                }
            });
        }
    }

    /**
     * Greys out the section for multi-role templates: hides the message and the copy-link button,
     * disables the switch, and sets the multi-party text and disabled colours.
     */
    private void disableTemplateShareForMultiRoles() {
        final View sDMTextView = mRootView.findViewById(R.id.shared_document_message);
        final View copyLinkButton = mRootView.findViewById(R.id.share_button);
        final SwitchCompat switchCompat = mRootView.findViewById(R.id.switch_compat);

        sDMTextView.setVisibility(View.GONE);
        copyLinkButton.setVisibility(View.GONE);
        switchCompat.setEnabled(false);

        TextView linkSharingTV = mRootView.findViewById(R.id.link_sharing);
        linkSharingTV.setText(R.string.link_cannot_be_shared_for_multi_party_templates);
        linkSharingTV.setTextColor(getResources().getColor(R.color.title_text_color_on_surface));

        TextView linkSharingDesTV =
                mRootView.findViewById(R.id.link_sharing_description);
        linkSharingDesTV.setTextColor(getResources().getColor(R.color.secondary_text_color_on_surface));

        ImageView shareIcon = mRootView.findViewById(R.id.share_icon);
        DrawableCompat.setTint(
                shareIcon.getDrawable(),
                ContextCompat.getColor(shareIcon.getContext(), R.color.disabled_text_color)
        );
    }

    /**
     * Checks the switch and shows the message and copy-link button. Registering that button with
     * this listener is what routes its clicks to shareTemplateLink.
     */
    private void enableLinkShare() {
        final View sDMTextView = mRootView.findViewById(R.id.shared_document_message);
        final View copyLinkButton = mRootView.findViewById(R.id.share_button);
        final SwitchCompat switchCompat = mRootView.findViewById(R.id.switch_compat);
        TextView linkSharingTV = mRootView.findViewById(R.id.link_sharing);

        switchCompat.setChecked(true);
        sDMTextView.setVisibility(View.VISIBLE);
        copyLinkButton.setVisibility(View.VISIBLE);
        linkSharingTV.setText(R.string.link_sharing_enable);
        copyLinkButton.setOnClickListener(this);
    }

    /**
     * Unchecks the switch and hides the message and copy-link button.
     */
    private void disableLinkShare() {
        final View sDMTextView = mRootView.findViewById(R.id.shared_document_message);
        final View copyLinkButton = mRootView.findViewById(R.id.share_button);
        final SwitchCompat switchCompat = mRootView.findViewById(R.id.switch_compat);
        TextView linkSharingTV = mRootView.findViewById(R.id.link_sharing);

        switchCompat.setChecked(false);
        sDMTextView.setVisibility(View.GONE);
        copyLinkButton.setVisibility(View.GONE);
        linkSharingTV.setText(R.string.link_sharing_disabled);
    }

    /**
     * Shows progress, with a message chosen by isChecked, then starts TemplateLinkEnableService.
     * The service gets the negated switch state, the application context, the template and this
     * fragment as listener. One of the three TemplateLinkListener callbacks closes the dialog
     * through hideProgressDialog.
     */
    private void toggleTemplateLinkSharing(boolean isChecked, TemplateDocument doc) {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setCancelable(false);
        String message = isChecked ? getString(R.string.enabling_link_sharing) :
                getString(R.string.disabling_link_sharing);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
        new TemplateLinkEnableService(
                !isChecked,
                getContext().getApplicationContext(),
                doc,
                this
        ).execute();
    }

    /**
     * "Not now" cancels the alert, and "upgrade now" opens the premium page.
     */
    private void showUpgradeAlert() {
        Log.d("DocumentDetailFragment", "Show upgrade alert");
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.upgrade));
        builder.setMessage(getString(R.string.template_upgrade_message));
        builder.setNegativeButton(
                R.string.not_now,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        builder.setPositiveButton(
                getString(R.string.upgrade_now),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ZenviRelUtil.showPremiumPage(getActivity());
                    }
                });

        AlertDialog alert = builder.show();
        ZenviRelUtil.setDialogButtonSize(alert);
    }

    /**
     * Only shared templates change: the type label becomes "<templates> (<shared by you or shared
     * with you>)" by ownership, with a share icon at the end.
     */
    private void initSharedTemplateType(TemplateDocument doc) {
        if (!doc.isShared) {
            return;
        }
        RobotoRegular robotoTextFileType =
                (RobotoRegular) mRootView.findViewById(R.id.text_file_type_document_details_fragment);
        String status = doc.isOwned ? getString(R.string.shared_by_you) :
                getString(R.string.shared_with_you);
        robotoTextFileType.setText(String.format("%s (%s)", getString(R.string.templates), status));
        ViewUtil.setDrawableEnd(mContext, R.drawable.ic_mdi_share_dark_24dp, robotoTextFileType);
    }

    /**
     * The progress dialog is closed even after detachment. The view update, broadcast and event
     * run only while the fragment is added, because getString and view access need an attached
     * fragment.
     */
    @Override
    public void onTemplateLinkEnabled() {
        hideProgressDialog();
        if (isAdded()) {
            enableLinkShare();
            //Broadcast refresh all
            ZenviRelUtil.sendLocalBroadcast(mParentActivity,
                    new Intent().setAction(
                            "broadcast_refresh_all"));
            fireTemplateLinkSharingEvent("TEMPLATE_LINK_ENABLED");
        }
    }

    @Override
    public void onTemplateLinkDisabled() {
        hideProgressDialog();
        if (isAdded()) {
            disableLinkShare();
            //Broadcast refresh all
            ZenviRelUtil.sendLocalBroadcast(mParentActivity,
                    new Intent().setAction(
                            "broadcast_refresh_all"));
            fireTemplateLinkSharingEvent("TEMPLATE_LINK_DISABLED");
        }
    }

    /**
     * Message priority: no connection first, then template deleted, else the generic link error.
     */
    @Override
    public void onTemplateLinkError(boolean isTemplateDeleted) {
        hideProgressDialog();
        if (isAdded()) {
            String errorMessage = !ZenviRelUtil.isConnectingToInternet(mContext) ?
                    getString(R.string.no_internet_connection) :
                    isTemplateDeleted ? getString(R.string.template_deleted_message) :
                            getString(R.string.template_link_error);
            Toast.makeText(getContext(), errorMessage , Toast.LENGTH_LONG).show();

        }

    }

    /**
     * dismiss on a null dialog throws NullPointerException; that and any other dismissal failure
     * are caught and printed here.
     */
    private void hideProgressDialog() {
        try {
            mProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the event with the template's file id under "Template_id".
     */
    private void fireTemplateLinkSharingEvent(String eventName) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Template_id", this.document.getFileId());
        MixpanelEventLog.logEvent(mParentActivity, eventName, paramsMap);
    }
}
