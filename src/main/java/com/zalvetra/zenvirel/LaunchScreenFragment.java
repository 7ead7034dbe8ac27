/*
 * Shows the first-launch screen with register and login buttons. Each button opens
 * LoginRegisterActivity with the loginorregister extra set to 0 for register and 1 for login. Taps
 * within 1000 ms of the last accepted one are ignored. The first accepted tap ever logs a
 * TAP_FIRST_LAUNCH_ACTION event and saves a flag in the default SharedPreferences, so the event is
 * not logged again.
 */
package com.zalvetra.zenvirel;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class LaunchScreenFragment extends Fragment implements View.OnClickListener {
	int fragVal;
	private TextView signupBtn;
	private TextView loginBtn;
	SharedPreferences mSettings;
	/**
	 * Holds the elapsedRealtime of the last accepted tap. It starts at 0, so the first tap is
	 * accepted unless it comes within a second of boot.
	 */
	private double mLastClickTime = 0;
	/**
	 * Copy of the saved flag, loaded in onCreate and set on the first tap, so later taps neither
	 * log nor write again.
	 */
	boolean hasPerformedFirstAction;
	
	/**
	 * Stores val in the arguments Bundle, which survives fragment re-creation, and onCreate reads
	 * it back.
	 */
	static LaunchScreenFragment init(int val) {
		LaunchScreenFragment launchFrag = new LaunchScreenFragment();

		// Supply val input as an argument.
		Bundle args = new Bundle();
		args.putInt("val", val);
		launchFrag.setArguments(args);

		return launchFrag;
	}

	/**
	 * When creating, retrieve this instance's number from its arguments.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the value defaults to 1.
		fragVal = getArguments() != null ? getArguments().getInt("val") : 1;
		mSettings = PreferenceManager.getDefaultSharedPreferences(getActivity());
		hasPerformedFirstAction = mSettings.getBoolean(ZenviRelConstant.HAS_PERFORMED_FIRST_ACTION, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.user_registration_new, container,
				false);

		signupBtn = (TextView) view.findViewById(R.id.register_send);
		loginBtn = (TextView) view.findViewById(R.id.login_send);

		loginBtn.setOnClickListener(this);
		signupBtn.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {

		// preventing double, using threshold of 1000 ms
		if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
		    return;
		}
		
		switch (v.getId()) {
		case R.id.register_send:
			// mis-clicking prevention, using threshold of 1000 ms
			mLastClickTime = SystemClock.elapsedRealtime();
			
			//Mixpanel
			if (!hasPerformedFirstAction){
				Map<String, Object> properties = new HashMap<String, Object>();
				properties.put("action_type", "register");
				MixpanelEventLog.logEvent(getActivity(), "TAP_FIRST_LAUNCH_ACTION", properties);
				// commit writes synchronously, so the flag is saved before the next activity
				// starts.
				mSettings.edit().putBoolean(ZenviRelConstant.HAS_PERFORMED_FIRST_ACTION, true).commit();
				hasPerformedFirstAction = true;
			}
			
			Intent registerIntent = new Intent(getActivity(),
					LoginRegisterActivity.class);
			registerIntent.putExtra("loginorregister", 0);
			startActivity(registerIntent);
			break;
		case R.id.login_send:
			// mis-clicking prevention, using threshold of 1000 ms
			mLastClickTime = SystemClock.elapsedRealtime();
			
			//Mixpanel
			if (!hasPerformedFirstAction){
				Map<String, Object> properties = new HashMap<String, Object>();
				properties.put("action_type", "login");
				MixpanelEventLog.logEvent(getActivity(), "TAP_FIRST_LAUNCH_ACTION", properties);
				mSettings.edit().putBoolean(ZenviRelConstant.HAS_PERFORMED_FIRST_ACTION, true).commit();
				hasPerformedFirstAction = true;
			}
			
			Intent loginIntent = new Intent(getActivity(),
					LoginRegisterActivity.class);
			loginIntent.putExtra("loginorregister", 1);
			startActivity(loginIntent);
			break;
		}

	}
}
