package com.pdftron.pdf.widget.preset.signature;

import java.util.List;

/**
 * Contract the component uses to drive the signature preset UI, so any implementation, such as the
 * dialog, can be plugged in.
 */
public interface SignaturePresetView {

    void setSignatures(List fileUris);

    void show();

    void close();

    void setButtonVisibility(int button, int visibility);

    void setListener(SignaturePresetDialog.SignatureSelectionListener listener);
}
