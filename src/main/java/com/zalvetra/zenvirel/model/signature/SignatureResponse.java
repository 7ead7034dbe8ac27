/*
 * Gson model that holds the initials and signature JSON arrays. Both lists start empty, so a
 * getter returns an empty list rather than null when the key is absent.
 */
package com.zalvetra.zenvirel.model.signature;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SignatureResponse {

    @SerializedName("initials")
    private List<InitialsDrawing> initialsDrawingList = new ArrayList<>();

    @SerializedName("signature")
    private List<SignatureDrawing> signatureDrawingList = new ArrayList<>();

    public List<InitialsDrawing> getInitialsDrawingList() {
        return initialsDrawingList;
    }

    public List<SignatureDrawing> getSignatureDrawingList() {
        return signatureDrawingList;
    }

}
