/*
 * A list row for a document awaiting action: it extends DocumentItem with envelope, sender,
 * recipient, state-flag and expiry data, and can travel through a Parcel. Most fields are fixed at
 * construction; envelopeId, subject, note, completed, selected, flagged, position, sortIndex and
 * envelopeInfos can be changed through setters. writeToParcel first lets DocumentItem write its
 * part and then appends these fields, and the Parcel constructor reads them back in the same
 * sequence, so the two must be edited together.
 */
package com.zalvetra.zenvirel.presentation.model.file_listing;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalvetra.zenvirel.model.common.CommonConstants;

import java.util.List;

public final class PendingItem extends DocumentItem {
    public static final PendingItemCreator CREATOR = new PendingItemCreator();
    private final boolean archived;
    private boolean completed;
    private final boolean editable;
    private final boolean expired;
    private final String downloadUrl;
    /**
     * Raw list. writeToParcel writes it as a typed list and the Parcel constructor rebuilds it as
     * EnvelopeInfoItem objects, so it should hold only those.
     */
    private List envelopeInfos;
    private String envelopeId;
    private boolean flagged;
    private final boolean locked;
    private final String message;
    private String note;
    private int position;
    /**
     * Raw list that getRecipients exposes as List<RecipientItem>. The Parcel constructor rebuilds
     * it with RecipientItem.CREATOR, so its entries must be RecipientItem instances.
     */
    private final List recipients;
    private final boolean renewable;
    /**
     * May be null: writeParcelable accepts null, and readParcelable gives null back.
     */
    private final RSExpiryInfo expiryInfo;
    private boolean selected;
    private final String senderEmail;
    private final String senderId;
    private final String senderName;
    private int sortIndex;
    private final boolean starred;
    private String subject;
    private final boolean shared;
    private final String thumbnailUrl;

    /**
     * Takes the thirteen DocumentItem values first and hands them straight to the parent. This
     * row's own values follow in the same order that writeToParcel writes them.
     */
    public PendingItem(long id, String groupId, String folderId, String uriString, String fileType, String filePath, String fileHash, String key1, String key2, String fileName, String bookmarkId, int dateSynced, int dateCreated, String envelopeId, String subject, String senderId, String senderName, String senderEmail, String message, boolean isSelected, boolean isLocked, boolean isExpired, boolean isEditable, boolean isFlagged, boolean isShared, List recipients, String note, boolean isCompleted, List envelopeInfos, boolean isArchived, int position, int sortIndex, boolean isStarred, String downloadUrl, RSExpiryInfo expiryInfo, boolean isRenewable, String thumbnailUrl) {
        super(id, groupId, folderId, uriString, fileType, filePath, fileHash, key1, key2, fileName, bookmarkId, dateSynced, dateCreated);
        this.envelopeId = envelopeId;
        this.subject = subject;
        this.senderId = senderId;
        this.senderName = senderName;
        this.senderEmail = senderEmail;
        this.message = message;
        this.selected = isSelected;
        this.locked = isLocked;
        this.expired = isExpired;
        this.editable = isEditable;
        this.flagged = isFlagged;
        this.shared = isShared;
        this.recipients = recipients;
        this.note = note;
        this.completed = isCompleted;
        this.envelopeInfos = envelopeInfos;
        this.archived = isArchived;
        this.position = position;
        this.sortIndex = sortIndex;
        this.starred = isStarred;
        this.downloadUrl = downloadUrl;
        this.expiryInfo = expiryInfo;
        this.renewable = isRenewable;
        this.thumbnailUrl = thumbnailUrl;
    }

