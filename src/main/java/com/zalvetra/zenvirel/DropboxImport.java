/*
 * Lists one Dropbox folder and lets the user open subfolders or import a supported file into app
 * storage. onCreate checks for a stored access token, takes the folder path from the intent
 * extras, and calls refresh. refresh fetches the folder listing on a background thread and swaps
 * the shared items array on the UI thread, where the adapter reads it. Tapping a folder opens a
 * new instance of this activity for that path. Tapping a file downloads it through a .part side
 * file under a progress dialog, copies it into a temp folder, and hands off to the home screen.
 */
package com.zalvetra.zenvirel;

import android.app.ActionBar;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.customfonts.RobotoLight;
import com.customfonts.RobotoRegular;
import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.ProgressListener;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DropboxImport extends ListActivity {
	
	/**
	 * Dropbox path whose contents are listed; stays "/" unless the intent supplies folder_path.
	 */
	private String folderPath;
	/**
	 * Current listing, replaced as a whole on each refresh; the adapter and onListItemClick both
	 * index into it, so it is only reassigned on the UI thread.
	 */
	private TreeListItem[] items;
	private MyArrayAdapter adapter;
	//This is last-level execution so if we need to go to dashboard after import we should know that
	private boolean isFromDashboard;
	
	/**
	 * Read here only to check for a login; getDropboxInstance reads the preferences again on every
	 * call.
	 */
	private String key, secret;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tree);
		ActionBar actionbar = getActionBar();
		actionbar.hide();
		((RobotoRegular) findViewById(R.id.document_header_text)).setText(getString(R.string.add_from_dropbox));
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		key = prefs.getString("ACCESS_KEY", null);
    	secret = prefs.getString("ACCESS_SECRET", null);
    	// Only the key is checked; without it the activity closes before any network call is made.
    	if(key == null ){
    		Toast.makeText(getApplicationContext(), getString(R.string.message_not_logged_in), Toast.LENGTH_SHORT).show();
    		finish();//TODO : Find a better approach to navigate
    		return;
    	}
		
		folderPath = "/";
		Bundle b = getIntent().getExtras();
		if( b != null && b.containsKey("folder_path")){
			folderPath = b.getString("folder_path");
		}
		if(b != null){
			isFromDashboard = b.getBoolean("import_doc_from_dashboard", false);
		}
		
		// The adapter is built over an empty array, but its getCount and getView read the items
		// field instead, so reassigning items and calling notifyDataSetChanged is enough to show a
		// new listing.
		items = new TreeListItem[]{};
		adapter = new MyArrayAdapter(DropboxImport.this, 0, items);
		setListAdapter(adapter);
		refresh();
		
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();
		MenuItem item = menu.add(getString(R.string.refresh));
		item.setIcon(android.R.drawable.ic_popup_sync);
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// The bar is shown again before re-fetching; refresh hides it on both success and
				// failure.
				ProgressBar bar = (ProgressBar) findViewById(R.id.progressBar);
				bar.setVisibility(View.VISIBLE);
				refresh();
				return false;
			}
		});
		return super.onCreateOptionsMenu(menu);
	}
	
	private void refresh(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// The list flag set to true asks for the folder's children, which arrive in
					// entry.contents.
					DropboxAPI.Entry entry = getDropboxInstance().metadata(folderPath, 0, null, true, null);
					List<DropboxAPI.Entry> entries = entry.contents;
					// Sized to the entry count; both branches fill one slot and advance index, so
					// every slot is set, with type 2 for folders and 1 for files.
					final TreeListItem[] newItems = new TreeListItem[entries.size()];
					
					int index = 0;
					for (DropboxAPI.Entry entry2 : entries) {
						if(entry2.isDir){
							TreeListItem e = new TreeListItem();
							e.name = entry2.fileName();
							e.type = 2; //folder
							e.parentPath = entry2.parentPath();
							e.path = entry2.path;
							e.modified = entry2.modified;
							newItems[index] = e;
							index++;
						}
						else{
							TreeListItem e = new TreeListItem();
							e.name = entry2.fileName();
							e.type = 1; //file
							e.parentPath = entry2.parentPath();
							e.path = entry2.path;
							e.modified = entry2.modified;
							newItems[index] = e;
							index++;
						}
					}
					
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							items = newItems;
							adapter.notifyDataSetChanged();
							ProgressBar bar = (ProgressBar) findViewById(R.id.progressBar);
							bar.setVisibility(View.GONE);
						}
					});
					
				} catch (DropboxException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							ProgressBar bar = (ProgressBar) findViewById(R.id.progressBar);
							bar.setVisibility(View.GONE);
							Toast.makeText(DropboxImport.this, getString(R.string.doc_download_error_message), Toast.LENGTH_LONG).show();
						}
					});
				}
				
			}
		}).start();
	}

	/**
	 * Reports a failed third-party import, tagged with the file extension, through
	 * MixpanelEventLog.
	 */
	private void fireMixpanelFailedImportEvent(String fileType){
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("error_type", "3rd_party_failure");
		properties.put("error_source", "Dropbox");
		properties.put("file_type", fileType);
		MixpanelEventLog.logEvent(DropboxImport.this, "FILE_IMPORT_ERROR", properties);
	}
	
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Folders open a fresh instance of this activity rather than changing folderPath, so Back
		// returns to the parent listing; the dashboard flag is passed along so the last level
		// still knows where to go.
		if(items[position].type == 2){
			Intent i = new Intent(this, DropboxImport.class);
			i.putExtra("folder_path", items[position].path);
			i.putExtra("import_doc_from_dashboard", isFromDashboard);
			startActivity(i);
		}
		else{

			//import file from path items[position].path
			if(ZenviRelUtil.isFileTypeSupportedForImport(items[position].name)){
				Log.i("ZenviRelLog", "File type to import is supported: " + items[position].name);
				final int pos = position;
				final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(DropboxImport.this);
				String currentUser = settings.getString("SessionUser", "");
				// Files are kept per user, in a directory named after the SessionUser preference
				// under the app's internal files directory.
				File userDir = new File(DropboxImport.this.getFilesDir(), currentUser);
				if(!userDir.exists()){
					userDir.mkdirs();
				}
				final File userDocDir = new File(userDir, "Original_documents");
				if(!userDocDir.exists()){
					userDocDir.mkdir();
				}
				String filePath = userDocDir.getAbsolutePath() + "/" + items[position].name;
				final File downloadPath = new File(filePath);
				// The download is written to this side path and renamed onto downloadPath only
				// once it is complete.
				final File partPath = new File(filePath + ".part");
				final String fileExtension = ZenviRelUtil.getFileExtension(items[position].name);
				String fileNameWithoutExtension = ZenviRelUtil.removeFileExtension(items[position].name);
				String pdfFileName = fileNameWithoutExtension + ".pdf";
				// StorageCheckPath is the same base name with a .pdf suffix; whether it exists
				// decides which copy is made below.
				filePath = userDocDir.getAbsolutePath() + "/" + pdfFileName;
				File StorageCheckPath =  new File(filePath);
				final ProgressDialog prog = new ProgressDialog(DropboxImport.this);
				prog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				prog.setMax(100);
				prog.setCancelable(false);
				// A one-element array lets the cancel listener and the download thread's UI
				// callback share one mutable flag. Cancel only dismisses the dialog: the download
				// keeps running, but its result is not handed off.
				final boolean[] cancelled = new boolean[1];
				prog.setMessage(getString(R.string.downloading) + items[position].name);
				prog.setButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancelled[0] = true;
						prog.dismiss();
					}
				});
				prog.show();
				File sel = new File(userDocDir.getAbsolutePath() + "/" + items[position].name);
				try {
					// IOException from either copy is only logged, so the download below still
					// starts.
					if(FileUtils.isFileExist(StorageCheckPath)){
						String tempfilePath;

						File tempDir = new File(userDocDir, "temp");
						if(!tempDir.exists()){
							tempDir.mkdir();
						}
						tempfilePath = tempDir.getAbsolutePath() + "/" +items[position].name;
					FileUtils.copyFile(sel,new File(tempfilePath));
					}else{
					FileUtils.copyFile(sel,downloadPath);
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						FileOutputStream fos =null;
						try{
							// The download goes to a side file and replaces any file already at
							// this path only once it is complete.
							fos = new FileOutputStream(partPath);
							getDropboxInstance().getFile(items[pos].path, null, fos, new ProgressListener() {
								
								@Override
								public void onProgress(long progress, long total) {
									// Percent of bytes received, for example 512 of 2048 gives
									// (100*512)/2048 = 25; the multiplication is done in long
									// before narrowing to int.
									prog.setProgress((int) ((100*progress)/total));
								}
							});
							// Closed before the rename so every byte is on disk; a failed rename
							// becomes an IOException and reaches the catch below, which deletes
							// the side file.
							fos.close();
							if(!partPath.renameTo(downloadPath)){
								throw new IOException("Could not store " + downloadPath.getName());
							}
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									// The dialog may already be gone if the user pressed Cancel.
									if(prog.isShowing()){
										prog.dismiss();
									}
									// After a cancel the downloaded file stays in
									// Original_documents, but nothing is handed to the home
									// screen.
									if(cancelled[0]){
										return;
									}
									String tempfilePath;
									File tempDir = new File(userDocDir, "temp");
									if(!tempDir.exists()){
										tempDir.mkdir();
									}
									tempfilePath = tempDir.getAbsolutePath() + "/" +items[pos].name;
									try {
										FileUtils.copyFile(downloadPath,new File(tempfilePath));
									} catch (IOException e) {
										e.printStackTrace();
									}
									// The UserHome static fields are set before the home screen
									// starts so it can read them. FLAG_ACTIVITY_CLEAR_TOP reuses
									// an existing home instance in the task and clears the
									// activities above it, including these listings.
									Intent intent = new Intent("zenvirel.home");
									UserHome.isFileImportNeeded = true;
									UserHome.importFileName = items[pos].name;
									UserHome.importFileFrom = "Dropbox";
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.putExtra("DocImport", true);
									intent.putExtra("import_doc_from_dashboard", isFromDashboard);
									intent.putExtra("FileOpen", items[pos].name);
									startActivity(intent);
									finish();
								}
							});
							
						}catch (final Exception e) {
							partPath.delete();
							runOnUiThread(new Runnable() {
								public void run() {
									if(prog.isShowing()){
										prog.dismiss();
									}
									fireMixpanelFailedImportEvent(fileExtension);
									Toast.makeText(DropboxImport.this, getString(R.string.doc_download_error_message), Toast.LENGTH_LONG).show();
								}
							});
							e.printStackTrace();
						}
						finally {
							// This covers the paths where the close at 251 was not reached; on
							// success the second close has no further effect on a
							// FileOutputStream.
							if (null != fos) {
								try {
									fos.flush();
									fos.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
						
					}
				}).start();
			}else{
				// Unsupported types only get a toast; nothing is downloaded.
				Log.i("ZenviRelLog", "File type to import is not supported: " + items[position].name);
				Toast.makeText(getApplicationContext(), "File format is not yet supported.", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Builds a new session on every call from the app key pair and the stored token pair; any
	 * exception is logged and null is returned.
	 */
	private DropboxAPI<AndroidAuthSession> getDropboxInstance(){
		DropboxAPI<AndroidAuthSession> mDBApi = null;
		try{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String key = prefs.getString("ACCESS_KEY", null);
    	String secret = prefs.getString("ACCESS_SECRET", null);
		AppKeyPair appKeys = new AppKeyPair("YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
		AccessTokenPair access = new AccessTokenPair(key, secret);
		AndroidAuthSession session = new AndroidAuthSession(appKeys, DropboxAuthentication.DROPBOX_ACCESS_TYPE, access);
		mDBApi = new DropboxAPI<AndroidAuthSession>(session);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return mDBApi;
	}

	/**
	 * One row of the listing, copied from a Dropbox entry.
	 */
	private class TreeListItem{
		public String name;
		public int type;//file - 1, folder - 2
		public String parentPath;
		public String path;
		public String modified;
	}
	
	private class MyArrayAdapter extends ArrayAdapter<TreeListItem>
	{
		private final Context context;
		public MyArrayAdapter(Context contextt, int textViewResourceId, TreeListItem[] objects) {
			super(contextt, textViewResourceId, objects);
			context=contextt;
		}
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A new row view is inflated for every call without reusing convertView. Only folders
			// get an icon set here; file rows keep the layout's default.
			View boxItemView = LayoutInflater.from(context).inflate(R.layout.box_document_list, null);
			RobotoLight docName = (RobotoLight) boxItemView.findViewById(R.id.doc_filename);
			ImageView docIcon = (ImageView) boxItemView.findViewById(R.id.doc_type_icon);
			
			if(items[position].type == 2){
				//its a folder
				docIcon.setImageResource(R.drawable.folder_blue);
			}
			
			docName.setText(items[position].name);
			return boxItemView;
		}
		@Override
		public int getCount() {
			// Counts the shared items field, not the empty array given to the constructor, so the
			// list tracks each refresh.
			return items.length;
		}
	}
	
}
