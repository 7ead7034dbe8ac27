/*
 * Reloads the current session user's documents from the content provider as three cursors, one
 * each for doc_type "0", "1" and "2". Each set is sorted by doc_file_name plus
 * UserDocuments.ORDER_BY. Each cursor is swapped into the matching original, signed or draft
 * adapter, and the cursor and adapter are stored back in DocumentsSource.
 */
package com.zalvetra.zenvirel;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

public class PostDocument {

	/**
	 * Static, and set only by the constructor. An instance must be created before
	 * handlePostDocumentSync runs, and the most recently constructed context is the one used.
	 */
	private static Context mContext;

	public PostDocument(Context context) {
		mContext = context;
	}

	public static void handlePostDocumentSync(boolean mScrollAtSameLocation, DocumentsSource doctypeData) {
		Log.i("handlePostDocumentSync",
				"---handlePostDocumentSync called from PostDocument----");

		SharedPreferences mSettings = PreferenceManager
				.getDefaultSharedPreferences(mContext);

		String currentUser = mSettings.getString("SessionUser",
				"");
		

		// The adapters are read before the queries and written back after their cursors change, so
		// DocumentsSource and the adapters stay paired.
		UserDocuments.DocsAdapter originalDocsAdapter = doctypeData
				.getOriginalDocsAdapter();
		UserDocuments.DocsAdapter signedDocsAdapter = doctypeData.getSignedDocsAdapter();
		UserDocuments.DocsAdapter draftDocsAdapter = doctypeData.getDraftDocsAdapter();

		// The owner and type are bound as selection arguments, not concatenated into the WHERE
		// clause.
		Cursor originalDocs = mContext.getContentResolver().query(
				ZenviRelConstant.ZENVIREL_DOCUMENT_URI, null,
				"doc_owner=? and doc_type=?",
				new String[] { currentUser, "0" },
				"doc_file_name" + UserDocuments.ORDER_BY);

		if (originalDocs.getCount() >= 0) {
			originalDocsAdapter.changeCursor(originalDocs);
			originalDocsAdapter.setcurrentFileName(null);
			originalDocsAdapter.notifyDataSetChanged();
			doctypeData.setOriginalDocs(originalDocs);
			doctypeData.setOriginalDocsAdapter(originalDocsAdapter);
		} 

		Cursor signedDocs = mContext.getContentResolver().query(
				ZenviRelConstant.ZENVIREL_DOCUMENT_URI, null,
				"doc_owner=? and doc_type=?",
				new String[] { currentUser, "1" },
				"doc_file_name" + UserDocuments.ORDER_BY);

		if (signedDocs.getCount() >= 0) {

			signedDocsAdapter.changeCursor(signedDocs);
			signedDocsAdapter.setcurrentFileName(null);
			signedDocsAdapter.notifyDataSetChanged();

			doctypeData.setSignedDocs(signedDocs);
			doctypeData.setSignedDocsAdapter(signedDocsAdapter);

		}

		Cursor draftDocs = mContext.getContentResolver().query(
				ZenviRelConstant.ZENVIREL_DOCUMENT_URI, null,
				"doc_owner=? and doc_type=?",
				new String[] { currentUser, "2" },
				"doc_file_name" + UserDocuments.ORDER_BY);

		if (draftDocs.getCount() >= 0) {

			draftDocsAdapter.changeCursor(draftDocs);
			draftDocsAdapter.setcurrentFileName(null);
			draftDocsAdapter.notifyDataSetChanged();
			doctypeData.setDraftDocs(draftDocs);
			doctypeData.setDraftDocsAdapter(draftDocsAdapter);

		}
	
	}
}
