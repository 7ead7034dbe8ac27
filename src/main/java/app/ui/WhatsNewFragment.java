/*
 * Shows a what's-new screen with a one-page ViewPager2 and a footer holding a got-it button and an
 * optional video tour button. The screen appears either as a titleless dialog or embedded in an
 * activity. onCreateView wires the views and reads the default SharedPreferences. updateTourButton
 * then shows the tour button only when PREFS_FEATURE_PREVIEW_URL is non-empty, and reweights the
 * got-it button to fill the space. Clicks go to onClick, which closes the screen or opens the tour
 * URL, and each action is recorded as an analytics event through trackButtonAction.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zalvetra.zenvirel.R;

import java.util.HashMap;
import java.util.Map;

public class WhatsNewFragment extends DialogFragment implements View.OnClickListener {

    private TextView gotItButton;
    private TextView watchTourButton;
    private SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // creating a dialog without a title bar
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The no-title feature is requested here, before DialogFragment sets the dialog's content
        // view, because Window.requestFeature must come before content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Keeps this fragment instance across configuration changes instead of recreating it.
        setRetainInstance(true);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootLayout = inflater.inflate(R.layout.activity_whats_new, container, false);

        ViewPager2 viewPager = (ViewPager2) rootLayout.findViewById(R.id.whats_new_view_pages);

        //Footer view that holds the buttons
        final LinearLayout buttonFooter = (LinearLayout) rootLayout.findViewById(R.id.pager_button);

        gotItButton = (TextView) buttonFooter.findViewById(R.id.swipeButton);
        gotItButton.setOnClickListener(this);
        gotItButton.setText(getString(R.string.got_it));
        watchTourButton = (TextView) buttonFooter.findViewById(R.id.watchTour);
        // preferences must be assigned before updateTourButton and onClick read the preview URL.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        viewPager.setAdapter(new WhatsNewPagerAdapter(this));

        // Tracks the screen view only on first creation, not when the view is rebuilt from saved
        // state.
        if (savedInstanceState == null) {
            trackScreenView();
        }

        updateTourButton();
        return rootLayout;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.swipeButton) {
            trackButtonAction(WhatsNewButton.BUTTON_GOT_IT);
            // As a dialog it just dismisses; when embedded in an activity, got-it finishes that
            // activity instead.
            if (getShowsDialog()) {
                dismiss();
            } else {
                getActivity().finish();
            }
        } else if (id == R.id.watchTour) {
            String previewUrl = preferences.getString("PREFS_FEATURE_PREVIEW_URL", "");
            // An empty URL makes the tour button do nothing. The tour event is tracked only after
            // startActivity succeeds, and any exception is logged instead.
            if (!previewUrl.equalsIgnoreCase("")) {
                try {
                    Intent launchTour = new Intent(Intent.ACTION_VIEW, Uri.parse(previewUrl));
                    startActivity(launchTour);
                    trackButtonAction(WhatsNewButton.BUTTON_VIDEO_TOUR);
                } catch (Exception e) {
                    AppLogger.log("", "Error.");
                }
            }
        }

    }

    private enum WhatsNewButton {
        BUTTON_SKIP, BUTTON_GOT_IT, BUTTON_VIDEO_TOUR
    }

    /**
     * Only got-it and video tour send an event; BUTTON_SKIP falls to the default case and records
     * nothing.
     */
    private void trackButtonAction(WhatsNewButton whatsNewButton) {
        Map<String, Object> params = new HashMap<>();

        switch (whatsNewButton) {
            case BUTTON_GOT_IT: {
                params.clear();
                params.put("action_type", "got_it");
                MixpanelTracker.trackEvent(getActivity(), "TAP_WHATSNEW_ACTION", params);
            }
            break;

            case BUTTON_VIDEO_TOUR: {
                params.clear();
                params.put("action_type", "video_tour");
                MixpanelTracker.trackEvent(getActivity(), "TAP_WHATSNEW_ACTION", params);
            }
            break;

            default:
                break;
        }
    }

    private void trackScreenView() {
        MixpanelTracker.trackEvent(getActivity(), "VIEW_SCREEN_WHATSNEW_ONE", null);
    }

    /**
     * With no URL, the tour button is hidden and got-it goes from weight 1 to 2. With a URL, both
     * buttons share the footer at weight 1, and only then is the tour click listener attached.
     */
    private void updateTourButton() {
        String previewUrl = preferences.getString("PREFS_FEATURE_PREVIEW_URL", "");
        if (previewUrl.equalsIgnoreCase("")) {
            watchTourButton.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gotItButton.getLayoutParams();
            if (params != null && params.weight == 1) {
                params.weight = 2;
                gotItButton.setLayoutParams(params);
            }
        } else {

            watchTourButton.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gotItButton.getLayoutParams();
            if (params != null) {
                params.weight = 1;
                gotItButton.setLayoutParams(params);
            }
            watchTourButton.setOnClickListener(this);
        }
    }


    /**
     * Always offers exactly one page, which WhatsNewPageFragment.newInstance creates for position
     * 0.
     */
    public static class WhatsNewPagerAdapter extends FragmentStateAdapter {

        WhatsNewPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment fragment = WhatsNewPageFragment.newInstance(position);
            return fragment;
        }
    }

}
