/*
 * Lists the children of one Google Drive folder for the account saved under DRIVE_ACCOUNT_NAME,
 * and imports a chosen file into the session user's local document folder. onCreate takes the
 * folder id from the intent, defaulting to "root", and calls refresh. refresh queries Drive on a
 * background thread, puts folders before files and swaps the items array on the UI thread, where
 * the adapter reads it. Tapping a folder opens a new instance of this activity on that folder id.
 * Tapping a file checks its name, downloads it on another thread through downloadFile, copies it
 * into a temp folder and hands its name to the home screen.
 */
package com.zalvetra.zenvirel;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.util.FileUtils;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriveImport extends ListActivity {
	
	/**
	 * Read from preferences in onCreate, which finishes the activity when it is absent, so refresh
	 * and downloadFile only run with a non-null account.
	 */
	private String accountName;
	/**
	 * Drive id of the folder being listed, either "root" or the "folder_path" extra. It is spliced
	 * directly into the parents clause of the list query.
	 */
	private String folderPath;
	
	/**
	 * Rows on screen, folders first. refresh replaces the whole array on the UI thread, and
	 * getView, getCount and onListItemClick read it by index.
	 */
	private TreeListItem[] items;
	private MyArrayAdapter adapter;
	
	/**
	 * Request code for the Drive consent screen; onActivityResult matches it to retry the listing.
	 */
	private int DRIVE_REQUEST_AUTHORIZATION = 106;
	private com.google.api.services.drive.model.File file = null;
	/**
	 * Written by downloadFile on the download thread and read afterwards on the UI thread to pick
	 * the message when no stream came back. It is reset to null when the type is unsupported.
	 */
	private String mimeType = null;
	/**
	 * Passed on unchanged to the home screen as the "import_doc_from_dashboard" extra.
	 */
	private boolean isFromDashboard = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tree);
		getActionBar().hide();
		((RobotoRegular)findViewById(R.id.document_header_text)).setText(getString(R.string.add_from_drive));

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		accountName = settings.getString("DRIVE_ACCOUNT_NAME", null);
		// Without a saved account nothing can be listed, so the activity ends at once.
		if(accountName==null){
			Toast.makeText(getApplicationContext(), getString(R.string.message_not_logged_in), Toast.LENGTH_SHORT).show();
			finish();
		}
		else{
			this.folderPath = "root";
			Bundle extras = getIntent().getExtras();
			// The containsKey check keeps the "root" default when the extra is missing.
			if(extras!=null && extras.containsKey("folder_path"))
				this.folderPath = extras.getString("folder_path");

            if(extras != null) {
                isFromDashboard = extras.getBoolean("import_doc_from_dashboard", false);
            }

			this.items = new TreeListItem[0];
			// The adapter starts with an empty array, but its getCount and getView read the items
			// field, so replacing that field and calling notifyDataSetChanged is enough to show
			// new rows.
			this.adapter = new MyArrayAdapter(this, 0, items);
			setListAdapter(this.adapter);

			refresh();
		}
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK, so only a granted consent triggers a new listing.
		if (requestCode == DRIVE_REQUEST_AUTHORIZATION && resultCode == -1) {
			refresh();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu){
		// Clearing first keeps repeated menu creation from adding a second Refresh entry.
		menu.clear();
		MenuItem menuItem = menu.add(getString(R.string.refresh));
		menuItem.setIcon(android.R.drawable.ic_popup_sync);
		menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// The spinner shown here is hidden again by refresh's UI-thread callback.
				ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
				progressBar.setVisibility(View.VISIBLE);
				refresh();
				return false;
			}
		});
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Gathers every non-trashed child of folderPath across all result pages and never returns
	 * null. On a consent error it launches the consent screen, and on any other error it logs; in
	 * both cases it returns whatever pages were collected, possibly none.
	 */
	private List<com.google.api.services.drive.model.File> retrieveAllFiles(Drive service) {
        List<com.google.api.services.drive.model.File> result = new ArrayList<com.google.api.services.drive.model.File>();
        try {
	        // The fields mask limits each item to the properties that refresh and downloadFile
	        // need, plus the page token.
	        com.google.api.services.drive.Drive.Files.List request = service.files().list()
					        .setFields("items(downloadUrl,exportLinks,id,kind,mimeType,modifiedDate,title),kind,nextPageToken")
					        .setQ("'"+folderPath+"' in parents and trashed=false");
	        if (request != null) {
	            do {
	                long t0 = System.currentTimeMillis();
	                com.google.api.services.drive.model.FileList files = request.execute();
	                result.addAll(files.getItems());
	                long t1 = System.currentTimeMillis();
	                Log.i("ZenviRelLog", "request time : "+(t1-t0));
	                Log.i("ZenviRelLog", "number of files : "+result.size());
	                // Each page's nextPageToken goes back onto the request, and the loop ends when
	                // it is null or empty. For example, a folder spanning three pages takes three
	                // execute calls, and the last one has no token.
	                request.setPageToken(files.getNextPageToken());
	            } while (request.getPageToken() != null && request.getPageToken().length() > 0);
	        }
	        else
	        	Log.i("ZenviRelLog", "Google Drive request creation failed: ");
        }
        catch (UserRecoverableAuthIOException e) {
            // After the user grants access, onActivityResult sees this code and calls refresh
            // again.
            startActivityForResult(e.getIntent(), DRIVE_REQUEST_AUTHORIZATION);
        }
        catch (Exception e) {
            Log.i("ZenviRelLog", "Google Drive request execution failed: "+e.getCause());
            e.printStackTrace();
        }
        return result;
    }
	
	/**
	 * Builds a new Drive client on each call, with an OAuth2 credential for the full-drive scope
	 * bound to accountName. refresh calls it once and downloadFile calls it twice.
	 */
	private Drive getDriveInstance(){
		Drive service = null;
		ArrayList<String> SCOPES = new ArrayList<String>();
		SCOPES.add(DriveScopes.DRIVE);
		GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(this, SCOPES);
		credential.setSelectedAccountName(accountName);
		HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();
		JsonFactory jsonFactory = new GsonFactory();
		service = new Drive.Builder(httpTransport, jsonFactory, credential).build();
		return service;
	}
	
	/**
	 * Does the network listing on a new thread so the main thread is not blocked, then posts the
	 * result back with runOnUiThread.
	 */
	private void refresh(){
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				Drive service = getDriveInstance();
				if(service==null)
					Log.i("DriveImport", "Service is null");
				
				List<com.google.api.services.drive.model.File> contents = retrieveAllFiles(service);
				// The array is sized to every returned entry. toArray fills it from the start, so
				// if any entry is skipped for being null or lacking a MIME type, the trailing
				// slots stay null.
				final TreeListItem[] newItems = new TreeListItem[contents.size()];
				List<TreeListItem> folderList = new ArrayList<TreeListItem>();
				List<TreeListItem> fileList = new ArrayList<TreeListItem>();
				for(com.google.api.services.drive.model.File entry: contents){
					if(entry!=null){
						String mimeType = entry.getMimeType();
						if(mimeType!=null){
							// Drive's folder MIME type marks a folder. Type 2 means folder and
							// type 1 means anything else, matching the checks in onListItemClick
							// and getView.
							if(mimeType.trim().equals("application/vnd.google-apps.folder")){
								TreeListItem item = new TreeListItem();
								item.name = entry.getTitle();
								item.type = 2;
								item.id = entry.getId();
								item.modified = entry.getModifiedDate().toString();
								folderList.add(item);
							}
							else{
								TreeListItem item = new TreeListItem();
								item.name = entry.getTitle();
								item.type = 1;
								item.id = entry.getId();
								item.modified = entry.getModifiedDate().toString();
								fileList.add(item);
							}
						}
					}
				}
				// Files are appended after the folders; both groups keep the order Drive returned.
				folderList.addAll(fileList);
				folderList.toArray(newItems);
				DriveImport.this.runOnUiThread(new Runnable() {
					@Override
					public void run() { 
						// The field is swapped only on the UI thread, so the adapter never reads
						// it mid-update.
						items = newItems;
						adapter.notifyDataSetChanged();
						ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
						progressBar.setVisibility(View.GONE);
					}
				});
			}
		});
		thread.start();
	}
	
    /**
     * Logs a FILE_IMPORT_ERROR event with a fixed error type and source and the given file
     * extension.
     */
    private void fireMixpanelFailedImportEvent(String fileType) {
        Map<String, Object> eventCtx = new HashMap<String, Object>();
        eventCtx.put("error_type", "3rd_party_failure");
        eventCtx.put("error_source", "Google Drive");
        eventCtx.put("file_type", fileType);
        MixpanelEventLog.logEvent(this, "FILE_IMPORT_ERROR", eventCtx);
    }

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// A folder opens another DriveImport on the child id, so each level is its own activity
		// and Back returns to the parent listing.
		if(items[position].type==2){
			Intent i = new Intent(DriveImport.this, DriveImport.class);
	        i.putExtra("folder_path", items[position].id);
	        startActivity(i);
		}
		else{
            // An unsupported name stops here, before any folder is created or any download starts.
            if(!ZenviRelUtil.isFileTypeSupportedForImport(items[position].name)) {
                fireMixpanelFailedImportEvent(ZenviRelUtil.getFileExtension(items[position].name));
                Log.i("ZenviRelLog", "File type to import is not supported: "+items[position].name);
                Toast.makeText(getApplicationContext(), "File format is not yet supported.", Toast.LENGTH_LONG).show();
            } else {
                String destinationFileName = items[position].name;
                // A title with no dot gets ".pdf", e.g. "Budget" becomes "Budget.pdf". This
                // matches the PDF export link that downloadFile falls back to.
                if(destinationFileName.lastIndexOf(".") == -1) {
                    destinationFileName += ".pdf";
                }
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
                // Imports go under filesDir/<SessionUser>/Original_documents, both created when
                // missing.
                final String currentUser = settings.getString("SessionUser", "");
                File userDir = new File(getFilesDir(), currentUser);
                if(!userDir.exists()) {
                    userDir.mkdirs();
                }
                File userDocDir = new File(userDir, "Original_documents");
                if(!userDocDir.exists()) {
                    userDocDir.mkdir();
                }
                String outputFilePath = userDocDir.getAbsolutePath()+"/"+ destinationFileName;
                final File destinationFile = new File(outputFilePath);
                File tempCheckDir = new File(userDocDir, "temp");
                // Every path the import will write or check is resolved canonically and must stay
                // inside its folder. A title such as "../x" resolves outside it and is rejected
                // with the download-error toast before any dialog or thread starts.
                if (!isWithinDirectory(userDocDir, destinationFile)
                        || !isWithinDirectory(userDocDir, new File(userDocDir, items[position].name))
                        || !isWithinDirectory(userDocDir, new File(userDocDir, ZenviRelUtil.removeFileExtension(items[position].name) + ".pdf"))
                        || !isWithinDirectory(tempCheckDir, new File(tempCheckDir, items[position].name))) {
                    Log.i("ZenviRelLog", "File name to import is not usable: "+items[position].name);
                    Toast.makeText(DriveImport.this, getString(R.string.doc_download_error_message), Toast.LENGTH_LONG).show();
                    return;
                }

                // The dialog cannot be dismissed by Back or an outside touch. Its Cancel button
                // only closes it while the download thread keeps running, which is why later
                // callbacks check isShowing before dismissing.
                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.downloading)+items[position].name);
                progressDialog.setButton(getString(R.string.cancel),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog.dismiss();
                    }
                });
                progressDialog.show();

                // A local path in Original_documents named after the raw Drive title.
                File sel = new File(userDocDir.getAbsolutePath()+"/"+ items[position].name);

                final String fileExtension = ZenviRelUtil.getFileExtension(sel.getName());
                final String finalDestinationFileName = destinationFileName;
                String withoutExtensionFileName = ZenviRelUtil.removeFileExtension(items[position].name);
                String withPdfExtensionFileName = withoutExtensionFileName + ".pdf";

                // If "<title without extension>.pdf" already exists, sel is copied into temp;
                // otherwise it is copied to the destination. For example, "Notes.docx" with an
                // existing "Notes.pdf" goes to temp/Notes.docx. IOExceptions are only printed.
                String doesFileExistCheckPath = userDocDir.getAbsolutePath()+"/"+withPdfExtensionFileName;
                File file = new File(doesFileExistCheckPath);

                try {
                    if (FileUtils.isFileExist(file)) {
                        File tempDir = new File(userDocDir, "temp");
                        if (!tempDir.exists()) { tempDir.mkdir(); }
                        outputFilePath = tempDir.getAbsolutePath() + "/" + items[position].name;
                        FileUtils.copyFile(sel, new File(outputFilePath));
                    } else {
                        FileUtils.copyFile(sel, destinationFile);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                new Thread(new Runnable() {
                    public void run() {
                        InputStream inputStream = null;
                        // downloadFile does the network work on this worker thread. A null result
                        // means an unsupported type or a failed fetch.
                        inputStream = downloadFile(items[position].id);
                        if(inputStream!=null){
                            FileOutputStream outputStream = null;
                            try {
                                outputStream = new FileOutputStream(destinationFile);

                                // Copies in 1 KB chunks until read returns -1 at the end of the
                                // stream.
                                byte[] buffer = new byte[1024];
                                int length = 0;
                                while ((length = inputStream.read(buffer)) != -1) {
                                    outputStream.write(buffer, 0, length);
                                }

                                DriveImport.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        //dismiss the dialog
                                        if(progressDialog.isShowing()){
                                            progressDialog.dismiss();
                                        }

                                        File tempDir = new File(userDocDir, "temp");
                                        if(!tempDir.exists()) {
                                            tempDir.mkdir();
                                        }
                                        // The downloaded file is copied to temp/<Drive title>, so
                                        // it ends up in both folders.
                                        String outputFilePath = tempDir.getAbsolutePath()+"/"+ items[position].name;
                                        try {
                                            FileUtils.copyFile(destinationFile, new File(outputFilePath));
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }

                                        //Open the file
                                        Intent intent = new Intent("zenvirel.home");
                                        // The home screen receives the import through these static
                                        // UserHome fields as well as through the extras below.
                                        UserHome.isFileImportNeeded = true;
                                        UserHome.importFileName = finalDestinationFileName;
                                        UserHome.importFileFrom = "Google Drive";
                                        // CLEAR_TOP brings an existing home activity forward and
                                        // closes the screens above it, including the Drive
                                        // listings.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("import_doc_from_dashboard", isFromDashboard);
                                        intent.putExtra("DocImport", true);
                                        intent.putExtra("FileOpen", finalDestinationFileName);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            }catch(Exception e){
                                DriveImport.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        if(progressDialog.isShowing()){
                                            progressDialog.dismiss();
                                        }

                                        // The event's file type is the extension of the Drive
                                        // title.
                                        fireMixpanelFailedImportEvent(fileExtension);
                                        Toast.makeText(DriveImport.this, getString(R.string.doc_download_error_message), Toast.LENGTH_LONG).show();
                                    }
                                });
                                e.printStackTrace();
                            }finally {
                                // The input stream is always closed. The output stream is flushed
                                // and closed once it has been opened.
                                try {
                                    // inputStream is non-null in this branch because of the check
                                    // above it.
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (outputStream != null){
                                    try {
                                        outputStream.flush();
                                        outputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }else{
                            DriveImport.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    if(progressDialog.isShowing()){
                                        progressDialog.dismiss();
                                    }

                                    // downloadFile clears mimeType when the type is unsupported,
                                    // so that case shows the unsupported-format message; otherwise
                                    // the generic error is shown and logged.
                                    if(mimeType==null) {
                                        Toast.makeText(getApplicationContext(), "File format is not yet supported.", Toast.LENGTH_LONG).show();
                                    }else{
                                        fireMixpanelFailedImportEvent(fileExtension);
                                        Toast.makeText(DriveImport.this, getString(R.string.doc_download_error_message), Toast.LENGTH_LONG).show();
                            }
                                }
                            });
                        }
                    }
                }).start();
            }
		}
	}

	/**
	 * Compares canonical paths, which resolve ".." and symbolic links. Appending the separator
	 * requires the candidate to be strictly below the directory: with base /a/docs, /a/docs/x.pdf
	 * passes but /a/docs2/x.pdf and /a/docs itself fail. A resolution error counts as outside.
	 */
	private static boolean isWithinDirectory(File directory, File candidate) {
		try {
			String base = directory.getCanonicalPath();
			String path = candidate.getCanonicalPath();
			return path.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Fetches metadata, checks the MIME type, chooses a URL and opens an authorized GET. It
	 * returns an open stream the caller must close, or null. It runs on a worker thread, so its
	 * toasts are posted to the UI thread.
	 */
	private InputStream downloadFile(String fileId) {
		com.google.api.services.drive.model.File file = null;
		Drive service = getDriveInstance();
		try {
			file = service.files().get(fileId).execute();
			mimeType = file.getMimeType();
			Log.i("ZenviRelLog", "Checking mimeType before downloading: "+mimeType);
			// Clearing mimeType tells the caller that the null result means an unsupported type.
			if(!ZenviRelUtil.isMimeTypeSupportedForImport(mimeType)){
				mimeType=null;
                return null;
			}
		} catch (Exception e) {
			DriveImport.this.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(DriveImport.this, getString(R.string.doc_download_error_message), Toast.LENGTH_LONG).show();
                }
            });
			e.printStackTrace();
			// If the metadata fetch itself failed, file is still null and nothing can be
			// downloaded. An error after the fetch continues with the metadata already obtained.
			if (file == null) {
				return null;
			}
		}
		
		// Binary files have a direct download URL. Drive-native documents have none and use their
		// PDF export link instead.
		String downloadUrl = file.getDownloadUrl();
		Log.i("ZenviRelLog", "first download url: "+downloadUrl);
		if(downloadUrl==null){
			// If there are no export links, the exception is swallowed and downloadUrl stays null,
			// leading to the error toast below.
			try{
				Map<String, String> links = file.getExportLinks();
				downloadUrl = links.get("application/pdf");
				Log.i("ZenviRelLog", "getting pdf exported url for download: "+downloadUrl);
			}
			catch(Exception e){
			}
		}
		InputStream content = null;
		if (downloadUrl != null && downloadUrl.length() > 0) {
			try {
				// The request comes from a client built with the account credential, so it carries
				// authorization. The returned stream is the response body.
				HttpResponse resp = getDriveInstance().getRequestFactory().buildGetRequest(new GenericUrl(downloadUrl)).execute();
				content = resp.getContent();
			} catch (IOException e) {
				DriveImport.this.runOnUiThread(new Runnable() {
	                public void run() {
	                    Toast.makeText(DriveImport.this, getString(R.string.doc_download_error_message), Toast.LENGTH_LONG).show();
	                }
	            });
				e.printStackTrace();
			}
		} else {
			DriveImport.this.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(DriveImport.this, getString(R.string.doc_download_error_message), Toast.LENGTH_LONG).show();
                }
            });
		}
		return content;
	}
	
	/**
	 * One list row: type 2 is a folder and 1 is a file, id is the Drive file id, and modified is
	 * the modification date as text.
	 */
	private class TreeListItem{
		public String name;
		public int type;
		public String id;
		public String modified;
	}
	
    /**
     * Overrides getCount and getView to read the activity's items field rather than the array
     * given to the superclass.
     */
    private class MyArrayAdapter extends ArrayAdapter<TreeListItem> {
		private final Context context;

		public MyArrayAdapter(Context contextt, int textViewResourceId,
				TreeListItem[] objects) {
			super(contextt, textViewResourceId, objects);
			this.context = contextt;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// A new row view is inflated on every call; convertView is not reused.
			View boxItemView = inflater.inflate(R.layout.box_document_list,null);
			RobotoLight fileName = (RobotoLight) boxItemView.findViewById(R.id.doc_filename);
			ImageView icon = (ImageView) boxItemView.findViewById(R.id.doc_type_icon);
			// Only folders get an icon here; file rows keep whatever the layout defines.
			if (items[position].type == 2) {
				icon.setImageResource(R.drawable.folder_blue);
			}
			fileName.setText(items[position].name);
			return boxItemView;
		}

		@Override
		public int getCount() {
			return items.length;
		}
	}
}
