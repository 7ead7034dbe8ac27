/*
 * Tracks which documents in a list are selected, keeping a FileDetail copy of each and asking the
 * adapter to redraw after each change. Toggling only works while selectable mode is on; reads and
 * clearSelections work in either mode.
 */
package com.zalvetra.zenvirel;

import com.zalvetra.zenvirel.document_list.adapters.DocumentListAdapter;
import com.zalvetra.zenvirel.manager.bean.FileDetail;
import com.zalvetra.zenvirel.model.adapter.Document;

import java.util.ArrayList;
import java.util.List;

public class LibraryMultiSelector implements IMultiSelector {

    private DocumentListAdapter mMyAdapter;

    public LibraryMultiSelector(DocumentListAdapter adapter) {
        mMyAdapter = adapter;
    }

    private boolean mSelectedable = false;

    /**
     * Holds at most one matching entry per document, since toggleSelection removes an existing
     * match instead of adding another.
     */
    private ArrayList<FileDetail> selectedFileDetails = new ArrayList<FileDetail>();

    public boolean isItemSelected(Document doc) {
        // The probe carries only the file id, so a match depends on how FileDetail.equals compares
        // entries.
        return selectedFileDetails.indexOf(new FileDetail(doc.getFileId())) != -1;
    }

    @Override
    public void setSelectable(boolean selectedable) {
        this.mSelectedable = selectedable;

    }

    public boolean isSelectable() {
        return this.mSelectedable;
    }

    public void toggleSelection(Document doc) {
        // When not selectable the call does nothing, not even a redraw.
        if (mSelectedable == true) {
            int index = selectedFileDetails.indexOf(new FileDetail(doc.getFileId()));

            if (index != -1) {
                selectedFileDetails.remove(index);
            } else {
                FileDetail fileDetail = new FileDetail();
                fileDetail.setId(doc.getFileId());
                fileDetail.setName(doc.getFileName());
                fileDetail.setUnixModifiedTime(doc.getFileModifiedTime());
                fileDetail.setFileType(doc.getFileType());

                selectedFileDetails.add(fileDetail);
            }
            mMyAdapter.notifyDataSetChanged();
        }
    }

    public int numOfItemSelected() {
        return selectedFileDetails.size();
    }


    public List<FileDetail> getSelectedFiles() {
        // Returns the live list, so later toggles and clearSelections change what a caller holds.
        return selectedFileDetails;
    }


    public void clearSelections() {
        selectedFileDetails.clear();
        mMyAdapter.notifyDataSetChanged();
    }
}
