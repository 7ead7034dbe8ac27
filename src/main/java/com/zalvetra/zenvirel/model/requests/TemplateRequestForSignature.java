/*
 * Parcelable request to send a template for signing, built by chaining setters that each return
 * this. setRecipients turns each recipient info into a Recipients entry carrying the role's color
 * and id. The public fields can also be set directly, and aadhaarEnabled has no setter, so it is
 * set only that way or from a parcel. writeToParcel and the Parcel constructor share one field
 * order that must stay in step.
 */
package com.zalvetra.zenvirel.model.requests;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalvetra.zenvirel.model.RecipientInfoForRequestSignatureInitiation;
import com.zalvetra.zenvirel.presentation.model.file_listing.TemplateRoleItem;

import java.util.ArrayList;
import java.util.List;

public class TemplateRequestForSignature implements Parcelable {
    public String templateFileId;
    public boolean isOrdered;
    /**
     * Null until setRecipients runs or a parcel is read, so a fresh object starts without a list.
     */
    public  List<Recipients> recipients;
    public List<String> ccMailList;
    public String message;
    public String fileName;
    public boolean isRenamed;
    public boolean aadhaarEnabled;
    public boolean isShared;
    public boolean isInPerson;

    public TemplateRequestForSignature() {
    }

    public TemplateRequestForSignature setCcList(List<String> ccList) {
        this.ccMailList = ccList;
        return this;
    }

    public TemplateRequestForSignature setFileId(String mFileId) {
        this.templateFileId = mFileId;
        return this;
    }

    public TemplateRequestForSignature setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public TemplateRequestForSignature setIsInPerson(boolean inPerson) {
        this.isInPerson = inPerson;
        return this;
    }

    public TemplateRequestForSignature setIsOrdered(boolean ordered) {
        this.isOrdered = ordered;
        return this;
    }

    public TemplateRequestForSignature setIsRenamed(boolean renamed) {
        this.isRenamed = renamed;
        return this;
    }

    public TemplateRequestForSignature setIsShared(boolean shared) {
        this.isShared = shared;
        return this;
    }

    public TemplateRequestForSignature setMessage(String mMessage) {
        this.message = mMessage;
        return this;
    }

    /**
     * A null list is rejected before the field changes, so earlier recipients stay. Otherwise the
     * list is replaced, not appended to.
     */
    public TemplateRequestForSignature setRecipients(List<RecipientInfoForRequestSignatureInitiation> recipientlist) {
        if (recipientlist == null) {
            throw new IllegalArgumentException("Mail ids and roles not matching");
        }
        this.recipients = new ArrayList<>();
        for (RecipientInfoForRequestSignatureInitiation recipientListInfo: recipientlist) {
            Recipients recipient = new Recipients();
            // The role is dereferenced unchecked, so an entry with a null role throws
            // NullPointerException and leaves recipients holding only the entries before it.
            final TemplateRoleItem roleInfo = recipientListInfo.role;
            recipient.color = roleInfo.getRoleColor();
            recipient.email = recipientListInfo.getEmail();
            recipient.name = recipientListInfo.getName();
            recipient.roleId = roleInfo.getRoleId();
            // Input order is kept. Two inputs whose emails differ only in case are both added,
            // since a plain list does not dedupe.
            this.recipients.add(recipient);
        }
        return this;
    }

    /**
     * Reads in writeToParcel's order: file id, ordered flag, recipients, cc list, message, file
     * name, then the renamed, aadhaar, shared and in-person flags.
     */
    protected TemplateRequestForSignature(Parcel in) {
        templateFileId = in.readString();
        isOrdered = in.readByte() != 0;
        recipients = in.createTypedArrayList(Recipients.CREATOR);
        ccMailList = in.createStringArrayList();
        message = in.readString();
        fileName = in.readString();
        isRenamed = in.readByte() != 0;
        aadhaarEnabled = in.readByte() != 0;
        isShared = in.readByte() != 0;
        isInPerson = in.readByte() != 0;
    }

    public static final Creator<TemplateRequestForSignature> CREATOR = new Creator<TemplateRequestForSignature>() {
        @Override
        public TemplateRequestForSignature createFromParcel(Parcel in) {
            return new TemplateRequestForSignature(in);
        }

        @Override
        public TemplateRequestForSignature[] newArray(int size) {
            return new TemplateRequestForSignature[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(templateFileId);
        // Booleans go out as one byte each, 1 or 0. For example, isOrdered set to true writes 1
        // and reads back true.
        dest.writeByte((byte) (isOrdered ? 1 : 0));
        dest.writeTypedList(recipients);
        dest.writeStringList(ccMailList);
        dest.writeString(message);
        dest.writeString(fileName);
        dest.writeByte((byte) (isRenamed ? 1 : 0));
        dest.writeByte((byte) (aadhaarEnabled ? 1 : 0));
        dest.writeByte((byte) (isShared ? 1 : 0));
        dest.writeByte((byte) (isInPerson ? 1 : 0));
    }
}
