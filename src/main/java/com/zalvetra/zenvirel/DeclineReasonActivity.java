/*
 * Shows the decline-reason screen as a full activity rather than a dialog. The intent's extras are
 * handed to DeclineReasonFragment as its arguments. The screen is locked to portrait on phones
 * only.
 */
package com.zalvetra.zenvirel;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import com.zalvetra.zenvirel.util.ZenviRelUtil;

public class DeclineReasonActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		if (!ZenviRelUtil.isDeviceTablet(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		setContentView(R.layout.text_initials_fragment);

		Bundle extras = getIntent().getExtras();

		// Without extras no fragment is added, so the screen stays empty.
		if (extras != null) {
			DeclineReasonFragment decline_reason_fragment = new DeclineReasonFragment();
			decline_reason_fragment.setArguments(extras);
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.text_initials_fragment,
							decline_reason_fragment).commit();
		}
	}
}
