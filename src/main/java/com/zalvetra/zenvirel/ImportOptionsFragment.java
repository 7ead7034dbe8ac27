/*
 * Shows the import menu, with buttons for email, device storage, Box, Dropbox, Google Drive,
 * OneDrive and Evernote, over a container that opens with a circular reveal after the first
 * layout. Each click starts that source's screen, or its sign-in or permission request, and then
 * collapses the menu by clicking the host's FAB. fabHost picks the host: the parent fragment when
 * it implements FabHost, otherwise the activity. A DashboardHost host sets isFromDashboard, which
 * is passed on as the "import_doc_from_dashboard" extra.
 */
package com.zalvetra.zenvirel;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evernote.client.android.EvernoteSession;
import com.zalvetra.zenvirel.box.BoxFilesActivity;
import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.dropbox.DropboxAuthentication;
import com.zalvetra.zenvirel.dropbox.DropboxImport;
import com.zalvetra.zenvirel.evernote.EvernoteHelper;
import com.zalvetra.zenvirel.evernote.EvernoteImport;
import com.zalvetra.zenvirel.oneDrive.OneDriveFileList;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.view.integrations.email.ImportFromEmailActivity;

import io.intercom.android.sdk.Intercom;

import java.util.HashMap;
import java.util.Map;

public class ImportOptionsFragment extends Fragment implements
View.OnClickListener{

	private Context mContext;
	private ImageButton mEmailButton;
	private ImageButton mSDCardButton;
	private ImageButton mGoogleDriveButton;
	private ImageButton mDropboxButton;
	private ImageButton mEvernoteButton;
	private ImageButton mOneDriveButton;
	private ImageButton mBoxButton;
	/**
	 * Background layer behind the buttons: the reveal target, the start and end of the keyboard
	 * focus loop, and a tap target that closes the menu.
	 */
	private LinearLayout mContainer;
	private boolean isFromDashboard = false;
	/**
	 * Default shared preferences; the Dropbox sign-in state is read from here.
	 */
	private SharedPreferences prefs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View rootView = inflater.inflate(R.layout.fragment_import_menu, container, false);

		this.mContext = getActivity();
		prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		this.mContainer = (LinearLayout) rootView.findViewById(R.id.container);
		mEmailButton = (ImageButton) rootView.findViewById(R.id.emailButton);
		mSDCardButton = (ImageButton) rootView.findViewById(R.id.sdcardButton);
		// The Box button is null-checked here, in initKeyBoardNavigation and before its listener
		// is set; the other buttons are used without a check.
		mBoxButton = (ImageButton) rootView.findViewById(R.id.boxButton);
		mDropboxButton = (ImageButton) rootView.findViewById(R.id.dropboxButton);
		mGoogleDriveButton = (ImageButton) rootView.findViewById(R.id.googleDriveButton);
		mEvernoteButton = (ImageButton) rootView.findViewById(R.id.evernoteButton);
		mOneDriveButton = (ImageButton) rootView.findViewById(R.id.oneDrive);

		initKeyBoardNavigation();

		//set click listeners
		mContainer.setOnClickListener(this);
		mEmailButton.setOnClickListener(this);
		mSDCardButton.setOnClickListener(this);
		if (mBoxButton != null) {
			mBoxButton.setOnClickListener(this);
		}
		mDropboxButton.setOnClickListener(this);
		mGoogleDriveButton.setOnClickListener(this);
		mEvernoteButton.setOnClickListener(this);
		mOneDriveButton.setOnClickListener(this);

		// The listener removes itself on the first layout change, so the reveal runs only once and
		// only after the container has the real width and height it needs for its centre and
		// radius.
		rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
			{
				rootView.removeOnLayoutChangeListener(this);
				showLayout();
			}
		});

		// Hosts that implement DashboardHost mark every import launched from this menu as coming
		// from the dashboard.
		if (fabHost() instanceof DashboardHost) {
			isFromDashboard = true;
		}

		return rootView;
	}

	/**
	 * Forward focus runs container, email, device storage, Box, Dropbox, Drive, Evernote, OneDrive
	 * and back to the container. The left, right, up and down links move between the two rows of
	 * buttons.
	 */
	private void initKeyBoardNavigation() {
		mContainer.requestFocus();
		mContainer.setNextFocusForwardId(R.id.emailButton);

		mEmailButton.setNextFocusForwardId(R.id.sdcardButton);
		mEmailButton.setNextFocusRightId(R.id.sdcardButton);
		mEmailButton.setNextFocusDownId(R.id.dropboxButton);

		mSDCardButton.setNextFocusForwardId(R.id.boxButton);
		mSDCardButton.setNextFocusRightId(R.id.boxButton);
		mSDCardButton.setNextFocusLeftId(R.id.emailButton);
		mSDCardButton.setNextFocusDownId(R.id.googleDriveButton);

		if (mBoxButton != null){
			mBoxButton.setNextFocusForwardId(R.id.dropboxButton);
			mBoxButton.setNextFocusRightId(R.id.dropboxButton);
			mBoxButton.setNextFocusLeftId(R.id.sdcardButton);
			mBoxButton.setNextFocusDownId(R.id.evernoteButton);
		}

		mDropboxButton.setNextFocusForwardId(R.id.googleDriveButton);
		mDropboxButton.setNextFocusRightId(R.id.googleDriveButton);
		mDropboxButton.setNextFocusLeftId(R.id.boxButton);
		mDropboxButton.setNextFocusDownId(R.id.oneDrive);
		mDropboxButton.setNextFocusUpId(R.id.emailButton);

		mGoogleDriveButton.setNextFocusForwardId(R.id.evernoteButton);
		mGoogleDriveButton.setNextFocusRightId(R.id.evernoteButton);
		mGoogleDriveButton.setNextFocusLeftId(R.id.dropboxButton);
		mGoogleDriveButton.setNextFocusDownId(R.id.oneDrive);
		mGoogleDriveButton.setNextFocusUpId(R.id.sdcardButton);

		mEvernoteButton.setNextFocusForwardId(R.id.oneDrive);
		mEvernoteButton.setNextFocusRightId(R.id.oneDrive);
		mEvernoteButton.setNextFocusLeftId(R.id.googleDriveButton);
		mEvernoteButton.setNextFocusDownId(R.id.oneDrive);
		mEvernoteButton.setNextFocusUpId(R.id.boxButton);

		mOneDriveButton.setNextFocusForwardId(R.id.container);
		mOneDriveButton.setNextFocusRightId(R.id.container);
		mOneDriveButton.setNextFocusLeftId(R.id.evernoteButton);
		mOneDriveButton.setNextFocusUpId(R.id.dropboxButton);
	}

	/**
	 * The reveal circle is centred 70dp in from the bottom-right corner, or the bottom-left under
	 * RTL, and grows to the larger container side. For example, a 1080x1920 px container at
	 * density 3 gives size 210, so x = 870, y = 1710 and radius = 1920.
	 */
	private void showLayout(){
		// createCircularReveal needs API 21; older devices just show the container.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			float size = ZenviRelUtil.convertDpToPixel(70, mContext);

			int x;
			int y = (int) (mContainer.getHeight() - size);

			if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
				x = (int) size;
			} else {
				x = (int) (mContainer.getWidth() - size);
			}
			int radius = Math.max(mContainer.getWidth(), mContainer.getHeight());

			Animator circularReveal = ViewAnimationUtils.createCircularReveal(mContainer, x, y, 0,
					radius);
			mContainer.setVisibility(View.VISIBLE);
			circularReveal.start();
		} else {
			mContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	/**
	 * Casts the host without checking, so this is only valid when the fragment sits in
	 * a DashboardHost.
	 */
	public void onBackPressed(){

		DashboardHost activity = (DashboardHost) fabHost();
		// Closes the menu the same way a tap on the background does.
		activity.performClickOnFab();

	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		// Every case ends with performClickOnActivityFab, so the menu closes even when only a
		// permission request, a sign-in or a no-internet toast happened.
		switch (v.getId()) {
			case R.id.emailButton:
				startActivity(new Intent(mContext, ImportFromEmailActivity.class));
				performClickOnActivityFab();
				break;

			case R.id.sdcardButton:
				// Without storage read permission, the request goes through the activity with code
				// 100 and FileImport is not opened, so the user taps again after granting it.
				// Below API 23 the branch does nothing.
				if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
				{
					// Permission check
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
						getActivity().requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},100);
					}
				}
				else
				{
					Intent importFilesActivity = new Intent(mContext, FileImport.class);
					importFilesActivity.putExtra("import_doc_from_dashboard", isFromDashboard);
					startActivity(importFilesActivity);
				}
				performClickOnActivityFab();
				break;
			case R.id.boxButton:
				Log.d("Email", "Clicked");
				Intent boxFilesActivity = new Intent(mContext, BoxFilesActivity.class);
				boxFilesActivity.putExtra("import_doc_from_dashboard", isFromDashboard);
				startActivity(boxFilesActivity);
				performClickOnActivityFab();
				break;
			case R.id.dropboxButton:
				// A stored Dropbox token leads straight to the file list. Otherwise the sign-in
				// screen is started for a result under request code 101.
				if (isDropboxAuthenticated()) {
					Log.i("ZenviRelLog","------isDropboxAuthenticated-------");
					Intent dropboxFilesPage = new Intent(mContext, DropboxImport.class);
					dropboxFilesPage.putExtra("import_doc_from_dashboard", isFromDashboard);
					startActivity(dropboxFilesPage);
				} else{
					Log.i("ZenviRelLog","------isDropboxAuthenticated--isProAndAboveUser-----");
					Intent authenticateDropboxAccount = new Intent(mContext, DropboxAuthentication.class);
					authenticateDropboxAccount.putExtra("import_doc_from_dashboard", isFromDashboard);
					startActivityForResult(authenticateDropboxAccount,101);
				}
				performClickOnActivityFab();
				break;
			case R.id.googleDriveButton:
				Log.d("GDrive", "Clicked");
				// The Drive listing that the import menu opens (its sign-in and the Drive REST client).
				app.drive.DriveImportLauncher.INSTANCE.startDriveImport(getActivity(), 0, isFromDashboard,
						app.importdialog.ImportType.IMPORT_ORIGINAL_DOCUMENT);
				performClickOnActivityFab();
				break;
			case R.id.oneDrive:
				Log.d("OneDrive", "Clicked");

				// OneDrive is opened only when the device reports a connection; otherwise a toast
				// explains why nothing opened.
				if (!ZenviRelUtil.isConnectingToInternet(
						this.getActivity().getBaseContext())) {
					Toast.makeText(getActivity().getBaseContext(),
							this.getActivity().getString(R.string.alert_message_no_internet),
							Toast.LENGTH_SHORT).show();
				} else {
					Intent onedriveImport = new Intent(mContext, OneDriveFileList.class);
					startActivity(onedriveImport);
				}
				performClickOnActivityFab();
				break;
			case R.id.evernoteButton:
				Log.d("Evernote", "Clicked");

				EvernoteSession session = EvernoteHelper.getEvernoteSession(mContext);
				// A signed-in Evernote session opens the note import. Otherwise authentication
				// starts and a cloud-linking analytics event with type "evernote" is sent.
				if(session.isLoggedIn())
				{
					Intent everNoteImport = new Intent(mContext, EvernoteImport.class);
					everNoteImport.putExtra("import_doc_from_dashboard", isFromDashboard);
					startActivity(everNoteImport);
				}
				else
				{
					session.authenticate(mContext);
					sendAnalyticsCloudLinkingEvent("evernote");
				}
				performClickOnActivityFab();
				break;

			case R.id.container:
				performClickOnActivityFab();
				break;

			default:
				break;
		}
	}

	/**
	 * Any stored ACCESS_TOKEN counts as signed in; the token's validity is not checked.
	 */
	private boolean isDropboxAuthenticated(){
		String access_token = prefs.getString("ACCESS_TOKEN", null);
		if(access_token != null)
			return true;
		else
			return false;
	}

	/**
	 * Does nothing when the host does not implement FabHost.
	 */
	private void performClickOnActivityFab() {
		if (fabHost() instanceof FabHost) {
			((FabHost) fabHost()).performClickOnFab();
		}
	}

	private void sendAnalyticsCloudLinkingEvent(String cloudType){
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("cloud_type",cloudType);
		// Mixpanel is called while the map holds only cloud_type; Platform and user_type are added
		// to the same map afterwards for the Intercom event.
		MixpanelEventLog.logEvent(getActivity(),"FEATURE_CLOUD_STORAGE",properties);
		properties.put("Platform", "android");
		// Trial users get their lowercased account type plus "_trial" (for example, "Pro" becomes
		// "pro_trial"), business referrals get "business_referral", and everyone else gets their
		// lowercased account type.
		if(CreditsManager.isProTrial(getActivity()) || CreditsManager.isBusinessTrial(getActivity())){
			properties.put("user_type", CreditsManager.getUserAccountType(getActivity()).toLowerCase() + "_trial");
		} else {
			if(CreditsManager.isBusinessReferral(getActivity())){
				properties.put("user_type", "business_referral".toLowerCase());
			} else {
				properties.put("user_type", CreditsManager.getUserAccountType(getActivity()).toLowerCase());
			}
		}
		// The Intercom event is sent only when the "intercom_user_status" preference is true.
		if(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("intercom_user_status", false))
			Intercom.client().logEvent("FEATURE_CLOUD_STORAGE", properties);
	}

	/**
	 * A screen that holds the import FAB, which this menu collapses after each click, such as the
	 * document lists' screen.
	 */
	public interface FabHost {
		void performClickOnFab();
	}

	/** The dashboard; imports started from its menu are marked as coming from the dashboard. */
	public interface DashboardHost extends FabHost {
	}

	/**
	 * The screen that holds the FAB: the parent fragment when it is one (the dashboard is a
	 * fragment that adds this menu as its child), else the activity.
	 */
	private Object fabHost() {
		return getParentFragment() instanceof FabHost ? getParentFragment() : getActivity();
	}
}
