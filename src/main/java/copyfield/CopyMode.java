/*
 * Which pages a field is copied to, as sent to onCopyModeSelected.
 */
package copyfield;

public enum CopyMode {
   COPY_TO_ALL,
   COPY_TO_FOLLOWING;
}
