/*
 * Base RecyclerView adapter that shows a list of Document objects, choosing a row layout from each
 * item's viewType: a document row, a section separator, or one of several empty-state cards. The
 * list is filled by swapData, by loadDataToDocuments, or by parseCursor, which turns cursor rows
 * into Documents through the overridable getDocumentInstance and initializeDocumentInstance. Row
 * taps either open the document (through a MainActivity intent for dashboard or search lists, or
 * through the owning fragment) or, once a long press has switched on multi-selection, toggle the
 * row's selection and report the count to a ToggleListener. Subclasses supply onItemClick,
 * onItemLongPress(int) and setSelection, and can build them from the package helpers here. The
 * adapter shares mLastClickedTime as a 600 ms tap throttle across long press, navigation and the
 * more-info icon, and keeps the static documentUniqueId that marks the last opened row for every
 * adapter instance.
 */
package com.zalvetra.zenvirel.document_list.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvetra.zenvirel.DefaultMultiSelector;
import com.zalvetra.zenvirel.IMultiSelector;
import com.zalvetra.zenvirel.MainActivity;
import com.zalvetra.zenvirel.SignEasyEventsTracker;
import com.zalvetra.zenvirel.document_list.UserDocuments;
import com.zalvetra.zenvirel.document_list.mapper.DocumentList;
import com.zalvetra.zenvirel.document_list.pager_fragments.DocumentListFragment;
import com.zalvetra.zenvirel.document_list.search.SearchResultsActivity;
import com.zalvetra.zenvirel.document_list.search.SearchResultsFragment;
import com.zalvetra.zenvirel.file_service.FetchFilesService;
import com.zalvetra.zenvirel.manager.bean.FileDetail;
import com.zalvetra.zenvirel.model.adapter.Document;
import com.zalvetra.zenvirel.model.adapter.PendingDocument;
import com.zalvetra.zenvirel.model.adapter.RecipientInfo;
import com.zalvetra.zenvirel.model.adapter.SeparatorDocument;
import com.zalvetra.zenvirel.model.adapter.TemplateDocument;
import com.zalvetra.zenvirel.util.DeviceUtils;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.pushwoosh.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class DocumentListAdapter extends RecyclerView.Adapter<DocumentListAdapter.BaseViewHolder> {
    /**
     * Used to inflate rows, show toasts and start activities and services; when isSearch is true
     * it is cast to SearchResultsActivity to start action mode.
     */
    public Context mContext;
    /**
     * Only read by getItemCount, where a null cursor together with an empty list yields zero rows.
     */
    private android.database.Cursor mCursor;
    /**
     * Backing list whose index is the adapter position; each element's viewType decides which
     * holder renders it.
     */
    public ArrayList<Document> documents;
    /**
     * When set and the list is neither dashboard nor search, opening goes through its
     * onItemClicked, and its parent fragment is cast to UserDocuments to start action mode.
     */
    DocumentListFragment documentFragment;
    /**
     * When true, opening a document starts MainActivity with an intent and selection mode is
     * started on the search activity.
     */
    public boolean isSearch = false;
    public PendingDocAdapter.PendingExtraData pendingExtraData;
    /**
     * When true, taps open documents through a MainActivity intent, the same way search results
     * do.
     */
    private boolean isDashboardAdapter = false;
    /**
     * Only tested for non-null in onItemLongPress, where it allows selection mode to start.
     */
    SearchResultsFragment searchResultsFragment;
    /**
     * Created on the first accepted long press; while it is selectable, taps toggle selection
     * instead of opening the document.
     */
    IMultiSelector multiSelector;
    ToggleListener mToggleListener;
    /**
     * Key of the highlighted row, built as fileId followed by fileType; for example id "12" with
     * type "4" gives "124". Being static, it is shared by every adapter instance.
     */
    public static String documentUniqueId = "";
    /**
     * Selected files keyed by adapter position, added or removed only when a row is bound through
     * setDefaultSelection.
     */
    private HashMap<Integer, FileDetail> fileDetails = new HashMap<>();
    /**
     * elapsedRealtime in milliseconds of the last accepted interaction; a new long press,
     * navigation or more-info tap within 600 ms of it is ignored.
     */
    long mLastClickedTime = 0;

    /**
     * Returns a new list so callers cannot alter the map; the order follows the HashMap, not the
     * row positions.
     */
    public List<FileDetail> getSelectedFileDetails() {
        return new ArrayList<>(fileDetails.values());
    }

    public void clearSelectedFiles() {
        if (fileDetails != null) {
            fileDetails.clear();
        }
    }

    /**
     * Starts with an empty list, so getItemCount reports zero rows until data is supplied.
     */
    public DocumentListAdapter(Activity context, int cursor, DocumentListFragment fragment, ToggleListener listener) {
        mContext = context;
        mToggleListener = listener;
        documentFragment = fragment;
        documents = new ArrayList<>();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        switch (viewType) {
            case 1:
                View view = inflater.inflate(2131493148, viewGroup, false);
                return new ViewHolder(view);
            case 3:
            case 5:
                view = inflater.inflate(2131493099, viewGroup, false);
                return new EmptyLibraryViewHolder(view);
            case 2:
                view = inflater.inflate(2131493109, viewGroup, false);
                return new ViewHolderSeparator(view);

            case 4:
                view = inflater.inflate(2131493100, viewGroup, false);
                return new EmptyTemplateViewHolder(view);

            default:
                throw new IllegalArgumentException("View type not found");
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        // Each holder reads documents.get(position) itself, so the list must match the item count
        // at bind time.
        viewHolder.bind(position);
    }

    @Override
    public int getItemCount() {
        // With no cursor and a null or empty list the adapter shows nothing; otherwise the count
        // is the list size.
        if (mCursor == null && (documents == null || documents.size() == 0)) {
            return 0;
        }
        return documents.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is stored on each Document, so list order alone decides which layout each
        // position gets.
        return documents.get(position).viewType;
    }

    /**
     * Starts or extends multi-selection. Returns true (event consumed) for throttled presses and
     * for rejected documents, and false only when the adapter is attached to neither fragment, so
     * the long press is then left to the rest of the view system.
     */
    boolean onItemLongPress(int position, Document clickedDocument) {
        if ((SystemClock.elapsedRealtime() - mLastClickedTime < 600)) {
            return true;
        }
        // The timestamp is updated before the checks, so even a rejected long press blocks a
        // following tap for 600 ms.
        mLastClickedTime = SystemClock.elapsedRealtime();
        if (documentFragment != null || searchResultsFragment != null) { // Because if any of this interface is enabled that means
            // the adapter is attached to that interface
            if (clickedDocument instanceof PendingDocument) {
                // Pending documents cannot be selected; a toast explains and the press is still
                // consumed.
                Toast.makeText(mContext, 2131821398, Toast.LENGTH_SHORT).show();
                return true;
            } else if (clickedDocument instanceof TemplateDocument) {
                // Templates that are not owned by the user cannot be selected either.
                if(!((TemplateDocument) clickedDocument).isOwned) {
                    Toast.makeText(mContext, 2131821549, Toast.LENGTH_SHORT).show();
                    return true;
                }
            }
            // The selector is created lazily and kept for later presses.
            if (multiSelector == null) {
                multiSelector = new DefaultMultiSelector(this);
            }
            // Only the first press that enables selection starts action mode; later presses just
            // toggle.
            if (!multiSelector.isSelectable()) {
                multiSelector.setSelectable(true);
                if (isSearch) {
                    ((SearchResultsActivity) mContext).startActionM(multiSelector);
                } else {
                    ((UserDocuments) documentFragment.getParentFragment()).startActionM(multiSelector);
                }
            }
            ((DefaultMultiSelector) multiSelector).toggleSelection(position);
            // The listener receives the new selected count after every toggle.
            if (mToggleListener != null) {
                mToggleListener.onToggle(multiSelector.numOfItemSelected(), this);
            }
            return true;
        }
        return false;
    }

    /**
     * Routes a normal tap: in selection mode it toggles the row with the same pending and
     * unowned-template rejections as a long press; otherwise it opens the document.
     */
    void onDefaultItemClick(ViewHolder holder, int position) {
        final Document clickedDocument = documents.get(position);
        if (multiSelector != null && multiSelector.isSelectable()) {
            if (multiSelector != null) {
                // Shows a toast and skips the toggle, but the tap is not turned into navigation.
                if (clickedDocument instanceof PendingDocument) {
                    Toast.makeText(mContext, 2131821398, Toast.LENGTH_SHORT).show();
                } else {
                    if (clickedDocument instanceof TemplateDocument) {
                        if(!((TemplateDocument) clickedDocument).isOwned) {
                            Toast.makeText(mContext, 2131821549, Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }
                    if (multiSelector.isSelectable()) {
                        ((DefaultMultiSelector) multiSelector).toggleSelection(position);
                        if (mToggleListener != null) {
                            mToggleListener.onToggle(multiSelector.numOfItemSelected(), this);
                        }
                    }
                }
            }
        } else {
            navigateOnClick(holder, clickedDocument);
        }
    }

    /**
     * Opens a document. Type "4" documents need a network connection; offline, an error is shown
     * and nothing opens. Dashboard and search lists start MainActivity with the document in the
     * bundle, while fragment lists hand the bundle to the fragment with source "docs_listing".
     */
    void navigateOnClick(ViewHolder viewHolder, Document clickedDocument) {
        if ((SystemClock.elapsedRealtime() - mLastClickedTime < 600)) {
            return;
        }
        String fileId = clickedDocument.getFileId();
        String fileType = clickedDocument.getFileType();

        // This rejection happens before the timestamp update, so it does not start the 600 ms
        // throttle.
        if (!ZenviRelUtil.isConnectingToInternet(mContext) && fileType.equals("4")) {
            ZenviRelUtil.showFinishErrorMessage(mContext, mContext.getResources().getString(2131820893));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("DOCUMENT_OBJECT", clickedDocument);
        bundle.putBoolean("FileUploaded", true);
        mLastClickedTime = SystemClock.elapsedRealtime();
        // Moves the highlight to this document and rebinds every row so the old highlight is
        // cleared.
        setDocumentUniqueId(fileId + fileType);
        if (isDashboardAdapter || isSearch) {
            bundle.putBoolean("open_doc_from_search", isSearch);
            Intent intent = new Intent(mContext, MainActivity.class);
            // For type "4" a FetchFilesService request with the file id is started alongside the
            // activity.
            if (fileType.equals("4")) {
                mContext.startService(new Intent(mContext, FetchFilesService.class)
                        .setAction("4").putExtra("file_id", fileId));
            }
            intent.putExtras(bundle);
            mContext.startActivity(intent);

        } else if (documentFragment != null) {
            if (fileType.equals("4")) {
                documentFragment.getActivity().startService(new Intent(mContext, FetchFilesService.class)
                        .setAction("4").putExtra("file_id", fileId));
                // The unread marker is hidden at once instead of waiting for a data refresh.
                viewHolder.unreadIndicatorIcon.setVisibility(View.GONE);
            }
            bundle.putString("source","docs_listing");
            documentFragment.onItemClicked(bundle);
        }
        // Type "7" taps are also logged as an analytics event, whichever path opened them.
        if(fileType.equals("7") ){
            SignEasyEventsTracker.getInstance().logEventForRequestSignatureTap(mContext,"template_list");
        }
    }

    /**
     * Syncs one row with the selector: a selected position gets a FileDetail built from the
     * document and the selected background, an unselected one is removed from the map and gets the
     * normal background. Without a selector the background set by bind is left as is.
     */
    protected void setDefaultSelection(ViewHolder holder, int position) {
        final Document clickedDocument = documents.get(position);
        if (multiSelector != null) {
            if (((DefaultMultiSelector) multiSelector).isItemSelected(position)) {
                FileDetail item = new FileDetail();
                item.setId(clickedDocument.getFileId());
                item.setName(clickedDocument.getFileName());
                item.setUnixModifiedTime(clickedDocument.getFileModifiedTime());
                item.setFileType(clickedDocument.getFileType());
                fileDetails.put(position, item);
                holder.parentView.setBackgroundResource(2131231334);
            } else {
                fileDetails.remove(position);
                holder.parentView.setBackgroundResource(2131231328);
            }
        }

    }

    /**
     * Subclass hook called by the row click listener for a valid position.
     */
    public abstract void onItemClick(ViewHolder viewHolder, int position);

    /**
     * Subclass hook called by long press and context click with the holder's current adapter
     * position.
     */
    public abstract boolean onItemLongPress(int position);

    /**
     * Subclass hook run at the end of every document row bind; it can override the background
     * chosen there.
     */
    public abstract void setSelection(ViewHolder holder, int position);

    /**
     * Takes the given list itself rather than a copy and refreshes every row.
     */
    public void swapData(ArrayList<Document> documentArrayList) {
        documents = documentArrayList;
        notifyDataSetChanged();
    }

    /**
     * Returns false only when the document is in the waiting-for-you list and the session user's
     * recipient entry (email compared ignoring case) has status "not_viewed"; all other cases
     * count as read. pendingExtraData must be set first.
     */
    public boolean getReadStatus(PendingDocument clickedDocument) {
        boolean isRead = true;
        if (pendingExtraData.mListWaitingForYou != null
                && pendingExtraData.mListWaitingForYou.contains(clickedDocument)) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            // The session user's email comes from default shared preferences, falling back to an
            // empty string.
            String mEmailId = preferences.getString("SessionUser", "");
            List<RecipientInfo> recpList = clickedDocument.getAllRecipients();
            if (recpList != null) {
                for (RecipientInfo recp : recpList) {
                    if (recp.getmEmailId().equalsIgnoreCase(mEmailId)) {
                        if (recp.getmStatus().equals("not_viewed")) {
                            isRead = false;
                            break;
                        }
                    }
                }
            }
        }
        return isRead;
    }

    /**
     * Builds the pending-status line. Waiting-for-you documents get a fixed string, "complete"
     * gives an empty string, "canceled" gives fixed text, and "recipient_declined" names the first
     * declining recipient. Any other status reports how many signers remain before the next
     * signer. pendingExtraData must be set first.
     */
    public String calculatePendingStatus(PendingDocument clickedDocument) {
        if (pendingExtraData.mListWaitingForYou != null
                && pendingExtraData.mListWaitingForYou.contains(clickedDocument)) {
            return mContext.getString(2131821647);
        } else {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            String mEmailId = preferences.getString("SessionUser", "");

            if (!clickedDocument.getmPendingStatus().equals("complete")) {
                if (clickedDocument.getmPendingStatus().equals("canceled")) {
                    return "Cancelled by Initiator";
                } else if (clickedDocument.getmPendingStatus().equals("recipient_declined")) {
                    String displayText = mContext.getString(2131820829);
                    List<RecipientInfo> recpList = clickedDocument.getAllRecipients();
                    if (recpList != null) {
                        for (RecipientInfo recp : recpList) {
                            // Only the first declined recipient is used; the break stops the scan.
                            if (recp.getmStatus().equals("declined")) {
                                // When the session user declined, a first-person string is used
                                // instead of a name.
                                if (recp.getmEmailId().equalsIgnoreCase(mEmailId)) {
                                    displayText = mContext.getString(2131820831);
                                } else {
                                    final String fName = recp.getmFirstName();
                                    final String lName = recp.getmLastName();
                                    // Name fallback: a first name that is null, empty or the
                                    // literal text "null" means the email is shown; a missing last
                                    // name shows the first name alone; otherwise the full name.
                                    if (fName == null || (fName.equals("")) || fName.equalsIgnoreCase("null")) {
                                        displayText = String.format(mContext.getString(2131820830), recp.getmEmailId());
                                    } else if (lName == null || (lName.equals("")) || lName.equalsIgnoreCase("null")) {
                                        displayText = String.format(mContext.getString(2131820830), fName);
                                    } else {
                                        displayText = String.format(mContext.getString(2131820830), fName + " " + lName);
                                    }
                                }
                                break;
                            }
                        }
                    }
                    return displayText;
                } else {
                    String recpId = clickedDocument.getmNextSignerId();
                    List<RecipientInfo> recpList = clickedDocument.getAllRecipients();
                    // With no recipient list, no status can be computed and an empty string is
                    // returned.
                    if (recpList == null) {
                        return "";
                    }
                    int numOfRec = recpList.size();

                    for (final RecipientInfo recInfo : recpList) {
                        String rid = recInfo.getmRecipientId();
                        // Looks for the recipient whose id matches the next signer; if none
                        // matches, the method falls through to an empty string.
                        if (rid.equals(recpId)) {
                            // orderId must be numeric text or parseInt throws
                            // NumberFormatException.
                            int orderId = Integer.parseInt(recInfo.getmOrderId());
                            // Signers remaining, counting the next one: with 3 recipients and the
                            // next signer at order 2, 3 - 2 + 1 = 2 and the count string is used;
                            // at order 3 it gives 1, and that signer is named instead.
                            int waitingFor = (numOfRec - (orderId) + 1);

                            if (waitingFor == 1) {
                                final String fName = recInfo.getmFirstName();
                                final String lName = recInfo.getmLastName();
                                String displayText;
                                if (fName == null || (fName.equals("")) || fName.equalsIgnoreCase("null")) {
                                    displayText = String.format(mContext.getString(2131821643), recInfo.getmEmailId());
                                } else if (lName == null || (lName.equals("")) || lName.equalsIgnoreCase("null")) {
                                    displayText = String.format(mContext.getString(2131821643), fName);
                                } else {
                                    displayText = String.format(mContext.getString(2131821643), fName + " " + lName);
                                }
                                return displayText;
                            }
                            return String.format(mContext.getString(2131821646), waitingFor);
                        }
                    }
                }
            }
        }
        return "";
    }

    public void setOnToggleListener(ToggleListener listener) {
        mToggleListener = listener;
    }

    /**
     * Writes the static key, so every adapter instance sees it, but only this adapter is
     * refreshed.
     */
    public void setDocumentUniqueId(String uniqueDocId) {
        documentUniqueId = uniqueDocId;
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row so highlights and selection backgrounds are redrawn.
     */
    public void setIsDocumentOpened(boolean isOpen) {
        notifyDataSetChanged();
    }

    /**
     * Replaces the list without notifying RecyclerView, so callers must trigger a refresh
     * themselves.
     */
    public void loadDataToDocuments(DocumentList documentList) {
        documents = documentList.getDocumentList();
    }

    /**
     * Builds a DocumentList from every cursor row, using the adapter's factory methods so
     * subclasses can create Document subtypes. A null or empty cursor gives an empty list. A
     * cursor with rows is closed after the loop, but it is still stored in the result.
     */
    public static DocumentList parseCursor(DocumentListAdapter adapter, Cursor cursor) {
        ArrayList<Document> documentList = new ArrayList<>();

        if (cursor != null && cursor.moveToFirst()) {
            do {
                Document document = adapter.getDocumentInstance(cursor);
                adapter.initializeDocumentInstance(document, cursor);

                documentList.add(document);
            } while (cursor.moveToNext());

            cursor.close();
        }

        DocumentList documentListWithCursor = new DocumentList();
        documentListWithCursor.setDocumentList(documentList);
        documentListWithCursor.setCursor(cursor);

        return documentListWithCursor;
    }

    /**
     * Default factory; subclasses can return a subtype chosen from the current row.
     */
    public Document getDocumentInstance(Cursor cursor) {
        return new Document();
    }

    public void initializeDocumentInstance(Document document, Cursor cursor) {
        initializeDocumentInstanceInternal(document, cursor);
    }

    /**
     * Copies the current row into the document using fixed column indexes: 1 name, 2 type, 3
     * created time, 4 modified time, 5 size, 6 page count, 7 id. The cursor must already be
     * positioned on a row; an empty cursor leaves the document untouched.
     */
    static void initializeDocumentInstanceInternal(Document document, Cursor cursor) {
        if (cursor != null && cursor.getCount() > 0) {
            String fileId = cursor.getString(7);
            String fileName = cursor.getString(1);
            String fileModifiedTime = cursor.getString(4);
            String fileSize = cursor.getString(5);
            String filePageCount = cursor.getString(6);
            String fileCreatedTime = cursor.getString(3);

            document.setFileType(cursor.getString(2));
            document.setFileName(fileName);
            document.setFileId(fileId);
            document.setFileModifiedTime(fileModifiedTime);
            document.setFileSize(fileSize);
            document.setFilePageCount(filePageCount);
            document.setFileCreatedTime(fileCreatedTime);
        }
    }

    /**
     * Told the number of selected items after each selection toggle.
     */
    public interface ToggleListener {
        void onToggle(int count, DocumentListAdapter mAdapter);
    }

    /**
     * Common base so onBindViewHolder can call bind for any view type.
     */
    abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(final int position);

    }

    /**
     * Holder for a document row, with name, date, type icon, status icons and a more-info button.
     */
    class ViewHolder extends BaseViewHolder {

        TextView signerStatus;
        TextView createdTime;
        TextView fileSize;
        TextView numberOfPages;
        TextView fileModifiedTimeTexView;
        ImageView documentType;
        TextView fileName;
        ImageView peopleIcon;
        View unreadIndicatorIcon;
        ImageView moreInfo;
        FrameLayout parentView;
        private View viewContainer;
        private TextView syncStatusMessage;
        private ProgressBar syncStatusProgressBar;
        View ivIsPublicIndicator;

        public TextView getSyncStatusMessage() {
            return syncStatusMessage;
        }

        public ProgressBar getSyncStatusProgressBar() {
            return syncStatusProgressBar;
        }

        public FrameLayout getParentView() {
            return parentView;
        }

        public TextView getFileModifiedTime() {
            return fileModifiedTimeTexView;
        }

        public View getIsPublicIndicator(){
            return ivIsPublicIndicator;
        }

        public ImageView getDocumentType() {
            return documentType;
        }

        public TextView getFileName() {
            return fileName;
        }

        public ImageView getMoreInfoIcon() {
            return moreInfo;
        }

        /**
         * Looks up the row's child views once, and tints the progress bar's indeterminate drawable
         * with a fixed color using SRC_IN.
         */
        public ViewHolder(View v) {
            super(v);
            fileName = (TextView) v.findViewById(R.id.txt_name);
            createdTime = (TextView) v.findViewById(R.id.txt_date);
            fileModifiedTimeTexView = (TextView) v.findViewById(R.id.txt_date);
            peopleIcon = (ImageView) v.findViewById(R.id.iv_people_icon);
            unreadIndicatorIcon = v.findViewById(R.id.iv_unread_indicator);
            documentType = (ImageView) v.findViewById(R.id.iv_doc_icon);
            fileSize = (TextView) v.findViewById(R.id.tv_file_size);
            numberOfPages = (TextView) v.findViewById(R.id.tv_no_of_pages);
            signerStatus = (TextView) v.findViewById(R.id.tv_signed_carcount);
            moreInfo = (ImageView) v.findViewById(R.id.iv_more_info);
            parentView = (FrameLayout) v.findViewById(R.id.article_img_container);
            syncStatusProgressBar = (ProgressBar) v.findViewById(R.id.pb_item_sync_status);
            syncStatusProgressBar.getIndeterminateDrawable().setColorFilter(v.getContext().getResources().getColor(2131099852), android.graphics.PorterDuff.Mode.SRC_IN);
            syncStatusMessage = (TextView) v.findViewById(R.id.tv_item_sync_status_description);
            ivIsPublicIndicator = v.findViewById(R.id.iv_private_icon);
            viewContainer = v;
        }

        public View getViewContainer() {
            return viewContainer;
        }


        @Override
        public void bind(final int position) {

            final Document document = documents.get(position);
            final String fileId = document.getFileId();
            final String fileModifiedTime = document.getFileModifiedTime();
            final String fileName = document.getFileName();
            final String fileType = document.getFileType();

            if (fileName != null)
                getFileName().setText(ZenviRelUtil.removeFileExtension(fileName));
            if (fileModifiedTime != null) {
                String convertedDate = ZenviRelUtil.getFormattedDate(fileModifiedTime, true);
                getFileModifiedTime().setText(convertedDate);
            } else {
                getFileModifiedTime().setText("");
            }
            getDocumentType().setImageResource(document.getDrawableId());
            peopleIcon.setVisibility(View.GONE);
            unreadIndicatorIcon.setVisibility(View.GONE);
            ivIsPublicIndicator.setVisibility(View.GONE);

            // Setting the selection
            if ( (fileType.equals("7") || !(fileId + fileType).equals(documentUniqueId))) {
                getParentView().setBackgroundResource(2131231328);
            } else {
                getParentView().setBackgroundResource(2131231334);
            }
            ImageView moreInfo = getMoreInfoIcon();
            moreInfo.setVisibility(View.VISIBLE);
            // Opens the document with MORE_INFO set. It follows the same routing as
            // navigateOnClick, but with no offline check, no highlight change and no source or
            // search flag in the bundle.
            moreInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((SystemClock.elapsedRealtime() - mLastClickedTime < 600)) {
                        return;
                    }
                    mLastClickedTime = SystemClock.elapsedRealtime();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("DOCUMENT_OBJECT", document);
                    bundle.putBoolean("FileUploaded", true);
                    bundle.putBoolean("MORE_INFO", true);
                    if (isDashboardAdapter || isSearch) {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.putExtras(bundle);
                        if (fileType.equals("4")) {
                            mContext.startService(new Intent(mContext, FetchFilesService.class)
                                    .setAction("4").putExtra("file_id", fileId));
                        }
                        mContext.startActivity(intent);
                    } else if (documentFragment != null) {
                        if (fileType.equals("4")) {
                            documentFragment.getActivity().startService(new Intent(mContext, FetchFilesService.class)
                                    .setAction("4").putExtra("file_id", fileId));
                        }
                        documentFragment.onItemClicked(bundle);
                    }
                }

            });
            setLongClickListener();
            setOnClickListener();
            // Uses the holder's current adapter position rather than the bind argument, which may
            // be stale after list changes.
            setSelection(this, getAdapterPosition());
        }


        /**
         * Long press and, from Marshmallow on, context clicks such as a mouse right-click both go
         * to onItemLongPress.
         */
        private void setLongClickListener() {
            parentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onItemLongPress(getAdapterPosition());
                }
            });
            if (DeviceUtils.hasMarshmallow()) {
                parentView.setOnContextClickListener(new View.OnContextClickListener() {
                    @Override
                    public boolean onContextClick(View v) {
                        return onItemLongPress(getAdapterPosition());
                    }
                });
            }
        }

        private void setOnClickListener() {
            parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Ignores taps while the holder has no position, such as during a removal, to
                    // avoid indexing the list with -1.
                    if (position != RecyclerView.NO_POSITION) {
                        onItemClick(ViewHolder.this, position);
                    }
                }
            });
        }
    }

    /**
     * Holder for a section header showing its title, document count and expand arrow.
     */
    class ViewHolderSeparator extends BaseViewHolder {
        TextView mTvSeparatorTitle;
        TextView tvDocCount;
        ImageView ivExpandDrawable;

        public ViewHolderSeparator(View view) {
            super(view);
            mTvSeparatorTitle = (TextView) view.findViewById(R.id.text1);
            tvDocCount = (TextView) view.findViewById(R.id.tv_doc_count);
            ivExpandDrawable = (ImageView) view.findViewById(R.id.iv_triangle_view);
        }

        @Override
        void bind(int position) {
            SeparatorDocument document = (SeparatorDocument) documents.get(position);
            mTvSeparatorTitle.setText(document.getFileName());
            tvDocCount.setText(String.valueOf(document.documentCount));
            // showDrawable holds a View visibility constant, so the document decides whether the
            // arrow is shown.
            ivExpandDrawable.setVisibility(document.showDrawable);

            // The arrow image depends on whether the section is currently expanded.
            int drawable = document.isExpanded ? 2131231101 : 2131231102;

            ivExpandDrawable.setImageDrawable(AppCompatResources.getDrawable(
                    ivExpandDrawable.getContext(),
                    drawable));

        }
    }

    /**
     * Empty-state card shared by view types 3 and 5, with title, description and action text
     * chosen by type.
     */
    class EmptyLibraryViewHolder extends BaseViewHolder {
        TextView tvTitle;
        TextView tvDescription;
        TextView tvActionButton;

        public EmptyLibraryViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDescription = (TextView) itemView.findViewById(R.id.tv_description);
            tvActionButton = (TextView) itemView.findViewById(R.id.tv_action_button);
        }

        @Override
        void bind(int position) {
            int viewType = documents.get(position).viewType;
            switch (viewType) {
                case 3:
                    tvTitle.setText(2131820870);
                    tvDescription.setText(2131820869);
                    tvActionButton.setText(2131821141);
                    break;
                case 5:
                    tvTitle.setText(2131821326);
                    tvDescription.setText(2131820840);
                    tvActionButton.setText(2131821620);
                    break;
            }
            // The tag carries the view type so the shared click handler knows which action to run.
            tvActionButton.setTag(viewType);
            tvActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onActionButtonClick((int) v.getTag());
                }
            });
        }

        /**
         * Does nothing without an owning fragment; type 3 asks the parent UserDocuments to import,
         * and type 5 asks it to open its in-app billing screen.
         */
        private void onActionButtonClick(int tag) {
            if(documentFragment == null) {
                return;
            }
            switch (tag) {
                case 3:
                    UserDocuments parentFragment = (UserDocuments) documentFragment.getParentFragment();
                    parentFragment.onImportClicked();
                    break;
                case 5:
                    ((UserDocuments) documentFragment.getParentFragment()).openIabScreen();
                    break;
            }
        }
    }

    /**
     * Empty-state card for templates whose action button opens a tutorial video.
     */
    class EmptyTemplateViewHolder extends BaseViewHolder {
        TextView tvTitle;
        TextView tvDescription;
        View tvActionButton;

        public EmptyTemplateViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDescription = (TextView) itemView.findViewById(R.id.tv_description);
            tvActionButton = (itemView.findViewById(R.id.tv_action_button));
        }

        @Override
        void bind(int position) {
            tvTitle.setText(2131821289);
            tvDescription.setText(2131820840);
            tvActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCreateTemplateTutorial();
                }
            });
        }

        /**
         * Opens the video link with an ACTION_VIEW intent; failures such as no app able to handle
         * it are caught and only printed.
         */
        private void openCreateTemplateTutorial() {
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/GuwA7V75zvM"));
                mContext.startActivity(browserIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
