/*
 * Offers three ways to share the app, each one a row wired to onClick. One opens the app's store
 * listing in a viewer. One posts through FacebookManager with an empty parameter bundle. One
 * composes an HTML email and lets the user pick the app that sends it.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvetra.zenvirel.manager.FacebookManager;

/**
 * This class is responsible to show users this application share website link, facebook,
 * mail to share with their friends 
 */
public class ZenviRelShare extends Activity implements View.OnClickListener {

	private LinearLayout shareMarket;
	private LinearLayout shareFacebook;
	private LinearLayout shareEmail = null;
	private Context context = null;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.zenvirel_share);
		context = this;
		
		shareMarket = (LinearLayout) findViewById(R.id.share_market);
		shareFacebook = (LinearLayout) findViewById(R.id.share_facebook);
		shareEmail = (LinearLayout) findViewById(R.id.share_email);
		
		shareMarket.setOnClickListener(this);
		shareFacebook.setOnClickListener(this);
		shareEmail.setOnClickListener(this);
		
	}
	
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.share_market:
				Intent intent = new Intent(Intent.ACTION_VIEW); 
				intent.setData(Uri.parse("http://market.android.com/details?id=com.zalvetra.zenvirel&hl=en")); 
				startActivity(intent); 
				break;
			case R.id.share_facebook:
				FacebookManager facebook = new FacebookManager(context, "");
				Bundle params = new Bundle();
				facebook.postOnUserWall(params);
				break;
			case R.id.share_email:
			    // The body is built as HTML: the salutation, message and link text come from
			    // string resources, separated by double line breaks. An anchor to the store
			    // listing and a closing note with the product site address follow.
			    StringBuilder emailBody = new StringBuilder(getString(R.string.share_mail_body_salutation));
			    emailBody.append("<BR><BR>").append(getString(R.string.share_mail_body_message));
				emailBody.append("<BR><BR>").append(getString(R.string.share_mail_body_link));
			    emailBody.append("<a href='").append("http://market.android.com/details?id=com.zalvetra.zenvirel&hl=en").append("'> Android Market </a>").append(getString(R.string.send_doc_learn_more_info));
				emailBody.append(" ").append("http://product.example").append(".");
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/html");
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_email_subject));
				// Html.fromHtml turns the markup into styled text, so mail apps can show the line
				// breaks and the clickable link rather than raw tags.
				sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailBody.toString()));
				// The chooser lets the user pick among the apps that accept this send intent
				// instead of going straight to a default one.
				startActivity(Intent.createChooser(sendIntent, "Email:"));
				break;
		}
	} 
}
