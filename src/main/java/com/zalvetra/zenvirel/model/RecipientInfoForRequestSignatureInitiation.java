package com.zalvetra.zenvirel.model;

import android.os.Parcel;

/**
 * One signer of a signature request being started: name, email and the template role the signer
 * fills. It is the request-signature adapter model under the name the newer request screens use,
 * so it keeps all of that model's fields and accessors.
 */
public class RecipientInfoForRequestSignatureInitiation extends RequestSignatureAdapterModel {

    public RecipientInfoForRequestSignatureInitiation() {
        super();
    }

    public RecipientInfoForRequestSignatureInitiation(String name, String email) {
        super(name, email);
    }

    /**
     * Reads the fields the adapter model writes, so a parcelled list of these comes back as this
     * type and not as the base model.
     */
    protected RecipientInfoForRequestSignatureInitiation(Parcel in) {
        super(in);
    }

    public static final Creator<RecipientInfoForRequestSignatureInitiation> CREATOR = new Creator<RecipientInfoForRequestSignatureInitiation>() {
        @Override
        public RecipientInfoForRequestSignatureInitiation createFromParcel(Parcel in) {
            return new RecipientInfoForRequestSignatureInitiation(in);
        }

        @Override
        public RecipientInfoForRequestSignatureInitiation[] newArray(int size) {
            return new RecipientInfoForRequestSignatureInitiation[size];
        }
    };
}
