/*
 * Identifies the action an ActionItem row stands for; the enum has no values or behaviour beyond
 * its constants.
 */
package documentdetail.items;

public enum DocumentAction {
   DETAILS_AND_ACTIVITY,
   EDIT,
   EMAIL,
   SIGN_YOURSELF_ORIGINAL,
   SIGN_IN_PERSON_ORIGINAL,
   REQUEST_SIGNATURE_ORIGINAL,
   SIGN_IN_PERSON_PENDING,
   SIGN_PENDING,
   SIGN_IN_PERSON_TEMPLATE,
   REQUEST_SIGNATURE_TEMPLATE,
   RENAME,
   DELETE,
   VIEW_TEMPLATE,
   VIEW_IN_PERSON_DOCUMENT,
   VOID,
   EDIT_SIGNERS,
   DECLINE,
   REMIND,
   REIMPORT;
}
