/*
 * Two constants, SIGN_PENDING and SEND_REMINDER, with no fields or behavior.
 */
package app.document.dialog;

public enum PendingAction {
    SIGN_PENDING, SEND_REMINDER
}
