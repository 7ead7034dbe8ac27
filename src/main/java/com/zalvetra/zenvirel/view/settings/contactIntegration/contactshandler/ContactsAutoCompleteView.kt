/*
 * Turns a vertical layout into a contact search field: an AutoCompleteTextView, optionally wrapped
 * in a TextInputLayout, whose dropdown lists contacts found through a ContactsViewModel. Each text
 * change calls searchContacts on the view model, and its searchContactsListener LiveData delivers
 * a Response to an observer. On success the observer rebuilds contactsList, the one list instance
 * the adapter also holds, and pushes it to the adapter. Clicking an item writes the contact's name
 * or email into the field, depending on saveType, and reports the choice to the
 * ContactActionListener. Styled attributes must be read before the field is built, because the
 * setup uses the hint, the TextInputLayout flag, the text size and the gravity.
 */
package com.zalvetra.zenvirel.view.settings.contactIntegration.contactshandler

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.contacts.ContactsAdapter

import com.zalvetra.zenvirel.R
import com.zalvetra.zenvirel.model.remote.contacts.Contact
import com.zalvetra.zenvirel.model.remote.contacts.ContactType
import com.zalvetra.zenvirel.model.remote.contacts.Contacts
import com.zalvetra.zenvirel.presentation.state.Response
import com.zalvetra.zenvirel.presentation.viewmodel.user.ContactsViewModel
import com.google.android.material.textfield.TextInputLayout

class ContactsAutoCompleteView : LinearLayout {
    private var actContactsSearch: AutoCompleteTextView? = null
    private var tilContactsSearch: TextInputLayout? = null
    private var viewModel: ContactsViewModel? = null
    private var contactsObserver: Observer<Response<Contacts>>? = null
    private var autoCompleteAdapter: ContactsAutoCompleteAdapter? = null
    private var listener: ContactsAdapter.ContactActionListener? = null
    /**
     * Shared with autoCompleteAdapter. Special rows sit at the front: LINK_ACCOUNTS at index 0
     * when present, then ADD_YOURSELF at index 0 or 1. CONTACTS_LIST rows follow.
     */
    private val contactsList: MutableList<ContactDetailsForView> = mutableListOf()
    private var editTextHint = ""
    private var isTextInputLayoutRequired = false
    /**
     * Compared only against SAVE_TYPE.NAME.value, so any other string, including an unknown
     * attribute value, makes clicks fill in the email.
     */
    private var saveType: String = SAVE_TYPE.EMAIL.value
    private var textChangeListener: TextChangeListener? = null
    private var textWatcher: TextWatcher? = null
    private var addYourselfItemListener: AddYourselfItemListener? = null
    /**
     * Holds a pixel size read from android:textSize. A value of 0 means the attribute was absent,
     * and the field keeps its default size.
     */
    private var textSize: Int? = null
    private var viewGravity: Int? = null

    /**
     * The value strings are the ones expected in the saveType XML attribute.
     */
    enum class SAVE_TYPE(val value: String) {
        EMAIL("email"), NAME("name");
    }

