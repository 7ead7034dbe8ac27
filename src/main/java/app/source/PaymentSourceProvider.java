package app.source;

import io.reactivex.Observable;

/**
 * Implementations supply the Observable value; the interface states no other contract.
 */
public interface PaymentSourceProvider {
    Observable getSource();
}
