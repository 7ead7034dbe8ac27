/*
 * Fetches role colour codes by passing fetchStatus straight to RoleColorApi.getRoleColorCodes,
 * with no mapping, caching or error handling of its own.
 */
package app.files;

import io.reactivex.Single;

import app.attachments.StatusApi;

import zenvirel.api.RoleColorApi;

import kotlin.jvm.internal.Intrinsics;

public final class SignerColorCodeProvider implements StatusApi {
    private final RoleColorApi colorCodeService;

    public SignerColorCodeProvider(RoleColorApi signerColorCodeService) {
        Intrinsics.checkNotNullParameter(signerColorCodeService, "signerColorCodeService");
        this.colorCodeService = signerColorCodeService;
    }

    @Override // app.attachments.StatusApi
    public Single fetchStatus() {
        return this.colorCodeService.getRoleColorCodes();
    }
}
