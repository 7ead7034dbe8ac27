/*
 * Shows document rows from a Cursor in a list, binding each row's name, modified date, type icon
 * and draft sync state into a recycled view through ViewHolder. Taps open a document, the info
 * icon opens its details, and a long press starts multi-selection through MultiSelector. Depending
 * on which constructor built the adapter, these actions either start MainActivity with extras or
 * pass a Bundle to the owning DocumentListFragment. The click, info and long-press handlers share
 * one 600 ms debounce timestamp, and the static documentUniqueId marks the opened document across
 * adapter instances.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.manager.bean.FileDetail;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.util.HashMap;

/**
 * Adapter class to displays Document along with their details
 */
class DocumentListAdapter extends ArrayAdapter {

    /**
     * Row data source; getCount and getView read nothing while it is null, so the first two
     * constructors show an empty list until swapCursor supplies one.
     */
    Cursor mCursor;
    Context mContext;
    MultiSelector mMultiSelector;
    DocumentListFragment documentFragment;
    SearchResultsFragment searchResultsFragment;

    ToggleListener mToggleListener;
    /**
     * Static, so the opened-document key is shared by every adapter instance; it holds file name
     * followed by file type, as set in the row click handler.
     */
    public static String documentUniqueId = "";
    /**
     * True only for the SearchResultsFragment constructor; it sends clicks to MainActivity and
     * makes a long press start action mode on SearchResultsActivity.
     */
    private boolean isSearch = false;
    private boolean isDashboardAdapter = false;
    private boolean someRandomFlag = false;
    private int numOfItemsFromCursor = 0;
    private int mViewType;
    /**
     * Read once per constructor, so a change in pro status shows only in a newly built adapter;
     * getView checks it before showing draft sync state.
     */
    private boolean isProUser = false;
    /**
     * Selected rows keyed by list position, filled and pruned inside getView, so it only holds
     * rows that have been bound while selected.
     */
    private HashMap<Integer, FileDetail> fileDetails = new HashMap<Integer, FileDetail>();
    /**
     * Only when true does getView compare each row with documentUniqueId to highlight the opened
     * document.
     */
    private boolean isDocumentOpened;
    /**
     * Elapsed-realtime stamp of the last accepted tap, info tap or long press; any of them within
     * 600 ms of it is ignored.
     */
    private long mLastClickedTime;

    /**
     * Builds an adapter for the document list; the cursor comes later through swapCursor and
     * clicks go to the given fragment.
     */
    public DocumentListAdapter(Activity activity, int mViewType,
                               DocumentListFragment documentFragment, ToggleListener toggleListener) {
        super(activity, R.layout.list_item);
        this.isDocumentOpened = false;
        this.mLastClickedTime = 0;
        this.mViewType = mViewType;
        this.mContext = activity;
        this.mToggleListener = toggleListener;
        this.documentFragment = documentFragment;
        isProUser = CreditsManager.isProUser(mContext);
    }

    /**
     * Builds an adapter for search results; sets isSearch so clicks start MainActivity instead of
     * calling a fragment.
     */
    public DocumentListAdapter(Activity activity, int mViewType,
                               SearchResultsFragment searchResultsFragment, ToggleListener toggleListener) {
        super(activity, R.layout.list_item);
        this.isDocumentOpened = false;
        this.mLastClickedTime = 0;
        this.mViewType = mViewType;
        this.mContext = activity;
        this.mToggleListener = toggleListener;
        this.searchResultsFragment = searchResultsFragment;
        isSearch = true;
        isProUser = CreditsManager.isProUser(mContext);
    }

    /**
     * Builds an adapter over an existing cursor with no fragment or toggle listener, so a long
     * press returns false and leaves selection mode unstarted.
     */
    public DocumentListAdapter(Context context, int resource, Cursor allDocuments) {
        super(context, resource);
        this.mCursor = allDocuments;
        this.mContext = context;
        isProUser = CreditsManager.isProUser(mContext);
    }

