/*
 * Shows the app's about screen: onCreate fills in the version text and makes the activity the
 * click listener for five rows. onClick then sends the website row to an external viewer using the
 * website address string resource. Each of the other four rows goes through startUserActivity to
 * an in-app web page screen, given a title and a page address.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvetra.zenvirel.util.ZenviRelUtil;

/**
 * This class is responsible to show all of the
 * about us information of ZenviRel Mobile app
 */
public class About extends Activity implements View.OnClickListener {

	private LinearLayout aboutWeb;
	private LinearLayout aboutStart;
	private LinearLayout aboutTerms;
	private LinearLayout aboutPrivacy;
	private LinearLayout aboutLegal = null;
	private TextView productVersion = null;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.about);

		aboutWeb = (LinearLayout) findViewById(R.id.about_web);
		aboutStart = (LinearLayout) findViewById(R.id.about_start);
		aboutTerms = (LinearLayout) findViewById(R.id.about_service);
		aboutPrivacy = (LinearLayout) findViewById(R.id.about_policy);
		aboutLegal = (LinearLayout) findViewById(R.id.about_legal);
		productVersion = (TextView) findViewById(R.id.about_version_value);
		// The version comes from ZenviRelUtil using the application context; the lookup above must
		// find the view, or setText throws on null.
		productVersion.setText(ZenviRelUtil.getCurrentApplicationVersion(getApplicationContext()));
		aboutWeb.setOnClickListener(this);
		aboutStart.setOnClickListener(this);
		aboutTerms.setOnClickListener(this);
		aboutPrivacy.setOnClickListener(this);
		aboutLegal.setOnClickListener(this);
	}

	public void onClick(View v) {
		Intent intent = null;
		
		// Only the five rows registered in onCreate use this listener; any other id falls to the
		// default branch and does nothing.
		switch (v.getId()) {
		case R.id.about_web:
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(getString(R.string.about_website_url)));
			
			startActivity(intent);
			break;
		case R.id.about_start:
			startUserActivity(getString(R.string.how_we_started), "http://www.product.example/AboutUs.htm");
			break;
		case R.id.about_service:
			startUserActivity(getString(R.string.terms_of_service), "http://www.product.example/TermsOfService.htm");
			break;
		case R.id.about_policy:
			startUserActivity(getString(R.string.privacy_policy), "http://www.product.example/PrivacyStatement.htm");
			break;
		case R.id.about_legal:
			startUserActivity(getString(R.string.legal_secure), "http://product.example/Legal.htm");
			break;
		default:
			break;
		}
	}

	/**
	 * Launches an activity by a custom action string. The extra keys HelpWeblinkTitle and
	 * HelpWeblinkUrl are the names HelpWeblink reads in onCreate, so both sides must change
	 * together.
	 */
	private void startUserActivity(String title, String weblinkUrl) {
		Intent intent = new Intent("zenvirel.help.weblink");
		intent.putExtra("HelpWeblinkTitle", title);
		intent.putExtra("HelpWeblinkUrl", weblinkUrl);
		startActivity(intent);
	}
}
