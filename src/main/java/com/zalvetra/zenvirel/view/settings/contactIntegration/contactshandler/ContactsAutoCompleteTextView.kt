/*
 * A compound input view that puts an AutoCompleteTextView inside a TextInputLayout and fills its
 * drop-down with contacts from a ContactsViewModel. bind registers an observer on the view model's
 * contacts. Each Success result rebuilds the shared items list: an optional link-accounts entry,
 * then an optional add-yourself entry, then the contacts. That list is handed to the adapter.
 * Typing clears the error, calls viewModel.search with the current text and tells the text
 * listener. Clicking a suggestion either clears the field and asks for account linking, or writes
 * the contact's name or email into the field and reports the choice.
 */
package com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.contacts.ContactDetailsForView
import app.contacts.ContactViewType
import app.contacts.ContactsAdapter
import app.contacts.ContactsAutoCompleteAdapter
import app.resource.Result
import app.ui.StyleableAttrs
import app.viewmodel.ContactsViewModel
import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.model.remote.contacts.Contact
import com.zalvetra.zenvirel.model.remote.contacts.ContactType
import com.zalvetra.zenvirel.model.remote.contacts.Contacts
import com.google.android.material.textfield.TextInputLayout

class ContactsAutoCompleteTextView : LinearLayout {

