/*
 * Fetches the product list from a full caller-supplied URL, with no Authorization header.
 */
package zenvirel.api;

import com.zalvetra.zenvirel.model.remote.in_app_product.ProductListResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ProductApi {
    @GET Single<ProductListResponse> getProducts(@Url String url);
}
