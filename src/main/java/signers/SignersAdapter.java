/*
 * Backs a RecyclerView list of signers for a signature request: each row lets the user type or
 * autocomplete a signer's name and email, shows the signer's number and role, and can start a drag
 * from its handle. Row edits are written straight into the shared recipients list through
 * onTextChange, so validate2 checks the same objects the rows edit. validate2 stores error
 * messages on those objects, and bind shows them under the inputs. The owning fragment also serves
 * as the contacts-refresh callback and the add-yourself provider, and the drag starter receives
 * touch-down events from the rows' handles.
 */
package signers;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.customfonts.RobotoRegular;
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

public class SignersAdapter extends BaseRecipientAdapter {

    /**
     * Returned by validate2 when the first failing signer has a blank name (-12) or a blank email
     * (-11).
     */
    public static int EMPTY_NAME_ERROR = -12;
    public static int EMPTY_EMAIL_ERROR = -11;
    /**
     * Contacts source passed to both autocomplete inputs of every row when its holder is created.
     */
    ContactsViewModel contactsProvider;
    ContactsCallback listener;
    ContactsAutoCompleteView.ContactsAutoCompleteListener contactsView;

    /**
     * Receives startDrag from a row's drag handle on touch-down; the same object is also handed to
     * the base class.
     */
    private DragStarter selectionListener;

    public SignersAdapter(SignatureRequestFragment fragment,
                          ContactsViewModel contactsProvider,
                          DragStarter selectionListener,
                          String myUserName)
    {
        super(fragment, selectionListener, myUserName);
        this.contactsProvider = contactsProvider;
        // The fragment fills both roles, so it must implement ContactsCallback and
        // ContactsAutoCompleteListener; onLinkAccountsClicked uses the first and
        // isAddYourselfHidden the second.
        this.listener = fragment;
        this.contactsView = fragment;
        this.selectionListener = selectionListener;
    }

    // the last signer's email field finishes input, every other one moves on
    private int imeActionFor(int position, SignersAdapter adapter) {
        return position == adapter.recipients.size() - 1 ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT;
    }

    /**
     * Checks signers in list order and returns the code of the first problem, so only signers up
     * to and including that one have their old messages cleared. The name is trimmed and must be
     * non-empty and free of special characters; the email is trimmed and only checked for
     * emptiness. Example: with signers [valid, blank name, blank email] it returns
     * EMPTY_NAME_ERROR, and the third signer keeps whatever errors it had.
     */
    public int validate2()
    {
        for (int i = 0; i < recipients.size(); ++i) {
            RecipientInfoForRequestSignatureInitiation signer = (RecipientInfoForRequestSignatureInitiation) recipients.get(i);
            String name = signer.getName().trim();
            String email = signer.getEmail().trim();

            // Clearing first means a signer that now passes shows no stale message once it is
            // rebound.
            signer.setNameErrorMessage(null);
            signer.setEmailErrorMessage(null);

            if(TextUtils.isEmpty(name))
            {
                signer.setNameErrorMessage(
                        fragment.getString(R.string.rs_error_empty_name_field));
                return EMPTY_NAME_ERROR;
            }
            else if (ZenviRelUtils.containsSpecialChars(name))
            {
                signer.setNameErrorMessage(
                        fragment.getString(
                                R.string.rs_error_special_characters));
                return ERROR_SPECIAL_CHARS;
            }

            if(TextUtils.isEmpty(email))
            {
                signer.setEmailErrorMessage(
                        fragment.getString(R.string.rs_error_empty_email_field));
                return EMPTY_EMAIL_ERROR;
            }
        }

        return RESULT_OK;
    }

    /**
     * Every row is a SignerViewHolder and every recipient is a
     * RecipientInfoForRequestSignatureInitiation; both casts rely on that.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SignerViewHolder) holder).bind(position, (RecipientInfoForRequestSignatureInitiation) recipients.get(position), this);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // current user's email goes on to both inputs' bind.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ips_signers, parent, false);
        return new SignerViewHolder(v, this, currentUserEmail);
    }

    /**
     * Reports -1 as the maximum signer count.
     */
    @Override
    public int getMaxRecipients() {
        return -1;
    }

    @Override
    public int getMaxCountError() {
        return ERROR_INVALID_COUNT;
    }

    @Override
    public int getMinCountError() {
        return ERROR_UNKNOWN;
    }

    /**
     * True when the given list has as many entries as this adapter has recipients; only the sizes
     * are compared, not the contents.
     */
    @Override
    public boolean hasRecipients(List allRecs) {
        return allRecs.size() == recipients.size();
    }

    @Override
    public boolean isOnlySelf(List allRecs, String currentUserEmailId) {
        // Entries of allRecs are read as email strings; true only for a one-entry list whose entry
        // matches the user's email, ignoring case.
        return allRecs.size() == 1 && ((String) allRecs.get(0)).equalsIgnoreCase(currentUserEmailId);
    }

