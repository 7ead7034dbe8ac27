/*
 * Displays one web page inside the app. The caller supplies a header title and a page address as
 * intent extras. onCreate shows the title, sets the WebView up for scripts, zoom and fit-to-width
 * layout, loads the address, and gives the progress bar to ZenviRelWebViewClient.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvetra.zenvirel.util.ZenviRelWebViewClient;

/**
 * This class is responsible to show different web link of our product
 */
public class HelpWeblink extends Activity {

	private WebView helpWeblinkPageView = null;
	private TextView helpWeblinkHeader = null; 
	private String title = null;
	private String weblinkUrl = null;
	private ProgressBar loadingProgress = null;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.help_weblink);
		
		// Both extras are read with no defaults, so a launch without them leaves these fields
		// null.
		title = getIntent().getStringExtra("HelpWeblinkTitle");
		weblinkUrl = getIntent().getStringExtra("HelpWeblinkUrl");
		
		helpWeblinkHeader = ((TextView) findViewById(R.id.help_weblink_header_text));
		helpWeblinkHeader.setText(title);
		loadingProgress = ((ProgressBar) findViewById(R.id.help_weblink_progress));
		helpWeblinkPageView = (WebView) findViewById(R.id.help_weblink_view);
		helpWeblinkPageView.getSettings().setJavaScriptEnabled(true);
  		helpWeblinkPageView.getSettings().setBuiltInZoomControls(true);
		// Overview mode together with the wide viewport zooms the page out so it fits the screen
		// width.
		helpWeblinkPageView.getSettings().setLoadWithOverviewMode(true);
		helpWeblinkPageView.getSettings().setUseWideViewPort(true);
		helpWeblinkPageView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
  		helpWeblinkPageView.loadUrl(weblinkUrl);
  		helpWeblinkPageView.setWebViewClient(new ZenviRelWebViewClient(loadingProgress));
	}
}
