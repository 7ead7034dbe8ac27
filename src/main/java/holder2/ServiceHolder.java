/*
 * Holds a SignatureRepository in a private final field with no accessors.
 */
package holder2;

import app.files.SignatureRepository;

public class ServiceHolder {
    private final SignatureRepository service;

    public ServiceHolder(SignatureRepository service) {
        this.service = service;
    }
}
