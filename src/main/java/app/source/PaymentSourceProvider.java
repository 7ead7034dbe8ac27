package app.source;

import hg.p_2;

/**
 * Implementations supply the p_2 value; the interface states no other contract.
 */
public interface PaymentSourceProvider {
    p_2 getSource();
}
