/*
 * Drives the contextual action bar for three document lists, chosen by type: 0 drafts, 1
 * originals, 2 signed. Each time the bar is prepared, it reads the checked rows from the matching
 * adapter and shows a single-selection or a multi-selection menu. On a click it first checks
 * connectivity. It then deletes after confirmation, opens a rename or reimport dialog, or builds
 * an email chooser with copied files attached. Multi-row actions read the cursor at each checked
 * position, while single-row actions read it at the position field. The current mode sits in a
 * static field shared by all instances and is nulled when the mode is destroyed.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.MimeTypeMap;

import com.zalvetra.zenvirel.UserDocuments.DocsAdapter;
import com.zalvetra.zenvirel.dialogs.RenameReimportDocumentDialog;
import com.zalvetra.zenvirel.manager.bean.RenameDoc;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DocumentsActionModeCallback implements ActionMode.Callback {

	private DocumentsSource documentsSource;
	/**
	 * Static, so every instance sees the same mode; set by setActionMode and cleared in
	 * onDestroyActionMode.
	 */
	public  static ActionMode ACTION_MODE ;
	/**
	 * Row index used by rename, reimport and single-file email; it must be set through setPosition
	 * before those actions run.
	 */
	public int position;
	/**
	 * Scratch list shared by getSelectedPositions, sendMultipleDocs and deleteMultipleDocs, each
	 * of which clears it and refills it; getSelectedPositions returns this same object.
	 */
	ArrayList<Integer> selectedPositions = new ArrayList<Integer>();;
	/**
	 * sendMultipleDocs fills it with file names, while deleteMultipleDocs fills it with file ids;
	 * in both it stays index-aligned with fileTypeList.
	 */
	ArrayList<String> fileIdToDelete = new ArrayList<String>();
	ArrayList<String> fileNameToDelete = new ArrayList<String>();
	ArrayList<String> fileTypeList = new ArrayList<String>();
	private FragmentManager fragmentManager;
	/**
	 * Picks both the adapter and the menu: 0 drafts, 1 originals, 2 signed; any other value leaves
	 * the adapter null.
	 */
	int type;
	private Context mContext;
	private boolean isFileUploaded;

	public DocumentsActionModeCallback(DocumentsSource documentSource , Context mContext) {
		this.documentsSource = documentSource;
		this.mContext= mContext;
	}

	public void setFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public void setDocType(int type) {
		this.type = type;
	}

	public void setPosition(int position){
		this.position = position;
	}

	public void setActionMode(ActionMode mode) {
		ACTION_MODE= mode;
	}

	public ActionMode getActionMode(){
		return ACTION_MODE;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Nothing is inflated here; the menu is built in onPrepareActionMode. Returning true lets
		// the mode start.
		mode.getMenuInflater();
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		UserDocuments.DocsAdapter docAdapter = getDocListAdapter();
		// Unchecks every row so the list leaves selection state when the bar closes.
		docAdapter.removeSelection();
		ACTION_MODE = null;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Recomputed on every prepare; e.g. selection {2:true, 5:true, 7:false} gives positions
		// [2, 5], size 2, so the multiple-selection menu is used.
		SparseBooleanArray selectedItems = getSelectedList();
		getSelectedPositions(selectedItems);
		Log.i("ZenviRelLog","Selected positions:"+selectedPositions.toString());
		MenuInflater inflater = mode.getMenuInflater();
		// Prepare can run many times, so the old items are removed first to stop them from piling
		// up.
		menu.clear();
		if(type == 1) {
			if(selectedPositions.size() ==1)
				inflater.inflate(R.menu.menu_single_original_doc_selected, menu);
			else
				inflater.inflate(R.menu.menu_multiple_doc_selected, menu);
		} else if(type == 2){
			if(selectedPositions.size() ==1)
				inflater.inflate(R.menu.menu_signed_doc_selected, menu);
			else
				inflater.inflate(R.menu.menu_multiple_doc_selected, menu);
		} else if(type == 0){
			if(selectedPositions.size() ==1)
				inflater.inflate(R.menu.menu_single_draft_doc_selected, menu);
			else
				inflater.inflate(R.menu.menu_multiple_draft_doc_selected, menu);
		}
		return true;
	}

	/**
	 * Returns null for a type outside 0 to 2, and callers dereference the result, so setDocType
	 * must be called before the mode starts.
	 */
	private DocsAdapter getDocListAdapter() {
		DocsAdapter docAdapter = null;
		if(type == 1) {
			docAdapter = documentsSource.getOriginalDocsAdapter();
		} else if(type == 2){
			docAdapter = documentsSource.getSignedDocsAdapter();
		} else if(type == 0){
			docAdapter = documentsSource.getDraftDocsAdapter();
		}
		return docAdapter;
	}

	private SparseBooleanArray getSelectedList() {
		DocsAdapter docAdapter = getDocListAdapter();
		SparseBooleanArray selectedItems = docAdapter.getSelectedIds();
		return selectedItems;
	}

	private void clearSelection(DocsAdapter docAdapter) {
		// Resets the adapter's current file name and redraws the rows; onActionItemClicked calls
		// this only after it has read the cursor and the selection.
		docAdapter.setcurrentFileName(null);
		docAdapter.notifyDataSetChanged();
	}

	private String getEmailBody(Context context) {
		// HTML body built from blank lines, info strings and two links; it is rendered with
		// Html.fromHtml when added to an intent.
		String bodyOfEmail = "<BR><BR><BR>" + context.getString(R.string.send_doc_body_zenvirel_info) +
				"<BR><BR>" + context.getString(R.string.send_doc_body_download_info) +
				"<a href='https://play.google.com/store/apps/details?id=com.zalvetra.zenvirel'> Google Play Store </a>" +
				context.getString(R.string.send_doc_learn_more_info) +
				"<a href='http://appsite.example'> http://appsite.example </a>.";
		return bodyOfEmail;
	}

	private void sendMultipleDocs(DocsAdapter docAdapter,
			SparseBooleanArray selectedItems) {
		Cursor cur = docAdapter.getCursor();
		fileIdToDelete.clear();
		fileTypeList.clear();
		selectedPositions.clear();
		int docFileNameIndex;
		int docTypeIndex;
		String filetype = null;
		// Only true entries count, since a SparseBooleanArray can keep unchecked keys with the
		// value false.
		for (int i = 0; i < selectedItems.size(); i++) {
			if (selectedItems.valueAt(i) == true) {
				Log.i("=====================SelectedItem:","selectedItem:"+selectedItems.keyAt(i));
				selectedPositions.add(selectedItems.keyAt(i));
				// Moves the cursor to each checked row so that its file name and type can be read.
				cur.moveToPosition(selectedItems.keyAt(i));
				docFileNameIndex = cur.getColumnIndexOrThrow("doc_file_name");
				docTypeIndex = cur.getColumnIndexOrThrow("doc_type");
				fileIdToDelete.add(cur.getString(docFileNameIndex));
				filetype = cur.getString(docTypeIndex);
				fileTypeList.add(filetype);
			}
		}

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		String sessionUser = prefs.getString("SessionUser","");
		ArrayList<Uri> docUris = new ArrayList<Uri>();
		for(int i=0;i< fileIdToDelete.size();i++){
			// Each file is copied for the session user so that it can be attached; the first copy
			// that fails shows an error and abandons the whole send.
			File attachedFile = FileUtils.copyFileToSDCard(mContext, fileIdToDelete.get(i), sessionUser, fileTypeList.get(i));
			if(attachedFile == null){
				ZenviRelUtil.showErrorMessage((Activity) mContext, mContext.getString(R.string.download_doc));
				return;
			}
			docUris.add(Uri.fromFile(attachedFile));
			MimeTypeMap mtm = MimeTypeMap.getSingleton();
			String mimeType = mtm.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(attachedFile.toString()));
			Log.i("MimeType:","MimeType:"+mimeType);
		}

		// The send-multiple action carries a list of file URIs in EXTRA_STREAM, with one MIME type
		// declared for all of them.
		Intent sendDocIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		sendDocIntent.setType("application/pdf");

		// Empty recipient list, so the user fills in the address in the mail app.
		String [] addr = new String[0];
		sendDocIntent.putExtra(Intent.EXTRA_EMAIL, addr);
		sendDocIntent.putExtra(Intent.EXTRA_SUBJECT, "Documents Attached.");
		// filetype holds the type of the last checked row, so the HTML body is added only when
		// that row's type is "1".
		if(filetype.equals("1")){
			sendDocIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(getEmailBody(mContext)));
		}
		sendDocIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, docUris);
		mContext.startActivity(Intent.createChooser(sendDocIntent, "Email:"));
	}

	private void sendEmailWithAttachment(DocsAdapter docAdapter){

		// These positions are only logged; the row that is sent is the one at the position field,
		// read by getFileNameAndType.
		ArrayList<Integer> positions = getSelectedPositions(getSelectedList());
		Log.i("Selected Positions:","Postiton:"+positions.toString());
		String fileToSend = null;
		String filetype = null;
		HashMap<String, String> fileNameAndType = getFileNameAndType(docAdapter);
		Iterator<String> itr = fileNameAndType.keySet().iterator();
		// The map holds one entry, so after the loop fileToSend and filetype hold that row's name
		// and type.
		while (itr.hasNext()) {
			fileToSend = itr.next().toString();	
			Log.i("File Name to seend:","File name to send:"+fileToSend);
			filetype = fileNameAndType.get(fileToSend);
		}

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		String sessionUser = prefs.getString("SessionUser","");
		File attachedFile = FileUtils.copyFileToSDCard(mContext, fileToSend, sessionUser, filetype);
		if(attachedFile != null){
			Intent sendDocIntent = new Intent(Intent.ACTION_SENDTO);
			sendDocIntent.setType("text/html");
			sendDocIntent.setType("message/rfc822");
			// The mailto: data keeps the chooser to apps that handle email addresses.
			sendDocIntent.setData(Uri.parse("mailto:"));

			String [] addr = new String[0];
			sendDocIntent.putExtra(Intent.EXTRA_EMAIL, addr);
			sendDocIntent.putExtra(Intent.EXTRA_SUBJECT, "Document "+fileToSend+" attached.");
			if(filetype.equals("1")){
				sendDocIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(getEmailBody(mContext)));
			}
			sendDocIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(attachedFile));
			mContext.startActivity(Intent.createChooser(sendDocIntent, "Email:"));
		} else{
			ZenviRelUtil.showErrorMessage((Activity) mContext, mContext.getString(R.string.download_doc));
		}
	}

	/**
	 * Returns true when offline, after showing an error and finishing the mode; returns false when
	 * connected, and callers act only on false.
	 */
	private boolean showInternetConnectionErrorDialog(ActionMode mode){
		boolean isConnected = true;
		if(!ZenviRelUtil.isConnectingToInternet(mContext)){
			ZenviRelUtil.showErrorMessage((Activity) mContext, "Please check your internet connection and try again.");
			mode.finish();
		} else{
			isConnected = false;
		}
		return isConnected;
	}


	@Override
	public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {

		boolean returnValue = true;

		final FragmentManager fm = fragmentManager;

		DocsAdapter docAdapter = getDocListAdapter();

		// The cursor and the selection are read before clearSelection; the delete path keeps them
		// as finals for the dialog callback.
		final Cursor cur = docAdapter.getCursor();
		final SparseBooleanArray selectedItems = docAdapter.getSelectedIds();
		clearSelection(docAdapter);
		switch (item.getItemId()) {

		case R.id.action_delete:
			if(!showInternetConnectionErrorDialog(mode)){
				// The mode is not finished here; the dialog buttons finish it, so the selection
				// stays visible until the user answers.
				deleteDocAction(selectedItems, docAdapter,cur, mode);
			}
			break;
		case R.id.action_edit:
			if(!showInternetConnectionErrorDialog(mode)){
				//rename dialog
				renameDoc(docAdapter, fm);
				// Finishing the mode triggers onDestroyActionMode, which clears the selection; the
				// dialog has already received its data.
				mode.finish();
			}
			break;

		case R.id.action_email:
			if(!showInternetConnectionErrorDialog(mode)){
				// size() counts every key in the selection map, unchecked ones included, so more
				// than one key sends the checked rows through sendMultipleDocs.
				if(selectedItems.size()>1){
					sendMultipleDocs(docAdapter, selectedItems);
				} else{
					sendEmailWithAttachment(docAdapter);
				}				
				mode.finish();
			}
			break;

		case R.id.action_delete_signed:
			if(!showInternetConnectionErrorDialog(mode)){
				deleteDocAction(selectedItems, docAdapter, cur, mode);
			}
			break;

		case R.id.action_reimport:
			if(!showInternetConnectionErrorDialog(mode)){
				reimportSignedDoc(docAdapter, fm);
				mode.finish();
			}

			break;
		case R.id.action_email_signed:
			if(!showInternetConnectionErrorDialog(mode)){
				if(selectedItems.size()>1){
					sendMultipleDocs(docAdapter, selectedItems);
				} else{
					sendEmailWithAttachment(docAdapter);
				}
				mode.finish();
			}
			break;

		default:
			// False leaves the click to other handlers.
			returnValue = false;
			break;
		}

		return returnValue;
	}

	/**
	 * A modal that cannot be cancelled: only Yes deletes, and both buttons dismiss the dialog and
	 * finish the mode.
	 */
	private void deleteDocAction(final SparseBooleanArray selectedItems, final DocsAdapter docAdapter,final Cursor cur,final ActionMode mode ) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage(R.string.delete_confirmation);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				deleteMultipleDocs(selectedItems, docAdapter);
				Log.i("ZenviRelLog","Cursor size:"+cur.getCount());
				dialog.cancel();
				mode.finish();
			}
		});
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				mode.finish();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	private void reimportSignedDoc(DocsAdapter docAdapter,
			FragmentManager fm) {

		RenameDoc renameFile = getRenameFileDetail(docAdapter);

		RenameReimportDocumentDialog reimportDocDialog = new RenameReimportDocumentDialog();
		reimportDocDialog.setContext(mContext);
		reimportDocDialog.setDocumentSource(documentsSource);
		reimportDocDialog.setFileName(renameFile.getUserFileName());
		reimportDocDialog.setOldFileId(renameFile.getOldFileId());
		// Marks this as a reimport; the rename path sets a file type instead.
		reimportDocDialog.setShouldReimport(true);
		reimportDocDialog.show(fm, "reimport_signed_doc");
	}

	/**
	 * Reads the id, name and type of the row at the position field; returns null when the adapter
	 * has no cursor. It also sets isFileUploaded from doc_upload_status.
	 */
	private RenameDoc getRenameFileDetail(DocsAdapter docAdapter) {
		RenameDoc renameFile = null;
		Cursor cur = docAdapter.getCursor();
		Log.i("Position:","Position:"+position);
		if (cur != null){
			cur.moveToPosition(position);

			int docFileIdIndex = cur.getColumnIndexOrThrow("doc_file_id");
			int docFileNameIndex = cur.getColumnIndexOrThrow("doc_file_name");
			int docTypeIndex = cur.getColumnIndexOrThrow("doc_type");
			int docUploadIndex = cur.getColumnIndexOrThrow("doc_upload_status");

			int fileUpload = cur.getInt(docUploadIndex);
			// Any nonzero status counts as uploaded, e.g. 0 gives false and 1 or 2 give true.
			isFileUploaded = (fileUpload == 0 ? false : true);

			String fileName = cur.getString(docFileNameIndex);
			String fileType = cur.getString(docTypeIndex);
			String fileId = cur.getString(docFileIdIndex);

			renameFile = new RenameDoc();
			renameFile.setUserFileName(fileName);
			renameFile.setUserFileType(fileType);
			renameFile.setOldFileId(fileId);
		}
		return renameFile;
	}

	private void renameDoc(final DocsAdapter docAdapter, final FragmentManager fm) {

		// Callers dereference the result, so the adapter's cursor must be non-null here.
		RenameDoc renameFile = getRenameFileDetail(docAdapter);

		//Rename Document Dialog
		RenameReimportDocumentDialog renameDocDialog = new RenameReimportDocumentDialog();
		renameDocDialog.setContext(mContext);
		renameDocDialog.setOldFileId(renameFile.getOldFileId());
		renameDocDialog.setFileName(renameFile.getUserFileName());
		renameDocDialog.setFileType(renameFile.getUserFileType());
		renameDocDialog.setDocumentSource(documentsSource);
		renameDocDialog.show(fm, "rename_doc_dialog");
	}

	/**
	 * Returns a one-entry map from file name to type for the row at the position field, or null
	 * without a cursor; it also updates isFileUploaded.
	 */
	private HashMap<String,String> getFileNameAndType(DocsAdapter docAdapter) {
		HashMap<String, String> fileHashMap = null;
		Cursor cur = docAdapter.getCursor();
		Log.i("ZenviRelLog","Position:"+position);
		if (cur != null){
			cur.moveToPosition(position);
			int docFileNameIndex = cur
					.getColumnIndexOrThrow("doc_file_name");
			int docTypeIndex = cur.getColumnIndexOrThrow("doc_type");

			int docUploadIndex = cur.getColumnIndexOrThrow("doc_upload_status");
			int fileUpload = cur.getInt(docUploadIndex);
			isFileUploaded = (fileUpload == 0 ? false : true);
			String fileName = cur.getString(docFileNameIndex);
			String fileType = cur.getString(docTypeIndex);
			fileHashMap = new HashMap<String, String>();
			fileHashMap.put(fileName, fileType);
		}
		return fileHashMap;
	}

	/**
	 * Builds parallel lists for each checked row (id, name, type), where one index always refers
	 * to one row, then hands them to DeleteDocument.
	 */
	private void deleteMultipleDocs(SparseBooleanArray selectedItems, DocsAdapter docAdapter) {

		Cursor cur = docAdapter.getCursor();
		fileIdToDelete.clear();
		fileNameToDelete.clear();
		fileTypeList.clear();
		selectedPositions.clear();
		int docFileIdIndex;
		int docFileNameIndex;
		int docTypeIndex;
		for (int i = 0; i < selectedItems.size(); i++) {
			if (selectedItems.valueAt(i) == true) {
				Log.i("ZenviRelLog","selectedItem:"+selectedItems.keyAt(i));
				selectedPositions.add(selectedItems.keyAt(i));
				cur.moveToPosition(selectedItems.keyAt(i));
				docFileIdIndex = cur
						.getColumnIndexOrThrow("doc_file_id");
				docFileNameIndex = cur
						.getColumnIndexOrThrow("doc_file_name");
				docTypeIndex = cur.getColumnIndexOrThrow("doc_type");
				String fileId = cur.getString(docFileIdIndex);
				// A null or empty id becomes "-1", so the id list keeps one entry per row and
				// stays aligned with the name and type lists.
				if(fileId != null && !fileId.equals(""))
					fileIdToDelete.add(fileId);
				else
					fileIdToDelete.add("-1");
				fileNameToDelete.add(cur.getString(docFileNameIndex));
				String fileType = cur.getString(docTypeIndex);
				fileTypeList.add(fileType);
			}
		}

		Log.i("ZenviRelLog", "selected positions::"+selectedPositions.toString());
		Log.i("ZenviRelLog","selected files:"+fileIdToDelete.toString());

		DeleteDocument deleteDocument = new DeleteDocument(mContext, documentsSource, fileIdToDelete, fileNameToDelete, fileTypeList);
		deleteDocument.execute();	
	}

	/**
	 * Fills and returns the shared field rather than a new list; e.g. {1:true, 4:false, 6:true}
	 * gives [1, 6].
	 */
	private ArrayList<Integer> getSelectedPositions(SparseBooleanArray selectedItems) {
		selectedPositions.clear();
		for (int i = 0; i < selectedItems.size(); i++) {
			if (selectedItems.valueAt(i) == true) {
				selectedPositions.add(selectedItems.keyAt(i));
			}
		}
		return selectedPositions;
	}
}
