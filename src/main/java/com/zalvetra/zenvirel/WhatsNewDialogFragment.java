/*
 * Hosts the "what's new" content in a ViewPager whose adapter supplies a single WhatsNewFragment
 * page. Below it is a "got it" button, and a watch-tour button that appears only when the stored
 * feature preview URL is not empty. Tapping "got it" logs an analytics event. In dialog mode it
 * then asks a DashboardHost activity to show its tutorial and dismisses; otherwise it finishes the
 * host activity. On tablets the dialog window is resized from onStart and on configuration
 * changes, using the orientation and the stored 7-inch flag, and the fragment instance is retained
 * across configuration changes.
 */
package com.zalvetra.zenvirel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.util.HashMap;
import java.util.Map;

public class WhatsNewDialogFragment extends DialogFragment implements View.OnClickListener {
	private ViewPager whatsNewViewPager;
	private WhatsNewFragmentAdapter whatsNewFragmentAdapter;
	private LinearLayout llButtonsContainer;
	private TextView tvWatchTour,swipeButton;
	/**
	 * Read in onCreateView and then by the button layout and the click handler, so it must be set
	 * before either of those runs.
	 */
	private SharedPreferences mPreferences;

	/**
	 * Each constant maps to one action_type value in fireMixpanelClickEvent.
	 */
	private enum WHATS_NEW_ACTION {
		BUTTON_SKIP, 
		BUTTON_GOT_IT, 
		BUTTON_VIDEO_TOUR
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.whats_new_dialog, container, false);
		whatsNewViewPager = (ViewPager)rootView.findViewById(R.id.whats_new_view_pages);
		// Watch video and got it button panel
		llButtonsContainer = (LinearLayout) rootView.findViewById(R.id.pager_button);
		// The same view serves as the "got it" button and is handled in onClick under swipeButton.
		swipeButton = (TextView) llButtonsContainer.findViewById(R.id.swipeButton);
		swipeButton.setOnClickListener(this);
		swipeButton.setText(getString(R.string.got_it));
		
