/*
 * Calls the purchase API for the signed-in user. Each public method first obtains the
 * authorization header from HeaderSource and flatMaps into an API call with it, so a failure to
 * get the token ends the Single before any request is made. Purchase verification also turns the
 * raw HTTP response into a PurchaseUpdateResponse, reports it to the PurchaseUpdateListener, and
 * then either succeeds with it or fails with a BusinessException. Error types come from the status
 * code and, for a 200 status, from the error_code field of the JSON body read with Gson.
 */
package app.files;

import com.zalvetra.zenvirel.model.common.BusinessException;
import com.zalvetra.zenvirel.model.remote.purchase.PurchaseErrorType;
import com.zalvetra.zenvirel.model.remote.purchase.PurchaseUpdateResponse;
import com.zalvetra.zenvirel.model.remote.purchase.request.PurchaseVerifyRequest;
import com.zalvetra.zenvirel.model.remote.user.ErrorBody;
import com.google.gson.Gson;
import app.purchase.port.PurchaseService;
import app.purchase.port.PurchaseUpdateListener;
import kotlin.jvm.internal.Intrinsics;
import zenvirel.api.PurchaseApi;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import okhttp3.ResponseBody;
import app.auth.header.HeaderSource;
import retrofit2.Response;

public final class PurchaseRepository implements PurchaseService {

    private final PurchaseApi purchaseService;
    private final PurchaseUpdateListener receiptValidationStore;
    private final Gson gson;
    private final HeaderSource headerProvider;

    public PurchaseRepository(PurchaseApi purchaseService, PurchaseUpdateListener receiptValidationStore,
                              Gson gson, HeaderSource headerProvider) {
        Intrinsics.checkNotNullParameter(purchaseService, "purchaseService");
        Intrinsics.checkNotNullParameter(receiptValidationStore, "receiptValidationStore");
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(headerProvider, "headerProvider");
        this.purchaseService = purchaseService;
        this.receiptValidationStore = receiptValidationStore;
        this.gson = gson;
        this.headerProvider = headerProvider;
    }

    @Override
    public Single isUserSubscribed() {
        // The subscription answer comes straight from getPayGStatus, with the header value passed
        // as the token.
        Single single = headerProvider.getAuthorizationHeader().flatMap(accessToken -> getPurchasesWithToken(this, accessToken));
        Intrinsics.checkNotNullExpressionValue(single, "headerProvider.getSessio\u2026an(accessToken)\n        }");
        return single;
    }

    @Override
    public Single verifyPurchase(PurchaseVerifyRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Single single = headerProvider.getAuthorizationHeader().flatMap(accessToken -> verifyPurchaseWithToken(this, request, accessToken));
        Intrinsics.checkNotNullExpressionValue(single, "headerProvider.getSessio\u2026              }\n        }");
        return single;
    }

    @Override
    public Single fetchPurchases(int limit, int offset) {
        // limit and offset go to the API unchanged, so paging is left to the server.
        Single single = headerProvider.getAuthorizationHeader().flatMap(accessToken -> getPurchasesPageWithToken(this, limit, offset, accessToken));
        Intrinsics.checkNotNullExpressionValue(single, "headerProvider.getSessio\u2026 limit, offset)\n        }");
        return single;
    }

    private static final SingleSource getPurchasesWithToken(PurchaseRepository repository, String token) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        PurchaseApi purchaseApi = repository.purchaseService;
        Intrinsics.checkNotNullExpressionValue(token, "accessToken");
        return purchaseApi.getPayGStatus(token);
    }

    private static final SingleSource verifyPurchaseWithToken(PurchaseRepository repository, PurchaseVerifyRequest request, String token) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(request, "$request");
        PurchaseApi purchaseApi = repository.purchaseService;
        Intrinsics.checkNotNullExpressionValue(token, "accessToken");
        return purchaseApi.verifyPurchase(token, request).flatMap(httpResponse -> handleVerifyPurchaseResponse(repository, httpResponse));
    }

    private static final SingleSource handleVerifyPurchaseResponse(PurchaseRepository repository, Response httpResponse) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullExpressionValue(httpResponse, "it");
        PurchaseUpdateResponse response = repository.toPurchaseUpdateResponse(httpResponse);
        // The listener is told about every verification outcome, errors included, before the
        // Single chooses between success and failure.
        repository.receiptValidationStore.onPurchaseUpdated(response);
        // Only NO_ERROR succeeds. Otherwise the error carries the HTTP status as a string and the
        // error type's string form; a 500, for example, fails with code "500" and type
        // SERVER_ERROR.
        SingleSource single = response.getErrorType() == PurchaseErrorType.NO_ERROR
                ? Single.just(response)
                : Single.error(new BusinessException(new ErrorBody(String.valueOf(httpResponse.code()),
                response.getErrorType().toString())));
        return single;
    }

    private static final SingleSource getPurchasesPageWithToken(PurchaseRepository repository, int limit, int offset,
                                                                String token) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        PurchaseApi purchaseApi = repository.purchaseService;
        Intrinsics.checkNotNullExpressionValue(token, "accessToken");
        return purchaseApi.getPurchases(token, limit, offset);
    }

    private final PurchaseUpdateResponse toPurchaseUpdateResponse(Response httpResponse) {
        int statusCode = httpResponse.code();
        // 204 gives NO_ERROR, 200 has its body parsed for an error code, and any other status,
        // such as 401 or 500, gives SERVER_ERROR. A 200 whose body has no known code therefore
        // also ends as SERVER_ERROR.
        return statusCode != 200 ? statusCode != 204 ? new PurchaseUpdateResponse(PurchaseErrorType.SERVER_ERROR)
                : new PurchaseUpdateResponse(PurchaseErrorType.NO_ERROR)
                : new PurchaseUpdateResponse(parseErrorType((ResponseBody) httpResponse.body()));
    }

    private final PurchaseErrorType parseErrorType(ResponseBody responseBody) {
        ErrorBody serverError = gson.fromJson(responseBody == null ? null : responseBody.charStream(),
                ErrorBody.class);
        String errorCode = serverError == null ? null : serverError.getError_code();
        // Strings are matched by hash first and then confirmed with equals, so only the exact
        // codes invalid_receipt, old_token_id and duplicate_token_id map to their types. A missing
        // field, a null code or any other code falls through to SERVER_ERROR.
        if (errorCode != null) {
            int hashCode = errorCode.hashCode();
            if (hashCode != -1507284523) {
                if (hashCode != 1456261177) {
                    if (hashCode == 2103976944 && errorCode.equals("invalid_receipt")) {
                        return PurchaseErrorType.INVALID_TOKEN;
                    }
                } else if (errorCode.equals("old_token_id")) {
                    return PurchaseErrorType.OLD_TOKEN;
                }
            } else if (errorCode.equals("duplicate_token_id")) {
                return PurchaseErrorType.DUPLICATE_TOKEN;
            }
        }
        return PurchaseErrorType.SERVER_ERROR;
    }
}
