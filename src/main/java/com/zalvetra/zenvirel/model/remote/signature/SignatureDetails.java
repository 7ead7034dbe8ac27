/*
 * Gson-mapped pair of lists: initials entries under "initials" and signature entries under
 * "signature".
 */
package com.zalvetra.zenvirel.model.remote.signature;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class SignatureDetails {

    @SerializedName("initials")
    private List<InitialsDrawingDetails> initialsDrawingList = new ArrayList<>();

    @SerializedName("signature")
    private List<SignatureDrawingDetails> signatureDrawingList = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so changes made through it alter this object.
     */
    public final List<InitialsDrawingDetails> getInitialsDrawingList() {
        return initialsDrawingList;
    }

    public final List<SignatureDrawingDetails> getSignatureDrawingList() {
        return signatureDrawingList;
    }

    public final void setInitialsDrawingList(List<InitialsDrawingDetails> initialsDrawingList) {
        this.initialsDrawingList = initialsDrawingList;
    }

    public final void setSignatureDrawingList(List<SignatureDrawingDetails> signatureDrawingList) {
        this.signatureDrawingList = signatureDrawingList;
    }
}