    public HashMap<Integer, FileDetail> getSelectedFileDetails() {
        return fileDetails;
    }

    @Override
    public int getCount() {
        // Row count follows the cursor directly; a null cursor gives an empty list.
        return mCursor == null ? 0 : mCursor.getCount();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;

        // A fresh view gets a ViewHolder stored as its tag; a recycled view reuses the holder,
        // which is why every branch below resets the visibility, colour and enabled state it
        // changes.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.list_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // If the position is past the cursor end or the cursor is closed, the view is returned
        // without rebinding and keeps whatever it showed before.
        if (mCursor != null && (mCursor.getCount() > position) && !mCursor.isClosed()) {
            mCursor.moveToPosition(position);
            // Cursor columns used here: 1 name, 2 type, 3 created time, 4 modified time, 5 size, 7
            // id; column 8 is read below for sync status.
            final String fileId = mCursor.getString(7);
            final String fileModifiedTime = mCursor.getString(4);
            final String fileCreatedTime = mCursor.getString(3);
            final String fileName = mCursor.getString(1);
            final String fileType = mCursor.getString(2);
            final String fileSize = mCursor.getString(5);
            holder.fileId = fileId;
            if (fileName != null) {
                holder.getFileName().setText(ZenviRelUtil.removeFileExtension(fileName));
            }
            if (fileModifiedTime != null) {
                String formattedModifiedTime = ZenviRelUtil.getFormattedDate(fileModifiedTime);

                holder.getFileModifiedTime().setText(mContext.getString(R.string.modified_on) + formattedModifiedTime);
            } else {
                holder.getFileModifiedTime().setText("");
            }
            // The type icon is read from the same cursor row that moveToPosition just selected; a
            // selected row shows the selection icon instead, but only when its type has an icon.
            Drawable suitableDrawable = getSuitableDrawableForItem();
            if (suitableDrawable != null) {
                if (mMultiSelector != null && mMultiSelector.isItemSelected(position)) {
                    holder.getDocumentType().setImageDrawable(mContext.getResources().getDrawable(R.drawable.selection_icon));
                } else {
                    holder.getDocumentType().setImageDrawable(suitableDrawable);
                }
            }

            holder.setFileType(fileType);
            final ViewHolder finalHolder = holder;
            final ImageView ivInfoIcon = holder.getMoreInfoIcon();
            // The row whose name plus type equals documentUniqueId gets the selection overlay; for
            // example name "Lease" and type "1" match the key "Lease1".
            if (isDocumentOpened) {
                if ((fileName + fileType).equals(documentUniqueId)) {
                    holder.getParentView().setBackgroundResource(R.drawable.selection_mode_overlay);
                } else {
                    holder.getParentView().setBackgroundResource(R.drawable.selectable_for_white_gray);
                }
            } else {
                holder.getParentView().setBackgroundResource(R.drawable.selectable_for_white_gray);
            }

            //Sync status handling
            if (ZenviRelUtil.isConnectingToInternet(mContext) && isProUser
                    && fileType.equals("2")) {
                String sync_status = mCursor.getString(8);
                // A non-null status other than "0" disables the row and info icon and replaces the
                // modified time with a sync message.
                if (sync_status != null && !sync_status.equals("0")) {
                    holder.getParentView().setEnabled(false);
                    holder.getMoreInfoIcon().setEnabled(false);
                    holder.getFileModifiedTime().setVisibility(View.GONE);
                    holder.getSyncStatusMessage().setVisibility(View.VISIBLE);
                    ivInfoIcon.setVisibility(View.GONE);
                    holder.getFileName().setTextColor(mContext.getResources().getColor(R.color.draft_text_sync));
                    // Only the draft whose name equals UserDocuments.synchingDraftFileName shows
                    // the spinner and sync label; other pending drafts show the waiting message.
                    if (UserDocuments.synchingDraftFileName.equals(fileName)) {
                        holder.getSyncStatusProgressBar().setVisibility(View.VISIBLE);
                        holder.getSyncStatusMessage().setText(R.string.sync_label);
                    } else {
                        holder.getSyncStatusProgressBar().setVisibility(View.GONE);
                        holder.getSyncStatusMessage().setText(R.string.waiting_for_sync);
                    }
                } else {
                    ivInfoIcon.setVisibility(View.VISIBLE);
                    holder.getSyncStatusMessage().setVisibility(View.GONE);
                    holder.getSyncStatusProgressBar().setVisibility(View.GONE);
                    holder.getFileModifiedTime().setVisibility(View.VISIBLE);
                    holder.getFileName().setTextColor(mContext.getResources().getColor(R.color.file_name_black));
                    holder.getParentView().setEnabled(true);
                    holder.getMoreInfoIcon().setEnabled(true);
                }
            } else {
                ivInfoIcon.setVisibility(View.VISIBLE);
                holder.getParentView().setEnabled(true);
                holder.getMoreInfoIcon().setEnabled(true);
                holder.getSyncStatusMessage().setVisibility(View.GONE);
                holder.getSyncStatusProgressBar().setVisibility(View.GONE);
                holder.getFileModifiedTime().setVisibility(View.VISIBLE);
                holder.getFileName().setTextColor(mContext.getResources().getColor(R.color.file_name_black));
            }


            // Listeners are reattached on every bind so their captured id, name and times match
            // the row now shown, not the row the recycled view held before.
            if (ivInfoIcon != null) {
                ivInfoIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Example: a tap accepted at 10,000 ms sets the stamp; a tap at 10,450 ms
                        // is 450 ms later and ignored, one at 10,700 ms is handled and resets the
                        // stamp.
                        if (SystemClock.elapsedRealtime() - mLastClickedTime < 600) return;
                        else {
                            mLastClickedTime = SystemClock.elapsedRealtime();

                            Bundle moreInfoBundle = new Bundle();
                            moreInfoBundle.putBoolean("MORE_INFO", true);
                            moreInfoBundle.putString("doc_file_id", fileId);
                            moreInfoBundle.putString("doc_file_name", fileName);
                            moreInfoBundle.putString("doc_type", fileType);
                            moreInfoBundle.putString("file_modified_time", fileModifiedTime);
                            moreInfoBundle.putString("file_created_time", fileCreatedTime);
                            moreInfoBundle.putString("doc_file_size",fileSize);
                            // Dashboard and search adapters start MainActivity with the same keys
                            // as the Bundle plus the MORE_INFO flag; the list adapter passes the
                            // Bundle to its fragment instead.
                            if (isDashboardAdapter || isSearch) {
                                Intent moreInfoIntent = new Intent(mContext, MainActivity.class);
                                moreInfoIntent.putExtra("MORE_INFO", true);
                                moreInfoIntent.putExtra("doc_file_id", fileId);
                                moreInfoIntent.putExtra("doc_file_name", fileName);
                                moreInfoIntent.putExtra("doc_type", fileType);
                                moreInfoIntent.putExtra("file_created_time", fileCreatedTime);
                                moreInfoIntent.putExtra("doc_file_size", fileSize);
                                moreInfoIntent.putExtra("file_modified_time", fileModifiedTime);
                                mContext.startActivity(moreInfoIntent);
                            } else if (documentFragment != null) {
                                documentFragment.onItemClicked(moreInfoBundle);
                            }

                        }
                    }
                });
            }

            // Runs after the opened-document highlight, so in selection mode the selected or plain
            // background replaces it; a selected row's details are recorded here for
            // getSelectedFileDetails.
            if (mMultiSelector != null) {
                if (mMultiSelector.isItemSelected(position)) {

                    FileDetail fileDetail = new FileDetail();
                    fileDetail.setId(fileId);
                    fileDetail.setName(fileName);
                    fileDetail.setUnixModifiedTime(fileModifiedTime);
                    fileDetail.setFileType(fileType);
                    this.fileDetails.put(position, fileDetail);

                    holder.getParentView().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selection_mode_overlay));
                } else {
                    this.fileDetails.remove(position);
                    holder.getParentView().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selectable_for_white_gray));
                }
            }

            holder.getParentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // In selection mode a tap toggles the row and reports the new selected count;
                    // otherwise it opens the document subject to the shared debounce.
                    if (mMultiSelector != null && mMultiSelector.isSelectable()){

                        if (mMultiSelector != null && mMultiSelector.isSelectable()) {
                            mMultiSelector.toggleSelection(position);
                            if (mToggleListener != null) {
                                mToggleListener.onToggle(mMultiSelector.numOfItemSelected(), DocumentListAdapter.this);
                            }
                        }

                    }else{

                        if (SystemClock.elapsedRealtime() - mLastClickedTime < 600)
                        return;
                        else
                        {
                        mLastClickedTime = SystemClock.elapsedRealtime();
                        String name = fileName;
                        String type = fileType;
                        // The holder's upload flag is set true before being passed as
                        // FileUploaded.
                        finalHolder.isUploaded = true;
                        Bundle extras = new Bundle();
                        extras.putString("doc_file_id", fileId);
                        extras.putString("FileOpen", name);
                        extras.putString("doc_type", type);
                        extras.putBoolean("FileUploaded", finalHolder.isUploaded);
                        extras.putString("FileModifiedTime", fileModifiedTime);

                        // Highlight current file
                        documentUniqueId = name + type;
                        // Sets the shared key, so the tapped row is highlighted once the adapter
                        // next rebinds its views.
                        isDocumentOpened = true; // Required to highlight opened file.

                        // Opening from dashboard or search starts MainActivity with
                        // open_doc_from_dashboard; otherwise the fragment receives the same extras
                        // as a Bundle.
                        if (isDashboardAdapter || isSearch) {
                            Intent in = new Intent(mContext, MainActivity.class);
                            in.putExtra("open_doc_from_dashboard", true);
                            in.putExtra("doc_file_id", fileId);
                            in.putExtra("FileOpen", name);
                            in.putExtra("doc_type", type);
                            in.putExtra("FileUploaded", finalHolder.isUploaded);
                            in.putExtra("FileModifiedTime", fileModifiedTime);

                            mContext.startActivity(in);
                        } else if (documentFragment != null) {
                            documentFragment.onItemClicked(extras);
                        }

                    }
                    }

                }
            });


            // Returning true consumes the long press so the normal click does not also fire; this
            // includes presses dropped by the debounce.
            holder.getParentView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (SystemClock.elapsedRealtime() - mLastClickedTime < 600) return true;
                    else {
                        mLastClickedTime = SystemClock.elapsedRealtime();

                        // Without a fragment, as with the cursor constructor, the press is not
                        // consumed and selection never starts.
                        if (documentFragment != null || searchResultsFragment != null) {
                            if (mMultiSelector == null) {
                                mMultiSelector = new MultiSelector(DocumentListAdapter.this);
                            }
                            // Selection mode and its action mode start only once; later long
                            // presses just toggle rows. Search mode casts the context to
                            // SearchResultsActivity, the list casts the fragment's parent to
                            // UserDocuments.
                            if (!mMultiSelector.isSelectable()) {
                                mMultiSelector.setSelectable(true);
                                if (isSearch)
                                {
                                  ((SearchResultsActivity)mContext).startActionM(mMultiSelector, DocumentListAdapter.this);
                                }
                                else {
                                    ((UserDocuments) documentFragment.getParentFragment())
                                            .startActionM(mMultiSelector, DocumentListAdapter.this);
                                }
                            }
                            mMultiSelector.toggleSelection(position);
                            if (mToggleListener != null) {
                                mToggleListener.onToggle(mMultiSelector.numOfItemSelected(), DocumentListAdapter.this);
                            }
                            return true;
                        }


                        return false;
                    }
                }
            });
        }

        return view;
    }

    /**
     * Reads the type from the cursor's current row, so it must be called after moveToPosition;
     * types "0", "1" and "2" get their list icons and any other value or null gets none.
     */
    private Drawable getSuitableDrawableForItem() {
        final String type = mCursor.getString(2);
        Drawable drawable = null;

        if (type != null) {
            switch (type) {
                case "0":
                    drawable = mContext.getResources().getDrawable(R.drawable.list_original);
                    break;
                case "1":
                    drawable = mContext.getResources().getDrawable(R.drawable.list_signed);
                    break;
                case "2":
                    drawable = mContext.getResources().getDrawable(R.drawable.list_draft);
                    break;
                default:
                    break;
            }
        }

        return drawable;
    }
    /**
     * Replaces the cursor and redraws; the old cursor is left as it is.
     */
    public void swapCursor(Cursor cursor) {
        mCursor = cursor;
        notifyDataSetChanged();
    }

    /**
     * Writes the static key shared by all adapters, then rebinds this adapter's rows so the
     * highlight moves.
     */
    public void setDocumentUniqueId(String documentUniqueId) {
        this.documentUniqueId = documentUniqueId;
        this.notifyDataSetChanged();
    }

    /**
     * Changes only the flag; rows reflect it the next time they are bound.
     */
    public void setIsDocumentOpend(boolean isDocumentOpend) {
        this.isDocumentOpened = isDocumentOpend;
    }

    /**
     * Told the new selected count after every toggle, whether from a tap or a long press.
     */
    public interface ToggleListener {
        public void onToggle(int numberOfItemSelected, DocumentListAdapter documentListAdapter);
    }

    /**
     * Caches the row's child views so a recycled row is rebound without repeated findViewById
     * calls; fileId and fileType are rewritten on each bind.
     */
    class ViewHolder {

        TextView fileSize;
        TextView createdTime;
        ImageView documentType;
        TextView fileName;
        TextView numberOfPages;
        TextView fileModifiedTimeTexView;
        ImageView moreInfo;
        FrameLayout parentView;
        ProgressBar syncStatusProgressBar;
        TextView syncStatusMessage;

        public ProgressBar getSyncStatusProgressBar() {
            return syncStatusProgressBar;
        }

        public TextView getSyncStatusMessage() {
            return syncStatusMessage;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        private String fileType;

        String fileId;

        private boolean isUploaded;

        public FrameLayout getParentView() {
            return parentView;
        }

        public TextView getFileModifiedTime() {
            return fileModifiedTimeTexView;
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

        private View viewContainer;

        public ViewHolder(View view) {
            fileName = (TextView) view.findViewById(R.id.filename);
            createdTime = (TextView) view.findViewById(R.id.create_time);
            fileModifiedTimeTexView = (TextView) view.findViewById(R.id.create_time);
            documentType = (ImageView) view.findViewById(R.id.document_type);
            fileSize = (TextView) view.findViewById(R.id.tv_size);
            numberOfPages = (TextView) view.findViewById(R.id.pages);
            moreInfo = (ImageView) view.findViewById(R.id.info_icon);
            syncStatusProgressBar = (ProgressBar) view.findViewById(R.id.sync_status_progressbar);
            // getContext here is the enclosing adapter's, used to tint the spinner's indeterminate
            // drawable gray.
            syncStatusProgressBar.getIndeterminateDrawable().setColorFilter(getContext().getResources().getColor(R.color.gray), PorterDuff.Mode.SRC_IN);
            syncStatusMessage = (TextView) view.findViewById(R.id.sync_message);
            parentView = (FrameLayout) view.findViewById(R.id.parent_view);
            viewContainer = view;
        }

        public View getViewContainer() {
            return viewContainer;
        }
    }
}
