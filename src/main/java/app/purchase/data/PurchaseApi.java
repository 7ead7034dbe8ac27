/*
 * Only fetchPurchaseHistory carries a type argument, so its AllPurchaseResponse needs no cast; it
 * pages with int page and pageSize.
 */
package app.purchase.data;

import com.zalvetra.zenvirel.model.remote.purchase.AllPurchaseResponse;
import com.zalvetra.zenvirel.model.remote.purchase.request.PurchaseVerifyRequest;

public interface PurchaseApi {
  io.reactivex.Single fetchPlans();
  io.reactivex.Single<AllPurchaseResponse> fetchPurchaseHistory(int page, int pageSize);
  io.reactivex.Single verifyPurchase(PurchaseVerifyRequest body);
}
