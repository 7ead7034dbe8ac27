/*
 * Keeps the ordered list of signature-request recipients behind a RecyclerView, along with the
 * rules shared by recipient list adapters. Rows are added through addRecipient or
 * addOrFillLastRecipient and reordered by onItemMove when a drag swaps two rows. validate checks
 * them, writes error messages into the recipient objects and records bad row indexes in
 * errorPositions. Subclasses supply the row views and the count rules through the abstract hooks
 * that addRecipient and validate call.
 */
package signers;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.RecipientInfoForRequestSignatureInitiation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ui.SignatureRequestFragment;
import app.util.ZenviRelUtils;

public abstract class BaseRecipientAdapter extends RecyclerView.Adapter implements ItemMoveListener {
    protected final int defaultPosition = -1;
    /**
     * Set by addRecipient to the new row's index so a subclass can focus that row on bind; -1
     * means no row waits for focus.
     */
    protected int focusPosition = -1;
    /**
     * Codes returned by validate and the subclass validators are all negative, so validate's
     * positive return (a count of bad email rows) cannot be mistaken for one of them.
     */
    public static int RESULT_OK = -1;
    public static int ERROR_INVALID_COUNT = -4;
    public static int ERROR_NO_RECIPIENTS = -2;

    public static int ERROR_DUPLICATE_EMAIL = -3;

    public static int ERROR_UNKNOWN = -5;

    public static int ERROR_EMPTY_FIELD = -6;

    public static int ERROR_SPECIAL_CHARS = -13;
    public final List recipients = new ArrayList();
    final DragStarter dragStarter;
    /**
     * Row indexes whose email failed the format check in the last validate; cleared whenever rows
     * move or are removed, since the indexes would then point at other rows.
     */
    public ArrayList errorPositions;
    protected boolean dragEnabled = false;
    SignatureRequestFragment fragment;
    protected String currentUserEmail;

    public BaseRecipientAdapter(SignatureRequestFragment fragment,
                                DragStarter dragStarter, String currentUserEmail) {
        this.dragStarter = dragStarter;
        this.fragment = fragment;
        errorPositions = new ArrayList();
        this.currentUserEmail = currentUserEmail;
    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(recipients, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // After the swap the stored indexes no longer match their rows.
        errorPositions.clear();
        return true;
    }

    @Override
    public int getItemCount() {
        return recipients.size();
    }


    public void addRecipient(RecipientInfoForRequestSignatureInitiation recipient) {
        int maxRecipients = getMaxRecipients();
        // A cap of zero or less means no limit; at the cap the fragment is told and nothing is
        // added.
        if (maxRecipients > 0 && getItemCount() >= maxRecipients) {
            if (fragment != null && fragment instanceof SignatureRequestFragment) {
                ((SignatureRequestFragment) fragment).onMaxRecipientsReached();
            }
            return;
        }
        recipients.add(recipient);
        // The new row's index, e.g. 2 after the third add, is kept so binding can focus that row.
        focusPosition = recipients.size() - 1;
        notifyItemInserted(focusPosition);
    }


    public void addOrFillLastRecipient(RecipientInfoForRequestSignatureInitiation recipient) {
        if (recipients.size() > 0) {
            int lastIndex = recipients.size() - 1;

            RecipientInfoForRequestSignatureInitiation lastRecipient = (RecipientInfoForRequestSignatureInitiation) recipients.get(lastIndex);
            // A last row with both name and email empty is reused instead of appending, so a blank
            // row left by the keyboard's next action gets filled.
            boolean canFill = TextUtils.isEmpty(lastRecipient.getName()) && TextUtils.isEmpty(lastRecipient.getEmail());

            if (canFill) {
                lastRecipient.setName(recipient.getName());
                lastRecipient.setEmail(recipient.getEmail());
                notifyItemChanged(lastIndex);
            } else {
                addRecipient(recipient);
            }
        } else {
            addRecipient(recipient);
        }
    }


    public boolean hasContent() {


        boolean emailsExist = false;


        if (recipients != null && recipients.size() > 0) {
            for (int index = 0; index < recipients.size(); index++) {
                if (!TextUtils.isEmpty(((RecipientInfoForRequestSignatureInitiation) recipients.get(index)).getEmail())) {
                    emailsExist = true;
                    break;
                }
            }
        }

        boolean emailTypedButNotAdded = false;
        // Text still in the fragment's emailInput counts as content even though no row holds it
        // yet.
        if (fragment != null && fragment.emailInput != null && !fragment.emailInput.getText().toString().isEmpty()) {
            emailTypedButNotAdded = true;
        }

        return emailsExist || emailTypedButNotAdded;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }



    public int validate() {
        if (recipients == null || recipients.size() == 0) return ERROR_NO_RECIPIENTS;

        List emails = new ArrayList();
        List emailRowIndexes = new ArrayList();

        errorPositions.clear();

        boolean onlySelf = true;

        for (int index = 0; index < recipients.size(); index++) {
            // Emails are lowercased, so each recipient's email must be non-null and the later
            // duplicate check ignores case.
            String email = ((RecipientInfoForRequestSignatureInitiation) recipients.get(index)).getEmail().toLowerCase();

            if (!email.equals("")) {
                if (!ZenviRelUtils.isValidEmail(email)) {
                    ((RecipientInfoForRequestSignatureInitiation) recipients.get(index))
                            .setEmailErrorMessage(fragment.getString(R.string.rs_error_invalid_email_address));
                    errorPositions.add(index);
                }

                // Goes false at the first non-empty email, so onlySelf stays true only when every
                // row's email is blank.
                onlySelf = (onlySelf && false);
                // Badly formed emails are still collected; emailRowIndexes keeps each entry's row
                // so the duplicate check can flag it.
                emails.add(email);
                emailRowIndexes.add(index);
            }

        }

        // Checks stop at the first hit: no email, the subclass count rules, the number of badly
        // formed emails, then duplicates.
        if (onlySelf) {
            return getMinCountError();
        } else if (!hasRecipients(emails)) {
            return getMinCountError();
        } else if (isOnlySelf(emails, currentUserEmail)) {
            return getMaxCountError();
        } else if (errorPositions.size() > 0) {
            return errorPositions.size();
        } else {
            Set emailsCopy = new HashSet();

            for (int index = 0; index < emails.size(); index++) {
                String email = (String) emails.get(index);
                int emialIndex = (Integer) emailRowIndexes.get(index);
                if (emailsCopy.contains(email)) {
                    ((RecipientInfoForRequestSignatureInitiation) recipients.get(emialIndex)).setEmailErrorMessage(fragment.getString(R.string.rs_error_duplicate_email));
                    return ERROR_DUPLICATE_EMAIL;
                }
                emailsCopy.add(email);
            }


        }

        return RESULT_OK;
    }


    public int validateDuplicates(List emails) {
        // Unlike validate, strings are compared as given, so case matters; ["a","b","a"] gives a
        // set of 2 against 3 entries and returns ERROR_DUPLICATE_EMAIL.
        List uniqueEmails = new ArrayList(new HashSet(emails));


        if (uniqueEmails.size() != emails.size()) {
            return ERROR_DUPLICATE_EMAIL;
        }

        return RESULT_OK;
    }


    /**
     * Row cap used by addRecipient; zero or less disables it.
     */
    public abstract int getMaxRecipients();


    public abstract int getMinCountError();


    public abstract int getMaxCountError();


    public abstract boolean hasRecipients(List emails);


    /**
     * Receives validate's lowercased emails and currentUserEmail, which is not lowercased.
     */
    public abstract boolean isOnlySelf(List emails, String email);
}
