/*
 * Builds the library tab's list as a single flat list: an originals header, then a templates
 * header, each followed by its documents or by an empty placeholder when the section is expanded.
 * The static conversion helpers first turn cursors into DocumentList objects, merging template
 * rows that repeat once per role. convertOriginalDocument and convertTemplateDocument each store
 * one section and rebuild the whole list, so a section not yet loaded counts as empty. Expanding
 * or collapsing inserts or removes items in place, and getFlattenedPosition finds the templates
 * header from the counts and the originals expand flag, so those must stay in step with the list.
 * Taps and long presses drive a LibraryMultiSelector that refuses templates the user does not own.
 */
package com.zalvetra.zenvirel.document_list.adapters;

import android.app.Activity;
import android.database.Cursor;
import android.os.SystemClock;
import androidx.appcompat.content.res.AppCompatResources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvetra.zenvirel.LibraryMultiSelector;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.document_list.UserDocuments;
import com.zalvetra.zenvirel.document_list.mapper.DocumentList;
import com.zalvetra.zenvirel.document_list.pager_fragments.LibraryDocumentFragment;
import com.zalvetra.zenvirel.document_list.search.SearchResultsActivity;
import com.zalvetra.zenvirel.manager.bean.FileDetail;
import com.zalvetra.zenvirel.model.adapter.Document;
import com.zalvetra.zenvirel.model.adapter.OriginalDocument;
import com.zalvetra.zenvirel.model.adapter.Role;
import com.zalvetra.zenvirel.model.adapter.SeparatorDocument;
import com.zalvetra.zenvirel.model.adapter.TemplateDocument;
import com.zalvetra.zenvirel.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter used to show the documents in library tab.
 * It can hold two types of documents : Template and Original
 */
public class LibraryAdapter extends DocumentListAdapter {

    /**
     * Both counts are recomputed from the stored section lists on every rebuild and are read by
     * the expand, collapse and position helpers; zero means the section is null or empty.
     */
    private int templateCount; // number of template documents
    private int originalCount; // number of original documents

    /**
     * Last list handed in for each section, kept so that rebuilding after one section changes can
     * reinsert the other section's previous content.
     */
    private List<com.zalvetra.zenvirel.model.adapter.Document> originalDocuments;
    private List<com.zalvetra.zenvirel.model.adapter.Document> templateDocuments;

    // Variables to track expand collapse status for the sections
    private boolean isOrignalExpanded;
    private boolean isTemplateExpanded;
    /**
     * Set when a collapsable header is tapped; once true, rebuilds keep the user's last expand
     * state instead of the status passed in.
     */
    private boolean isParentClicked;

