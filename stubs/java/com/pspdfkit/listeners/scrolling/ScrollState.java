// Stand-in for PSPDFKit (com.pspdfkit, not served): whether the viewer is scrolling.
package com.pspdfkit.listeners.scrolling;

public enum ScrollState {
    IDLE,
    DRAGGED,
    SETTLING
}
