/*
 * Lists the visible files and folders of one directory on external storage and imports a tapped
 * file into the app. The directory is the storage root, or the "folder_path" extra when another
 * instance of this screen opened a subfolder. loadFileList fills the shared fileList array, which
 * the inner adapter reads directly to draw rows, and row clicks go back to onListItemClick. A
 * tapped folder opens a new instance of this activity for that folder. A supported file is copied
 * into the session user's "Original_documents" folder and its "temp" subfolder, after which the
 * static import fields on UserHome are set and control returns there.
 */
package com.zalvetra.zenvirel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.customfonts.RobotoRegular;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.util.FileUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;

public class FileImport extends AppCompatActivity
{
	/**
	 * Name of the last tapped entry, relative to path rather than absolute.
	 */
	private String chosenFile;
	private ArrayList<String> folderHistory = new ArrayList<>();
	/**
	 * Entries of the current directory in listing order. The adapter reads its length and elements
	 * on every call, so it has to be assigned before the adapter is queried.
	 */
	private Item[] fileList;
	/**  Current path of the filesystem of the SDCard  */
	private File path;
	private MyArrayAdapter adapter;
	private Context mContext;
	/**
	 * Taken from the "import_doc_from_dashboard" extra and passed on unchanged to child listings
	 * and to UserHome.
	 */
	private boolean isFromDashboard = false;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.import_compat);

		RobotoRegular homeTitle = (RobotoRegular) findViewById(R.id.dashboardTitle);
		homeTitle.setText(getString(R.string.title_menu_import));

		mContext = getApplicationContext();

		// The default start directory is the external storage root; a "folder_path" extra
		// overrides it.
		path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/");
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("folder_path")) {
			String newPath = bundle.getString("folder_path");
			path = new File(newPath);
		}
		if (bundle != null) {
			isFromDashboard = bundle.getBoolean("import_doc_from_dashboard", false);
		}

		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.fileList);
		recyclerView.addItemDecoration(
				new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		// An empty array is set before the adapter is attached, so getItemCount reads a length of
		// 0 instead of a null field.
		fileList = new Item[0];
		adapter = new MyArrayAdapter();
		recyclerView.setAdapter(adapter);
		// The adapter reads the field itself, so the listing filled here is what the first layout
		// pass draws.
		loadFileList();

		// Listing runs synchronously on the UI thread, so the spinner is hidden as soon as it
		// finishes.
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);

	}

	/**
	 * Rebuilds fileList from path. Each entry starts with the invisible_check icon and is switched
	 * to the folder icon if it is a directory, and bind later picks the row image from that icon.
	 * If path does not exist, fileList keeps its previous contents.
	 */
	private void loadFileList()
	{
		Log.i("ZenviRelLog","sdcard path : "+path.getAbsolutePath());
		if(path.exists())
		{
			FilenameFilter filter = new FilenameFilter() {
				public boolean accept(File dir, String filename)
				{
					File sel = new File(dir, filename);
					// Keeps regular files and directories and drops hidden entries.
					return (sel.isFile() || sel.isDirectory()) && !sel.isHidden();
				}
			};
			
			String[] fList = path.list(filter);
			// File.list returns null when path is not a directory or cannot be read; that case is
			// treated as an empty listing.
			if (fList == null) {
				fList = new String[0];
			}
			fileList = new Item[fList.length];
			for (int i = 0; i < fList.length; i++)
			{
				fileList[i] = new Item(fList[i], R.drawable.invisible_check);
	
				// Convert into file path
				File sel = new File(path, fList[i]);
				// Set drawables
				if (sel.isDirectory())
				{
					fileList[i].icon = R.drawable.folder;
					Log.d("DIRECTORY", fileList[i].file);
				}
				else
				{
					Log.d("FILE", fileList[i].file);
				}
			}
		}
		else
		{
			android.util.Log.e("ZenviRelLog","path does not exist");
		}
		Log.v("ZenviRelLog", "Filelist: " + fileList);
	}

	@Override
	protected void onActivityResult(int requestCode,int responseCode,Intent data)
	{
		super.onActivityResult(requestCode,responseCode,data);
		// The directory is re-read whatever the request or result code.
		loadFileList();
	}

	protected void onResume() {
		super.onResume();
	
		Log.v("ZenviRelLog", "path: " + path.getAbsolutePath());
	}

	@Override
	protected void onStart() {
		super.onStart();
	}


	/**
	 * position indexes fileList as it was when the row was bound. Folders open a new FileImport
	 * for that folder, and files go through the import-type check.
	 */
	protected void onListItemClick(int position)
	{
		chosenFile = fileList[position].file;
		File fileOpened = new File(path + "/" + chosenFile);
		
		if (fileOpened.isDirectory())
		{
			folderHistory.add(chosenFile);
			fileList = null;
			loadFileList();

			// Each subfolder gets its own activity instance carrying its path and the dashboard
			// flag, so Back walks up the folder chain through the activity stack.
			Intent importFilesActivity = new Intent(FileImport.this, FileImport.class);
			importFilesActivity.putExtra("folder_path", fileOpened.getAbsolutePath());
			importFilesActivity.putExtra("import_doc_from_dashboard", isFromDashboard);
			startActivity(importFilesActivity);

			Log.d("ZenviRelLog", fileOpened.getAbsolutePath());
		}

		else
		{
			if(ZenviRelUtil.isFileTypeSupportedForImport(chosenFile))
			{
				Log.i("ZenviRelLog", "filePicked " + fileOpened);

				// Imports are stored per user under the internal files directory, in a folder
				// named by the "SessionUser" preference.
				String username = PreferenceManager.getDefaultSharedPreferences(mContext).getString("SessionUser","");
				File user = new File(getFilesDir(), username);
				if(!user.exists())
				{
					user.mkdirs();
				}

				File organizedDocsFolder = new File(user,"Original_documents");
				if(!organizedDocsFolder.exists()) {
					organizedDocsFolder.mkdir();
				}
				Log.i("ZenviRelLog", "Making the parent folder of files as writable: ");
				// Both calls pass ownerOnly = true, so only the app's own user gains read and
				// execute rights on the folder.
				organizedDocsFolder.setReadable(true, true);
				organizedDocsFolder.setExecutable(true, true);

				String docPath = organizedDocsFolder.getAbsolutePath() + "/" + fileOpened.getName();

				// The PDF path reuses the result of removeFileExtension on the picked name with
				// ".pdf" appended, in the same folder as the original copy.
				String pdfName = ZenviRelUtil.removeFileExtension(fileOpened.getName());
				pdfName = pdfName +".pdf";
				String pdfPath = organizedDocsFolder.getAbsolutePath()+"/"+pdfName;

				File docFile = new File(docPath);
				File pdfFile = new File(pdfPath);

				try {
					Log.i("ZenviRelLog", "Saving the file picked to orig docs folder: " + docPath);

					// If a PDF with that base name already exists, only the temp copy is written
					// and the stored original is left untouched. Otherwise the file is copied both
					// into Original_documents and into temp.
					if(FileUtils.isFileExist(pdfFile)){

						File tempFile = new File(organizedDocsFolder,"temp");
						if(!tempFile.exists()) {
							tempFile.mkdir();
						}

						String tempFilePath = tempFile.getAbsolutePath() + "/" + fileOpened.getName();

						FileUtils.copyFile(fileOpened, new File(tempFilePath));
					}
					else {
						File tempFile = new File(organizedDocsFolder,"temp");

						if(!tempFile.exists()) {
							tempFile.mkdir();
						}

						String tempFilePath = tempFile.getAbsolutePath() + "/" + fileOpened.getName();
						FileUtils.copyFile(fileOpened, docFile);
						FileUtils.copyFile(fileOpened, new File(tempFilePath));
					}

					Intent gotToHome = new Intent(FileImport.this, UserHome.class);

					// UserHome reads these static fields, so they are set before the activity is
					// started.
					UserHome.isFileImportNeeded = true;
					UserHome.importFileName = fileOpened.getName();
					UserHome.importFileFrom = "inApp";
					UserHome.importFileSource = "inapp_import";

					// With CLEAR_TOP, if UserHome is already in the task, the FileImport instances
					// stacked above it are closed.
					gotToHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					gotToHome.putExtra("DocImport", true);
					gotToHome.putExtra("import_doc_from_dashboard", isFromDashboard);
					gotToHome.putExtra("FileOpen", fileOpened.getName());
					startActivity(gotToHome);
					finish();
				}
				catch (IOException e) {
					e.printStackTrace();
					// Cleanup after a failed copy: the temp copy is always removed, but the
					// Original_documents copy is removed only when no PDF exists, the only case in
					// which it was written.
					new File(new File(organizedDocsFolder, "temp"), fileOpened.getName()).delete();
					if (!FileUtils.isFileExist(pdfFile)) {
						docFile.delete();
					}
					Toast.makeText(mContext, "Could not import the file.", android.widget.Toast.LENGTH_LONG).show();
				}
			}
			else 
			{
				Log.i("ZenviRelLog","File type to import is not supported: " + chosenFile);
				Toast.makeText(mContext, "File format is not yet supported.", android.widget.Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Keeps no data of its own; every call reads the activity's current fileList.
	 */
	private class MyArrayAdapter extends RecyclerView.Adapter<MyArrayAdapter.ViewHolder>{

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext())
							.inflate(R.layout.file_picker_row_layout, parent, false);
			ViewHolder viewHolder = new ViewHolder(itemView);
			return viewHolder;
		}

		@Override
		public int getItemCount() {
			return fileList.length;
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, final int position) {
			holder.bind(position);

		}

		class ViewHolder extends RecyclerView.ViewHolder {

			ImageView icon;
			TextView fileName;

			public ViewHolder(View itemView) {
				super(itemView);
				icon = (ImageView) itemView.findViewById(R.id.img);
				fileName = (TextView) itemView.findViewById(R.id.txt);
			}

			public void bind(final int position) {
				// The listener captures the position at bind time and passes it to
				// onListItemClick.
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						onListItemClick(position);
					}
				});

				// Only the folder icon is tested; any other icon value shows the invisible_check
				// image.
				if(fileList[position].icon==R.drawable.folder)
				{
					icon.setImageResource(R.drawable.folder);
				}
				else
				{
					icon.setImageResource(R.drawable.invisible_check);
				}
				fileName.setText(fileList[position].file);
			}
		}
	}

	/**
	 * One listing row: the entry name and the drawable id used for its icon.
	 */
	private class Item
	{
		public String file;
		public int icon;

		public Item(String file,Integer icon)
		{
			this.file = file;
			this.icon = icon;
		}
		
		@Override
		public String toString() 
		{
			return file;
		}
	}
}
