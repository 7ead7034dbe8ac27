/*
 * Displays one page of the what's-new pager. newInstance stores the page position in the
 * fragment's arguments under "val", and onCreate reads it back. onCreateView then fills the page's
 * image, title and text for that position.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalvetra.zenvirel.R;

public class WhatsNewPageFragment extends Fragment {
    int position;
    private View rootView;

    private Activity activity = null;
    private int unusedCount = 0;

    /**
     * Factory method for this fragment class. Constructs a new fragment for the given page number.
     */
    static WhatsNewPageFragment newInstance(int val) {
        WhatsNewPageFragment fragmentFirst = new WhatsNewPageFragment();
        Bundle argumentBundle = new Bundle();
        argumentBundle.putInt("val", val);
        fragmentFirst.setArguments(argumentBundle);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLogger.log("", "onCreate LaunchSwipeFragment Called");
        super.onCreate(savedInstanceState);
        // Arguments survive re-creation, so the position is read back from them each time. With no
        // arguments, the page defaults to position 0.
        position = getArguments() != null ? getArguments().getInt("val") : 0;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.whats_new_pager_layout, container, false);

        TextView textView = (TextView) rootView.findViewById(R.id.pager_text);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.pager_image);
        TextView titleView = (TextView) rootView.findViewById(R.id.pager_title);


        // Only position 0 has content; any other position shows the layout's own defaults.
        if(position == 0)
        {
            imageView.setImageResource(R.drawable.whats_new_fields);
            titleView.setText(R.string.introducing_fields);
            textView.setText(getString(R.string.whats_new_for_fields));
        }

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
