/*
 * Receives the result of a purchase query as a QueryPurchasesResponse.
 */
package app.billing;

public interface QueryPurchasesCallback {
    void onQueryPurchases(QueryPurchasesResponse response);
}
