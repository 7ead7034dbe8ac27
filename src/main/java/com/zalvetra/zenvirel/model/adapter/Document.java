/*
 * Parcelable base model for one file entry in a list: name, id, times, size, page count and type,
 * all as strings, plus an icon id and a view type. The icon id defaults to -1, in which case
 * getDrawableId picks a drawable from fileType. Subclasses set a fixed icon in their constructors
 * and append their own fields after these when parceling.
 */
package com.zalvetra.zenvirel.model.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalvetra.zenvirel.R;

public class Document implements Parcelable {

    String fileName;
    String fileId;
    String fileModifiedTime;
    String fileSize;
    String filePageCount;
    String fileCreatedTime;
    String fileType;

    /**
     * -1 is the "not chosen" marker that getDrawableId checks. It is parceled, so a subclass value
     * survives a round trip.
     */
    int drawableId = -1;
    /**
     * Public and left out of writeToParcel, so a Document rebuilt from a Parcel always has
     * viewType 1 whatever was set before.
     */
    public int viewType = 1;

    public Document(){

    }

    /**
     * Reads in exactly the order writeToParcel writes, the seven strings and then the int;
     * subclasses rely on this and read their own fields afterwards.
     */
    protected Document(Parcel in) {
        fileName = in.readString();
        fileId = in.readString();
        fileModifiedTime = in.readString();
        fileSize = in.readString();
        filePageCount = in.readString();
        fileCreatedTime = in.readString();
        fileType = in.readString();
        drawableId = in.readInt();
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileModifiedTime() {
        return fileModifiedTime;
    }

    public void setFileModifiedTime(String fileModifiedTime) {
        this.fileModifiedTime = fileModifiedTime;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFilePageCount() {
        return filePageCount;
    }

    public void setFilePageCount(String filePageCount) {
        this.filePageCount = filePageCount;
    }

    public String getFileCreatedTime() {
        return fileCreatedTime;
    }

    public void setFileCreatedTime(String fileCreatedTime) {
        this.fileCreatedTime = fileCreatedTime;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getDrawableId() {
        // -1 means no explicit drawable; derive it from the file type
        return drawableId == -1 ? getDrawableIdFromDocumentType() : drawableId;
    }


    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Subclasses call this first and then write their extra fields, so the base field order must
     * stay fixed.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(fileName);
        parcel.writeString(fileId);
        parcel.writeString(fileModifiedTime);
        parcel.writeString(fileSize);
        parcel.writeString(filePageCount);
        parcel.writeString(fileCreatedTime);
        parcel.writeString(fileType);
        parcel.writeInt(drawableId);
    }

    public static final Creator<Document> CREATOR = new Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel in) {
            return new Document(in);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };

    /**
     * Maps the type code to an icon: "2" gives prepare_file, "1" gives finalized_file and any
     * unlisted code gives list_back_knic. A null fileType throws NullPointerException because
     * switching on a null String does.
     */
    public int getDrawableIdFromDocumentType(){
        switch (fileType){
            case "4":
                return 2131231143;
            case "7":
                return 2131231163;
            case "2":
                return R.drawable.prepare_file;
            case "1":
                return R.drawable.finalized_file;
            default:
                return R.drawable.list_back_knic;
        }
    }
}
