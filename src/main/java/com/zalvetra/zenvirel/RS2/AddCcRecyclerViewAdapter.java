/*
 * Backs a RecyclerView of editable CC email rows, with optional header and footer views around
 * them. Each row is an AutoCompleteTextView that suggests addresses from the device contacts.
 * Adapter positions run headers, then mItems, then footers, and getItemViewType tags them 111, 333
 * and 222 so onCreateViewHolder builds either an inflated row or an empty FrameLayout holder.
 * Typing writes straight into mItems through each row's text watcher, while drag moves, deletes
 * and the IME Next action change the list and rebind it. validateAllEmails marks failing rows in
 * mPositionValidationFailed, and binding paints them red until an edit, move or delete clears
 * them.
 */
package com.zalvetra.zenvirel.RS2;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvetra.zenvirel.ContactsArrayAdapter;
import com.zalvetra.zenvirel.DragDropRecyclerView.ItemTouchHelperAdapter;
import com.zalvetra.zenvirel.DragDropRecyclerView.ItemTouchHelperViewHolder;
import com.zalvetra.zenvirel.MixpanelEventLog;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.RequestSignatureFragment;
import com.zalvetra.zenvirel.model.NameEmail;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddCcRecyclerViewAdapter extends RecyclerView.Adapter<AddCcRecyclerViewAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {

    /**
     * These result codes are negative, so they can never equal the positive count of invalid rows
     * that validateAllEmails returns.
     */
    public static int VALIDATION_ERROR_ADDED_SELF = -5;
    public static int VALIDATION_ERROR_DUPLICATE = -6;
    public static int VALIDATION_PASSED = -7;
    public static int VALIDATION_SIGNER_AS_CC = -8;
    public final List<NameEmail> mItems = new ArrayList<>();
    /**
     * Holds the contact suggestions shared by all rows. Each new ItemViewHolder replaces it with a
     * fresh getNameEmailDetails result, and it stays empty until READ_CONTACTS is granted.
     */
    public List<NameEmail> mListAddedNameEmail = new ArrayList<>();
    /**
     * Holds the positions in mItems whose address failed the format check. onBindViewHolder paints
     * these rows red.
     */
    public ArrayList<Integer> mPositionValidationFailed;
    List<View> headers = new ArrayList<>();
    List<View> footers = new ArrayList<>();
    private String nextText = "";
    private RequestSignatureFragment mContainerFragment;
    private int positionChanging = -1;
    /**
     * -1 means the last row has not yet been focused since the most recent addNewItem.
     */
    private int mPositionWithFocus = -1;
    /**
     * Makes sure the READ_CONTACTS prompt is shown at most once for each adapter instance.
     */
    private boolean mContactsPermissionRequested = false;

    public AddCcRecyclerViewAdapter(RequestSignatureFragment fragRequestSignature) {
        mContainerFragment = fragRequestSignature;
        mPositionValidationFailed = new ArrayList<Integer>();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 333 is the item type. Headers (111) and footers (222) both get a bare full-size
        // FrameLayout, and prepareHeaderFooter fills it at bind time.
        if (viewType == 333) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_request_signature_drag_signer, parent, false);
            return new ItemViewHolder(view, this);
        } else {
            FrameLayout frameLayout = new FrameLayout(parent.getContext());
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new HeaderFooterViewHolder(frameLayout);
        }
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        if (position < headers.size()) {
            View sheader = headers.get(position);
            prepareHeaderFooter((HeaderFooterViewHolder) holder, sheader);
        } else if (position >= headers.size() + mItems.size()) {
            // Footer index example: with 1 header, 3 items and 2 footers, position 5 gives 5 - 3 -
            // 1 = 1, the second footer.
            View sfooter = footers.get(position - mItems.size() - headers.size());
            prepareHeaderFooter((HeaderFooterViewHolder) holder, sfooter);
        } else {

            if (mPositionValidationFailed.contains(position)) {
                holder.containerView.setBackgroundDrawable(mContainerFragment.getResources().getDrawable(R.color.red_translucent));
            } else {
                holder.containerView.setBackgroundDrawable(mContainerFragment.getResources().getDrawable(R.color.white));
            }

            // The signed-in user's address comes from default SharedPreferences. If it matches
            // this row's address, the row shows a "(you)" suffix, which the focus listener strips
            // again before editing.
            String sessionUser = PreferenceManager.getDefaultSharedPreferences(mContainerFragment.getActivity()).getString("SessionUser", "");
            String sEmailId = mItems.get(position).getEmail();
            String sName = mItems.get(position).getName();
            if (sEmailId != null) {
                if (sEmailId.equalsIgnoreCase(sessionUser)) {
                    holder.textView.setText(sEmailId + " (" + mContainerFragment.getResources().getString(R.string.you) + ")");
                } else {
                    holder.textView.setText(sEmailId);
                }
            }
            if (sName != null && !sName.equals("")) {
                holder.nameTextView.setVisibility(View.VISIBLE);
                holder.nameTextView.setText(sName);
            } else {
                holder.nameTextView.setVisibility(View.GONE);
            }

            holder.setCredentials(mItems.get(position).getEmail(), mItems.get(position).getName());
            // Only the last row takes focus, and only once after each addNewItem. The Next action
            // therefore moves the cursor into the freshly added blank row without stealing focus
            // on later rebinds.
            if (position == (mItems.size() - 1) && mPositionWithFocus == -1) {
                holder.textView.requestFocus();
                mPositionWithFocus = position;
            }
            // A row whose holder was built while the contact list was empty gets the suggestion
            // adapter here, once the shared list has entries.
            if (holder.textView.getAdapter() == null) {
                ContactsArrayAdapter adapter = new ContactsArrayAdapter(mContainerFragment.getActivity(), R.layout.list_item_contacts, mListAddedNameEmail, ContactsArrayAdapter.FILTER_TYPE.EMAIL);
                if (adapter.getCount() > 0) {
                    holder.textView.setAdapter(adapter);
                }
            }
        }
    }

    public void onItemDismiss(String emailId) {
        // An address that is not in mItems gives -1, and nothing is removed.
        int position = getIndexOfItem(emailId);
        if (mItems != null && position > -1) {
            mItems.remove(position);
            notifyDataSetChanged();
        }
    }

    private int getIndexOfItem(String emailId) {
        int position = -1;
        // Matching ignores case and the last match wins. For items [A@x, b@x, a@x], searching
        // "a@X" returns 2. Every item's email must be non-null, or equalsIgnoreCase throws.
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getEmail().equalsIgnoreCase(emailId)) {
                position = i;
            }
        }
        return position;
    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // A swap is enough because ItemTouchHelper reports one neighbouring step at a time. The
        // stored failure positions no longer match their rows after a move, so they are cleared.
        Collections.swap(mItems, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        mPositionValidationFailed.clear();
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return 111;
        } else if (position >= headers.size() + mItems.size()) {
            return 222;
        } else {
            return 333;
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + mItems.size() + footers.size();
    }

    private void prepareHeaderFooter(HeaderFooterViewHolder vh, View view) {
        vh.base.removeAllViews();
        // A View can have only one parent. The header or footer is detached from any earlier
        // holder before it is added to this recycled frame.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        vh.base.addView(view);
    }

    public void addNewItem(NameEmail nameEmail) {
        mItems.add(nameEmail);
        // Resetting this lets the next bind give focus to the new last row.
        mPositionWithFocus = -1;
        notifyDataSetChanged();
    }

    public int validateAllEmails(List<String> listExistingSigners) {
        boolean itemCannotAddSelf = false;
        boolean itemSignerAddedAsCC = false;

        List<String> listAlreadyAddedEmails = new ArrayList<>();
        mPositionValidationFailed.clear();

        String sessionUser = PreferenceManager.getDefaultSharedPreferences(mContainerFragment.getActivity()).getString("SessionUser", "");

        for (int i = 0; i < mItems.size(); i++) {
            String email = mItems.get(i).getEmail();
            // Blank rows are skipped entirely. Any other email must be non-null, or equals throws.
            if (!email.equals("")) {
                if (!ZenviRelUtil.checkEmailValidity(email)) {
                    mPositionValidationFailed.add(i);
                } else if (email.equalsIgnoreCase(sessionUser)) {
                    itemCannotAddSelf = true;
                } else if (containsIgnoreCase(listExistingSigners, email)) {
                    itemSignerAddedAsCC = true;
                }
                listAlreadyAddedEmails.add(email);
            }
        }
        // Only one result is returned, in priority order: self-added, then a signer added as CC,
        // then the count of malformed rows. For rows ["bad", me@x] with session user me@x,
        // position 0 is still recorded as failed, but the result is VALIDATION_ERROR_ADDED_SELF.
        if (itemCannotAddSelf) {
            return VALIDATION_ERROR_ADDED_SELF;
        } else if (itemSignerAddedAsCC) {
            return VALIDATION_SIGNER_AS_CC;
        } else if (mPositionValidationFailed.size() > 0) {
            return mPositionValidationFailed.size();
        }
        return VALIDATION_PASSED;
    }

    private static boolean containsIgnoreCase(List<String> list, String value) {
        for (String s : list) {
            if (value.equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }

    public List<NameEmail> getNameEmailDetails() {
        List<NameEmail> listNameEmails = new ArrayList<>();
        // Without the permission, the list comes back empty. The first call also asks the fragment
        // to request READ_CONTACTS under request code 101 and logs the prompt event.
        if (ContextCompat.checkSelfPermission(mContainerFragment.getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            if (!mContactsPermissionRequested) {
                mContainerFragment.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 101);
                mContactsPermissionRequested = true;
                MixpanelEventLog.logEvent(mContainerFragment.getActivity(), "VIEW_CONTACTS_PERMISSION_ALERT", null);
            }
        } else {
            ContentResolver cr = mContainerFragment.getActivity().getContentResolver();
            String[] projections = {ContactsContract.CommonDataKinds.Email._ID,
                    ContactsContract.CommonDataKinds.Email.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Email.PHOTO_ID,
                    ContactsContract.CommonDataKinds.Email.DATA,
                    ContactsContract.CommonDataKinds.Email.CONTACT_ID};

            // The query returns email data rows with a non-empty address. Contacts whose display
            // name has no '@' come first, then rows are ordered by display name and then by
            // address, ignoring case.
            Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, projections, ContactsContract.CommonDataKinds.Email.DATA + " NOT LIKE ''", null,
                    "CASE WHEN " + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " NOT LIKE '%@%' THEN 1 ELSE 2 END, " +
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + ", " + ContactsContract.CommonDataKinds.Email.DATA + " COLLATE NOCASE");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // Column indexes follow the projection array: 3 is the email address
                        // (DATA) and 1 is DISPLAY_NAME.
                        final String emailId = cursor.getString(3);
                        final String contactName = cursor.getString(1);
                        NameEmail nameEmail = new NameEmail();
                        nameEmail.setEmail(emailId);
                        nameEmail.setName(contactName);
                        listNameEmails.add(nameEmail);

                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        return listNameEmails;
    }

    /**
     * Wraps a header or footer FrameLayout. It passes no adapter to the row constructor.
     */
    public static class HeaderFooterViewHolder extends ItemViewHolder {

        FrameLayout base;

        public HeaderFooterViewHolder(View itemView) {
            super(itemView, null);
            base = (FrameLayout) itemView;
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ItemTouchHelperViewHolder {

        public final RelativeLayout containerView;
        public final AutoCompleteTextView textView;
        public final ImageView handleView;
        public final TextView numberingView;
        public final ImageButton deleteView;
        public final TextView nameTextView;
        /**
         * mEmailId and mName hold the values from the last bind or edit. Delete, the name lookup
         * and the text watcher all work from them.
         */
        private String mEmailId;
        private String mName = "";
        private AddCcRecyclerViewAdapter mAdapter;

        public ItemViewHolder(View itemView, final AddCcRecyclerViewAdapter adapter) {
            super(itemView);
            mAdapter = adapter;
            containerView = (RelativeLayout) itemView.findViewById(R.id.parent_item_drag_signer);
            textView = (AutoCompleteTextView) itemView.findViewById(R.id.signer_email);
            nameTextView = (TextView) itemView.findViewById(R.id.signer_name);
            handleView = (ImageView) itemView.findViewById(R.id.handler);
            deleteView = (ImageButton) itemView.findViewById(R.id.signer_delete);
            numberingView = (TextView) itemView.findViewById(R.id.tv_numbering);
            numberingView.setVisibility(View.GONE);

            if (deleteView != null) {
                deleteView.setOnClickListener(this);
            }

            if (handleView != null) {
                handleView.setVisibility(View.INVISIBLE);
            }

            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
                // The suggestion drop-down opens 5dp below the field, converted to pixels.
                textView.setDropDownVerticalOffset((int) ZenviRelUtil.convertDpToPixel(5f, mAdapter.mContainerFragment.getActivity()));
                textView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Only edits the user makes while the field has focus are written back. A
                        // setText during binding while unfocused does not overwrite mItems.
                        if (textView.hasFocus()) {
                            mEmailId = textView.getText().toString();
                            String name = nameTextView.getText().toString();
                            if (getAdapterPosition() != -1) {
                                // The row's entry is replaced outright. The name is kept only if
                                // the name label still equals mName; otherwise it is blanked. A -1
                                // position means the holder is no longer bound, so nothing is
                                // written.
                                mAdapter.mItems.set(getAdapterPosition(),
                                        new NameEmail(name.equalsIgnoreCase(mName) ? mName : "", mEmailId));
                            }
                            // Editing a row clears its red validation highlight right away.
                            containerView.setBackgroundDrawable(mAdapter.mContainerFragment.getResources().getDrawable(R.color.white));
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                textView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            InputMethodManager imm = (InputMethodManager) mAdapter.mContainerFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(textView, InputMethodManager.SHOW_FORCED);
                            String text = textView.getText().toString();
                            // When focus arrives, the " (you)" suffix added during binding is
                            // stripped so only the bare address is edited. The cursor is then
                            // moved to the end.
                            if (text.endsWith(" (" + mAdapter.mContainerFragment.getResources().getString(R.string.you) + ")")) {
                                text = text.substring(0, text.indexOf(" (" + mAdapter.mContainerFragment.getResources().getString(R.string.you) + ")"));
                                textView.setText(text);
                                textView.setSelection(text.length());
                            }
                            mName = "";
                            nameTextView.setVisibility(View.GONE);
                        } else {
                            String emailId = textView.getText().toString();
                            // When focus leaves, the typed address is looked up in the contact
                            // suggestions. A found name is shown and copied into every mItems
                            // entry whose address matches mEmailId.
                            mName = getName(emailId);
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
                        if (actionId == EditorInfo.IME_ACTION_NEXT) {
                            // Next adds a blank row. addNewItem then resets the focus marker, so
                            // binding focuses that new row.
                            mAdapter.addNewItem(new NameEmail("", ""));
                            return true;
                        }
                        return false;
                    }
                });
                textView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Picking a suggestion clears focus, which runs the focus-lost path above
                        // and fills in the contact's name.
                        textView.clearFocus();
                        ZenviRelUtil.hide_keyboard(mAdapter.mContainerFragment.getActivity());
                    }
                });
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        containerView.setBackgroundDrawable(mAdapter.mContainerFragment.getResources().getDrawable(R.color.white));
                    }
                });
                // Every holder construction reloads the contacts and replaces the adapter's shared
                // list. The suggestion adapter is attached only when the list has entries.
                mAdapter.mListAddedNameEmail = mAdapter.getNameEmailDetails();
                ContactsArrayAdapter contactsAdapter = new ContactsArrayAdapter(mAdapter.mContainerFragment.getActivity(), R.layout.list_item_contacts, mAdapter.mListAddedNameEmail, ContactsArrayAdapter.FILTER_TYPE.EMAIL);
                if (contactsAdapter.getCount() > 0) {
                    textView.setAdapter(contactsAdapter);
                }
            }
        }

        private String getName(String emailId) {
            // Matching ignores case and the last match wins. When no contact matches, this returns
            // "".
            String personName = "";
            for (int i = 0; i < mAdapter.mListAddedNameEmail.size(); i++) {
                if (mAdapter.mListAddedNameEmail.get(i).getEmail().equalsIgnoreCase(emailId)) {
                    personName = mAdapter.mListAddedNameEmail.get(i).getName();
                }
            }
            return personName;
        }

        private void setName(String naem, String emailId) {
            // Every entry with a case-insensitive match gets the name, not only this holder's row.
            for (int i = 0; i < mAdapter.mItems.size(); i++) {
                if (mAdapter.mItems.get(i).getEmail().equalsIgnoreCase(emailId)) {
                    mAdapter.mItems.get(i).setName(naem);
                }
            }
        }

        @Override
        public void onItemSelected() {
            if (containerView != null) {
                containerView.setBackgroundDrawable(mAdapter.mContainerFragment.getResources().getDrawable(R.drawable.bg_add_signers));
            }
        }

        @Override
        public void onItemClear() {
            if (containerView != null) {
                containerView.setBackgroundDrawable(mAdapter.mContainerFragment.getResources().getDrawable(R.color.white));
            }
        }

        public void setCredentials(String email, String name) {
            mEmailId = email;
            mName = name;
        }

        @Override
        public void onClick(View v) {
            // The delete button removes the last row whose address matches this holder's mEmailId,
            // ignoring case. It also clears all validation highlights, because positions shift
            // after a removal.
            switch (v.getId()) {
                case R.id.signer_delete: {
                    mAdapter.mPositionValidationFailed.clear();
                    mAdapter.onItemDismiss(mEmailId);
                    ZenviRelUtil.hide_keyboard(mAdapter.mContainerFragment.getActivity());
                    break;
                }
            }
        }
    }
}
