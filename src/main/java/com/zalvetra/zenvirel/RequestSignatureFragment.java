/*
 * Builds a signature-request form that is shown either as a dialog or inside an activity. The form
 * holds a draggable, ordered list of signers, a list of CC addresses, an optional message and a
 * switch; the signer list starts with the signed-in user and one blank row. Sending from the
 * toolbar menu first checks connectivity, then validates the signers, then validates the CC
 * addresses against the collected signers. Only when all three pass does it start
 * RequestForSignatureService with a RequestForSignature built from the non-blank rows and the
 * values in the fragment arguments. The toolbar back icon, the dialog back key and the discard
 * prompt all lead through onBackPressed to exitFragment.
 */
package com.zalvetra.zenvirel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import com.google.android.material.textfield.TextInputLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalvetra.zenvirel.DragDropRecyclerView.AddSignersListAdapter;
import com.zalvetra.zenvirel.DragDropRecyclerView.OnStartDragListener;
import com.zalvetra.zenvirel.DragDropRecyclerView.SimpleItemTouchHelperCallback;
import com.zalvetra.zenvirel.RS2.AddCcRecyclerViewAdapter;
import com.zalvetra.zenvirel.model.NameEmail;
import com.zalvetra.zenvirel.model.RecipientInfoForRequestSignatureInitiation;
import com.zalvetra.zenvirel.model.requests.RequestForSignature;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnStartDragListener so the signer adapter can hand a row's ViewHolder back here and
 * start a drag through mItemTouchHelper.
 */
public class RequestSignatureFragment extends DialogFragment implements OnStartDragListener{

    private Toolbar mToolbar;
    private RecyclerView mRvRecipients, mRvAddCc;
    private FragmentActivity mParentActivity;
    private SwitchCompat mInOneGoSwitch;

    /**
     * Read from default preferences in onCreateView; a missing key gives an empty string, which
     * still becomes the first signer row.
     */
    private String mCurrentUser, mCurrentName;

    /**
     * Created in setUpRecyclerViews and attached only to the signer list, so CC rows cannot be
     * reordered by drag.
     */
    private ItemTouchHelper mItemTouchHelper;
    private AddSignersListAdapter mAdapter;
    private AddCcRecyclerViewAdapter mCCAdapter;
    private LinearLayout mButtonAddRecipient, mButtonAddCc;
    /**
     * Assigned in setUpRecyclerViews from the message TextInputLayout and read when sending, so it
     * is null until the view has been built.
     */
    public EditText mETCreateMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParentActivity = getActivity();
        View view = inflater.inflate(R.layout.layout_request_signature, container, false);

        // The session values must be read before setUpRecyclerViews, because the first signer row
        // is built from them.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mParentActivity);
        mCurrentUser = prefs.getString("SessionUser", "");
        mCurrentName = prefs.getString("SessionUserName", "");

        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mRvRecipients = (RecyclerView) view.findViewById(R.id.rv_recipients);
        mRvAddCc = (RecyclerView) view.findViewById(R.id.rv_add_cc);
        mInOneGoSwitch = (SwitchCompat) view.findViewById(R.id.switch_req_on_the_go);

