package app.billing;

/**
 * Declares the steps only; this type enforces no order between them.
 */
public enum ProductLoadStep {

    AVAILABLE,
    MAKE_NETWORK_CALL,
    MAKE_BILLING_QUERY
}
