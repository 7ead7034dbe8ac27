/*
 * Three view modes, each fixed at construction with two flags: whether it is interactive and
 * sender-only.
 */
package app.sign.form;

public enum ViewMode {
  SENDER_VIEW_MODE(true, true),
  IN_PERSON_VIEW_MODE(true, false),
  SIGN_MODE(false, false);

  ViewMode(boolean interactive, boolean senderOnly) {
    this.interactive = interactive;
    this.senderOnly = senderOnly;
  }

  final public boolean interactive;
  final public boolean senderOnly;
}
