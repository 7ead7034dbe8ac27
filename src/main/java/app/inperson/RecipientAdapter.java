/*
 * Backs a RecyclerView form from one mixed list whose items each report a view type: 0 title, 1
 * signer, 2 signing-order switch, 3 CC info, 4 CC email, 5 add-CC button, 6 detail.
 * onCreateViewHolder inflates a layout per type, and onBindViewHolder pushes each item's data into
 * its holder. Holders write edits straight back into the shared list, so getItems and
 * hasFilledFields see what the user typed. The signingOrderEnabled flag, changed by the order
 * switch, decides whether signer rows show numbers and drag handles. Rename, delete and add-CC
 * clicks go to the InPersonListener.
 */
package app.inperson;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts.ContactsAdapter;
import app.settings.contacts.ContactsCallback;
import app.viewmodel.ContactsViewModel;

import com.customfonts.RobotoRegular;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.RecipientInfoForRequestSignatureInitiation;
import com.zalvetra.zenvirel.model.remote.contacts.Contact;
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.ContactsAutoCompleteTextView;
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.ContactsAutoCompleteView;

import java.util.Collections;
import java.util.List;

import signers.DragHighlightable;
import signers.DragStarter;
import signers.ItemMoveListener;

public class RecipientAdapter extends RecyclerView.Adapter implements ItemMoveListener {

    /**
     * Mixed list of ListItem entries, kept by reference: holders write edits into it, onItemMove
     * reorders it, and getItems hands out this same list.
     */
    private List items;
    /**
     * Receives rename, remove and add-recipient clicks, with the adapter position where one
     * applies.
     */
    private InPersonListener actions;
    /**
     * Started from a signer's drag handle on touch-down.
     */
    private DragStarter dragHelper;
    /**
     * Read by every signer bind to show or hide numbers and drag handles; after construction it
     * changes only through the signing-order switch.
     */
    private boolean signingOrderEnabled;
    /**
     * Passed with contactSource to each autocomplete field's bind.
     */
    private String companyDomain;
    private ContactsAutoCompleteView.ContactsAutoCompleteListener permissionChecker;
    private ContactsCallback contactsListener;
    private Context context;
    private ContactsViewModel contactSource;
    /**
     * Compared with a signer's adapter position to choose Done instead of Next on its email
     * keyboard; stays zero until setSignerCount is called.
     */
    private int signerCount;

    RecipientAdapter(InPersonRequestFragment listener, List items, boolean signingOrderEnabled,
                     DragStarter dragHelper, InPersonListener actions, ContactsViewModel contactSource, String companyDomain) {
        // The same listener object fills both fields, so it must implement both the contacts
        // callback and the autocomplete listener.
        this.contactsListener = listener;
        this.permissionChecker = listener;
        this.items = items;
        this.dragHelper = dragHelper;
        this.actions = actions;
        this.contactSource = contactSource;
        this.signingOrderEnabled = signingOrderEnabled;
        this.companyDomain = companyDomain;
    }

    private void setSigningOrderEnabled(boolean shouldEnable) {
        this.signingOrderEnabled = shouldEnable;
    }

    /**
     * Called as a dragged row passes another: exchanges the two entries and reports a move so the
     * rows animate; returning true accepts it. Signer numbers come from adapter positions, so they
     * change only when those rows bind again.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Each item carries its own view type, so the same value drives both holder creation and
     * binding.
     */
    @Override
    public int getItemViewType(int position) {
        return ((ListItem) items.get(position)).getViewType();
    }

    /**
     * Types 3 and 5 are rows with nothing to bind, so the switch has no case for them.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = ((ListItem) items.get(position)).getViewType();

        switch (viewType) {
            case 0: // document title
                ((RenameViewHolder) holder).bind((ListItem) items.get(position));
                break;

            case 1: // signer
                ((SignerViewHolder) holder).bind((ListItem) items.get(position));
                break;

            case 2: // signing order toggle
                ((SigningOrderViewHolder) holder).bind((ListItem) items.get(position));
                break;

            case 4: // cc email
                ((CcViewHolder) holder).bind((ListItem) items.get(position));
                break;

            case 6: // document detail
                ((DetailViewHolder) holder).bind((ListItem) items.get(position));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecipientAdapter.this.context = parent.getContext();

        switch (viewType) {
            case 0:
                final View documentTitle = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ips_rename, parent, false);
                return new RenameViewHolder(documentTitle);

            case 1:
                final View signer = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ips_signers, parent, false);
                return new SignerViewHolder(signer);

            case 2:
                final View signingOrder = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ips_signing_order, parent, false);
                return new SigningOrderViewHolder(signingOrder);

            case 3:
                final View addCcInfo = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ips_add_cc_info, parent, false);
                return new CcInfoViewHolder(addCcInfo);

            case 4:
                final View addCc = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ips_add_cc, parent, false);
                return new CcViewHolder(addCc);

            case 5:
                final View addCcButton = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ips_add_cc_btn, parent, false);
                return new AddCcButtonViewHolder(addCcButton);

            case 6:
                final View detail = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ips_detail, parent, false);
                return new DetailViewHolder(detail);
        }

        return null;
    }

    /**
     * Returns the live list, including text typed into signer and CC fields and any drag
     * reordering.
     */
    List getItems() {
        return items;
    }

