/*
 * Lists every name in ZenviRelConstant.COLORS and, when launched with the SigColorPick extra set
 * to true, returns the position of the tapped row to the caller. The position goes into the
 * SigColorSel extra of the launching intent itself, which is handed back with RESULT_OK before the
 * activity finishes. Without that extra, tapping a row does nothing.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * class used for user selection to fill the color for signature
 *
 */
public class SignatureColor extends Activity {
	
	private ListView colorList = null;
    private boolean startedForResult = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signature_color);
		
		colorList = (ListView) findViewById(R.id.signature_color_list);
		SignatureColorAdapter showColor = new SignatureColorAdapter(this);
		colorList.setAdapter(showColor);
		
		startedForResult = getIntent().getBooleanExtra("SigColorPick", false);
		
		colorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (startedForResult) {
                    final Intent intent = getIntent();
                    // Only the index is returned, so callers must map it back into COLORS
                    // themselves; for example, tapping the third row sends 2.
                    intent.putExtra("SigColorSel", position);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
		});
	}
	
	/**
	 * Adapter backed directly by the COLORS array, with item ids equal to positions; a row reuses
	 * convertView when one is supplied and inflates selection_list_view only otherwise.
	 */
	private class SignatureColorAdapter extends BaseAdapter {
		private Context context = null;
		
		public SignatureColorAdapter(Context context) {
			this.context = context;
		}
		
		public int getCount() {
			return ZenviRelConstant.COLORS.length;
		}

		public Object getItem(int position) {
			return ZenviRelConstant.COLORS[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(this.context);
                row = inflater.inflate(R.layout.selection_list_view, parent, false);
            }
            
            String color = ZenviRelConstant.COLORS[position];
            
            TextView colorName = (TextView) row.findViewById(R.id.item_key);
            colorName.setText(color);
            
            return row;
		}		
	}
}
