/*
 * The adapter searches its own full copy of the contacts; the filter does the matching on a worker
 * thread, then replaces the adapter's visible rows with the matches. getView draws those rows, and
 * convertResultToString gives the text that goes into the field.
 */
package com.zalvetra.zenvirel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.zalvetra.zenvirel.model.NameEmail;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestions from the device contacts for the name or e-mail field of a signer or CC row. The
 * typed text is matched, ignoring case, against the start of the contact's e-mail or name (the
 * field's FILTER_TYPE) and of each word of the name; a picked row puts that e-mail or name in the
 * field.
 */
public class ContactsArrayAdapter extends ArrayAdapter<NameEmail> {

    public enum FILTER_TYPE {
        EMAIL, NAME
    }

    private final int resource;
    private final List<NameEmail> contacts;
    private final FILTER_TYPE filterType;
    private final Filter filter = new ContactsFilter();

    public ContactsArrayAdapter(Context context, int resource, List<NameEmail> contacts, FILTER_TYPE filterType) {
        // Two separate copies: the adapter's list is cleared and refilled on every filter pass,
        // while contacts stays the full set to search.
        super(context, resource, new ArrayList<>(contacts));
        this.resource = resource;
        this.contacts = new ArrayList<>(contacts);
        this.filterType = filterType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; a new row is inflated only when none is offered.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        NameEmail contact = getItem(position);
        ((TextView) view.findViewById(R.id.tv_contact_name)).setText(contact.getName());
        ((TextView) view.findViewById(R.id.tv_contact_email)).setText(contact.getEmail());
        return view;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /** True when the typed text starts the contact's e-mail (or name), or any word of its name. */
    boolean matches(NameEmail contact, String typed) {
        // A missing e-mail or name counts as empty, so such contacts never throw. Lower-casing in
        // Locale.ROOT matches the typed text, which is lowered the same way.
        String email = contact.getEmail() == null ? "" : contact.getEmail().toLowerCase(Locale.ROOT);
        String name = contact.getName() == null ? "" : contact.getName().toLowerCase(Locale.ROOT);
        if ((filterType == FILTER_TYPE.EMAIL ? email : name).startsWith(typed)) {
            return true;
        }
        for (String word : name.split("\\s+")) {
            // Leading spaces make split return an empty first word, which is skipped.
            if (!word.isEmpty() && word.startsWith(typed)) {
                return true;
            }
        }
        return false;
    }

    private final class ContactsFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<NameEmail> found = new ArrayList<>();
            // Null or empty text gives no suggestions. Text of only spaces trims to "", which
            // every contact starts with, so it matches all of them.
            if (constraint != null && constraint.length() > 0) {
                String typed = constraint.toString().trim().toLowerCase(Locale.ROOT);
                for (NameEmail contact : contacts) {
                    if (matches(contact, typed)) {
                        found.add(contact);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = found;
            results.count = found.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread; the visible list always holds exactly the latest matches.
            clear();
            if (results.values != null) {
                addAll((List<NameEmail>) results.values);
            }
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                // With no matches, the list is told its data is gone rather than merely changed.
                notifyDataSetInvalidated();
            }
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            NameEmail contact = (NameEmail) resultValue;
            // The field gets the e-mail or the name according to the filter type; this can be null
            // when the contact lacks it.
            return filterType == FILTER_TYPE.EMAIL ? contact.getEmail() : contact.getName();
        }
    }
}
