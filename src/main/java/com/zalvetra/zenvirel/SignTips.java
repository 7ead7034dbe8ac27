/*
 * Shows a static tips screen from the sign_tips layout and closes it when its done button is
 * pressed.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * class to show Tips 
 *
 */
public class SignTips extends Activity {

	private Button signTipsDone = null;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_tips);			
		signTipsDone = (Button) findViewById(R.id.sign_info_done);
		// Giving the done button focus lets a key press activate it without first moving focus.
		signTipsDone.requestFocus();
		signTipsDone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
