/*
 * Turns the comma-separated "To" field into a contact picker. Each edit sends the address after
 * the last comma to the contacts view model's search, and each successful Contacts result fills
 * the drop-down. A picked entry is matched back to its Contact and reported to the listener, split
 * by whether it is the user's own address. The observer joins the view model's LiveData in
 * initContacts and on attach, and leaves it on detach or when a new view model is set, so it does
 * not outlive the view.
 */
package com.zalvetra.zenvirel.email_export;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

import app.contacts.ContactsAdapter;
import app.resource.Result;
import app.viewmodel.ContactsViewModel;

import com.zalvetra.zenvirel.model.remote.contacts.Contact;
import com.zalvetra.zenvirel.model.remote.contacts.Contacts;

/**
 * The "To" field of the e-mail screen: several addresses, prefilled with the user's own, with
 * the user's contacts offered as the current address is typed.
 */
public class DrateNorAutoCompleteView extends MultiEmailEditText {

    /**
     * The contacts behind the current suggestions, kept so that a picked address string can be
     * mapped back to its Contact.
     */
    private final List<Contact> contacts = new ArrayList<>();
    private ArrayAdapter<String> suggestions;
    private ContactsAdapter.ContactActionListener contactActionListener;
    private ContactsViewModel viewModel;
    private String userEmail = "";
    /**
     * Only a Result.Success that carries Contacts changes the list; loading, errors or other data
     * leave the shown suggestions as they are.
     */
    private final Observer<Object> contactsObserver = state -> {
        if (state instanceof Result.Success) {
            Object data = ((Result.Success) state).getData();
            if (data instanceof Contacts) {
                showContacts(((Contacts) data).getContact());
            }
        }
    };

    public DrateNorAutoCompleteView(Context context) {
        super(context);
        setup(context);
    }

    public DrateNorAutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    private void setup(Context context) {
        suggestions = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>());
        setAdapter(suggestions);
        // A threshold of 1 opens the drop-down from the first typed character.
        setThreshold(1);
        setOnItemClickListener((parent, view, position, id) -> onSuggestionPicked(suggestions.getItem(position)));
    }

    /** Prefills the field with the user's own address. */
    public void setUserEmail(String email) {
        // Null becomes the empty string, and then nothing is prefilled; with an address A the
        // field reads "A, ", so the next address starts after the separator.
        userEmail = email == null ? "" : email;
        if (!userEmail.isEmpty()) {
            setText(userEmail + ", ");
        }
    }

    /** The user's address after a reset: it comes back only into an empty field. */
    public void updateUserEmail(String email) {
        userEmail = email == null ? "" : email;
        // Text made only of spaces counts as empty, so anything the user has typed is never
        // overwritten.
        if (getEmailText().trim().isEmpty() && !userEmail.isEmpty()) {
            setText(userEmail + ", ");
        }
    }

    /** Clears the addresses and any open suggestion list. */
    public void reset() {
        setText("");
        dismissDropDown();
    }

    /**
     * Suggestions come from the view model's contact results; each typed address is searched.
     */
    public void initContacts(ContactsViewModel contactsViewModel, String loggedInUserEmail) {
        // Removing the observer from the previous view model first leaves a single view model
        // feeding the list.
        if (viewModel != null) {
            viewModel.getContacts().removeObserver(contactsObserver);
        }
        viewModel = contactsViewModel;
        userEmail = loggedInUserEmail == null ? "" : loggedInUserEmail;
        contactsViewModel.getContacts().observeForever(contactsObserver);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String current = currentAddress(s.toString());
                if (viewModel != null && !current.isEmpty()) {
                    viewModel.search(current);
                }
            }
        });
    }

    public void setContactsAutoCompleteListener(ContactsAdapter.ContactActionListener listener) {
        contactActionListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewModel != null) {
            viewModel.getContacts().observeForever(contactsObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (viewModel != null) {
            viewModel.getContacts().removeObserver(contactsObserver);
        }
        super.onDetachedFromWindow();
    }

    private void showContacts(List<Contact> result) {
        // Replaces both the stored contacts and the suggestion strings, one e-mail per contact in
        // the same order.
        contacts.clear();
        contacts.addAll(result);
        List<String> emails = new ArrayList<>();
        for (Contact contact : result) {
            emails.add(contact.getEmail());
        }
        suggestions.clear();
        suggestions.addAll(emails);
        suggestions.notifyDataSetChanged();
    }

    private void onSuggestionPicked(String email) {
        if (contactActionListener == null || email == null) {
            return;
        }
        // The first contact whose e-mail equals the picked string exactly is reported. If it also
        // equals the user's own address, ignoring case, it goes to onSelfSelected instead of
        // onContactSelected; with no match nothing is reported.
        for (Contact contact : contacts) {
            if (email.equals(contact.getEmail())) {
                if (email.equalsIgnoreCase(userEmail)) {
                    contactActionListener.onSelfSelected(contact);
                } else {
                    contactActionListener.onContactSelected(contact);
                }
                return;
            }
        }
    }

    /** The address being typed: the text after the last comma. */
    static String currentAddress(String text) {
        // With no comma, lastIndexOf gives -1, so substring(0) returns the whole text, trimmed.
        int comma = text.lastIndexOf(',');
        return text.substring(comma + 1).trim();
    }
}
