/*
 * Lists the current time formatted with the first ten short patterns from DateFormats. A tap
 * passes the row position to the parent DateAnnotationFragment as the chosen date format index.
 */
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
import java.util.Date;

import app.util.DateUtils;
import formatting.DateFormats;

public class DateListFragment extends ListFragment {
    ArrayList items = null;

    public static DateListFragment newInstance() {
        DateListFragment f = new DateListFragment();
        return f;
    }



    private void loadItems(){
        items = new ArrayList();
        Date date = new Date();
        // The loop reads indexes 0 through 9, so it needs the pattern array to hold at least ten
        // entries. Fewer entries would throw. Row position equals pattern index.
        for(int index = 0; index<10; index++) {
            items.add(DateUtils.formatDate(date.getTime(), DateFormats.INSTANCE.getShortPatterns()[index]));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                                     Bundle savedInstanceState) {
        // The list is rebuilt on each view creation, so its times reflect the moment the view was
        // made.
        loadItems();
        setListAdapter(new ArrayAdapter<String>(inflater.getContext(), R.layout.list_item_simple, items));
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    /**
     * The cast requires the parent fragment to be a DateAnnotationFragment. Any other parent
     * throws ClassCastException.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        ((DateAnnotationFragment)getParentFragment()).setDateFormat(position);
    }
}
