package com.zalvetra.zenvirel.presentation.model.file_listing;

import android.os.Parcel;
import android.os.Parcelable;

import app.documents.sort.ListItem;

/**
 * Common part of the file-list entries. Subclasses write these fields first and append their own,
 * so their Parcel constructors read a long, ten strings and two ints before anything else. The
 * values are those FileListingMapper passes: local id, server file id, name, type code ("0"
 * original, "1" signed, "2" draft, "4" pending, "7" template), created and modified times, size,
 * page count, the shown modified and created dates, the shown title, the type icon and the row's
 * view type (2 original, 3 template, 4 draft, 5 pending, 6 signed).
 */
public abstract class DocumentItem implements Parcelable, ListItem {
    private final long id;
    private String fileId;
    private String name;
    private final String type;
    private final String createdTime;
    private final String modifiedTime;
    private String fileSize;
    private final String pageCount;
    private final String dateText;
    private final String createdDateText;
    private String title;
    private final int documentTypeIcon;
    private final int viewType;

    public DocumentItem(long id, String fileId, String name, String type, String createdTime, String modifiedTime, String fileSize, String pageCount, String dateText, String createdDateText, String title, int documentTypeIcon, int viewType) {
        this.id = id;
        this.fileId = fileId;
        this.name = name;
        this.type = type;
        this.createdTime = createdTime;
        this.modifiedTime = modifiedTime;
        this.fileSize = fileSize;
        this.pageCount = pageCount;
        this.dateText = dateText;
        this.createdDateText = createdDateText;
        this.title = title;
        this.documentTypeIcon = documentTypeIcon;
        this.viewType = viewType;
    }

    public final long getId() {
        return this.id;
    }

    public final String getFileId() {
        return this.fileId;
    }

    /** The file name as stored, with its extension. */
    public final String getName() {
        return this.name;
    }

    /** The server id that the document endpoints and the local document folders take. */
    public String getDocumentId() {
        return getFileId();
    }

    /** The file name as stored; the lists key local files and selections by it. */
    public String getFileName() {
        return getName();
    }

    /** The type code: "0" original, "1" signed, "2" draft, "4" pending, "7" template. */
    public final String getType() {
        return this.type;
    }

    public final String getCreatedTime() {
        return this.createdTime;
    }

    public final String getModifiedTime() {
        return this.modifiedTime;
    }

    public final String getFileSize() {
        return this.fileSize;
    }

    public final String getPageCount() {
        return this.pageCount;
    }

    /** The modified time as shown in the row. */
    public final String getDateText() {
        return this.dateText;
    }

    /** The created time as shown in the details. */
    public final String getCreatedDateText() {
        return this.createdDateText;
    }

    /** The name as shown in the row, without its extension. TemplateItem keeps its own title. */
    public String getTitle() {
        return this.title;
    }

    /** The viewer replaces the id once an imported file has been uploaded. */
    public final void setFileId(String fileId) {
        this.fileId = fileId;
    }

    /** The viewer replaces the name with the name the file is saved under. */
    public void setFileName(String fileName) {
        this.name = fileName;
    }

    public final void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The list the type code belongs to: original, signed, draft, pending or template; null for other codes. */
    public final String getCategory() {
        if (type == null) {
            return null;
        }
        switch (type) {
            case "0": return "original";
            case "1": return "signed";
            case "2": return "draft";
            case "4": return "pending";
            case "7": return "template";
            default: return null;
        }
    }

    public final int getDocumentTypeIcon() {
        return this.documentTypeIcon;
    }

    /**
     * The view type the list adapters switch on; it is the last constructor value.
     */
    @Override
    public int getViewType() {
        return this.viewType;
    }

    /**
     * A document row can always be tapped, unlike a spacer. TemplateItem overrides this with its
     * own flag.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Writes the base fields in constructor order; subclasses call this before writing their own.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.id);
        parcel.writeString(this.fileId);
        parcel.writeString(this.name);
        parcel.writeString(this.type);
        parcel.writeString(this.createdTime);
        parcel.writeString(this.modifiedTime);
        parcel.writeString(this.fileSize);
        parcel.writeString(this.pageCount);
        parcel.writeString(this.dateText);
        parcel.writeString(this.createdDateText);
        parcel.writeString(this.title);
        parcel.writeInt(this.documentTypeIcon);
        parcel.writeInt(this.viewType);
    }
}
