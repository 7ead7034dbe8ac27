/*
 * Offers three actions: invite by email, rate the app, and share it. One click handler launches
 * each action and then closes the dialog. Invite and share build the same HTML message from string
 * resources and convert it to styled text. Invite sends it as text/html under the email subject,
 * while share sends it as text/plain under the share-app subject.
 */
package com.zalvetra.zenvirel.dialogs;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvetra.zenvirel.FlurryEventLog;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.file_listing.UserDocuments;

public class ShareDialog extends DialogFragment implements View.OnClickListener {

	private View viewShare;

	private Context mContext;

	public void setContext(Context context) {
		this.mContext = context;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL,
				android.R.style.Theme_Holo_Light_Dialog);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		viewShare = inflater.inflate(R.layout.share_dialog, container);
		getDialog().setTitle(getResources().getString(R.string.share));
		getDialog().setCanceledOnTouchOutside(true);
		TextView tvInvite = (TextView) viewShare.findViewById(R.id.lbl_invite);
		TextView tvRate = (TextView) viewShare.findViewById(R.id.lbl_rate);
		TextView tvShare = (TextView) viewShare.findViewById(R.id.lbl_share);
		tvInvite.setOnClickListener(this);
		tvRate.setOnClickListener(this);
		tvShare.setOnClickListener(this);
		return viewShare;
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		int id = view.getId();
		// Cleared on every click, before any activity starts, even for a view that none of the
		// branches match.
		UserDocuments.isSynchExecute = false;
		// Only these three ids dismiss the dialog; a click from any other view leaves it open.
		if (id == R.id.lbl_invite) {
			// Paragraph breaks are written as BR tags because Html.fromHtml parses the string
			// below; that call also turns the anchor into a link span.
			String sharebody = getString(R.string.share_mail_body_salutation)
					+ "<BR><BR>"
					+ getString(R.string.share_mail_body_message)
					+ "<BR><BR>"
					+ getString(R.string.share_mail_body_link)
					+ "<a href='https://play.google.com/store/apps/details?id=com.zalvetra.zenvirel'> Google Play Store </a>"
					+ getString(R.string.send_doc_learn_more_info)
					+ " http://docsapp.example.";
			intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/html");
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					getString(R.string.share_email_subject));
			intent.putExtra(android.content.Intent.EXTRA_TEXT,
					Html.fromHtml(sharebody));
			// The chooser makes the user pick the sending app each time instead of using a saved
			// default.
			startActivity(Intent.createChooser(intent, "Email:"));

			// Only the invite path records this analytics event; rate and share log nothing.
			FlurryEventLog.logFlurryEvent("USER_EMAIL_SHARED");
			dismiss();
		}

		else if (id == R.id.lbl_rate) {
			// Opens the store listing in whatever app handles the view intent.
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.zalvetra.zenvirel"));
			startActivity(intent);

			dismiss();

		} else if (id == R.id.lbl_share) {
			String sharebody = getString(R.string.share_mail_body_salutation)
					+ "<BR><BR>"
					+ getString(R.string.share_mail_body_message)
					+ "<BR><BR>"
					+ getString(R.string.share_mail_body_link)
					+ "<a href='https://play.google.com/store/apps/details?id=com.zalvetra.zenvirel'> Google Play Store </a>"
					+ getString(R.string.send_doc_learn_more_info)
					+ " http://docsapp.example.";
			String shareMsg = getResources()
					.getString(R.string.share_app_message);
			intent = new Intent(Intent.ACTION_SEND);
			// Unlike the invite path, this declares text/plain, though EXTRA_TEXT is still the
			// styled text from fromHtml.
			intent.setType("text/plain");

			// Add data to the intent, the receiving app will decide
			// what to do with it.
			intent.putExtra(Intent.EXTRA_SUBJECT, shareMsg);
			intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(sharebody));
			startActivity(Intent.createChooser(intent, "Share Using.."));

			dismiss();
		}
	}

}
