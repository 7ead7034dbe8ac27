/*
 * Implements a settings entry for the app passcode whose dialog shows a list of actions in place
 * of buttons. A stored value that matches the noPasscode resource string counts as no passcode
 * set. Based on that check, the summary and the adapter mode are chosen. Each row starts
 * PasswordLock for a result on the hosting Activity: request code 1 in mode 0, and 3 or 2 in mode
 * 1. That Activity receives the outcome. After the dialog closes, notifyChanged refreshes the
 * summary.
 */
package com.zalvetra.zenvirel.settings.v2.prefs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvetra.zenvirel.PasswordLock;

public class PasscodePreference extends DialogPreference {

	public PasscodePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public CharSequence getSummary() {
		// With nothing stored, the default is the same string used for comparison, so an unset
		// preference reads as no passcode; case is ignored.
		String currentPasscode = getPersistedString(getContext().getString(2131820632));
		if (currentPasscode
				.equalsIgnoreCase(getContext().getString(2131820632)))
			return getContext().getString(2131820637);
		else
			return getContext().getString(2131820638);
	}

	@Override
	protected void onBindDialogView(View view) {
		String currentPasscode = getPersistedString(getContext().getString(2131820632));
		// The dialog layout's root view must be a ListView or this cast throws.
		ListView listView = (ListView) view;
		if (currentPasscode.equalsIgnoreCase(getContext().getString(
				2131820632)))
			listView.setAdapter(new PAdapter(getContext(), 0));
		else
			listView.setAdapter(new PAdapter(getContext(), 1));
		// Padding values are raw pixels.
		view.setPadding(15, 5, 15, 5);
		super.onBindDialogView(view);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// Overridden without calling super, so nothing is persisted here; notifyChanged only makes
		// the list re-read getSummary.
		notifyChanged();
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		// Removing both buttons leaves the rows as the only actions; each row click dismisses the
		// dialog itself.
		builder.setPositiveButton(null, null);
		builder.setNegativeButton(null, null);
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		// When restoring, the stored value (or the no-passcode string if none) is written back;
		// otherwise the XML default must be a String.
		if (restoreValue)
			persistString(getPersistedString(getContext().getString(2131820632)));
		else
			persistString((String) defaultValue);
	}

	class PAdapter extends BaseAdapter {
		String noPasscode = "";
		String onPasscode = "";
		String offPasscode = "";
		String changePasscode = "";
		int mode = 0;

		// Put all the strings here.
		// Number of rows depending on the mode.
		// mode = 0 => currently no passocode. Context has to display onPasscode
		// message
		// mode = 1 => passcode set. Then context has to display offPasscode &
		// changePasscode message

		public PAdapter(Context context, int mode) {
			noPasscode = context.getString(2131820632);
			onPasscode = context.getString(2131820636);
			offPasscode = context.getString(2131820635);
			changePasscode = context.getString(2131820631);
			this.mode = mode;
		}

		@Override
		public int getCount() {
			// Any mode other than 0 gives two rows.
			if (mode == 0)
				return 1;
			else
				return 2;
		}

		@Override
		public Object getItem(int position) {
			// Rows are never selected through the adapter; per-row click listeners do the work, so
			// item and id are unused.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Padding is set only on new views; recycled views keep it, while text and listener
			// are reset below on every call.
			if (convertView == null) {
				convertView = new TextView(getContext());
				((TextView) convertView).setPadding(20, 20, 20, 20);
			}

			convertView.setBackgroundColor(getContext().getResources()
					.getColor(android.R.color.transparent));
			convertView.setClickable(true);

			switch (mode) {
			case 0:
				((TextView) convertView).setText(onPasscode);

				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						v.setBackgroundColor(getContext().getResources().getColor(2131099650));
						Intent passwordLockIntent = new Intent(getContext(), PasswordLock.class);
						passwordLockIntent.putExtra("title", getContext().getString(2131820874));
						((Activity)getContext()).startActivityForResult(passwordLockIntent, 1);
						getDialog().dismiss();
					}
				});

				break;
			case 1:
				// Row 0 shows offPasscode and uses request code 3; row 1 shows changePasscode and
				// uses request code 2.
				if (position == 0)
					((TextView) convertView).setText(offPasscode);
				else
					((TextView) convertView).setText(changePasscode);

				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						v.setBackgroundColor(getContext().getResources().getColor(2131099650));
						if (position == 0) {
							Intent passwordLockIntent = new Intent(getContext(), PasswordLock.class);
							passwordLockIntent.putExtra("title", getContext().getString(2131820635));
							((Activity)getContext()).startActivityForResult(passwordLockIntent, 3);
						} else {
							Intent passwordLockIntent = new Intent(getContext(), PasswordLock.class);
							passwordLockIntent.putExtra("title", getContext().getString(2131820872));
							((Activity)getContext()).startActivityForResult(passwordLockIntent, 2);
						}

						getDialog().dismiss();
					}
				});

				break;
			case 2:
				break;
			}

			return convertView;
		}
	}

	/**
	 * Starts the same request as the mode 0 row, adds "is_from_imprint" as true, and does not
	 * touch the dialog.
	 */
	public void turnPasscodeOn() {
		Intent passwordLockIntent = new Intent(getContext(), PasswordLock.class);
		passwordLockIntent.putExtra("title", getContext().getString(2131820874));
		passwordLockIntent.putExtra("is_from_imprint", true);
		((Activity)getContext()).startActivityForResult(passwordLockIntent, 1);
	}

}
