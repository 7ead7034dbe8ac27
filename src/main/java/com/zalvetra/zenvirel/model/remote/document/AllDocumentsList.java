/*
 * Gson model in which each of the draft, original, pending and signed keys holds a list wrapper
 * such as DraftFilesList, alongside a top-level count.
 */
package com.zalvetra.zenvirel.model.remote.document;

import com.google.gson.annotations.SerializedName;

public final class AllDocumentsList {

    /**
     * The top-level count is stored independently of the per-category wrappers; nothing here
     * computes one from the other, and it stays 0 if the key is absent.
     */
    @SerializedName("count")
    private int count;

    /**
     * The wrapper fields have no initial value, so each getter returns null when its key is
     * missing, and callers must check for it.
     */
    @SerializedName("draft")
    private DraftFilesList draft;

    @SerializedName("original")
    private OriginalFilesList original;

    @SerializedName("pending")
    private PendingFilesList pending;

    @SerializedName("signed")
    private SignedFilesList signed;

    public final int getCount() {
        return this.count;
    }

    public final DraftFilesList getDraft() {
        return this.draft;
    }

    public final OriginalFilesList getOriginal() {
        return this.original;
    }

    public final PendingFilesList getPending() {
        return this.pending;
    }

    public final SignedFilesList getSigned() {
        return this.signed;
    }

    public final void setCount(final int count) {
        this.count = count;
    }

    public final void setDraft(final DraftFilesList draft) {
        this.draft = draft;
    }

    public final void setOriginal(final OriginalFilesList original) {
        this.original = original;
    }

    public final void setPending(final PendingFilesList pending) {
        this.pending = pending;
    }

    public final void setSigned(final SignedFilesList signed) {
        this.signed = signed;
    }

}
