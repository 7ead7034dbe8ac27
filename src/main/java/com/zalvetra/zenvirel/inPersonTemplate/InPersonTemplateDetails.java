/*
 * Mutable model for one list row. viewType is an int tag, and four section objects can be
 * attached: rename document, signer details, signing order and add CC. Nothing here ties viewType
 * to a particular section or checks how many sections are set. Fields start as 0 and null until
 * their setters are called.
 */
package com.zalvetra.zenvirel.inPersonTemplate;

public class InPersonTemplateDetails {
    
    /**
     * No valid values are defined in this class; their meaning is up to the code that reads it.
     */
    private int viewType;
    private RenameDocument renameDocument;
    private SignerDetails signerDetails;
    private SigningOrder signingOrder;
    private AddCc addCc;
    
    public int getViewType() {
        return viewType;
    }
    
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
    
    public RenameDocument getRenameDocument() {
        return renameDocument;
    }
    
    public void setRenameDocument(RenameDocument renameDocument) {
        this.renameDocument = renameDocument;
    }
    
    public SignerDetails getSignerDetails() {
        return signerDetails;
    }
    
    public void setSignerDetails(SignerDetails signerDetails) {
        this.signerDetails = signerDetails;
    }
    
    public SigningOrder getSigningOrder() {
        return signingOrder;
    }
    
    public void setSigningOrder(SigningOrder signingOrder) {
        this.signingOrder = signingOrder;
    }
    
    public AddCc getAddCc() {
        return addCc;
    }
    
    public void setAddCc(AddCc addCc) {
        this.addCc = addCc;
    }
}
