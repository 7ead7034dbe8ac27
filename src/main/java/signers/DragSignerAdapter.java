/*
 * Drives the editable, reorderable signer list of a signature request, where each row has name and
 * email auto-complete fields, a color dot, a number and a drag handle. Edits flow from the fields
 * into the shared recipient objects through onTextChange, and email edits, deletes and contact
 * picks call the fragment's onRecipientsChanged. validateSigners checks names and empty emails,
 * while the inherited validate checks email format, count and duplicates. Both put messages on the
 * recipients, which bind then shows. Dragging starts from the handle through the DragStarter, and
 * the list holds at most 16 signers.
 */
package signers;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.RecipientInfoForRequestSignatureInitiation;
import com.zalvetra.zenvirel.model.remote.contacts.Contact;
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.ContactsAutoCompleteTextView;
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.ContactsAutoCompleteView;

import java.util.List;

import app.contacts.ContactsAdapter;
import app.settings.contacts.ContactsCallback;
import app.ui.SignatureRequestFragment;
import app.util.ZenviRelUtils;
import app.viewmodel.ContactsViewModel;

/**
 * Adapter for the draggable signer list
 */
public class DragSignerAdapter extends BaseRecipientAdapter {


    private ContactsViewModel viewModel;

    private ChangeListener changeListener;

    private ContactsAutoCompleteView.ContactsAutoCompleteListener autoCompleteListener;
    private int[] colors;

    public DragSignerAdapter(SignatureRequestFragment fragment,
                             int[] colors,
                             ContactsViewModel viewModel, DragStarter dragStarter, String email) {
        super(fragment, dragStarter, email);
        this.viewModel=viewModel;
        this.colors = colors;
        // The fragment is stored under three interface types, so it must implement
        // ContactsCallback, the auto-complete listener and ChangeListener.
        callback = fragment;
        autoCompleteListener = fragment;
        changeListener = fragment;
    }

    private ContactsCallback callback;


    /**
     * Walks rows in order, clearing each row's old messages before checking it, and stops at the
     * first failure; rows after it keep whatever messages they had. Per row the order is empty
     * name, special characters in the name, then empty email; name and email must be non-null
     * since they are trimmed. Email format is left to validate.
     */
    public int validateSigners() {
        for (int i = 0; i < recipients.size(); i++) {
            RecipientInfoForRequestSignatureInitiation recipientInfo = (RecipientInfoForRequestSignatureInitiation) recipients.get(i);
            String name = recipientInfo.getName().trim();
            String email = recipientInfo.getEmail().trim();
            recipientInfo.setNameErrorMessage(null);
            recipientInfo.setEmailErrorMessage(null);

            if (TextUtils.isEmpty(name)) {
                recipientInfo.setNameErrorMessage(fragment.getString(R.string.rs_error_empty_name_field));

                return ERROR_EMPTY_FIELD;
            }
            if (ZenviRelUtils.containsSpecialChars(name)) {
                recipientInfo.setNameErrorMessage(fragment.getString(R.string.rs_error_special_characters));

                return ERROR_SPECIAL_CHARS;
            }
            if (TextUtils.isEmpty(email)) {
                recipientInfo.setEmailErrorMessage(fragment.getString(R.string.rs_error_empty_email_field));

                return ERROR_EMPTY_FIELD;
            }

        }

        return RESULT_OK;
    }


