/*
 * Keeps link navigation inside the given WebView and shows the progress bar while each page loads,
 * hiding it again when loading ends.
 */
package com.zalvetra.zenvirel.util;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class ZenviRelWebViewClient extends WebViewClient {
	private ProgressBar loadingProgress = null;
	private int loadingStatus = 0;

	public ZenviRelWebViewClient(ProgressBar progBar) {
		loadingProgress = progBar;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Reset here so that a finish event arriving before the next page start leaves the bar as
		// it is.
		loadingStatus = 0;
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		loadingStatus = 1;
		if (loadingProgress != null && loadingProgress.getVisibility() == View.GONE) {
			loadingProgress.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		// The bar is hidden only after onPageStarted has set the status to 1, and a null bar is
		// simply skipped.
		if (loadingStatus == 1 && loadingProgress != null && loadingProgress.getVisibility() == View.VISIBLE) {
			loadingProgress.setVisibility(View.GONE);
		}
	}
}
