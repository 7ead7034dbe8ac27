package com.zalvetra.zenvirel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.View;

import com.zalvetra.zenvirel.manager.bean.FileDetail;
import com.zalvetra.zenvirel.model.adapter.Document;
import com.zalvetra.zenvirel.model.adapter.ParallelPendingDocument;
import com.zalvetra.zenvirel.model.adapter.PendingDocument;
import com.zalvetra.zenvirel.model.adapter.RecipientInfo;
import com.zalvetra.zenvirel.model.adapter.SequentialPendingDocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter for the pending list. Each cursor row is one recipient of one file, so rows that share a
 * file id are merged into a single document that carries all its recipients.
 */
public class PendingDocAdapter extends DocumentListAdapter {
	PendingExtraData pendingExtraData;

	public PendingDocAdapter(Activity activity, int layoutResourceId,
			DocumentListFragment parentFragment, ToggleListener mOnToggleListener) {
		super(activity, layoutResourceId, parentFragment, mOnToggleListener);
	}

	@Override
	public HashMap<Integer, FileDetail> getSelectedFileDetails() {
		return super.getSelectedFileDetails();
	}

	@Override
	public int getItemCount() {
		return super.getItemCount();
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);

		// The base bind has already filled the shared row views. This only adds the pending icon,
		// the status prefix and the unread indicator.
		Document document = documents.get(position);
		if (document instanceof PendingDocument) {
			ViewHolder singleViewHolder = (ViewHolder) holder;
			singleViewHolder.getDocumentType().setImageResource(
					R.drawable.list_pending);

			// Reads the time text set by the base bind above, so this must run after
			// super.onBindViewHolder.
			String modifiedTime = singleViewHolder.getFileModifiedTime()
					.getText().toString();
			PendingDocument pendingDocument = (PendingDocument) document;
			String pendingStatus = calculatePendingStatus(pendingDocument);
			modifiedTime = pendingStatus + ", " + modifiedTime;
			singleViewHolder.fileModifiedTimeTexView.setText(modifiedTime);

			boolean isRead = getReadStatus(pendingDocument);
			if (isRead) {
				singleViewHolder.unreadIndicatorIcon
						.setVisibility(View.GONE);
			} else {
				singleViewHolder.unreadIndicatorIcon
						.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Static form of the pending part of the bind, for other adapters that list pending documents.
	 * It does not run the base bind, so the caller must have bound the holder first.
	 */
	public static void getViewInternal(DocumentListAdapter adapter,
			BaseViewHolder holder, int position) {
		Document document = adapter.documents.get(position);
		if (document instanceof PendingDocument) {
			ViewHolder singleViewHolder = (ViewHolder) holder;
			singleViewHolder.getDocumentType().setImageResource(
					R.drawable.list_pending);

			String modifiedTime = singleViewHolder.getFileModifiedTime()
					.getText().toString();
			PendingDocument pendingDocument = (PendingDocument) document;
			String pendingStatus = adapter.calculatePendingStatus(pendingDocument);
			modifiedTime = pendingStatus + ", " + modifiedTime;
			singleViewHolder.fileModifiedTimeTexView.setText(modifiedTime);

			boolean isRead = adapter.getReadStatus(pendingDocument);
			if (isRead) {
				singleViewHolder.unreadIndicatorIcon
						.setVisibility(View.GONE);
			} else {
				singleViewHolder.unreadIndicatorIcon
						.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Needs convertCursorToDocumentObject to have run, because pendingExtraData stays null until
	 * then.
	 */
	@Override
	public String calculatePendingStatus(PendingDocument document) {
		// If the document is in the WaitingForYou list, show that. Otherwise
		// the document computes its own pending status.
		if (pendingExtraData.mListWaitingForYou != null
				&& pendingExtraData.mListWaitingForYou.contains(document)) {
			return mContext.getString(R.string.waiting_for_you);
		}
		return document.calculatePendingStatus(mContext);
	}

	@Override
	public void setOnToggleListener(ToggleListener mOnToggleListener) {
		super.setOnToggleListener(mOnToggleListener);
	}

	@Override
	public void setDocumentUniqueId(String documentUniqueId) {
		super.setDocumentUniqueId(documentUniqueId);
	}

	@Override
	public void setIsDocumentOpened(boolean isDocumentOpened) {
		super.setIsDocumentOpened(isDocumentOpened);
	}

	@Override
	public Document getDocumentInstance(Cursor cursor) {
		// The presence of the column is checked by name, but its value is read by position 8,
		// which is "is_ordered" in PENDING_DOCUMENT_COLUMNS. A value of "1" means sequential and
		// anything else means parallel. A projection without the column gives sequential.
		if (cursor.getColumnIndex("is_ordered") != -1) {
			if (cursor.getString(8).equalsIgnoreCase("1")) {
				return new SequentialPendingDocument();
			} else {
				return new ParallelPendingDocument();
			}
		} else {
			return new SequentialPendingDocument();
		}
	}

	@Override
	public void initializeDocumentInstance(Document document, Cursor cursor) {
		initializeDocumentInstanceInternal(document, cursor);

	}

	/**
	 * Indices follow PENDING_DOCUMENT_COLUMNS, for example 1 doc_file_name, 7 doc_file_id and 10
	 * to 15 the owner fields through pending_status. The document must be a PendingDocument or the
	 * casts below throw.
	 */
	public static void initializeDocumentInstanceInternal(Document document,
			Cursor cursor) {
		Log.d("Testing_Pending", "initializeDocumentInstance hit.");

		document.setFileName(cursor.getString(1));
		document.setFileId(cursor.getString(7));
		document.setFileCreatedTime(cursor.getString(3));
		document.setFileModifiedTime(cursor.getString(4));
		document.setFileSize(cursor.getString(5));
		document.setFilePageCount(cursor.getString(6));
		document.setFileType("4");
		((PendingDocument) document).setmOwnerEmail(cursor.getString(10));
		((PendingDocument) document).setmOwnerFirstName(cursor.getString(11));
		((PendingDocument) document).setmOwnerLastName(cursor.getString(12));
		((PendingDocument) document).setmOwnerCompany(cursor.getString(13));
		((PendingDocument) document).setmNextSignerId(cursor.getString(14));
		((PendingDocument) document).setmPendingStatus(cursor.getString(15));
		((PendingDocument) document).setOrderedFlow(cursor.getString(8)
				.equalsIgnoreCase("1"));
	}

	@Override
	public void convertCursorToDocumentObject(Cursor cursor) {
		Log.d("Testing_Pending",
				"PendingDocAdapter#moveCursorDataToArrayList hit.");
		// Stored both here and in the base class field of the same name, so code typed as either
		// class sees the same lists.
		pendingExtraData = convertCursorToDocumentObjectInternal(this, cursor);
		super.pendingExtraData = pendingExtraData;
	}

	/**
	 * Rows with the same doc_file_id merge into one document. For example, three recipient rows
	 * for one file give one document with three recipients. Rows whose pending_status is exactly
	 * "complete" (case-sensitive) are skipped.
	 */
	public static PendingExtraData convertCursorToDocumentObjectInternal( DocumentListAdapter adapter, Cursor cursor) {
		PendingExtraData pendingExtraData = new PendingExtraData();

		List<Document> documentList = new ArrayList<Document>();
		if (cursor != null && cursor.moveToFirst()) {
			do {
				Log.d("Testing_Pending",
						"PendingDocAdapter#moveCursorDataToArrayList#movingThroughCursor hit.");
				boolean fileExists = false;
				int i = 0;
				String fileId = cursor.getString(7);
				// ignore the signed documents
				String pendingStatus = cursor.getString(15);
				if (pendingStatus.equals("complete")) {
					Log.d("Testing_Pending",
							"PendingDocAdapter#moveCursorDataToArrayList#statusComplete hit.");
					continue;
				}
				// On a match, i is left at the index of the existing document, and the branches
				// below reuse it.
				for (Document document : documentList) {
					if (document.getFileId() != null
							&& document.getFileId().equals(fileId)) {
						fileExists = true;
						break;
					}
					i++;
				}

				if (fileExists) {
					Log.d("Testing_Pending",
							"PendingDocAdapter#moveCursorDataToArrayList#fileAlreadyExists hit.");
					// A repeated row contributes only its recipient. The last-signer flag is
					// recomputed because it depends on the whole recipient list.
					RecipientInfo recipientInfo = pendingExtraData
							.extractRecipientInformation(cursor);

					// Set information in the document itself
					ArrayList<RecipientInfo> recipientInfoList = ((PendingDocument) documentList
							.get(i)).getAllRecipients();
					if (recipientInfoList == null) {
						recipientInfoList = new ArrayList<RecipientInfo>();

					}

					recipientInfoList.add(recipientInfo);
					((PendingDocument) documentList.get(i))
							.setAllRecipients(recipientInfoList);
					((PendingDocument) documentList.get(i))
							.setIsRecipientLastSigner(((PendingDocument) documentList
									.get(i)).isRecipientLastSigner(adapter.mContext));

					// Remove Document from Both list if exists
					PendingDocument currentPendingDocument = (PendingDocument) documentList
							.get(i);
					// Placement depends on all recipients seen so far, so the document is taken
					// out of both lists and placed again below. Each loop breaks straight after
					// remove, so the iterator is never advanced after the list changes.
					if (pendingExtraData.mListWaitingForOthers != null) {
						for (PendingDocument pendingDocument : pendingExtraData.mListWaitingForOthers) {
							if (pendingDocument.getFileId().equals(
									currentPendingDocument.getFileId())) {
								pendingExtraData.mListWaitingForOthers
										.remove(pendingDocument);
								break;
							}
						}
					}

					if (pendingExtraData.mListWaitingForYou != null) {
						for (PendingDocument pendingDocument : pendingExtraData.mListWaitingForYou) {
							if (pendingDocument.getFileId().equals(
									currentPendingDocument.getFileId())) {
								pendingExtraData.mListWaitingForYou
										.remove(pendingDocument);
								break;
							}
						}
					}

					pendingExtraData.addDocumentToListByPendingType(
							(PendingDocument) documentList.get(i), adapter.mContext);

				} else {
					Log.d("Testing_Pending",
							"PendingDocAdapter#moveCursorDataToArrayList#fileDoesNotExist hit.");
					// Process the pendingfile
					// Put it in the list with pending status.

					PendingDocument pendingDocument;
					// Same choice of subclass as getDocumentInstance.
					if (cursor.getColumnIndex("is_ordered") != -1) {
						if (cursor.getString(8).equalsIgnoreCase("1")) {
							pendingDocument = new SequentialPendingDocument();
						} else {
							pendingDocument = new ParallelPendingDocument();
						}
					} else {
						pendingDocument = new SequentialPendingDocument();
					}

					// Called through the adapter so that an override of initializeDocumentInstance
					// applies.
					adapter.initializeDocumentInstance(pendingDocument, cursor);

					RecipientInfo recipientInfo = pendingExtraData
							.extractRecipientInformation(cursor);
					ArrayList<RecipientInfo> listRecipients = new ArrayList<RecipientInfo>();
					listRecipients.add(recipientInfo);
					pendingDocument.setAllRecipients(listRecipients);
					pendingDocument
							.setIsRecipientLastSigner(pendingDocument
									.isRecipientLastSigner(adapter.mContext));

					documentList.add((Document) pendingDocument);

					pendingExtraData.addDocumentToListByPendingType(
							pendingDocument, adapter.mContext);

				}
			} while (cursor.moveToNext());
			// The cursor is closed only on this path, where it was non-null and had a first row.
			cursor.close();
			// Appended, not replaced. For adapters other than RecentListAdapter, the list is
			// rebuilt below anyway.
			adapter.documents.addAll(documentList);
		} else {
			Log.d("Testing_Pending",
					"PendingDocAdapter#moveCursorDataToArrayList, cursor is null!");
		}

		// Whether we need the items arranged in Pending by You and by others
		// case is decided here. In case of RecentAdapter, these won't be used.
		// In case of PendingAdapter, they'll be used for separators
		if (!(adapter instanceof RecentListAdapter)) {
			// Runs even when the cursor was null or empty, which leaves the adapter with an empty
			// list.
			pendingExtraData.createDocumentsListWithSeparator(adapter);
		}
		return pendingExtraData;

	}

	static class PendingExtraData {
		public List<PendingDocument> mListWaitingForYou = new ArrayList<PendingDocument>();;
		public List<PendingDocument> mListWaitingForOthers = new ArrayList<PendingDocument>();;

		/**
		 * Recipient fields come from columns 17 to 25 of PENDING_DOCUMENT_COLUMNS. The constructor
		 * takes them in a different order from the columns.
		 */
		protected RecipientInfo extractRecipientInformation(Cursor cursor) {

			String firstName = cursor.getString(18);
			String lastName = cursor.getString(19);
			String email = cursor.getString(24);
			String recipientId = cursor.getString(17);
			String userId = cursor.getString(25);

			String createdTime = cursor.getString(20);
			String modifiedTime = cursor.getString(21);
			String orderId = cursor.getString(22);
			String signedStatus = cursor.getString(23);

			RecipientInfo recipientInfo = new RecipientInfo(createdTime, email,
					firstName, lastName, modifiedTime, orderId, recipientId,
					signedStatus, userId);

			return recipientInfo;

		}

		/**
		 * The session user is read from the "SessionUser" preference, which defaults to "". A
		 * document that matches no rule below is put in neither list.
		 */
		public void addDocumentToListByPendingType(PendingDocument document,
				Context context) {
			Log.d("Testing_Pending", "addDocumentToListByPendingType hit.");
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(context);
			String emailAddress = sharedPreferences.getString("SessionUser", "");

			if (document != null) {
				if (document instanceof SequentialPendingDocument) {
					// put the document in waiting for me or others
					String nextPendingReceipientID = document
							.getmNextSignerId();
					List<RecipientInfo> listRecipients = document
							.getAllRecipients();
					Iterator<RecipientInfo> iterator = listRecipients
							.iterator();
					RecipientInfo currentRecipient;

					// Recipients are walked in list order, and the first one that is either the
					// session user (email, ignoring case) or the next signer decides the list.
					while (iterator.hasNext()) {
						currentRecipient = iterator.next();
						if (currentRecipient.getmEmailId().equalsIgnoreCase(
								emailAddress)) {
							// Checks whether its You or someone else which has
							// to be pending
							if (currentRecipient.getmRecipientId()
									.equalsIgnoreCase(nextPendingReceipientID)) {
								document.setIsPendingForYou(true);
								mListWaitingForYou.add(document);
							} else {
								document.setIsPendingForYou(false);
								mListWaitingForOthers.add(document);
							}
							break;
						} else {
							// When the next signer is met before the session user, the document
							// goes to others, and isPendingForYou keeps whatever value it had.
							if (currentRecipient.getmRecipientId()
									.equalsIgnoreCase(nextPendingReceipientID)) {
								mListWaitingForOthers.add(document);
								break;
							}

						}

					}

				} else if (document instanceof ParallelPendingDocument) {
					List<RecipientInfo> listRecipients = document
							.getAllRecipients();
					List<String> listEmailAddress = new ArrayList<String>();
					for (RecipientInfo info : listRecipients) {
						listEmailAddress.add(info.getmEmailId());
					}

					// contains the user's email address.
					if (listEmailAddress.contains(emailAddress)) {
						Iterator<RecipientInfo> iterator = listRecipients
								.iterator();
						while (iterator.hasNext()) {
							RecipientInfo info = iterator.next();
							if (info.getmEmailId().equalsIgnoreCase(emailAddress)) {
								// found the user, check it's signed state
								if (info.getmStatus().equalsIgnoreCase(
										"finalized")) {
									document.setIsPendingForYou(false);
									mListWaitingForOthers.add(document);
								} else {
									document.setIsPendingForYou(true);
									mListWaitingForYou.add(document);

								}
								break;
							}

						}
					} else {
						// user is not part of the document, so add them to
						// "Pending for Others"
						document.setIsPendingForYou(false);
						mListWaitingForOthers.add(document);
					}

				}
			}
		}

		/**
		 * Replaces the adapter contents with a "for you" header and group, then an "others" header
		 * and group. A group with no documents gets no header.
		 */
		private void createDocumentsListWithSeparator(DocumentListAdapter adapter) {
			Log.d("Testing_Pending", "createDocumentsListWithSeparator hit.");
			adapter.documents.clear();
			if (mListWaitingForYou != null && mListWaitingForYou.size() > 0) {

				addSeparatorItem(
						adapter.mContext.getString(R.string.pending_for_you), adapter);
				adapter.documents.addAll(mListWaitingForYou);

			}
			if (mListWaitingForOthers != null
					&& mListWaitingForOthers.size() > 0) {
				addSeparatorItem( adapter.mContext
						.getString(R.string.pending_for_others), adapter);
				adapter.documents.addAll(mListWaitingForOthers);

			}

			adapter.documents.size();

			adapter.notifyDataSetChanged();
		}

		/**
		 * The separator is a bare Document whose file id holds the title text.
		 */
		private void addSeparatorItem(String titleText,
				DocumentListAdapter adapter) {
			Document document = new Document();
			// Use file id to save away the title
			document.setFileId(titleText);
			adapter.documents.add(document);
		}

	}

}