    public final String getSubject() {
        return this.subject;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getSenderId() {
        return this.senderId;
    }

    public final String getSenderName() {
        return this.senderName;
    }

    public final String getSenderEmail() {
        return this.senderEmail;
    }

    public final String getEnvelopeId() {
        return this.envelopeId;
    }

    public final String getNote() {
        return this.note;
    }

    public final boolean isCompleted() {
        return this.completed;
    }

    public final List<RecipientItem> getRecipients() {
        return this.recipients;
    }

    public final int getPosition() {
        return this.position;
    }

    public final boolean isEditable() {
        return this.editable;
    }

    /**
     * The envelope flag: FileListingMapper passes isEnvelope in the isEditable position, so both
     * getters read the same value.
     */
    public final boolean isEnvelope() {
        return this.editable;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    // An envelope is lapsed when its id is in the shared lapsed list.
    public final boolean isLapsed() {
        // Looks the id up in CommonConstants' lapsed list on every call, so the answer follows
        // that list as it changes instead of being fixed when the item is built.
        return CommonConstants.INSTANCE.getLapsedList().contains(this.envelopeId);
    }

    public final boolean isRenewable() {
        return this.renewable;
    }

    public final boolean isShared() {
        return this.shared;
    }

    /**
     * The mappers store the request's ordered-flow flag in the shared position, so a shared
     * request goes to its signers one after another in their signing order.
     */
    public final boolean isSequential() {
        return this.shared;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final boolean isArchived() {
        return this.archived;
    }

    public final void setEnvelopeInfos(List list) {
        // Stores the reference it is given, not a copy, so later changes the caller makes to that
        // list show through this item.
        this.envelopeInfos = list;
    }

    public final void setSubject(String subject) {
        this.subject = subject;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setEnvelopeId(String envelopeId) {
        this.envelopeId = envelopeId;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public final void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public final void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final List getEnvelopeInfos() {
        return this.envelopeInfos;
    }

    /** When a voided request was canceled, as shown: the row's modified date. */
    public final String getCanceledDate() {
        return getDateText();
    }

    public final RSExpiryInfo getExpiryInfo() {
        return this.expiryInfo;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The parent's fields go first. The Parcel constructor reads them as one long, ten strings
        // and two ints before anything of this class, so DocumentItem must write exactly that
        // sequence.
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.envelopeId);
        parcel.writeString(this.subject);
        parcel.writeString(this.senderId);
        parcel.writeString(this.senderName);
        parcel.writeString(this.senderEmail);
        parcel.writeString(this.message);
        // Each boolean is stored as one byte, 1 for true and 0 for false, and is read back as true
        // for any nonzero byte.
        parcel.writeByte(this.selected ? (byte) 1 : 0);
        parcel.writeByte(this.locked ? (byte) 1 : 0);
        parcel.writeByte(this.expired ? (byte) 1 : 0);
        parcel.writeByte(this.editable ? (byte) 1 : 0);
        parcel.writeByte(this.flagged ? (byte) 1 : 0);
        parcel.writeByte(this.shared ? (byte) 1 : 0);
        // Typed lists are written without class names, which is why the reader must name
        // RecipientItem.CREATOR and EnvelopeInfoItem.CREATOR for the two lists. A null list comes
        // back as null.
        parcel.writeTypedList(this.recipients);
        parcel.writeString(this.note);
        parcel.writeByte(this.completed ? (byte) 1 : 0);
        parcel.writeTypedList(this.envelopeInfos);
        parcel.writeByte(this.archived ? (byte) 1 : 0);
        parcel.writeInt(this.position);
        parcel.writeInt(this.sortIndex);
        parcel.writeByte(this.starred ? (byte) 1 : 0);
        parcel.writeString(this.downloadUrl);
        // writeParcelable records the class name with the object. The reader passes RSExpiryInfo's
        // class loader so that name can be resolved.
        parcel.writeParcelable(this.expiryInfo, flags);
        parcel.writeByte(this.renewable ? (byte) 1 : 0);
        parcel.writeString(this.thumbnailUrl);
    }

    public final boolean isExpired() {
        return this.expired;
    }

    public final String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    /**
     * The id the pending-document endpoints (2FA, signing) take: the document's file id.
     */
    public final String getDocumentId() {
        return getFileId();
    }

    /** The document's file name as listed. */
    public final String getFileName() {
        return getName();
    }

    /**
     * The e-mail of the user who sent the document. The list mappers pass the owner's e-mail in
     * the constructor slot that fills senderId.
     */
    public final String getOwnerEmail() {
        return this.senderId;
    }

    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    public int describeContents() {
        return 0;
    }

    public PendingItem(Parcel parcel) {
        // Java evaluates these reads left to right, so they consume the parcel in writing order.
        // First come the parent's long, ten strings and two ints; then six strings, six flag
        // bytes, the recipient list, the note, the completed byte, the envelope-info list and the
        // archived byte; then position, sortIndex, the starred byte, the download URL, the expiry
        // info, the renewable byte and the thumbnail URL.
        this(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readByte() != 0, parcel.readByte() != 0, parcel.readByte() != 0, parcel.readByte() != 0, parcel.readByte() != 0, parcel.readByte() != 0, parcel.createTypedArrayList(RecipientItem.CREATOR), parcel.readString(), parcel.readByte() != 0, parcel.createTypedArrayList(EnvelopeInfoItem.CREATOR), parcel.readByte() != 0, parcel.readInt(), parcel.readInt(), parcel.readByte() != 0, parcel.readString(), (RSExpiryInfo) parcel.readParcelable(RSExpiryInfo.class.getClassLoader()), parcel.readByte() != 0, parcel.readString());
    }

    public static final class PendingItemCreator implements Parcelable.Creator<PendingItem> {
        /**
         * Private, so CREATOR stays the only creator instance the framework uses.
         */
        private PendingItemCreator() {
        }

        public PendingItem createFromParcel(Parcel parcel) {
            return new PendingItem(parcel);
        }

        public PendingItem[] newArray(int size) {
            return new PendingItem[size];
        }
    }
}
