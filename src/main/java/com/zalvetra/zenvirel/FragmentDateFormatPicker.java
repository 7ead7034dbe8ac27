/*
 * Lists today's date rendered in each of the first ten patterns of
 * ZenviRelConstant.FORMAT_PATTERNS. On a tap it hands the chosen pattern and its index back to the
 * DateAnnotationFragment passed to newInstance.
 */
package com.zalvetra.zenvirel;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FragmentDateFormatPicker extends ListFragment {

	FragmentActivity mParentActivity;
	ArrayList<String> mAllFormats = null;
	static DateAnnotationFragment mParentFragment;

	public static FragmentDateFormatPicker newInstance(DateAnnotationFragment fragment) {
		// The parent is kept in a static field, so the most recent newInstance call decides which
		// fragment receives selections for every instance.
		mParentFragment = fragment;
		return new FragmentDateFormatPicker();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mParentActivity = mParentFragment.getActivity();
		populateListOfDateFormat();
		setListAdapter(new ArrayAdapter<String>(inflater.getContext(), R.layout.list_item_simple, mAllFormats));
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void populateListOfDateFormat() {
		mAllFormats = new ArrayList<String>();

		Date date = new Date();

		// Assumes FORMAT_PATTERNS holds at least ten entries. List position i matches pattern i,
		// which onListItemClick relies on when it indexes the array by position.
		for (int i = 0; i < 10; ++i) {
			SimpleDateFormat format = new SimpleDateFormat(ZenviRelConstant.FORMAT_PATTERNS[i]);
			mAllFormats.add(format.format(date));
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		DateAnnotationFragment.indexOfSelectedFormat = position;
		mParentFragment.setSelectedFormat(ZenviRelConstant.FORMAT_PATTERNS[position]);
	}
}
