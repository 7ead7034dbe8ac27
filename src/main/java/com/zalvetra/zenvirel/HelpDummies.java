package com.zalvetra.zenvirel;

import android.app.Activity;
import android.os.Bundle;

/**
 * This class is responsible to show ZenviRel Mobile app dummy information
 */
public class HelpDummies extends Activity {

	/**
	 * This is a static screen that only inflates help_dummies, with no listeners or data.
	 */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.help_dummies);
	}
}
