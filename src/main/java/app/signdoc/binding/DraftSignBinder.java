/*
 * Stores a FormStorage in a DraftSignFragment's public formStorage field; the abstract class holds
 * only this static setter.
 */
package app.signdoc.binding;

import app.documents.FormStorage;

import com.zalvetra.zenvirel.signdoc.DraftSignFragment;

public abstract class DraftSignBinder {

    public static void setDraftSignListener(DraftSignFragment fragment, FormStorage storage) {
        fragment.formStorage = storage;
    }
}
