/*
 * Supplies rows for a contact autocomplete dropdown from a list held in the adapter, which
 * setContacts replaces whole before triggering a redraw. getView inflates the item layout only for
 * new views and caches a holder of its three text views in the view's tag. It fills the text views
 * by each row's viewType: a fixed link prompt, the row's own email under an add-yourself title, or
 * a contact's email, name and source label. getItem and getCount read the same list as getView.
 */
package app.contacts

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

/**
 * The ArrayAdapter base is given no items, so rows come only from the contacts field through the
 * getItem and getCount overrides.
 */
class ContactsAutoCompleteAdapter(
    context: Context,

    resourceId: Int,
    contactList: List<ContactDetailsForView>
) : ArrayAdapter<ContactDetailsForView>(context, resourceId), Filterable {


    private val filter: Filter
    private var contacts: List<ContactDetailsForView> = contactList

    init {
        // Filtering returns the current rows and publishes nothing, so typed text never narrows the
        // list. What is shown changes only through setContacts.
        filter = EmptyFilter()
    }

    override fun getItem(position: Int): ContactDetailsForView? {
        // position must lie in 0 until getCount, or the list lookup throws.
        return contacts[position]!!
    }

    fun setContacts(contacts: List<ContactDetailsForView>) {

        this.contacts = contacts
        // Makes the dropdown query getCount and getView again for the new list.
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return contacts.size
    }

    override fun getFilter(): Filter {
        return filter
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var view: View? = convertView
        val holder: ContactsViewHolder
        // Only fresh views are inflated and given a holder. A recycled view reuses the holder
        // stored in its tag, which assumes every convertView was made here.
        if (view == null) {
            val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater
                .inflate(R.layout.item_contact_details, parent, false)
            holder = ContactsViewHolder(view)
            view.tag = holder
        } else {
            holder = view.tag as ContactsViewHolder
        }
        when (contacts.get(position).viewType) {
            ContactViewType.LINK_ACCOUNTS-> {
                holder.nameView.text = context.getString(R.string.link_contacts_title)
                holder.emailView.text = context.getString(R.string.link_contacts_content)
                // Cleared because a recycled view may still carry a source label from a row drawn
                // earlier.
                holder.typeView.setText("")
            }
            ContactViewType.ADD_YOURSELF -> {
                holder.emailView.text = contacts.get(position).contact?.email
                holder.nameView.text = context.getString(R.string.title_add_yourself)
                holder.typeView.setText("")
            }
            else -> {
                holder.emailView.text = contacts.get(position).contact?.email
                holder.nameView.text = contacts.get(position).contact?.name
                val type=contacts.get(position).contact?.type
                // Stays empty when the contact is null or its type is none of GOOGLE, OUTLOOK or
                // LOCAL.
                var typeText=""
                 if(type==ContactType.GOOGLE){
                     typeText=context.getString(R.string.contacts_settings_google_title)
                 }else if(type==ContactType.OUTLOOK){
                     typeText=context.getString(R.string.contacts_settings_outlook_title)
                 }else if(type==ContactType.LOCAL){
                     typeText=context.getString(R.string.contacts_settings_phone_title)
                 }
                holder.typeView.setText(typeText)
            }
        }
        return view
    }

    inner class EmptyFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults? {
            // Filter runs this on a worker thread, so it reads contacts there while setContacts
            // may replace the list on the main thread.
            return FilterResults().apply { values = contacts; count = contacts.size }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {}
    }

    inner class ContactsViewHolder(v: View) {
        val typeView: TextView
        val nameView: TextView
        val emailView: TextView

        init {
            typeView = v.findViewById(R.id.tv_contacts_type)
            nameView = v.findViewById(R.id.tv_contacts_name)
            emailView = v.findViewById(R.id.tv_contacts_email)
        }
    }
}
