/*
 * Contract for list rows: whether a row is enabled, and its view type.
 */
package app.documents.sort;

public interface ListItem {
    boolean isEnabled();

    int getViewType();
}
