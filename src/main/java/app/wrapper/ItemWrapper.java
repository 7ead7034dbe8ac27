package app.wrapper;

import app.files.SignatureRepository;

/**
 * Wrapper class for the Items.
 */
public class ItemWrapper {

    /**
     * Set once from the constructor and never reassigned.
     */
    private final SignatureRepository item;

    /**
     * c'tor
     *
     * @param item SignatureRepository instance
     */
    public ItemWrapper(SignatureRepository item) {
        this.item = item;
    }
}
