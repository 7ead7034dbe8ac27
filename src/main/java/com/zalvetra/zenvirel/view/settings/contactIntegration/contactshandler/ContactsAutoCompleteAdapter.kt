/*
 * Shows contact rows in an autocomplete dropdown from a list the adapter holds itself, not from
 * ArrayAdapter's own storage. getCount, getItem and getView all read contactList, so
 * updateContacts is how the shown entries change: it swaps the list and asks the view to redraw.
 * Each row is inflated once, with its three TextViews cached in a ContactsViewHolder on the view's
 * tag, and is then filled according to the item's ContactsViewType. The filter returns the whole
 * list for any typed text and does not change what is shown.
 */
package com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.model.remote.contacts.ContactType

class ContactsAutoCompleteAdapter(
    context: Context,
    textViewResourceId: Int,
    private var contactList: List<ContactDetailsForView>
) : ArrayAdapter<ContactDetailsForView>(context, textViewResourceId), Filterable {

    override fun getCount(): Int {
        return contactList.size
    }

    override fun getItem(index: Int): ContactDetailsForView {
        return contactList[index]
    }

    /**
     * A recycled convertView already carries its holder in its tag, so findViewById runs only when
     * a new row is inflated. The row's view type decides which texts go into the name, email and
     * type fields.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var view: View? = convertView
        val viewHolder: ContactsViewHolder?

        if (view == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.row_contact_details, parent, false)
            viewHolder = ContactsViewHolder(view)
            view!!.tag = viewHolder
        } else {
            viewHolder = view.tag as ContactsViewHolder
        }

        val item = contactList[position]

        if (viewHolder != null) {

            if (item.viewType == ContactsViewType.LINK_ACCOUNTS) {
                viewHolder.mTVName.text = this.context.getString(R.string.control_link_account)
                viewHolder.mTVEmail.text = this.context.getString(R.string.help_link_account)
                // Every branch sets all three fields, because a recycled row still holds the texts
                // of the row it showed before.
                viewHolder.mTVType.text = ""
            } else if (item.viewType == ContactsViewType.ADD_YOURSELF) {
                viewHolder.mTVEmail.text = item.contact?.email
                viewHolder.mTVName.text = this.context.getString(R.string.add_yourself)
                viewHolder.mTVType.text = ""
            } else {
                viewHolder.mTVEmail.text = item.contact?.email
                viewHolder.mTVName.text = item.contact?.name
                // A contact with no type, or with a type other than the three mapped ones, gets an
                // empty label. For example, LOCAL shows the phone string, while a null type shows
                // nothing.
                viewHolder.mTVType.text = item.contact?.type?.let { contactType ->
                    when (contactType) {
                        ContactType.GOOGLE -> this.context.getString(R.string.profile_through_gmail)
                        ContactType.OUTLOOK -> this.context.getString(R.string.profile_through_outlook)
                        ContactType.LOCAL -> this.context.getString(R.string.profile_through_phone)
                        else -> ""
                    }
                } ?: ""
            }
        }

        return view
    }

    private val mFilter: Filter = object : Filter() {

        // Any constraint, including null, gives back the full contactList and its size, so typing
        // never narrows the entries.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            return FilterResults().apply { values = contactList; count = contactList.size }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // do nothing
        }
    }

    override fun getFilter(): Filter {
        return mFilter
    }

    /**
     * Keeps a reference to the given list, not a copy. notifyDataSetChanged makes the dropdown
     * read the count and rows from it again.
     */
    fun updateContacts(contactsList: MutableList<ContactDetailsForView>) {
        contactList = contactsList
        notifyDataSetChanged()
    }

    inner class ContactsViewHolder(
        v: View
    ) {
        val mTVType: TextView = v.findViewById(R.id.tv_contacts_type)
        val mTVName: TextView = v.findViewById(R.id.tv_contacts_name)
        val mTVEmail: TextView = v.findViewById(R.id.tv_contacts_email)
    }
}
