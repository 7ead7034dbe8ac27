/*
 * Shows a referral welcome popup that names the referrer, shows their round profile photo and
 * offers close or sign-up buttons. onCreate fixes a title-less dialog theme, onCreateDialog
 * removes the title feature and blocks closing by outside taps, onCreateView fills the content
 * from the fragment arguments, and onStart sizes the window once it exists. The referrer name and
 * photo URLs come only from the arguments bundle, with fallbacks when keys or the bundle are
 * missing.
 */
package com.zalvetra.zenvirel.dialogs;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.content.res.AppCompatResources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvetra.zenvirel.CircleTransform;
import com.zalvetra.zenvirel.LaunchActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.squareup.picasso.Picasso;

public class ReferralWelcomeDialog extends androidx.fragment.app.DialogFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View content = inflater.inflate(R.layout.referral_welcome_dialog, container, false);
		Button close = (Button) content.findViewById(R.id.close);
		Button signup = (Button) content.findViewById(R.id.signup);
		TextView referralTextView = (TextView)content.findViewById(R.id.referral_text);
		ImageView imageView = (ImageView) content.findViewById(R.id.profile_image);

		close.setOnClickListener (new View.OnClickListener() {
			public void onClick(View v){
				dismiss();
			}
		});
		signup.setOnClickListener (new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
                // Sign-up is handed to the host only when it is a LaunchActivity; any other host
                // makes the button a no-op and the dialog stays open.
                if(getActivity() instanceof LaunchActivity)
                {
                    ((LaunchActivity) getActivity()).performClickOnSignup();
                    dismiss();
                }
			}
		});

		// Fallbacks used when no arguments bundle was supplied; the same defaults are passed to
		// getString so a missing key also yields them.
		String displayName = "Someone";
        String googleURL = "";
        String fbURL = "";
		if(getArguments() != null){
			displayName = getArguments().getString("signup_referrer_identity", "Someone");
            googleURL = getArguments().getString("GOOGLE_URL", "");
            fbURL = getArguments().getString("FB_URL", "");
		}

        // The Google photo URL wins over the Facebook one; with both empty no image is loaded and
        // the ImageView keeps its layout content.
        if (!googleURL.equalsIgnoreCase("")) {
            // One drawable serves as both loading placeholder and error image; if it cannot be
            // resolved the photo still loads, just without either fallback.
            Drawable imagePlaceHolder = AppCompatResources.getDrawable(getActivity(),R.drawable.ic_placeholder_user);
            if (imagePlaceHolder != null) {

                Picasso.get()
                        .load(googleURL)
                        .error(imagePlaceHolder)
                        .placeholder(imagePlaceHolder)
                        .transform(new CircleTransform())
                        .into(imageView);
            } else {

                Picasso.get()
                        .load(googleURL)
                        .transform(new CircleTransform())
                        .into(imageView);
            }
        }else if(!fbURL.equalsIgnoreCase("")){
            Drawable imagePlaceHolder = AppCompatResources.getDrawable(getActivity(),R.drawable.ic_placeholder_user);
            if (imagePlaceHolder != null) {

                Picasso.get()
                        .load(fbURL)
                        .error(imagePlaceHolder)
                        .placeholder(imagePlaceHolder)
                        .transform(new CircleTransform())
                        .into(imageView);
            } else {

                Picasso.get()
                        .load(fbURL)
                        .transform(new CircleTransform())
                        .into(imageView);
            }
        }

		// The resource string is a format pattern with the name inserted, then parsed as HTML so
		// markup in it is rendered rather than shown as text.
		String text = String.format(getResources().getString(R.string.message_referral_welcome_content), displayName);
		referralTextView.setText(Html.fromHtml(text));
		return content;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested on the window before any content is set, which is
        // why it happens here as the dialog is built.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Outside taps do not close the popup; only the close and sign-up buttons dismiss it.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // A title-less Holo light dialog theme with a minimum width.
        int style = DialogFragment.STYLE_NO_TITLE;
        int theme = android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth;
        setStyle(style, theme);
	}

	@Override
	public void onStart() {
		super.onStart();
		int width;
		// Width is 460dp on tablets and 317dp otherwise, converted to pixels; by onStart the
		// dialog and its window exist, so the size can be applied here.
		boolean isTablet = ZenviRelUtil.isDeviceTablet(getActivity());
		if(isTablet){
			width = (int) ZenviRelUtil.convertDpToPixel
					(460.0F,getActivity());
		}
		else {
			width = (int) ZenviRelUtil.convertDpToPixel
					(317.0F,getActivity());		
		}
		// Only the width is fixed; height wraps the content.
		getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
