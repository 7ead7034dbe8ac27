/*
 * Names the sixteen actions a list row can offer; ActionItem keeps one as its actionType.
 */
package app.listitem;

public enum ActionType {

    EMAIL,
    SIGN_YOURSELF_ORIGINAL,
    SIGN_IN_PERSON_ORIGINAL,
    REQUEST_SIGNATURE_ORIGINAL,
    EDIT,
    RENAME,
    DELETE,
    SIGN_IN_PERSON_TEMPLATE,
    REQUEST_SIGNATURE_TEMPLATE,
    VIEW_TEMPLATE,
    VIEW_DOCUMENT,
    VOID,
    EDIT_SIGNERS,
    CANCEL,
    REMIND,
    REIMPORT
}
