/*
 * Plain holder with getters and setters that pairs a Base64-encoded image string with a signature
 * type string. It has no Gson annotations.
 */
package com.zalvetra.zenvirel.model.signature;

public class SignatureToUploadDetail {

    String base64EncodedImage;

    String signatureType;

    public String getBase64EncodedImage() {
        return base64EncodedImage;
    }

    public void setBase64EncodedImage(String base64EncodedImage) {
        this.base64EncodedImage = base64EncodedImage;
    }

    public String getSignatureType() {
        return signatureType;
    }

    public void setSignatureType(String signatureType) {
        this.signatureType = signatureType;
    }

}
