/*
 * Implements a settings entry whose confirm button opens an upgrade flow. On tablets it shows
 * IabUpgradeFragment as a dialog, and elsewhere it starts IAPActivity. Either way, sourceOfDialog
 * is passed as "upgrade_source". Callers set it through setSourceOfDialog, or an empty string is
 * sent.
 */
package com.zalvetra.zenvirel.settings.v2.prefs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.DialogPreference;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;

import com.zalvetra.zenvirel.iab.IAPActivity;
import com.zalvetra.zenvirel.iab.IabUpgradeFragment;
import com.zalvetra.zenvirel.settings.v3.SettingsMainActivity;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

public class UpdateDialogPreference extends DialogPreference {
	/**
	 * Holds the most recently bound preference row view.
	 */
	private View	view;
	private Context	context;
	private String sourceOfDialog;
	private SettingsMainActivity mParentSettingsActivity;

	public UpdateDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		sourceOfDialog = "";
	}

	@Override
	protected void onBindView(View view) {
		setDialogTitle(null);
		super.onBindView(view);
		this.view = view;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if (shouldPersist()) {
				persistBoolean(positiveResult);
		}
	}

	public void setSourceOfDialog(String from,
			SettingsMainActivity mParentSettingsActivity) {
		this.sourceOfDialog = from;
		this.mParentSettingsActivity = mParentSettingsActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The base call records which button was pressed, which onDialogClosed later receives as
		// positiveResult.
		super.onClick(dialog, which);
		if (which == DialogInterface.BUTTON_POSITIVE) {
			if (ZenviRelUtil.isDeviceTablet(context)) {

				// On tablets the context must be a FragmentActivity for this cast to work.
				FragmentManager fm = ((FragmentActivity) context)
						.getSupportFragmentManager();
				IabUpgradeFragment iabFragment = new IabUpgradeFragment();

				Bundle args = new Bundle();
				args.putString("upgrade_source", sourceOfDialog);
				iabFragment.setArguments(args);
				
				// The settings activity is optional; when set, it is handed the fragment it shows.
				if(mParentSettingsActivity != null) {
					mParentSettingsActivity.setIapUpdateFragment(iabFragment);
				}

				iabFragment.show(fm, "");
			} else {
				Intent intent = new Intent(context, IAPActivity.class);
				intent.putExtra("upgrade_source", sourceOfDialog);
				context.startActivity(intent);
			}

		}
		// Both buttons end by dismissing the preference dialog.
		dialog.dismiss();
	}

	@Override
	protected void onBindDialogView(View view) {
		if("".equals(getPositiveButtonText()))
		{
			setPositiveButtonText(null);
		}
		if("".equals(getNegativeButtonText()))
		{
			setNegativeButtonText(null);
		}
		super.onBindDialogView(view);
	}
}