		tvWatchTour = (TextView) llButtonsContainer.findViewById(R.id.watchTour);
		mPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Uses the child fragment manager, so the pages are nested inside this fragment rather
		// than in the activity.
		whatsNewFragmentAdapter = new WhatsNewFragmentAdapter(getChildFragmentManager());
		whatsNewViewPager.setAdapter(whatsNewFragmentAdapter);		
		// The first-page view event is logged only on a fresh creation, not when the fragment is
		// recreated from saved state.
		if (savedInstanceState == null) {
			// Fire Mixpanel for the first page
			fireMixpanelViewEvent(0);
		}
		// Set up whats new buttons.
		handleButtonsUi(0);
		whatsNewViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			public void onPageScrollStateChanged(int arg0) {
			}
			public void onPageSelected(int arg0) {
				getString(R.string.skip_tour);
				getString(R.string.take_tour);
				getString(R.string.got_it);
			}
		});

		return rootView;
	}

	/**
	 * With a preview URL, the tour button is shown and "got it" gets weight 1, so the two share
	 * the row. Without one, the tour button is removed from layout and the weight is raised from 1
	 * to 2, but only if it is currently 1.
	 */
	private void handleButtonsUi(int result) {
		if(!mPreferences.getString("PREFS_FEATURE_PREVIEW_URL", "").equalsIgnoreCase("")) {
			tvWatchTour.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) swipeButton.getLayoutParams();
			if(lp2!=null){
				lp2.weight = 1;
				swipeButton.setLayoutParams(lp2);
			}
			tvWatchTour.setOnClickListener(this);
		}
		else {
			tvWatchTour.setVisibility(View.GONE);
			LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) swipeButton.getLayoutParams();
			if(lp2!=null && lp2.weight==1)
			{
				lp2.weight = 2;
				swipeButton.setLayoutParams(lp2);
			}
		}
	}

	/**
	 * Maps page indexes 0 to 4 to view event names; any other index logs nothing.
	 */
	private void fireMixpanelViewEvent(int currentView) {
		switch (currentView) {
		case 0:
			MixpanelEventLog.logEvent(getActivity(), "VIEW_SCREEN_WHATSNEW_ONE", null);
			break;
		case 1:
			MixpanelEventLog.logEvent(getActivity(), "VIEW_SCREEN_WHATSNEW_SECOND", null);
			break;
		case 2:
			MixpanelEventLog.logEvent(getActivity(), "VIEW_SCREEN_WHATSNEW_THIRD", null);
			break;
		case 3:
			MixpanelEventLog.logEvent(getActivity(), "VIEW_SCREEN_WHATSNEW_FOURTH", null);
			break;
		case 4:
			MixpanelEventLog.logEvent(getActivity(), "VIEW_SCREEN_WHATSNEW_FIFTH", null);
			break;
		default:
			break;
		}		
	}

	/**
	 * Only pages 1 to 3 have skip events; page 0 or any other index logs nothing.
	 */
	private void fireMixpanelSkipEvent(int currentView) {
		Map<String,Object> mixMap = new HashMap<String, Object>();
		switch (currentView) {
		case 1:
			mixMap.clear();
			mixMap.put("action_type", "skip1");
			MixpanelEventLog.logEvent(getActivity(), "TAP_WHATSNEW_ACTION", mixMap);
			break;
		case 2:
			mixMap.clear();
			mixMap.put("action_type", "skip2");
			MixpanelEventLog.logEvent(getActivity(), "TAP_WHATSNEW_ACTION", mixMap);
			break;
		case 3:
			mixMap.clear();
			mixMap.put("action_type", "skip3");
			MixpanelEventLog.logEvent(getActivity(), "TAP_WHATSNEW_ACTION", mixMap);
			break;
		default:
			break;
		}		
	}

	private void fireMixpanelClickEvent(WHATS_NEW_ACTION buttonType, int currentView) {
		Map<String,Object> mixMap = new HashMap<String, Object>();
		switch (buttonType) {
		case BUTTON_SKIP:
			// Fire skip event
			fireMixpanelSkipEvent(currentView);
			break;
		case BUTTON_GOT_IT:
			mixMap.clear();
			mixMap.put("action_type", "got_it");
			MixpanelEventLog.logEvent(getActivity(), "TAP_WHATSNEW_ACTION", mixMap);
			break;
		case BUTTON_VIDEO_TOUR:
			mixMap.clear();
			mixMap.put("action_type", "video_tour");
			MixpanelEventLog.logEvent(getActivity(), "TAP_WHATSNEW_ACTION", mixMap);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		switch (id) {
		case R.id.watchTour:
			String featurePreviewUrl = mPreferences.getString("PREFS_FEATURE_PREVIEW_URL","");
			// An empty stored URL makes the tour button do nothing.
			if(!featurePreviewUrl.equalsIgnoreCase("")) {
				// If no app can open the URI, startActivity throws. The exception is caught, and
				// the tour event is logged only when the activity actually starts.
				try {
					Uri uri = Uri.parse(featurePreviewUrl);
					Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);	
					startActivity(mIntent); 
					fireMixpanelClickEvent(WHATS_NEW_ACTION.BUTTON_VIDEO_TOUR, 0);
				} catch (Exception e) {
					Log.d("", "Error.");
				}
			}
			break;
		case R.id.swipeButton:  {
			fireMixpanelClickEvent(WHATS_NEW_ACTION.BUTTON_GOT_IT, 0);
			// getShowsDialog is true when this is shown as a dialog. The tutorial is requested
			// only if the activity implements DashboardHost; in embedded mode the whole activity
			// is finished.
			if(getShowsDialog()){
				if(getActivity() instanceof DashboardHost)
					((DashboardHost)getActivity()).showTutorialDashboard();
				dismiss();
			} else
				getActivity().finish();
		}
		break;
		default:
			break;
		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setWindowSizeByOrientation(newConfig);
	}

	private void setWindowSizeByOrientation(Configuration newConfig) {
		// Detect device orientation change.
		if (newConfig == null) {//if newConfig null then invoke from onStart life-cycle event, else from onConfigurationChanged life-cycle of Activity.
			newConfig = getResources().getConfiguration();
		}
		// Phones, and the embedded mode where no dialog exists, keep the default window size.
		if (!isTablet() || getDialog() == null) {
			return;
		}
		// set dialog size.
		if (isTablet7Inch()) {
			// On 7-inch tablets, landscape gives a 600 dp wide window at full height, and portrait
			// gives full width at 600 dp tall. The util converts dp to pixels.
			int dialogwidth = 0, dialogheight = 0;
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// landscape set matchparent heigth and 600dp width.
				dialogwidth = (int) ZenviRelUtil.convertDpToPixel(600, getActivity());
				dialogheight = WindowManager.LayoutParams.MATCH_PARENT;
			}
			else {// otherwise set matchparent width and 600dp height.
				dialogwidth = WindowManager.LayoutParams.MATCH_PARENT;
				dialogheight = (int) ZenviRelUtil.convertDpToPixel(600, getActivity());
			}
			getDialog().getWindow().setLayout(dialogwidth, dialogheight);
		}
		else {
			// Other tablets use 800 dp on the same axis, with the other side wrapping its content
			// instead of filling the screen.
			int dialogwidth = 0, dialogheight = 0;
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// landscape set wrapcontent heigth and 800dp width.
				dialogwidth = (int) ZenviRelUtil.convertDpToPixel(800, getActivity());
				dialogheight = WindowManager.LayoutParams.WRAP_CONTENT;
			}
			else {// otherwise set wrapcontent width and 800dp height.
				dialogwidth = WindowManager.LayoutParams.WRAP_CONTENT;
				dialogheight = (int) ZenviRelUtil.convertDpToPixel(800, getActivity());
			}
			getDialog().getWindow().setLayout(dialogwidth, dialogheight);
		}
	}
	private boolean isTablet() {
		return this.getResources().getBoolean(R.bool.isTablet);
	}

	private boolean isTablet7Inch() {
		SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// The flag defaults to false, so a tablet with no stored value gets the 800 dp sizing.
		return mPreferences.getBoolean("PREFS_IS_7_INCH_TABLET", false);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Window features must be requested before the dialog's content is set, so the title bar
		// is removed here, before the dialog is shown.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE); 
		// Keeps this fragment instance across configuration changes, so onConfigurationChanged can
		// resize the same dialog.
		setRetainInstance(true);
		dialog.setCanceledOnTouchOutside(false); //the dialog should not be cancelled
		//on touching outside the dialog box.
		return dialog;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Passing null makes the size logic read the current configuration.
		setWindowSizeByOrientation(null);
	}

	public static class WhatsNewFragmentAdapter extends FragmentPagerAdapter {

		public WhatsNewFragmentAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			// getItem is called to instantiate the fragment for the given page.
			return WhatsNewFragment.init(position);
		}
		@Override
		public int getCount() {
			// A count of 1 means getItem is asked only for position 0.
			return 1;
		}
	}

	/** The dashboard's screen, which opens its tutorial once this dialog is closed there. */
	public interface DashboardHost {
		void showTutorialDashboard();
	}
}
