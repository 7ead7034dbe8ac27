/*
 * Row contract: one view type plus divider visibility, paddings and colour.
 */
package app.listitem;

public interface ListItem {

    boolean hasBottomDivider();

    float getBottomDividerPadding();

    float getTopDividerPadding();

    int getDividerColor();

    int getViewType();
}