    public LibraryAdapter(Activity activity, int listType, LibraryDocumentFragment libraryDocumentFragment, ToggleListener toggle) {
        super(activity, listType, libraryDocumentFragment, toggle);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // If the type is template document, we want it to show item_roles instead of last modified
        // view type 1: document, 2: separator
        if (getItemViewType(position) == 1) {
            // Template rows get their roles, shared icon and public indicator bound here, after
            // the base class has bound the common fields.
            getViewInternal(holder, documents.get(position));
        } else if (getItemViewType(position) == 2) {
            ViewHolderSeparator itemHolder = (ViewHolderSeparator) holder;
            // The header object travels as the view tag, so the listener reads the current header
            // rather than a position that may shift after inserts or removals.
            itemHolder.itemView.setTag(documents.get(position));
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SeparatorDocument separatorDocument = (SeparatorDocument) v.getTag();
                    // Headers of empty sections are not collapsable, so taps on them do nothing.
                    if (separatorDocument.isCollapsable) {
                        isParentClicked = true;
                        toggleExpandState(v, separatorDocument);
                    }
                }
            });
        }
    }

    /**
     * Toggle the expand collapse state and the drawable of group item.
     *
     * @param view              : view of group item
     * @param separatorDocument : group item
     */
    private void toggleExpandState(View view, SeparatorDocument separatorDocument) {
        // The caret is chosen from the state before the flip: an expanded section about to
        // collapse gets ic_caret_up, and a collapsed one gets ic_caret_down.
        toggleViewState(separatorDocument.isExpanded, view);
        // The header index is computed from the counts instead of searched for; for example, with
        // 3 originals expanded the templates header is at 4.
        int position = getFlattenedPosition(separatorDocument);
        // parent type 1: originals, 2: templates
        switch (separatorDocument.parentType) {
            case 2:
                if (separatorDocument.isExpanded) {
                    collapseTemplates(position, separatorDocument);
                } else {
                    expandTemplates(position, separatorDocument);
                }
                break;
            case 1:
                if (separatorDocument.isExpanded) {
                    collapseOriginals(position, separatorDocument);
                } else {
                    expandOriginals(position, separatorDocument);
                }
                break;
        }
    }

    /**
     * Get the exact position of the group item in the document list
     *
     * @param separatorDocument : group item
     * @return : the position
     */
    private int getFlattenedPosition(SeparatorDocument separatorDocument) {
        int position = 0;
        if (separatorDocument.parentType == 1) {
            position = 0;
        } else {
            // The originals header is always at 0. With originals present and expanded they fill
            // 1..originalCount, so 5 originals put the templates header at 6. With no originals
            // but expanded, the single placeholder at 1 pushes it to 2. Collapsed, it is at 1.
            if (originalCount > 0) {
                position = isOrignalExpanded ? originalCount + 1 : 1;
            } else {
                position = isOrignalExpanded ? 2 : 1;
            }
        }
        return position;
    }

    /**
     * Toggle the group item drawable.
     */
    private void toggleViewState(boolean isExpanded, View view) {
        ImageView imageView = (ImageView) view.findViewById(R.id.ivParent);
        int resId = isExpanded ? R.drawable.ic_caret_up : R.drawable.ic_caret_down;
        imageView.setImageDrawable(AppCompatResources.getDrawable(imageView.getContext(), resId));
    }

    @Override
    public boolean onItemLongPress(int position) {

        // Long presses within 600 ms of the previous one are swallowed but still reported as
        // handled by returning true.
        if (SystemClock.elapsedRealtime() - mLastClickedTime < 600) {
            return true;
        } else {
            mLastClickedTime = SystemClock.elapsedRealtime();
        }

        // Selection needs a hosting fragment; without either one the press is not handled and
        // false is returned.
        if (documentFragment != null || searchResultsFragment != null) {

            com.zalvetra.zenvirel.model.adapter.Document document = documents.get(position);
            // Templates that are not owned cannot be selected; a toast explains this and the press
            // is consumed.
            if (document instanceof TemplateDocument && !((TemplateDocument) document).isOwned) {
                Toast.makeText(mContext, R.string.message_cannot_select_shared_template, Toast.LENGTH_SHORT).show();
                return true;
            }
            // The selector is created on the first long press and reused afterwards.
            if (multiSelector == null) {
                multiSelector = new LibraryMultiSelector(LibraryAdapter.this);
            }
            // The first selection switches the selector into selectable mode and starts the action
            // mode on the host: the search activity when isSearch is set, otherwise the
            // UserDocuments parent of the fragment.
            if (!multiSelector.isSelectable()) {
                multiSelector.setSelectable(true);
                if (isSearch) {
                    ((SearchResultsActivity) mContext).startActionM(multiSelector);
                } else {
                    ((UserDocuments) documentFragment.getParentFragment()).startActionM(multiSelector);
                }
            }
            ((LibraryMultiSelector) multiSelector).toggleSelection(document);
            // The listener receives the new selected count after each toggle.
            if (mToggleListener != null) {
                mToggleListener.onToggle(multiSelector.numOfItemSelected(), this);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(ViewHolder holder, int position) {

        com.zalvetra.zenvirel.model.adapter.Document document = documents.get(position);

        // Once selection mode is active, taps toggle selection with the same ownership check as
        // long presses; otherwise the tap opens the document.
        if (multiSelector != null && multiSelector.isSelectable()) {
            if (document instanceof TemplateDocument && !((TemplateDocument) document).isOwned) {
                Toast.makeText(mContext, R.string.message_cannot_select_shared_template, Toast.LENGTH_SHORT).show();
                return;
            }
            if (multiSelector.isSelectable()) {
                ((LibraryMultiSelector) multiSelector).toggleSelection(document);
                if (mToggleListener != null) {
                    mToggleListener.onToggle(multiSelector.numOfItemSelected(), this);
                }
            }
        } else {
            navigateOnClick(holder, document);
        }
    }

    @Override
    public void setSelection(ViewHolder holder, int position) {
        com.zalvetra.zenvirel.model.adapter.Document document = documents.get(position);
        // Without a selector the background is left as the base binding set it.
        if (multiSelector != null) {

            if (((LibraryMultiSelector) multiSelector).isItemSelected(document)) {
                holder.parentView.setBackgroundResource(R.drawable.selected_background);
            } else {
                holder.parentView.setBackgroundResource(R.drawable.unselected_background);
            }
        }
    }

    @Override
    public List<FileDetail> getSelectedFileDetails() {
        // Returns null rather than an empty list when no selector exists yet, so callers must
        // check for null.
        if (multiSelector != null) {
            return ((LibraryMultiSelector) multiSelector).getSelectedFiles();
        }
        return null;
    }

    @Override
    public void setOnToggleListener(ToggleListener toggle) {
        super.setOnToggleListener(toggle);
    }

    @Override
    public void setDocumentUniqueId(String docUniqueId) {
        super.setDocumentUniqueId(docUniqueId);
    }

    /**
     * Binds the template specific fields (roles, shared and public state) to the holder.
     *
     * @param holder   : holder of the document item
     * @param document : document to bind
     */
    public static void getViewInternal(BaseViewHolder holder, com.zalvetra.zenvirel.model.adapter.Document document) {
        ViewHolder viewHolder = (ViewHolder) holder;
        TextView fileNameView = viewHolder.fileName;
        // Compound drawables are cleared first because holders are recycled, and a holder last
        // used for a shared template would otherwise keep its group icon.
        fileNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // file type "7" is a template
        if (document.getFileType().equalsIgnoreCase("7")) {
            // For templates, the modified-time TextView is reused to show the joined role names.
            TextView roleTextView = viewHolder.getFileModifiedTime();
            TemplateDocument templateDocument = (TemplateDocument) document;
            roleTextView.setText(templateDocument.getAllRoles());
            if (templateDocument.isShared) {
                ViewUtil.setDrawableEnd(fileNameView.getContext(), R.drawable.ic_group_document, fileNameView);
            }

            // The indicator is set in both directions because of recycling; rows that are not
            // templates leave it untouched.
            if (templateDocument.isPublic) {
                viewHolder.getIsPublicIndicator().setVisibility(View.VISIBLE);
            } else {
                viewHolder.getIsPublicIndicator().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public com.zalvetra.zenvirel.model.adapter.Document getDocumentInstance(Cursor cursor) {
        // The type is read from column index 2 whenever a doc_type column exists, so the query
        // must place doc_type there; cursors without that column yield originals.
        if (cursor.getColumnIndex("doc_type") != -1) {
            String docType = cursor.getString(2);
            if (docType.equalsIgnoreCase("7")) {
                return new TemplateDocument();
            } else {
                return new OriginalDocument();
            }
        }
        return new OriginalDocument();
    }

    @Override
    public void initializeDocumentInstance(com.zalvetra.zenvirel.model.adapter.Document document, Cursor data) {
        initializeDocumentInstanceInternal(document, data);
    }

    public void convertOriginalDocument(DocumentList documentList, int status) {
        // Storing one section rebuilds the whole list, reusing the other section's last stored
        // list; status picks the sections to open, as returned by getExpandState.
        originalDocuments = documentList.getDocumentList();
        createDocumentsListWithSeparator(status);
    }

    public void convertTemplateDocument(DocumentList documentList, int status) {
        templateDocuments = documentList.getDocumentList();
        createDocumentsListWithSeparator(status);
    }

    /**
     * Converts cursor to document object
     *
     * @param documentListAdapter : object of the adapter
     * @param data                : cursor
     */
    public static DocumentList convertCursorToDocumentObjectInternal(DocumentListAdapter documentListAdapter, Cursor data) {

        DocumentList documentList = new DocumentList();

        // Only the first row's type is read, so one cursor must hold a single kind: "0" gives
        // originals, "7" gives templates, and any other value throws IllegalArgumentException. A
        // null or empty cursor gives an empty list.
        if (data != null && data.moveToFirst()) {
            String docType = data.getString(2);
            switch (docType) {
                case "0":
                    documentList.getDocumentList().addAll(createOriginalList(documentListAdapter, data));
                    break;
                case "7":
                    documentList.getDocumentList().addAll(createTemplateList(documentListAdapter, data));
                    break;
                default:
                    throw new IllegalArgumentException("Cannot Handle doc type : " + docType);
            }

        }
        // The cursor is stored on the list whether or not it had rows, including when it is null.
        documentList.setCursor(data);
        return documentList;
    }

    private static ArrayList<com.zalvetra.zenvirel.model.adapter.Document> createOriginalList(DocumentListAdapter listAdapter, Cursor cursor) {
        ArrayList<com.zalvetra.zenvirel.model.adapter.Document> originalDocuments = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                com.zalvetra.zenvirel.model.adapter.Document document = new OriginalDocument();
                // Each row becomes one original, filled through the passed adapter's
                // initializeDocumentInstance, so the adapter decides which columns are read.
                listAdapter.initializeDocumentInstance(document, cursor);
                originalDocuments.add(document);
            } while (cursor.moveToNext());
        }
        return originalDocuments;
    }

    /**
     * Builds the template list; rows of the same template only add their role to it.
     */
    private static ArrayList<com.zalvetra.zenvirel.model.adapter.Document> createTemplateList(DocumentListAdapter listAdapter, Cursor data) {
        ArrayList<com.zalvetra.zenvirel.model.adapter.Document> templateDocuments = new ArrayList<>();
        if (data != null && data.moveToFirst()) {
            do {
                // Rows arrive once per template and role, matched by the file id in column 7. For
                // example, rows (A, role1), (A, role2), (B, role1) produce two templates, with A
                // holding two roles. The linear search makes this quadratic in the number of
                // templates.
                String fileId = data.getString(7);
                boolean isExists = false;
                int position = 0;
                for (com.zalvetra.zenvirel.model.adapter.Document templateDocument : templateDocuments) {
                    if (((templateDocument.getFileId()) != null) && templateDocument.getFileId().equals(fileId)) {
                        isExists = true;
                        break;
                    }
                    position++;
                }
                if (isExists) {
                    // A repeat row adds only its role; the other columns of that row are ignored.
                    Role role = extractRole(data);
                    ArrayList<Role> roles = ((TemplateDocument) templateDocuments.get(position)).roles;
                    if(roles == null){
                        roles = new ArrayList<>();
                    }
                    roles.add(role);
                    ((TemplateDocument) templateDocuments.get(position)).setRoles(roles);
                } else {
                    com.zalvetra.zenvirel.model.adapter.Document document = new TemplateDocument();
                    // Only the first row of a template sets its fields; columns 8 to 11 hold
                    // integer flags where 1 means true, and columns 12 and 13 hold the message and
                    // link.
                    listAdapter.initializeDocumentInstance(document, data);
                    Role role = extractRole(data);
                    ArrayList<Role> roles = new ArrayList<>();
                    roles.add(role);
                    ((TemplateDocument) document).setRoles(roles);
                    ((TemplateDocument) document).setOrdered(data.getInt(8) == 1);
                    ((TemplateDocument) document).setShared(data.getInt(9) == 1);
                    ((TemplateDocument) document).setOwned(data.getInt(10) == 1);
                    ((TemplateDocument) document).setPublic(data.getInt(11) == 1);
                    ((TemplateDocument) document).setMessage(data.getString(12));
                    ((TemplateDocument) document).setLink(data.getString(13));
                    templateDocuments.add(document);
                }
            } while (data.moveToNext());
        }
        return templateDocuments;
    }

    private static Role extractRole(Cursor cursor) {
        // Role columns are fixed positions: name 14, colour 15, id 16.
        String roleId = cursor.getString(16);
        String roleName = cursor.getString(14);
        String roleColor = cursor.getString(15);
        Role role = new Role();
        role.setRoleId(roleId);
        role.setRoleColor(roleColor);
        role.setRoleName(roleName);
        return role;
    }

    /**
     * Creates document list with separators.
     *
     * @param status : 1 expands originals, 2 templates, 3 both
     */
    private void createDocumentsListWithSeparator(int status) {
        // The list is rebuilt from scratch on every call, and the early return leaves it empty,
        // with no headers, when both sections are empty.
        documents.clear();
        originalCount = originalDocuments != null && originalDocuments.size() != 0 ? originalDocuments.size() : 0;
        templateCount = templateDocuments != null && templateDocuments.size() != 0 ? templateDocuments.size() : 0;

        if (originalCount == 0 && templateCount == 0) {
            return;
        }

        // Headers are appended in order, originals at 0 and templates at 1, and sections later
        // expand by inserting after their header, which getFlattenedPosition relies on. A header
        // is collapsable only when its section has items.
        SeparatorDocument originalSeparator = (SeparatorDocument) addParentItem(1, originalCount, originalCount > 0);
        SeparatorDocument templateSeparator = (SeparatorDocument) addParentItem(2, templateCount, templateCount > 0);

        // Without a prior header tap, both flags start false so that status alone decides below.
        resetExpandedState();

        // Originals are expanded first because the templates header position depends on whether
        // originals are open.
        if (expandOriginalByDefault(status)) {
            expandOriginals(getFlattenedPosition(originalSeparator), originalSeparator);
        }
        if (expandTemplatesByDefault(status)) {
            expandTemplates(getFlattenedPosition(templateSeparator), templateSeparator);
        }
        // The range notifications from the expand calls are followed by a full refresh, since the
        // whole list was replaced.
        notifyDataSetChanged();
    }

    private void resetExpandedState() {
        if (!isParentClicked) {
            isOrignalExpanded = false;
            isTemplateExpanded = false;
        }
    }

    private boolean expandOriginalByDefault(int status) {
        boolean expandDefault = false;
        if (isParentClicked) {
            // An empty section is always opened so its placeholder shows; otherwise status 1 or 3
            // opens originals.
            expandDefault = (isOrignalExpanded || originalCount == 0);
        } else {
            expandDefault = (status == 3 || status == 1 || originalCount == 0);
        }
        return expandDefault;
    }

    private boolean expandTemplatesByDefault(int status) {
        boolean expandDefault;
        if (isParentClicked) {
            expandDefault = (isTemplateExpanded || templateCount == 0);
        } else {
            // Likewise, status 2 or 3 opens templates.
            expandDefault = (status == 3 || status == 2 || templateCount == 0);
        }
        return expandDefault;
    }

    /**
     * If there are no templates, adds the empty template item.
     * Show it only if there are some original documents
     */
    private void addEmptyTemplateItem() {
        Document emptyItem = null;
        // The placeholder view type depends on the plan reported by CreditsManager: 5 below Plus,
        // 4 otherwise. With no originals nothing is added. The item is appended at the end, which
        // sits right after the templates header because that header is the last entry when there
        // are no templates.
        if (!CreditsManager.isPlusAndAboveUser(mContext) && originalCount > 0) {
            emptyItem = getEmptyItem(5, mContext.getString(R.string.title_empty_template_folder));
        } else if (originalCount > 0) {
            emptyItem = getEmptyItem(4, mContext.getString(R.string.title_empty_template_folder));
        }
        if (emptyItem != null) {
            documents.add(emptyItem);
        }
    }

    private void expandOriginals(int position, SeparatorDocument separatorDocument) {
        int range = 1;
        if (originalCount > 0) {
            // Originals go right after their header at index 1, and range equals the number
            // inserted.
            documents.addAll(1, originalDocuments);
            range = originalCount;
        }
        if (originalCount == 0 && templateCount > 0) {
            // The originals placeholder uses view type 3 and is added only when templates exist,
            // since otherwise the list was left empty.
            Document emptyItem = getEmptyItem(3, mContext.getString(R.string.title_empty_original_folder));
            documents.add(position + 1, emptyItem);
        }

        separatorDocument.isExpanded = true;
        isOrignalExpanded = true;
        notifyItemRangeInserted(position + 1, range);
    }

    private void collapseOriginals(int position, SeparatorDocument separatorDocument) {
        int range = 1;
        if (originalCount > 0) {
            // Removal runs from the last original down to index 1 so earlier indices stay valid;
            // for example, 3 originals remove indices 3, 2 and 1.
            for (int i = originalCount; i > position; i--) {
                this.documents.remove(i);
            }
            range = originalCount;
        }
        if (originalCount == 0 && templateCount > 0) {
            // With no originals, the single placeholder at index 1 is removed instead.
            this.documents.remove(1);
        }
        separatorDocument.isExpanded = false;
        isOrignalExpanded = false;
        notifyItemRangeRemoved(1, range);
    }

    private void expandTemplates(int position, SeparatorDocument separatorDocument) {
        int range = 1;
        if (templateCount > 0) {
            // Templates are inserted right after their header; for example, a header at 4 puts
            // them at 5 onwards.
            documents.addAll(position + 1, templateDocuments);
            range = templateCount;
        } else {
            addEmptyTemplateItem();
        }
        notifyItemRangeInserted(position + 1, range);
        separatorDocument.isExpanded = true;
        isTemplateExpanded = true;

    }

    private void collapseTemplates(int position, SeparatorDocument separatorDocument) {
        int range = 1;
        if (templateCount > 0) {
            // Indices run from position plus templateCount down to position plus 1; for example, a
            // header at 4 with 2 templates removes 6, then 5.
            for (int i = templateCount + position; i > position; i--) {
                this.documents.remove(i);
            }
            range = templateCount;
        } else {
            // With no templates, the one placeholder after the header is removed.
            this.documents.remove(position + 1);
        }


        notifyItemRangeRemoved(position + 1, range);
        separatorDocument.isExpanded = false;
        isTemplateExpanded = false;

    }

    private Document addParentItem(int docType, int count, boolean collapsable) {
        SeparatorDocument parentDocument = new SeparatorDocument();
        // Any type other than 1 is titled as templates.
        int resId = docType == 1 ? R.string.title_tab_original : R.string.title_tab_template;
        String titlePrefix = mContext.getString(resId);
        // The localized title serves as both the file id and the name of the header.
        parentDocument.setFileId(titlePrefix);
        parentDocument.setFileName(titlePrefix);
        parentDocument.parentType = docType;
        // INVISIBLE rather than GONE keeps the caret's layout space on headers that cannot
        // collapse.
        parentDocument.showDrawable = collapsable ? View.VISIBLE : View.INVISIBLE;
        parentDocument.isCollapsable = collapsable;
        parentDocument.documentCount = count;

        documents.add(parentDocument);
        return parentDocument;
    }


    /**
     * Placeholders are plain Document objects whose view type selects the empty layout and whose
     * file id carries the message text.
     */
    private Document getEmptyItem(int viewType, String message) {
        Document document = new Document();
        document.setViewType(viewType);
        document.setFileId(message);
        return document;
    }

    public boolean isTemplatesSelected() {
        if (multiSelector != null) {
            List<FileDetail> selectedFileDetails = getSelectedFileDetails();
            for (FileDetail detail : selectedFileDetails) {
                // File type "7" marks templates, as in the conversion code; without a selector the
                // result is false.
                if (detail.getFileType().equals("7")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the status codes read by createDocumentsListWithSeparator: "tab_template" gives 2,
     * "tab_original" gives 1, and null or any other string gives 3.
     */
    public int getExpandState(String from) {
        // without a source tab both original and template are expanded
        if (from == null) {
            return 3;
        } else {
            switch (from) {
                case "tab_template":
                    return 2;
                case "tab_original":
                    return 1;
            }
        }
        return 3;
    }
}
