/*
 * Holds one adapter and one cursor for each of three document lists (originals, signed and
 * drafts), and is passed to the action-mode callback and the rename dialog. The callback picks the
 * adapter that matches its type. Adapters have getters and setters, while cursors have setters
 * only. Each adapter is null until it is set, so its getter returns null before then.
 */
package com.zalvetra.zenvirel;

import android.database.Cursor;

import com.zalvetra.zenvirel.UserDocuments.DocsAdapter;

public class DocumentsSource {

	private UserDocuments.DocsAdapter originalDocsAdapter = null;
	private UserDocuments.DocsAdapter signedDocsAdapter = null;
	private UserDocuments.DocsAdapter draftDocsAdapter = null;
	
	private Cursor originalDocs;
	private Cursor signedDocs;
	private Cursor draftDocs;
	
	public UserDocuments.DocsAdapter getOriginalDocsAdapter() {
		return originalDocsAdapter;
	}
	
	public void setOriginalDocsAdapter(DocsAdapter originalDocsAdapter) {
		this.originalDocsAdapter = originalDocsAdapter;
	}
	
	public UserDocuments.DocsAdapter getSignedDocsAdapter() {
		return signedDocsAdapter;
	}
	
	public void setSignedDocsAdapter(DocsAdapter signedDocsAdapter) {
		this.signedDocsAdapter = signedDocsAdapter;
	}
	
	public UserDocuments.DocsAdapter getDraftDocsAdapter() {
		return draftDocsAdapter;
	}
	
	public void setDraftDocsAdapter(DocsAdapter draftDocsAdapter) {
		this.draftDocsAdapter = draftDocsAdapter;
	}

	public void setOriginalDocs(Cursor originalDocs) {
		this.originalDocs = originalDocs;
	}

	public void setSignedDocs(Cursor signedDocs) {
		this.signedDocs = signedDocs;
	}

	public void setDraftDocs(Cursor draftDocs) {
		this.draftDocs = draftDocs;
	}
}
