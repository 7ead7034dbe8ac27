/*
 * Loads, uploads and deletes the user's signature images through the signature API. Each public
 * method obtains the authorization header first and flatMaps into the matching call, so a token
 * failure stops the chain before any request is made. Loading and uploading return the API's
 * Single as is, while deletion is reduced to a boolean taken from the response status.
 */
package app.files;

import com.zalvetra.zenvirel.model.remote.signature.SignatureUploadDetails;
import app.signature.SignatureUploadRepository;
import kotlin.jvm.internal.Intrinsics;
import zenvirel.api.SignatureApi;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import app.auth.header.HeaderSource;
import retrofit2.Response;
import java.net.HttpURLConnection;

public final class SignatureRepository implements SignatureUploadRepository {

    private final SignatureApi signatureService;
    private final HeaderSource headerProvider;

    public SignatureRepository(SignatureApi signatureService, HeaderSource headerProvider) {
        Intrinsics.checkNotNullParameter(signatureService, "signatureService");
        Intrinsics.checkNotNullParameter(headerProvider, "headerProvider");
        this.signatureService = signatureService;
        this.headerProvider = headerProvider;
    }

    @Override
    public Single loadSignatures() {
        Single single = headerProvider.getAuthorizationHeader().flatMap(accessToken -> getSignatureTypesWithToken(this, accessToken));
        Intrinsics.checkNotNullExpressionValue(single, "headerProvider.getSessio\u2026ls(accessToken)\n        }");
        return single;
    }

    @Override
    public Single uploadSignature(SignatureUploadDetails uploadDetails) {
        Intrinsics.checkNotNullParameter(uploadDetails, "uploadDetails");
        Single single = headerProvider.getAuthorizationHeader().flatMap(accessToken -> uploadSignatureWithToken(uploadDetails, this, accessToken));
        Intrinsics.checkNotNullExpressionValue(single, "headerProvider.getSessio\u2026, encodedImage)\n        }");
        return single;
    }

    @Override
    public Single deleteSignature(String signatureType) {
        Intrinsics.checkNotNullParameter(signatureType, "signatureType");
        Single single = headerProvider.getAuthorizationHeader().flatMap(accessToken -> checkSignatureWithToken(this, signatureType, accessToken));
        Intrinsics.checkNotNullExpressionValue(single, "headerProvider.getSessio\u2026              }\n        }");
        return single;
    }

    private static final SingleSource checkSignatureWithToken(SignatureRepository repository, String signatureType,
                                                              String token) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(signatureType, "signatureType");
        SignatureApi signatureApi = repository.signatureService;
        Intrinsics.checkNotNullExpressionValue(token, "accessToken");
        // Deletion counts as success only when the server answers 204. Any other status the API
        // delivers as a Response, even 200, yields false rather than an error.
        return signatureApi.deleteSignature(token, signatureType).flatMap(SignatureRepository::isNoContentResponse);
    }

    private static final SingleSource isNoContentResponse(Response httpResponse) {
        // HTTP_NO_CONTENT is 204. The boolean is wrapped in Single.just so it fits the flatMap in
        // checkSignatureWithToken.
        return Single.just(httpResponse.code() == HttpURLConnection.HTTP_NO_CONTENT);
    }

    private static final SingleSource getSignatureTypesWithToken(SignatureRepository repository, String token) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        SignatureApi signatureApi = repository.signatureService;
        Intrinsics.checkNotNullExpressionValue(token, "accessToken");
        return signatureApi.getSignature(token);
    }

    private static final SingleSource uploadSignatureWithToken(SignatureUploadDetails uploadDetails,
                                                               SignatureRepository repository, String token) {
        Intrinsics.checkNotNullParameter(uploadDetails, "uploadDetails");
        Intrinsics.checkNotNullParameter(repository, "repository");
        String signatureType = uploadDetails.getSignatureType();
        // The signature type is required here even though uploadSignature does not check it. A
        // null makes this Kotlin check throw inside flatMap, so the Single fails with that
        // exception.
        Intrinsics.checkNotNull(signatureType);
        // The raw base64 text is sent as a PNG data URI, so abc becomes data:image/png;base64,abc.
        // The caller's string must not already carry a prefix, or the prefix would be doubled.
        String encodedImage = "data:image/png;base64," + uploadDetails.getBase64EncodedImage();
        SignatureApi signatureApi = repository.signatureService;
        Intrinsics.checkNotNullExpressionValue(token, "accessToken");
        return signatureApi.uploadSignature(token, signatureType, encodedImage);
    }
}
