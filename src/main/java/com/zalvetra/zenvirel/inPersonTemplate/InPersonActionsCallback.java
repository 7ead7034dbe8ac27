/*
 * Callbacks for renaming the document at a given position and for adding, or deleting by position,
 * a CC entry.
 */
package com.zalvetra.zenvirel.inPersonTemplate;

public interface InPersonActionsCallback {
    
    void onEditDocumentNameClicked(int documentPosition, String documentName);
    
    void onAddCcBtnClicked();
    
    void onDeleteCcBtnClicked(int position);
}
