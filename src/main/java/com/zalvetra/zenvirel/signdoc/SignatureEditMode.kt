package com.zalvetra.zenvirel.signdoc

/**
 * NONE is declared first, so it has ordinal 0.
 */
enum class SignatureEditMode {

    NONE,
    SELF,
    IN_PERSON,
    REMOTE
}
