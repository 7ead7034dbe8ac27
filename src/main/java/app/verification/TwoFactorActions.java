/*
 * Callback contract for retry, QR generation and share-toggle events, all argument-less.
 */
package app.verification;

public interface TwoFactorActions {
    void onRetry();
    void onGenerateQr();
    void onShareToggled();
}
