/*
 * Lets the user browse an Evernote account and import a note attachment as a local document. With
 * no notebook GUID in the launching intent, refresh lists notebooks, and clicking one starts
 * another instance of this activity carrying that GUID. That instance uses listNotes on a
 * background executor to show each named attachment of the notebook's notes that have resources.
 * Clicking an attachment checks its type and that its name resolves inside the user's
 * Original_documents folder, downloads the bytes there, copies them into temp, and opens the home
 * screen with import flags set. The items array is replaced whole by callbacks and read by the
 * adapter.
 */
package com.zalvetra.zenvirel;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.evernote.client.android.EvernoteSession;
import com.evernote.client.android.OnClientCallback;
import com.evernote.edam.notestore.NoteFilter;
import com.evernote.edam.notestore.NoteList;
import com.evernote.edam.notestore.NoteMetadata;
import com.evernote.edam.notestore.NotesMetadataList;
import com.evernote.edam.notestore.NotesMetadataResultSpec;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.NoteSortOrder;
import com.evernote.edam.type.Notebook;
import com.evernote.edam.type.Resource;
import com.evernote.thrift.transport.TTransportException;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.util.EvernoteHelper;
import com.zalvetra.zenvirel.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class EvernoteImport extends ListActivity {

	/**
	 * The adapter overrides getCount and getView to read the items field directly, so replacing
	 * items and calling notifyDataSetChanged updates the list; the array given to its constructor
	 * is never what it shows.
	 */
	private MyArrayAdapter adapter;
	/**
	 * Rows of the current screen, either type 0 notebooks or type 3 attachments; indexed by list
	 * position in both the adapter and onListItemClick.
	 */
	private TreeListItem items[];

	private EvernoteSession mEvernoteSession = null;
	/**
	 * Null on the top-level screen, which lists notebooks; set from the NOTEBOOK_GUID extra when
	 * opened by a notebook click, which makes refresh list that notebook's attachments instead.
	 */
	private String notebookGuid = null;

	public EvernoteImport() {
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tree);
		RobotoRegular tv = (RobotoRegular) findViewById(R.id.document_header_text);
		tv.setText(getString(R.string.add_from_evernote));
		getActionBar().hide();
		// The session must be set before refresh, since both of its branches call through it.
		mEvernoteSession = EvernoteHelper.getEvernoteSession(EvernoteImport.this);
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			if (b.containsKey("NOTEBOOK_GUID")) {
				notebookGuid = b.getString("NOTEBOOK_GUID");
			}
		}

		// Starts empty so getCount returns 0 until the first refresh callback fills the array.
		items = new TreeListItem[0];

		adapter = new MyArrayAdapter(this, 0, items);
		this.setListAdapter(adapter);

		Log.i("EvernoteImport", "setListAdapter");

		refresh();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.clear();
		MenuItem mi = null;
		mi = menu.add(getString(R.string.refresh));
		mi.setIcon(android.R.drawable.ic_popup_sync);
		mi.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			public boolean onMenuItemClick(MenuItem item) {

				// The bar is shown again before reloading; each success or failure callback of
				// refresh hides it.
				ProgressBar vpb = (ProgressBar) findViewById(R.id.progressBar);
				vpb.setVisibility(View.VISIBLE);
				refresh();
				return false;
			}
		});

		return super.onCreateOptionsMenu(menu);
	}

	/************************************************************************/
	/** LIST NOTES                                                         **/
	/************************************************************************/

	public void listNotes(final OnClientCallback<NoteList> callback, final String bookGuid) {

		// Runs both Evernote queries off the main thread and always reports back through the
		// handler, so the callback runs on the main thread and may touch views; a null callback
		// just drops the result.
		try {

			// Handler & Looper
			final Handler handler = new Handler(Looper.getMainLooper());

			ExecutorService executor = EvernoteHelper.getExecutorService();
			executor.execute(new Runnable() {

				public void run() {

					try {

							// Returns a meta data of notes, allows to specify request
							NotesMetadataList noteMetaDataList;
						    // Paging example: with 23 matching notes, requests are made at offsets
						    // 0, 10 and 20, returning 10, 10 and 3 notes; offset then reaches 23
						    // and the loop ends.
						    int offset = 0;
						    int pageSize = 10;
						    NotesMetadataList notesHavingAttachment = new NotesMetadataList();
						    notesHavingAttachment.setNotes(new ArrayList<NoteMetadata>());
					        // List will specify query to be run
					        NoteFilter filter = new NoteFilter();
					        filter.setOrder(NoteSortOrder.UPDATED.getValue());
					        // Only active notes are searched, sorted by last update.
					        filter.setInactive(false);

					        // With a null GUID the filter has no notebook, so notes from all
					        // notebooks are searched.
					        if (bookGuid != null) {
					        	filter.setNotebookGuid(bookGuid);
					        }

					        // This spec tells evernote what type of information that we want to be displayed
					        NotesMetadataResultSpec spec = new NotesMetadataResultSpec();
					        spec.setIncludeTitle(true);
					        // The largest-resource MIME is requested because its presence is what
					        // marks a note as having an attachment in the loop below.
					        spec.setIncludeLargestResourceMime(true);
				            spec.setIncludeLargestResourceSize(true);
					        spec.setIncludeNotebookGuid(true);
					        // Page through the note metadata, keeping only notes with an attachment
					        do {
					            noteMetaDataList = mEvernoteSession.getClientFactory()
					                        .createNoteStoreClient().getClient()
					                        .findNotesMetadata(mEvernoteSession.getAuthToken(), filter, offset, pageSize, spec);
					            for(NoteMetadata note : noteMetaDataList.getNotes()) {
					                    Log.d("ZenviRelLog", "Note Title: " + note.getTitle());
					                    // Notes without any resource have no largest-resource MIME
					                    // set and are skipped, so the second pass fetches fewer
					                    // notes.
					                    if(note.isSetLargestResourceMime()){
					                    	notesHavingAttachment.addToNotes(note);
					                    }
					            }
					            // Advances by the number actually returned, not by pageSize, so a
					            // short last page still lands offset on the total.
					            offset = offset + noteMetaDataList.getNotesSize();
					        } while (noteMetaDataList.getTotalNotes() > offset);
							final NoteList list = new NoteList();
							list.setNotes(new ArrayList<Note>());
							// One getNote call per kept note; the four false flags leave out
							// content and resource bytes, so each Resource carries only metadata
							// and its data is fetched later, on click.
							for(NoteMetadata meta: notesHavingAttachment.getNotes()) {

								// Retrieve the note
								Note note = mEvernoteSession.getClientFactory().createNoteStoreClient()
										.getClient()
										.getNote(mEvernoteSession.getAuthToken(),meta.getGuid(), false, false, false, false);
								list.addToNotes(note);

							}
							// Post the result to the main thread using the handler
							handler.post(new Runnable() {

								public void run() {
									if (callback != null) {
										callback.onSuccess(list);
									}
								}
							});

						} catch (final Exception ex) {
							// A failure in either pass, including on one note of many, discards
							// everything gathered so far and reports only the exception.
							Log.e("ZenviRelLog", "Failed to communicate with evernote:", ex);
							handler.post(new Runnable() {

								public void run() {

									if (callback != null) {
										callback.onException(ex);
									}
								}
							});

						}
					}

			});
		} catch (Exception ex) {
			// Catches failures while getting the executor or submitting the task; the callback is
			// not told in that case.
			Log.e("ZenviRelLog", "Failed to communicate with evernote:", ex);
		}
	}

	/************************************************************************/
	/** REFRESH                                                            **/
	/************************************************************************/

	private void refresh() {

		// Chooses between the notebook list (no GUID) and the attachment list of one notebook.
		if (notebookGuid == null) {

			Log.i("EvernoteImport", "notebookGuid==null");

			try {
				Log.i("EvernoteImport", "try=");
				// Retrieve all notebooks
				mEvernoteSession.getClientFactory().createNoteStoreClient().
				listNotebooks(new OnClientCallback<List<Notebook>>() {
					public void onSuccess(List<Notebook> notebooks) {
						Log.i("EvernoteImport", "************* onSuccess ********");
						// One type 0 row per notebook, in the order the server returned them;
						// noteName stays null so no second line is shown.
						items = new TreeListItem[notebooks.size()];
						for (int i = 0; i < notebooks.size(); i++) {
							Notebook n = notebooks.get(i);
							items[i] = new TreeListItem();
							items[i].type = 0;
							items[i].notebook = n;
							items[i].name = n.getName();
							items[i].guid = n.getGuid();
						}

						adapter.notifyDataSetChanged();
						ProgressBar vpb = (ProgressBar) findViewById(R.id.progressBar);
						vpb.setVisibility(View.GONE);
					}

					// The list keeps its previous items; the progress bar is hidden and the user
					// is told.
					public void onException(Exception exception) {
						Log.e("ZenviRelLog",
								"Failed to retrieve the notebooks from evernote " +  exception.toString(), exception);
						findViewById(R.id.progressBar).setVisibility(View.GONE);
						Toast.makeText(getApplicationContext(), getString(R.string.doc_download_error_message), Toast.LENGTH_LONG).show();
					}
				});
				
			} catch (TTransportException exception) {
				// A failure to create the note store client is only logged here.
				Log.e("ZenviRelLog", "Failed to connect to evernote", exception);
			}
		} else { 

			listNotes(new OnClientCallback<NoteList>() {
				public void onSuccess(NoteList data) {
					Log.i("EvernoteImport", "listNotes onSuccess");

					// Rows follow note order, then resource order within each note; a note with
					// several named resources yields several rows sharing the same noteName.
					List<TreeListItem> itemList = new ArrayList<TreeListItem>();

					Iterator<Note> i = data.getNotes().iterator();

					while (i.hasNext()) {
						Note n = i.next();

						List<Resource> resources = n.getResources();
						Iterator<Resource> resourceIterator = resources.iterator();
						while (resourceIterator.hasNext()) {
							Resource rsc = resourceIterator.next();
							// Resources without a file name are skipped, because the name later
							// becomes the local file name.
							if (rsc.getAttributes().getFileName() != null) {
								TreeListItem item = new TreeListItem();
								item.type = 3;
								item.guid = rsc.getGuid();
								item.name = rsc.getAttributes().getFileName();
								item.noteName = n.getTitle();
								item.resource = rsc;
								itemList.add(item);
							}
						}
					}

					// A notebook with no named attachments gives an empty array and an empty list.
					items = itemList.toArray(new TreeListItem[0]);
					adapter.notifyDataSetChanged();
					ProgressBar vpb = (ProgressBar) findViewById(R.id.progressBar);
					vpb.setVisibility(View.GONE);
				}

				public void onException(Exception ex) {
					Log.i("EvernoteImport", "listNotes onException");
					Log.e("ZenviRelLog", "Failed to retirve the notes from evernote 2", ex);
					findViewById(R.id.progressBar).setVisibility(View.GONE);
					Toast.makeText(getApplicationContext(), getString(R.string.doc_download_error_message), Toast.LENGTH_LONG).show();
				}
			}, notebookGuid);

		}
	}

	/**
	 * Compares canonical paths, so "a.pdf" resolves with documentsFolder as parent and passes,
	 * while "../a.pdf" or "sub/a.pdf" resolve to another parent and fail; IOException from
	 * canonicalization is passed to the caller.
	 */
	private static boolean isDirectChild(File folder, File file) throws IOException {
		File parent = file.getCanonicalFile().getParentFile();
		return parent != null && parent.equals(folder.getCanonicalFile());
	}

	/**
	 * Records a failed import against Evernote as a third-party failure, tagged with the
	 * attachment's file extension.
	 */
	private void fireMixpanelFailedImportEvent(String fileType) {
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("error_type", "3rd_party_failure");
		properties.put("error_source", "Evernote");
		properties.put("file_type", fileType);
		MixpanelEventLog.logEvent(this, "FILE_IMPORT_ERROR", properties);
	}

	/************************************************************************/
	/** On List Item Click                                                 **/
	/************************************************************************/

	@Override
	protected void onListItemClick(ListView l, View v, final int position,long id) {
		// Open the notebook one level down, or download the attachment

		if (items[position].type == 0) {
			// A new instance of this activity is stacked, so Back returns to the notebook list.
			Intent intent = new Intent(EvernoteImport.this, EvernoteImport.class);
			intent.putExtra("NOTEBOOK_GUID", items[position].guid);
			startActivity(intent);
		}
		else if (items[position].type == 3) {
			//Download the attachment

			if (ZenviRelUtil.isFileTypeSupportedForImport(items[position].name)) {
				Log.i("ZenviRelLog", "File type to import is supported: " + items[position].name);
			
				SharedPreferences mExternalPathPrefs = PreferenceManager.getDefaultSharedPreferences(EvernoteImport.this);
				// Documents are kept per user, in a subfolder named by the SessionUser preference.
				String mStrData = mExternalPathPrefs.getString("SessionUser", "");
				
				File filesDir = new File(getFilesDir(), mStrData);
				if(!filesDir.exists()){
					// mkdirs creates any missing parents; the documents folder below can use mkdir
					// because its parent now exists.
					filesDir.mkdirs();
				}
				File documentsFolder = new File(filesDir, "Original_documents");
				if (!documentsFolder.exists()){
					documentsFolder.mkdir();
				}
				
				boolean isInDocumentsFolder;
				try {
					// The attachment name comes from Evernote, so it must resolve directly inside
					// documentsFolder; a canonicalization failure counts as outside and the click
					// is refused.
					isInDocumentsFolder = isDirectChild(documentsFolder, new File(documentsFolder, items[position].name));
				} catch (IOException e) {
					isInDocumentsFolder = false;
				}
				if (!isInDocumentsFolder) {
					Log.e("ZenviRelLog", "Attachment file name does not resolve inside the documents folder: " + items[position].name);
					Toast.makeText(getApplicationContext(), getString(R.string.message_failed_download) + items[position].name, Toast.LENGTH_LONG).show();
					return;
				}
				
				String docFolder = documentsFolder.getAbsolutePath();
				String outputFilePath = docFolder +"/"+items[position].name;
			
				// destinationFile and sel point at the same path; the downloaded bytes are written
				// to destinationFile.
				final File destinationFile = new File(outputFilePath);
				
				File sel = new File(docFolder +"/"+items[position].name);
				
				final String fileExtension = ZenviRelUtil.getFileExtension(sel.getName());
				String fileName = ZenviRelUtil.removeFileExtension(sel.getName());
				fileName += ".pdf";
				// Path of a PDF with the same base name in the documents folder; whether it exists
				// picks which copy is made below.
				final String strMyFilePath = docFolder +"/"+ fileName;
				final File strFile = new File(strMyFilePath);
				

				try {
					if(FileUtils.isFileExist(strFile)){
						File tempFolder = new File(documentsFolder, "temp");
						if (!tempFolder.exists()){
							tempFolder.mkdir();
						}
				
						outputFilePath = tempFolder.getAbsolutePath() +"/"+items[position].name;
				
						FileUtils.copyFile(sel, new File(outputFilePath));
					}else{
						// An IOException from either copy is only printed; the download below
						// still goes ahead.
						FileUtils.copyFile(sel, destinationFile);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

				final ProgressDialog downloadDialog = new ProgressDialog(this);
				downloadDialog.setMessage(getString(R.string.downloading) + items[position].name);
				downloadDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER);
				// Cancelling only closes the dialog; the download request keeps running and its
				// callbacks still fire.
				downloadDialog.setCancelable(true);
				downloadDialog.show();

				try
				{
					int downloadLevel = 0;

					downloadLevel = 25;
					downloadDialog.setProgress(downloadLevel);

					Resource rsc = items[position].resource;

					// Only the bytes of the clicked resource are fetched, by its GUID.
					mEvernoteSession.getClientFactory().createNoteStoreClient().
					getResourceData(rsc.getGuid(), new OnClientCallback<byte[]>() {
						public void onSuccess(byte[] data) {
							int downloadLevel = 0;
							downloadLevel = 50;
							downloadDialog.setProgress(downloadLevel);

							try {

								if (!destinationFile.exists()) {
									destinationFile.createNewFile();
								}

								// FileOutputStream truncates an existing file, so an earlier copy
								// with this name is overwritten by the new data.
								BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
										new FileOutputStream(destinationFile));

								try {
									bufferedOutputStream.write(data);
									bufferedOutputStream.flush();
								} finally {
									// Closed in finally so the file handle is released even when
									// write or flush throws.
									bufferedOutputStream.close();
								}

								downloadLevel = 100;
								downloadDialog.setProgress(downloadLevel);
								
								downloadDialog.dismiss();
								File tempFolder = new File(documentsFolder, "temp");
								if (!tempFolder.exists()){
									tempFolder.mkdir();
								}
						
								String temp_outputFilePath = tempFolder.getAbsolutePath() +"/"+items[position].name;
						
								// After the write succeeds, the same bytes are also copied into
								// the temp folder under the attachment name.
								FileUtils.copyFile(destinationFile, new File(temp_outputFilePath));

							} catch (Exception e) {
								// After a failed save, the user stays on this list and the home
								// screen is not opened.
								downloadLevel = 100;
								downloadDialog.setProgress(downloadLevel);

								downloadDialog.dismiss();
								Toast.makeText(getApplicationContext(), getString(R.string.message_failed_download) + destinationFile.getName(), Toast.LENGTH_LONG).show();
								Log.e("ZenviRelLog", "Failed to save the document", e);
								return;
							}

							// Only reached when writing and copying succeeded; the static UserHome
							// fields and the extras both carry the file name, and CLEAR_TOP plus
							// finish take the user back to the home screen.
							Intent intent = new Intent("zenvirel.home");
							UserHome.isFileImportNeeded = true;
							UserHome.importFileName = items[position].name;
							UserHome.importFileFrom = "Evernote";
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("DocImport", true);
							intent.putExtra("FileOpen", items[position].name);
							startActivity(intent);
							EvernoteImport.this.finish();
						}

						// A failed download is reported to analytics and shown with the error
						// message; the user stays on this list.
						public void onException(Exception exception) {
							downloadDialog.dismiss();
							fireMixpanelFailedImportEvent(fileExtension);
							Toast.makeText(getApplicationContext(), getString(R.string.message_failed_download) + exception.getMessage(), Toast.LENGTH_LONG).show();
							Log.e("ZenviRelLog", "Failed to download the note", exception);
						}
					});
				} catch (final TTransportException exception) {
					// The dialog is closed and the failure recorded for analytics, but no message
					// is shown.
					downloadDialog.dismiss();
					fireMixpanelFailedImportEvent(fileExtension);
					Log.e("ZenviRelLog", "Failed to connect to evernote", exception);
				}
			} else {
				// Unsupported types only show a message; nothing is created or downloaded.
				Log.i("ZenviRelLog", "File type to import is not supported: " + items[position].name);
				Toast.makeText(getApplicationContext(), "File format is not yet supported.", Toast.LENGTH_LONG).show();
				
			}

		}
	}

	/************************************************************************/
	/** MyArrayAdapter                                                     **/
	/************************************************************************/

	private class MyArrayAdapter extends ArrayAdapter<TreeListItem> {
		private final Context context;

		public MyArrayAdapter(Context context, int ressourceid, TreeListItem[] c)
		{
			super(context, ressourceid, c);
			this.context = context;
		}

		/**
		 * Each call inflates a new row and fills it from items at this position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Inflate the list row for this item
			View boxItemView = LayoutInflater.from(context).inflate(R.layout.evernote_document_list, null);
			RobotoLight textView = (RobotoLight)boxItemView.findViewById(R.id.doc_filename);
			RobotoLight noteNameTextView = (RobotoLight)boxItemView.findViewById(R.id.doc_noteName);
			ImageView imageView = (ImageView)boxItemView.findViewById(R.id.doc_type_icon);

			// Any type other than 0 or 3 keeps the layout's default icon.
			if (items[position].type == 0) {
				imageView.setImageResource(R.drawable.folder_blue);
			}
			else if (items[position].type == 3) {
				imageView.setImageResource(R.drawable.doc_icon);
			}

			textView.setText(items[position].name);

			// Only attachment rows set noteName, so notebook rows never show the second line.
			if (items[position].noteName != null) {
				noteNameTextView.setText(items[position].noteName);
				noteNameTextView.setVisibility(View.VISIBLE);
			}

			return boxItemView;
		}

		@Override
		public int getCount()
		{
			return items.length;
		}
	}

	/************************************************************************/
	/** TreeListItem                                                       **/
	/************************************************************************/

	private class TreeListItem {
		/**
		 * 0 means notebook, with notebook set; 3 means attachment, with resource and noteName set.
		 * The other fields stay null.
		 */
		public int type;
		public String guid;
		public String name;
		public String noteName;
		public Notebook notebook;
		public Resource resource;
	}

}
