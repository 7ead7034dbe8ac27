/*
 * Per-position divider queries that an adapter answers for InPersonItemDecoration.
 */
package com.zalvetra.zenvirel.in_person.signer_selection;

public interface InPersonItemDecorationListener {
    boolean hasBottomDivider(int position);

    int getDividerColor(int position);

    float dividerPadding(int position);
}
