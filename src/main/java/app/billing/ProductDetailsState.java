/*
 * Stages of a product-details lookup: loading, success, or one of two failure kinds.
 */
package app.billing;

public enum ProductDetailsState {

    LOADING,
    SUCCESS,
    SERVER_FAILURE,
    BILLING_QUERY_FAILURE
}