    constructor(context: Context) : super(context) {
        initialize(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initialize(context, attrs)
    }

    /**
     * defStyleRes is accepted but not forwarded, so super receives only defStyleAttr.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr) {
        initialize(context, attrs)
    }

    /**
     * handleAttributeSet must run before setupAutoCompleteTextView, because the setup reads the
     * fields that the attribute pass fills.
     */
    fun initialize(context: Context, attrs: AttributeSet?) {
        orientation = VERTICAL
        setPadding(0, 0, 0, 0)
        handleAttributeSet(attrs)
        setupAutoCompleteTextView()
    }

    //region ===================== Get / Set =====================
    fun getEmailText(): String {
        return actContactsSearch?.text.toString()
    }

    fun setEmailText(text: String?) {
        actContactsSearch?.setText(text)
    }

    fun setContactsAutoCompleteListener(listener: ContactsAdapter.ContactActionListener) {
        this.listener = listener
    }

    /**
     * Each add method replaces the previously stored listener of its kind rather than adding to a
     * list, so only the last TextChangeListener and the last TextWatcher receive callbacks.
     */
    fun addTextChangeListener(listener: TextChangeListener) {
        this.textChangeListener = listener
    }

    fun addAddYourselfItemChangeListener(addYourselfItemListener: AddYourselfItemListener) {
        this.addYourselfItemListener = addYourselfItemListener
    }

    fun addTextChangeListener(watcher: TextWatcher) {
        this.textWatcher = watcher
    }

    fun setDropDownVerticalOffset(offset: Int) {
        actContactsSearch?.dropDownVerticalOffset = offset
    }

    fun setSelection(position: Int) {
        actContactsSearch?.setSelection(position)
    }

    fun setImeActionMode(actionMode: Int) {
        actContactsSearch?.imeOptions = actionMode
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        actContactsSearch?.setOnEditorActionListener(listener)
    }

    fun setOnFocusChangedListener(listener: OnFocusChangeListener) {
        actContactsSearch?.onFocusChangeListener = listener
    }

    /**
     * observeForever is used because the view has no LifecycleOwner, so the observer is removed
     * manually in onDetachedFromWindow.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        contactsObserver?.let { viewModel?.searchContactsListener?.observeForever(it) }
    }

    override fun onDetachedFromWindow() {
        contactsObserver?.let { viewModel?.searchContactsListener?.removeObserver(it) }
        super.onDetachedFromWindow()
    }

    /**
     * Any observer from a previous view model is detached first, so responses from the old model
     * stop reaching this view.
     */
    fun setContactsViewModel(viewModel: ContactsViewModel) {
        contactsObserver?.let { this.viewModel?.searchContactsListener?.removeObserver(it) }
        this.viewModel = viewModel
        val observer = Observer<Response<Contacts>> { contactsState ->
            if (contactsState is Response.Success) {
                // Only contact rows are dropped; the two fill calls then add or remove the special
                // rows. Example: with [LINK, ADD, c1, c2], the provider flag still false and a
                // response holding c3, the list becomes [LINK, ADD, c3].
                contactsList.removeAll { it.viewType == ContactsViewType.CONTACTS_LIST }
                fillLinkContactsProvidersItem()
                fillAddYourselfItem()
                contactsState.data.contact.forEach { contact ->
                    contactsList.add(
                        ContactDetailsForView(ContactsViewType.CONTACTS_LIST, contact)
                    )
                }
                // Passes the same list the adapter was built with, after it has been rebuilt in
                // place.
                autoCompleteAdapter?.updateContacts(contactsList)
            }
        }
        contactsObserver = observer
        viewModel.searchContactsListener?.observeForever(observer)
    }
    //endregion

    //region ===================== Helper Methods =====================
    /**
     * This method initializes the custom attributes from AttributeSet
     */
    private fun handleAttributeSet(attrs: AttributeSet?) {
        // When the view is created from code with null attrs, every field keeps its declared
        // default.
        attrs?.let {
            val attributes = context.obtainStyledAttributes(
                it,
                R.styleable.ContactsAutoCompleteView,
                0,
                0
            )
            editTextHint = attributes.getString(R.styleable.ContactsAutoCompleteView_hint) ?: ""
            isTextInputLayoutRequired = attributes.getBoolean(
                R.styleable.ContactsAutoCompleteView_isTextInputLayout,
                false
            )
            // A missing saveType attribute falls back to the email mode.
            saveType =
                attributes.getString(R.styleable.ContactsAutoCompleteView_saveType) ?: SAVE_TYPE.EMAIL.value
            textSize = attributes.getDimensionPixelSize(
                R.styleable.ContactsAutoCompleteView_android_textSize,
                0
            )
            viewGravity =
                attributes.getInt(R.styleable.ContactsAutoCompleteView_android_gravity, 0)

            attributes?.recycle()
        }
    }

    private fun setupAutoCompleteTextView() {
        actContactsSearch = AutoCompleteTextView(context).apply {
            val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setHintTextColor(context.resources.getColor(R.color.dark_gray))
            setLayoutParams(layoutParams)
            background = null
            setSingleLine(true)
            // With a threshold of 1, the dropdown can open after the first typed character.
            setThreshold(1)
            inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            // The labelled receiver is needed because TextView has its own textSize property,
            // which would otherwise shadow the field.
            this@ContactsAutoCompleteView.textSize?.let {
                if (it != 0) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat())
                }
            }
            viewGravity?.let { if (it != 0) { gravity = it } }
        }

