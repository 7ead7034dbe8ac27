/*
 * Holds one SignatureRepository in a final field, set once at construction.
 */
package holder;

import app.files.SignatureRepository;

public class SourceHolder {
    private final SignatureRepository source;

    public SourceHolder(SignatureRepository source) {
        this.source = source;

    }
}
