/*
 * Outcomes a purchase response can carry, from connectivity loss to cancellation.
 */
package app.billing;

public enum BillingPurchaseState {
    NO_INTERNET,
    PURCHASE_UPDATED,
    PURCHASE_CANCELLED,
    PURCHASE_FAILED
}