        // With the wrapper, the hint goes on the TextInputLayout; without it, the hint is set
        // directly on the field.
        if (isTextInputLayoutRequired) {
            tilContactsSearch = TextInputLayout(context)
            val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            tilContactsSearch?.layoutParams = layoutParams
            actContactsSearch?.let { tilContactsSearch?.addView(it) }
            tilContactsSearch?.setDefaultHintTextColor(ContextCompat.getColorStateList(context, R.color.text_input_editext_hint))
            tilContactsSearch?.hint = editTextHint
            addView(tilContactsSearch)
        } else {
            actContactsSearch?.let { setEditHintText(it, editTextHint) }
            actContactsSearch?.let { addView(it) }
        }
        // The special rows are filled before the adapter is created, so the dropdown shows them
        // before any search. addYourselfItemListener is always null while the constructor runs, so
        // the add-yourself row can only appear after a later successful response.
        fillLinkContactsProvidersItem()
        fillAddYourselfItem()
        autoCompleteAdapter = ContactsAutoCompleteAdapter(
            context,
            R.layout.list_item_autocomplete,
            contactsList
        )
        actContactsSearch?.setAdapter(autoCompleteAdapter)
        actContactsSearch?.setOnItemClickListener { parent, _, position, _ ->
            val clickedItem = parent.getItemAtPosition(position) as ContactDetailsForView

            // The branch is chosen by the clicked item's view type. Contact rows and the
            // add-yourself row both fill the field using saveType, and a null name or email
            // becomes an empty string.
            when (clickedItem.viewType) {
                ContactsViewType.CONTACTS_LIST -> {
                    actContactsSearch?.let {
                        val contactValues = when (saveType) {
                            SAVE_TYPE.NAME.value -> contactsList[position].contact?.name
                            else -> contactsList[position].contact?.email
                        }
                        it.setText(contactValues ?: "")
                    }
                    listener?.onContactSelected(contactsList[position].contact)
                }
                // Clears the typed text before handing control to onLinkAccountsClicked.
                ContactsViewType.LINK_ACCOUNTS -> {
                    actContactsSearch?.let {
                        it.hasFocus()
                        it.setText("")
                    }
                    listener?.onLinkAccountsClicked()
                }
                ContactsViewType.ADD_YOURSELF -> {
                    actContactsSearch?.let {
                        val contactValues = when (saveType) {
                            SAVE_TYPE.NAME.value -> contactsList[position].contact?.name
                            else -> contactsList[position].contact?.email
                        }
                        it.setText(contactValues ?: "")
                    }
                    listener?.onSelfSelected(contactsList[position].contact)
                }
            }
        }
        // This wrapper fans out each callback to the optional TextWatcher. It also starts a search
        // on every change.
        actContactsSearch?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                actContactsSearch?.let {
                    // The TextChangeListener receives this whole view and the full current text,
                    // not only the changed range.
                    textChangeListener?.afterTextChanged(this@ContactsAutoCompleteView, editable.toString())
                    textWatcher?.afterTextChanged(editable)
                }
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, after: Int) {
                textWatcher?.beforeTextChanged(sequence, start, before, after)
            }

            // Runs on every edit, including setText calls made by item clicks, so the full current
            // text is sent to searchContacts each time.
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, after: Int) {
                val searchText = sequence.toString()
                viewModel?.searchContacts(searchText)
                textWatcher?.onTextChanged(sequence, start, before, after)
            }
        })
    }

    /**
     * Builds the session user's contact from default shared preferences. The name joins first and
     * last name with a space, so first "Ana" and an empty last name give "Ana ".
     */
    private fun fillAddYourselfItem() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val email = sharedPreferences.getString("SessionUser", "") ?: ""
        val name =
            (sharedPreferences.getString("SessionUserName", "") + " " + sharedPreferences.getString(
                "SessionUserLastName",
                ""
            ))
        // Nothing changes when no listener is set. If the listener reports the row as used, the
        // row is removed; otherwise it is inserted once, at index 1 after a link row or at index
        // 0.
        addYourselfItemListener?.let { isAddYourselfItemAlreadyUsed ->
            if(!isAddYourselfItemAlreadyUsed.isAddYourselfItemAlreadyUsed()) {
                if (!contactsList.any { val contact = it; contact.viewType == ContactsViewType.ADD_YOURSELF }) {
                    var index: Int = 0
                    if (contactsList.any { it.viewType == ContactsViewType.LINK_ACCOUNTS }) {
                        index = 1
                    }
                    val contact = Contact(ContactType.LOCAL, name, email)
                    contactsList.add(index, ContactDetailsForView(ContactsViewType.ADD_YOURSELF, contact))
                }
            } else {
                contactsList.removeAll {it.viewType == ContactsViewType.ADD_YOURSELF }
            }
        }
    }

    /**
     * The link row stays pinned at index 0 until the isAllContactsProvidersLinked preference
     * becomes true. Because that flag defaults to false, the row is shown when the preference was
     * never written.
     */
    private fun fillLinkContactsProvidersItem() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        if (!areAllContactsProvidersLinked(sharedPreferences)) {
            if (!contactsList.any { val contact = it; contact.viewType == ContactsViewType.LINK_ACCOUNTS }) {
                contactsList.add(0, ContactDetailsForView(ContactsViewType.LINK_ACCOUNTS, null))
            }
        } else {
            contactsList.removeAll {it.viewType == ContactsViewType.LINK_ACCOUNTS }
        }
    }

    private fun areAllContactsProvidersLinked(sharedPreferences: SharedPreferences): Boolean {
        return sharedPreferences.getBoolean("isAllContactsProvidersLinked", false)
    }

    /**
     * A null hint is shown as an empty hint.
     */
    private fun setEditHintText(editText: EditText, hintText: String?) {
        editText.hint = hintText ?: ""
    }
    //endregion

    interface TextChangeListener {
        /**
         * Called after every text change with this view as the source.
         */
        fun afterTextChanged(view: View, enteredText: String)
    }

    interface AddYourselfItemListener {
        /**
         * Consulted each time the special rows are refreshed; returning true removes the
         * add-yourself row.
         */
        fun isAddYourselfItemAlreadyUsed(): Boolean
    }

    /**
     * Asked by the signer rows whether the current user is already among the recipients, in which
     * case the add-yourself row is hidden.
     */
    interface ContactsAutoCompleteListener {
        fun isAddYourselfHidden(): Boolean
    }
}
