/*
 * Per-position layout queries: header check, column, alpha and scale.
 */
package app.listing.callback;

public interface ItemLayoutInfo {
    boolean isHeaderItem(final int position);

    int getColumnIndex(final int position);

    float getItemAlpha(final int position);

    float getItemScale(final int position);
}
