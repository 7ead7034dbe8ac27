/*
 * Parcelable result of signer selection that carries a document, the chosen recipient, two origin
 * flags and a source string. Instances are built through chained setters, each returning this, and
 * are then placed in an Intent extra. The Parcel constructor must read the fields in exactly the
 * order writeToParcel writes them: document, recipient, the two flags, then the source.
 */
package com.zalvetra.zenvirel.in_person.signer_selection;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalvetra.zenvirel.model.adapter.Document;
import com.zalvetra.zenvirel.model.adapter.RecipientInfo;

public class SelectedSigner implements Parcelable {

    public static final Creator<SelectedSigner> CREATOR = new Creator<SelectedSigner>() {
        @Override
        public SelectedSigner createFromParcel(Parcel in) {
            return new SelectedSigner(in);
        }

        @Override
        public SelectedSigner[] newArray(int size) {
            return new SelectedSigner[size];
        }
    };
    public Document document;
    public boolean isFromDashBoard, isFromSearch;
    public RecipientInfo recipient;
    public String viewSource;

    SelectedSigner() {
    }

    protected SelectedSigner(Parcel in) {
        // Each type's class loader is passed so the nested Parcelables can be recreated when read.
        document = in.readParcelable(Document.class.getClassLoader());
        recipient = in.readParcelable(RecipientInfo.class.getClassLoader());
        // Booleans travel as one byte each, and any non-zero byte reads back as true.
        isFromDashBoard = in.readByte() != 0;
        isFromSearch = in.readByte() != 0;
        viewSource = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public SelectedSigner setDocument(Document document) {
        this.document = document;
        return this;
    }

    public SelectedSigner setFromDashBoard(boolean fromDashBoard) {
        isFromDashBoard = fromDashBoard;
        return this;
    }

    public SelectedSigner setFromSearch(boolean fromSearch) {
        isFromSearch = fromSearch;
        return this;
    }

    public SelectedSigner setViewSource(String viewSource) {
        this.viewSource = viewSource;
        return this;
    }

    public SelectedSigner setRecipient(RecipientInfo recipient) {
        this.recipient = recipient;
        return this;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(document, flags);
        dest.writeParcelable(recipient, flags);
        // Flags are written as 1 or 0 because Parcel has no single-boolean write here.
        dest.writeByte((byte) (isFromDashBoard ? 1 : 0));
        dest.writeByte((byte) (isFromSearch ? 1 : 0));
        // viewSource may be null; writeString accepts null and readString returns it as null.
        dest.writeString(viewSource);
    }
}
