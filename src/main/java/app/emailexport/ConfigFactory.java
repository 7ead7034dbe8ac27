/*
 * Supplies a new SubscriptionHelper on each invoke; the fragment hands the shared INSTANCE to a
 * lazy delegate, so it runs once per fragment.
 */
package app.emailexport;

import app.ui.SubscriptionHelper;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class ConfigFactory extends Lambda<SubscriptionHelper> implements Function0<SubscriptionHelper> {
    public static final ConfigFactory INSTANCE = new ConfigFactory();

    ConfigFactory() {
        super(0);
    }

    @Override
    public final SubscriptionHelper invoke() {
        return new SubscriptionHelper();
    }
}
