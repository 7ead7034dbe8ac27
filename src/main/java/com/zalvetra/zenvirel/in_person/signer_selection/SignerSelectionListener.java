/*
 * Row callbacks: a signer is chosen, the document is viewed, or the document is voided.
 */
package com.zalvetra.zenvirel.in_person.signer_selection;

import com.zalvetra.zenvirel.model.adapter.RecipientInfo;

public interface SignerSelectionListener {
    void onSignerSelected(RecipientInfo recipient);

    void onViewDocument();

    void onVoidDocument();
}
