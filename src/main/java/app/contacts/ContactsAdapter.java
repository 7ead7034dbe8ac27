/*
 * Feeds a RecyclerView with contact rows of three kinds, all inflated from the same item layout.
 * getItemViewType reports each entry's ContactViewType code, and onCreateViewHolder turns that
 * code into the matching holder class. onBindViewHolder then casts the holder back according to
 * the entry's kind, so entries, codes and holder classes must stay in step. Holders forward taps
 * to the ContactActionListener, finding the tapped entry in the shared contacts list by its
 * current adapter position. The parent's Context is captured while holders are created and is read
 * later by ContactViewHolder when it picks the source label.
 */
package app.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.remote.contacts.Contact;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ContactsAdapter extends RecyclerView.Adapter {

    /**
     * Set from the parent in onCreateViewHolder. getContext throws while this is still null, so it
     * must not be read before the first holder is created.
     */
    public Context context;
    /**
     * Holds the caller's list itself. updateContacts swaps the reference rather than copying the
     * list.
     */
    private List contacts;
    private final ContactActionListener callback;

    public ContactsAdapter(List contactsList, ContactActionListener callback) {
        super();
        Intrinsics.checkNotNullParameter(contactsList, "contactsList");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.contacts = contactsList;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0, 1 or 2 from the entry's ContactViewType. For example, a CONTACTS_LIST entry
        // gives 2, which onCreateViewHolder maps to ContactViewHolder.
        return ((ContactDetailsForView) contacts.get(position)).getViewType().getCode();
    }

    public final ContactsAdapter.ContactActionListener getCallback() {
        return this.callback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The casts rely on onCreateViewHolder having built the holder from this same entry's
        // code. A LINK_ACCOUNTS entry paired with any other holder class would throw
        // ClassCastException.
        switch (((ContactDetailsForView) contacts.get(position)).getViewType()) {
           case LINK_ACCOUNTS:
               ((ContactsAdapter.LinkAccountsViewHolder) holder).bind();
               break;
           case CONTACTS_LIST:
              ((ContactsAdapter.ContactViewHolder) holder).bind(((ContactDetailsForView) contacts.get(position)).getContact());
              break;
            // The add-yourself row reads the entry's contact, as the contacts row does; the link
            // row reads none.
            case ADD_YOURSELF:
                ((ContactsAdapter.AddYourselfViewHolder) holder).bind(((ContactDetailsForView) contacts.get(position)).getContact());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        // Stores the context on every call, because ContactViewHolder.bind reads it through
        // getContext.
        this.setContext(context);
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == ContactViewType.LINK_ACCOUNTS.getCode()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_details, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            holder = new ContactsAdapter.LinkAccountsViewHolder(view);
        } else if (viewType == ContactViewType.ADD_YOURSELF.getCode()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_details, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            holder = new ContactsAdapter.AddYourselfViewHolder(view);
        } else if (viewType == ContactViewType.CONTACTS_LIST.getCode()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_details, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            holder = new ContactsAdapter.ContactViewHolder(view );
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_details, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            holder = new ContactsAdapter.ContactViewHolder(view);
        }

        return holder;
    }

    public final Context getContext() {
        Context context = this.context;
        // Throws an uninitialized-property exception instead of returning null when no holder has
        // been created yet.
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
        }

        return context;
    }

    public final void setContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }

    public final void updateContacts( List contactsList) {
        Intrinsics.checkNotNullParameter(contactsList, "contactsList");
        this.contacts = contactsList;
        // Signals a full data change, so every visible row is rebound; no per-item diff is
        // computed.
        this.notifyDataSetChanged();
    }

    /**
     * Receives row taps: the contact of a contacts row or an add-yourself row, or a bare notice
     * for the link-accounts row.
     */
    public interface ContactActionListener {
        void onContactSelected(Contact contact);

        void onSelfSelected(Contact contact);

        void onLinkAccountsClicked();
    }

    public final class AddYourselfViewHolder extends RecyclerView.ViewHolder {
        private final TextView typeView;
        private final TextView nameView;
        private final TextView emailView;

        public AddYourselfViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.typeView = (TextView)itemView.findViewById(R.id.tv_contacts_type);
            this.nameView = (TextView)itemView.findViewById(R.id.tv_contacts_name);
            this.emailView = (TextView)itemView.findViewById(R.id.tv_contacts_email);
            // On a tap, the entry is fetched by the holder's current adapter position, rather than
            // from a contact stored in the holder.
            itemView.setOnClickListener((it) -> handleClick(ContactsAdapter.this, this, it));
        }

        /**
         * A null contact leaves the views untouched. Otherwise the email is shown under a fixed
         * add-yourself title, and the type label is hidden while keeping its space.
         */
        public final void bind(Contact contact) {
            if (contact != null) {
                this.emailView.setText(contact.getEmail());
                TextView nameView = this.nameView;
                nameView.setText(nameView.getContext().getString(R.string.title_add_yourself));
                this.typeView.setVisibility(View.INVISIBLE);
            }

        }

        private static final void handleClick(ContactsAdapter adapter, AddYourselfViewHolder holder, View view) {
            Intrinsics.checkNotNullParameter(adapter, "adapter");
            Intrinsics.checkNotNullParameter(holder, "this$1");
            adapter.getCallback().onSelfSelected(
                    ((ContactDetailsForView) adapter.contacts.get(holder.getAdapterPosition())).getContact()
            );
        }
    }

    public final class LinkAccountsViewHolder extends RecyclerView.ViewHolder {
        private final TextView typeView;
        private final TextView nameView;
        private final TextView emailView;

        public LinkAccountsViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.typeView = (TextView)itemView.findViewById(R.id.tv_contacts_type);
            this.nameView = (TextView)itemView.findViewById(R.id.tv_contacts_name);
            this.emailView = (TextView)itemView.findViewById(R.id.tv_contacts_email);
            itemView.setOnClickListener((it) -> {
                handleClick(ContactsAdapter.this, it);
            });
        }

        /**
         * Shows a fixed link-contacts title and description string; this row carries no contact
         * data.
         */
        public final void bind() {
            TextView textView = this.nameView;
            textView.setText(textView.getContext().getString(R.string.link_contacts_title));
            textView = this.emailView;
            textView.setText(textView.getContext().getString(R.string.link_contacts_content));
            this.typeView.setVisibility(View.INVISIBLE);
        }

        /**
         * Ignores the tapped view and the entry, and only notifies the listener.
         */
        private static final void handleClick(ContactsAdapter adapter, View view) {
            Intrinsics.checkNotNullParameter(adapter, "adapter");
            adapter.getCallback().onLinkAccountsClicked();
        }
    }

    public final class ContactViewHolder extends RecyclerView.ViewHolder {
        private final TextView typeView;
        private final TextView nameView;
        private final TextView emailView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.typeView = (TextView)itemView.findViewById(R.id.tv_contacts_type);
            this.nameView = (TextView)itemView.findViewById(R.id.tv_contacts_name);
            this.emailView = (TextView)itemView.findViewById(R.id.tv_contacts_email);
            itemView.setOnClickListener((it) -> {
                handleClick(ContactsAdapter.this, this, it);
            });
        }

        public final void bind(Contact contact) {
            if (contact != null) {
                // Restored to visible on every bind, since the other row kinds set this same label
                // to INVISIBLE.
                this.typeView.setVisibility(View.VISIBLE);
                this.nameView.setText(contact.getName());
                this.emailView.setText(contact.getEmail());
                TextView typeView = this.typeView;
                String typeTitle;
                // Maps the contact's source to a label; for example, OUTLOOK shows the outlook
                // settings title string. Any other source shows an empty label. The adapter's
                // stored context, set in onCreateViewHolder, supplies the strings.
                switch (contact.getType()) {
                    case GOOGLE:
                        typeTitle = ContactsAdapter.this.getContext().getString(R.string.contacts_settings_google_title);
                        break;
                    case OUTLOOK:
                        typeTitle = ContactsAdapter.this.getContext().getString(R.string.contacts_settings_outlook_title);
                        break;
                    case LOCAL:
                        typeTitle = ContactsAdapter.this.getContext().getString(R.string.contacts_settings_phone_title);
                        break;
                    default:
                        typeTitle = "";
                }

                typeView.setText(typeTitle);
            }

        }

        /**
         * Looks up the entry again at click time by adapter position and passes its contact to
         * onContactSelected.
         */
        private static final void handleClick(ContactsAdapter adapter, ContactViewHolder holder, View view) {
            Intrinsics.checkNotNullParameter(adapter, "adapter");
            Intrinsics.checkNotNullParameter(holder, "this$1");
            adapter.getCallback().onContactSelected(
                    ((ContactDetailsForView) adapter.contacts.get(holder.getAdapterPosition())).getContact()
            );
        }
    }
}
