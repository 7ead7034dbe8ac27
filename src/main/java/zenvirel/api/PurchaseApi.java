package zenvirel.api;

import com.zalvetra.zenvirel.model.remote.purchase.AllPurchaseResponse;
import com.zalvetra.zenvirel.model.remote.purchase.PayGStatus;
import com.zalvetra.zenvirel.model.remote.purchase.request.PurchaseVerifyRequest;

import hg.w_2;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import wi.c0_2;

public interface PurchaseApi {
    @POST("v4/purchase/android") w_2<c0_2<ResponseBody>> verifyPurchase(@Header("Authorization") String authHeaderValue, @Body PurchaseVerifyRequest purchaseVerifyRequest);
    /**
     * Paged by limit and offset. A pageSize of 20 with a currentIndex of 40 requests
     * v4/purchase/?limit=20&offset=40.
     */
    @GET("v4/purchase/") w_2<AllPurchaseResponse> getPurchases(@Header("Authorization") String authHeaderValue, @Query("limit") int pageSize, @Query("offset") int currentIndex);
    @GET("v4/purchase/payg/exists") w_2<PayGStatus> getPayGStatus(@Header("Authorization") String authorization);
}
