/*
 * Supplies the navigation drawer rows, with each title and icon taken by position from two
 * parallel arrays. Row 0 gets a green background. Row 2 adds the session user's email as a second
 * line. Row 3 shows account status from CreditsManager once UserDocuments.isCreditsChanged is set,
 * and shows loading text until then.
 */
package com.zalvetra.zenvirel;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvetra.zenvirel.credits.CreditsManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DrawerAdapter extends ArrayAdapter {

	private Context mContext;
	private String[] navigationItems;
	/**
	 * Indexed by the same position as navigationItems, so it needs at least as many entries.
	 */
	private TypedArray imgs;
	private int selectedPosition;

	public DrawerAdapter(Context context, String[] values, TypedArray imgs) {
		super(context, R.layout.drawer_list_item, values);
		mContext = context;
		navigationItems = values;
		this.imgs = imgs;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// inflate layout
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call and convertView is not used, so no background or
		// visibility setting carries over from another position.
		View rowView = inflater.inflate(R.layout.drawer_list_item, parent,
				false);

		// first row gets a green background
		if (position == 0) {
			rowView.setBackgroundResource(R.drawable.drawable_green);
		}

		TextView textView = (TextView) rowView.findViewById(android.R.id.text1);
		ImageView imageView = (ImageView) rowView
				.findViewById(R.id.navigation_icon);

		textView.setText(navigationItems[position]);
		// The -1 default is what getResourceId returns when the entry holds no resource.
		imageView.setImageResource(imgs.getResourceId(position, -1));

		//get email address from preference and set it to email address text view.
		if (position == 2) {
			
			TextView textViewEmailId = (TextView) rowView.findViewById(android.R.id.text2);
			textViewEmailId.setVisibility(View.VISIBLE);

			// get User email address from sessions
			SharedPreferences mSettings = PreferenceManager
					.getDefaultSharedPreferences(mContext);

			String userEmailAddress = mSettings.getString(
					"SessionUser", "");

			textViewEmailId.setText(userEmailAddress);

		}
		else if (position == 3) {
			
			TextView mTextViewSubInfo = (TextView) rowView.findViewById(android.R.id.text2);
			mTextViewSubInfo.setVisibility(View.VISIBLE);
			
			// Until the credits flag is set, row 3 shows the loading and please-wait strings in
			// place of account data.
			if(UserDocuments.isCreditsChanged){
				
				if(CreditsManager.isProUser(mContext)){
					
					if(CreditsManager.isSubscriptionUser(mContext)){
						
						// Account types other than "Pro" and "Business" keep the title from
						// navigationItems.
						String accountType = CreditsManager.getUserAccountType(mContext);
						
						if (accountType.equals("Pro")) {
							textView.setText(mContext.getString(R.string.pro));
						}else if(accountType.equals("Business")){
							textView.setText(mContext.getString(R.string.business));
						}
						
						
						try {
							// The expiry is a string of seconds. A null or non-numeric value
							// throws, which is caught, and the subtitle then keeps the layout's
							// text.
							long expiryDate = Long.parseLong(CreditsManager.getExpiryDate(mContext));
							SimpleDateFormat dt = new SimpleDateFormat("MM/dd/yy");
							Date date = new Date(expiryDate*1000); // *1000 is to convert seconds to milliseconds

							mTextViewSubInfo.setText(mContext.getString(R.string.subscription_expiry)+" "+dt.format(date));
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						mTextViewSubInfo.setVisibility(View.VISIBLE);
						
					}else{
						// A pro user without a subscription gets the lifetime label, and the
						// subtitle is hidden.
						textView.setText(mContext.getString(R.string.lifetime_premium));
						mTextViewSubInfo.setVisibility(View.GONE);
					}
					
					imageView.setImageResource(R.drawable.device_access_not_secure_light);
					
					Log.i("UserDocuments", "--------------------------pro User DrawerAdapter-------------------------");
				}else{
					
					// The title is built as the basic label, then the count, then the
					// credits-remaining label, in parentheses. A stored value of -1 is displayed
					// as 0, and any other value is shown as is: 5 stays 5.
					int credits = CreditsManager.getCredits(mContext);
					int creditsToShow = 0;
					
					// -1 is shown as zero credits
					if(credits == -1){
						creditsToShow = 0;
					}else{
						creditsToShow = credits;
					}
					
					textView.setText(mContext.getString(R.string.basic)+" ("+creditsToShow+" "+mContext.getString(R.string.credits_remaining)+" )");
					mTextViewSubInfo.setText(mContext.getString(R.string.upgrade_Account));
					imageView.setImageResource(R.drawable.device_access_secure_light);
					
					Log.i("UserDocuments", "--------------------------Basic User DrawerAdapter-------------------------");
				}
			}else{
				textView.setText(mContext.getString(R.string.loading));
				mTextViewSubInfo.setText(mContext.getString(R.string.please_wait));
			}
			
			
		}

		return rowView;

	}
}
