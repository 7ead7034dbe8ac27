/*
 * Lets the user browse an Evernote account and import one note attachment into the app's per-user
 * document folder. Without a NOTEBOOK_GUID extra the screen lists notebooks. Tapping a notebook
 * starts another instance of this activity with that notebook's guid, and that instance lists
 * every attachment with a usable file name from the notebook's notes. Notebooks and resource bytes
 * come through the Evernote client's callbacks, while notes come from listNotes on
 * EvernoteHelper's executor with results posted back to the main thread. Each load puts a new
 * array in the shared items field and notifies the adapter, which reads that field directly; a
 * saved download sets UserHome's static import fields and opens the home screen.
 */
package com.zalvetra.zenvirel.evernote;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zalvetra.zenvirel.DividerItemDecoration;
import com.zalvetra.zenvirel.MixpanelEventLog;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.UserHome;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.util.FileUtils;

import app.documents.PdfStorage;
import app.prefs.SecurePreferences;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvernoteImport extends AppCompatActivity
{
	/**
	 * Every Evernote call below builds a new note store client from this session and passes its
	 * auth token.
	 */
	private EvernoteSession mEvernoteSession = null;
	/**
	 * Rows on screen, indexed by both the adapter and onListItemClick; each load assigns a new
	 * array here and then calls notifyDataSetChanged so the list matches it.
	 */
	private TreeListItem[] items;
	/**
	 * Null selects notebook-list mode; a guid from the NOTEBOOK_GUID extra selects attachment-list
	 * mode for that notebook.
	 */
	private String notebookGuid = null;
    private MyArrayAdapter adapter;
    /**
     * The app's file store, written by EvernoteImport_MembersInjector; onCreate builds one when
     * nothing injected it. It decides which attachments may be imported.
     */
    PdfStorage originalFileHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        if (originalFileHelper == null) {
            try {
                originalFileHelper = new PdfStorage(this,
                        new SecurePreferences(this, PreferenceManager.getDefaultSharedPreferences(this)));
            } catch (GeneralSecurityException | IOException e) {
                // Without the app's storage no file can be imported.
                Toast.makeText(this, R.string.doc_download_error_message, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        }

		setContentView(R.layout.tree);
        RobotoRegular title = (RobotoRegular) findViewById(R.id.document_header_text);
        title.setText(getString(R.string.add_from_evernote));

		// The session must be set before refresh, because both load paths dereference it.
		mEvernoteSession = EvernoteHelper.getEvernoteSession(this);

		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			if (extras.containsKey("NOTEBOOK_GUID"))
				notebookGuid = extras.getString("NOTEBOOK_GUID");
	    }
		RecyclerView lv = (RecyclerView) findViewById(R.id.rv_file);
		lv.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL));
		lv.setLayoutManager(new LinearLayoutManager(this));

		// Starts empty so getItemCount returns 0 until the first load replaces it.
		items = new TreeListItem[0];
        adapter=new MyArrayAdapter();
		lv.setAdapter(adapter);

        Log.i("EvernoteImport", "setListAdapter");
        refresh();
   }

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Clearing first stops repeated menu creation from adding a second refresh item.
		menu.clear();
		MenuItem item = menu.add(getString(R.string.refresh));
		item.setIcon(android.R.drawable.ic_popup_sync);
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
		{
			public boolean onMenuItemClick(MenuItem item)
			{
				findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
				refresh();
				// Returning false leaves the click unconsumed, so normal menu dispatch still runs
				// after the reload starts.
				return false;
			}
		});
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Loads, off the main thread, every note that has an attachment, optionally limited to one
	 * notebook, and hands the full notes to callback on the main thread. On success the callback
	 * gets onSuccess; any exception in the worker is passed to onException instead. A null
	 * callback is allowed, and the result is then dropped.
	 */
	public void listNotes(final OnClientCallback<NoteList> callback, final String bookGuid){
        Log.d("ZenviRelLog", "book id : "+bookGuid);
        try {
            // Callbacks are posted through a main-looper handler because the callers update views.
            final Handler callbackHandler = new Handler(Looper.getMainLooper());
			EvernoteHelper.getExecutorService().execute(new Runnable() {
				@Override
				public void run() {
					try {
						NoteFilter noteFilter = new NoteFilter();
						// Notes are sorted by last update, and trashed notes are excluded.
						noteFilter.setOrder(NoteSortOrder.UPDATED.getValue());
						noteFilter.setInactive(false);
						if(bookGuid!=null){
							noteFilter.setNotebookGuid(bookGuid);
						}
						// Requesting the largest resource MIME type lets the loop tell which notes
						// carry an attachment without downloading them.
						NotesMetadataResultSpec rs = new NotesMetadataResultSpec();
						rs.setIncludeTitle(true);
						rs.setIncludeLargestResourceMime(true);
						rs.setIncludeLargestResourceSize(true);
						rs.setIncludeNotebookGuid(true);
						NotesMetadataList metadataNotes = new NotesMetadataList();
						metadataNotes.setNotes(new ArrayList<NoteMetadata>());
						int offset = 0;
						NotesMetadataList l;
						// page through the notebook, keeping only notes that have attachments
		        		do
		        		{

		        			// Pages of up to 10 metadata entries, starting at offset.
		        			l = mEvernoteSession.getClientFactory().createNoteStoreClient()
		        					.getClient().findNotesMetadata(
		        							mEvernoteSession.getAuthToken(), noteFilter, offset, 10, rs);
		        			for(NoteMetadata n : l.getNotes())
		        			{
                                Log.d("ZenviRelLog", "Note Title: " + n.getTitle());
                                // The MIME field is set only for notes with a resource, so notes
                                // without attachments are skipped here.
                                if (n.isSetLargestResourceMime())
		        					metadataNotes.addToNotes(n);
							}
		        			// The offset grows by the page size until it reaches the server's
		        			// total. Example: with 23 notes, pages of 10, 10 and 3 give offsets
		        			// 10, 20 and 23, and the loop stops at 23 >= 23. An empty notebook
		        			// stops after the first call, at 0 >= 0.
		        			offset += l.getNotesSize();
		        			if (offset >= l.getTotalNotes())
		        			    break;
		        		}while(true);

						final NoteList notes = new NoteList();
						notes.setNotes(new ArrayList<Note>());
						for(NoteMetadata n : metadataNotes.getNotes())
						{
							// One getNote call per kept note, with every include flag false. No
							// note body or resource bytes are fetched here; attachments are
							// downloaded later by guid.
							notes.addToNotes(mEvernoteSession.getClientFactory().createNoteStoreClient()
									.getClient().getNote(
											mEvernoteSession.getAuthToken(), n.getGuid(), false, false, false, false));
						}
						callbackHandler.post(new Runnable() {
							@Override
							public void run() {
								if(callback!=null)
									callback.onSuccess(notes);
							}
						});					} catch (final Exception ex) {
						Log.e("ZenviRelLog", "Failed to communicate with evernote:", ex);
						callbackHandler.post(new Runnable() {
							@Override
							public void run() {
								if(callback!=null)
									callback.onException(ex);
							}
						});					}
				}
			});
        }
        catch (Exception e) {
            // Reached only if scheduling the task itself fails; the callback is not called in that
            // case.
            Log.e("ZenviRelLog", "Failed to communicate with evernote:", e);
        }
	}


	private void refresh()
	{
		if (notebookGuid == null)
		{
			Log.i("EvernoteImport", "notebookGuid==null");
			try {
				Log.i("EvernoteImport","try=");
				mEvernoteSession.getClientFactory().createNoteStoreClient().listNotebooks(new OnClientCallback<List<Notebook>>()
				{
					@Override
					public void onSuccess(List<Notebook> data)
					{
						Log.i("EvernoteImport", "************* onSuccess ********");
						// One row per notebook, marked with type 0.
						items = new TreeListItem[data.size()];
						for (int i=0; i<data.size(); i++) {
							Notebook n = data.get(i);
							items[i] = new TreeListItem();
							items[i].type = 0;
							items[i].notebook = n;
							items[i].name = n.getName();
							items[i].guid = n.getGuid();
						}
						adapter.notifyDataSetChanged();
						findViewById(R.id.progressBar).setVisibility(View.GONE);
					}
					@Override
					public void onException(Exception ex) {
						Log.e("ZenviRelLog","Failed to retrieve the notebooks from evernote " + ex.toString(), ex);
						findViewById(R.id.progressBar).setVisibility(View.GONE);
						Toast.makeText(getApplicationContext(), R.string.doc_download_error_message, Toast.LENGTH_LONG).show();
					}
				});
			} catch (TTransportException e) {
				Log.e("ZenviRelLog","Failed to connect to evernote", e);
			}
		}
		else
		{

			// Attachment mode: one row per resource in each returned note.
			listNotes(new OnClientCallback<NoteList>()
			{
				@Override
				public void onSuccess(NoteList data)
				{
					Log.i("EvernoteImport", "listNotes onSuccess");
					List<TreeListItem> lst = new ArrayList<TreeListItem>();
					for (Note n : data.getNotes())
					{
						for (Resource r : n.getResources())
						{
							// Resources with no usable file name are left out of the list.
							String fileName = attachmentFileName(r.getAttributes().getFileName());
							if (fileName == null)
								continue;
							TreeListItem it = new TreeListItem();
							// Type 3 marks an attachment row; the resource is kept so a click can
							// download it by guid.
							it.type = 3;
							it.guid = r.getGuid();
							it.name = fileName;
							it.noteName = n.getTitle();
							it.resource = r;
							lst.add(it);
						}
					}
					items = lst.toArray(new TreeListItem[0]);
					adapter.notifyDataSetChanged();
					findViewById(R.id.progressBar).setVisibility(View.GONE);
				}
				@Override
				public void onException(Exception ex)
				{
					Log.i("EvernoteImport", "listNotes onException");
					Log.e("ZenviRelLog", "Failed to retirve the notes from evernote 2", ex);
					findViewById(R.id.progressBar).setVisibility(View.GONE);
					Toast.makeText(getApplicationContext(), R.string.doc_download_error_message, Toast.LENGTH_LONG).show();
				}
			}, notebookGuid);
		}
	}

    /**
     * Reduces an attachment's file name to its last path element. Null, empty, "." and ".." give
     * null. Example: "../scans/receipt.pdf" becomes "receipt.pdf", so the name used later in paths
     * cannot point outside the target folder.
     */
    private static String attachmentFileName(String fileName) {
        if (fileName == null)
            return null;
        String name = new File(fileName).getName();
        if (name.isEmpty() || ".".equals(name) || "..".equals(name))
            return null;
        return name;
    }

    /**
     * Logs a FILE_IMPORT_ERROR event through MixpanelEventLog, tagged as an Evernote failure, with
     * the attachment's extension as file_type.
     */
    private void fireMixpanelFailedImportEvent(String fileType) {
        Map<String, Object> eventData = new HashMap<>();
        eventData.put("error_type", "3rd_party_failure");
        eventData.put("error_source", "Evernote");
        eventData.put("file_type", fileType);
        MixpanelEventLog.logEvent(this, "FILE_IMPORT_ERROR", eventData);
    }

    protected void onListItemClick(final int position) {

		// A notebook row opens a new instance of this activity for that notebook, so Back returns
		// to the notebook list.
		if (items[position].type == 0)
		{
			Intent intent = new Intent(EvernoteImport.this, EvernoteImport.class);
			intent.putExtra("NOTEBOOK_GUID", items[position].guid);
			startActivity(intent);
		}
		else if (items[position].type == 3)
		{
			// The support check goes by the attachment's file name only.
			if (ZenviRelUtil.isFileTypeSupportedForImport(items[position].name)){
				Log.i("ZenviRelLog","File type to import is supported: "+items[position].name);

            SharedPreferences prefs;
            String sessionUser;
            prefs =	PreferenceManager.getDefaultSharedPreferences(this);
            // The SessionUser preference names the per-user folder under the app's files
            // directory.
            sessionUser = prefs.getString("SessionUser", "");


            File file = new File(getFilesDir(), sessionUser);
            if(!file.exists()){
                file.mkdirs();
            }
            final File docLevel1 = new File(file, "Original_documents");
            if(!docLevel1.exists()){
                docLevel1.mkdir();
            }

            // Target is <files>/<SessionUser>/Original_documents/<name>; srcDirectory names the
            // same path.
            final File destinationFile=new File(docLevel1.getAbsolutePath()+"/"+items[position].name);
            File srcDirectory = new File(docLevel1.getAbsolutePath()+"/"+items[position].name);
            final String inString = ZenviRelUtil.getFileExtension(srcDirectory.getName());
            String pdfName = ZenviRelUtil.removeFileExtension(srcDirectory.getName());
            // Builds the PDF name that matches the attachment. Example: "scan.jpg" gives inString
            // "jpg" and checkPdf "scan.pdf", and the branch below depends on whether
            // Original_documents/scan.pdf exists.
            String checkPdf = pdfName + ".pdf";
            String pdfPath = docLevel1.getAbsolutePath() + "/" + checkPdf;
            File pdfFile = new File(pdfPath);
            try {
                if(FileUtils.isFileExist(pdfFile)) {
                    File docLevel2 = new File(docLevel1, "temp");
                    if (!docLevel2.exists()) {
                        docLevel2.mkdir();
                    }
                    File tempFile = new File(docLevel2.getAbsolutePath() + "/" + items[position].name);
                    FileUtils.copyFile(srcDirectory, tempFile);
                }
                else {
                    FileUtils.copyFile(srcDirectory, destinationFile);
                }

            } catch (IOException e) {
                // Copy failures are only printed, and the download below goes ahead anyway.
                e.printStackTrace();
            }
            // The dialog cannot be cancelled, so the screen stays blocked until a download
            // callback dismisses it.
            final ProgressDialog dlg = new ProgressDialog(EvernoteImport.this);
			dlg.setMessage(getString(R.string.downloading)+items[position].name);
			dlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dlg.setCancelable(false);
			dlg.show();

			try {
				dlg.setProgress(25);
				final Resource r = items[position].resource;
				// Fetches the attachment bytes by resource guid; the result arrives in onSuccess
				// or onException.
				mEvernoteSession.getClientFactory().createNoteStoreClient().getResourceData(
						r.getGuid(), new OnClientCallback<byte[]>()
								{
									@Override
									public void onSuccess(byte[] data)
									{
										dlg.setProgress(50);
										BufferedOutputStream bos;
										try {
											if(!destinationFile.exists()) {
                                                destinationFile.createNewFile();
                                            }
											// FileOutputStream replaces any earlier contents, so a
											// second import of the same name overwrites the file.
											bos = new BufferedOutputStream(new FileOutputStream(destinationFile));
											try {
												bos.write(data);
												bos.flush();
											} finally {
												bos.close();
											}
											dlg.setProgress(100);
											dlg.dismiss();

                                            File docLevel2 = new File(docLevel1, "temp");
                                            if(!docLevel2.exists()){
                                                docLevel2.mkdir();
                                            }
                                            // A copy of the saved file also goes into
                                            // Original_documents/temp under the same name.
                                            File tempFile=new File(docLevel2.getAbsolutePath()+"/"+items[position].name);
                                            FileUtils.copyFile(destinationFile,tempFile);
										} catch (Exception e) {
											dlg.setProgress(100);
											dlg.dismiss();
											Toast.makeText(getApplicationContext(), getString(R.string.message_failed_download) + destinationFile.getName(), Toast.LENGTH_LONG).show();
											Log.e("ZenviRelLog", "Failed to save the document", e);
											// Returning here keeps the home screen from starting
											// when the save or temp copy fails.
											return;
										}
										// Reached only after a successful save. The static import
										// fields are set before the home activity starts so it can
										// read them.
										Intent in=new Intent("zenvirel.home");
										UserHome.isFileImportNeeded=true;
										UserHome.importFileName= items[position].name;
										UserHome.importFileFrom="evernote";
                                        UserHome.importFileSource="inapp_import";
										// CLEAR_TOP returns to an existing home activity instance
										// and removes the Evernote screens above it.
										in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										in.putExtra("DocImport", true);
										in.putExtra("FileOpen", items[position].name);
										EvernoteImport.this.startActivity(in);
										// Finishing closes this screen; the earlier notebook list
										// is closed by CLEAR_TOP when home is already on the back
										// stack.
										EvernoteImport.this.finish();
									}
									@Override
									public void onException(Exception ex)
									{
										dlg.dismiss();
                                        // The download failure is logged with the extension worked
                                        // out before the request.
                                        fireMixpanelFailedImportEvent(inString);
										Toast.makeText(getApplicationContext(), EvernoteImport.this.getString(R.string.message_failed_download) + ex.getMessage(), Toast.LENGTH_LONG).show();
										Log.e("ZenviRelLog", "Failed to download the note", ex);
									}
								});
			} catch (TTransportException e) {
                // Creating the note store client can throw; the dialog is dismissed here, or it
                // would stay open because it cannot be cancelled.
                dlg.dismiss();
                fireMixpanelFailedImportEvent(inString);
				Log.e("ZenviRelLog", "Failed to connect to evernote", e);
			}
        }else{
				Log.i("ZenviRelLog","File type to import is not supported: "+items[position].name);
				Toast.makeText(getApplicationContext(),"File format is not yet supported.", Toast.LENGTH_LONG).show();
			}
		
		}
	}

	/**
	 * Row model shared by both modes. Type 0 rows fill notebook, name and guid. Type 3 rows fill
	 * resource, its guid, the cleaned file name and the owning note's title in noteName.
	 */
	private class TreeListItem
	{
		public int type;
		public String guid;
		public String name;
		public String noteName;
		public Notebook notebook;
		public Resource resource;
	}

    /**
     * Reads the outer items field directly and holds no copy, so the outer code must notify it
     * after replacing that array.
     */
    private class MyArrayAdapter extends RecyclerView.Adapter<MyArrayAdapter.ViewHolder>
    {
       @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.evernote_document_list,parent,false);
            ViewHolder view=new ViewHolder(v);
            return view;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position)
        {
               holder.bind(position);
        }

        @Override
        public int getItemCount() {
            // Counts the current array, which is zero before the first load finishes.
            return items.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder
        {
            ImageView icon;
            TextView fileName;
            TextView  noteName;
            public  ViewHolder(View v)
            {
                super(v);
                icon=(ImageView)v.findViewById(R.id.doc_type_icon);
                fileName=(TextView)v.findViewById(R.id.doc_filename);
                noteName=(TextView)v.findViewById(R.id.doc_noteName);
            }
            public void bind(final int position){
                // The click handler captures the position given at bind time and looks it up in
                // items when tapped.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onListItemClick(position);
                    }
                });
                // Notebook rows get a folder icon; every other row type gets the document icon.
                if(items[position].type == 0)
                {
                    icon.setImageResource(R.drawable.folder_blue);
                }
                else if(items[position].type == 3)
                {
                    icon.setImageResource(R.drawable.doc_icon);
                }else {
                    icon.setImageResource(R.drawable.doc_icon);
                }
                fileName.setText(items[position].name);
                // Only attachment rows set noteName, so notebook rows show an empty second line.
                if(items[position].noteName != null){
                    noteName.setText(items[position].noteName);
                    noteName.setVisibility(View.VISIBLE);
                }else
                    noteName.setText("");
            }

        }
    }
}