        // Window.setStatusBarColor exists only from API 21, so older devices keep their status bar
        // colour; this changes the host activity's window, not the dialog's.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = mParentActivity.getWindow();
            window.setStatusBarColor(mParentActivity.getResources().getColor(R.color.app_background_color_dark));
        }

        mToolbar.setTitle(getString(R.string.request_signature));
        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));

        // Tablets get a cancel icon, other devices the back arrow; both icons call onBackPressed.
        if(ZenviRelUtil.isDeviceTablet(mParentActivity)) {
            mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.navigation_cancel_dark));
        } else {
            mToolbar.setNavigationIcon(ZenviRelUtil.getBackButtonResource(mParentActivity));
        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mToolbar.inflateMenu(R.menu.menu_request_signature);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the send item does anything, but every menu click is reported as handled by
                // returning true.
                if (item.getItemId() == R.id.action_send_request) {
                    createSignatureRequest();
                }
                return true;
            }
        });
        // The adapters are created here, before the switch listener that writes to mAdapter is
        // registered.
        setUpRecyclerViews(view);
        setUpSwitch();
        return view;
    }

    void setUpSwitch(){
        mInOneGoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The adapter is given the switch state, and notifyDataSetChanged rebinds every
                // row so each one reflects the new mode.
                mAdapter.setInOneGo(isChecked);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void createSignatureRequest(){
        ZenviRelUtil.hide_keyboard(mParentActivity);

        Intent intent = new Intent(mParentActivity, RequestForSignatureService.class);
        String message = mETCreateMessage.getText().toString();
        Bundle bundle = getArguments();
        // These defaults are used when the fragment has no arguments: no document id, page count
        // "0" and no markers.
        String doc_file_id = null, page_cnt = "0";
        boolean hasMarkers = false;
        int markerCount = 0;
        if (bundle != null) {
            doc_file_id = bundle.getString("doc_file_id");
            hasMarkers = bundle.getBoolean("hasMarkers", false);
            markerCount = bundle.getInt("markerCount", 0);
            page_cnt = bundle.getString("page_cnt", "0");
        }

        // Validation runs only when online; offline, nothing is checked and only a toast is shown.
        if (ZenviRelUtil.isConnectingToInternet(getActivity())) {
            int validationType = mAdapter.validateAllEmails();
            if (validationType == AddSignersListAdapter.VALIDATION_PASSED) {
                List<String> signers = populateRecipientEmailsList();
                ArrayList<String> attachments = new ArrayList<String>();
                List<String> cc = populateCcEmailsList();

                // The CC check runs after the signer check and receives the non-blank signer
                // addresses, so it can reject a CC address that is already a signer.
                int ccValidationType = mCCAdapter.validateAllEmails(signers);
                if (ccValidationType == AddCcRecyclerViewAdapter.VALIDATION_PASSED) {
                    // The last flag is the inverse of the switch, so a checked switch sends false;
                    // attachments are always an empty list here.
                    RequestForSignature request = new RequestForSignature(populateRecipientsList(), doc_file_id, message, attachments, cc, !mInOneGoSwitch.isChecked());
                    intent.putExtra("request_object", request);
                    intent.putExtra("hasMarkers", hasMarkers);
                    intent.putExtra("markerCount", markerCount);
                    intent.putExtra("page_cnt", page_cnt);
                    intent.setAction("BROADCAST_FILTER_CREATE_RS");
                    mParentActivity.startService(intent);
                    // The form exits with 1101 only after the service has been started; every
                    // failed check leaves the form open for correction.
                    exitFragment(1101);
                } else {
                    handleValidationErrorMessages(ccValidationType);
                }
            } else {
                handleValidationErrorMessages(validationType);
            }
        }else{
            Toast.makeText(mParentActivity, getString(R.string.no_internet_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles result codes from both adapters and tests them in this order, so the first matching
     * constant wins. A non-negative code that matches none of them rebinds the signer rows and
     * shows the invalid-format toast. A negative code that matches none of them shows nothing.
     */
    void handleValidationErrorMessages(int validationType) {
        if (validationType == AddSignersListAdapter.VALIDATION_ERROR_EMPTY || validationType == AddSignersListAdapter.VALIDATION_ERROR_ONLY_ME) {
            Toast.makeText(mParentActivity, R.string.error_add_recipient, Toast.LENGTH_SHORT).show();
        } else if (validationType == AddSignersListAdapter.VALIDATION_ERROR_DUPLICATE) {
            Toast.makeText(mParentActivity, R.string.error_duplicate_ids, Toast.LENGTH_SHORT).show();
        } else if (validationType == AddCcRecyclerViewAdapter.VALIDATION_ERROR_ADDED_SELF)  {
            Toast.makeText(mParentActivity, R.string.cant_add_yourself_as_cc, Toast.LENGTH_SHORT).show();
        } else if (validationType == AddCcRecyclerViewAdapter.VALIDATION_SIGNER_AS_CC)  {
            Toast.makeText(mParentActivity, R.string.email_already_signer, Toast.LENGTH_SHORT).show();
        } else if (validationType >= 0 ) {
            String emailFormatWrong = getString(R.string.rs_validation_error_valid_email);
            mAdapter.notifyDataSetChanged();
            Toast.makeText(mParentActivity, emailFormatWrong, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Leaving never sends anything: it exits with 1100 directly, or after confirmation if the
     * signer adapter reports edits.
     */
    public void onBackPressed() {
        if (mAdapter.isFormModified()) {
            showDiscardChangesDialog();
        }else{
            exitFragment(1100);
        }
    }

    /**
     * OK closes the prompt and exits with 1100; Cancel only closes the prompt and keeps the form
     * as it is.
     */
    private void showDiscardChangesDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.alert_message_discard_changes_title));
        builder.setMessage(getString(R.string.alert_message_discard_rs_changes_lost_subtitle));
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                exitFragment(1100);
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        AlertDialog alertDialog = builder.show();

        // Runs after show(), because the dialog's buttons exist only once it is shown.
        ZenviRelUtil.setDialogButtonSize(alertDialog);
    }

    /**
     * Rows with a null or empty address are skipped, so the blank seed row is never sent; for
     * example, rows [me@a, "", b@c] give [me@a, b@c], in row order.
     */
    private List<String> populateRecipientEmailsList(){
        List<String> signers = new ArrayList<String>();
        if (mAdapter.mItems != null) {
            for (int i = 0; i < mAdapter.mItems.size(); i++) {
                if ((mAdapter.mItems.get(i).getEmail() != null) && !mAdapter.mItems.get(i).getEmail().equals("")) {
                    signers.add(mAdapter.mItems.get(i).getEmail());
                }
            }
        }
        return signers;
    }

    /**
     * The signer rows that have an address, with their names, in row order: the recipients the
     * request service sends to.
     */
    private List<RecipientInfoForRequestSignatureInitiation> populateRecipientsList() {
        List<RecipientInfoForRequestSignatureInitiation> recipients = new ArrayList<>();
        for (NameEmail item : mAdapter.mItems) {
            if (item.getEmail() != null && !item.getEmail().equals("")) {
                recipients.add(new RecipientInfoForRequestSignatureInitiation(item.getName(), item.getEmail()));
            }
        }
        return recipients;
    }

    /**
     * Applies the same null-or-empty filter as the signer list, but to the CC rows.
     */
    private List<String> populateCcEmailsList(){
        List<String> cc = new ArrayList<String>();
        if (mCCAdapter.mItems != null) {
            for (int i = 0; i < mCCAdapter.mItems.size(); i++) {
                if ((mCCAdapter.mItems.get(i).getEmail() != null) && !mCCAdapter.mItems.get(i).getEmail().equals("")) {
                    cc.add(mCCAdapter.mItems.get(i).getEmail());
                }
            }
        }
        return cc;
    }

    public void setUpRecyclerViews(View containerView) {
        mAdapter = new AddSignersListAdapter(this, this);
        mCCAdapter = new AddCcRecyclerViewAdapter(this);
        // Seeds the signer list with the current user first, followed by one empty row to type
        // into.
        mAdapter.addNewItem(new NameEmail(mCurrentName, mCurrentUser));
        mAdapter.addNewItem(new NameEmail("", ""));
        InputMethodManager inputMethodManager = (InputMethodManager) mParentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is toggled only when no hardware keyboard is exposed.
        if(getResources().getConfiguration().hardKeyboardHidden ==
           android.content.res.Configuration.HARDKEYBOARDHIDDEN_YES) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
        }

        mButtonAddRecipient = (LinearLayout) containerView.findViewById(R.id.container_add_recipient_item);
        mButtonAddRecipient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAdapter.addNewItem(new NameEmail("", ""));
                InputMethodManager imm = (InputMethodManager) mParentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mRvRecipients, InputMethodManager.SHOW_FORCED);
            }
        });
        mButtonAddCc = (LinearLayout) containerView.findViewById(R.id.container_add_cc);
        mButtonAddCc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCCAdapter.addNewItem(new NameEmail("", ""));
                InputMethodManager imm = (InputMethodManager) mParentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mRvAddCc, InputMethodManager.SHOW_FORCED);
            }
        });
        TextInputLayout tilCreatePendingMessage = (TextInputLayout) containerView.findViewById(R.id.footer_create_pending_msg);
        // The hint is the message hint followed by the "optional" string in parentheses.
        tilCreatePendingMessage.setHint(getString(R.string.add_a_message_optional_hint) + " ("+ getString(R.string.optional) + ")");
        mETCreateMessage = tilCreatePendingMessage.getEditText();
        mETCreateMessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    // Logs an "add_message" tap event each time the message field gains focus, not
                    // only the first time.
                    fireMixpanelEventForTapRS("add_message");
                }
            }
        });
        mRvRecipients.setNestedScrollingEnabled(false);
        mRvAddCc.setNestedScrollingEnabled(false);
        mRvAddCc.setAdapter(mCCAdapter);
        mRvRecipients.setAdapter(mAdapter);

        mRvAddCc.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvRecipients.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The touch helper works on mAdapter through the callback and is attached only to the
        // signer list.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRvRecipients);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called by the signer adapter; it relies on setUpRecyclerViews having created
        // mItemTouchHelper.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature is turned off because the layout's toolbar shows the title;
        // requestFeature must happen before the dialog's content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Both the down and up events of the back key are consumed, but only the up event
                // calls onBackPressed, so one press acts once; every other key returns false and
                // is handled normally.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        onBackPressed();
                        return true;
                    } else {
                        return true;
                    }
                }
                return false;
            }

        });
        return dialog;
    }

    private void exitFragment(int result) {
        // In dialog mode the fragment dismisses itself and passes the result and false to
        // HomeActivity; otherwise the result code becomes the host activity's result and the
        // activity finishes.
        if(this.getShowsDialog()){
            dismiss();
            ((HomeActivity) getActivity()).handleResultForRequestSignature(result, false);
        }else {
            getActivity().setResult(result);
            getActivity().finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // On phones the dialog window keeps its default size; on tablets it is set to 600dp wide
        // at full height.
        if(!isTablet()){
            return;
        }
        int width = (int)ZenviRelUtil.convertDpToPixel(600, mParentActivity);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private boolean isTablet() {
        return getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * Only request code 101 is forwarded; anything other than a grant in the first entry,
     * including an empty array, reaches the adapter as false.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResult) {
        // If request is cancelled, the result arrays are empty.
        if (requestCode == 101) {
            if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                mAdapter.onRequestPermissionsResult(true);
            } else {
                mAdapter.onRequestPermissionsResult(false);
            }
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        // The keyboard is hidden every time the fragment pauses, whichever way it is left.
        ZenviRelUtil.hide_keyboard(mParentActivity);
    }

    /**
     * Sends a "TAP_REQUEST_SIGNATURE_SCREEN" event whose action_type is the given action.
     */
    private void fireMixpanelEventForTapRS(String action){
        Map<String, Object> eventData = new HashMap<>();
        eventData.put("action_type", action);
        MixpanelEventLog.logEvent(getActivity(), "TAP_REQUEST_SIGNATURE_SCREEN", eventData);
    }
}
