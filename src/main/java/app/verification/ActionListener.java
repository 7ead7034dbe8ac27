/*
 * Callback contract with two argument-less hooks: primary and secondary action.
 */
package app.verification;

public interface ActionListener {
    void onPrimaryAction();
    void onSecondaryAction();
}
