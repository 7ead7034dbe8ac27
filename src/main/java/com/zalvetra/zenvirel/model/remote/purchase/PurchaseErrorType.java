/*
 * Kinds of purchase-token outcome, where NO_ERROR marks the absence of one.
 */
package com.zalvetra.zenvirel.model.remote.purchase;

public enum PurchaseErrorType {
    INVALID_TOKEN,
    DUPLICATE_TOKEN,
    OLD_TOKEN,
    SERVER_ERROR,
    NO_ERROR
}
