package app.dratenor;

import app.ui.SubscriptionHelper;

import app.util2.SignatureStampCallback;

import app.functions.Source;

/**
 * Each invoke creates a new SubscriptionHelper; the caller's lazy holder keeps a single one.
 */
final class ConfigFactory extends SignatureStampCallback implements Source<SubscriptionHelper> {
    public static final ConfigFactory INSTANCE = new ConfigFactory();

    ConfigFactory() {
        super(0);
    }

    @Override
    public final SubscriptionHelper invoke() {
        return new SubscriptionHelper();
    }
}
