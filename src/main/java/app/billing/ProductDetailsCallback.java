/*
 * Receives the result of a product-details lookup as a ProductDetailsResponse.
 */
package app.billing;

public interface ProductDetailsCallback {
    void onProductDetails(ProductDetailsResponse response);
}