    /**
     * True as soon as any CC row has text or any signer has a name or email; an empty list gives
     * false. Signer email is read through getEmail, which trims, so an email of only spaces counts
     * as empty while a name of only spaces does not.
     */
    boolean hasFilledFields() {

        for (int position = 0; position < items.size(); position++) {

            switch (((ListItem) items.get(position)).getViewType()) {
                case 4:
                    // A CC row's typed address is stored as the name of its name item.
                    if (!TextUtils.isEmpty(((ListItem) items.get(position)).getNameItem().getName())) {
                        return true;
                    }
                    break;

                case 1:
                    if (!TextUtils.isEmpty(((ListItem) items.get(position)).getRoleItem().getName())
                            || !TextUtils.isEmpty(((ListItem) items.get(position)).getRoleItem().getEmail())) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Needs setting before signer rows bind, since imeActionFor compares positions against it.
     */
    public void setSignerCount(int signerCount) {
        this.signerCount = signerCount;
    }

    // region signing order view holder
    public class SigningOrderViewHolder extends RecyclerView.ViewHolder {

        View orderRow;
        SwitchCompat orderSwitch;
        View orderDivider;

        SigningOrderViewHolder(View itemView) {
            super(itemView);
            orderRow = itemView.findViewById(R.id.rl_sign_order);
            orderSwitch = (SwitchCompat) itemView.findViewById(R.id.sc_ips_sign_order);
            orderDivider = itemView.findViewById(R.id.signing_order_divider);
        }

        /**
         * A hidden item collapses the row and its divider and attaches no listener. Otherwise the
         * switch shows the stored state and, when toggled, writes the new state into the item and
         * the adapter flag, then rebinds every row so each signer shows or hides its number and
         * handle.
         */
        void bind(ListItem item) {
            if (item.getAddItem().isHidden()) {
                orderRow.setVisibility(View.GONE);
                orderDivider.setVisibility(View.GONE);
                return;
            }
            boolean isChecked = item.getAddItem().isOrderEnabled();
            orderSwitch.setChecked(isChecked);
            orderSwitch.setOnCheckedChangeListener((buttonView, isChecked1) -> {
                ((ListItem) items.get(getAdapterPosition())).getAddItem().setOrderEnabled(isChecked1);
                setSigningOrderEnabled(isChecked1);
                notifyDataSetChanged();
            });

        }
    }
    // endregion

    // region signer view holder
    public class SignerViewHolder extends RecyclerView.ViewHolder implements DragHighlightable, View.OnTouchListener, AdapterView.OnItemClickListener, ContactsAutoCompleteTextView.TextChangeListener, ContactsAutoCompleteTextView.AddYourselfItemListener {

        RobotoRegular numberView;
        ImageView roleIcon;
        RobotoRegular roleNameView;
        ImageView dragHandle;
        ContactsAutoCompleteTextView nameField;
        ContactsAutoCompleteTextView emailField;

        /**
         * Position equal to signerCount marks the last signer: with signerCount 3, position 3 gets
         * Done and lower positions get Next.
         */
        private int imeActionFor(int position, int lastPos) {
            if (position == lastPos) {
                return EditorInfo.IME_ACTION_DONE;
            } else {
                return EditorInfo.IME_ACTION_NEXT;
            }
        }

        /**
         * Both signer fields ask the listener whether to offer an add-yourself entry.
         */
        @Override
        public boolean isAddYourselfHidden() {
            return permissionChecker.isAddYourselfHidden();
        }


        /**
         * Keeps the item's signer row in step with typing, choosing name or email by the field
         * that sent the text; the item is looked up by current adapter position, so edits follow
         * the row after it moves.
         */
        @Override
        public void onTextChange(View sourceView, String text) {
            switch (sourceView.getId()) {
                case R.id.et_ips_email:
                    ((ListItem) items.get(getAdapterPosition())).getRoleItem().setEmail(text);
                    break;

                case R.id.et_ips_name:
                    ((ListItem) items.get(getAdapterPosition())).getRoleItem().setName(text);
                    break;
            }
        }

        @Override
        public void clearDragHighlight() {
            // Restores the plain background when the drag ends.
            itemView.setBackgroundResource(R.color.white);
        }

        @Override
        public void showDragHighlight() {
            // Greys the row while it is dragged.
            itemView.setBackgroundResource(R.color.color_e1e1e1);
        }

        /**
         * Contact source, domain and listeners are set once here; bind refreshes only per-item
         * content, so recycled holders keep them.
         */
        public SignerViewHolder(View itemView) {
            super(itemView);

            numberView = (RobotoRegular) itemView.findViewById(R.id.tv_ips_numbering);
            roleIcon = itemView.findViewById(R.id.iv_ips_role_view);
            roleNameView = (RobotoRegular) itemView.findViewById(R.id.tv_ips_role_name);
            dragHandle = itemView.findViewById(R.id.iv_ips_role_drag);
            emailField = itemView.findViewById(R.id.et_ips_email);
            nameField = itemView.findViewById(R.id.et_ips_name);
            dragHandle.setOnTouchListener(this);
            nameField.bind(contactSource, companyDomain);
            emailField.bind(contactSource, companyDomain);
            nameField.setTextChangeListener(this);
            emailField.setTextChangeListener(this);
            nameField.setAddYourselfItemListener(this);
            emailField.setAddYourselfItemListener(this);

        }


        void bind(ListItem item) {
            int adapterPos = getAdapterPosition();

            SignerRow2 signerRow2 = item.getRoleItem();

            // Subtracts two from the adapter position: a signer at position 3 shows "1. " and one
            // at position 5 shows "3. ".
            int order = adapterPos - 2;
            numberView.setText(order + ". ");


            ((GradientDrawable) roleIcon.getDrawable().mutate()).setColor(signerRow2.getRole().getRoleColorValue());
            // The icon above is tinted through mutate(), which gives this row its own drawable
            // state so its role colour does not spread to other rows sharing the drawable.
            roleNameView.setText(signerRow2.getRole().getRoleName());

            nameField.setImeActionMode(EditorInfo.IME_ACTION_NEXT);
            // Name always moves focus on to email; email finishes input only on the last signer.
            emailField.setImeActionMode(imeActionFor(adapterPos, signerCount));
            // Picking a contact or yourself in the email field fills in the name; linking accounts
            // clears the name and asks the listener to refresh contacts.
            emailField.setContactsAutoCompleteListener(new ContactsAdapter.ContactActionListener() {
                @Override
                public void onSelfSelected(Contact item) {
                    nameField.setText(item.getName());
                }

                @Override
                public void onContactSelected(Contact item) {
                    nameField.setText(item.getName());
                }

                @Override
                public void onLinkAccountsClicked() {
                    nameField.setText("");
                    contactsListener.onRefresh();
                }
            });
            // Mirror of the email listener: a pick in the name field fills in the email.
            nameField.setContactsAutoCompleteListener(new ContactsAdapter.ContactActionListener() {
                @Override
                public void onSelfSelected(Contact item) {
                    emailField.setText(item.getEmail());
                }

                @Override
                public void onContactSelected(Contact item) {
                    emailField.setText(item.getEmail());
                }

                @Override
                public void onLinkAccountsClicked() {
                    emailField.setText("");
                    contactsListener.onRefresh();
                }
            });
            // Text is set after the listeners so a recycled row shows this item's stored values;
            // the email arrives trimmed from getEmail.
            nameField.setText(signerRow2.getName());
            emailField.setText(signerRow2.getEmail());

            // With ordering on, only the handle starts a drag.
            if (signingOrderEnabled) {
                numberView.setVisibility(View.VISIBLE);
                dragHandle.setVisibility(View.VISIBLE);
            } else {
                numberView.setVisibility(View.GONE);
                dragHandle.setVisibility(View.GONE);
            }
            // Shows this signer's stored validation messages on the two fields.
            nameField.setErrorMessage(signerRow2.getNameError());
            emailField.setErrorMessage(signerRow2.getEmailError());
        }

        /**
         * Fills both fields from the recipient at the clicked position of an adapter view.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            RecipientInfoForRequestSignatureInitiation contact = (RecipientInfoForRequestSignatureInitiation) parent.getItemAtPosition(position);
            nameField.setText(contact.getName());
            emailField.setText(contact.getEmail());
        }

        /**
         * Touch-down on the handle starts the drag at once, with no long press; returning false
         * leaves the event for other handlers.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                dragHelper.startDrag(this);
            }
            return false;
        }
    }
    // endregion

    // region rename doc view holder
    public class RenameViewHolder extends RecyclerView.ViewHolder {

        RobotoRegular titleView;
        RobotoRegular renameButton;

        RenameViewHolder(View itemView) {
            super(itemView);

            titleView = (RobotoRegular) itemView.findViewById(R.id.tv_document_title);
            renameButton = (RobotoRegular) itemView.findViewById(R.id.tv_rename_button);
            // Sends the row position and the title currently shown.
            renameButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actions.onRenameRequested(getAdapterPosition(), titleView.getText().toString());
                }
            });
        }

        void bind(ListItem item) {
            titleView.setText(item.getHeaderItem().getText());
        }
    }
    // endregion

    // region detail view holder
    public class DetailViewHolder extends RecyclerView.ViewHolder {
        TextView detailTitle;
        TextView detailSubtitle;

        DetailViewHolder(View view) {
            super(view);
            detailTitle = view.findViewById(R.id.tv_document_detail_title);
            detailSubtitle = view.findViewById(R.id.tv_document_detail_subtitle);
        }

        /**
         * Shows the details item's name as title and its email as subtitle.
         */
        void bind(ListItem item) {
            detailTitle.setText(item.getDetailsItem().getName());
            detailSubtitle.setText(item.getDetailsItem().getEmail());
            detailSubtitle.setTextColor(item.getDetailsItem().getOrder());
        }
    }
    // endregion

    // region cc item
    public class CcViewHolder extends RecyclerView.ViewHolder implements ContactsAutoCompleteTextView.TextChangeListener, ContactsAutoCompleteTextView.AddYourselfItemListener {

        ContactsAutoCompleteTextView ccEmailField;
        ImageView deleteButton;

        @Override
        public boolean isAddYourselfHidden() {
            return permissionChecker.isAddYourselfHidden();
        }


        /**
         * Typing updates the name of the item's name item, which hasFilledFields checks for CC
         * rows.
         */
        @Override
        public void onTextChange(View sourceView, String text) {
            switch (sourceView.getId()) {
                case R.id.act_cc_email:
                    ((ListItem) items.get(getAdapterPosition())).getNameItem().setName(text);
                    break;
            }
        }

        CcViewHolder(View view) {
            super(view);
            ccEmailField = (ContactsAutoCompleteTextView) view.findViewById(R.id.act_cc_email);
            deleteButton = (ImageView) view.findViewById(R.id.iv_cc_email_delete);
            // Reports this row's current position; the adapter itself does not remove the item.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actions.onItemRemoved(getAdapterPosition());
                }
            });
            // Only linking accounts acts here: it clears the field and asks the listener to
            // refresh contacts.
            ccEmailField.setContactsAutoCompleteListener(new ContactsAdapter.ContactActionListener() {
                @Override
                public void onSelfSelected(Contact item) {

                }

                @Override
                public void onContactSelected(Contact item) {

                }

                @Override
                public void onLinkAccountsClicked() {
                    ccEmailField.setText("");
                    contactsListener.onRefresh();
                }
            });
            ccEmailField.bind(contactSource, companyDomain);
            ccEmailField.setTextChangeListener(this);
            ccEmailField.setAddYourselfItemListener(this);
        }

        /**
         * Only the text changes per item; listeners and the contact source were set once in the
         * constructor.
         */
        void bind(ListItem item) {
            ccEmailField.setText(item.getNameItem().getName());

        }
    }

    /**
     * Row with no bound data.
     */
    public class CcInfoViewHolder extends RecyclerView.ViewHolder {
        CcInfoViewHolder(View view) {
            super(view);
        }
    }

    public class AddCcButtonViewHolder extends RecyclerView.ViewHolder {
        AddCcButtonViewHolder(View view) {
            super(view);
            // Clicking anywhere on the row asks the listener to add a recipient.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actions.onAddRecipientClicked();
                }
            });
        }
    }
    // endregion
}
