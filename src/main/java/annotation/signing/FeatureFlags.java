/*
 * Five boolean queries that an implementation answers to say whether each feature or requirement
 * is on.
 */
package annotation.signing;

public interface FeatureFlags {
    boolean isAnalyticsEnabled();

    boolean isBillingEnabled();

    boolean isOfflineModeEnabled();

    boolean isSignatureRequired();

    boolean isTemplateEditable();

}
