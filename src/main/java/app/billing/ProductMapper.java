/*
 * Turns a server product-list response into a flat list of in-app product details for the
 * loadProducts callback. Each item is routed by its exact type string: a consumable item adds one
 * pay-as-you-go entry, a subscription item adds one entry per listed plan, and any other type is
 * skipped. Output order follows the server order.
 */
package app.billing;

import com.zalvetra.zenvirel.iab.InAppProductDetail;
import com.zalvetra.zenvirel.model.remote.in_app_product.NonSubscriptionItemResponse;
import com.zalvetra.zenvirel.model.remote.in_app_product.ProductItemResponse;
import com.zalvetra.zenvirel.model.remote.in_app_product.ProductListResponse;
import com.zalvetra.zenvirel.model.remote.in_app_product.SubscriptionItemResponse;

import app.base.ErrorHandler;
import app.iap.upgrade.SubscriptionPlan;
import app.resource.Resource;

import products.ProductListPresenter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProductMapper {

    /**
     * Type strings are matched case-sensitively against each item's type field.
     */
    private final String consumablesType = "Consumables";

    private final String subscriptionsType = "Subscriptions";

    /**
     * Receives the mapped list, or null when loading failed or the response carried no data.
     */
    public interface ProductListCallback {

        /**
         * An empty list here means data arrived but no item matched a known type.
         */
        void onProductsLoaded(List products);
    }

    /**
     * Only the first element of productlist is used, and the rest are ignored. component1,
     * component2 and component4 feed the pid, original pid and upgrade flag. The other constructor
     * arguments are fixed: plan PAYG, count 0, no save percentage, false flags and empty strings.
     */
    private final void addConsumableProduct(ProductItemResponse productItemResponse, List products) {
        List<NonSubscriptionItemResponse> productlist = productItemResponse.getProductlist();
        if (productlist != null && !productlist.isEmpty()) {
            NonSubscriptionItemResponse nonSubscriptionItemResponse = productlist.get(0);
            String pid = nonSubscriptionItemResponse.component1();
            String original_pid = nonSubscriptionItemResponse.component2();
            Boolean is_upgrade = nonSubscriptionItemResponse.component4();
            InAppProductDetail inAppProductDetail = new InAppProductDetail(SubscriptionPlan.PAYG, pid, original_pid, 0, null, false, false, false, "", "");
            inAppProductDetail.setIsUpgrade(is_upgrade);
            products.add(inAppProductDetail);
        }
    }

    private final void addSubscriptionProducts(ProductItemResponse productItemResponse, List products) {
        List<SubscriptionItemResponse> productlist;
        // The global list is chosen only when the field equals "global" exactly. Any other value,
        // including null, selects the regional list.
        if (Intrinsics.areEqual(productItemResponse.getGlobalOrRegional(), "global")) {
            productlist = productItemResponse.getGlobal();
        } else {
            productlist = productItemResponse.getRegional();
        }

        if (productlist != null && !productlist.isEmpty()) {
            // One entry is added per plan. A null intro-offer or discount flag becomes false, and
            // the eighth constructor argument is always true for subscriptions.
            for (SubscriptionItemResponse subscriptionItemResponse : productlist) {
                Boolean is_intro_offer = subscriptionItemResponse.is_intro_offer();
                boolean z = false;
                boolean booleanValue = is_intro_offer != null ? is_intro_offer.booleanValue() : false;
                Boolean is_discounted = subscriptionItemResponse.is_discounted();
                if (is_discounted != null) {
                    z = is_discounted.booleanValue();
                }

                // The plan is resolved from the item's id rather than from its pid.
                SubscriptionPlan plan = SubscriptionPlan.COMPANION.fromCode(subscriptionItemResponse.getId());
                InAppProductDetail inAppProductDetail = new InAppProductDetail(
                        plan,
                        subscriptionItemResponse.getPid(),
                        subscriptionItemResponse.getOriginal_pid(),
                        subscriptionItemResponse.getCount(),
                        subscriptionItemResponse.getSave_percentage(),
                        booleanValue,
                        z,
                        true,
                        subscriptionItemResponse.getSave_on_annual_billing(),
                        subscriptionItemResponse.getDiscounted_plan_pid()
                );
                products.add(inAppProductDetail);
            }
        }
    }

    /**
     * The plist must be non-null, since the loop dereferences it. The method returns a new list
     * even when nothing matched.
     */
    private final List mapProducts(ProductListResponse productListResponse) {
        List<ProductItemResponse> plist = productListResponse.getPlist();
        ArrayList arrayList = new ArrayList();
        for (ProductItemResponse productItemResponse : plist) {
            String type = productItemResponse.getType();
            if (Intrinsics.areEqual(type, consumablesType)) {
                addConsumableProduct(productItemResponse, arrayList);
            } else if (Intrinsics.areEqual(type, this.subscriptionsType)) {
                addSubscriptionProducts(productItemResponse, arrayList);
            }
        }
        return arrayList;
    }

    /**
     * Delegates the network load to the presenter and adapts its three callbacks to the single
     * ProductListCallback.
     */
    public final void loadProducts(ProductListPresenter productViewModel, final ProductListCallback listener) {
        Intrinsics.checkNotNullParameter(productViewModel, "productViewModel");
        Intrinsics.checkNotNullParameter(listener, "listener");
        productViewModel.loadProducts(new ErrorHandler.Callback2() {
            @Override
            public void onItem(Resource error) {
                Intrinsics.checkNotNullParameter(error, "error");
                // Errors collapse to null; the Resource details are not passed on.
                listener.onProductsLoaded(null);
            }

            @Override
            public void onDone() {
            }

            @Override
            public void writeTo(Resource response) {
                Intrinsics.checkNotNullParameter(response, "response");
                ProductListResponse productListResponse = (ProductListResponse) response.getData();
                if (productListResponse != null) {
                    List inAppProductDetails = mapProducts(productListResponse);
                    listener.onProductsLoaded(inAppProductDetails);
                } else {
                    listener.onProductsLoaded(null);
                }
            }
        });
    }
}
