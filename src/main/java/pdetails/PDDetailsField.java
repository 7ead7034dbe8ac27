/*
 * Identifies which detail or action a PDDetailsItem row stands for.
 */
package pdetails;

public enum PDDetailsField {
   NAME,
   INITIALS,
   COMPANY,
   ADD_CUSTOM_DETAILS,
   CUSTOM_DETAIL_ITEM,
   TRANSFER_ACCOUNT,
   RESET_PASSWORD
}
