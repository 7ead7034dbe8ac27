/*
 * Holds one signature image as a base64 string together with its type string. Both stay null until
 * their setters are called.
 */
package com.zalvetra.zenvirel.model.remote.signature;

public final class SignatureUploadDetails {

    private String base64EncodedImage;
    private String signatureType;

    public final String getBase64EncodedImage() {
        return base64EncodedImage;
    }

    public final String getSignatureType() {
        return signatureType;
    }

    public final void setBase64EncodedImage(String base64EncodedImage) {
        this.base64EncodedImage = base64EncodedImage;
    }

    public final void setSignatureType(String signatureType) {
        this.signatureType = signatureType;
    }
}
