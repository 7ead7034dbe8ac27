/*
 * Keeps the SignatureRepository given to its constructor in a final field.
 */
package app.wrapper2;

import app.files.SignatureRepository;

public class SignatureHolder {
    private final SignatureRepository source;

    public SignatureHolder(SignatureRepository source) {
        this.source = source;
    }
}
