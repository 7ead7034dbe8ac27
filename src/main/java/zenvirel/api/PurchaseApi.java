/*
 * Declares the purchase calls: posting a purchase for server verification, paging the purchase
 * history and reading PayGStatus. Each call carries an Authorization header.
 */
package zenvirel.api;

import com.zalvetra.zenvirel.model.remote.purchase.AllPurchaseResponse;
import com.zalvetra.zenvirel.model.remote.purchase.PayGStatus;
import com.zalvetra.zenvirel.model.remote.purchase.request.PurchaseVerifyRequest;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import retrofit2.Response;

public interface PurchaseApi {
    @POST("v4/purchase/android") Single<Response<ResponseBody>> verifyPurchase(@Header("Authorization") String authHeaderValue, @Body PurchaseVerifyRequest purchaseVerifyRequest);
    /**
     * limit and offset are ints, so both are always sent. For example, limit 20 with offset 40
     * asks for entries starting from the 41st.
     */
    @GET("v4/purchase/") Single<AllPurchaseResponse> getPurchases(@Header("Authorization") String authHeaderValue, @Query("limit") int pageSize, @Query("offset") int currentIndex);
    @GET("v4/purchase/payg/exists") Single<PayGStatus> getPayGStatus(@Header("Authorization") String authorization);
}
