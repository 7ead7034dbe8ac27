/*
 * Carries the outcome of a pending-file upload: whether everyone has signed, whether it hit an
 * authentication error, and the resulting PendingFileDetails. Until a setter runs, both flags read
 * false and the details read null.
 */
package com.zalvetra.zenvirel.model.remote.document;

public final class PendingFileUploadResponse {
    private boolean hasEveryBodySigned;
    private boolean isAuthError;
    private PendingFileDetails pendingFileDetails;

    public final boolean getHasEveryBodySigned() {
        return this.hasEveryBodySigned;
    }

    public final PendingFileDetails getPendingFileDetails() {
        return this.pendingFileDetails;
    }

    public final boolean isAuthError() {
        return this.isAuthError;
    }

    public final void setAuthError(boolean isAuthError) {
        this.isAuthError = isAuthError;
    }

    public final void setHasEveryBodySigned(boolean hasEveryBodySigned) {
        this.hasEveryBodySigned = hasEveryBodySigned;
    }

    public final void setPendingFileDetails(PendingFileDetails pendingFileDetails) {
        this.pendingFileDetails = pendingFileDetails;
    }
}
