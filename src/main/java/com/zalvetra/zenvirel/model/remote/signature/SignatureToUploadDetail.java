/*
 * Plain holder pairing a base64-encoded image string with a signature-type string, filled through
 * setters.
 */
package com.zalvetra.zenvirel.model.remote.signature;

public class SignatureToUploadDetail {
    /**
     * Package-private, so classes in this package can also set it directly.
     */
    String base64EncodedImage;
    String signatureType;

    public String getBase64EncodedImage() {
        return base64EncodedImage;
    }

    public String getSignatureType() {
        return signatureType;
    }

    public void setBase64EncodedImage(String base64EncodedImage) {
        this.base64EncodedImage = base64EncodedImage;
    }

    public void setSignatureType(String signatureType) {
        this.signatureType = signatureType;
    }
}
