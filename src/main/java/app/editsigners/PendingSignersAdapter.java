/*
 * Shows one editable row per pending signer, each with an email field and a name field that offer
 * contact suggestions. replaceItems copies the fragment's items into the adapter's own list. Each
 * SignerViewHolder fills its fields from one item, and every keystroke writes back into that same
 * item and tells the fragment the signers changed. The fragment is the adapter's single
 * collaborator: it acts as the change, refresh and add-yourself listener and supplies the activity
 * used to hide the keyboard. Choosing a contact in one field fills the other field of the same
 * row.
 */
package app.editsigners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts.ContactsAdapter;
import app.settings.contacts.ContactsCallback;
import app.util.ZenviRelUtils;
import kotlin.jvm.internal.Intrinsics;
import app.viewmodel.ContactsViewModel;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.edit_rs.EditPendingSignersItem;
import com.zalvetra.zenvirel.model.remote.contacts.Contact;
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.ContactsAutoCompleteTextView;
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.ContactsAutoCompleteView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PendingSignersAdapter extends RecyclerView.Adapter {

  /**
   * Used for its activity when hiding the keyboard, and also stored as each listener field below.
   */
  private final EditPendingSignersFragment fragment;

  private SignerChangeListener signerChangeListener;

  private final ContactsViewModel contactsViewModel;

  private final String loggedInUserEmail;

  private ContactsCallback signersListener;
  private ContactsAutoCompleteView.ContactsAutoCompleteListener autoCompleteListener;
  private Context context;
  /**
   * Holds EditPendingSignersItem objects owned by this adapter. Row edits change these objects in
   * place.
   */
  private List signers;

  public PendingSignersAdapter(
      EditPendingSignersFragment fragment,
      ContactsViewModel contactsViewModel,
      String loggedInUserEmail) {
    super();
    Intrinsics.checkNotNullParameter(fragment, "fragment");
    Intrinsics.checkNotNullParameter(contactsViewModel, "contactsViewModel");
    Intrinsics.checkNotNullParameter(loggedInUserEmail, "loggedInUserEmail");
    this.fragment = fragment;
    this.contactsViewModel = contactsViewModel;
    this.loggedInUserEmail = loggedInUserEmail;
    this.signers = (new ArrayList());
    // All three listeners are the fragment, so EditPendingSignersFragment must implement
    // ContactsCallback, ContactsAutoCompleteListener and SignerChangeListener.
    this.signersListener = fragment;
    this.autoCompleteListener = fragment;
    this.signerChangeListener = fragment;
  }

  public int getItemCount() {
    return this.signers.size();
  }

  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only returns SignerViewHolder instances.
    this.bindSigner((SignerViewHolder) holder, position);
  }

  public void bindSigner(PendingSignersAdapter.SignerViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    // The position indexes signers directly, so it must be below getItemCount and the entry must
    // be an EditPendingSignersItem.
    holder.bind((EditPendingSignersItem) this.signers.get(position));
  }

  public SignerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    Context context = parent.getContext();
    // Overwritten each time a row is created, so it holds the context of the most recent parent.
    this.context = context;
    // Not attached here, because RecyclerView adds each row view itself.
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_request_signature_drag_signer, parent, false);
    return new SignerViewHolder(view);
  }

  public final void replaceItems(List items) {
    Intrinsics.checkNotNullParameter(items, "items");
    // Clears the list and copies the contents in, so later changes to the caller's list do not
    // reach the adapter. notifyDataSetChanged then rebinds every visible row.
    this.signers.clear();
    this.signers.addAll((Collection) items);
    this.notifyDataSetChanged();
  }

  public interface SignerChangeListener {
    void onSignersChanged();
  }

  /**
   * Each holder wires its two fields once, when it is created. Later rebinds only change the text
   * and state through bind.
   */
  public final class SignerViewHolder extends RecyclerView.ViewHolder
      implements ContactsAutoCompleteTextView.TextChangeListener,
          ContactsAutoCompleteTextView.AddYourselfItemListener {

    private final TextView tvNumbering;

    private final ImageView handler;

    private final ImageView signerDelete;

    private final ContactsAutoCompleteTextView etRsName;

    private final ContactsAutoCompleteTextView etRsEmail;

    public SignerViewHolder(View view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
      this.tvNumbering = (TextView) view.findViewById(R.id.tv_numbering);
      this.handler = (ImageView) view.findViewById(R.id.handler);
      this.signerDelete = (ImageView) view.findViewById(R.id.signer_delete);
      this.etRsName = (ContactsAutoCompleteTextView) view.findViewById(R.id.et_rs_name);
      this.etRsEmail = (ContactsAutoCompleteTextView) view.findViewById(R.id.et_rs_email);
      this.etRsName.setVisibility(View.VISIBLE);
      this.etRsEmail.setVisibility(View.VISIBLE);
      this.etRsEmail.setTextChangeListener(this);
      // Both fields share the adapter's view model and the logged-in email. The same holder is
      // also the text-change and add-yourself listener for each field.
      this.etRsEmail.bind(
          PendingSignersAdapter.this.contactsViewModel, PendingSignersAdapter.this.loggedInUserEmail);
      this.etRsEmail.setAddYourselfItemListener(this);
      this.etRsName.setTextChangeListener(this);
      this.etRsName.bind(
          PendingSignersAdapter.this.contactsViewModel, PendingSignersAdapter.this.loggedInUserEmail);
      this.etRsName.setAddYourselfItemListener(this);
      // A contact picked in the email field fills in the name field.
      this.etRsEmail.setContactsAutoCompleteListener(new ContactsAdapter.ContactActionListener() {
        @Override
        public void onContactSelected(Contact contact) {
          etRsEmail.clearFocus();
          etRsName.setText(contact != null ? contact.getName() : null);
          ZenviRelUtils.hideKeyboardForView(PendingSignersAdapter.this.fragment.getActivity(), etRsName);
        }

        @Override
        public void onSelfSelected(Contact contact) {
          etRsEmail.clearFocus();
          etRsName.setText(contact != null ? contact.getName() : null);
          ZenviRelUtils.hideKeyboardForView(PendingSignersAdapter.this.fragment.getActivity(), etRsName);
        }

        // Linking accounts clears the other field and asks the fragment, as ContactsCallback, to
        // refresh.
        @Override
        public void onLinkAccountsClicked() {
          etRsEmail.clearFocus();
          etRsName.setText("");
          PendingSignersAdapter.this.signersListener.onRefresh();
          ZenviRelUtils.hideKeyboardForView(PendingSignersAdapter.this.fragment.getActivity(), etRsName);
        }
      });
      // A contact picked in the name field fills in the email field.
      this.etRsName.setContactsAutoCompleteListener(new ContactsAdapter.ContactActionListener() {
        @Override
        public void onContactSelected(Contact contact) {
          etRsName.clearFocus();
          etRsEmail.setText(contact != null ? contact.getEmail() : null);
          ZenviRelUtils.hideKeyboardForView(PendingSignersAdapter.this.fragment.getActivity(), etRsEmail);
        }

        @Override
        public void onSelfSelected(Contact contact) {
          etRsName.clearFocus();
          etRsEmail.setText(contact != null ? contact.getEmail() : null);
          ZenviRelUtils.hideKeyboardForView(PendingSignersAdapter.this.fragment.getActivity(), etRsEmail);
        }

        // Mirrors the email field's handler with the fields swapped: the email is cleared and the
        // fragment refreshes.
        @Override
        public void onLinkAccountsClicked() {
          etRsName.clearFocus();
          etRsEmail.setText("");
          PendingSignersAdapter.this.signersListener.onRefresh();
          ZenviRelUtils.hideKeyboardForView(PendingSignersAdapter.this.fragment.getActivity(), etRsEmail);
        }
      });
    }

    /**
     * Every row asks the fragment, so all rows share one answer.
     */
    public boolean isAddYourselfHidden() {
      return PendingSignersAdapter.this.autoCompleteListener.isAddYourselfHidden();
    }

    public void onTextChange(View view, @NotNull String text) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(text, "text");
      // -1 is RecyclerView.NO_POSITION, meaning the holder is not tied to a list position. The
      // edit is skipped instead of indexing signers with -1.
      if (this.getAdapterPosition() != -1) {
        switch (view.getId()) {
          case R.id.et_rs_email:
            ((EditPendingSignersItem) PendingSignersAdapter.this.signers.get(this.getAdapterPosition()))
                .setEmail(text);
            PendingSignersAdapter.this.signerChangeListener.onSignersChanged();
            break;
          case R.id.et_rs_name:
            ((EditPendingSignersItem) PendingSignersAdapter.this.signers.get(this.getAdapterPosition()))
                .setName(text);
            PendingSignersAdapter.this.signerChangeListener.onSignersChanged();
        }
      }
    }

    /**
     * Copies the item's values into the fields, hides the numbering, drag handle and delete icon,
     * and marks invalid fields.
     */
    public final void bind(@NotNull EditPendingSignersItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      this.etRsEmail.setText(item.getEmail());
      this.etRsName.setText(item.getName());
      this.tvNumbering.setVisibility(View.GONE);
      this.handler.setVisibility(View.GONE);
      this.signerDelete.setVisibility(View.GONE);
      // Validity is read from the item. bind only shows it, turning on the error style for each
      // field the item reports as invalid.
      if (!item.isEmailValid()) {
        this.etRsEmail.showErrorState();
      }

      if (!item.isNameValid()) {
        this.etRsName.showErrorState();
      }

      // Only the first row asks for input focus, on its name field, and its suggestion drop-down
      // is then closed.
      if (this.getAdapterPosition() == 0) {
        this.etRsName.requestInputFocus();
        this.etRsName.dismissDropDown();
      }
    }
  }
}
