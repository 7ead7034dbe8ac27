/*
 * Keeps a SignatureRepository given to the constructor in a final field, with no null check.
 */
package wrappers;

import app.files.SignatureRepository;

public class Holder {

    private final SignatureRepository delegate;

    public Holder(final SignatureRepository delegate) {
        this.delegate = delegate;
    }
}
