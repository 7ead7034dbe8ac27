/*
 * Backs the add-signers list: a RecyclerView adapter that shows editable signer email rows, which
 * the user can drag to reorder or delete, and which can be wrapped by header and footer views.
 * Each row's AutoCompleteTextView writes its typed text straight back into mItems. On focus loss a
 * row fills in the signer's name from a contact list read through ContactsContract, which needs
 * READ_CONTACTS permission. validateAllEmails marks failing positions in
 * mPositionValidationFailed, and the next bind paints those rows red. Dragging starts from the
 * handle's touch listener through OnStartDragListener, and the ItemTouchHelper side calls
 * onItemMove and the holder's select and clear callbacks.
 */
package com.zalvetra.zenvirel.DragDropRecyclerView;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvetra.zenvirel.ContactsArrayAdapter;
import com.zalvetra.zenvirel.MixpanelEventLog;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.RequestSignatureFragment;
import com.zalvetra.zenvirel.model.NameEmail;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddSignersListAdapter extends
        RecyclerView.Adapter<AddSignersListAdapter.ItemViewHolder>
        implements ItemTouchHelperAdapter {

    /**
     * The validation codes are negative so callers can tell them apart from the positive count of
     * invalid addresses that validateAllEmails can also return.
     */
    public static int VALIDATION_PASSED = -1;
    public static int VALIDATION_ERROR_EMPTY = -2;
    public static int VALIDATION_ERROR_DUPLICATE = -3;
    public static int VALIDATION_ERROR_ONLY_ME = -4;

    /**
     * Holds the signers in display order; holders rewrite entries in place as the user types.
     */
    public final List<NameEmail> mItems = new ArrayList<>();
    /**
     * Cached device contacts, used as autocomplete data and for name lookups; shared by all
     * holders and replaced whenever contacts are reloaded.
     */
    public List<NameEmail> mListAddedNameEmail = new ArrayList<>();

    /**
     * When true, rows are drawn with the drag handle and numbering hidden and the signer container
     * shifted left by the handle width.
     */
    private boolean isInOneGo = false;
    List<View> headers = new ArrayList<>();
    List<View> footers = new ArrayList<>();
    private String nextText = "";
    private int positionChanging = -1;
    /**
     * Adapter position already given focus by a bind; -1 lets the next bind of the last row
     * request focus, so addNewItem resets it.
     */
    private int mPositionWithFocus = -1;
    /**
     * Stops getNameEmailDetails from asking for permission again while a request is pending;
     * cleared when the result arrives.
     */
    private boolean mContactsPermissionRequested = false;
    private final OnStartDragListener mDragStartListener;
    private RequestSignatureFragment mContainerFragment;
    /**
     * Positions that failed the last validation; cleared on drag, delete and each validation run
     * so stale highlights don't stick to moved rows.
     */
    public ArrayList<Integer> mPositionValidationFailed;
    /**
     * Last measured width of a drag handle, reused to offset rows whose handle has not been laid
     * out yet (width 0).
     */
    private int mHandleWidth;

    public AddSignersListAdapter(RequestSignatureFragment containerFragment,
                                 OnStartDragListener dragStartListener) {
        mDragStartListener = dragStartListener;
        mContainerFragment = containerFragment;
        mPositionValidationFailed = new ArrayList<>();
    }

    public boolean isInOneGo() {
        return isInOneGo;
    }

    public void setInOneGo(boolean inOneGo) {
        isInOneGo = inOneGo;
    }

    public int getHandleWidth() {
        return mHandleWidth;
    }

    public void setHandleWidth(int handleWidth) {
        this.mHandleWidth = handleWidth;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 333 is the signer-row type from getItemViewType; types 111 and 222 (headers and footers)
        // get an empty FrameLayout that prepareHeaderFooter fills at bind time.
        if (viewType == 333) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_request_signature_drag_signer,
                            parent, false);
            // A zero-duration animation moves the container at once, so new rows in one-go mode
            // start with the handle already collapsed instead of sliding into place.
            if (isInOneGo()) {
                v.findViewById(R.id.handler).setAlpha(0);
                v.findViewById(R.id.ll_signer_container).animate()
                        .translationX(-getHandleWidth()).setDuration(0);
                v.findViewById(R.id.tv_numbering).setAlpha(0);
            }
            return new ItemViewHolder(v, this);
        } else {
            FrameLayout layout = new FrameLayout(parent.getContext());
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // HeaderFooterViewHolder is a subclass of ItemViewHolder, so it can be returned from
            // this ItemViewHolder-typed method.
            HeaderFooterViewHolder holder = new HeaderFooterViewHolder(layout);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // Positions 0..headers-1 are headers, the next mItems.size() positions are signers, and
        // the rest are footers; e.g. 1 header, 3 signers, 2 footers makes position 5 footer index
        // 5-3-1 = 1.
        if (position < headers.size()) {
            View view = headers.get(position);
            prepareHeaderFooter((HeaderFooterViewHolder) holder, view);
        } else if (position >= headers.size() + mItems.size()) {
            View view = footers.get(position - mItems.size() - headers.size());
            prepareHeaderFooter((HeaderFooterViewHolder) holder, view);
        } else {

            // Rows flagged by the last validateAllEmails call get a translucent red background;
            // all others are reset to white, since recycled holders keep their old background.
            if (mPositionValidationFailed.contains(position)) {
                holder.containerView.setBackgroundDrawable(mContainerFragment.getResources()
                        .getDrawable(R.color.red_translucent));
            } else {
                holder.containerView.setBackgroundDrawable(mContainerFragment.getResources()
                        .getDrawable(R.color.white));
            }

            // The logged-in user's email is read from default shared preferences; a matching row
            // gets a " (you)" suffix, which the focus listener strips again before editing.
            String sessionUser = PreferenceManager
                    .getDefaultSharedPreferences(mContainerFragment.getActivity())
                    .getString("SessionUser", "");
            String emailId = mItems.get(position).getEmail();
            String name = mItems.get(position).getName();
            if (emailId != null) {
                if (emailId.equalsIgnoreCase(sessionUser)) {
                    holder.textView.setText(emailId + " (" + mContainerFragment
                            .getResources().getString(R.string.you) + ")");
                } else {
                    holder.textView.setText(emailId);
                }
                // Numbering is 1-based, so position 0 shows "1.".
                holder.numberingView.setText(position + 1 + ".");
                showHandle(!isInOneGo, holder);
            }

            if (name != null && !name.equals("")) {
                holder.nameTextView.setVisibility(View.VISIBLE);
                holder.nameTextView.setText(name);
            } else {
                holder.nameTextView.setVisibility(View.GONE);
            }

            // Set credentials.
            holder.setCredentials(mItems.get(position).getEmail(),
                    mItems.get(position).getName());

            // Only the last row takes focus, and only once until addNewItem resets
            // mPositionWithFocus; so a row added with the IME Next action is focused, while later
            // rebinds don't steal focus.
            if (position == mItems.size() - 1) {
                if (mPositionWithFocus == -1) {
                    holder.textView.requestFocus();
                    mPositionWithFocus = position;
                }
            }

            // Holders created before contacts were available have no autocomplete adapter; after
            // permission is granted, notifyDataSetChanged rebinds them and they get one here, but
            // only when the contact list is not empty.
            if (holder.textView.getAdapter() == null) {

                // Update contacts adapter if read contacts permission is granted.
                ContactsArrayAdapter contactArrayAdapter = new ContactsArrayAdapter(mContainerFragment.getActivity(),
                        R.layout.list_item_contacts, mListAddedNameEmail,
                        ContactsArrayAdapter.FILTER_TYPE.EMAIL);
                if (contactArrayAdapter.getCount() > 0) {
                    holder.textView.setAdapter(contactArrayAdapter);
                }
            }
        }
    }

    /**
     * Shows (b true) or hides the drag handle, shifting the signer container and numbering to
     * match; holder.isSet records the current state so repeated binds don't restart the same
     * animation.
     */
    void showHandle(boolean b, final ItemViewHolder holder) {
        if (b) {
            if (!holder.isSet) {
                holder.isSet = true;
                holder.handleView.animate().translationX(0).alpha(1);
                holder.llSigner.animate().translationX(0).setDuration(300);
                holder.numberingView.animate().translationX(0).alpha(1)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                holder.numberingView.setVisibility(View.VISIBLE);
                            }
                        });
            }
        } else {
            if (holder.isSet) {
                // An unlaid-out handle reports width 0, so the cached width is used; a real
                // measurement refreshes the cache for later rows and for onCreateViewHolder.
                int correctWidth = holder.handleView.getWidth();
                if (correctWidth == 0) {
                    correctWidth = getHandleWidth();
                } else {
                    setHandleWidth(correctWidth);
                }
                holder.isSet = false;
                holder.handleView.animate().translationX(-correctWidth).alpha(0);
                holder.llSigner.animate().translationX(-correctWidth);
                holder.numberingView.animate().translationX(-correctWidth).alpha(0)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // The numbering is made invisible only when the fade ends, so it
                                // stays visible during the slide.
                                holder.numberingView.setVisibility(View.INVISIBLE);
                            }
                        });
            }

        }
        // Disabling the handle in one-go mode still runs on every call, whatever isSet says.
        holder.handleView.setEnabled(b);
    }

    /**
     * Removes the row whose email matches case-insensitively; no match (index -1) leaves the list
     * unchanged. A full refresh is used because the numbering of every later row changes.
     */
    public void onItemDismiss(String emailID) {
        int index = getIndexOfItem(emailID);

        if (mItems != null && index > -1) {
            mItems.remove(index);
            notifyDataSetChanged();
        }
    }

    private int getIndexOfItem(String emailID) {
        int index = -1;
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getEmail().equalsIgnoreCase(emailID)) {
                index = i;
            }
        }
        return index;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swaps the two entries in the list and tells the RecyclerView about the move, so the data
        // order follows the dragged row.
        Collections.swap(mItems, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // Stored failure positions would point at the wrong rows after the swap, so they are
        // dropped.
        mPositionValidationFailed.clear();
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size())
            return 111;
        else if (position >= headers.size() + mItems.size()) {
            return 222;
        }
        return 333;

    }

    @Override
    public int getItemCount() {
        // Headers and footers count as rows, so every position mapping in this adapter must use
        // the same headers, items, footers layout.
        return headers.size() + mItems.size() + footers.size();
    }

    /**
     * Holds one signer row and wires its listeners; handlers look up the row through
     * getAdapterPosition() and the adapter's shared lists, so one holder serves whichever row it
     * is bound to.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnTouchListener,
            ItemTouchHelperViewHolder {

        public final LinearLayout llSigner;
        public final RelativeLayout containerView;
        public final AutoCompleteTextView textView;
        public final TextView nameTextView;
        public final ImageView handleView;
        public final ImageButton deleteView;
        /**
         * Email and name last bound or typed; mEmailId is the key used by delete and by setName.
         */
        private String mEmailId;
        private String mName = "";
        public final TextView numberingView;
        private AddSignersListAdapter mAdapter;
        /**
         * True while the drag handle is shown; starts true to match the freshly inflated layout.
         */
        private boolean isSet;

        public ItemViewHolder(View v, final AddSignersListAdapter adapter) {
            super(v);
            this.mAdapter = adapter;
            llSigner = (LinearLayout) v.findViewById(R.id.ll_signer_container);
            containerView = (RelativeLayout) v.findViewById(R.id.parent_item_drag_signer);
            textView = (AutoCompleteTextView) v.findViewById(R.id.signer_email);
            nameTextView = (TextView) v.findViewById(R.id.signer_name);
            handleView = (ImageView) v.findViewById(R.id.handler);
            deleteView = (ImageButton) v.findViewById(R.id.signer_delete);
            numberingView = (TextView) v.findViewById(R.id.tv_numbering);
            // Header and footer holders pass a plain FrameLayout, so every lookup above returns
            // null for them; the null checks below skip all wiring in that case.
            isSet = true;

            if (deleteView != null) {
                deleteView.setOnClickListener(this);
            }

            if (handleView != null) {
                handleView.setOnTouchListener(this);
            }

            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setDropDownVerticalOffset((int) ZenviRelUtil
                        .convertDpToPixel(5, mAdapter.mContainerFragment.getActivity()));

                textView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // Only edits made while the field has focus are written back to mItems.
                        if (textView.hasFocus()) {

                            mEmailId = textView.getText().toString();
                            String email;
                            // The stored name is kept only while the visible label still equals
                            // mName; otherwise the new entry gets an empty name, since the typed
                            // email may no longer belong to that contact.
                            if (nameTextView.getText().toString().equalsIgnoreCase(mName)) {
                                email = mName;
                            } else {
                                email = "";
                            }

                            // getAdapterPosition() is -1 while the row is being removed or
                            // rebound; writing at -1 would throw.
                            if (getAdapterPosition() != -1) {
                                mAdapter.mItems.set(getAdapterPosition(),
                                        new NameEmail(email, mEmailId));
                            }
                            containerView.setBackgroundDrawable(mAdapter.mContainerFragment
                                    .getResources().getDrawable(R.color.white));
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                textView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            InputMethodManager imm = (InputMethodManager)mAdapter
                                    .mContainerFragment.getActivity().getSystemService(
                                            Context.INPUT_METHOD_SERVICE);
                            // SHOW_FORCED opens the soft keyboard as soon as the field gains
                            // focus.
                            imm.showSoftInput(textView, InputMethodManager.SHOW_FORCED);

                            String email = textView.getText().toString();
                            // Strips the " (you)" label added in onBindViewHolder, so the user
                            // edits only the raw address and the TextWatcher does not store the
                            // suffix.
                            if (email.endsWith(" (" + mAdapter.mContainerFragment
                                    .getResources().getString(R.string.you) + ")")) {
                                String newText = email.substring(0, email.indexOf(" ("
                                        + mAdapter.mContainerFragment.getResources()
                                        .getString(R.string.you) + ")"));
                                textView.setText(newText);
                                textView.setSelection(newText.length());
                            }
                            // Clearing mName while editing means the TextWatcher stores an empty
                            // name until the next focus loss looks the name up again.
                            mName = "";
                            nameTextView.setVisibility(View.GONE);

                        } else {
                            // On focus loss the name is looked up from contacts by the field text,
                            // then written to every item whose email matches mEmailId.
                            String email = textView.getText().toString();
                            mName = getName(email);
                            if (mName != null && !mName.equals("")) {
                                nameTextView.setVisibility(View.VISIBLE);
                                nameTextView.setText(mName);
                                setName(mName, mEmailId);
                            } else {
                                nameTextView.setVisibility(View.GONE);
                            }
                        }
                    }
                });

                textView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // The IME Next action adds an empty signer row instead of moving focus;
                        // the next bind gives that new last row focus.
                        if (actionId == EditorInfo.IME_ACTION_NEXT) {
                            mAdapter.addNewItem(new NameEmail("", ""));
                            return true;
                        }
                        return false;
                    }
                });

                textView.setOnItemClickListener(new AdapterView
                        .OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        // Choosing a suggestion clears focus, so the focus listener runs the name
                        // lookup for the chosen address at once.
                        textView.clearFocus();
                        ZenviRelUtil.hide_keyboard(mAdapter
                                .mContainerFragment.getActivity());
                    }
                });

                //Hide background drawable when clicked.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        containerView.setBackgroundDrawable(mAdapter.mContainerFragment
                                .getResources().getDrawable(R.color.white));
                    }
                });

                // Assign contacts adapter if read contacts permission is granted.
                mAdapter.mListAddedNameEmail = mAdapter.getNameEmailDetails();
                ContactsArrayAdapter contactArrayAdapter = new ContactsArrayAdapter(mAdapter.mContainerFragment.getActivity(),
                        R.layout.list_item_contacts, mAdapter.mListAddedNameEmail,
                        ContactsArrayAdapter.FILTER_TYPE.EMAIL);
                if (contactArrayAdapter.getCount() > 0) {
                    textView.setAdapter(contactArrayAdapter);
                }
            }
        }

        /**
         * Get name of the signer from global contacts.
         *
         * @param emailId email id of signer.
         * @return name of the signer.
         */
        private String getName(String emailId) {
            String name = "";
            for (int i = 0; i < mAdapter.mListAddedNameEmail.size(); i++) {
                if (mAdapter.mListAddedNameEmail.get(i).getEmail().equalsIgnoreCase(emailId)) {
                    name = mAdapter.mListAddedNameEmail.get(i).getName();
                }
            }
            return name;
        }

        /**
         * Set name to the signer list.
         *
         * @param name  name of signer.
         * @param email email id of signer.
         */
        private void setName(String name, String email) {
            for (int i = 0; i < mAdapter.mItems.size(); i++) {
                if (mAdapter.mItems.get(i).getEmail().equalsIgnoreCase(email)) {
                    mAdapter.mItems.get(i).setName(name);
                }
            }
        }

        @Override
        public void onItemSelected() {
            if (containerView != null) {
                containerView.setBackgroundDrawable(mAdapter.mContainerFragment
                        .getResources().getDrawable(R.drawable.bg_add_signers));
            }
        }

        @Override
        public void onItemClear() {
            if (containerView != null) {
                containerView.setBackgroundDrawable(mAdapter.mContainerFragment
                        .getResources().getDrawable(R.color.white));
            }
        }

        /**
         * Set credentials to the current email id and the name.
         *
         * @param emailId email id of signer.
         * @param name    name of signer.
         */
        public void setCredentials(String emailId, String name) {
            mEmailId = emailId;
            mName = name;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.signer_delete) {
                // Deleting shifts the positions of the rows below, so the stored validation marks
                // are dropped first.
                mAdapter.mPositionValidationFailed.clear();
                mAdapter.onItemDismiss(mEmailId);
                ZenviRelUtil.hide_keyboard(mAdapter.mContainerFragment.getActivity());
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Dragging starts only from ACTION_DOWN on the handle; returning false leaves the
            // touch event unconsumed.
            if (v.getId() == R.id.handler) {
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    mAdapter.mDragStartListener.onStartDrag(this);
                }
            }
            return false;
        }
    }

    /**
     * A view can have only one parent, so a header or footer still held by another holder's frame
     * is detached before being added here.
     */
    private void prepareHeaderFooter(HeaderFooterViewHolder vh, View view) {
        vh.base.removeAllViews();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        vh.base.addView(view);
    }

    public void addNewItem(NameEmail nameEmail) {
        mItems.add(nameEmail);
        // Resetting the focus marker makes the bind of the new last row request focus.
        mPositionWithFocus = -1;
        notifyItemInserted(mItems.size() - 1);
    }

    /**
     * Wraps a header or footer view in a FrameLayout; it passes a null adapter, which is harmless
     * only because the frame has none of the row views, so the base constructor never uses the
     * adapter.
     */
    public static class HeaderFooterViewHolder
            extends AddSignersListAdapter.ItemViewHolder {
        FrameLayout base;

        public HeaderFooterViewHolder(View v) {
            super(v, null);
            base = (FrameLayout) v;
        }
    }

    /**
     * Check if there is any changes done to the form.
     *
     * @return true if modified false otherwise.
     */
    public boolean isFormModified() {
        boolean isAddSignersModified = false;
        boolean isMessageModified = false;

        // Check if add signers modified.
        if ((mItems != null) && (mItems.size() > 0)) {
            Boolean isMailIdsChanged = false;
            for (int i = 0; i < mItems.size(); i++) {
                if (!mItems.get(i).getEmail().equals("")) {
                    isMailIdsChanged = true;
                }
            }
            isAddSignersModified = isMailIdsChanged;
        }

        // Check if message modified.
        if (mContainerFragment != null && mContainerFragment.mETCreateMessage != null
                && !mContainerFragment.mETCreateMessage.getText().toString().isEmpty()) {
            isMessageModified = true;
        }

        return (isAddSignersModified || isMessageModified);
    }

    /**
     * Method to check if all the listed email addresses are valid and are unique.
     *
     * @return VALIDATION_PASSED if validation passed, the number of invalid addresses
     * if any are invalid, otherwise one of the VALIDATION_ERROR codes.
     */
    public int validateAllEmails() {
        if (mItems != null && mItems.size() != 0) {
            List<String> emailList = new ArrayList<>();
            mPositionValidationFailed.clear();
            int emptyCount = 0;
            String sessionUser = PreferenceManager
                    .getDefaultSharedPreferences(mContainerFragment.getActivity())
                    .getString("SessionUser", "");
            for (int position = 0; position < mItems.size(); position++) {
                String emailID = mItems.get(position).getEmail();
                // Empty rows are neither validated nor counted as duplicates; they only add to
                // emptyCount.
                if (!emailID.equals("")) {
                    if (!ZenviRelUtil.checkEmailValidity(emailID)) {
                        mPositionValidationFailed.add(position);
                    }
                    emailList.add(emailID);
                } else {
                    emptyCount++;
                }
            }
            if (emptyCount == mItems.size()) {
                return VALIDATION_ERROR_EMPTY;
            } else if (emailList.size() == 1 && emailList.get(0).equalsIgnoreCase(sessionUser)) {
                return VALIDATION_ERROR_ONLY_ME;
            } else if (mPositionValidationFailed.size() > 0) {
                return mPositionValidationFailed.size();
            } else {
                // A HashSet smaller than the list means a repeated address; this compares exact
                // strings, so addresses that differ only in case are not counted as the same.
                Set<String> hs = new HashSet<>();
                hs.addAll(emailList);
                if (emailList.size() != hs.size()) {
                    return VALIDATION_ERROR_DUPLICATE;
                } else {
                    return VALIDATION_PASSED;
                }
            }
        }
        // An empty list also reports VALIDATION_ERROR_EMPTY.
        return VALIDATION_ERROR_EMPTY;
    }

    /**
     * Method to handle the result of the contacts permission request.
     *
     * @param permissionGranted true if permission granted else false.
     */
    public void onRequestPermissionsResult(boolean permissionGranted) {
        mContactsPermissionRequested = false;
        Map<String, Object> eventProperties = new HashMap<>();
        if (permissionGranted) {
            // After permission is granted, contacts are reloaded and all rows rebound, so
            // onBindViewHolder can attach autocomplete adapters to holders that lacked one.
            mListAddedNameEmail = getNameEmailDetails();
            notifyDataSetChanged();
            eventProperties.put("action_type", "allow");
        } else {
            Toast.makeText(mContainerFragment.getActivity(), R.string.permission_denied,
                    Toast.LENGTH_SHORT).show();
            eventProperties.put("action_type", "no_thanks");
        }
        MixpanelEventLog.logEvent(mContainerFragment.getActivity(),
                "TAP_CONTACTS_PERMISSION_ALERT", eventProperties);
    }

    /**
     * Method to get all the users email id's and name from contacts.
     *
     * @return name email bean list.
     */
    public List<NameEmail> getNameEmailDetails() {

        List<NameEmail> nameEmailList = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(mContainerFragment.getActivity(),
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            if (!mContactsPermissionRequested) {
                mContainerFragment.requestPermissions(
                        new String[]{Manifest.permission.READ_CONTACTS}, 101);
                mContactsPermissionRequested = true;
                MixpanelEventLog.logEvent(mContainerFragment.getActivity(),
                        "VIEW_CONTACTS_PERMISSION_ALERT", null);
            }
            return nameEmailList;
        }

        ContentResolver cr = mContainerFragment.getActivity().getContentResolver();
        String[] PROJECTION = new String[]{ContactsContract.RawContacts._ID,
                ContactsContract.CommonDataKinds.Email.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Email.PHOTO_ID,
                ContactsContract.CommonDataKinds.Email.DATA,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID};
        // Sorts entries whose display name has no '@' first, then by display name, then by email
        // ignoring case.
        String order = "CASE WHEN " + ContactsContract.CommonDataKinds.Email.DISPLAY_NAME + " NOT LIKE '%@%' THEN 1 ELSE 2 END, "
                + ContactsContract.CommonDataKinds.Email.DISPLAY_NAME + ", "
                + ContactsContract.CommonDataKinds.Email.DATA + " COLLATE NOCASE";
        String filter = ContactsContract.CommonDataKinds.Email.DATA
                + " NOT LIKE ''";

        Cursor curContacts = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                PROJECTION, filter, null, order);

        if (curContacts != null && curContacts.moveToFirst()) {
            do {
                // Column indexes follow the projection: 3 is Email.DATA (the address) and 1 is
                // DISPLAY_NAME.
                String email = curContacts.getString(3);
                String name = curContacts.getString(1);

                NameEmail nameEmail = new NameEmail();
                nameEmail.setEmail(email);
                nameEmail.setName(name);

                nameEmailList.add(nameEmail);

            } while (curContacts.moveToNext());
        }
        if (curContacts != null) {
            curContacts.close();
        }
        return nameEmailList;
    }
}
