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

    /**
     * Messages the signer rows show under the name and email fields after a check; screen state
     * only, so they are not parcelled.
     */
    private String nameErrorMessage;
    private String emailErrorMessage;

    public String getNameErrorMessage() {
        return nameErrorMessage;
    }

    public void setNameErrorMessage(String nameErrorMessage) {
        this.nameErrorMessage = nameErrorMessage;
    }

    public String getEmailErrorMessage() {
        return emailErrorMessage;
    }

    public void setEmailErrorMessage(String emailErrorMessage) {
        this.emailErrorMessage = emailErrorMessage;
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
