/*
 * Shows an editable list of pending signers, one row per EditPendingSignersItem, each with a name
 * field and an email field that offer contact autocomplete. setItems loads the rows. As the user
 * types, each row's holder writes the text back into the item at its position and tells the
 * fragment through PendingSignersUpdateListener. Picking a contact in one field fills the other
 * field, and the fragment supplies all three callbacks by being cast to their interfaces.
 */
package com.zalvetra.zenvirel.edit_rs.edit

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.edit_rs.EditPendingSignersItem
import com.zalvetra.zenvirel.model.remote.contacts.Contact
import com.zalvetra.zenvirel.presentation.viewmodel.user.ContactsViewModel
import com.zalvetra.zenvirel.util.ZenviRelUtil
import com.zalvetra.zenvirel.view.settings.contactIntegration.LinkContactsCallback
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.ContactsAdapter
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.ContactsAutoCompleteTextView
import com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler.ContactsAutoCompleteView

class EditPendingSignersAdapter(val fragment: EditPendingSignersFragment, private val contactsViewModel: ContactsViewModel) : RecyclerView.Adapter<EditPendingSignersAdapter.ViewHolder>() {
    /**
     * Only assigned when a holder is created, so reading it before the first onCreateViewHolder
     * call throws.
     */
    private lateinit var context: Context
    private var items: MutableList<EditPendingSignersItem> = mutableListOf()
    /**
     * These three casts run at construction, so the fragment must implement LinkContactsCallback,
     * AddYourselfItemListener and PendingSignersUpdateListener, or creating the adapter throws
     * ClassCastException.
     */
    var linkContactsCallback: LinkContactsCallback = fragment as LinkContactsCallback
    private var addYourselfItemListener: ContactsAutoCompleteView.AddYourselfItemListener = fragment as ContactsAutoCompleteView.AddYourselfItemListener
    private var pendingSignersUpdateListener: PendingSignersUpdateListener = fragment as PendingSignersUpdateListener


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_document_signers, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }


    override fun getItemCount() = items.size

    /**
     * Copies the references into the adapter's own list, so later typing edits the same
     * EditPendingSignersItem objects the caller passed; every row is then redrawn.
     */
    fun setItems(items: MutableList<EditPendingSignersItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Registers itself as the add-yourself and text-change listener of both fields once, when
     * created, so a recycled holder keeps these listeners and bind only changes text and error
     * state.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), ContactsAutoCompleteTextView.AddYourselfItemListener, ContactsAutoCompleteTextView.TextChangeListener {
        private val tvNumbering = view.findViewById<TextView>(R.id.tvNumbering)
        private val ivHandler = view.findViewById<ImageView>(R.id.ivHandler)
        private val ivDelete = view.findViewById<ImageView>(R.id.ivDelete)
        val etName = view.findViewById<ContactsAutoCompleteTextView>(R.id.etName)
        val etEmail = view.findViewById<ContactsAutoCompleteTextView>(R.id.etEmail)

        init {
            etEmail.addAddYourselfItemChangeListener(this)
            etEmail.setContactsViewModel(contactsViewModel)
            etEmail.addTextChangeListener(this)
            etName.addAddYourselfItemChangeListener(this)
            etName.setContactsViewModel(contactsViewModel)
            etName.addTextChangeListener(this)

            // Choosing from the email field's dropdown fills the name field with the contact's
            // name, and the link-contacts entry clears the name; the name field's listener below
            // mirrors this for the email.
            etEmail.setContactsAutoCompleteListener(object : ContactsAdapter.ContactsAdapterCallback {
                override fun onLinkContactsClicked() {
                    etEmail.clearFocus()
                    etName.setText("")
                    linkContactsCallback.onLinkContactsClicked()
                    // Casting with as Activity? passes null through when the fragment has no
                    // activity, instead of failing the cast.
                    ZenviRelUtil.hide_keyboard(fragment.activity as Activity?, etName)
                }

                override fun onContactsItemClicked(contact: Contact?) {
                    etEmail.clearFocus()
                    etName.setText(contact?.name)
                    ZenviRelUtil.hide_keyboard(fragment.activity as Activity?, etName)
                }

                override fun onAddYourselfClicked(contact: Contact?) {
                    etEmail.clearFocus()
                    etName.setText(contact?.name)
                    ZenviRelUtil.hide_keyboard(fragment.activity as Activity?, etName)
                }

            })
            etName.setContactsAutoCompleteListener(object : ContactsAdapter.ContactsAdapterCallback {
                override fun onLinkContactsClicked() {
                    etName.clearFocus()
                    etEmail.setText("")
                    linkContactsCallback.onLinkContactsClicked()
                    ZenviRelUtil.hide_keyboard(fragment.activity as Activity?, etEmail)
                }

                override fun onContactsItemClicked(contact: Contact?) {
                    etName.clearFocus()
                    etEmail.setText(contact?.email)
                    ZenviRelUtil.hide_keyboard(fragment.activity as Activity?, etEmail)
                }

                override fun onAddYourselfClicked(contact: Contact?) {
                    etName.clearFocus()
                    etEmail.setText(contact?.email)
                    ZenviRelUtil.hide_keyboard(fragment.activity as Activity?, etEmail)
                }

            })
        }

        /**
         * Every bind hides tvNumbering, ivHandler and ivDelete, and setError is called only for a
         * field whose item flag says it is invalid.
         */
        fun bind(item: EditPendingSignersItem) {
            etEmail.setText(item._email)
            etName.setText(item._name)
            tvNumbering.visibility = View.GONE
            ivHandler.visibility = View.GONE
            ivDelete.visibility = View.GONE

            if (!item.isEmailValid) etEmail.setError()
            if (!item.isNameValid) etName.setError()

            // Only the first row takes focus on its name field, and its autocomplete dropdown is
            // dismissed right after focusing.
            if (adapterPosition == 0) {
                etName.requestFocusToEditText()
                etName.dismissAutoCompleteDropDown()
            }
        }

        /**
         * Delegates to the fragment, so every row gets the same answer about whether the
         * add-yourself entry is already taken.
         */
        override fun isAddYourselfItemAlreadyUsed(): Boolean {
            return addYourselfItemListener.isAddYourselfItemAlreadyUsed()
        }

        override fun afterTextChanged(view: View, text: String) {
            // -1 is RecyclerView.NO_POSITION, returned while the holder has no current row, and
            // skipping it keeps items from being indexed with -1.
            if (adapterPosition != -1) {
                // The view id tells which field changed, because both fields report to this one
                // listener; for example, typing in etEmail on row 2 sets items[2]._email and then
                // notifies the fragment.
                when (view.id) {
                    R.id.etEmail -> {
                        items[adapterPosition]._email = text
                        pendingSignersUpdateListener.isPendingSignersUpdated()
                    }
                    R.id.etName -> {
                        items[adapterPosition]._name = text
                        pendingSignersUpdateListener.isPendingSignersUpdated()
                    }
                }

            }
        }

    }

    /**
     * Implemented by the fragment and called after each name or email edit is stored into an item.
     * It carries no data, so the fragment must read the items it passed to setItems.
     */
    interface PendingSignersUpdateListener {
        fun isPendingSignersUpdated()
    }
}
