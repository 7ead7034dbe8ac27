/*
 * Holds one signature's owner, URL, id, name and type as plain mutable fields. Equality and
 * hashing rest on signatureId alone.
 */
package signatures;

public class SignatureDetails2 {

    private String signatureOwner;
    private String signatureUrl;
    private String signatureId;
    private String signatureName;
    private String signatureType;

    public String getSignatureUrl() {
        return signatureUrl;
    }


    public String getSignatureOwner() {
        return signatureOwner;
    }


    public String getSignatureId() {
        return signatureId;
    }

    public String getSignatureName() {
        return signatureName;
    }

    public void setSignatureOwner(String signatureOwner) {
        this.signatureOwner = signatureOwner;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SignatureDetails2)) {
            return false;
        }
        SignatureDetails2 signatureDetails = (SignatureDetails2) obj;
        // Two objects with the same id are equal even when their URL or name differ, so a HashSet
        // or a list lookup treats them as one signature.
        return signatureDetails.signatureId.equals(this.signatureId);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, and a non-null id uses the id's own hash, in line with the
        // id-only equals.
        return signatureId == null ? 0 : signatureId.hashCode();
    }

    public void setSignatureId(String signatureId) {
        this.signatureId = signatureId;
    }

    public void setSignatureName(String signatureName) {
        this.signatureName = signatureName;
    }

    public void setSignatureType(String signatureType) {
        this.signatureType = signatureType;
    }
}
