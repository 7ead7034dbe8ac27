package com.zalvetra.zenvirel.document_list.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import androidx.appcompat.content.res.AppCompatResources;
import android.view.View;
import android.widget.ImageView;

import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.document_list.mapper.DocumentList;
import com.zalvetra.zenvirel.document_list.pager_fragments.DocumentListFragment;
import com.zalvetra.zenvirel.manager.bean.FileDetail;
import com.zalvetra.zenvirel.model.adapter.Document;
import com.zalvetra.zenvirel.model.adapter.ParallelPendingDocument;
import com.zalvetra.zenvirel.model.adapter.PendingDocument;
import com.zalvetra.zenvirel.model.adapter.RecipientInfo;
import com.zalvetra.zenvirel.model.adapter.SeparatorDocument;
import com.zalvetra.zenvirel.model.adapter.SequentialPendingDocument;

import java.util.ArrayList;
import java.util.List;

public class PendingDocAdapter extends  // NOSONAR
	DocumentListAdapter {

	PendingExtraData pendingExtraData;

	/**
	 * These flags start expanded and outlive each reload, so a rebuilt list restores whichever
	 * sections the user collapsed.
	 */
	private boolean isPendingForInPersonExpanded = true;

	private boolean isPendingForYouExpanded = true;

	private boolean isPendingForOthersExpanded = true;

	public PendingDocAdapter(
			Activity context,
			int moduleType,
			DocumentListFragment fragment,
			ToggleListener onToggleListener) {

		super(context, moduleType,fragment,onToggleListener);

	}

	@Override
	public boolean onItemLongPress(int position) {
		return super.onItemLongPress(position, documents.get(position));
	}

	@Override
	public void onItemClick(ViewHolder holder, int position) {
		super.onDefaultItemClick(holder, position);
	}

	@Override
	public void setSelection(ViewHolder holder, int position) {

		super.setDefaultSelection(holder, position);

	}

	@Override
	public List<FileDetail> getSelectedFileDetails() {

		return super.getSelectedFileDetails();
	}

	@Override
	public int getItemCount() {
		return super.getItemCount();
	}

	@Override
	public void onBindViewHolder(final BaseViewHolder holder, final int position) {
		// The modified time is read back from the view after super has bound it, and the pending
		// status is put in front of it. For example, a status of S and a time of T shows as "S,
		// T".
		super.onBindViewHolder(holder, position);

		final Document document = documents.get(position);
		if (document instanceof PendingDocument) {
			String fileModifiedTime = "";

			final ViewHolder viewHolder = (ViewHolder) holder;

			fileModifiedTime = viewHolder.getFileModifiedTime().getText().toString();
			String pendingStatus;

			PendingDocument pendingDocument = ((PendingDocument) document);
			pendingStatus = calculatePendingStatus(pendingDocument);

			pendingStatus = pendingStatus + ", " + fileModifiedTime;

			viewHolder.fileModifiedTimeTexView
					.setText(pendingStatus);

			final Boolean readStatus = getReadStatus(pendingDocument);


			if (readStatus) {
				viewHolder.unreadIndicatorIcon.setVisibility(View.GONE);
			} else {
				viewHolder.unreadIndicatorIcon.setVisibility(View.VISIBLE);
			}
		}

		// 2 is the separator view type
		if (getItemViewType(position) == 2)
		{
			final ViewHolderSeparator viewHolderSeparator = (ViewHolderSeparator) holder;

			// The tag holds this row's header document, so the shared click listener acts on
			// whichever header the view is currently showing.
			viewHolderSeparator.itemView.setTag(documents.get(position));
			viewHolderSeparator.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View view)
				{
					SeparatorDocument temp = (SeparatorDocument) view.getTag();
					if(temp.isCollapsable)
					{
						toggleExpandState(view, temp);
					}
				}
			});
		}
	}

	/**
	 * Static form of the pending-row binding, so another DocumentListAdapter can reuse it.
	 */
	public static void getViewInternal(DocumentListAdapter pendingDocAdapter, BaseViewHolder holder, int position){
		Document document = pendingDocAdapter.documents.get(position);
		if (document instanceof PendingDocument) {
			String fileModifiedTime = "";

			final ViewHolder viewHolder =  (ViewHolder) holder;

			fileModifiedTime = viewHolder.getFileModifiedTime().getText().toString();
			String pendingStatus;

			PendingDocument pendingDocument = ((PendingDocument) document);
			pendingStatus = pendingDocAdapter.calculatePendingStatus(pendingDocument);

			pendingStatus = pendingStatus + ", " + fileModifiedTime;

			viewHolder.fileModifiedTimeTexView
					.setText(pendingStatus);

			final Boolean readStatus = pendingDocAdapter.getReadStatus(pendingDocument);

			if (readStatus) {
				viewHolder.unreadIndicatorIcon.setVisibility(View.GONE);
			} else {
				viewHolder.unreadIndicatorIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public String calculatePendingStatus(PendingDocument pendingDocument) {
		if ((pendingExtraData.mListWaitingForYou != null)
				&& (pendingExtraData.mListWaitingForYou.contains(pendingDocument))) {
			return mContext.getString(2131821647);
		} else {
			return pendingDocument.calculatePendingStatus(mContext);
		}
	}

	@Override
	public void setOnToggleListener(ToggleListener onToggleListener) {
		super.setOnToggleListener(onToggleListener);
	}

	@Override
	public void setDocumentUniqueId(String documentUniqueId){
		super.setDocumentUniqueId(documentUniqueId);
	}

	@Override
	public void setIsDocumentOpened(boolean isOpened){
		super.setIsDocumentOpened(isOpened);
	}

	@Override
	public Document getDocumentInstance(Cursor cursor) {

		if (cursor.getColumnIndex("is_ordered")!=-1){
			if(cursor.getString(8).equalsIgnoreCase("1"))
				return new SequentialPendingDocument();
			else
				return new ParallelPendingDocument();
		}else
			return new SequentialPendingDocument();
	}

	@Override
	public void initializeDocumentInstance(Document document, Cursor cursor) {
		initializeDocumentInstanceInternal(document, cursor);
	}

	/**
	 * The document must be a PendingDocument, since it is cast to one after the common fields are
	 * set.
	 */
	public static void initializeDocumentInstanceInternal(Document document, Cursor cursor) {
		Log.d("Testing_Pending", "initializeDocumentInstance hit.");

		document.setFileName(cursor
				.getString(1));
		document.setFileId(cursor
				.getString(7));
		document.setFileCreatedTime(cursor
				.getString(3));
		document.setFileModifiedTime(cursor
				.getString(4));
		document.setFileSize(cursor
				.getString(5));
		document.setFilePageCount(cursor
				.getString(6));
		document.setFileType("4");

		PendingDocument temp = (PendingDocument) document;

		temp.setmOwnerEmail(cursor
				.getString(10));
		temp.setmOwnerFirstName(cursor
				.getString(11));
		temp.setmOwnerLastName(cursor
				.getString(12));
		temp.setmOwnerCompany(cursor
				.getString(13));

		temp.setmNextSignerId(cursor
				.getString(14));
		temp.setmPendingStatus(cursor
				.getString(15));
		temp.setOrderedFlow(cursor.getString(8).equalsIgnoreCase("1"));

		temp.setIsInPerson(cursor.getString(17).equalsIgnoreCase("1"));
	}

	@Override
	public void loadDataToDocuments(DocumentList docs) {
		// Keeps the list produced by the conversion, headers included, as the live adapter data.
		documents = docs.getDocumentList();
		pendingExtraData = docs.getPendingExtraData();
		notifyDataSetChanged();

		// keep the parent adapter's reference in sync with this one
		super.pendingExtraData = pendingExtraData;
	}

	/**
	 * Builds the pending list from the cursor, where each row pairs a document (column 7) with one
	 * recipient. The first row for an id creates the document. Later rows append their recipient
	 * and re-sort the document into a bucket. Rows whose status is "complete" are skipped. If the
	 * cursor is null or empty, the result holds no documents and no headers.
	 */
	public static DocumentList convertCursorToDocumentObjectInternal(DocumentListAdapter pendingDocAdapter, Cursor cursor){
		DocumentList documentList=new DocumentList();
		PendingExtraData pendingExtraData = new PendingExtraData();
		List<Document> listOfDocuments = new ArrayList<>();
		if (cursor != null && cursor.moveToFirst()) {
			do {
				Log.d("Testing_Pending", "PendingDocAdapter#moveCursorDataToArrayList#movingThroughCursor hit.");
				String envId = cursor.getString(7);
				String status = cursor.getString(15);
				if (status.equals("complete")) {
					Log.d("Testing_Pending", "PendingDocAdapter#moveCursorDataToArrayList#statusComplete hit.");
				} else {
					boolean isFileAlreadyInDocList = false;
					int index = 0;
					for (Document doc : listOfDocuments) {
						if ((doc.getFileId() != null) && (doc.getFileId().equals(envId))) {
							isFileAlreadyInDocList = true;
							break;
						}
						index++;
					}
					if (isFileAlreadyInDocList) {
						Log.d("Testing_Pending", "PendingDocAdapter#moveCursorDataToArrayList#fileAlreadyExists hit.");
						RecipientInfo currentRecipientInfoFromCursor = pendingExtraData.extractRecipientInformation(cursor);
						ArrayList<RecipientInfo> recipientsList = ((PendingDocument)listOfDocuments.get(index)).getAllRecipients();
						if (recipientsList == null) {
							recipientsList = new ArrayList<RecipientInfo>();
						}

						recipientsList.add(currentRecipientInfoFromCursor);

						((PendingDocument)listOfDocuments.get(index)).setAllRecipients(recipientsList);
						((PendingDocument)listOfDocuments.get(index)).setIsRecipientLastSigner(((PendingDocument)listOfDocuments.get(index)).isRecipientLastSigner(pendingDocAdapter.mContext));

                        // The document was already put in a bucket when an earlier row was read.
                        // It is taken out of all three buckets before being re-sorted, so it ends
                        // up in exactly one bucket, based on the full recipient list so far.
                        PendingDocument doc11 = (PendingDocument) listOfDocuments.get(index);
                        if(pendingExtraData.mListWaitingForOthers != null){

                            for (PendingDocument d : pendingExtraData.mListWaitingForOthers) {
                                if (d.getFileId().equals(doc11.getFileId())){
                                    pendingExtraData.mListWaitingForOthers.remove(d);
                                    // The loop must stop right after the remove. Iterating further
                                    // over a list changed during a for-each loop throws
                                    // ConcurrentModificationException.
                                    break;
                                }
                            }
                        }
                        PendingDocument doc22 = (PendingDocument) listOfDocuments.get(index);
                        if(pendingExtraData.mListInPerson != null){
                            for (PendingDocument d : pendingExtraData.mListInPerson) {
                                if (d.getFileId().equals(doc22.getFileId())){
                                    pendingExtraData.mListInPerson.remove(d);
                                    break;
                                }
                            }
                        }

						PendingDocument doc33 = (PendingDocument) listOfDocuments.get(index);
                        if(pendingExtraData.mListWaitingForYou != null){
                            for (PendingDocument d : pendingExtraData.mListWaitingForYou) {
                                if (d.getFileId().equals(doc33.getFileId())){
                                    pendingExtraData.mListWaitingForYou.remove(d);
                                    break;
                                }
                            }
                        }

						pendingExtraData.addDocumentToListByPendingType((PendingDocument) listOfDocuments.get(index), pendingDocAdapter.mContext);

					} else {
						Log.d("Testing_Pending", "PendingDocAdapter#moveCursorDataToArrayList#fileDoesNotExist hit.");

						Document document;
						if (cursor.getColumnIndex("is_ordered")!=-1){
							if(cursor.getString(8).equalsIgnoreCase("1"))
								document =  new SequentialPendingDocument();
							else
								document =  new ParallelPendingDocument();
						}else
							document = new SequentialPendingDocument();
						pendingDocAdapter.initializeDocumentInstance(document,cursor);
						PendingDocument temp = (PendingDocument) document;
						temp
								.setIsInPerson(cursor
										.getString(17)
										.equalsIgnoreCase("1"));

						RecipientInfo currentRecipientInfoFromCursor = pendingExtraData.extractRecipientInformation(cursor);
						ArrayList<RecipientInfo> recipientsList = new ArrayList<RecipientInfo>();
						recipientsList.add(currentRecipientInfoFromCursor);

						temp.setAllRecipients(recipientsList);

						temp.setIsRecipientLastSigner(temp.isRecipientLastSigner(pendingDocAdapter.mContext));

						listOfDocuments.add(temp);

						pendingExtraData.addDocumentToListByPendingType(
								temp, pendingDocAdapter.mContext);
					}
				}
			} while (cursor.moveToNext());
			cursor.close();

			documentList.getDocumentList().addAll(listOfDocuments);

		} else {
			Log.d("Testing_Pending", "PendingDocAdapter#moveCursorDataToArrayList, cursor is null!");
		}

		// RecentListAdapter keeps a flat list with no headers. Any other adapter passed here must
		// be a PendingDocAdapter, or the cast fails.
		if(!(pendingDocAdapter instanceof RecentListAdapter)){
			pendingExtraData.createDocumentsListWithSeparator((PendingDocAdapter) pendingDocAdapter, documentList);
		}

		documentList.setPendingExtraData(pendingExtraData);
		documentList.setCursor(cursor);
		return documentList;
	}

	public static class PendingExtraData {
		List<SeparatorDocument> separatorDocuments = new ArrayList<>();

		List<PendingDocument> mListInPerson = new ArrayList<PendingDocument>();
		List<PendingDocument> mListWaitingForYou = new ArrayList<PendingDocument>();
		List<PendingDocument> mListWaitingForOthers = new ArrayList<PendingDocument>();

		int pendingForInPersonCount = 0;
		int pendingForYouCount = 0;
		int pendingForOthersCount = 0;

		RecipientInfo extractRecipientInformation(Cursor cursor) {

			String recipientFirstName = cursor
					.getString(19);
			String recipientLastName = cursor
					.getString(20);
			String recipientId = cursor
					.getString(25);

			String recipientEmail = cursor
					.getString(18);
			String recipientStatus = cursor
					.getString(26);
			String recipientCompany = cursor
					.getString(21);
			String recipientTitle = cursor
					.getString(22);
			String isSigner = cursor.getString(23);
			String isInPerson = cursor.getString(24);

			RecipientInfo recipientInfo = new RecipientInfo(
					recipientCompany, recipientId,
					recipientFirstName, recipientLastName,
					recipientTitle, isSigner, recipientEmail, isInPerson,
					recipientStatus);
			return recipientInfo;
		}

		/**
		 * Documents that are neither sequential nor parallel are not put in any bucket.
		 */
		void addDocumentToListByPendingType(PendingDocument doc, Context mContext) {
			Log.d("Testing_Pending", "addDocumentToListByPendingType hit.");

			SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
			String sessionUserEmail = sharedPref.getString("SessionUser", "");

			if (doc != null) {
				if (doc instanceof SequentialPendingDocument)
					filterSequentialDocuments(doc, sessionUserEmail);
				else if (doc instanceof ParallelPendingDocument)
					filterParrallelDocuments(doc, sessionUserEmail);
			}
		}

		/**
		 * Filter parrallel flow and create proper documents :
		 * -For you(abled to sign)
		 * -For others
		 * -In Person
		 *
		 * Q:Who is next signer?
		 * A:List of signers
		 *
		 * @param doc
		 * @param sessionUserEmail
		 */
		private void filterParrallelDocuments(PendingDocument doc, String sessionUserEmail) {
			// If the main user is one of the recipients and has not finalized,
			// add to the waiting for you section.
			List<RecipientInfo> recipients = doc.getAllRecipients();
			List<String> emailIds = new ArrayList<>();

			for (RecipientInfo recipientInfo:recipients){
				emailIds.add(recipientInfo.getmEmailId().toLowerCase());
			}
			if (emailIds.contains(sessionUserEmail.toLowerCase())) { //It's sign able for the user
				for (RecipientInfo recipientInfo:recipients){
					if(recipientInfo.getmEmailId().equalsIgnoreCase(sessionUserEmail)){
						if(recipientInfo.getmStatus().equalsIgnoreCase("finalized")){
							doc.setIsPendingForYou(false);
							//create Inperson slot or to others slot
							filterInPerson(doc);
						}else {
							doc.setIsPendingForYou(true);
							doc.setDrawableId(doc.isInPerson()? 2131231110 : 2131231145);

							//Add to listPendingForYou
							mListWaitingForYou.add(doc);
						}
						break;
					}
				}
			}else {
				// If the main user is not a recipient
				// Check whether that document index should be added in,"Others" or "InPerson"
				doc.setIsPendingForYou(false);
				//create Inperson slot or to others slot
				filterInPerson(doc);
			}
		}

		/**
		 * Filter Sequential flow and create proper documents:
		 * -For you(abled to sign)
		 * -For others
		 * -In Person
		 *
		 * Q: Who is the next signer?
		 * A: Next signer Id not a list
		 *
		 * @param doc
		 * @param sessionUserEmail
		 */
		private void filterSequentialDocuments(PendingDocument doc, String sessionUserEmail) {
			// Next signer
			String recipientId = doc.getmNextSignerId();

			// Check to see if main user belongs to "Pending for Me" or not.
			boolean isInPerson = doc.isInPerson();
			List<RecipientInfo> recipients = doc.getAllRecipients();
			for (RecipientInfo recipientInfo: recipients){
				if (recipientInfo.getmEmailId().equalsIgnoreCase(sessionUserEmail)) {
					// If found sessionUser as next signer.
					// Add to the "Pending for me" section.
					if (recipientInfo.getmRecipientId().equalsIgnoreCase(recipientId)) {
						doc.setIsPendingForYou(true);

						doc.setDrawableId(isInPerson ? 2131231110 : 2131231145);

						mListWaitingForYou.add(doc);
					} else {
						doc.setIsPendingForYou(false);
						//create Inperson slot or to others slot
						filterInPerson(doc);
					}
					break;
				} else {
					// If the recipient id is anything other than sessionUserEmail
					if (recipientInfo.getmRecipientId().equalsIgnoreCase(recipientId)) {
						// Create an inperson or others slot
						filterInPerson(doc);
						break;
					}
				}
			}
		}

		/**
		 * create a document object of type "in person" or "for others"
		 *
		 * @param doc
		 */
		private void filterInPerson(PendingDocument doc) {
			if (doc.isInPerson()) {
				doc.setDrawableId(2131231110);
				//Add to list for Inperson
				mListInPerson.add(doc);
			} else {
				doc.setDrawableId(2131231143);
				//Add to list waiting for others
				mListWaitingForOthers.add(doc);
			}
		}

		/**
		 * create a new Array List separating pending
		 * for In Person Pending for you and pending for others
		 *
		 * @param t
		 * @param mDocumentList
		 */
		private void createDocumentsListWithSeparator(PendingDocAdapter t, DocumentList mDocumentList) {
			// Rebuilds the list as header rows followed by their documents, in this order: In
			// Person, For You, Others. Empty buckets get no header. A collapsed section keeps its
			// header but leaves out its documents. The stored counts are what the expand and
			// collapse code later relies on.
			mDocumentList.getDocumentList().clear();

			if (mListInPerson != null && mListInPerson.size() > 0) {
				pendingForInPersonCount = mListInPerson.size();
				//filter in person list
				SeparatorDocument parent = addParentItem(
						5, pendingForInPersonCount, t,mDocumentList);
				// groupPosition is the header's index among the headers, which
				// getFlattenedPosition depends on.
				parent.groupPosition = separatorDocuments.size();
				separatorDocuments.add(parent);

				if (t.isPendingForInPersonExpanded) {
					mDocumentList.getDocumentList().addAll(mListInPerson);
				}

				//set to restore state
				parent.isExpanded = t.isPendingForInPersonExpanded;
			}

			if (mListWaitingForYou != null && mListWaitingForYou.size() > 0) {
				pendingForYouCount = mListWaitingForYou.size();
				//filter in ordered list by you
				SeparatorDocument parent = addParentItem(
						3, pendingForYouCount, t, mDocumentList);
				parent.groupPosition = separatorDocuments.size();
				separatorDocuments.add(parent);

				if (t.isPendingForYouExpanded) {
					mDocumentList.getDocumentList().addAll(mListWaitingForYou);
				}

				//set to restore state
				parent.isExpanded = t.isPendingForYouExpanded;
			}

			if (mListWaitingForOthers != null
					&& mListWaitingForOthers.size() > 0) {
				pendingForOthersCount = mListWaitingForOthers.size();
				//filter in ordered list by others
				SeparatorDocument parent = addParentItem(
						4, pendingForOthersCount, t, mDocumentList);
				parent.groupPosition = separatorDocuments.size();
				separatorDocuments.add(parent);

				if (t.isPendingForOthersExpanded)
					mDocumentList.getDocumentList().addAll(mListWaitingForOthers);

				//set to restore state
				parent.isExpanded = t.isPendingForOthersExpanded;

			}
		}

		/**
		 * Only the codes 3, 4 and 5 are valid, and any other code throws. The title doubles as the
		 * file id of the header row.
		 */
		private SeparatorDocument addParentItem(int parentType, int documentCount, DocumentListAdapter t, DocumentList mDocumentList){
			SeparatorDocument separatorDocument = new SeparatorDocument();

			int resId;
			switch (parentType) {
				// 3: pending for you, 4: pending for others, 5: in person
				case 3:
					resId = 2131821579;
					break;
				case 4:
					resId = 2131821401;
					break;
				case 5:
					resId = 2131821403;
					break;
				default:
					throw new RuntimeException("Unknown state");

			}
			String title = t.mContext.getString(resId);

			separatorDocument.setFileId(title);
			separatorDocument.setFileName(title);
			separatorDocument.parentType = parentType;
			separatorDocument.showDrawable = 0;
			separatorDocument.isCollapsable = true;
			separatorDocument.documentCount = documentCount;
			mDocumentList.getDocumentList().add(separatorDocument);

			return separatorDocument;
		}

	}

	/**
	 * Handles a tap on a section header. The icon is flipped first, using the header's state
	 * before the toggle. Then the rows are removed or inserted, based on the header's own
	 * isExpanded flag. Types 3, 4 and 5 must match the codes used in addParentItem.
	 */
	private void toggleExpandState(View v, SeparatorDocument data){
		toggleViewState(data.isExpanded, v);
		int flattenedPosition = getFlattenedPosition(data);
		switch (data.parentType) {
			case 3:
				if (data.isExpanded) {
					collapsePendingForYou(flattenedPosition, data);
				} else {
					expandPendingForYou(flattenedPosition, data);
				}
				break;
			case 4:
				if (data.isExpanded) {
					collapsePendingForOthers(flattenedPosition, data);
				} else {
					expandPendingForOthers(flattenedPosition, data);
				}
				break;
			case 5:
				if (data.isExpanded) {
					collapsePendingInPerson(flattenedPosition, data);
				} else {
					expandPendingInPerson(flattenedPosition, data);
				}
				break;
			default:
				break;
		}

	}

	/**
	 * Finds the list index of a section header by walking the headers before it. An expanded
	 * header takes its document count plus one row; a collapsed header takes one row. For example,
	 * with In Person expanded holding 3 documents and For You collapsed, the Others header
	 * (groupPosition 2) is at (3 + 1) + 1 = 5. Returns -1 when no data has been loaded yet. This
	 * relies on groupPosition being the header's index in separatorDocuments.
	 */
	private int getFlattenedPosition(SeparatorDocument data){
		int flattenedPosition = 0;
		if(pendingExtraData != null){
			List<SeparatorDocument> separatorDocuments = pendingExtraData.separatorDocuments;
			for(int i = 0; i< data.groupPosition; i++){
				if(separatorDocuments.get(i).isExpanded){
					flattenedPosition += separatorDocuments.get(i).documentCount + 1;
				} else {
					flattenedPosition += 1;
				}
			}
			return flattenedPosition;
		}
		return -1;
	}

	private void toggleViewState(boolean state, View v){
		ImageView imageView = v.findViewById(R.id.expandIndicatorIcon);
		int drawableRes = state ? 2131231102 : 2131231101;
		Drawable drawable = AppCompatResources.getDrawable(imageView.getContext(), drawableRes);
		imageView.setImageDrawable(drawable);
	}

	/**
	 * Expand "Pending for You"
	 */
	private void expandPendingForYou(int index, SeparatorDocument data){
		// Inserts the section's documents right after its header row. The notified range uses the
		// count stored at load time, so it must equal the list size.
		documents.addAll(index+1, pendingExtraData.mListWaitingForYou);
		data.isExpanded = true;
		isPendingForYouExpanded = true;
		notifyItemRangeInserted(index + 1, pendingExtraData.pendingForYouCount);
	}

	/**
	 * Collapse "Pending for You"
	 */
	private void collapsePendingForYou(int flattenedPosition, SeparatorDocument data){
		// Removes the rows from the last child down to the one just after the header, so the
		// header itself stays. Going downwards keeps the lower indices valid as rows are removed.
		// For example, a header at 4 with 2 children removes index 6, then index 5. The count
		// comes from the last load, so it must still match the list size.
		int index = flattenedPosition + pendingExtraData.pendingForYouCount;
		while(index > flattenedPosition){
			documents.remove(index);
			index--;
		}
		data.isExpanded = false;
		isPendingForYouExpanded = false;
		notifyItemRangeRemoved(flattenedPosition+1, pendingExtraData.pendingForYouCount);
	}

	/**
	 * Expand "In Person"
	 */
	private void expandPendingInPerson(int index, SeparatorDocument data){
		documents.addAll(index+1, pendingExtraData.mListInPerson);
		notifyItemRangeInserted(index + 1, pendingExtraData.pendingForInPersonCount);
		data.isExpanded = true;
		isPendingForInPersonExpanded = true;
	}

	/**
	 * Collapse "In Person"
	 */
	private void collapsePendingInPerson(int flattenedPosition, SeparatorDocument data){
		int index = flattenedPosition + pendingExtraData.pendingForInPersonCount;
		while(index > flattenedPosition){
			documents.remove(index);
			index--;
		}
		notifyItemRangeRemoved(flattenedPosition + 1, pendingExtraData.pendingForInPersonCount);
		data.isExpanded = false;
		isPendingForInPersonExpanded = false;
	}

	/**
	 * Expand "Pending for others"
	 */
	private void expandPendingForOthers(int index, SeparatorDocument data){
		documents.addAll(index+1, pendingExtraData.mListWaitingForOthers);
		notifyItemRangeInserted(index + 1, pendingExtraData.pendingForOthersCount);
		data.isExpanded = true;
		isPendingForOthersExpanded = true;
	}

	/**
	 * Collapse "Pending for others"
	 */
	private void collapsePendingForOthers(int flattenedPosition, SeparatorDocument data){
		int index = flattenedPosition + pendingExtraData.pendingForOthersCount;
		while(index > flattenedPosition){
			documents.remove(index);
			index--;
		}
		notifyItemRangeRemoved(flattenedPosition + 1, pendingExtraData.pendingForOthersCount);
		data.isExpanded = false;
		isPendingForOthersExpanded = false;
	}
}
