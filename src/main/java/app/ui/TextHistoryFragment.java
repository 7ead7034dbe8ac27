package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.zalvetra.zenvirel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Second page of the text picker: the texts this signer typed before, from the text history
 * table. Picking one puts it into the picker's input without adding it to the history again.
 * With no history the list shows one placeholder line, which cannot be picked.
 */
public class TextHistoryFragment extends ListFragment {

    /** The picker this page fills; newInstance sets it, like DetailsListFragment. */
    static TextAnnotationFragment annotationFragment;

    private final List<String> texts = new ArrayList<>();
    private boolean empty;

    public static TextHistoryFragment newInstance(TextAnnotationFragment annotationFragment) {
        TextHistoryFragment.annotationFragment = annotationFragment;
        return new TextHistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        texts.clear();
        List<String> stored = null;
        if (annotationFragment != null && annotationFragment.database != null) {
            stored = annotationFragment.database.textHistoryDao().getTexts(annotationFragment.getSignerId());
        }
        empty = stored == null || stored.isEmpty();
        if (empty) {
            texts.add(getString(R.string.text_history_default_text));
        } else {
            texts.addAll(stored);
        }
        setListAdapter(new ArrayAdapter<>(inflater.getContext(), R.layout.list_item_simple, texts));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (empty || annotationFragment == null) {
            return;
        }
        annotationFragment.setText(texts.get(position));
        // setText flags a change; a text taken from the history is not saved to it again.
        annotationFragment.textChanged = false;
    }
}
