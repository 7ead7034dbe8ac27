/*
 * Shared contract for list rows: a view type plus bottom-divider settings.
 */
package pdetails;

public interface PDListItem {
   boolean hasBottomDivider();

   int getViewType();

   float getDividerLeftPadding();
}
