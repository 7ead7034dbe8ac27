/*
 * Lists the text entries stored for the current session user in the text history content provider.
 * On a tap it copies the chosen entry into the TextAnnotationFragment's text and marks it so that
 * it is not added to the history again. When no rows are stored, the list shows a single
 * placeholder line.
 */
package com.zalvetra.zenvirel;

import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class FragmentTextHistory extends ListFragment {

	FragmentActivity mParentActivity;
	ArrayList<String> mAllHistory = null;
	static TextAnnotationFragment mParentFragment;
	String mCurrentUser;

	public static FragmentTextHistory newInstance(TextAnnotationFragment fragment) {
		mParentFragment = fragment;
		return new FragmentTextHistory();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mParentActivity = getActivity();
		mCurrentUser = PreferenceManager.getDefaultSharedPreferences(mParentActivity).getString("SessionUser", "");
		populateTextHistoryStringList();
		setListAdapter(new ArrayAdapter<String>(inflater.getContext(), R.layout.list_item_simple, mAllHistory));
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// When the first item is the placeholder, it is the only item, so taps are ignored.
		if (!mAllHistory.get(0).equals(getString(R.string.text_history_default_text))) {
			mParentFragment.setTextValue(mAllHistory.get(position));
			mParentFragment.shouldAddToTextHistory = false;
		}
	}

	private void populateTextHistoryStringList() {
		mAllHistory = new ArrayList<String>();
		// Rows are filtered on the useremail column equal to the session user, which defaults to
		// empty when none is stored. Column index 1 of each row is read as the text.
		Cursor c = mParentActivity.getContentResolver().query(ZenviRelConstant.ZENVIREL_TEXT_HISTORY_URI, null, "useremail = ?", new String[] { mCurrentUser }, null);
		if (c == null || c.getCount() == 0) {
			if (c != null) {
				c.close();
			}
			mAllHistory.add(getResources().getString(R.string.text_history_default_text));
			return;
		}
		while (c.moveToNext()) {
			mAllHistory.add(c.getString(1));
		}
		c.close();

	}
}
