package com.zalvetra.zenvirel.presentation.model.file_listing;

import android.os.Parcel;
import android.os.Parcelable;

import app.documents.sort.ListItem;

/**
 * Common part of the file-list entries. Subclasses write these fields first and append their own,
 * so their Parcel constructors read a long, ten strings and two ints before anything else. The
 * second value is the server file id; the last int is the row's view type (3 template, 5 pending,
 * 6 signed, as FileListingMapper passes it).
 */
public abstract class DocumentItem implements Parcelable, ListItem {
    private final long id;
    private final String fileId;
    private final String folderId;
    private final String uriString;
    private final String fileType;
    private final String filePath;
    private final String fileHash;
    private final String key1;
    private final String key2;
    private final String fileName;
    private final String bookmarkId;
    private final int dateSynced;
    private final int dateCreated;

    public DocumentItem(long id, String fileId, String folderId, String uriString, String fileType, String filePath, String fileHash, String key1, String key2, String fileName, String bookmarkId, int dateSynced, int dateCreated) {
        this.id = id;
        this.fileId = fileId;
        this.folderId = folderId;
        this.uriString = uriString;
        this.fileType = fileType;
        this.filePath = filePath;
        this.fileHash = fileHash;
        this.key1 = key1;
        this.key2 = key2;
        this.fileName = fileName;
        this.bookmarkId = bookmarkId;
        this.dateSynced = dateSynced;
        this.dateCreated = dateCreated;
    }

    public final long getId() {
        return this.id;
    }

    public final String getFileId() {
        return this.fileId;
    }

    public final String getFolderId() {
        return this.folderId;
    }

    public final String getUriString() {
        return this.uriString;
    }

    public final String getFileType() {
        return this.fileType;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final String getFileHash() {
        return this.fileHash;
    }

    public final String getKey1() {
        return this.key1;
    }

    public final String getKey2() {
        return this.key2;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final String getBookmarkId() {
        return this.bookmarkId;
    }

    public final int getDateSynced() {
        return this.dateSynced;
    }

    public final int getDateCreated() {
        return this.dateCreated;
    }

    /**
     * The view type the list adapters switch on; it is the last constructor value.
     */
    @Override
    public int getViewType() {
        return this.dateCreated;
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
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.id);
        parcel.writeString(this.fileId);
        parcel.writeString(this.folderId);
        parcel.writeString(this.uriString);
        parcel.writeString(this.fileType);
        parcel.writeString(this.filePath);
        parcel.writeString(this.fileHash);
        parcel.writeString(this.key1);
        parcel.writeString(this.key2);
        parcel.writeString(this.fileName);
        parcel.writeString(this.bookmarkId);
        parcel.writeInt(this.dateSynced);
        parcel.writeInt(this.dateCreated);
    }
}
