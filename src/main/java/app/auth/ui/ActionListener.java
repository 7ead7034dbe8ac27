/*
 * Callbacks for primary, secondary and dismiss actions and for a text message.
 */
package app.auth.ui;

public interface ActionListener {

    void onPrimaryAction();

    void onSecondaryAction();

    void onDismiss();

    void onMessage(String message);
}
