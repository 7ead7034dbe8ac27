package app.purchase.data;

import com.zalvetra.zenvirel.model.remote.purchase.request.PurchaseVerifyRequest;

public interface PurchaseApi {
  hg.w_2 fetchPlans();
  /**
   * Paging arguments are int here, where the other APIs use long.
   */
  hg.w_2 fetchPurchaseHistory(int page, int pageSize);
  hg.w_2 verifyPurchase(PurchaseVerifyRequest body);
}
