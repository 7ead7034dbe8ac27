package com.zalvetra.zenvirel;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.customfonts.RobotoRegular;
import com.zalvetra.zenvirel.document_list.UserDocuments;
import com.zalvetra.zenvirel.document_list.adapters.DocumentListAdapter;
import com.zalvetra.zenvirel.manager.bean.FileDetail;
import com.zalvetra.zenvirel.model.adapter.Document;
import com.zalvetra.zenvirel.model.adapter.DraftDocument;
import com.zalvetra.zenvirel.model.adapter.PendingDocument;
import com.zalvetra.zenvirel.model.adapter.RecipientInfo;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binds the documents list to grid (type 1) or row (type 2) layouts. On the dashboard, one or two
 * documents are padded to three cells with blank placeholders (type 3).
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MainViewHolder> {

    Cursor mCursor;
    Activity mContext;
    DefaultMultiSelector mDefaultMultiSelector;
    ToggleListener mToggleListener;

    private boolean isDashboardAdapter = false;

    int mViewType;
    private boolean showEmptyGridState = false;

    private int numOfItemsFromCursor = 0;
    private boolean isSearch = false;
    DocumentFragment documentFragment;
    private ArrayList<Document> documents;

    /**
     * Keyed by adapter position and filled during binding. It only ever holds rows that were bound
     * while selected, and only when mDefaultMultiSelector is set.
     */
    private HashMap<Integer, FileDetail> fileDetails = new HashMap<Integer, FileDetail>();

    public HashMap<Integer, FileDetail> getSelectedFileDetails() {
        return fileDetails;
    }

    /**
     * Dashboard mode is detected only in this constructor. The fragment constructor below always
     * leaves isDashboardAdapter false.
     */
    public MyAdapter(Activity context, int viewType) {
        mViewType = viewType;
        mContext = context;

        if (mContext instanceof DashboardActivity) {
            isDashboardAdapter = true;
        }
    }

    public MyAdapter(Activity context, int viewType, DocumentFragment fragment,
                     ToggleListener toggleListener) {
        mViewType = viewType;
        mContext = context;
        mToggleListener = toggleListener;
        documentFragment = fragment;
    }

    public interface ToggleListener {
        public void onToggle(int numOfItemSelected, MyAdapter myAdapter);
    }


    // 按需求重写 RecyclerView.Adapter 的 onCreateViewHolder 方法，方便自定义的RecyclerView.ViewHolder
    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The layout comes from mViewType fixed at construction, not from the viewType argument,
        // except for placeholders. If mViewType is neither 1 nor 2, a non-placeholder holder is
        // null.
        MainViewHolder vh = null;

        switch (mViewType) {
            case 1:
                View grid = LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_item, parent, false);
                vh = new ViewHolder1(grid);
                break;
            case 2:
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_item_row, parent, false);
                vh = new ViewHolder2(row);
                break;
        }

        // Placeholder cells use the blank layout whatever mViewType is.
        if (viewType == 3) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.blank_grid_view, parent, false);
            vh = new ViewHolder3(row);
        }

        return vh;
    }

    // 实现 RecyclerView.Adapter 的 onBindViewHolder 方法，该方法用于对 RecycleView 当前选中的 position 的Item 的内容进行赋值。
    @Override
    public void onBindViewHolder(MainViewHolder holder, final int position) {

        // Positions past the end of documents are placeholders. Nothing is bound, so they stay
        // blank.
        if (documents != null && position < documents.size()) {

            final Document document = documents.get(position);

            final String fileId = document.getFileId();

            holder.setFileId(fileId);

            // Set the file name.
            final String fileName = document.getFileName();
            holder.setFile(fileName);
            // Holders are recycled, so a null name leaves the previous row's text in place.
            if (fileName != null) {
                holder.getFileName().setText(
                        ZenviRelUtil.removeFileExtension(fileName));
            }

            String noOfPages = document.getFilePageCount();
            // A single space counts as unknown, which blanks the field. Exactly "1" takes the
            // singular word; any other string, such as "0" or "12", takes the plural.
            if (noOfPages != null && !noOfPages.equals(" ")) {
                if (noOfPages.equals("1")) {
                    holder.getNumberOfPages().setText(
                            document.getFilePageCount()
                                    + " "
                                    + mContext.getResources().getString(
                                    R.string.PageSingular));
                } else {
                    holder.getNumberOfPages().setText(
                            document.getFilePageCount()
                                    + " "
                                    + mContext.getResources().getString(
                                    R.string.PagePlural));
                }
            } else {
                holder.getNumberOfPages().setText("");
            }

            int resId = document.getDrawableId();
            // A selected row shows the check mark in place of its type icon.
            if (mDefaultMultiSelector != null && mDefaultMultiSelector.isItemSelected(position)) {
                holder.getDocumentType().setImageResource(R.drawable.orange_check);
            } else {
                holder.getDocumentType().setImageResource(resId);
            }
            final String fileType = document.getFileType();
            holder.setFileType(fileType);

            final String fileModifiedTime = document.getFileModifiedTime();
            final String fileCreatedTime = document.getFileCreatedTime();
            String fileLastModified = null;
            if (fileModifiedTime != null) {
                fileLastModified = ZenviRelUtil.getFormattedDate(
                        fileModifiedTime, false);
                if (holder instanceof ViewHolder2) {
                    holder.getFileModifiedTime().setText(fileLastModified);
                } else if (holder instanceof ViewHolder1) {
                    holder.getFileModifiedTime().setText(fileLastModified);
                }
            } else {
                // Cleared explicitly because a recycled holder would otherwise keep the earlier
                // row's date.
                holder.getFileModifiedTime().setText("");
            }

            final String size = document.getFileSize();
            if (size != null) {
                String sizeText = size + " " + mContext.getString(R.string.bytes);
                holder.getFileSize().setText(sizeText);
            } else {
                holder.getFileSize().setText("");
            }

            // The unread dot appears only for pending documents that getReadStatus reports as not
            // viewed.
            if (document instanceof PendingDocument) {
                boolean isRead = getReadStatus(((PendingDocument) document));
                if (isRead == false) {
                    holder.unreadIndicatorIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.unreadIndicatorIcon.setVisibility(View.GONE);
                }
            } else {
                holder.unreadIndicatorIcon.setVisibility(View.GONE);
            }


            // Sync status is shown only when online and for file type "2". Offline, every row is
            // reset to the normal enabled look.
            if (ZenviRelUtil.isConnectingToInternet(mContext) && (fileType.equals("2"))) {

                String draftSyncStatus = null;

                if (document instanceof DraftDocument) {
                    draftSyncStatus = ((DraftDocument) document).getDraftSyncStatus();
                }

                // A draft with any sync status other than "0" is disabled, has its details hidden
                // and shows a status message instead.
                if (draftSyncStatus != null && !draftSyncStatus.equals("0")) {
                    holder.getViewContainer().setEnabled(false);

                    holder.getFileModifiedTime().setVisibility(View.GONE);
                    holder.getNumberOfPages().setVisibility(View.GONE);
                    holder.getFileSize().setVisibility(View.GONE);
                    holder.getSyncStatusMessage().setVisibility(View.VISIBLE);
                    holder.getFileName().setTextColor(mContext.getResources().getColor(R.color.sync_text_color));
                    // Only the draft whose name equals UserDocuments.synchingDraftFileName shows
                    // the spinner. The others read as waiting.
                    if(UserDocuments.synchingDraftFileName.equals(fileName)) {
                        holder.getSyncStatusProgressBar().setVisibility(View.VISIBLE);
                        holder.getSyncStatusMessage().setText(R.string.synchronizing_with_server);
                    }else {
                        holder.getSyncStatusProgressBar().setVisibility(View.GONE);
                        holder.getSyncStatusMessage().setText(R.string.waiting_to_synchronize_with_server);
                    }
                } else {
                    holder.getSyncStatusMessage().setVisibility(View.GONE);
                    holder.getSyncStatusProgressBar().setVisibility(View.GONE);
                    holder.getFileModifiedTime().setVisibility(View.VISIBLE);
                    holder.getViewContainer().setEnabled(true);
                    holder.getFileName().setTextColor(mContext.getResources().getColor(R.color.subhading_text_color));
                }

            } else {
                // Every visibility, enabled state and colour is reset here because the holder may
                // last have shown a syncing draft.
                holder.getViewContainer().setEnabled(true);
                holder.getSyncStatusMessage().setVisibility(View.GONE);
                holder.getSyncStatusProgressBar().setVisibility(View.GONE);
                holder.getFileModifiedTime().setVisibility(View.VISIBLE);
                holder.getNumberOfPages().setVisibility(View.VISIBLE);
                holder.getFileSize().setVisibility(View.VISIBLE);
                holder.getFileName().setTextColor(mContext.getResources().getColor(R.color.subhading_text_color));
            }

            ImageView moreInfoIcon = holder.getMoreInfoIcon();
            if (moreInfoIcon != null) {



                // The listener captures this bind's values. On the dashboard the tap is ignored.
                moreInfoIcon.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Bundle mDocInfo = new Bundle();
                                                        mDocInfo.putBoolean("MORE_INFO", true);
                                                        mDocInfo.putString("doc_file_id", fileId);
                                                        mDocInfo.putString("doc_file_name", fileName);
                                                        mDocInfo.putString("doc_type", fileType);
                                                        mDocInfo.putString("file_modified_time", fileModifiedTime);
                                                        mDocInfo.putString("file_created_time", fileCreatedTime);
                                                        mDocInfo.putString("doc_file_size", size);
                                                        if (isDashboardAdapter == false) {
                                                            documentFragment.onItemClicked(mDocInfo);
                                                        }
                                                    }
                                                }
                );
            }

            // 此处可以设置选中的和未选中的视图样式
            if (mDefaultMultiSelector != null) {
                // Selection state is mirrored into fileDetails under this position, and the row
                // background is switched for list rows.
                if (mDefaultMultiSelector.isItemSelected(position) == true) {

                    FileDetail fileDetail = new FileDetail();
                    fileDetail.setId(fileId);
                    fileDetail.setName(fileName);
                    fileDetail.setUnixModifiedTime(fileModifiedTime);
                    fileDetail.setFileType(fileType);
                    fileDetails.put(position, fileDetail);

                    if (holder instanceof ViewHolder2) {
                        ((ViewHolder2) holder).getParentView()
                                .setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selectable_item_background_selected));
                    }

                } else {
                    fileDetails.remove(Integer.valueOf(position));

                    if (holder instanceof ViewHolder2) {
                        ((ViewHolder2) holder).getParentView()
                                .setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selectable_item_background));
                    }

                }
            }


        }

    }

    /**
     * A document counts as unread only when a recipient matches the session user's email, is the
     * next signer and has status "not_viewed". A missing recipient list counts as read. A missing
     * "SessionUser" preference compares against "".
     */
    private boolean getReadStatus(PendingDocument doc) {
        String nextSignerId = doc.getmNextSignerId();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        String emailID = pref.getString("SessionUser", "");
        List<RecipientInfo> listOfrecipeints = doc.getAllRecipients();
        if (listOfrecipeints != null) {

            for (RecipientInfo recipient : listOfrecipeints) {
                if (recipient.getmEmailId().equals(emailID) && recipient.getmRecipientId().equals(nextSignerId) && recipient.getmStatus().equals("not_viewed")) {
                    return false;

                }
            }

        }
        return true;

    }

    // 实现 RecycleView.Adapter 的 getItemCount 方法，返回所要展示的数据量。
    @Override
    public int getItemCount() {
        if (documents == null) return 0;
        this.numOfItemsFromCursor = documents.size();
        // With 1 or 2 documents, the dashboard reports 3 items and raises showEmptyGridState,
        // which getItemViewType reads. For example, 1 document puts placeholders at positions 1
        // and 2; 2 documents put one at position 2.
        if (isDashboardAdapter == true && numOfItemsFromCursor < 3 && numOfItemsFromCursor > 0) {
            showEmptyGridState = true;
            return 3;
        }
        return numOfItemsFromCursor;
    }

    @Override
    public int getItemViewType(int position) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        // The stored layout type defaults to 2, and any value other than 1 is treated as 2.
        // Creation still follows mViewType, so this only separates the recycling pools.
        int viewType = pref.getInt("layoutManagerType", 2);

        if (isDashboardAdapter == true && showEmptyGridState == true) {
            if (numOfItemsFromCursor == 1) {
                if (position == 1 || position == 2) {
                    return 3;
                }
            } else if (numOfItemsFromCursor == 2) {
                if (position == 2) {
                    return 3;
                }
            }
        }

        if (viewType != 1) {
            viewType = 2;
        } else {
            viewType = 1;
        }

        return viewType;
    }


    /**
     * Only stores the cursor. Binding and counting read the documents list, not the cursor.
     */
    public void swapCursor(Cursor cursor) {
        mCursor = cursor;
        notifyDataSetChanged();
    }

    public void swapData(ArrayList<Document> documents) {
        // Keeps the caller's list by reference, so later changes to it show on the next refresh.
        this.documents = documents;
        notifyDataSetChanged();
    }

    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    public class MainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        View viewContainer;
        RobotoRegular fileName;
        RobotoRegular createdTime;
        RobotoRegular fileModifiedTimeTexView;
        ImageView documentType;
        RobotoRegular fileSize;
        RobotoRegular numberOfPages;
        ImageView moreInfo;
        ProgressBar syncStatusProgressBar;
        RobotoRegular syncStatusMessage;
        View unreadIndicatorIcon;

        /**
         * Values cached at bind time so a click can describe the row without the document.
         */
        private String file;
        String fileId;
        private String fileModifiedTime;
        private boolean isUploaded;
        private String fileType;
        public View getViewContainer() {
            return viewContainer;
        }

        public ProgressBar getSyncStatusProgressBar() {
            return syncStatusProgressBar;
        }

        public RobotoRegular getSyncStatusMessage() {
            return syncStatusMessage;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public RobotoRegular getFileModifiedTime() {
            return fileModifiedTimeTexView;
        }

        public ImageView getDocumentType() {
            return documentType;
        }

        public RobotoRegular getFileName() {
            return fileName;
        }

        public RobotoRegular getNumberOfPages() {
            return numberOfPages;
        }

        public RobotoRegular getFileSize() {
            return fileSize;
        }

        public ImageView getMoreInfoIcon() {
            return moreInfo;
        }

        public void setFile(String file) {
            this.file = file;
        }


        public MainViewHolder(View itemView) {
            super(itemView);
            viewContainer = itemView;
            fileName = (RobotoRegular) itemView.findViewById(R.id.doc_name_txv);
            createdTime = (RobotoRegular) itemView.findViewById(R.id.doc_created_time_txv);
            // Created and modified time share one view, so the modified date is what appears
            // there.
            fileModifiedTimeTexView = (RobotoRegular) itemView.findViewById(R.id.doc_created_time_txv);
            documentType = (ImageView) itemView.findViewById(R.id.doc_ico_imv);
            fileSize = (RobotoRegular) itemView.findViewById(R.id.doc_size_txv);

            numberOfPages = (RobotoRegular) itemView.findViewById(R.id.doc_page_count_txv);

            moreInfo = (ImageView) itemView.findViewById(R.id.more_info_img);
            syncStatusProgressBar = (ProgressBar) itemView.findViewById(R.id.syncStatusProgressBar);
            syncStatusMessage = (RobotoRegular) itemView.findViewById(R.id.syncStatusMessage);
            unreadIndicatorIcon = (View) itemView.findViewById(R.id.unreadIndicatorIcon);
        }

        protected void setClickableView(View view) {
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        /**
         * Blank dashboard cells ignore taps. In selection mode a tap toggles the row and reports
         * the new count. Otherwise it opens the document, through the fragment or by starting
         * MainActivity directly.
         */
        public void onClick(View view) {

            if (isDashboardAdapter == true) {
                if (getItemViewType() == 3) {
                    return;
                }
            }

            if (mDefaultMultiSelector != null && mDefaultMultiSelector.isSelectable()) {
                if (mDefaultMultiSelector != null && mDefaultMultiSelector.isSelectable()) {

                    mDefaultMultiSelector.toggleSelection(getPosition());
                    if (mToggleListener != null) {
                        mToggleListener.onToggle(mDefaultMultiSelector.numOfItemSelected(), MyAdapter.this);
                    }

                }
            } else {
                isUploaded = true;

                String fileName = file;

                Bundle fileData = new Bundle();

                fileData.putString("doc_file_id", fileId);

                fileData.putString("FileOpen", fileName);
                fileData.putString("doc_type", fileType);
                fileData.putBoolean("FileUploaded", isUploaded);
                // The time sent is the formatted text on screen, not the raw value. An empty field
                // leaves the extra out.
                fileModifiedTime = fileModifiedTimeTexView.getText().toString();
                if (!fileModifiedTime.isEmpty()) {

                    fileData.putString("FileModifiedTime",
                            fileModifiedTime);
                }

                if (isDashboardAdapter == false && isSearch == false) {


                    if (documentFragment != null) {
                        documentFragment.onItemClicked(fileData);
                    }

                } else {

                    int position = getAdapterPosition();
                    // A position of -1 means the holder is no longer bound to an item. Returning
                    // avoids indexing documents with it.
                    if (position == -1) {
                        return;
                    }
                    Intent fileLaunch = new Intent(mContext, MainActivity.class);

                    fileLaunch.putExtra("open_doc_from_dashboard", true);

                    // Assumes the document type is Parcelable. Otherwise the cast throws.
                    fileLaunch.putExtra("DOCUMENT_OBJECT", (Parcelable) documents.get(position));

                    fileLaunch.putExtra("source", "recent_doc");

                    fileLaunch.putExtra("doc_file_id", fileId);
                    fileLaunch.putExtra("FileOpen", file);
                    fileLaunch.putExtra("doc_type", fileType);
                    fileLaunch.putExtra("FileUploaded", isUploaded);

                    // The shared id is the file id followed by the type, e.g. "abc" and "2" give
                    // "abc2".
                    DocumentListAdapter.documentUniqueId = (fileId + fileType);

                    fileModifiedTime = fileModifiedTimeTexView.getText().toString();
                    if (!fileModifiedTime.isEmpty()) {
                        fileLaunch.putExtra("FileModifiedTime", fileModifiedTime);
                    }
                    mContext.startActivity(fileLaunch);

                }
            }

        }


        /**
         * The long press is consumed with no action, so no other long-click handling runs.
         */
        public boolean onLongClick(View view) {
            return true;
        }


    }

    // 定义的第一种ViewHolder
    public class ViewHolder1 extends MainViewHolder {
        CardView gridCard;

        public ViewHolder1(View itemView) {
            super(itemView);
            gridCard = (CardView) itemView.findViewById(R.id.grid_card_view);
            View v = itemView.findViewById(R.id.fl);
            // Grid cells take clicks on the inner R.id.fl view, not the whole item.
            setClickableView(v);
        }
    }

    // 定义的第二种ViewHolder
    public class ViewHolder2 extends MainViewHolder{
        FrameLayout parentView;

        public FrameLayout getParentView() {
            return parentView;
        }

        public ViewHolder2(View itemView) {
            super(itemView);
            parentView = (FrameLayout) itemView.findViewById(R.id.grid_card_view);
            // The whole row is the click target.
            setClickableView(itemView);
        }
    }

    public class ViewHolder3 extends MainViewHolder {
        FrameLayout emptyView;

        public ViewHolder3(View itemView) {
            super(itemView);
            emptyView = (FrameLayout) itemView.findViewById(R.id.main_container);
            // The placeholder is clickable, but onClick returns early for it on the dashboard.
            setClickableView(itemView);
        }
    }
}