    @Override
    public DragSignerAdapter.SignerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_request_signature_drag_signer, parent, false);
        return new DragSignerAdapter.SignerViewHolder(view,this,currentUserEmail);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DragSignerAdapter.SignerViewHolder signerViewHolder = (DragSignerAdapter.SignerViewHolder) holder;
        boolean dragEnabled = this.dragEnabled;
        RecipientInfoForRequestSignatureInitiation recipient = (RecipientInfoForRequestSignatureInitiation) recipients.get(position);
        // Colors repeat across rows: with three colors, position 4 takes colors[1]. colors must
        // not be empty or the modulo throws.
        int itemColor = colors[position % colors.length];
        signerViewHolder.bind(position, dragEnabled, recipient, itemColor);
    }


    @Override
    public int getMaxRecipients() {
        // addRecipient refuses a seventeenth row.
        return 16;
    }


    @Override
    public int getMinCountError() {
        // Both count errors share one code, so callers cannot tell an all-blank list from a
        // self-only list by the result.
        return ERROR_INVALID_COUNT;
    }


    @Override
    public int getMaxCountError() {
        return ERROR_INVALID_COUNT;
    }


    @Override
    public boolean hasRecipients(List emails) {
        return emails.size() > 0;
    }


    @Override
    public boolean isOnlySelf(List emails, String email) {
        // True only for a single email matching the current user ignoring case, which is needed
        // since validate passes lowercased emails.
        return emails.size() == 1 && ((String) emails.get(0)).equalsIgnoreCase(email);
    }

    /**
     * Binds one recipient row and copies user edits back into adapter.recipients at the row's
     * current adapter position.
     */
    public static class SignerViewHolder extends RecyclerView.ViewHolder implements DragHighlightable, View.OnClickListener, View.OnTouchListener,
            ContactsAutoCompleteTextView.AddYourselfItemListener, ContactsAutoCompleteTextView.TextChangeListener {
        private DragSignerAdapter adapter;
        public final ContactsAutoCompleteTextView nameView;
        public final ContactsAutoCompleteTextView emailView;
        final ImageView handlerView;
        final ImageButton deleteButton;
        final TextView numberingView;
        final ImageView colorIndicator;

        SignerViewHolder(View view, DragSignerAdapter adapter, String currentUserEmail) {
            super(view);
            this.adapter=adapter;
            emailView = (ContactsAutoCompleteTextView) view.findViewById(R.id.et_rs_email);
            nameView = (ContactsAutoCompleteTextView) view.findViewById(R.id.et_rs_name);
            emailView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
            handlerView = (ImageView) view.findViewById(R.id.handler);
            deleteButton = (ImageButton) view.findViewById(R.id.signer_delete);
            numberingView = (TextView) view.findViewById(R.id.tv_numbering);
            colorIndicator = (ImageView) view.findViewById(R.id.iv_signer_color_indicator);
            deleteButton.setOnClickListener(this);
            handlerView.setOnTouchListener(this);
            emailView.setAddYourselfItemListener(this);
            emailView.bind(adapter.viewModel,currentUserEmail);
            emailView.setTextChangeListener(this);
            nameView.setAddYourselfItemListener(this);
            nameView.bind(adapter.viewModel,currentUserEmail);

            nameView.setTextChangeListener(this);
            emailView.setOnFocusChangedListener((view1, hasFocus) -> {
                onEmailFocusChanged(view1, hasFocus);
             });
            emailView.setOnEditorActionListener((v, actionId, event) -> {

                return onEmailEditorAction(v, actionId, event);
            });

            // Picking a contact or yourself in the email field copies that contact's name into the
            // name field, hides the keyboard and reports the change.
            emailView.setContactsAutoCompleteListener(new ContactsAdapter.ContactActionListener() {
                @Override
                public void onSelfSelected(Contact contact) {
                    emailView.clearFocus();
                    nameView.setText(contact.getName());

                    ZenviRelUtils.hideKeyboardForActivity(adapter.fragment.getActivity());
                    adapter.changeListener.onRecipientsChanged();

                }

                @Override
                public void onContactSelected(Contact contact) {
                    emailView.clearFocus();
                    nameView.setText(contact.getName());
                    ZenviRelUtils.hideKeyboardForActivity(adapter.fragment.getActivity());

                    adapter.changeListener.onRecipientsChanged();
                }

                @Override
                public void onLinkAccountsClicked() {
                    // Linking accounts clears the name field and asks the fragment's callback to
                    // refresh.
                    emailView.clearFocus();
                    nameView.setText("");

                    adapter.callback.onRefresh();
                    ZenviRelUtils.hideKeyboardForActivity(adapter.fragment.getActivity());
                }
            });
            // Mirrors the email listener: a pick in the name field copies the contact's email into
            // the email field, and only onContactSelected also clears this field's focus.
            nameView.setContactsAutoCompleteListener(new ContactsAdapter.ContactActionListener() {
                @Override
                public void onSelfSelected(Contact contact) {
                    emailView.setText(contact.getEmail());
                    ZenviRelUtils.hideKeyboardForActivity(adapter.fragment.getActivity());
                    adapter.changeListener.onRecipientsChanged();

                }

                @Override
                public void onContactSelected(Contact contact) {
                    nameView.clearFocus();
                    emailView.setText(contact.getEmail());
                    ZenviRelUtils.hideKeyboardForActivity(adapter.fragment.getActivity());
                    adapter.changeListener.onRecipientsChanged();

                }

                @Override
                public void onLinkAccountsClicked() {
                    nameView.clearFocus();
                    emailView.setText("");

                    adapter.callback.onRefresh();
                    ZenviRelUtils.hideKeyboardForActivity(adapter.fragment.getActivity());


                }

            });

        }



    private void onEmailFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(emailView, InputMethodManager.SHOW_FORCED);
            }
            String textEmail = emailView.getText();
            if (textEmail.endsWith(" (" + adapter.fragment.getResources().getString(R.string.you) + ")")) {
                String removeString = textEmail.substring(0, textEmail.indexOf(" (" +
                        adapter.fragment.getResources().getString(R.string.you) + ")"));
                emailView.setText(removeString);

                emailView.setSelection(removeString.length());
            }
        }

    }

    /**
     * The keyboard's next action appends a blank row, which addRecipient marks for focus so its
     * name field takes focus when bound. Returning true consumes the action, and at the 16-row cap
     * nothing is added.
     */
    private boolean onEmailEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_NEXT:
                adapter.addRecipient(new RecipientInfoForRequestSignatureInitiation("", ""));
                return true;
            default:
                return false;
        }
    }


    @Override
    public boolean isAddYourselfHidden() {
        // Every row asks the fragment whether the add-yourself entry is hidden.
        return adapter.autoCompleteListener.isAddYourselfHidden();
    }

    @Override
    public void onTextChange(View view, String text) {
        switch (view.getId()) {
            case R.id.et_rs_email:
                // NO_POSITION means the holder has no item at the moment, so the edit is dropped
                // rather than written to a wrong index.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    String textEmail = text;

                    // The R.string.you suffix added by bind is stripped so the recipient stores
                    // only the address.
                    if (textEmail.endsWith(" (" +
                            adapter.fragment.getResources().getString(R.string.you) + ")")) {

                        String removeString = textEmail.substring(0, textEmail.indexOf(" (" +
                                adapter.fragment.getResources().getString(R.string.you) + ")"));

                        textEmail = removeString;

                    }
                    ((RecipientInfoForRequestSignatureInitiation) adapter.recipients.get(getAdapterPosition())).setEmail(textEmail);

                    // Only email edits notify the change listener; name edits are stored silently.
                    adapter.changeListener.onRecipientsChanged();
                }
                break;
            case R.id.et_rs_name:

                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    ((RecipientInfoForRequestSignatureInitiation) adapter.recipients.get(getAdapterPosition())).setName(text);
                }

                break;

        }
    }

    @Override
    public void clearDragHighlight() {
        itemView.setBackgroundResource(R.color.white);
    }

    @Override
    public void showDragHighlight() {
        itemView.setBackgroundResource(R.color.color_e1e1e1);
    }

    /**
     * Fills the row from the recipient. The current user's email, compared ignoring case, gets the
     * R.string.you suffix, which onTextChange and onEmailFocusChanged later strip. The number
     * shows position + 1, so row 0 reads "1.".
     */
    public void bind(int position, boolean dragEnabled, RecipientInfoForRequestSignatureInitiation recipient, int color) {
        String email = recipient.getEmail();
        String name=recipient.getName()==null?"":recipient.getName();


        nameView.setText(name);
        // The color indicator's drawable must be a GradientDrawable or the cast fails.
        GradientDrawable drawable = (GradientDrawable) colorIndicator.getDrawable();
        drawable.setColor(color);
        if (email != null) {
            if (email.equalsIgnoreCase(adapter.currentUserEmail)) {
                emailView.setText(email + " (" + emailView.getResources().getString(R.string.you) + ")");
            } else {
                emailView.setText(email);
            }

            numberingView.setText((position + 1) + ".");

            // Number and handle show only while dragging is enabled for the adapter.
            int visibility = dragEnabled ? View.VISIBLE : View.GONE;
            numberingView.setVisibility(visibility);
            handlerView.setVisibility(visibility);
        }
        // Error messages set by validate or validateSigners are shown on each rebind.
        nameView.setErrorMessage(recipient.getNameErrorMessage());
        emailView.setErrorMessage(recipient.getEmailErrorMessage());
        // The row just added by addRecipient takes input focus on its name field once;
        // focusPosition is reset so later rebinds of that row don't take focus again.
        if (position == adapter.focusPosition) {
            nameView.requestInputFocus();
            adapter.focusPosition = -1;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.signer_delete) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // errorPositions is cleared because removing a row shifts the indexes after it. A full
            // refresh rather than notifyItemRemoved renumbers and recolors every following row.
            adapter.errorPositions.clear();
            adapter.recipients.remove(position);
            adapter.notifyDataSetChanged();
            FragmentActivity activity = adapter.fragment.getActivity();

            if (activity != null) {
                ZenviRelUtils.hideKeyboardForView(activity, view);
            }

            adapter.changeListener.onRecipientsChanged();

        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Touching the handle starts a drag at once without a long press; returning false leaves
        // the event to other handlers.
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
            adapter.dragStarter.startDrag(this);
        }
        return false;
    }

}
}
