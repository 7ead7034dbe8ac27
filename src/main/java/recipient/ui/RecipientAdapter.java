/*
 * Backs a RecyclerView whose rows come in three bands: header views, one editable email row per
 * recipient, then footer views. An adapter position minus the header count gives the index into
 * recipients. Each RecipientViewHolder writes typed or picked addresses back into recipients and
 * reports the change to the host fragment in its ChangeListener role. Appending, deleting and
 * drag-moving rows change the list and refresh the view. validateRecipients checks the collected
 * addresses, records malformed ones in invalidPositions and returns either a count or a negative
 * status code.
 */
package recipient.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.RecipientInfoForRequestSignatureInitiation;
import com.zalvetra.zenvirel.model.remote.contacts.Contact;
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.ContactsAutoCompleteTextView;

import app.settings.contacts.ContactsCallback;
import app.contacts.ContactsAdapter;
import app.ui.SignatureRequestFragment;
import app.util.ZenviRelUtils;
import app.viewmodel.ContactsViewModel;

import signers.ChangeListener;
import signers.ItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecipientAdapter extends RecyclerView.Adapter implements ItemMoveListener {

    /**
     * Holds RecipientInfoForRequestSignatureInitiation entries, cast on each access; their order
     * is the order in which rows appear between headers and footers.
     */
    public final List recipients = new ArrayList<>();
    List headerViews = new ArrayList<>();
    List footerViews = new ArrayList<>();

    /**
     * The status codes are negative, so they never collide with the positive invalid-address count
     * that validateRecipients can also return.
     */
    public static int SELF_EMAIL = -7;
    public static int ALL_VALID = -9;
    public static int DUPLICATE_EMAIL = -10;

    private String pendingText = "";
    private int selectedIndex = -1;
    /**
     * A value of -1 means no row has taken focus since the last append; bindRecipient records the
     * position once the last row requests focus.
     */
    private int focusRequestedPosition = -1;

    /**
     * Holds indexes into recipients, not adapter positions, of addresses that failed the format
     * check. It is cleared on move and delete because both shift those indexes.
     */
    public ArrayList invalidPositions;
    public ContactsViewModel callback;
    private SignatureRequestFragment fragment;
    private ContactsCallback fragmentHost;
    private ChangeListener viewHost;
    private String ownEmail;


    /**
     * One fragment fills three roles: owner of resources and activity, contacts refresh host, and
     * recipient-change listener.
     */
    public RecipientAdapter(SignatureRequestFragment fragmentHost, ContactsViewModel callback, String ownEmail) {
        this.fragment = fragmentHost;
        this.callback = callback;
        this.fragmentHost = fragmentHost;
        this.viewHost = fragmentHost;
        this.invalidPositions = new ArrayList<>();
        this.ownEmail = ownEmail;
    }

    /**
     * A View may have only one parent, so a header or footer that moves into a different recycled
     * container is first detached from the old one; otherwise addView would throw
     * IllegalStateException.
     */
    private void attachView(PlaceholderViewHolder holder, View v) {
        holder.container.removeAllViews();
        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        holder.container.addView(v);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Adapter positions are shifted down by the header count. With one header, moving position
        // 3 to 2 swaps recipients 2 and 1.
        Collections.swap(recipients, fromPosition - headerViews.size(), toPosition - headerViews.size());
        notifyItemMoved(fromPosition, toPosition);
        invalidPositions.clear();
        return true;
    }


    @Override
    public int getItemCount() {
        return headerViews.size() + recipients.size() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The types are 111 for headers, 222 for footers and 333 for recipients. With one header,
        // two recipients and one footer, position 0 gives 111, positions 1 and 2 give 333, and
        // position 3 gives 222.
        if (position < headerViews.size()) {
            return 111;
        } else if (position >= headerViews.size() + recipients.size()) {
            return 222;
        } else {
            return 333;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds for every view type because PlaceholderViewHolder extends
        // RecipientViewHolder.
        final RecipientViewHolder vh = (RecipientViewHolder) holder;
        bindRecipient(vh, position);
    }

    public void addRecipient(RecipientInfoForRequestSignatureInitiation recipientInfoForRequestSignatureInitiation) {
        recipients.add(recipientInfoForRequestSignatureInitiation);
        // Resetting the marker lets the next bind of the new last row request focus, which moves
        // the cursor into the appended field.
        focusRequestedPosition = -1;
        notifyDataSetChanged();
    }

    public boolean hasAnyEmail() {
        boolean retVal = false;
        // A row counts only if its email is non-empty, since TextUtils.isEmpty treats both null
        // and "" as empty.
        if (recipients != null && recipients.size() > 0) {
            for (int i = 0; i < recipients.size(); i++) {
                if (!TextUtils.isEmpty(((RecipientInfoForRequestSignatureInitiation) recipients.get(i)).getEmail())) {
                    retVal = true;
                }
            }
        }
        return retVal;
    }

    public void bindRecipient(final RecipientViewHolder vh, final int position) {
        if (position < headerViews.size()) {
            View v = (View) headerViews.get(position);
            attachView((PlaceholderViewHolder) vh, v);
        } else if (position >= headerViews.size() + recipients.size()) {
            // With one header and two recipients, position 3 maps to footer index 0.
            View v = (View) footerViews.get(position - recipients.size() - headerViews.size());
            attachView((PlaceholderViewHolder) vh, v);
        } else {
            int index = position - headerViews.size();
            String email = (((RecipientInfoForRequestSignatureInitiation) recipients.get(index)).getEmail());

            if (email != null) {
                // The own address, compared ignoring case, gets the localized you suffix for
                // display only; the focus listener strips the suffix once the field is focused.
                // When the email is null, the field's text is left as it was.
                if (email.equalsIgnoreCase(ownEmail)) {
                    vh.emailField.setText(email + " (" + this.fragment.getResources().getString(R.string.you) + ")");
                } else {
                    vh.emailField.setText(email);
                }
            }
            // The holder keeps the raw address, not the displayed text with its suffix.
            vh.setEmail(((RecipientInfoForRequestSignatureInitiation) recipients.get(index)).getEmail(), ((RecipientInfoForRequestSignatureInitiation) recipients.get(index)).getName());

            // Only the last row asks for focus, and only once until addRecipient resets the
            // marker, so later rebinds do not pull focus back.
            if (index == recipients.size() - 1 && focusRequestedPosition == -1) {
                vh.emailField.requestFocus();
                focusRequestedPosition = position;
            }

        }
    }

    @Override
    public RecipientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecipientViewHolder vh;

        // Recipient rows inflate the email layout. Headers and footers get an empty full-size
        // FrameLayout, which attachView fills during binding.
        if (viewType == 333) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rs_add_cc, parent, false);
            vh = new RecipientViewHolder(v, this);
        } else {
            FrameLayout layout = new FrameLayout(parent.getContext());
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            vh = new PlaceholderViewHolder(layout);
        }

        return vh;
    }

    /**
     * Drives one recipient row: it mirrors edits of the email field into the adapter's list,
     * handles contact picks and IME next, and removes its entry on delete.
     */
    public class RecipientViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ContactsAutoCompleteTextView.TextChangeListener {
        private String email;
        private RecipientAdapter adapter;
        public final ImageButton deleteButton;
        public final ContactsAutoCompleteTextView emailField;

        public RecipientViewHolder(View view,
                                   RecipientAdapter adapter) {
            super(view);
            this.adapter = adapter;
            emailField = (ContactsAutoCompleteTextView) view.findViewById(R.id.act_cc_email);
            deleteButton = (ImageButton) view.findViewById(R.id.iv_cc_email_delete);
            // Placeholder holders wrap a bare FrameLayout without these ids, so both lookups
            // return null and no listeners are attached.
            if (deleteButton != null) {
                deleteButton.setOnClickListener(this);
            }
            if (emailField != null) {
                emailField.bind(RecipientAdapter.this.callback, ownEmail);
                emailField.setTextChangeListener(this);

                emailField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (hasFocus) {
                            InputMethodManager inputMethodManager = (InputMethodManager) adapter.fragment.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                            inputMethodManager.showSoftInput(emailField, InputMethodManager.SHOW_FORCED);
                            String selectedText = emailField.getText();
                            // Removes the display suffix added in bindRecipient so the user edits
                            // the bare address, then places the cursor at its end.
                            if (selectedText.endsWith(" (" + adapter.fragment.getResources().getString(R.string.you) + ")")) {
                                selectedText = selectedText.substring(0, selectedText.indexOf(" (" + adapter.fragment.getResources().getString(R.string.you) + ")"));
                                emailField.setText(selectedText);
                                emailField.setSelection(selectedText.length());
                            }
                        }
                    }
                });

                emailField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        boolean retVal = false;
                        if (actionId == EditorInfo.IME_ACTION_NEXT) {
                            // IME next appends a blank recipient and consumes the action;
                            // addRecipient then makes the new last row take focus.
                            adapter.addRecipient(new RecipientInfoForRequestSignatureInitiation("", ""));
                            retVal = true;
                        }
                        return retVal;
                    }
                });

                emailField.setContactsAutoCompleteListener(new ContactsAdapter.ContactActionListener() {
                    @Override
                    public void onSelfSelected(Contact contact) {
                        // Names are written only into existing entries, so the chosen contact's
                        // email must already be in recipients for the name to be stored.
                        updateName(contact.getName(), contact.getEmail());
                        ZenviRelUtils.hideKeyboardForActivity(adapter.fragment.getActivity());
                        viewHost.onRecipientsChanged();
                    }

                    @Override
                    public void onContactSelected(Contact contact) {
                        updateName(contact.getName(), contact.getEmail());
                        ZenviRelUtils.hideKeyboardForActivity(adapter.fragment.getActivity());
                        viewHost.onRecipientsChanged();
                    }

                    @Override
                    public void onLinkAccountsClicked() {
                        fragmentHost.onRefresh();
                        ZenviRelUtils.hideKeyboardForActivity(adapter.fragment.getActivity());
                    }
                });
            }
        }

        private void updateName(String name, String email) {
            // Every entry whose address matches ignoring case receives the name, so repeated
            // addresses all get it.
            for (int i = 0; i < adapter.recipients.size(); i++) {
                if (((RecipientInfoForRequestSignatureInitiation) adapter.recipients.get(i)).getEmail().equalsIgnoreCase(email)) {
                    ((RecipientInfoForRequestSignatureInitiation) adapter.recipients.get(i)).setName(name);
                }
            }
        }

        @Override
        public void onTextChange(View view, String text) {
            // Text set while the field lacks focus, such as during binding, is ignored so that it
            // does not overwrite the list.
            if (this.emailField.hasFocus()) {
                email = this.emailField.getText();
                // A holder that is detached or awaiting layout reports NO_POSITION, and the edit
                // is then dropped.
                if (this.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The entry is replaced by a new object built from the current text rather
                    // than updated in place.
                    adapter.recipients.set(this.getAdapterPosition() - adapter.headerViews.size(), new RecipientInfoForRequestSignatureInitiation("", email));
                    viewHost.onRecipientsChanged();
                }
            }
        }

        public void setEmail(String email, String name) {
            this.email = email;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_cc_email_delete:
                    if (this.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        break;
                    }
                    // Indexes in invalidPositions would shift once an entry is removed, so they
                    // are discarded.
                    adapter.invalidPositions.clear();
                    adapter.recipients.remove(this.getAdapterPosition() - adapter.headerViews.size());
                    // A full refresh rebinds the rows below the removed one, whose positions all
                    // shift by one.
                    adapter.notifyDataSetChanged();
                    ZenviRelUtils.hideKeyboardForActivity(adapter.fragment.getActivity());
                    viewHost.onRecipientsChanged();
                    break;
            }
        }
    }

    /**
     * Hosts a header or footer view. It has no adapter and no email field, and container is the
     * item view itself.
     */
    public class PlaceholderViewHolder extends RecipientViewHolder {
        FrameLayout container;

        public PlaceholderViewHolder(View itemView) {
            super(itemView, null);
            container = (FrameLayout) itemView;
        }
    }

    /**
     * Checks every non-empty address. Malformed ones go into invalidPositions, a valid own address
     * sets the self flag, and a valid address already in list, matched by List.contains and so by
     * equals, sets the duplicate flag.
     */
    public int validateRecipients(List list) {
        boolean isDuplicate = false;
        boolean isSelf = false;
        List emails = new ArrayList();
        invalidPositions.clear();
        for (int i = 0; i < recipients.size(); i++) {
            String email = ((RecipientInfoForRequestSignatureInitiation) recipients.get(i)).getEmail();
            if (!email.equals("")) {
                if (!ZenviRelUtils.isValidEmail(email)) {
                    invalidPositions.add(i);
                } else {
                    if (email.equalsIgnoreCase(ownEmail)) {
                        isSelf = true;
                    } else if (list.contains(((RecipientInfoForRequestSignatureInitiation) recipients.get(i)).getEmail()))
                        isDuplicate = true;

                }
                emails.add(email);
            }

        }

        // The priority is self, then duplicate, then the invalid count, then all valid. For
        // example, the addresses "", "bad" and the own address leave invalidPositions as [1] but
        // return SELF_EMAIL, which is -7.
        if (isSelf) {
            return SELF_EMAIL;
        } else if (isDuplicate) {
            return DUPLICATE_EMAIL;
        } else if (invalidPositions.size() > 0) {
            return invalidPositions.size();
        } else {
            return ALL_VALID;
        }
    }
}
