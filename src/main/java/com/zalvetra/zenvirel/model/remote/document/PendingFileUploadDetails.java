/*
 * Adds in-person signing data and a legacy-file flag to the upload details inherited from
 * FileUploadDetails. The fields change only through these setters. A caller that never sets them
 * sees null for the email and token, and false for both flags.
 */
package com.zalvetra.zenvirel.model.remote.document;

public final class PendingFileUploadDetails extends FileUploadDetails {
    private String inPersonEmailId;
    private String inPersonToken;
    private boolean isInPersonSigning;
    private boolean isLegacyFile;

    public final String getInPersonEmailId() {
        return this.inPersonEmailId;
    }

    public final String getInPersonToken() {
        return this.inPersonToken;
    }

    public final boolean isInPersonSigning() {
        return this.isInPersonSigning;
    }

    public final boolean isLegacyFile() {
        return this.isLegacyFile;
    }

    public final void setInPersonEmailId(String inPersonEmailId) {
        this.inPersonEmailId = inPersonEmailId;
    }

    public final void setInPersonSigning(boolean isInPersonSigning) {
        this.isInPersonSigning = isInPersonSigning;
    }

    public final void setInPersonToken(String inPersonToken) {
        this.inPersonToken = inPersonToken;
    }

    public final void setLegacyFile(boolean isLegacyFile) {
        this.isLegacyFile = isLegacyFile;
    }
}
