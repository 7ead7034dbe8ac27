package app.ui;

import com.zalvetra.zenvirel.R;

/**
 * Attribute sets that the app's custom views read from their XML: for the contacts field, index
 * 0 is the hint and index 1 the contact field shown ("email" or "name").
 */
public final class StyleableAttrs {
    public static final int[] contactsAutoCompleteTextView = R.styleable.ContactsAutoCompleteTextView;

    private StyleableAttrs() {
    }
}
