/*
 * Gson-mapped response holding initials drawings under "initials" and signature drawings under
 * "signature".
 */
package com.zalvetra.zenvirel.model.remote.signature;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SignatureResponse {

    /**
     * Both lists start empty, so a response missing either key still yields a non-null list from
     * its getter.
     */
    @SerializedName("initials")
    private List<InitialsDrawing> initialsDrawingList = new ArrayList<>();
    @SerializedName("signature")
    private List<SignatureDrawing> signatureDrawingList = new ArrayList<>();

    /**
     * Hands out the stored list itself, so a caller's edits show up in this response.
     */
    public List<InitialsDrawing> getInitialsDrawingList() {
        return initialsDrawingList;
    }

    public List<SignatureDrawing> getSignatureDrawingList() {
        return signatureDrawingList;
    }

    public void setInitialsDrawingList(List<InitialsDrawing> initialsDrawingList) {
        this.initialsDrawingList = initialsDrawingList;
    }

    public void setSignatureDrawingList(List<SignatureDrawing> signatureDrawingList) {
        this.signatureDrawingList = signatureDrawingList;
    }
}
