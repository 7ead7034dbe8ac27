/*
 * Shows one page of a "what's new" pager: an image, title and body text chosen by an integer
 * passed in through the fragment arguments. init creates the fragment and stores that value,
 * onCreate reads it back, and onCreateView fills the inflated layout.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class WhatsNewFragment extends Fragment {
    int fragVal;
    private View layoutView;
    private Activity context = null;
    private int position = 0;

    /**
     * Factory that stores val under "val" in the arguments bundle, so the value is restored if the
     * system recreates the fragment.
     */
    static WhatsNewFragment init(int val) {
        WhatsNewFragment launchSwipeFragment = new WhatsNewFragment();
        Bundle args = new Bundle();
        args.putInt("val", val);
        launchSwipeFragment.setArguments(args);
        return launchSwipeFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        Log.d("", "onCreate LaunchSwipeFragment Called");
        super.onCreate(savedInstanceState);
        // With no arguments the page defaults to 0.
        fragVal = getArguments() != null ? getArguments().getInt("val") : 0;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout containing a title, an image and body text.
        layoutView = inflater.inflate(R.layout.whats_new_pager_layout, container, false);
        TextView textView = (TextView) layoutView.findViewById(R.id.pager_text);
        ImageView imageView = (ImageView) layoutView.findViewById(R.id.pager_image);
        TextView textTitleview = (TextView) layoutView.findViewById(R.id.pager_title);

        // Only value 0 sets content; any other value returns the layout with whatever its XML
        // holds.
        switch (fragVal) {
            case 0:
                imageView.setImageResource(R.drawable.whats_new_fields);
                textTitleview.setText(R.string.introducing_fields);
                textView.setText(getString(R.string.whats_new_for_fields));
                break;
            default:

                break;
        }
        return layoutView;
    }
}