    /**
     * Holds one signer row: the constructor wires its own listeners once, while bind refreshes the
     * per-position state each time the row is reused.
     */
    public class SignerViewHolder extends RecyclerView.ViewHolder
            implements DragHighlightable, View.OnTouchListener, AdapterView.OnItemClickListener, ContactsAutoCompleteTextView.TextChangeListener, ContactsAutoCompleteTextView.AddYourselfItemListener {

        RobotoRegular numberText;
        ImageView roleIcon;
        RobotoRegular roleName;

        ImageView dragHandle;

        ContactsAutoCompleteTextView emailInput;
        ContactsAutoCompleteTextView nameInput;

        SignerViewHolder(@NonNull View itemView, SignersAdapter adapter, String myEmail) {
            super(itemView);

            numberText = itemView.findViewById(R.id.tv_ips_numbering);
            roleIcon = itemView.findViewById(R.id.iv_ips_role_view);
            roleName = itemView.findViewById(R.id.tv_ips_role_name);
            dragHandle = itemView.findViewById(R.id.iv_ips_role_drag);
            emailInput = itemView.findViewById(R.id.et_ips_email);
            nameInput = itemView.findViewById(R.id.et_ips_name);

            // Only the handle gets the touch listener, so touching elsewhere in the row never
            // starts a drag.
            dragHandle.setOnTouchListener(this);

            nameInput.bind(contactsProvider, myEmail);
            emailInput.bind(contactsProvider, myEmail);

            nameInput.setTextChangeListener(this);
            emailInput.setTextChangeListener(this);

            nameInput.setAddYourselfItemListener(this);
            emailInput.setAddYourselfItemListener(this);

        }

        @Override
        public boolean isAddYourselfHidden() {
            // Delegates to the fragment, so both inputs of every row share one answer.
            return contactsView.isAddYourselfHidden();
        }

        @Override
        public void onTextChange(View view, String input) {
            // One listener serves both inputs. The view id picks which field receives the text,
            // and the signer is the one at this row's current adapter position.
            switch (view.getId())
            {
                case R.id.et_ips_email:
                {
                    ((RecipientInfoForRequestSignatureInitiation) recipients.get(getAdapterPosition())).setEmail(input);
                    break;
                }
                case R.id.et_ips_name:
                {
                    ((RecipientInfoForRequestSignatureInitiation) recipients.get(getAdapterPosition())).setName(input);
                    break;
                }
            }
        }

        /**
         * The background turns grey while the row is dragged and back to white when the highlight
         * is cleared.
         */
        @Override
        public void clearDragHighlight() {
            itemView.setBackgroundResource(R.color.white);
        }

        @Override
        public void showDragHighlight() {
            itemView.setBackgroundResource(R.color.color_e1e1e1);
        }

        void bind(int position,
                  RecipientInfoForRequestSignatureInitiation signer,
                  SignersAdapter adapter)
        {
            // Position is zero-based, so the first row shows "1. ".
            numberText.setText(position + 1 + ". ");
            // The role icon's drawable must be a GradientDrawable; its fill is set to the role's
            // colour.
            GradientDrawable bgShape = (GradientDrawable) roleIcon.getDrawable();
            bgShape.setColor(signer.getRole().getRoleColorInHex());
            roleName.setText(signer.getRole().getRoleName());

            // Autocomplete listeners are set again on every bind because they capture this
            // holder's inputs. Choosing a contact, or yourself, in the email field copies that
            // contact's name into the name field.
            emailInput.setContactsAutoCompleteListener(
                    new ContactsAdapter.ContactActionListener(){

                @Override
                public void onSelfSelected(Contact item) {
                    nameInput.setText(item.getName());
                }

                @Override
                public void onContactSelected(Contact item) {
                    nameInput.setText(item.getName());

                }

                @Override
                public void onLinkAccountsClicked() {
                    // Link accounts empties the other field and asks the fragment to refresh its
                    // contacts.
                    nameInput.setText("");
                    listener.onRefresh();

                }
            });

            // Mirror of the email listener: a pick in the name field fills in the email, and every
            // action here also hides the keyboard.
            nameInput.setContactsAutoCompleteListener(
                    new ContactsAdapter.ContactActionListener(){

                        @Override
                        public void onSelfSelected(Contact item) {
                            emailInput.setText(item.getEmail());
                            ZenviRelUtils.hideKeyboardForActivity(adapter.fragment.getActivity());

                        }

                        @Override
                        public void onContactSelected(Contact item) {
                            emailInput.setText(item.getEmail());
                            ZenviRelUtils.hideKeyboardForActivity(adapter.fragment.getActivity());
                        }

                        @Override
                        public void onLinkAccountsClicked() {
                            emailInput.setText("");
                            listener.onRefresh();
                            ZenviRelUtils.hideKeyboardForActivity(adapter.fragment.getActivity());
                        }
            });

            // A recycled holder still shows the previous signer's text, so both fields are reset
            // from the model.
            nameInput.setText(signer.getName());
            emailInput.setText(signer.getEmail());

            // The name field always moves on to the email field.
            nameInput.setImeActionMode(EditorInfo.IME_ACTION_NEXT);
            emailInput.setImeActionMode(SignersAdapter.this.imeActionFor(position, adapter));

            // hide/show drag handle
            if(adapter.dragEnabled) {
                numberText.setVisibility(View.VISIBLE);
                dragHandle.setVisibility(View.VISIBLE);
            } else {
                numberText.setVisibility(View.GONE);
                dragHandle.setVisibility(View.GONE);
            }

            // Shows the messages validate2 stored on the signer, so errors survive scrolling and
            // rebinding.
            nameInput.setErrorMessage(signer.getNameErrorMessage());
            emailInput.setErrorMessage(signer.getEmailErrorMessage());
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Suggestion items are assumed to be RecipientInfoForRequestSignatureInitiation
            // objects; both fields take the values of the picked one.
            RecipientInfoForRequestSignatureInitiation r =
                    (RecipientInfoForRequestSignatureInitiation)parent.getItemAtPosition(position);

            nameInput.setText(r.getName());
            emailInput.setText(r.getEmail());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // A drag starts only on the first finger-down; later move and up events are ignored
            // here.
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                selectionListener.startDrag(this);
            }

            // Returning false leaves the event unconsumed, so the handle's other touch handling
            // still runs.
            return false;
        }
    }

}