    /**
     * This list is shared with the adapter. It holds the LINK_ACCOUNTS entry at index 0, then the
     * ADD_YOURSELF entry when present, then the CONTACTS_LIST entries in the order they arrived.
     */
    private val items = mutableListOf<ContactDetailsForView>()
    private lateinit var autoCompleteTextView: AutoCompleteTextView
    private var contactsAutoCompleteListener: ContactsAdapter.ContactActionListener? = null
    private var viewModel : ContactsViewModel? = null
    private var adapter: ContactsAutoCompleteAdapter? = null
    private lateinit var textInputLayout: TextInputLayout
    private lateinit var view : View
    private var textChangeListener: TextChangeListener? = null
    private var textWatcher : TextWatcher? = null
    // Set while the error colors are shown; the next text change restores the focus colors.
    private var suppressTextChange : Boolean = false
    private var addYourselfItemListener: AddYourselfItemListener? = null
    /**
     * Decides what a click writes into the field. Only the string "name" selects the contact's
     * name; any other value selects the email.
     */
    private var displayField: String = ContactField.EMAIL.value
    /**
     * Kept so the same observer instance can be removed on rebind or detach and added again on
     * attach.
     */
    private var contactsObserver: Observer<Any?>? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        init(context,attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context,attrs)
    }

    /**
     * inflateLayout must run first, because setupAutoCompleteTextView uses the lateinit fields
     * that inflateLayout assigns.
     */
    fun init(context : Context, attrs : AttributeSet?) {
            orientation = VERTICAL
            setPadding(0, 0, 0, 0)
            inflateLayout(attrs)
            setupAutoCompleteTextView(context)
    }

    fun setContactsAutoCompleteListener(listener: ContactsAdapter.ContactActionListener) {
        contactsAutoCompleteListener = listener
    }

    /**
     * If the flag has never been stored, it reads false, so the link-accounts entry is shown.
     */
    private fun isAllContactsLinked(sharedPreferences: SharedPreferences) = sharedPreferences.getBoolean("isAllContactsProvidersLinked", false)

    /**
     * Does nothing while no AddYourselfItemListener is set. Missing name preferences become empty
     * strings, so a user with only a first name stored as "Ann" gets the name "Ann " with a
     * trailing space.
     */
    private fun addYourselfEntry(userMail: String) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val userName = sharedPreferences.getString("SessionUserName", "") + " " + sharedPreferences.getString("SessionUserLastName", "")
        if(addYourselfItemListener != null) {
            if(!addYourselfItemListener!!.isAddYourselfHidden()) {
                if(items.firstOrNull{ it.viewType == ContactViewType.ADD_YOURSELF} == null) {
                    // Goes right after the link-accounts entry when that one is present
                    val order = if(items.firstOrNull { it.viewType == ContactViewType.LINK_ACCOUNTS } != null) 1 else 0
                    items.add(order, ContactDetailsForView(ContactViewType.ADD_YOURSELF, Contact(ContactType.LOCAL, userName, userMail)))
                }
            } else {
                items.removeAll { it.viewType == ContactViewType.ADD_YOURSELF }
            }
        }
    }

    /**
     * Inserts at index 0 so the entry stays at the top. handleContactsState calls this before
     * addYourselfEntry, so the add-yourself index computed there already sees this entry.
     */
    private fun ensureLinkAccountsEntry() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        if(!isAllContactsLinked(sharedPreferences)) {
            if(items.firstOrNull { it.viewType == ContactViewType.LINK_ACCOUNTS } == null) {
                items.add(0, ContactDetailsForView(ContactViewType.LINK_ACCOUNTS, null))
            }
        } else {
            items.removeAll { it.viewType == ContactViewType.LINK_ACCOUNTS }
        }
    }

    private fun inflateLayout(attrs : AttributeSet?) {
        // Passing this as the root attaches the inflated layout's children directly to this
        // LinearLayout.
        view = inflate(context, R.layout.layout_contacts_auto_complete_text_view, this)
        textInputLayout = view.findViewById(R.id.til_contacts)
        autoCompleteTextView = view.findViewById(R.id.actv_contacts)
        // Index 0 of the styled attributes is the hint and index 1 is the display field. A missing
        // hint becomes an empty string and a missing field falls back to email. The TypedArray is
        // recycled after both values are read.
        attrs?.let{ attributeSet ->
                context.obtainStyledAttributes(attributeSet, StyleableAttrs.contactsAutoCompleteTextView, 0, 0).apply {
                        val hint = getString(0)
                        textInputLayout.hint = hint?:""
                        val configuredField = getString(1)
                        displayField = configuredField ?: ContactField.EMAIL.value
                    recycle()
                }
            }
        }

    enum class ContactField(val value: String) {
        EMAIL("email"), NAME("name")
    }

    private fun setupAutoCompleteTextView(context: Context) {
            adapter = ContactsAutoCompleteAdapter(context, R.layout.list_item_contacts, items)
            autoCompleteTextView.setAdapter(adapter)
            autoCompleteTextView.setOnItemClickListener { adapter, v, position, id ->
                handleItemClick(adapter, v, position, id)
            }

            // The first text change after showErrorState switches the box back to the focus colors
            // and clears the flag. After that, the listener receives this compound view and the
            // full current text.
            autoCompleteTextView.addTextChangedListener(object : TextWatcher{
                override fun afterTextChanged(s: Editable?) {
                    if(suppressTextChange) {
                        suppressTextChange = false
                        applyFocusColors()
                    }
                    autoCompleteTextView?.let {
                        textChangeListener?.onTextChange(this@ContactsAutoCompleteTextView, s.toString())
                        textWatcher?.afterTextChanged(s)
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    textWatcher?.beforeTextChanged(s,start,count,after)
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val typedString = s.toString()
                    // This runs on every change, including the programmatic setText calls made by
                    // item clicks. So selecting a contact also clears the error and starts a
                    // search for the selected text.
                    textInputLayout.error = null
                    viewModel?.search(typedString)
                    textWatcher?.onTextChanged(s,start,before,count)
                }
            })
    }

    /**
     * Only Success is handled; any other state leaves the list as it is. Old contact rows are
     * removed first so repeated results do not pile up. The header entries are then checked before
     * the new contacts are appended. The Success data must be a Contacts instance, or the cast
     * throws.
     */
    private fun handleContactsState(loggedInUserMail: String,state: Result<*>) {
        when (state) {
            is Result.Success<*> -> {
                items.removeAll { it.viewType == ContactViewType.CONTACTS_LIST }
                ensureLinkAccountsEntry()
                addYourselfEntry(loggedInUserMail)
                (state.data as Contacts).contact.forEach { contact ->
                    items.add(
                        ContactDetailsForView(
                            ContactViewType.CONTACTS_LIST,
                            contact
                        )
                    )
                }
                adapter?.setContacts(items)
            }
        }
    }

    /**
     * Apply error color to text input layout
     */
    fun showErrorState() {
        // The flag is set so the next edit in afterTextChanged undoes these colors.
        suppressTextChange = true
        applyErrorColors()
    }

    private fun applyFocusColors() {
        textInputLayout.boxStrokeColor = ContextCompat.getColor(context, R.color.colorSecondary)
        textInputLayout.setHintTextColor(ContextCompat.getColorStateList(context, R.color.colorSecondary))
        ContextCompat.getColorStateList(context, R.color.text_input_layout_box_stroke)?.let {
            textInputLayout.setBoxBackgroundColorStateList(it)
        }
    }

    private fun applyErrorColors() {
        textInputLayout.boxStrokeColor = ContextCompat.getColor(context, R.color.color_EB5757)
        textInputLayout.setHintTextColor(ContextCompat.getColorStateList(context, R.color.color_EB5757))
        textInputLayout.boxBackgroundColor = ContextCompat.getColor(context, R.color.color_FFF1F3)
    }

    private fun handleItemClick(adapter : AdapterView<*>,v : View, position : Int, id : Long) {
        // The branches below read the contact from items at the same position, so they rely on the
        // adapter listing entries in the same order as items.
        when((adapter.getItemAtPosition(position) as ContactDetailsForView).viewType) {
            ContactViewType.LINK_ACCOUNTS -> {
                autoCompleteTextView.hasFocus()
                // Clearing the text fires the watcher, which runs search("") and notifies the text
                // listener with an empty string.
                autoCompleteTextView.setText("")
                contactsAutoCompleteListener?.onLinkAccountsClicked()
            }
            ContactViewType.ADD_YOURSELF -> {
                // With displayField "name" and a contact named "Ann Lee", the field gets "Ann
                // Lee". A null contact or a null value gives "".
                val selectedText =
                    if(displayField == ContactField.NAME.value) items.get(position).contact?.name.orEmpty() else items.get(position).contact?.email.orEmpty()
                autoCompleteTextView.setText(selectedText)
                contactsAutoCompleteListener?.onSelfSelected(items.get(position).contact)
            }
            ContactViewType.CONTACTS_LIST -> {
                val selectedText =
                    if(displayField == ContactField.NAME.value) items.get(position).contact?.name.orEmpty() else items.get(position).contact?.email.orEmpty()
                autoCompleteTextView.setText(selectedText)
                contactsAutoCompleteListener?.onContactSelected(items.get(position).contact)
            }
        }
    }

    /**
     * Receives this compound view rather than the inner text field, plus the whole text after each
     * change.
     */
    interface TextChangeListener {
        fun onTextChange(view: View, searchTerm : String)
    }

    /**
     * Asked on every Success result: true removes the add-yourself entry, and false adds it when
     * it is missing.
     */
    interface AddYourselfItemListener {
        fun isAddYourselfHidden(): Boolean
    }

    fun setTextChangeListener(textChangeListener: TextChangeListener) {
        this.textChangeListener = textChangeListener
    }

    fun setAddYourselfItemListener(addYourselfItemListener: AddYourselfItemListener) {
        this.addYourselfItemListener = addYourselfItemListener
    }

    fun getText(): String = autoCompleteTextView.text.toString()

    fun setText(text: String?) {
        autoCompleteTextView.setText(text)
    }

    fun dismissDropDown() {
        autoCompleteTextView.dismissDropDown()
    }

    fun setImeActionMode(mode: Int) {
        autoCompleteTextView.imeOptions = mode
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        autoCompleteTextView.setOnEditorActionListener(listener)
    }

    fun setOnFocusChangedListener(listener: OnFocusChangeListener) {
        autoCompleteTextView.onFocusChangeListener = listener
    }

    fun setSelection(position : Int) {
        autoCompleteTextView.setSelection(position)
    }

    /**
     * Both null and "" clear the error message.
     */
    fun setErrorMessage(errorMessage: String?) {
        val containsMessage = !errorMessage.isNullOrEmpty()
        if (containsMessage) {
            textInputLayout.error = errorMessage
        } else {
            textInputLayout.error = null
        }
    }

    /**
     * Puts the cursor after the last character; for the text "abc", the selection goes to index 3.
     */
    fun requestInputFocus() {
        autoCompleteTextView.isFocusableInTouchMode = true
        autoCompleteTextView.isFocusable = true
        autoCompleteTextView.requestFocus()
        autoCompleteTextView.isCursorVisible = true
        autoCompleteTextView.setSelection(autoCompleteTextView.length())
    }

    /**
     * Registers the observer again after a detach. Before bind there is no observer, so nothing
     * happens.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        contactsObserver?.let { viewModel?.contacts?.observeForever(it) }
    }

    /**
     * Unregisters here because observeForever is not tied to a lifecycle and would otherwise keep
     * delivering results to a detached view.
     */
    override fun onDetachedFromWindow() {
        contactsObserver?.let { viewModel?.contacts?.removeObserver(it) }
        super.onDetachedFromWindow()
    }

    /**
     * Removes the observer from the previously bound view model before switching, so a rebind
     * leaves only one active observer. loggedInUserMail is captured by the new observer and used
     * for every later result.
     */
    fun bind(viewModel : ContactsViewModel,loggedInUserMail: String) {
       contactsObserver?.let { this.viewModel?.contacts?.removeObserver(it) }
       this.viewModel = viewModel
        val observer = Observer<Any?> {
          // Every value emitted by contacts must be a Result, or this cast throws.
          handleContactsState(loggedInUserMail,it as Result<*>)
        }
        contactsObserver = observer
        viewModel.contacts?.observeForever(observer)
    }
}
