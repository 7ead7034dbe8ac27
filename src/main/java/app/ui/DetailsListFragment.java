/*
 * Lists personal-detail rows (name, initials, email, company, then user-defined custom details).
 * Tapping a row writes its stored value into the shared TextAnnotationFragment. onCreateView
 * rebuilds the parallel labels and keys lists from the default shared preferences, and
 * onListItemClick uses the tapped position as an index into keys. The target fragment is held in a
 * static field set by newInstance.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import app.prefs.SecurePreferences;

import com.zalvetra.zenvirel.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailsListFragment extends InjectableSupportFragment {
    /**
     * Static, so every instance writes into whichever target the most recent newInstance call set.
     */
    static TextAnnotationFragment annotationFragment;
    /**
     * labels and keys are parallel: the entries at the same index describe one list row.
     */
    ArrayList labels = new ArrayList();
    ArrayList keys = new ArrayList();
    String signatureId = null;
    SecurePreferences repository;


    /**
     * Splits a comma-separated list of custom detail names and maps each name whose prefixed key
     * exists to its stored value. An empty list string splits into one empty name, which is kept
     * only if the bare prefix key itself exists.
     */
    private HashMap readCustomDetails(SharedPreferences prefs) {
        HashMap prefMap = new HashMap();
        String customKey = getString(R.string.custom_detail_prp_prefix);
        String valuesString = prefs.getString(getString(R.string.custom_details_add_action_key), "");
        String[] values = valuesString.split(",");
        if(values.length > 0) {
            for(int i=0; i<values.length; i++)
            {
                String key = values[i];
                String pref_key = customKey + key;
                if(prefs.contains(pref_key))
                    prefMap.put(key,prefs.getString(pref_key,""));
            }
        }
        return prefMap;
    }

    public static DetailsListFragment newInstance(TextAnnotationFragment annotationFragment) {
        DetailsListFragment.annotationFragment = annotationFragment;
        return new DetailsListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setListAdapter(new ArrayAdapter<>(inflater.getContext(),
                R.layout.list_item_simple, labels));
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        // signatureId holds the user email, which the email row inserts instead of a preference
        // value.
        signatureId = repository.getUserEmail();
        HashMap map = readCustomDetails(prefs);

        // Both lists are cleared before refilling because the adapter already holds labels and
        // onCreateView can run again on the same instance.
        labels.clear();
        keys.clear();
        labels.add(getResources().getString(R.string.name));
        labels.add(getString(R.string.initials));
        labels.add(getString(R.string.email));
        labels.add(getString(R.string.company));
        keys.add(getString(R.string.personal_details_name_key));
        keys.add(getString(R.string.personal_details_initials_key));
        // The email key is a literal; its row is handled by position in onListItemClick, not by
        // reading this key.
        keys.add("email");
        keys.add(getString(R.string.personal_details_company_key));
        if (map != null && map.keySet().size() > 0) {
            // Custom rows follow HashMap iteration order, not the order of the stored list.
            for (Object o : map.keySet()) {
                keys.add(o);
                // Double underscores become spaces in the label, e.g. "Work__Phone" shows as "Work
                // Phone", while the key keeps the stored name.
                labels.add(((String) o).replaceAll("__", " "));
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Position 2 is the email row. textChanged is cleared after setText so the inserted value
        // is not treated as typed text and saved to history.
        if (position == 2) {
            annotationFragment.setText(signatureId);
            annotationFragment.textChanged = false;
            return;
        }
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        String customKey = getString(R.string.custom_detail_prp_prefix);
        // A value stored under the key itself takes priority; otherwise the prefixed custom key is
        // tried, and a toast appears when both are empty.
        String value = prefs.getString((String) keys.get(position), "");
        String customValue = prefs.getString(customKey + (String) keys.get(position), "");
        if (TextUtils.isEmpty(value)) {
            if (TextUtils.isEmpty(customValue)) {
                Toast.makeText(getActivity(), "Please configure in the settings screen",
                        Toast.LENGTH_SHORT).show();
            } else {
                annotationFragment.setText(customValue);
                annotationFragment.textChanged = false;
            }
        } else {
            annotationFragment.setText(value);
            annotationFragment.textChanged = false;
        }
    }
}
