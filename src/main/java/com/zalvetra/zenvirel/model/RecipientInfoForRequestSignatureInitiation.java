package com.zalvetra.zenvirel.model;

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
}
